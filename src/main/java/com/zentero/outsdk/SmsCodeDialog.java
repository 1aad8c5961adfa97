/*
 * The constructor builds the whole view tree, and its final prepare() leaves the code row hidden.
 * The click handlers and dismiss call listener without a null check, so setCallback must come
 * before any click, and setPhone before markSent, or the status ends in "null". markSent,
 * showSmsInput and startCountdown open the code row and start the resend count; getCode and
 * isValid read the row. Change card, dismiss and reset stop the countdown before anything else.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.framework.HttpLoadThread;

import java.util.Timer;

/**
 * The SMS-code dialog of the credit payment, shown on the overlay. The code request (worker) is
 * started by the page; on its reply the input row opens and the resend button counts down
 * (CountdownTask on a timer, WeakOwnerHandler on the main thread) and resends when the count is
 * over. Close, confirm and "change card" go to the PayCallback given to setCallback: showLoading
 * closes, hideLoading confirms the code, dismissPanel returns to the card form.
 */
public final class SmsCodeDialog extends LinearLayout {
	/**
	 * The first value shown; the timer's first run comes a second later.
	 */
	static final int COUNTDOWN_SECONDS = 60;

	/**
	 * Also names the countdown's Timer thread.
	 */
	String tag = "SmsCodeDialog";
	PayCallback listener;
	HttpLoadThread worker;
	/**
	 * stopCountdown drops its pending messages with what 1, so no queued tick updates the button
	 * after a stop.
	 */
	final Handler handler = new WeakOwnerHandler(this);
	/**
	 * volatile so a write on one thread is seen on the other, as the Timer runs its task on its
	 * own thread.
	 */
	volatile int remainingSeconds;
	/**
	 * Null when no countdown runs; each countdown gets a new Timer because a cancelled Timer
	 * cannot schedule again.
	 */
	private Timer timer;
	/**
	 * The code length from the code request's reply, -1 when it gave none.
	 */
	private int codeLength = -1;
	private String phone;
	final ImageView closeView;
	private final TextView statusView;
	private final LinearLayout inputLayout;
	private final EditText codeEdit;
	private final TextView resendView;

	public SmsCodeDialog(Activity activity) {
		super(activity);
		ImageLoader imageLoader = ImageLoader.getInstance(activity);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);
		// The 12 dp padding is reused as the top margin between rows.
		int padding = DensityUtil.dip2px(activity, 12.0F);
		setPadding(padding, padding, padding, padding);

