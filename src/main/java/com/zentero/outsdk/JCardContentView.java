/*
 * Holds the state of the JCard payment page: the activity, pay helper, order info, input fields, a
 * tip bubble and a touch layout that hides the tip. The constructor sets maxHeight to the shorter
 * screen side minus a fixed amount. showTip and hideTip place and toggle the bubble.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

public final class JCardContentView {

	public Activity activity;
	PayVerticalControl payHelper;
	public int maxHeight;
	public TipView tipView;
	public EditText cardNumberInput, passwordInput;
	NameValue orderInfo;
	public ImageLoader resourceHelper;
	public TouchInterceptLayout touchLayout;

	public JCardContentView(Activity activity, NameValue orderInfo,
			PayVerticalControl payHelper) {
		this.activity = activity;
		this.payHelper = payHelper;
		this.orderInfo = orderInfo;
		resourceHelper = ImageLoader.getInstance(this.activity);
		tipView = new TipView(this.activity);
		touchLayout = new TouchInterceptLayout(this, this.activity);
		// extra is the sum of three dip2px results, for 100.5, 4 and 46. Example: on a 1080x1920
		// portrait screen, width is not greater than height, so maxHeight = 1080 - extra.
		final int extra = DensityUtil.dip2px(this.activity, 100.5f)
				+ DensityUtil.dip2px(this.activity, 4.0f)
				+ DensityUtil.dip2px(this.activity, 46f);
		if (ScreenUtil.getWidth(this.activity) > ScreenUtil
				.getHeight(this.activity)) {
			maxHeight = ScreenUtil.getHeight(this.activity) - extra;
		} else {
			maxHeight = ScreenUtil.getWidth(this.activity) - extra;
		}
	}

	public final void hideTip() {
		tipView.setVisibility(View.INVISIBLE);
	}

	public final void showTip(int top, int right, String msg) {
		tipView.setTip(top, right, msg);
		tipView.setVisibility(View.VISIBLE);
		// Bringing the tip to the front keeps it drawn above sibling views in the same parent.
		tipView.bringToFront();
	}
}
