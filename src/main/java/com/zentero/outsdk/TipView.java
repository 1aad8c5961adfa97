/*
 * Styles a padded bubble with red text on a pale yellow background and positions it only through
 * margins. Its parent must therefore have given it margin layout params before setTip runs.
 */
package com.zentero.outsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The tip bubble of a pay form. It sits in the form's RelativeLayout, hidden until setTip places
 * it just above a field, its right edge on the field's right edge.
 */
@SuppressLint("ViewConstructor")
public final class TipView extends TextView {

    public TipView(Activity activity) {
        super(activity);
        int pad = DensityUtil.dip2px(activity, 6.0f);
        setPadding(pad, pad / 2, pad, pad / 2);
        setBackgroundColor(0xFFFFF1C2);
        setTextColor(0xFFB00000);
        setTextSize(13.0f);
        setVisibility(View.INVISIBLE);
    }

    /** top and right are the field's top and right edges in the parent's coordinates. */
    public void setTip(int top, int right, String msg) {
        setText(msg);
        // UNSPECIFIED in both directions lets the text take its natural size, which the margins
        // below need before layout happens.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // For example, a field with right 500 and top 200 and a 120×40 bubble gives left margin
        // 380 and top margin 160; a field closer to the edge than the bubble's size clamps at 0.
        params.leftMargin = Math.max(0, right - getMeasuredWidth());
        params.topMargin = Math.max(0, top - getMeasuredHeight());
        setLayoutParams(params);
    }
}
