/*
 * Fills a FavoritesFragment's fields for ButterKnife. bind looks up the recycler, the empty-list
 * text view and the progress view by id, and the finder names the field if one is absent. It then
 * loads four dialog and error strings from the source's resources. unbind nulls the three views
 * but leaves the strings, which hold no references to views.
 */
package com.velvovan.inte.voices.app.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.adapter.EmptyRecyclerView;

public class FavoritesFragment$$ViewBinder<T extends FavoritesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.list_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.list_empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_view, "field 'progressView'");
    // The strings are read through the source's context, so they follow that context's locale and
    // configuration.
    Resources res = finder.getContext(source).getResources();
    target.alertTitle = res.getString(R.string.favorites_share_alert_title);
    target.alertText = res.getString(R.string.favorites_share_alert_text);
    target.favouriteShareError = res.getString(R.string.favorites_share_no_entries_error);
    target.unexpectedError = res.getString(R.string.unexpected_error);
  }

  /**
   * Only view references are dropped, so the fragment no longer refers to a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.recycler = null;
    target.emptyView = null;
    target.progressView = null;
  }
}
