/*
 * Attaches the fragment's list view and empty-state text to its fields, and detaches them again.
 * bind looks up each required view by id, casts it to the field's type and assigns it. unbind sets
 * both fields back to null, so the fragment keeps no views after its layout is gone.
 */
package com.velvovan.inte.voices.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.adapter.EmptyRecyclerView;

public class MaleActorsFragment$$ViewBinder<T extends MaleActorsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = (EmptyRecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
        view = (View) finder.findRequiredView(source, R.id.list_empty, "field 'emptyView'");
        target.emptyView = (TextView) finder.castView(view, R.id.list_empty, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        target.recycler = null;
        target.emptyView = null;
    }
}
