/*
 * Root layout of the card form. It hides the tip on every touch that passes through it and returns
 * the default interception result unchanged.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

public final class CardModuleLayout extends RelativeLayout
{
	final CardPayModule module;

	public CardModuleLayout(CardPayModule cardPayModule, Context context) {
		super(context);
		module = cardPayModule;
	}


	@Override
	public final boolean onInterceptTouchEvent(MotionEvent motionevent)
	{
		module.hideTip();
		boolean flag = super.onInterceptTouchEvent(motionevent);
		LogUtil.d("ModuleCard", "onInterceptTouchEvent = " + flag);
		return (flag);
	}
}
