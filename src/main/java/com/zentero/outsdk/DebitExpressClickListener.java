/*
 * Serves as both the click handler and the HTTP callback of the DEBIT_EXPRESS button. onClick
 * disables the button, shows loading on parent.dialog and starts a new PaypalmRequest with this
 * object as its callback. callback always dismisses the overlay first and maps types 2 to 5 to
 * their network error texts.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/**
 * Starts a DEBIT_EXPRESS request through PaypalmRequest on each click, and handles its reply: shows
 * network errors or passes a type-1 reply to handleOrderResponse as DEBIT_EXPRESS.
 */
public final class DebitExpressClickListener implements View.OnClickListener,
		HttpLoaderCallback {
	final DebitExpressMode parent;
	final TextView button;

	public DebitExpressClickListener(DebitExpressMode debitExpressMode, TextView textview) {
		this.parent = debitExpressMode;
		this.button = textview;
	}

	@Override
	public final void onClick(View view) {
		// The button stays disabled until callback re-enables it.
		this.button.setEnabled(false);
		// A new request is made on every click, and none is kept between clicks.
		PaypalmRequest request = new PaypalmRequest(this.parent.activity, this);
		this.parent.dialog.showLoading();
		request.createTask("DEBIT_EXPRESS", this.parent.payInfo.name,
				this.parent.payInfo.value).start();
	}

	/**
	 * Each error type maps to one string key: 2 is IO, 3 is timeout, 4 is null pointer and 5 is a
	 * general exception. Types -1 and other unknown values show nothing.
	 */
	public final void callback(int type, JSONObject jobj) {
		this.parent.dialog.dismissOverlay();
		if (type == 2) {
			this.parent.dialog.showError(ResourceUtil.getString(StringKey.net_io));
		} else if (type == 3) {
			this.parent.dialog.showError(ResourceUtil.getString(StringKey.net_timeout));
		} else if (type == 5) {
			this.parent.dialog.showError(ResourceUtil.getString(StringKey.net_ex));
		} else if (type == 4) {
			this.parent.dialog.showError(ResourceUtil.getString(StringKey.net_nullpointer));
		} else if (type == 1) {
			this.parent.dialog.handleOrderResponse(jobj, "DEBIT_EXPRESS");
		}
		// The button is re-enabled after every outcome, including -1 and unknown types.
		this.button.setEnabled(true);
	}
}
