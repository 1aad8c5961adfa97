package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

final class CardItemClickListener
	implements AdapterView.OnItemClickListener
{
	final CreditPayPage page;

	CardItemClickListener(CreditPayPage page)
	{
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// select may leave selectedIndex at -1. In that case the form stays as it is.
		this.page.cardList.select(position);
		if (this.page.cardList.selectedIndex != -1)
		{
			// Picking a saved card shows the "other card" row again and hides the entry form.
			this.page.addCardLayout.setVisibility(View.VISIBLE);
			this.page.setFormVisible(false);
			this.page.hideLimitLayout();
		}
	}
}
