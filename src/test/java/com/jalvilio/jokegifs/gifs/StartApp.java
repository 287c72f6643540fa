/*
 * Runs the app once for a person to look at, not to check: it serves the whole stubs/gifs folder
 * with a GifApiServer, opens MainActivity, prints the page titles, waits until the trending grid
 * and then the fourth page have their pictures, and writes a PNG of the window after each. The
 * waits and page lookups are AppTestBase's static helpers.
 */
package com.jalvilio.jokegifs.gifs;

import static com.jalvilio.jokegifs.gifs.AppTestBase.grid;
import static com.jalvilio.jokegifs.gifs.AppTestBase.names;
import static com.jalvilio.jokegifs.gifs.AppTestBase.page;
import static com.jalvilio.jokegifs.gifs.AppTestBase.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import gifapi.GifApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (the test command skips it): runs the app in Robolectric against the GIF
 * API stand-in serving stubs/gifs, prints what the screen shows and saves target/screenshot.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The folder itself is served, not a copy, so every sample GIF in it appears.
        GifApiServer server = new GifApiServer(0, new File("stubs/gifs"));
        // Set before the activity starts, since the Api reads it on each request.
        System.setProperty("giphy.url", server.baseUrl());
        System.out.println("GIF API stand-in at " + server.baseUrl());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        PagerAdapter pages = pager.getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pages.getCount(); i++) {
            titles.append(i == 0 ? "" : ", ").append(pages.getPageTitle(i));
        }
        System.out.println("Pages: " + titles);

        final RecyclerView trending = grid(page(activity, 0));
        // Waiting for the images as well keeps the screenshot from showing empty tiles.
        waitFor(() -> trending.getAdapter().getItemCount() > 0 && loaded(trending));
        System.out.println("Trending grid: " + trending.getAdapter().getItemCount() + " GIFs");
        save(activity.getWindow().getDecorView(), new File("target/screenshot.png"));

        // false jumps without a scrolling animation, so the page is at rest when drawn.
        pager.setCurrentItem(3, false);
        final RecyclerView art = grid(page(activity, 3));
        waitFor(() -> art.getChildCount() > 0 && loaded(art));
        System.out.println(pages.getPageTitle(3) + " page tiles: " + String.join(", ", names(art)));
        save(activity.getWindow().getDecorView(), new File("target/screenshot-art.png"));
        System.out.println("Screenshots: target/screenshot.png, target/screenshot-art.png");
        server.stop();
    }

    /** Whether every image in the grid's tiles has its picture. */
    private static boolean loaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            // A trending tile is the ImageView itself; a category tile holds its picture in
            // iv_sub_cate_thumb.
            ImageView image = tile instanceof ImageView ? (ImageView) tile
                    : (ImageView) tile.findViewById(R.id.iv_sub_cate_thumb);
            if (image.getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private static void save(View root, File file) throws Exception {
        // The root must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come from the class's NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
