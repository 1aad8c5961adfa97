/*
 * Click handler that closes the overlay and shows the CreditPayPanel, kept in orderPage, inside
 * the page host.
 */
package com.zentero.outsdk;

import android.view.View;

final class ShowSecondPanelClickListener implements View.OnClickListener {
	final PayVerticalControl owner;

	ShowSecondPanelClickListener(PayVerticalControl c) {
		owner = c;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissOverlay();
		// Created only on the first click; later clicks reuse it with the order it was built from.
		if (owner.orderPage == null) {
			owner.orderPage = new CreditPayPanel(owner.activity, owner.merchantInfo, owner.pendingView, owner);
		}
		owner.pageHost.showView(owner.orderPage.getView());
	}

}
