/*
 * Forwards WebView load events to the WAP page: a page start sets its loading state and a page
 * finish clears it.
 */
package com.zentero.outsdk;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentero.outsdk.payview.page.WapPayPage;

/**
 * Shows the title bar's spinner in place of the close button while a page of the WAP pay page
 * loads.
 */
public final class PayWebViewClient extends WebViewClient {
	final WapPayPage page;

	public PayWebViewClient(WapPayPage page) {
		this.page = page;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// super runs first so the default WebViewClient handling comes before the title-bar
		// change.
		super.onPageStarted(view, url, favicon);
		this.page.setLoading(true);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.page.setLoading(false);
	}
}
