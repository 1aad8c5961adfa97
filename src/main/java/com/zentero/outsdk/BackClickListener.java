/*
 * Click handler that only closes the overlay of the PayVerticalControl it was given.
 */
package com.zentero.outsdk;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final PayVerticalControl owner;

	BackClickListener(PayVerticalControl c) {
		owner = c;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissOverlay();
	}

}
