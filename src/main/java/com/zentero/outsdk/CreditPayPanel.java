/*
 * Builds the account page and runs the rebinding flow. The constructor lays out the name row, the
 * bound phone, the new-phone input and the change button. startChange checks the input and chains
 * two code dialogs through nested Runnables; openCodeDialog opens each one and starts its
 * bindphone SMS request. Confirming the second dialog calls submitChange, which posts both codes.
 * On success it writes the new phone into orderInfo and redraws the label, so anything else
 * holding the same OrderInfo sees the change.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;

import org.json.JSONObject;

/**
 * The title bar menu's "my account" page, shown full screen: the login name and the bound phone.
 * The bound phone is changed in two steps: an SMS code sent to the bound phone is entered in
 * messageDialog, then one sent to the new phone in changeMobileDialog (SmsReceiver fills either
 * while it is shown); the signed changeBindPhone request carries both codes. hide() closes the
 * page through PayVerticalControl.onPageResult.
 */
public final class CreditPayPanel {
	Activity activity;
	NameValue merchantInfo;
	OrderInfo orderInfo;
	PayVerticalControl control;
	RelativeLayout rootLayout;
	TextView phoneView;
	EditText phoneInput;
	public SmsCodeDialog messageDialog;
	public SmsCodeDialog changeMobileDialog;

