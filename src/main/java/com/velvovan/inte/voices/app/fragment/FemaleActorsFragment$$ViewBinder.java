/*
 * Binds the two view fields of FemaleActorsFragment and releases them. bind finds the recycler and
 * the empty-state text view in the source by id, failing if either is missing, and casts them into
 * the target. unbind nulls both, so the fragment holds no stale views.
 */
package com.velvovan.inte.voices.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.adapter.EmptyRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class FemaleActorsFragment$$ViewBinder<T extends FemaleActorsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.list_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.list_empty, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.emptyView = null;
  }
}
