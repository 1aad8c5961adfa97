/*
 * Keeps a vertical ScrollView of text rows that setPayModes rebuilds whole, in the map's insertion
 * order. The instance is the click listener for every row. A row's tag holds its mode key, which
 * onClick reads back and passes on after repainting the selection.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The channel column left of the module area: one row per pay mode, titled from PayModeMap. A tap
 * marks the row as chosen and tells payModeListener its mode.
 */
public final class ChannelListView implements View.OnClickListener {
    Activity activity;
    public ScrollView listView;
    public LinearLayout container;
    /**
     * Must be set before the first tap, because onClick calls it without a null check.
     */
    public PayModeListener payModeListener;

    public ChannelListView(Activity activity) {
        this.activity = activity;
        this.listView = new ScrollView(activity);
        this.container = new LinearLayout(activity);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.listView.addView(this.container, new ScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the rows with one per entry: the key is the mode (kept as the row's tag), the value
     * its title.
     */
    public final void setPayModes(LinkedHashMap<String, String> payModes) {
        // The old rows are dropped, so repeated calls never stack rows, and any selection
        // highlight is lost with them.
        container.removeAllViews();
        int padding = DensityUtil.dip2px(activity, 12.0f);
        // A LinkedHashMap keeps insertion order, so the rows appear in the order the caller put
        // the modes in.
        for (Map.Entry<String, String> entry : payModes.entrySet()) {
            TextView row = new TextView(activity);
            row.setTag(entry.getKey());
            row.setText(entry.getValue());
            row.setTextSize(16.0f);
            row.setTextColor(-13421773);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(this);
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public final void onClick(View v) {
        // The chosen row takes the module area's white; the others stay on the page's grey.
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every row is repainted on each tap, so tapping the second of three rows leaves only
            // it white and clears the white from any other.
            View row = container.getChildAt(i);
            row.setSelected(row == v);
            row.setBackgroundColor(row == v ? 0xffffffff : 0);
        }
        // The tag is the key set in setPayModes, so the listener gets the mode rather than the
        // title text.
        payModeListener.onPayModeChanged((String) v.getTag());
    }
}
