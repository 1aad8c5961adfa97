/*
 * Passes an HTTP result code and JSON body to the credit page's result handler. Afterwards it
 * enables the given view again so it can be clicked once more.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class RequestCallback implements HttpLoaderCallback {
	final CreditPayPage page;
	final View view;

	RequestCallback(CreditPayPage page, View view) {
		this.page = page;
		this.view = view;
	}

	@Override
	public final void callback(int result, JSONObject json) {
		page.handlePayResult(result, json);
		view.setEnabled(true);
	}
}
