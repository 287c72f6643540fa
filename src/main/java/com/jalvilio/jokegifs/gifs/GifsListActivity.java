/*
 * Shows the GIFs found for the one name in its starting intent, titled with that name. onCreate
 * builds the two-column grid with the GifsListFragment adapter and shows the progress bar; onStart
 * registers with the Api and searches when the grid is empty; the result fills the grid and hides
 * the bar; onStop unregisters.
 */
package com.jalvilio.jokegifs.gifs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.ViewPreloadSizeProvider;

/**
 * The GIFs the Api finds for one sub-category name, in the trending page's two-column grid.
 */
public class GifsListActivity extends Activity implements Api.Monitor {
    private static final String EXTRA_NAME = "name";

    private GifsListFragment.GifAdapter adapter;
    private ProgressBar mProgressBar;
    private String name;

    public static Intent getIntent(Context context, String name) {
        Intent intent = new Intent(context, GifsListActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the pager page's layout, which supplies gif_list and detail_progress_bar.
        setContentView(R.layout.fragment_main);
        name = getIntent().getStringExtra(EXTRA_NAME);
        setTitle(name);

        RecyclerView gifList = findViewById(R.id.gif_list);
        gifList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GifsListFragment.GifAdapter(this, Glide.with(this).asDrawable(),
                new ViewPreloadSizeProvider<Api.GifResult>());
        gifList.setAdapter(adapter);
        mProgressBar = findViewById(R.id.detail_progress_bar);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Api.get().addMonitor(this);
        // Searches only while the grid is empty, so a restart keeps shown results but retries an
        // empty one.
        if (adapter.getItemCount() == 0) {
            Api.get().search(name);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Api.get().removeMonitor(this);
    }

    /**
     * Called for every Api result delivered while registered, whichever screen asked for it.
     */
    @Override
    public void onSearchComplete(Api.SearchResult result) {
        adapter.setResults(result.data);
        mProgressBar.setVisibility(View.GONE);
    }
}
