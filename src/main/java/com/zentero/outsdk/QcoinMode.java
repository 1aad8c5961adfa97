/*
 * Runs the MOBILE_QCOIN panel: setState swaps bottomBar's rows, onClick either opens the password
 * page or encrypts the pay password and posts a signed payOrder, and callback turns the reply into
 * the result page or an error. bottomBar and gapLarge are not set in this class, so they must be
 * assigned before the first setState.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The MOBILE_QCOIN panel. PayModeRenderer builds its form into rootLayout once and calls setState
 * on every switch: 0 asks for the pay password and pays, 1 offers to set the pay password, 2 tells
 * the user the balance is short and offers no payment. footerView is the tip shown beside the pay
 * password field.
 */
public final class QcoinMode implements View.OnClickListener, HttpLoaderCallback {
	public Activity activity;
	/**
	 * name is sent as the token; value is both the signing key and the AES key material.
	 */
	NameValue session;
	PayVerticalControl control;
	public RelativeLayout container;
	public LinearLayout rootLayout;
	public LinearLayout bottomBar;
	public TipView footerView;
	public OrderInfo order;
	public int gapSmall;
	public int gapLarge;
	private int inputWidth;
	private ImageLoader resources;
	/**
	 * -1 until the first setState; onClick treats every value except 1 as the password state.
	 */
	private int state = -1;
	/**
	 * Both are set to null by every setState and rebuilt only for the states that show them; state
	 * 2 has neither.
	 */
	private EditText pwdEdit;
	private TextView actionButton;

	public QcoinMode(Activity activity, NameValue session, PayVerticalControl callback) {
		this.activity = activity;
		this.session = session;
		this.control = callback;
		this.resources = ImageLoader.getInstance(activity);
		this.container = new RelativeLayout(activity);
		this.footerView = new TipView(activity);
		this.footerView.setVisibility(View.INVISIBLE);
		// The shorter screen side minus 150.5 dp, as the card form's inputs.
		int fixsize = DensityUtil.dip2px(activity, 100.5f) + DensityUtil.dip2px(activity, 4.0f)
				+ DensityUtil.dip2px(activity, 46.0f);
		// Uses the shorter screen side, e.g. a 720×1280 portrait screen at density 2 gives about
		// 720 − 301 = 419 px.
		if (ScreenUtil.getWidth(activity) > ScreenUtil.getHeight(activity)) {
			inputWidth = ScreenUtil.getHeight(activity) - fixsize;
		} else {
			inputWidth = ScreenUtil.getWidth(activity) - fixsize;
		}
	}

