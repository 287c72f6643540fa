/*
 * Exercises FullscreenActivity end to end: open() launches the main pager, taps the first trending
 * tile, reads the GIF id off the copied link and starts the activity from the intent that tap
 * produced. Each test then clicks one control and checks the clipboard, playback, toasts,
 * permission requests, the started intent or the file saved under external storage. AppTestBase
 * supplies the sample server; cutOff is a second server, one that breaks off its reply, made by
 * one test and stopped by stopCutOff.
 */
package com.jalvilio.jokegifs.gifs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest extends AppTestBase {
    private FullscreenActivity activity;
    /** The opened GIF's id, read off the link that the grid tap copied. */
    private String id;
    /** Answers every request with the start of a chunked body, then hangs up. */
    private HttpServer cutOff;

    @Test
    public void tappingAGridGifCopiesItsLinkAndShowsItFullScreen() throws Exception {
        open();
        // The id was read from this same link, so this checks the host and the media/<id>/200.gif
        // form rather than which GIF it is.
        assertEquals(server.baseUrl() + "media/" + id + "/200.gif", clipboard());
        // A GifDrawable means Glide decoded the file as an animated GIF rather than a still
        // bitmap.
        assertTrue(activity.gifView.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void tappingTheGifCopiesTheOriginalLinkAndTogglesPlayback() throws Exception {
        open();
        GifDrawable gif = (GifDrawable) activity.gifView.getDrawable();
        assertTrue(gif.isRunning());
        activity.gifView.performClick();
        assertEquals(server.baseUrl() + "media/" + id + "/giphy.gif", clipboard());
        assertFalse(gif.isRunning());
        // Runs the posted re-enabling of clicks; without it the second click would be swallowed
        // and the GIF would stay paused.
        shadowOf(Looper.getMainLooper()).idle();
        activity.gifView.performClick();
        assertTrue(gif.isRunning());
    }

    @Test
    public void downloadAsksForStorageThenSavesTheGifOnce() throws Exception {
        open();
        activity.ivDownload.performClick();
        // Without the permission, the first click only asks for it, with the activity's request
        // code.
        assertEquals(FullscreenActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestCode);
        grantStorage();
        // The grant is delivered by hand, as the system would after the dialog.
        activity.onRequestPermissionsResult(FullscreenActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The download runs off the main thread, so the test waits for its success toast.
        waitFor(() -> activity.getString(R.string.wallpaperDownloadYes).equals(ShadowToast.getTextOfLatestToast()));
        // The id names one of the files serve copied in, so the saved bytes must equal that
        // file's.
        assertArrayEquals(Files.readAllBytes(new File(gifs.getRoot(), id + ".gif").toPath()),
                Files.readAllBytes(saved().toPath()));

        activity.ivDownload.performClick();
        // The file now exists, so the second click reports it instead of downloading again.
        assertEquals(activity.getString(R.string.already_exists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadOfflineSaysNoInternetAndAsksNothing() throws Exception {
        open();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.ivDownload.performClick();
        assertEquals(activity.getString(R.string.notify_nointernet), ShadowToast.getTextOfLatestToast());
        // The connectivity check comes first, so no permission is requested while offline.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void whatsAppGetsTheSavedGif() throws Exception {
        open();
        grantStorage();
        activity.ivWhatsapp.performClick();
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/gif", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        // The share carries the saved file's Uri, not the link.
        assertEquals(Uri.fromFile(saved()), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved().exists());
    }

    @Test
    public void missingWhatsAppShowsItsStorePage() throws Exception {
        open();
        grantStorage();
        // only a browser is installed: the market link fails and the web store page opens
        Uri storePage = Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, storePage), browser);
        // With checking on, starting an intent that nothing resolves throws, as on a device, so
        // only the store link handled by the browser starts.
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.ivWhatsapp.performClick();
        assertEquals(storePage, nextStarted().getData());
        waitFor(() -> activity.getString(R.string.whatsapp_install).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void linkIsSentWhenTheGifCannotBeSaved() throws Exception {
        open();
        grantStorage();
        // With the server down the GIF cannot be fetched; baseUrl still gives the address for the
        // expected link.
        server.stop();
        String link = server.baseUrl() + "media/" + id + "/giphy.gif";

        activity.ivWhatsapp.performClick();
        Intent sent = nextStarted();
        assertEquals("com.whatsapp", sent.getPackage());
        // The original link goes as text in place of the file.
        assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));
        waitFor(() -> activity.getString(R.string.notify_nointernet).equals(ShadowToast.getTextOfLatestToast()));

        activity.ivShare.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aDownloadOrShareCutOffMidwayLeavesNoPartOfTheGif() throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        cutOff = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cutOff.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send a chunked body with no set end.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("GIF89a".getBytes(StandardCharsets.US_ASCII));
            exchange.getResponseBody().flush();
            // Throwing ends the exchange after six bytes, so the client sees a broken stream, not
            // a clean end.
            throw new IOException("cut off midway");
        });
        cutOff.start();
        // Only the original GIF points here; the grid images still come from the main server.
        String link = "http://127.0.0.1:" + cutOff.getAddress().getPort() + "/media/cut/giphy.gif";
        open(link);
        grantStorage();

        activity.ivDownload.performClick();
        waitFor(() -> activity.getString(R.string.norify_download_fail).equals(ShadowToast.getTextOfLatestToast()));
        // No partial file may remain after the failed download.
        assertFalse(saved().exists());

        activity.ivShare.performClick();
        Intent chooser = nextStarted();
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The share's own fetch fails too and leaves no file.
        assertFalse(saved().exists());
    }

    @After
    public void stopCutOff() {
        if (cutOff != null) {
            cutOff.stop(0);
        }
    }

    @Test
    public void shareOffersTheSavedGifInAChooser() throws Exception {
        open();
        grantStorage();
        activity.ivShare.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", sent.getType());
        assertEquals(Uri.fromFile(saved()), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved().exists());
    }

    /** Opens the first trending GIF as a person does: a tap in the grid. */
    private void open() throws Exception {
        open(null);
    }

    /** As open(), with the original GIF at that link when one is given. */
    private void open(String originalLink) throws Exception {
        MainActivity main = launchMain();
        // The first child is the first trending tile; tapping it copies its link and starts
        // FullscreenActivity.
        grid(page(main, 0)).getChildAt(0).performClick();
        // The link's path is media/<id>/..., so segment 1 is the id: a path /media/X/200.gif gives
        // X.
        id = Uri.parse(clipboard()).getPathSegments().get(1);
        // The start is only recorded on the main activity; start() below actually creates the
        // activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (originalLink != null) {
            // The intent carries the tapped GifResult as JSON; only its original link is swapped
            // before the intent is rebuilt.
            Api.GifResult result = new Gson().fromJson(intent.getStringExtra("result_json"), Api.GifResult.class);
            result.images.original.url = originalLink;
            intent = FullscreenActivity.getIntent(main, result);
            // Matches the cut-off link's media/cut segment, so saved() looks for JalviLio/cut.gif.
            id = "cut";
        }
        activity = start(FullscreenActivity.class, intent);
        waitFor(() -> activity.mProgressBar.getVisibility() == View.GONE);
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private File saved() {
        return new File(Environment.getExternalStorageDirectory(), "JalviLio/" + id + ".gif");
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The next activity started, by the share thread too; the progress bar hides once it is done. */
    private Intent nextStarted() throws Exception {
        // Waiting only for the intent could return while the share work is still running.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && activity.mProgressBar.getVisibility() == View.GONE);
        return shadowOf(activity).getNextStartedActivity();
    }
}
