/*
 * Shows either a two-column grid of trending GIFs (page 0) or a grid of sub-category tiles (pages
 * 1 to 11), chosen by the "index_page" argument, with a banner ad and an interstitial ad. On page
 * 0 the fragment registers with Api as a monitor between onStart and onStop, asks for trending
 * results when its adapter is empty, and feeds the reply into GifAdapter, whose images Glide loads
 * and preloads ahead of scrolling. Tapping a GIF copies its URL, may show the interstitial based
 * on a click counter kept in shared preferences, then opens the full-screen view. The counter,
 * preference editor and interstitial are static so the static adapter's click handler can reach
 * them.
 */
package com.jalvilio.jokegifs.gifs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Collections;
import java.util.List;

public class GifsListFragment extends Fragment implements Api.Monitor {
    @Bind(R.id.gif_list)
    RecyclerView gifList;
    @Bind(R.id.detail_progress_bar)
    ProgressBar mProgressBar;

    /**
     * Created only on page 0; it stays null on sub-category pages, which is why onSearchComplete
     * checks it.
     */
    private GifAdapter adapter;
    private SubCategoryAdapter subCategoryAdapter;
    /**
     * 0 means the trending GIF grid; 1 to 11 pick a sub-category list in getSubCategoryList.
     */
    private int mIndexPage = 0;
    /**
     * Parallel arrays loaded from resources for sub-category pages; null on page 0 or for an
     * unmatched page number.
     */
    private String[] subCateLinks;
    private String[] subCateName;
    /**
     * Static so the static GifAdapter's click handler can use them; each new fragment's onCreate
     * overwrites them, so the most recently created instance's objects are the ones used.
     */
    private static FragmentActivity activity;
    private static SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    // Click counter used to decide when to show the interstitial ad
    private static int mIndex = 0;
    @Bind(R.id.list_grid_ll_ad)
    LinearLayout layout;
    private AdView adView;
    private AdRequest adRequest;
    private static InterstitialAd interstitial;

