/*
 * Starts a clone of the dialog's worker on each click, leaving the stored worker itself unstarted;
 * any exception is logged under the dialog's tag.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.LogUtil;

final class StartClickListener implements View.OnClickListener
{
	final SmsCodeDialog owner;

	StartClickListener(SmsCodeDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view)
	{
		try
		{
			owner.worker.clone().start();
		}
		catch (Exception e)
		{
			LogUtil.e(owner.tag, "Exception", e);
		}
	}
}