	/**
	 * The whole page is built at once: CardPayPanel.buildPage supplies the titled page, its back
	 * action calls hide, and the rows are added in order to the layout it returns.
	 */
	public CreditPayPanel(Activity activity, NameValue merchantInfo, OrderInfo orderInfo, PayVerticalControl control) {
		this.activity = activity;
		this.merchantInfo = merchantInfo;
		this.orderInfo = orderInfo;
		this.control = control;
		this.rootLayout = new RelativeLayout(activity);
		LinearLayout contentLayout = CardPayPanel.buildPage(activity, this.rootLayout,
				ResourceUtil.getString(StringKey.menu_myacount), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();
					}
				});
		// This is one 8 dp step: one step above the phone row and above the change button, and two
		// steps above the input.
		int margin = DensityUtil.dip2px(activity, 8.0F);
		TextView nameView = new TextView(activity);
		nameView.setTextColor(-13421773);
		nameView.setTextSize(16.0F);
		nameView.setText(ResourceUtil.getString(StringKey.tip_logname) + orderInfo.logName);
		contentLayout.addView(nameView);
		this.phoneView = new TextView(activity);
		this.phoneView.setTextColor(-13421773);
		this.phoneView.setTextSize(16.0F);
		LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneParams.topMargin = margin;
		contentLayout.addView(this.phoneView, phoneParams);
		// This needs phoneView, so it can only run after that view has been created.
		showPhone();
		this.phoneInput = new EditText(activity);
		this.phoneInput.setSingleLine();
		this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		this.phoneInput.setTextSize(14.0F);
		this.phoneInput.setTextColor(-13421773);
		this.phoneInput.setHintTextColor(-7829368);
		this.phoneInput.setHint(ResourceUtil.getString(StringKey.input_user_mobile));
		this.phoneInput.setBackgroundDrawable(ImageLoader.getInstance(activity).getDrawable("bg_edt.9.png"));
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 33.5F));
		inputParams.topMargin = margin * 2;
		contentLayout.addView(this.phoneInput, inputParams);
		TextView changeView = CardPayPanel.newButton(activity, "更换绑定手机");
		changeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startChange();
			}
		});
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 40.5F));
		buttonParams.topMargin = margin;
		contentLayout.addView(changeView, buttonParams);
	}

	/**
	 * The method rereads orderInfo.bindPhone on every call, so after submitChange stores the new
	 * phone, calling it shows that phone.
	 */
	final void showPhone() {
		this.phoneView.setText("绑定手机：" + this.orderInfo.bindPhone);
	}

	/**
	 * Checks the new phone, then asks for the code of the bound phone.
	 */
	final void startChange() {
		// The value is captured as final, so both nested Runnables submit the phone that was
		// checked now, even if the input is edited while a dialog is open.
		final String newPhone = this.phoneInput.getText().toString().trim();
		if (newPhone.length() == 0) {
			Toast.makeText(this.activity, ResourceUtil.getString(StringKey.error_mobile_none), Toast.LENGTH_SHORT).show();
		} else if (!DensityUtil.isPhone(newPhone)) {
			Toast.makeText(this.activity, ResourceUtil.getString(StringKey.error_mobile), Toast.LENGTH_SHORT).show();
		} else {
			// The first dialog is for the currently bound phone. The second, for newPhone, opens
			// only when the first code is confirmed, and only the second confirmation submits.
			// Both dialogs are kept in fields and reused on the next attempt.
			this.messageDialog = openCodeDialog(this.messageDialog, this.orderInfo.bindPhone, new Runnable() {
				@Override
				public void run() {
					changeMobileDialog = openCodeDialog(changeMobileDialog, newPhone, new Runnable() {
						@Override
						public void run() {
							submitChange(newPhone, messageDialog.getCode(), changeMobileDialog.getCode());
						}
					});
				}
			});
		}
	}

	/**
	 * Shows the code dialog on the overlay and requests a code for phone; a valid code runs
	 * onConfirm.
	 */
	final SmsCodeDialog openCodeDialog(SmsCodeDialog codeDialog, String phone, final Runnable onConfirm) {
		// A dialog that is passed in is reused. Its callback and load thread are replaced on every
		// call, so a reused dialog confirms into the latest onConfirm.
		final SmsCodeDialog dialog = codeDialog == null ? new SmsCodeDialog(this.activity) : codeDialog;
		// Here hideLoading carries the confirm step: an empty code and an invalid code each get
		// their own toast, and only a valid code clears the dialog and runs onConfirm. showLoading
		// and dismissPanel only close the overlay.
		dialog.setCallback(new PayCallback() {
			@Override
			public void showLoading() {
				control.dismissOverlay();
			}

			@Override
			public void hideLoading() {
				if (dialog.getCode().length() == 0) {
					Toast.makeText(activity, ResourceUtil.getString(StringKey.no_confirm_code), Toast.LENGTH_SHORT).show();
				} else if (!dialog.isValid()) {
					Toast.makeText(activity, ResourceUtil.getString(StringKey.wrong_length_confirm_code), Toast.LENGTH_SHORT).show();
				} else {
					dialog.clear();
					onConfirm.run();
				}
			}

			@Override
			public void dismissPanel() {
				control.dismissOverlay();
			}
		});
		// The code request is built for phone with the bindphone type, so each dialog asks for a
		// code for the number it shows.
		HttpLoadThread request = new PayThreadBuilder(this.activity, new HttpLoaderCallback() {
			@Override
			public void callback(int code, JSONObject reply) {
				// Success needs all three conditions: network code 1, a non-null reply, and
				// result_code "0000". The countdown then gets smscodelen, or -1 when the reply
				// lacks it.
				if (code == 1 && reply != null && "0000".equals(reply.optString("result_code"))) {
					dialog.markSent();
					dialog.startCountdown(reply.optInt("smscodelen", -1));
					dialog.showSmsInput();
				} else if (code != -1) {
					String message = CardPayPanel.replyMessage(code, reply);
					Toast.makeText(activity, message == null || message.length() == 0
							? ResourceUtil.getString(StringKey.request_sms_failed) : message, Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					dialog.reset();
				}
			}
		}).build(phone, PayRequestType.bindphone, this.merchantInfo.name, this.merchantInfo.value);
		// The request is attached before prepare and show, and it is started only after the dialog
		// is on the overlay, so no reply can arrive before the dialog is shown.
		dialog.setLoadThread(request);
		dialog.prepare();
		dialog.setPhone(phone);
		dialog.setCancelable(true);
		this.control.addOverlayView(dialog, true);
		dialog.clearInput();
		dialog.show();
		request.start();
		return dialog;
	}

	final void submitChange(final String newPhone, String oldCode, String newCode) {
		// The loading state goes up before the request, and the callback always closes it with
		// dismissOverlay, whatever the outcome.
		this.control.showLoading();
		// The parameters are signed together with the merchant info. The keys carry the new phone,
		// the code sent to the old phone and the code sent to the new one.
		new HttpCreater().create(this.activity, HttpRequestMode.POST,
				"https://api.paygate.example/securePay/changeBindPhone",
				CardPayPanel.signedParams(this.merchantInfo, "bindphone", newPhone, "old_smscode", oldCode, "smscode", newCode),
				null, new HttpLoaderCallback() {
					@Override
					public void callback(int code, JSONObject reply) {
						control.dismissOverlay();
						// Only full success updates orderInfo, redraws the label and empties the
						// input. toastReply runs for every outcome, so failures are reported as
						// well.
						if (code == 1 && reply != null && "0000".equals(reply.optString("result_code"))) {
							orderInfo.bindPhone = newPhone;
							showPhone();
							phoneInput.setText("");
						}
						CardPayPanel.toastReply(activity, code, reply);
					}
				}).start();
	}

	public final View getView() {
		return this.rootLayout;
	}

	/**
	 * Closes the page, and a code dialog still open over it.
	 */
	public final void hide() {
		// Each dialog field stays null until startChange has opened that dialog, hence the checks.
		if (this.messageDialog != null) {
			this.messageDialog.clear();
		}
		if (this.changeMobileDialog != null) {
			this.changeMobileDialog.clear();
		}
		this.control.dismissOverlay();
		// Reports this page's class name and 0 to the control, which closes the page.
		this.control.onPageResult(CreditPayPanel.class.getName(), 0);
	}
}
