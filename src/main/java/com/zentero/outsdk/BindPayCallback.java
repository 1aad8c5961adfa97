/*
 * Hands the bound-card pay response code and JSON to the page's result handling, then sets the
 * view passed in at construction back to enabled.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class BindPayCallback
	implements HttpLoaderCallback
{
	final CreditPayPage page;
	final View view;

	BindPayCallback(CreditPayPage page, View view)
	{
		this.page = page;
		this.view = view;
	}

	public final void callback(int code, JSONObject result)
	{
		this.page.handlePayResult(code, result);
		this.view.setEnabled(true);
	}
}
