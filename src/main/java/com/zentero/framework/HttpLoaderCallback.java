/*
 * The body is null for every code but 1, as HttpLoadThread delivers it.
 */
package com.zentero.framework;

import org.json.JSONObject;

/**
 * Receives a request's outcome on the UI thread. code: 1 reply (body is the parsed reply), 2 I/O
 * error, 3 timeout, 4 null pointer, 5 other exception, -1 cancelled.
 */
public interface HttpLoaderCallback {
    void callback(int code, JSONObject body);
}
