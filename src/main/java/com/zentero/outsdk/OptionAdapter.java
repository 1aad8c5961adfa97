/*
 * Backs a list of strings with one TextView row per item, reusing convertView when the list passes
 * one back. select stores the index and calls notifyDataSetChanged, so the list redraws and
 * getView paints the newly chosen row.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of plain options (amounts, SIM cards, security questions) with one of them marked as
 * chosen; the first row is chosen until select is called.
 */
public final class OptionAdapter extends BaseAdapter {
    Activity activity;
    String[] items;
    /**
     * The index starts at 0, so the first row is chosen. An index outside the array marks no row.
     */
    int selectedIndex;

    public OptionAdapter(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public final void select(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row this adapter made earlier, so the cast holds. Padding and size are
        // set only when a row is first created, while text and colour are set on every call,
        // because a reused row still carries an old item's values.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            int padding = DensityUtil.dip2px(activity, 10.0f);
            textView = new TextView(activity);
            textView.setTextSize(16.0f);
            textView.setPadding(padding, padding, padding, padding);
        }
        textView.setText(items[position]);
        // The chosen row is shown in red, the others in the usual dark grey.
        textView.setTextColor(position == selectedIndex ? -2555904 : -13421773);
        return textView;
    }
}
