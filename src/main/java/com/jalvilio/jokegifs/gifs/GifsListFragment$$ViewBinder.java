/*
 * Binds GifsListFragment's three view fields by resource id from the given source and clears them
 * again on unbind; ButterKnife.bind in the fragment's onCreateView is what calls bind.
 */
package com.jalvilio.jokegifs.gifs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

public class GifsListFragment$$ViewBinder<T extends GifsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one, so a layout lacking any of these ids fails here instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.gif_list, "field 'gifList'");
    target.gifList = finder.castView(view, R.id.gif_list, "field 'gifList'");
    view = finder.findRequiredView(source, R.id.detail_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.detail_progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.list_grid_ll_ad, "field 'layout'");
    target.layout = finder.castView(view, R.id.list_grid_ll_ad, "field 'layout'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.gifList = null;
    target.mProgressBar = null;
    target.layout = null;
  }
}
