/*
 * Click handler whose action is fixed at construction: with finishAfter true it sets result 200
 * and finishes the owner's activity, otherwise it only closes the overlay.
 */
package com.zentero.outsdk;

import android.view.View;

final class FinishOrBackClickListener implements View.OnClickListener {
	final PayVerticalControl owner;
	final boolean finishAfter;

	FinishOrBackClickListener(PayVerticalControl c, boolean finisha) {
		owner = c;
		finishAfter = finisha;
	}

	@Override
	public final void onClick(View v) {
		if (finishAfter) {
			owner.activity.setResult(200);
			owner.activity.finish();
		} else {
			owner.dismissOverlay();
		}
	}

}
