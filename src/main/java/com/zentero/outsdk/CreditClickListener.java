/*
 * Starts a CREDIT_EXPRESS order request when its button is tapped, using the pay view's activity,
 * dialog and payInfo.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

public final class CreditClickListener implements View.OnClickListener {
	final CreditPayView parent;
	final TextView button;

	public CreditClickListener(CreditPayView creditpayview, TextView textview) {
		this.parent = creditpayview;
		this.button = textview;
	}

	@Override
	public final void onClick(View view) {
		// Stays disabled until CreditCallback re-enables it, which blocks duplicate requests while
		// one is running.
		this.button.setEnabled(false);
		PaypalmRequest localCreditHandler = new PaypalmRequest(
				this.parent.activity, new CreditCallback(this));
		this.parent.dialog.showLoading();
		localCreditHandler.createTask("CREDIT_EXPRESS", this.parent.payInfo.name,
				this.parent.payInfo.value).start();
	}
}
