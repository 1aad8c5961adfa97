/*
 * Runs one HTTP request on a background thread. run() serialises params to a JSON object, posts
 * it, parses the reply and maps the outcome to a numeric code. It then posts the callback to the
 * main looper, so the callback always runs on the UI thread. The cancelled flag is volatile
 * because it may be set from another thread while run() is busy. It is checked only at delivery,
 * so a cancelled request still completes over the network.
 */
package com.zentero.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentero.outsdk.NetworkClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the parameters as JSON through NetworkClient and hands the parsed reply to the callback on
 * the main looper. The system property outsdk.server (e.g. http://127.0.0.1:8080), when set,
 * replaces the scheme and host of the URL. After cancel() nothing is delivered.
 */
public class HttpLoadThread extends Thread {
    private final Context context;
    private final String url;
    private final Map params;
    private final HttpLoaderCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    HttpLoadThread(Context context, String url, Map params, HttpLoaderCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * A new thread for the same request (a thread starts once); the SMS dialog's resend uses it.
     */
    @Override
    public HttpLoadThread clone() {
        return new HttpLoadThread(context, url, params, callback);
    }

    @Override
    public void run() {
        int code;
        JSONObject body = null;
        String server = System.getProperty("outsdk.server");
        String target = server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
        try {
            String reply = new NetworkClient(context).post(new JSONObject(params).toString(), target);
            if (reply == null) {
                // NetworkClient logs its I/O errors (timeouts among them) and answers null.
                code = 2;
            } else {
                // A reply that is not a JSON object throws JSONException here and ends as code 5,
                // not 1.
                body = new JSONObject(reply);
                code = 1;
            }
        } catch (NullPointerException e) {
            LogUtil.e("HttpLoadThread", "NullPointerException", e);
            code = 4;
        } catch (Exception e) {
            LogUtil.e("HttpLoadThread", "Exception", e);
            code = 5;
        }
        final int result = code;
        final JSONObject reply = body;
        // The callback is posted even for a cancelled request; the check runs on the main thread,
        // so a cancel made before delivery still suppresses the callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.callback(result, reply);
                }
            }
        });
    }
}
