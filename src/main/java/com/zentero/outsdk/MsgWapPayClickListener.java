/*
 * Shows the SMS-WAP pay panel as an overlay. The first click builds the panel on the pay
 * controller: it sets up the SMS layout with the order, then stacks a close-button row, a divider
 * line and that layout's content in a padded vertical container. Later clicks reuse the same
 * container. If the page has no SMS layout, the click is only logged.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

public final class MsgWapPayClickListener implements View.OnClickListener {
	final MainPage page;
	final OrderInfo info;
	
	public MsgWapPayClickListener(MainPage page, OrderInfo info) {
		this.page = page;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		final PayMainPage pay = page.config.payController;
		final SmsPayLayout payPage = page.msgWapPay;
		final OrderInfo orderInfo = info;
		LogUtil.d("MainPage", "enter clickMsgWapPay.");
		if (payPage == null) {
			LogUtil.e("MainPage", "clickMsgWapPay, msgWapPay == null");
			return;
		}
		// A null bottomLayout serves as the built-once flag, so initLayout runs only on the first
		// click.
		if (pay.bottomLayout == null) {
			payPage.initLayout(orderInfo);
			pay.bottomLayout = new LinearLayout(pay.activity);
			final int padding = DensityUtil.dip2px(pay.activity, 10f);
			final int border = DensityUtil.dip2px(pay.activity, 10f);
			pay.bottomLayout.setOrientation(LinearLayout.VERTICAL);
			pay.resourceLoader.setDrawable(pay.bottomLayout,
					"bg_cover.9.png");
			pay.bottomLayout.setPadding(padding, padding, padding, padding);
			RelativeLayout returnLayout = new RelativeLayout(pay.activity);
			// The close button is an 18.5 dp square, and ReturnClickListener gets the controller
			// to act on.
			final int temp = DensityUtil.dip2px(pay.activity, 18.5f);
			ImageView returnButton = new ImageView(pay.activity);
			pay.resourceLoader.setDrawable(returnButton, "img_close.png");
			returnButton.setOnClickListener(new ReturnClickListener(pay));
			RelativeLayout.LayoutParams returnParams = new RelativeLayout.LayoutParams(
					temp, temp);
			// Pins the close button to the right edge.
			returnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			returnLayout.addView(returnButton, returnParams);
			pay.bottomLayout.addView(returnLayout);
			ImageView line = new ImageView(pay.activity);
			// FIT_XY stretches the line image across the full-width slot.
			line.setScaleType(ImageView.ScaleType.FIT_XY);
			pay.resourceLoader.setDrawable(line, "img_line.png");
			LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Puts a 10 dp gap between the close row and the divider.
			lineparams.topMargin = border;
			pay.bottomLayout.addView(line, lineparams);
			pay.bottomLayout.addView(payPage.contentView);
		}
		pay.pageManager.addOverlayView(pay.bottomLayout, false);
	}

}