		RelativeLayout header = new RelativeLayout(activity);
		TextView titleView = new TextView(activity);
		titleView.setTextColor(-13421773);
		titleView.setTextSize(18.0F);
		titleView.setText("输入短信验证码");
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		header.addView(titleView, titleParams);
		this.closeView = new ImageView(activity);
		this.closeView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.setImage(this.closeView, "img_close.png");
		this.closeView.setOnClickListener(new CloseClickListener(this));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(activity, 24.0F), DensityUtil.dip2px(activity, 24.0F));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		header.addView(this.closeView, closeParams);
		addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		this.statusView = new TextView(activity);
		this.statusView.setTextColor(-7829368);
		this.statusView.setTextSize(14.0F);
		LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		statusParams.setMargins(0, padding, 0, 0);
		addView(this.statusView, statusParams);

		this.inputLayout = new LinearLayout(activity);
		this.inputLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.codeEdit = new EditText(activity);
		this.codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.codeEdit.setSingleLine();
		this.codeEdit.setTextSize(14.0F);
		this.codeEdit.setTextColor(-13421773);
		this.codeEdit.setHint("验证码");
		this.codeEdit.setBackgroundDrawable(imageLoader.getDrawable("bg_edt.9.png"));
		// Width 0 with weight 1 gives the code field all of the row's width left after the resend
		// button.
		this.inputLayout.addView(this.codeEdit, new LinearLayout.LayoutParams(0,
				DensityUtil.dip2px(activity, 33.5F), 1.0F));
		this.resendView = new TextView(activity);
		this.resendView.setGravity(Gravity.CENTER);
		this.resendView.setTextSize(14.0F);
		this.resendView.setTextColor(Color.WHITE);
		imageLoader.setStateBackground(this.resendView, "btn_nor.9.png", "btn_press.9.png",
				"btn_nor.9.png");
		this.resendView.setOnClickListener(new StartClickListener(this));
		LinearLayout.LayoutParams resendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				DensityUtil.dip2px(activity, 33.5F));
		resendParams.setMargins(DensityUtil.dip2px(activity, 8.0F), 0, 0, 0);
		this.inputLayout.addView(this.resendView, resendParams);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		inputParams.setMargins(0, padding, 0, 0);
		addView(this.inputLayout, inputParams);

		TextView changeView = new TextView(activity);
		changeView.setTextColor(-13013306);
		changeView.setTextSize(14.0F);
		changeView.setText("更换卡信息");
		changeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stops the countdown before leaving so the timer does not keep running behind the
				// card form.
				stopCountdown();
				listener.dismissPanel();
			}
		});
		LinearLayout.LayoutParams changeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		changeParams.setMargins(0, padding, 0, 0);
		addView(changeView, changeParams);

		TextView confirmView = new TextView(activity);
		confirmView.setGravity(Gravity.CENTER);
		confirmView.setTextSize(16.0F);
		confirmView.setTextColor(Color.WHITE);
		confirmView.setText(ResourceUtil.getString(StringKey.confirm));
		imageLoader.setStateBackground(confirmView, "btn_nor.9.png", "btn_press.9.png",
				"btn_nor.9.png");
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirm passes straight to the callback; isValid and getCode are not checked
				// here.
				listener.hideLoading();
			}
		});
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(activity, 40.5F));
		confirmParams.setMargins(0, padding, 0, 0);
		addView(confirmView, confirmParams);
		// Sets the first state: request text shown, code row hidden, codeLength -1.
		prepare();
	}

	public final void setCallback(PayCallback callback) {
		this.listener = callback;
	}

	/**
	 * The code request; the resend button starts a copy of it.
	 */
	public final void setLoadThread(HttpLoadThread loadThread) {
		this.worker = loadThread;
	}

	/**
	 * A cancelable dialog shows its close button.
	 */
	public final void setCancelable(boolean cancelable) {
		// GONE rather than INVISIBLE, so the hidden icon takes no space in the header.
		this.closeView.setVisibility(cancelable ? View.VISIBLE : View.GONE);
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * State before a code request: the request is announced, the input row is hidden.
	 */
	public final void prepare() {
		stopCountdown();
		// -1 makes isValid accept any code until a new length arrives.
		this.codeLength = -1;
		this.statusView.setText(ResourceUtil.getString(StringKey.requesting_sms));
		this.inputLayout.setVisibility(View.GONE);
	}

	public final void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * The code was sent: tells the user to which phone.
	 */
	public final void markSent() {
		this.statusView.setText("验证码已发送至" + this.phone);
	}

	public final void showSmsInput() {
		this.inputLayout.setVisibility(View.VISIBLE);
		// Focus moves to the field so typing can start at once.
		this.codeEdit.requestFocus();
	}

	/**
	 * Starts the resend countdown; codeLength is the length isValid() checks (-1: any).
	 */
	public final void startCountdown(int codeLength) {
		// Stops any running countdown first, so only one Timer runs at a time.
		stopCountdown();
		this.codeLength = codeLength;
		this.remainingSeconds = COUNTDOWN_SECONDS;
		// Shows 60 right away, since the schedule below first runs after 1000 ms and then every
		// 1000 ms.
		onCountdown(COUNTDOWN_SECONDS);
		// true makes the Timer thread a daemon, so it does not keep the process alive.
		this.timer = new Timer(this.tag, true);
		this.timer.schedule(new CountdownTask(this), 1000L, 1000L);
	}

	final void onCountdown(int seconds) {
		// Disabled while counting so a resend cannot start early.
		this.resendView.setEnabled(false);
		this.resendView.setText(seconds + "秒后重新获取");
	}

	/**
	 * The count is over: the resend button can be used.
	 */
	final void onTimeout() {
		this.resendView.setEnabled(true);
		this.resendView.setText("重新获取");
	}

	final void stopCountdown() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		// Drops messages with what 1 that earlier ticks already queued.
		this.handler.removeMessages(1);
	}

	/**
	 * Ends the countdown once the code is taken; the entered code stays for the payment.
	 */
	public final void clear() {
		stopCountdown();
	}

	public final void clearInput() {
		this.codeEdit.setText("");
	}

	/**
	 * Closes the dialog (the callback's close).
	 */
	public final void dismiss() {
		stopCountdown();
		// The countdown stops before the callback so it cannot run on after the dialog closes.
		this.listener.showLoading();
	}

	/**
	 * Back to the state before a request, with the input emptied.
	 */
	public final void reset() {
		// prepare runs first, then the input is emptied, so the dialog looks as it did at
		// construction.
		prepare();
		clearInput();
	}

	/**
	 * Fills in a code read from an incoming SMS.
	 */
	public final void setContentMessage(String code) {
		// Replaces whatever the user typed.
		this.codeEdit.setText(code);
	}

	public final String getCode() {
		return this.codeEdit.getText().toString().trim();
	}

	public final boolean isValid() {
		// E.g. with codeLength 6, "12345" fails and "123456" passes; with -1 every input passes,
		// even an empty one.
		return this.codeLength < 0 || getCode().length() == this.codeLength;
	}
}
