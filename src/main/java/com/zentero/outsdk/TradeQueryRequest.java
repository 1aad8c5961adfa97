/*
 * Plain holder for a tranQry request: both fields are package-visible and set at construction, and
 * the map starts empty.
 */
package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpLoaderCallback;

import java.util.HashMap;

/**
 * Holds what the trade query (tranQry) is sent with: the callback that takes the reply and the
 * extra values of the request (none so far). The activity is not kept.
 */
final class TradeQueryRequest {
	HashMap extras = new HashMap();
	HttpLoaderCallback loaderCallback;

	TradeQueryRequest(Activity activity, HttpLoaderCallback loaderCallback) {
		this.loaderCallback = loaderCallback;
	}
}
