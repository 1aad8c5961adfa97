/*
 * RelativeLayout tied to a MainPage that keeps the default touch interception but logs each result
 * under ModuleMsgPay.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

public final class InterceptRelativeLayout extends RelativeLayout {
	final MainPage parent;

	public InterceptRelativeLayout(MainPage mainPage, Context context) {
		super(context);
		this.parent = mainPage;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// The superclass result is returned unchanged, so logging does not alter which view gets
		// the touch.
		boolean result = super.onInterceptTouchEvent(event);
		LogUtil.d("ModuleMsgPay", "onInterceptTouchEvent = " + result);
		return result;
	}
}
