/*
 * Holds the activity and the root, title and bottom views of a pay screen. Only the activity is
 * set on construction.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PayViews {
	public LinearLayout rootLayout;
	public TextView titleView;
	public Activity activity;
	public LinearLayout bottomLayout;

	public PayViews(Activity activity) {
		this.activity = activity;
	}
}
