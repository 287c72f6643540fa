/*
 * Robolectric tests of the launcher pager against the sample server: the trending grid with and
 * without the server, the art page's tiles, a tile opening GifsListActivity for its name, and the
 * counter in default shared preferences that decides when opening a GIF asks for an interstitial
 * ad.
 */
package com.jalvilio.jokegifs.gifs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void trendingPageShowsTheServedGifs() throws Exception {
        MainActivity activity = launchMain();
        // Two items, because AppTestBase serves cat and dance.
        assertEquals(2, grid(page(activity, 0)).getAdapter().getItemCount());
    }

    @Test
    public void trendingPageIsEmptyAndDoneWhenTheApiFails() throws Exception {
        server.stop();
        // The Api's failed request yields a SearchResult with null data; the bar still hides, so
        // launchMain returns and the grid is empty.
        MainActivity activity = launchMain();
        assertEquals(0, grid(page(activity, 0)).getAdapter().getItemCount());
    }

    @Test
    public void artPageShowsOneTilePerArtTag() throws Exception {
        MainActivity activity = launchMain();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        final RecyclerView tiles = grid(page(activity, 3));
        String[] tags = activity.getResources().getStringArray(R.array.art_tags);
        waitFor(() -> tiles.getChildCount() == tags.length);
        assertEquals(Arrays.asList(tags), names(tiles));
    }

    @Test
    public void tappingATileListsTheGifsFoundForItsName() throws Exception {
        // Served before launch, so the search for painting has three files to match against.
        serve("painting");
        MainActivity activity = launchMain();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        final RecyclerView tiles = grid(page(activity, 3));
        waitFor(() -> tiles.getChildCount() > 0);
        tiles.getChildAt(names(tiles).indexOf("painting")).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The tap only recorded the intent; this creates GifsListActivity from it and registers it
        // for cleanup.
        final GifsListActivity list = start(GifsListActivity.class, intent);
        waitFor(() -> list.findViewById(R.id.detail_progress_bar).getVisibility() == View.GONE);
        assertEquals("painting", list.getTitle());
        // three GIFs served, one matches
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.gif_list)).getAdapter().getItemCount());
    }

    @Test
    public void everyTwentyFifthGifOpenedAsksForTheInterstitial() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(WallpaperConst.SHOW_ADS_IN_DETAIL, 23).commit();
        MainActivity activity = launchMain();
        final RecyclerView gifs = grid(page(activity, 0));
        waitFor(() -> gifs.getChildCount() == 2);

        gifs.getChildAt(0).performClick();
        // One tap adds one: 23 becomes 24.
        assertEquals(24, counter(context));
        // the 25th: the interstitial is asked for, and none is loaded
        gifs.getChildAt(0).performClick();
        assertEquals(-1, counter(context));
        // offline no ad is asked for, so the count does not restart
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        gifs.getChildAt(0).performClick();
        assertEquals(0, counter(context));
    }

    private static int counter(Context context) {
        // 1 is returned when the key was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(WallpaperConst.SHOW_ADS_IN_DETAIL, 1);
    }
}
