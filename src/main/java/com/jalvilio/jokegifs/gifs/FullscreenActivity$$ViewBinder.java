/*
 * Connects FullscreenActivity's layout to its fields. bind looks up each required view by resource
 * id in the source and casts it into the matching field. For the six image views it also installs
 * a debouncing click listener that forwards to the target's single onClick. unbind clears all
 * seven fields, so the layout must already be set when bind runs.
 */
package com.jalvilio.jokegifs.gifs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife's binder for FullscreenActivity and any subclass, used when the activity calls
 * ButterKnife.bind(this).
 */
public class FullscreenActivity$$ViewBinder<T extends FullscreenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field and the method in the error raised when this id
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.fullscreen_gif, "field 'gifView' and method 'onClick'");
        target.gifView = finder.castView(view, R.id.fullscreen_gif, "field 'gifView'");
        // The debouncing listener drops a click that arrives while the previous one is still being
        // handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener routes to the same onClick, which tells the views apart by their
                // id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fullscreen_messenger, "field 'ivMessenger' and method 'onClick'");
        target.ivMessenger = finder.castView(view, R.id.fullscreen_messenger, "field 'ivMessenger'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fullscreen_facebook, "field 'ivFacebook' and method 'onClick'");
        target.ivFacebook = finder.castView(view, R.id.fullscreen_facebook, "field 'ivFacebook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fullscreen_whatsapp, "field 'ivWhatsapp' and method 'onClick'");
        target.ivWhatsapp = finder.castView(view, R.id.fullscreen_whatsapp, "field 'ivWhatsapp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fullscreen_download, "field 'ivDownload' and method 'onClick'");
        target.ivDownload = finder.castView(view, R.id.fullscreen_download, "field 'ivDownload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fullscreen_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = finder.castView(view, R.id.fullscreen_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The progress bar is only bound, with no listener, because onClick does not list its id.
        view = finder.findRequiredView(source, R.id.detail_progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.detail_progress_bar, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding drops the activity's references to the views; the click listeners stay
        // attached to the views themselves.
        target.gifView = null;
        target.ivMessenger = null;
        target.ivFacebook = null;
        target.ivWhatsapp = null;
        target.ivDownload = null;
        target.ivShare = null;
        target.mProgressBar = null;
    }
}
