/*
 * Turns a trending or search request into a parsed SearchResult for listening screens. search and
 * getTrending build only the path; query adds the base address, downloads and parses the JSON on a
 * new thread, then posts the result to the main looper for the monitors. One shared instance holds
 * the monitor list, so a screen registers before it queries, unregisters when it stops, and also
 * hears results it did not ask for.
 */
package com.jalvilio.jokegifs.gifs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the GIF web API. Each request runs on its own thread, and its result reaches every
 * monitor on the main thread. A failed request reaches them as a SearchResult whose data is null.
 * The base address is the real API's unless the system property giphy.url names another.
 */
public class Api {
    private static final String BASE_URL = "https://api.giphy.com/";
    private static final String API_KEY = "YOUR_API_KEY";
    private static Api api;

    private final List<Monitor> monitors = new ArrayList<>();

    public interface Monitor {
        void onSearchComplete(SearchResult result);
    }

    public static Api get() {
        if (api == null) {
            api = new Api();
        }
        return api;
    }

    private Api() {
    }

    public void addMonitor(Monitor monitor) {
        monitors.add(monitor);
    }

    public void removeMonitor(Monitor monitor) {
        monitors.remove(monitor);
    }

    public void getTrending() {
        query("v1/gifs/trending?api_key=" + API_KEY);
    }

    public void search(String searchTerm) {
        try {
            // The term is form-encoded, so "funny cats" is sent as q=funny+cats.
            query("v1/gifs/search?api_key=" + API_KEY + "&q=" + URLEncoder.encode(searchTerm, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void query(final String path) {
        // The property is read on every request, so setting it between requests redirects the next
        // one.
        final String url = System.getProperty("giphy.url", BASE_URL) + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SearchResult result;
                try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
                    result = new Gson().fromJson(reader, SearchResult.class);
                } catch (Exception e) {
                    LogUtils.e("Api", e.getMessage());
                    // Its data stays null, yet the monitors are still called, which lets screens
                    // stop showing progress.
                    result = new SearchResult();
                }
                final SearchResult searchResult = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterating over a copy lets a monitor add or remove monitors during its
                        // callback without a ConcurrentModificationException.
                        for (Monitor monitor : new ArrayList<>(monitors)) {
                            monitor.onSearchComplete(searchResult);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Field names match the JSON keys, since Gson maps them by name; a missing key leaves its
     * field null.
     */
    public static class SearchResult {
        public GifResult[] data;
    }

    public static class GifResult {
        public GifImages images;
    }

    public static class GifImages {
        public GifImage original;
        public GifImage fixed_height;
        public GifImage fixed_height_downsampled;
    }

    public static class GifImage {
        public String url;
    }
}
