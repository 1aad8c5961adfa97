/*
 * Holds what a credit payment screen needs: the activity, the PayVerticalControl dialog, an image
 * loader and a vertical container padded 15 dp on each side. The constructor also derives
 * buttonWidth from the shorter screen side.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class CreditPayView {
	public ScrollView scrollView;
	public Activity activity;
	public LinearLayout container;
	PayVerticalControl dialog;
	NameValue payInfo;
	public int buttonWidth;
	public ImageLoader drawables;

	public CreditPayView(Activity activity, PayVerticalControl dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.drawables = ImageLoader.getInstance(this.activity);
		this.container = new LinearLayout(this.activity);
		this.container.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtil.dip2px(this.activity, 15.0f);
		this.container.setPadding(padding, padding, padding, padding);
		// A fixed 151.5 dp in total, converted term by term to pixels and subtracted from the
		// screen side below.
		int fixsize = DensityUtil.dip2px(this.activity, 100.5f)
				+ DensityUtil.dip2px(this.activity, 4.0f)
				+ DensityUtil.dip2px(this.activity, 46.0f);
		// Taking the shorter side keeps buttonWidth the same in either orientation; e.g. 720x1280
		// with fixsize 450 px gives 720 - 450 = 270.
		if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil
				.getScreenHeight(this.activity))
			this.buttonWidth = (ScreenUtil.getScreenHeight(this.activity) - fixsize);
		else
			this.buttonWidth = (ScreenUtil.getScreenWidth(this.activity) - fixsize);
	}
}
