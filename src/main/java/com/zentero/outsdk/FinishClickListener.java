/*
 * Click handler that ends the owner's activity, reporting result code 200 to the caller first.
 */
package com.zentero.outsdk;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final PayVerticalControl owner;

	FinishClickListener(PayVerticalControl c) {
		owner = c;
	}
	@Override
	public final void onClick(View v) {
		owner.activity.setResult(200);
		owner.activity.finish();
	}

}
