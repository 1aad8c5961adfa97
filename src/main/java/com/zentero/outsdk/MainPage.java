/*
 * Holds the state shared by the message-pay flows: the chosen SIM slot, whether two SIMs are in
 * play, card and IMSI fields, the pay button, and an SMS sender and request object created on
 * first use. The constructor builds the credit view and SMS layout. It computes maxHeight as the
 * shorter screen side minus a fixed amount.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.TextView;

public final class MainPage {
	int selectedIndex = -1;
	public TextView payButton;
	public Activity activity;
	PayVerticalControl config;
	NameValue orderInfo;
	public ImageLoader resourceHelper;
	public int maxHeight;
	SmsSender messageBox;
	MsgPayRequest popup;
	boolean hasTwoCards;
	/**
	 * Slot index used for sending. Set to 0 or 1 from an exact IMSI match or from the SIM picker's
	 * row.
	 */
	int selectedSim;
	String cardNumber, mobileNumber, cardPwd, imsi1, imsi2;
	SmsPayLayout msgWapPay;
	public InterceptRelativeLayout creditView;

	public MainPage(Activity activity, NameValue orderInfo,
			PayVerticalControl config) {
		this.activity = activity;
		this.config = config;
		this.orderInfo = orderInfo;
		resourceHelper = ImageLoader.getInstance(this.activity);
		creditView = new InterceptRelativeLayout(this, this.activity);
		msgWapPay = new SmsPayLayout(this.activity, this.orderInfo,
				this.config);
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
}
