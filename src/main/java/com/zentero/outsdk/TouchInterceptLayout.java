/*
 * Layout for the JCard page that hides the page's tip on every touch it sees, while keeping the
 * default intercept decision.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

public final class TouchInterceptLayout extends RelativeLayout {

	final JCardContentView page;

	public TouchInterceptLayout(JCardContentView page, Context context) {
		super(context);
		this.page = page;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		page.hideTip();
		// Returning the superclass result leaves child views receiving touches as usual.
		final boolean result = super.onInterceptTouchEvent(ev);
		LogUtil.d("JCardContentView", "onInterceptTouchEvent = " + result);
		return result;
	}

}
