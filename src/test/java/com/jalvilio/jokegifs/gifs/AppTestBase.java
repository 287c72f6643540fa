/*
 * Gives each Robolectric test a fresh folder of sample GIFs served by a GifApiServer, points the
 * Api at it, and tears it all down afterward. Activities opened through start() are recorded so
 * stopServer can stop them; page, grid, names and waitFor reach the pager's pages and wait out the
 * Api's background thread.
 */
package com.jalvilio.jokegifs.gifs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import gifapi.GifApiServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the GIF API stand-in (stubs/server) on a free port with two of the sample GIFs of
 * stubs/gifs, and points the app's Api at it.
 */
public abstract class AppTestBase {
    /**
     * A new folder per test, deleted after it, so files served in one test never reach the next.
     */
    @Rule
    public TemporaryFolder gifs = new TemporaryFolder();
    protected GifApiServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        serve("cat");
        serve("dance");
        server = new GifApiServer(0, gifs.getRoot());
        // Api reads this property on each request, so it must be set before any activity queries.
        System.setProperty("giphy.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // runs what views posted, such as ButterKnife's re-enabling of clicks
        shadowOf(Looper.getMainLooper()).idle();
        // stopped activities leave the Api's monitors, which outlive a test
        for (ActivityController<?> controller : started) {
            // Stopping runs onStop, where GifsListActivity leaves the monitor list.
            controller.pause().stop().destroy();
        }
        server.stop();
        // Drops Glide's singleton so the next test builds a fresh one.
        Glide.tearDown();
    }

    protected File serve(String name) throws IOException {
        File gif = new File(gifs.getRoot(), name + ".gif");
        // The relative path resolves against the working directory, and Files.copy fails if the
        // test already served that name.
        Files.copy(new File("stubs/gifs/" + name + ".gif").toPath(), gif.toPath());
        return gif;
    }

    /** Opens the app as the launcher does and waits for the trending page's answer. */
    protected MainActivity launchMain() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        final View trending = page(activity, 0);
        waitFor(() -> trending.findViewById(R.id.detail_progress_bar).getVisibility() == View.GONE);
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The view of the pager's page at that position. */
    protected static View page(MainActivity activity, int position) throws Exception {
        // Runs pending work first, so the pager's fragment transaction has committed; a page the
        // pager has not built yet gives a null fragment here.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    protected static RecyclerView grid(View page) {
        return page.findViewById(R.id.gif_list);
    }

    /** The names on a category page's tiles, in grid order. */
    protected static List<String> names(RecyclerView tiles) {
        List<String> names = new ArrayList<>();
        // Counts only attached child views, so tiles scrolled out of view are left out.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            names.add(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_sub_cate_name)).getText().toString());
        }
        return names;
    }

    /** Runs the main looper until the condition holds, while background work lands. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 tries with 20 ms sleeps give up after at least ten seconds; each try first runs what
        // the Api posted to the main looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
