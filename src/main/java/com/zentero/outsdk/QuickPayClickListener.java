/*
 * Opens the CREDIT_QUICKPAY payment note through the credit page's pay controller on click.
 */
package com.zentero.outsdk;

import android.view.View;

final class QuickPayClickListener implements View.OnClickListener {
	final CreditPayPage page;
	
	QuickPayClickListener(CreditPayPage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(View v) {
		page.callback.payController.showPayNote("CREDIT_QUICKPAY");
	}
}
