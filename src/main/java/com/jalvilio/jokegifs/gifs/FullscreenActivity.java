/*
 * Shows one GIF result full screen and lets the user copy its link, pause it, save it or send it
 * to another app. Callers build the launch intent with getIntent, and onCreate decodes the result,
 * loads the GIF with Glide and adds a native ad when online. Each button records its action in
 * typeAfterDownload before asking for storage permission, so onRequestPermissionsResult can resume
 * it once permission is granted. Sharing runs on a plain thread that saves the original GIF if it
 * is absent and reports through mHandler, while saving alone runs in DownloadFileFromURL. Every
 * save and exists check names the file with getImgNameFromUrl, so they agree on one file per URL.
 */
package com.jalvilio.jokegifs.gifs;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FullscreenActivity extends Activity {
    /**
     * Key shared by getIntent, which writes the extra, and onCreate, which reads it.
     */
    private static final String EXTRA_RESULT_JSON = "result_json";

    /**
     * The result travels as a JSON string, so onCreate must decode it with the same Gson type,
     * Api.GifResult.
     */
    public static Intent getIntent(Context context, Api.GifResult result) {
        Intent intent = new Intent(context, FullscreenActivity.class);
        intent.putExtra(EXTRA_RESULT_JSON, new Gson().toJson(result));
        return intent;
    }

    @Bind(R.id.fullscreen_gif)
    ImageView gifView;

    @Bind(R.id.fullscreen_messenger)
    ImageView ivMessenger;
    @Bind(R.id.fullscreen_facebook)
    ImageView ivFacebook;
    @Bind(R.id.fullscreen_whatsapp)
    ImageView ivWhatsapp;
    @Bind(R.id.fullscreen_download)
    ImageView ivDownload;
    @Bind(R.id.fullscreen_share)
    ImageView ivShare;

    @Bind(R.id.detail_progress_bar)
    ProgressBar mProgressBar;

    /**
     * Holds the text for the next SHOW_TOAST message; it is written on the share worker thread and
     * read on the main thread.
     */
    private String toastText;
    private Api.GifResult result;
    /**
     * Null until Glide delivers an animated drawable, and reset to null for any other drawable, so
     * the tap-to-pause toggle then does nothing.
     */
    private GifDrawable gifDrawable;

    /**
     * Set in onCreate; every saved file path is this root, then WallpaperConst.MY_FOLDER, then the
     * name from getImgNameFromUrl.
     */
    private String extStorageDirectory = "";

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * answer.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1261;
    public static final int SHARE_MESSENGER = 1;
    public static final int SHARE_FACEBOOK = 2;
    public static final int SHARE_WHATSAPP = 3;
    public static final int SHARE_DOWNLOAD = 5;
    public static final int SHARE_SHARE = 4;

    /**
     * Records the action the user picked, so it can be replayed after the permission dialog; it
     * defaults to a plain save.
     */
    private int typeAfterDownload = SHARE_DOWNLOAD;

    /**
     * Holds the most recently started share worker; each share tap replaces it with a new thread.
     */
    private Thread mThread;
    /**
     * Worker threads post here, and the handler runs on the thread that created the activity.
     * Views and toasts are only touched on that thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WallpaperConst.ERROR_OCCURRED:
                    showToast(getString(R.string.notify_error));
                case WallpaperConst.ERROR_INTERNET:
                    showToast(getString(R.string.notify_nointernet));
                    break;
                case WallpaperConst.SHOW_PROGRESS:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case WallpaperConst.HIDE_PROGRESS:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                // toastText must be assigned before SHOW_TOAST is sent, because the field is read
                // only when the message is handled.
                case WallpaperConst.SHOW_TOAST:
                    showToast(toastText);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the ids up
        // in the inflated layout.
        setContentView(R.layout.fullscreen_activity);

        ButterKnife.bind(this);

        extStorageDirectory = Environment.getExternalStorageDirectory().toString();

        String resultJson = getIntent().getStringExtra(EXTRA_RESULT_JSON);
        // From here on, result is read by every click and share path, so it must hold the images
        // the URLs come from.
        result = new Gson().fromJson(resultJson, Api.GifResult.class);

        // Decodes the same result as a still Bitmap; Glide shows it in gifView until the full GIF
        // request completes.
        final RequestBuilder<Drawable> thumbnailRequest = Glide
                .with(FullscreenActivity.this)
                .load(result)
                .apply(RequestOptions.decodeTypeOf(Bitmap.class));

        // The bar is shown before the request starts, and both listener callbacks hide it again.
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(FullscreenActivity.this)
                .load(result.images.fixed_height_downsampled.url)
                .thumbnail(thumbnailRequest)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);

                        LogUtils.e("Load Full Gifs", "failed");
                        // Returning false lets Glide continue its usual failure handling for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);

                        if (resource instanceof GifDrawable) {
                            gifDrawable = (GifDrawable) resource;
                        } else {
                            gifDrawable = null;
                        }

                        // Returning false lets Glide still set the drawable into gifView.
                        return false;
                    }
                })
                .into(gifView);

        // The ad view is created and requested only when the device is online at creation time.
        if (InternetUtils.isConnectingToInternet(this)) {
            final LinearLayout layoutNative = findViewById(R.id.ll_native_ads);

            final NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(this);
            // Full-width ad, 80 dp high.
            mNativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 80));
            mNativeExpressAdView.setAdUnitId(getString(R.string.ad_unit_native_small));

            adRequestBuilder = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID");

            // On failure the container is hidden and another ad is requested at once; onAdLoaded
            // shows the container again when one arrives.
            mNativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    layoutNative.setVisibility(View.GONE);

                    mNativeExpressAdView.loadAd(adRequestBuilder.build());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    layoutNative.setVisibility(View.VISIBLE);
                }
            });

            // The view is added to the container before the first request, and the container's
            // visibility follows the listener.
            layoutNative.addView(mNativeExpressAdView);
            mNativeExpressAdView.loadAd(adRequestBuilder.build());
        }
    }

    /**
     * Kept as a field so the ad listener can build a fresh request after each failure.
     */
    private AdRequest.Builder adRequestBuilder;

    /**
     * One handler serves all six bound views and dispatches on the view id.
     */
    @OnClick({R.id.fullscreen_gif, R.id.fullscreen_download, R.id.fullscreen_messenger, R.id.fullscreen_share, R.id.fullscreen_facebook, R.id.fullscreen_whatsapp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fullscreen_gif:
                // Tapping the GIF copies the original URL to the clipboard, then pauses or resumes
                // the animation.
                String urlOriginal = result.images.original.url;

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("giphy_url", urlOriginal);
                clipboard.setPrimaryClip(clip);

                if (gifDrawable != null) {
                    if (gifDrawable.isRunning()) {
                        gifDrawable.stop();
                    } else {
                        gifDrawable.start();
                    }
                }

                break;

            case R.id.fullscreen_messenger:
                // The type is set before the check: when the check returns false it has only
                // started the permission prompt, and the callback reads this field.
                typeAfterDownload = SHARE_MESSENGER;
                if (checkPermissionWriteExternal(this)) {
                    // The second argument is the toast text shown when the target package is not
                    // installed.
                    shareFileViaApps("com.facebook.orca", getString(R.string.messenger_install));
                }
                break;

            case R.id.fullscreen_facebook:
                typeAfterDownload = SHARE_FACEBOOK;
                if (checkPermissionWriteExternal(this)) {
                    shareFileViaApps("com.facebook.katana", getString(R.string.facebook_install));
                }
                break;

            case R.id.fullscreen_whatsapp:
                typeAfterDownload = SHARE_WHATSAPP;
                if (checkPermissionWriteExternal(this)) {
                    shareFileViaApps("com.whatsapp", getString(R.string.whatsapp_install));
                }
                break;

            case R.id.fullscreen_download:
                typeAfterDownload = SHARE_DOWNLOAD;
                // Same path the share workers build; if the file exists it counts as already
                // saved, and the method returns before any connectivity or permission check.
                String imageInSD = extStorageDirectory + WallpaperConst.MY_FOLDER + File.separator + getImgNameFromUrl(result.images.original.url);

                File file = new File(imageInSD);
                if (file.exists()) {
                    this.showToast(getString(R.string.already_exists));
                    return;
                }

                // Connectivity is checked before permission, so offline taps never open the
                // permission prompt.
                if (InternetUtils.isConnectingToInternet(this)) {
                    if (checkPermissionWriteExternal(this)) {
                        new DownloadFileFromURL().execute(result.images.original.url);
                    }
                } else {
                    showToast(getString(R.string.notify_nointernet));
                }
                break;

            case R.id.fullscreen_share:
                typeAfterDownload = SHARE_SHARE;
                if (checkPermissionWriteExternal(this)) {
                    // Shares through the system chooser rather than a fixed package.
                    shareFileViaIntent(result.images.original.url, "");
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // grantResults is empty when the request was interrupted; a denial falls through
                // and nothing happens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Replays the action onClick recorded in typeAfterDownload, with the same
                    // arguments onClick would have used.
                    switch (typeAfterDownload) {
                        case SHARE_MESSENGER:
                            shareFileViaApps("com.facebook.orca", getString(R.string.messenger_install));
                            break;
                        case SHARE_FACEBOOK:
                            shareFileViaApps("com.facebook.katana", getString(R.string.facebook_install));
                            break;
                        case SHARE_WHATSAPP:
                            shareFileViaApps("com.whatsapp", getString(R.string.whatsapp_install));
                            break;
                        case SHARE_DOWNLOAD:
                            new DownloadFileFromURL().execute(result.images.original.url);
                            break;
                        case SHARE_SHARE:
                            shareFileViaIntent(result.images.original.url, "");
                            break;
                    }
                }
                return;
            }
        }
    }

    /**
     * Shows progress on the caller's thread, then on a new thread makes sure the original GIF is
     * saved and sends the file to appPackageName. If saving throws, it shows the no-internet toast
     * and sends the link as text to the same package instead. Progress is hidden on both paths.
     */
    public void shareFileViaApps(final String appPackageName, final String message) {
        mHandler.sendEmptyMessage(WallpaperConst.SHOW_PROGRESS);

        mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                String imageInSD = extStorageDirectory + WallpaperConst.MY_FOLDER + File.separator + getImgNameFromUrl(result.images.original.url);

                File file = new File(imageInSD);

                // A file that is already saved is reused, with no network access.
                if (!file.exists()) {
                    LogUtils.e("ABC", "not exist then download");
                    try {
                        saveGifForShare();
                    } catch (Exception e) {
                        // Any exception from saveGifForShare, including a folder that cannot be
                        // created, leads to the no-internet toast and the link fallback.
                        mHandler.sendEmptyMessage(WallpaperConst.HIDE_PROGRESS);
                        mHandler.sendEmptyMessage(WallpaperConst.ERROR_INTERNET);
                        shareLinkByApp(appPackageName, message);

                        return;
                    }
                }

                // The path is rebuilt from the same string, so it points at the file just checked
                // or saved.
                shareFileByApp(appPackageName, new File(imageInSD), message);

                mHandler.sendEmptyMessage(WallpaperConst.HIDE_PROGRESS);

            }        // End of run()
        });
        mThread.start();
    }

    /**
     * Same flow as shareFileViaApps, but it ends in the system chooser. The worker builds its
     * paths and its fallback link from result.images.original.url.
     */
    public void shareFileViaIntent(final String link, String subject) {
        mHandler.sendEmptyMessage(WallpaperConst.SHOW_PROGRESS);

        mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                String imageInSD = extStorageDirectory + WallpaperConst.MY_FOLDER + File.separator + getImgNameFromUrl(result.images.original.url);

                File file = new File(imageInSD);

                if (!file.exists()) {
                    LogUtils.e("ABC", "not exist then download");
                    try {
                        saveGifForShare();
                    } catch (Exception e) {
                        mHandler.sendEmptyMessage(WallpaperConst.HIDE_PROGRESS);
                        mHandler.sendEmptyMessage(WallpaperConst.ERROR_INTERNET);
                        shareLinkByIntent(result.images.original.url);

                        return;
                    }
                }

                shareFileByIntent(new File(imageInSD));

                mHandler.sendEmptyMessage(WallpaperConst.HIDE_PROGRESS);
            }        // End of run()
        });
        mThread.start();
    }

    /**
     * Copies the original GIF's bytes unchanged to the shared file name, on the calling thread.
     * Network or file errors, and a folder that cannot be created, are thrown to the caller; a
     * partly written file is deleted first, so that the exists check does not take it as saved.
     */
    public void saveGifForShare() throws Exception {
        boolean success = true;
        File folder = new File(extStorageDirectory + WallpaperConst.MY_FOLDER);
        if (!folder.exists()) {
            // mkdir creates only the last folder, so the storage root must exist; a false return
            // leads to the IOException below.
            success = folder.mkdir();
        }

        if (success) {
            String urlDownload = result.images.original.url;

            URL url = new URL(urlDownload);
            URLConnection conection = url.openConnection();
            conection.connect();

            String filePath = extStorageDirectory + WallpaperConst.MY_FOLDER + File.separator + getImgNameFromUrl(urlDownload);
            InputStream input = null;
            OutputStream output = null;
            try {
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream to write file
                output = new FileOutputStream(filePath);

                // Each read may return fewer than 1024 bytes, so exactly count bytes are written
                // each time; -1 marks the end of the stream.
                byte data[] = new byte[1024];

                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
            } catch (Exception e) {
                new File(filePath).delete();
                throw e;
            } finally {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            }
        } else {
            throw new IOException("Cannot create " + folder);
        }
    }

    /**
     * Saves the GIF at f_url[0] into the app folder. onPreExecute shows a dialog on the main
     * thread, doInBackground downloads on a worker and publishes percentages, and onPostExecute
     * turns the result code into a toast. Only the first URL argument is used.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, Integer> {
        private ProgressDialog dialog = new ProgressDialog(FullscreenActivity.this);

        private String outputPath;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A cancelable dialog can be dismissed with back, but nothing here stops the download
            // itself.
            dialog.setCancelable(true);
            dialog.setMessage(getResources().getString(R.string.notify_downloading));
            dialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected Integer doInBackground(String... f_url) {
            boolean success = true;
            File folder = new File(extStorageDirectory + WallpaperConst.MY_FOLDER);
            if (!folder.exists()) {
                success = folder.mkdir();
            }

            // Result code read by onPostExecute.
            int numReturn;

            if (success) {
                String filePath = extStorageDirectory + WallpaperConst.MY_FOLDER + File.separator + getImgNameFromUrl(f_url[0]);
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(f_url[0]);
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();

                    // input stream to read file - with 8k buffer
                    input = new BufferedInputStream(url.openStream(),
                            8192);

                    // Output stream to write file
                    output = new FileOutputStream(filePath);

                    // Reads in 4 KB chunks through an 8 KB buffered stream.
                    byte data[] = new byte[1024 * 4];

                    long total = 0;

                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress, when the server gave the length....
                        // After this onProgressUpdate will be called
                        if (lenghtOfFile > 0) {
                            // total is a long, so total * 100 does not overflow. For example, 2048
                            // bytes of an 8192-byte file gives 204800 / 8192 = 25, published as
                            // "25".
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        }

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                    // Success is reported only after both streams have closed without error.
                    numReturn = WallpaperConst.DOWNLOAD_SUCCESS;
                } catch (Exception e) {
                    LogUtils.e("Error: ", e.getMessage());

                    // The streams are closed and the partial file deleted, so that a later tap does
                    // not find it and report it already saved.
                    try {
                        if (output != null) {
                            output.close();
                        }
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException ignored) {
                        // the failure is already reported below
                    }
                    new File(filePath).delete();

                    numReturn = WallpaperConst.DOWNLOAD_FAIL;
                }
            } else {
                // When the folder cannot be created, no network access happens at all.
                numReturn = WallpaperConst.NOT_CREATE_FOLDER;
            }

            return numReturn;
        }

        /**
         * Updating the progress dialog message
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            dialog.setMessage(getResources().getString(R.string.notify_downloading) + " " + Integer.parseInt(progress[0]) + " %");
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(Integer result) {
            if (dialog != null) {
                dialog.dismiss();
            }

            // The parameter is the task's Integer code and hides the activity's result field here;
            // a code that matches no case shows no toast.
            switch (result) {
                case WallpaperConst.NOT_CREATE_FOLDER:
                    showToast(getString(R.string.norify_not_create_folder));
                    break;
                case WallpaperConst.DOWNLOAD_SUCCESS:
                    showToast(getString(R.string.wallpaperDownloadYes));
                    break;
                case WallpaperConst.DOWNLOAD_FAIL:
                    showToast(getString(R.string.norify_download_fail));
                    break;
            }
        }

    }

    /**
     * Uses the application context; every caller in this class, namely the handler, onClick and
     * onPostExecute, runs it on the main thread.
     */
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public String getImgNameFromUrl(String url) {
        String imgName = "";

        try {
            String[] arraySplit = url.split("/");
            imgName = arraySplit[arraySplit.length - 2] + ".gif";
        } catch (Exception e) {
            e.printStackTrace();

            imgName = createFileNameByTime("GIFs_", ".gif");
        }

        return imgName;
    }

    /**
     * Joins prefix, a yyyyMMdd_HHmmss stamp in the default time zone, and the suffix; two calls in
     * the same second return the same name.
     */
    public static String createFileNameByTime(String prefix, String surfix) {
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return prefix + date + surfix;
    }

    /**
     * Returns true when the permission is already held or the device is below API 23. On false it
     * has started a request whose answer arrives in onRequestPermissionsResult, so callers must
     * not proceed. context must be an Activity because of the cast.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermissionWriteExternal(Context context) {
        boolean isGranted = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions((Activity) context, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                isGranted = true;
                // Permission has already been granted
            }
        } else {
            isGranted = true;
        }

        return isGranted;
    }

    private void shareFileByApp(String packageName, File fileShare, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/gif");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileShare));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            toastText = message;
            mHandler.sendEmptyMessage(WallpaperConst.SHOW_TOAST);

            //callgoogleplay
            callGooglePlay(packageName);
        }
    }

    /**
     * Tries the market: scheme first; if no app handles it, the same page opens as a web URL, and
     * a failure there is not caught.
     */
    public void callGooglePlay(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Lets the user pick any app that accepts an image/gif stream, through the system chooser
     * titled with share_via.
     */
    private void shareFileByIntent(File fileShare) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/gif");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileShare));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via) + "..."));
    }

    /**
     * Fallback when the file could not be saved: it sends the original URL as plain text to one
     * package, with the same not-installed handling as shareFileByApp.
     */
    private void shareLinkByApp(String packageName, String message) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, result.images.original.url);
        intent.setType("text/plain");
        intent.setPackage(packageName);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            toastText = message;
            mHandler.sendEmptyMessage(WallpaperConst.SHOW_TOAST);

            //callgoogleplay
            callGooglePlay(packageName);
        }
    }

    /**
     * The parameter hides the activity's result field; the only caller passes the original GIF
     * URL.
     */
    private void shareLinkByIntent(String result) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, result);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via) + "..."));
    }

}
