/*
 * Click handler that closes the overlay and shows the card payment panel, kept in resultPage,
 * inside the page host.
 */
package com.zentero.outsdk;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener {
	final PayVerticalControl owner;

	ShowPanelClickListener(PayVerticalControl c) {
		owner = c;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissOverlay();
		// Built once from the pendingView of that moment and reused on later clicks.
		if (owner.resultPage == null) {
			owner.resultPage = new CardPayPanel(owner.activity, owner.merchantInfo, owner.pendingView, owner);
		}
		owner.pageHost.showView(owner.resultPage.getView());
	}

}
