/*
 * Returns a fresh, unstarted HttpLoadThread on every call, so each request needs its own create
 * call; the thread's clone serves repeats.
 */
package com.zentero.framework;

import android.content.Context;

import java.util.Map;

/**
 * Builds the request thread; the caller starts it. Every request is posted as a form field, so the
 * mode and the unused argument change nothing.
 */
public final class HttpCreater {

    public HttpLoadThread create(Context context, HttpRequestMode mode, String url, Map params,
            Object unused, HttpLoaderCallback callback) {
        return new HttpLoadThread(context, url, params, callback);
    }
}
