/*
 * Adapts a dialect list to a spinner that has an extra first entry for all languages. Every
 * adapter position is therefore one ahead of the list index. The count, the item and the shown
 * text all apply this same shift. The list is kept by reference, so it is read afresh on each
 * call.
 */
package com.velvovan.inte.voices.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.model.LanguagesDialect;

import java.util.List;

/**
 * Language choices: position 0 is "all languages", position i the dialect i - 1 by its full name.
 */
public class CustomSpinnerAdapter extends BaseAdapter {

    private final String allLanguages;
    private final int layout;
    private final List<LanguagesDialect> languagesDialects;
    private final LayoutInflater inflater;

    public CustomSpinnerAdapter(Context context, int layout, List<LanguagesDialect> languagesDialects, LayoutInflater inflater) {
        this.allLanguages = context.getString(R.string.all_languages);
        this.layout = layout;
        this.languagesDialects = languagesDialects;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // The extra one is the all-languages entry, so three dialects give a count of 4.
        return languagesDialects.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns a String at 0 and a LanguagesDialect at any other position, so callers must
        // check the type. Position 2 gives dialect index 1.
        return position == 0 ? allLanguages : languagesDialects.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a TextView, because the view is cast to one. A recycled view
        // is reused as it is.
        TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
        view.setText(position == 0 ? allLanguages : languagesDialects.get(position - 1).getFullName());
        return view;
    }
}
