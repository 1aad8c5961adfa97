/*
 * Builds the call-charge payment form inside contentView. The form has amount and standard-amount
 * rows, a tip, a numeric phone field and a submit button handled by ChargeSubmitClickListener. The
 * constructor only stores fields and computes buttonWidth. initLayout must be called to create the
 * views, and mobileInput marks whether it has already run.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

public final class SmsPayLayout {
	SmsRequest smsRequest;
	Activity activity;
	PayVerticalControl dialog;
	NameValue payInfo;
	/**
	 * Null until initLayout runs; initLayout checks it so the form is built only once.
	 */
	EditText mobileInput;
	public ContentLayout contentView;
	private int buttonWidth;
	private ImageLoader drawables;

	public SmsPayLayout(Activity activity, NameValue payInfo,
			PayVerticalControl dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.payInfo = payInfo;
		this.drawables = ImageLoader.getInstance(this.activity);
		this.contentView = new ContentLayout(this, this.activity);
		// fixsize is 100.5 + 4 + 46 dp, each converted to pixels separately, then subtracted from
		// the shorter screen side.
		int fixsize = DensityUtil.dip2px(this.activity, 100.5f)
				+ DensityUtil.dip2px(this.activity, 4.0f)
				+ DensityUtil.dip2px(this.activity, 46.0f);
		// E.g. on a 720x1280 screen with fixsize 450 px, the width of 720 is shorter, so the
		// button and field width is 270 px.
		if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil
				.getScreenHeight(this.activity))
			this.buttonWidth = (ScreenUtil.getScreenHeight(this.activity) - fixsize);
		else
			this.buttonWidth = (ScreenUtil.getScreenWidth(this.activity) - fixsize);
	}

	/**
	 * Only the first call builds anything. A later call with a different orderInfo leaves the
	 * amounts shown before.
	 */
	public final void initLayout(OrderInfo orderInfo) {
		if (this.mobileInput == null) {
			LogUtil.d("ModuleMsgWapPay", "enter initlayout once.");
			int padding = DensityUtil.dip2px(this.activity, 15.0f);
			LinearLayout.LayoutParams params;
			RelativeLayout.LayoutParams relparams;
			// margin starts at 30 dp, for the gap above the standard-amount row; it is reset to 10
			// dp further down.
			int margin = DensityUtil.dip2px(this.activity, 30.0f);
			int margin2 = DensityUtil.dip2px(this.activity, 3.0f);
			// The ScrollView sits 10 dp below the top of contentView and lets the form scroll when
			// it is taller than the screen.
			ScrollView scrollView = new ScrollView(this.activity);
			relparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			relparams.setMargins(0, DensityUtil.dip2px(
					this.activity, 10.0f), 0, 0);
			RelativeLayout content_rl = new RelativeLayout(this.activity);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A ScrollView takes a single direct child, so everything else is added inside
			// content_rl.
			scrollView.addView(content_rl, params2);
			this.contentView.addView(scrollView, relparams);
			LinearLayout sms_pay_info_layout = new LinearLayout(this.activity);
			// Needs an id because pay_info_ll is placed BELOW it by that id.
			sms_pay_info_layout.setId(DensityUtil.generateId());
			sms_pay_info_layout.setOrientation(LinearLayout.VERTICAL);
			sms_pay_info_layout.setPadding(padding, padding, padding, padding);
			relparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The info block is pinned to the top of content_rl.
			relparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			content_rl.addView(sms_pay_info_layout, relparams);
			// The price row is three TextViews side by side: the pay_amount label,
			// orderInfo.amount in a second color and tip_yuan.
			LinearLayout price_layout = new LinearLayout(this.activity);
			TextView ex_price = new TextView(this.activity);
			ex_price.setTextColor(-13421773);
			ex_price.setTextSize(20.0f);
			ex_price.setText(ResourceUtil
					.getString(StringKey.pay_amount));
			price_layout.addView(ex_price);
			ex_price = new TextView(this.activity);
			ex_price.setTextColor(-2555904);
			ex_price.setTextSize(20.0f);
			ex_price.setText(orderInfo.amount);
			price_layout.addView(ex_price);
			ex_price = new TextView(this.activity);
			ex_price.setTextColor(-13421773);
			ex_price.setTextSize(20.0f);
			ex_price.setText(ResourceUtil.getString(StringKey.tip_yuan));
			price_layout.addView(ex_price);
			sms_pay_info_layout.addView(price_layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Same pattern at 16 sp for orderInfo.busAmount, placed 30 dp under the price row.
			LinearLayout value_layout = new LinearLayout(this.activity);
			ex_price = new TextView(this.activity);
			ex_price.setTextColor(-13421773);
			ex_price.setTextSize(16.0f);
			ex_price.setText(ResourceUtil
					.getString(StringKey.standard_amount));
			value_layout.addView(ex_price);
			ex_price = new TextView(this.activity);
			ex_price.setTextColor(-2555904);
			ex_price.setTextSize(16.0f);
			ex_price.setText(orderInfo.busAmount);
			value_layout.addView(ex_price);
			ex_price = new TextView(this.activity);
			ex_price.setTextColor(-13421773);
			ex_price.setTextSize(16.0f);
			ex_price.setText(ResourceUtil.getString(StringKey.tip_yuan));
			value_layout.addView(ex_price);
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, margin, 0, 0);
			sms_pay_info_layout.addView(value_layout, params);
			ex_price = new TextView(this.activity);
			ex_price.setTextColor(-13421773);
			ex_price.setTextSize(16.0f);
			ex_price.setText(ResourceUtil
					.getString(StringKey.msg_pay_tip1));
			sms_pay_info_layout.addView(ex_price);
			// Kept in a field so the number can be read after initLayout returns; the input type
			// limits the keyboard to digits.
			this.mobileInput = new EditText(this.activity);
			this.mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.mobileInput.setSingleLine();
			this.mobileInput.setPadding(margin2, margin2, margin2, margin2);
			this.mobileInput.setBackgroundDrawable(this.drawables
					.getDrawable("bg_edt.9.png"));
			this.mobileInput.setHint(ResourceUtil
					.getString(StringKey.input_user_mobile));
			this.mobileInput.setTextSize(16.0f);
			this.mobileInput.setTextColor(-13421773);
			// Sized buttonWidth wide and 33.5 dp high, so it lines up with the submit button.
			params = new LinearLayout.LayoutParams(this.buttonWidth, DensityUtil
					.dip2px(this.activity, 33.5f));
			// This 30 is passed as pixels, without dip2px, unlike the other margins.
			params.setMargins(0, 30, 0, 0);
			sms_pay_info_layout.addView(this.mobileInput, params);
			LinearLayout pay_info_ll = new LinearLayout(this.activity);
			pay_info_ll.setOrientation(LinearLayout.VERTICAL);
			// No top padding, so the button follows the info block directly.
			pay_info_ll.setPadding(padding, 0, padding, padding);
			relparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Both rules hold: bottom-aligned in content_rl, but laid out below the info block
			// rather than over it.
			relparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			relparams.addRule(RelativeLayout.BELOW, sms_pay_info_layout.getId());
			content_rl.addView(pay_info_ll, relparams);
			TextView submitPay = new TextView(this.activity);
			// Pressed state uses btn_press; the other two states reuse btn_nor.
			this.drawables.setStateBackground(submitPay, "btn_nor.9.png", "btn_press.9.png",
					"btn_nor.9.png");
			submitPay.setGravity(Gravity.CENTER);
			submitPay.setTextColor(Color.WHITE);
			submitPay.setTextSize(16.0f);
			submitPay.setText(ResourceUtil
					.getString(StringKey.paymode_btn_msg));
			params = new LinearLayout.LayoutParams(this.buttonWidth, DensityUtil
					.dip2px(this.activity, 40.5f));
			pay_info_ll.addView(submitPay, params);
			// The listener gets this layout and the button; SubmitCallback later reaches the
			// dialog and activity through it and re-enables the button.
			submitPay.setOnClickListener(new ChargeSubmitClickListener(this, submitPay));
			// From here margin is 10 dp, used for the divider and for the description under it.
			margin = DensityUtil.dip2px(this.activity, 10.0f);
			ImageView line_img = new ImageView(this.activity);
			line_img.setScaleType(ImageView.ScaleType.FIT_XY);
			this.drawables.setImage(line_img, "img_line.png");
			// The divider is stretched by FIT_XY to buttonWidth by 1 dp.
			params = new LinearLayout.LayoutParams(this.buttonWidth, DensityUtil
					.dip2px(this.activity, 1.0f));
			params.setMargins(0, margin, 0, 0);
			pay_info_ll.addView(line_img, params);
			ex_price = new TextView(this.activity);
			ex_price.setTextColor(-7829368);
			ex_price.setTextSize(14.0f);
			// callChargeDesc closes the form in a smaller, separately colored text.
			ex_price.setText(orderInfo.callChargeDesc);
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, margin, 0, 0);
			pay_info_ll.addView(ex_price, params);
		}
	}
}
