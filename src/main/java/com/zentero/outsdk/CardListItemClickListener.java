/*
 * Routes a tap on a saved card to the credit page it was built with, so the page's list and its
 * layouts change together.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

public final class CardListItemClickListener implements AdapterView.OnItemClickListener {
	final CreditPayPage page;
	public CardListItemClickListener(CreditPayPage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		page.cardList.select(i);
		// select may leave selectedIndex at -1. Only a real selection shows addCardLayout and
		// hides the form and the limit layout.
		if (page.cardList.selectedIndex != -1) {
			page.addCardLayout.setVisibility(View.VISIBLE);
			page.setFormVisible(false);
			page.hideLimitLayout();
		}
	}
}