	public final void hideTip() {
		footerView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Refills bottomBar for the state: 0 pay password and pay button, 1 set-password offer, 2 the
	 * short-balance note.
	 */
	public final void setState(int newState) {
		// Any shown tip points at the old password field, so it goes first.
		hideTip();
		state = newState;
		bottomBar.removeAllViews();
		bottomBar.setOrientation(LinearLayout.VERTICAL);
		pwdEdit = null;
		actionButton = null;
		// State 2 returns before the button is built, so it offers no action and actionButton
		// stays null.
		if (newState == 2) {
			TextView note = new TextView(activity);
			note.setTextColor(-2555904);
			note.setTextSize(14.0f);
			note.setText(ResourceUtil.getString(StringKey.tip_qcoin_short));
			bottomBar.addView(note);
			return;
		}
		if (newState == 1) {
			TextView note = new TextView(activity);
			note.setTextColor(-7829368);
			note.setTextSize(14.0f);
			note.setText(ResourceUtil.getString(StringKey.tip_qcoin_nopwd));
			bottomBar.addView(note);
		} else {
			pwdEdit = new EditText(activity);
			pwdEdit.setSingleLine();
			// A text password, as on the password page.
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			int pad = DensityUtil.dip2px(activity, 3.0f);
			pwdEdit.setPadding(pad, pad, pad, pad);
			pwdEdit.setBackgroundDrawable(resources.getDrawable("bg_edt.9.png"));
			pwdEdit.setHint(ResourceUtil.getString(StringKey.tip_qcoin_pwd));
			pwdEdit.setTextSize(14.0f);
			pwdEdit.setTextColor(-13421773);
			bottomBar.addView(pwdEdit, new LinearLayout.LayoutParams(inputWidth,
					DensityUtil.dip2px(activity, 33.5f)));
		}
		actionButton = new TextView(activity);
		resources.setStateBackground(actionButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setTextSize(16.0f);
		actionButton.setText(ResourceUtil.getString(newState == 1 ? StringKey.tip_qcoin_setpwd
				: StringKey.paymode_btn_nor));
		actionButton.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(inputWidth,
				DensityUtil.dip2px(activity, 40.5f));
		params.topMargin = gapLarge;
		bottomBar.addView(actionButton, params);
	}

	/**
	 * State 1 opens the password page; state 0 checks the pay password and posts the signed
	 * MOBILE_QCOIN payOrder with it encrypted as the password page encrypts it.
	 */
	@Override
	public final void onClick(View view) {
		hideTip();
		// A click in state 1 sends no request; it only opens the password page with the account
		// name.
		if (state == 1) {
			control.showQcoinPage("MOBILE_QCOIN", order.logName);
			return;
		}
		String pwd = pwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			// Anchors the tip at the field's top and right edge, converted to the coordinates of
			// bottomBar's parent by adding bottomBar's own offset.
			footerView.setTip(bottomBar.getTop() + pwdEdit.getTop(),
					bottomBar.getLeft() + pwdEdit.getRight(),
					ResourceUtil.getString(StringKey.error_qcoin_pwd_none));
			footerView.setVisibility(View.VISIBLE);
			footerView.bringToFront();
			return;
		}
		// Disabled so a second tap cannot post a second payment; callback enables it again.
		actionButton.setEnabled(false);
		String payPwd = "";
		try {
			// The merchant key holds the AES key in its first 16 characters and the IV in the rest.
			AesCipher cipher = new AesCipher(session.value.substring(0, 16),
					session.value.substring(16), "AES/CBC/PKCS5Padding");
			// The fixed prefix is joined to the password before encryption and the ciphertext is
			// Base64-encoded, the same way as the "paypwd" field SetPwdSubmitClickListener sends.
			payPwd = Base64Util.encode(cipher.encrypt(StringConverter.toBytes("SALT_PLACEHOLDER" + pwd)));
		} catch (Exception e) {
			LogUtil.e("ModuleQcoin", "Exception", e);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bank_code", "MOBILE_QCOIN");
		params.put("paypwd", payPwd);
		params.put("os_version", Build.VERSION.SDK_INT + "");
		params.put("token", session.name);
		params.put("ts", System.currentTimeMillis() + "");
		params.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
		params.put("sign", SignUtil.sign(params, session.value));
		control.showLoading();
		new HttpCreater().create(activity, HttpRequestMode.POST,
				"https://api.payment.example/securePay/payOrder", params, null, this).start();
	}

	/**
	 * The pay reply: 0000 shows the result page, another code its message (pay_fail when empty),
	 * network failures the net_* texts. The pay button works again after every reply.
	 */
	@Override
	public final void callback(int code, JSONObject response) {
		// Runs for every code, so the loading overlay is gone after any reply.
		control.dismissOverlay();
		// Codes 2 to 5 are transport failures, each with its own net_* text, and 1 means a body
		// arrived; any other code only removes the overlay and enables the button.
		if (code == 2) {
			control.showError(ResourceUtil.getString(StringKey.net_io));
		} else if (code == 3) {
			control.showError(ResourceUtil.getString(StringKey.net_timeout));
		} else if (code == 5) {
			control.showError(ResourceUtil.getString(StringKey.net_ex));
		} else if (code == 4) {
			control.showError(ResourceUtil.getString(StringKey.net_nullpointer));
		} else if (code == 1) {
			String resultCode = null;
			String resultMsg = null;
			String tradeCode = null;
			try {
				// getString throws on a missing key, so values read before it stay set: a reply
				// with codes but no record gives a null tradeCode, and one without result_code
				// leaves all three null.
				resultCode = response.getString("result_code");
				resultMsg = response.getString("result_msg");
				tradeCode = response.getJSONObject("record").getString("mer_trade_code");
			} catch (Exception e) {
				LogUtil.e("ModuleQcoin", "Exception", e);
			}
			// A null resultCode fails this test, so a reply missing it ends in the error branch
			// with pay_fail.
			if ("0000".equals(resultCode)) {
				control.showPayResult("MOBILE_QCOIN", tradeCode, false);
			} else {
				control.showError(TextUtils.isEmpty(resultMsg)
						? ResourceUtil.getString(StringKey.pay_fail) : resultMsg);
			}
		}
		// Null when a setState into state 2 ran while the request was out.
		if (actionButton != null) {
			actionButton.setEnabled(true);
		}
	}
}
