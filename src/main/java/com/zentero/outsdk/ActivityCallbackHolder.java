/*
 * Pairs an Activity with an HttpLoaderCallback in two public mutable fields set by the
 * constructor.
 */
package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpLoaderCallback;

public final class ActivityCallbackHolder {
	public Activity activity;
	public HttpLoaderCallback callback;

	public ActivityCallbackHolder(Activity ac, HttpLoaderCallback h) {
		this.activity = ac;
		this.callback = h;
	}
}
