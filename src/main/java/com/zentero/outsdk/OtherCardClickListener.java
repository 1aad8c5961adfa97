package com.zentero.outsdk;

import android.view.View;

final class OtherCardClickListener
	implements View.OnClickListener
{
	final CreditPayPage page;

	OtherCardClickListener(CreditPayPage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View view)
	{
		// Clearing the selection lets the entry form be used instead of a saved card.
		this.page.cardList.clearSelection();
		view.setVisibility(View.GONE);
		this.page.setFormVisible(true);
		this.page.hideLimitLayout();
	}
}
