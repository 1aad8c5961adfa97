/*
 * Handles the reply to an SMS code request started from PayMainPage. Network failures (2, 3, 5, 4)
 * toast a message, then close and reset the dialog if it is showing. A status 1 reply is parsed.
 * result_code 0000 starts the countdown and code entry in the shown dialog. Any other result
 * toasts the server message and closes the dialog.
 */
package com.zentero.outsdk;

import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsRequestCallback implements HttpLoaderCallback {
    final PayMainPage page;

    SmsRequestCallback(PayMainPage mainPage) {
        this.page = mainPage;
    }

    public final void callback(int net, JSONObject result) {
        String info = null;
        if (net == 2) {
            Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.net_io), Toast.LENGTH_SHORT).show();
            if (this.page.smsDialog != null && this.page.smsDialog.isShown()) {
                this.page.smsDialog.dismiss();
                this.page.smsDialog.reset();
            }
        } else if (net == 3) {
            Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.net_timeout), Toast.LENGTH_SHORT).show();
            if (this.page.smsDialog != null && this.page.smsDialog.isShown()) {
                this.page.smsDialog.dismiss();
                this.page.smsDialog.reset();
            }
        } else if (net == 5) {
            Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.net_ex), Toast.LENGTH_SHORT).show();
            if (this.page.smsDialog != null && this.page.smsDialog.isShown()) {
                this.page.smsDialog.dismiss();
                this.page.smsDialog.reset();
            }
        } else if (net == 4) {
            Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.net_nullpointer), Toast.LENGTH_SHORT).show();
            if (this.page.smsDialog != null && this.page.smsDialog.isShown()) {
                this.page.smsDialog.dismiss();
                this.page.smsDialog.reset();
            }
        } else if (net != -1) {
            if (net == 1 && result != null) {
                String res = null;
                int smscodelen = -1;
                // getString and getInt throw on a missing key, so reading stops at the first
                // missing key and later fields keep their defaults. A reply without result_msg
                // leaves info null and smscodelen -1. One without result_code leaves res null and
                // takes the failure path.
                try {
                    res = result.getString("result_code");
                    info = result.getString("result_msg");
                    smscodelen = result.getInt("smscodelen");
                    LogUtil.v("MainPage", "requestSMSCode, smscodelen is : " + smscodelen);
                } catch (JSONException e) {
                    LogUtil.e("MainPage", "JSONException", e);
                }
                String remsg = ResourceUtil.getString(StringKey.request_sms_failed);
                // A missing or empty result_msg is replaced by the generic request-failed text.
                if (info == null || info.equals("")) {
                    info = remsg;
                }
                // Success returns on both paths; when the dialog is not showing, only the success
                // toast appears.
                if (res != null && "0000".equals(res)) {
                    LogUtil.v("MainPage", "短信申请成功");
                    Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.request_sms_success), Toast.LENGTH_SHORT).show();
                    if (this.page.smsDialog != null && this.page.smsDialog.isShown()) {
                        this.page.smsDialog.markSent();
                        SmsCodeDialog smsCodeDialog = this.page.smsDialog;
                        // Called on the shown dialog; smscodelen is passed as
                        // read, -1 if absent.
                        smsCodeDialog.startCountdown(smscodelen);
                        this.page.smsDialog.showSmsInput();
                        return;
                    }
                    return;
                }
                // Failure: the server's message, or the fallback text, is shown, then a showing
                // dialog is dismissed and reset.
                Toast.makeText(this.page.activity, info, Toast.LENGTH_SHORT).show();
                if (this.page.smsDialog != null && this.page.smsDialog.isShown()) {
                    this.page.smsDialog.dismiss();
                    this.page.smsDialog.reset();
                }
            }
        }
    }
}
