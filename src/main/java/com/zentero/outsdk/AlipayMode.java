/*
 * A plain holder filled once in the constructor. It keeps the activity, payController and
 * merchantInfo, takes the shared ImageLoader instance, and prepares a vertical container with 15
 * dp padding and a buttonWidth. The fields are public or package-visible, so the renderer reads
 * them directly.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds the shared view state for the MOBILE_ZFB payment mode. PayModeRenderer builds the views.
 */
public final class AlipayMode {
	public ScrollView scrollView;
	public Activity activity;
	PayVerticalControl payController;
	NameValue merchantInfo;
	public LinearLayout container;
	public int buttonWidth;
	public ImageLoader drawables;

	public AlipayMode(Activity activity, NameValue merchantInfo,
			PayVerticalControl payController) {
		this.activity = activity;
		this.payController = payController;
		this.merchantInfo = merchantInfo;
		this.drawables = ImageLoader.getInstance(this.activity);
		this.container = new LinearLayout(this.activity);
		this.container.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtil.dip2px(this.activity, 15.0f);
		this.container.setPadding(padding, padding, padding, padding);
		// The shorter screen side minus 150.5 dp, as in the other pay panels.
		int fixsize = DensityUtil.dip2px(this.activity, 100.5f)
				+ DensityUtil.dip2px(this.activity, 4.0f)
				+ DensityUtil.dip2px(this.activity, 46.0f);
		// If dip2px scales by a density of 2, fixsize is 201 + 8 + 92 = 301 px, and a 1080 x 1920
		// portrait screen gives buttonWidth 1080 - 301 = 779.
		if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil
				.getScreenHeight(this.activity))
			this.buttonWidth = (ScreenUtil.getScreenHeight(this.activity) - fixsize);
		else
			this.buttonWidth = (ScreenUtil.getScreenWidth(this.activity) - fixsize);
	}
}