    public GifsListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments or a missing key both leave the fragment on page 0.
            mIndexPage = getArguments().getInt("index_page", 0);
        }
        activity = getActivity();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = sharedPreferences.edit();
        // Restores the click counter across launches, starting at 1 when nothing has been saved
        // yet.
        mIndex = sharedPreferences.getInt(WallpaperConst.SHOW_ADS_IN_DETAIL, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Must run before any bound field below is touched, since they are null until then.
        ButterKnife.bind(this, rootView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gifList.setLayoutManager(gridLayoutManager);
        if (mIndexPage == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            // The same request builder serves binding and preloading, so preloaded images match
            // what binding later requests.
            RequestBuilder<Drawable> gifItemRequest = Glide.with(this).asDrawable();

            ViewPreloadSizeProvider<Api.GifResult> preloadSizeProvider = new ViewPreloadSizeProvider<>();

            adapter = new GifAdapter(getActivity(), gifItemRequest, preloadSizeProvider);
            gifList.setAdapter(adapter);
            // Scrolling triggers preloading of up to four items beyond the visible ones, sized by
            // preloadSizeProvider.
            RecyclerViewPreloader<Api.GifResult> preloader = new RecyclerViewPreloader<>(Glide.with(this),
                    adapter, preloadSizeProvider, 4);
            gifList.addOnScrollListener(preloader);
        } else {
            // The arrays must be filled before the adapter is built, because the adapter keeps the
            // array references it receives.
            getSubCategoryList();
            subCategoryAdapter = new SubCategoryAdapter(subCateLinks, subCateName, getActivity());
            gifList.setAdapter(subCategoryAdapter);
        }

        // The banner is only added when a connection is detected; offline, the ad layout keeps
        // whatever visibility the layout file gives it.
        if (InternetUtils.isConnectingToInternet(getActivity())) {
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            layout.setVisibility(View.VISIBLE);
            layout.addView(adView);
            adView.setAdUnitId(getString(R.string.ad_unit_banner));
            adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // On failure the ad area is hidden and a new load starts at once; onAdLoaded
                    // shows the area again when a load succeeds.
                    layout.setVisibility(View.GONE);
                    adView.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    layout.setVisibility(View.VISIBLE);
                }
            });

            adView.loadAd(adRequest);
        }

        // Unlike the banner, the interstitial is created on every view creation whether online or
        // not, replacing the static instance.
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.ad_unit_full));
        requestNewInterstitial();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading the next ad as soon as one closes keeps an ad ready for the next
                // qualifying tap.
                requestNewInterstitial();
            }
        });

        return rootView;

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().
                        addTestDevice("B38258A883CAD0E7B4EC897293F47406")
                        .build();

        interstitial.loadAd(adRequest);
    }

    /**
     * Maps the page number to its pair of link and tag resource arrays; a page outside 1 to 11
     * leaves both arrays untouched, so they stay null on a fresh fragment.
     */
    private void getSubCategoryList() {
        switch (mIndexPage) {
            case 1:
                subCateLinks = getResources().getStringArray(R.array.actions_links);
                subCateName = getResources().getStringArray(R.array.actions_tags);
                break;
            case 2:
                subCateLinks = getResources().getStringArray(R.array.animals_links);
                subCateName = getResources().getStringArray(R.array.animals_tags);
                break;
            case 3:
                subCateLinks = getResources().getStringArray(R.array.art_links);
                subCateName = getResources().getStringArray(R.array.art_tags);
                break;
            case 4:
                subCateLinks = getResources().getStringArray(R.array.cartoons_links);
                subCateName = getResources().getStringArray(R.array.cartoons_tags);
                break;
            case 5:
                subCateLinks = getResources().getStringArray(R.array.funny_links);
                subCateName = getResources().getStringArray(R.array.funny_tags);
                break;
            case 6:
                subCateLinks = getResources().getStringArray(R.array.film_links);
                subCateName = getResources().getStringArray(R.array.film_tags);
                break;
            case 7:
                subCateLinks = getResources().getStringArray(R.array.games_links);
                subCateName = getResources().getStringArray(R.array.games_tags);
                break;
            case 8:
                subCateLinks = getResources().getStringArray(R.array.nature_links);
                subCateName = getResources().getStringArray(R.array.nature_tags);
                break;
            case 9:
                subCateLinks = getResources().getStringArray(R.array.news_links);
                subCateName = getResources().getStringArray(R.array.news_tags);
                break;
            case 10:
                subCateLinks = getResources().getStringArray(R.array.science_links);
                subCateName = getResources().getStringArray(R.array.science_tags);
                break;
            case 11:
                subCateLinks = getResources().getStringArray(R.array.sport_links);
                subCateName = getResources().getStringArray(R.array.sport_tags);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIndexPage == 0) {
            Api.get().addMonitor(this);
            // Fetching only when the adapter is empty avoids reloading results already shown when
            // the fragment restarts after being stopped.
            if (adapter.getItemCount() == 0) {
                Api.get().getTrending();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mIndexPage == 0) {
            // Pairs with addMonitor in onStart so search results stop arriving while the fragment
            // is stopped.
            Api.get().removeMonitor(this);
        }
    }

    @Override
    public void onSearchComplete(Api.SearchResult result) {
        if (adapter != null) {
            // A null data array is turned into an empty one inside setResults.
            adapter.setResults(result.data);
        }
        mProgressBar.setVisibility(View.GONE);
    }


    /**
     * Keeps the item's image view so binding does not look it up again.
     */
    private static class GifViewHolder extends RecyclerView.ViewHolder {
        private final ImageView gifView;

        public GifViewHolder(View itemView) {
            super(itemView);
            gifView = itemView.findViewById(R.id.gif_view);

        }
    }

    /**
     * Adapter for the trending grid that also supplies Glide's preloader with the model and
     * request for each position.
     */
    static class GifAdapter extends RecyclerView.Adapter<GifViewHolder>
            implements ListPreloader.PreloadModelProvider<Api.GifResult> {
        /**
         * A shared empty array is used when there are no results, so results is never null and
         * getItemCount needs no check.
         */
        private static final Api.GifResult[] EMPTY_RESULTS = new Api.GifResult[0];
        private Api.GifResult[] results = EMPTY_RESULTS;
        private final Activity activity;
        private RequestBuilder<Drawable> requestBuilder;
        private ViewPreloadSizeProvider<Api.GifResult> preloadSizeProvider;

        public GifAdapter(Activity activity, RequestBuilder<Drawable> requestBuilder,
                          ViewPreloadSizeProvider<Api.GifResult> preloadSizeProvider) {
            this.activity = activity;
            this.requestBuilder = requestBuilder;
            this.preloadSizeProvider = preloadSizeProvider;
        }

        public void setResults(Api.GifResult[] results) {
            if (results != null) {
                this.results = results;
            } else {
                this.results = EMPTY_RESULTS;
            }
            // Redraws the whole list because any item may have changed.
            notifyDataSetChanged();
        }

        @Override
        public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = activity.getLayoutInflater().inflate(R.layout.gif_list_item, parent, false);
            return new GifViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GifViewHolder holder, int position) {
            final Api.GifResult result = results[position];


            String color = "#3b5998";
            // Cycles four background colors by position; position 5 gives 5 % 4 = 1, the second
            // color, and the pattern repeats every four items.
            switch (position % 4) {
                case 0:
                    color = "#3b5998";
                    break;
                case 1:
                    color = "#F8591A";
                    break;
                case 2:
                    color = "#2dbe60";
                    break;
                case 3:
                    color = "#ff0084";
                    break;
                default:
                    break;

            }
            holder.gifView.setBackgroundColor(Color.parseColor(color));

            holder.gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                    // Copies the fixed-height rendition's URL to the clipboard before the detail
                    // screen opens.
                    ClipData clip = ClipData.newPlainText("giphy_url", result.images.fixed_height.url);
                    clipboard.setPrimaryClip(clip);

                    // Trace: 24 becomes 25, 25 % 25 is 0, so the counter resets to 0 and the ad
                    // shows if loaded; if not loaded it drops to -1, so the next tap makes 0,
                    // which is again a multiple of 25 and retries at once. Offline taps skip the
                    // reset, so a passed multiple just keeps counting toward the next one.
                    mIndex++;
                    if (InternetUtils.isConnectingToInternet(activity)
                            && mIndex % WallpaperConst.LIMIT_ADS_DETAIL == 0) {
                        mIndex = 0;
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            mIndex--;
                        }
                    }
                    // Saved on every tap so the count survives the app restarting; apply writes in
                    // the background.
                    editor.putInt(WallpaperConst.SHOW_ADS_IN_DETAIL, mIndex).apply();
                    // The detail screen opens after the ad logic, whether or not an ad was shown.
                    Intent intent = FullscreenActivity.getIntent(activity, result);
                    activity.startActivity(intent);
                }
            });

            requestBuilder
                    .load(result)
                    .into(holder.gifView);

            // Lets the preload size provider learn the image view's size so preloads use the same
            // dimensions.
            preloadSizeProvider.setView(holder.gifView);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return results.length;
        }

        @Override
        public List<Api.GifResult> getPreloadItems(int position) {
            // Each position maps to exactly one GIF to preload.
            return Collections.singletonList(results[position]);
        }

        @Override
        public RequestBuilder<Drawable> getPreloadRequestBuilder(Api.GifResult item) {
            // Mirrors the binding request so a preloaded image can serve the later bind.
            return requestBuilder.load(item);
        }
    }
}
