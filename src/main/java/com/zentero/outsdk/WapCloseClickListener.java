/*
 * Holds the page and forwards each click to notifyResult, touching neither the web history nor
 * paySucceeded.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.outsdk.payview.page.WapPayPage;

/**
 * The WAP pay page's close button: reports the result at once.
 */
public final class WapCloseClickListener implements View.OnClickListener {
	final WapPayPage page;

	public WapCloseClickListener(WapPayPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		this.page.notifyResult();
	}
}
