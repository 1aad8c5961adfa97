/*
 * Stops the dialog's countdown first, then asks its listener to show the loading view.
 */
package com.zentero.outsdk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	final SmsCodeDialog owner;

	CloseClickListener(SmsCodeDialog owner)
	{
		this.owner = owner;
	}


	@Override
	public final void onClick(View view)
	{
		owner.stopCountdown();
		owner.listener.showLoading();
	}
}
