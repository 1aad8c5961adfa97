/*
 * Holds the page and forwards each click to goBack; the choice between history and reporting is
 * made in WapPayPage.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.outsdk.payview.page.WapPayPage;

/**
 * The WAP pay page's back button: back in the web history, or at its start the result is reported.
 */
public final class WapBackClickListener implements View.OnClickListener {
	final WapPayPage page;

	public WapBackClickListener(WapPayPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		this.page.goBack();
	}
}
