/*
 * Builds the padded vertical container for the MOBILE_UNPAY mode and sizes its buttons from the
 * screen. UnpayClickListener reads activity, dialog and payInfo from this object.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds the shared view state for the MOBILE_UNPAY payment mode.
 */
public final class UnpayMode {
	public ScrollView scrollView;
	public Activity activity;
	PayVerticalControl dialog;
	NameValue payInfo;
	public LinearLayout container;
	public int buttonWidth;
	public ImageLoader drawables;

	public UnpayMode(Activity activity, NameValue payInfo,
			PayVerticalControl dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.payInfo = payInfo;
		this.drawables = ImageLoader.getInstance(this.activity);
		this.container = new LinearLayout(this.activity);
		this.container.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtil.dip2px(this.activity, 15.0f);
		this.container.setPadding(padding, padding, padding, padding);
		// The shorter screen side minus 150.5 dp worth of pixels, as in PaypalmPayView.
		int fixsize = DensityUtil.dip2px(this.activity, 100.5f)
				+ DensityUtil.dip2px(this.activity, 4.0f)
				+ DensityUtil.dip2px(this.activity, 46.0f);
		// Uses the shorter screen side. For example, if fixsize came to 450 px, a 1080×1920 screen
		// gives 1080 − 450 = 630 in portrait, and the same 630 in landscape.
		if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil
				.getScreenHeight(this.activity))
			this.buttonWidth = (ScreenUtil.getScreenHeight(this.activity) - fixsize);
		else
			this.buttonWidth = (ScreenUtil.getScreenWidth(this.activity) - fixsize);
	}
}
