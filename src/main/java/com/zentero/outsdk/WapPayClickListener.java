/*
 * Starts a WAP wallet order from a button: the button is disabled, loading is shown, and a signed
 * POST is sent whose reply WapPayCallback handles. There is no wallet step first, unlike
 * MobilePayClickListener, so the request always goes out.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpRequestMode;

import java.util.HashMap;

public final class WapPayClickListener implements View.OnClickListener {
    final PayPageLayout page;
    final TextView button;

    public WapPayClickListener(final PayPageLayout wapPayLayout, TextView btn) {
        this.page = wapPayLayout;
        this.button = btn;
    }

    @Override
    public final void onClick(View v) {
        // Stays disabled until WapPayCallback re-enables it, so repeated taps cannot send a second
        // order meanwhile.
        this.button.setEnabled(false);
        Activity activity = this.page.activity;
        WapPayCallback wapPayCallback = new WapPayCallback(this);
        ActivityCallbackHolder holder = new ActivityCallbackHolder(activity, wapPayCallback);

        this.page.pageManager.showLoading();

        Activity activity2 = this.page.activity;
        // session.name is the token parameter; session.value is used only as SignUtil's key.
        String appToken = this.page.session.name;
        String appCode = this.page.session.value;
        HttpCreater creater = new HttpCreater();
        HashMap hashMap = new HashMap();                          //请求参数
        hashMap.put("bank_code", "WAP_ZFB");
        hashMap.put("os_version", Build.VERSION.SDK_INT + "");
        hashMap.put("token", appToken);

        hashMap.put("ts", System.currentTimeMillis() + "");
        hashMap.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
        // The signature is computed over the map before sign itself is added, then sent as one
        // more parameter.
        String sign = SignUtil.sign(hashMap, appCode);
        hashMap.put("sign", sign);
        creater.create(activity2, HttpRequestMode.POST, "https://api.paygate.example/securePay/payOrder", hashMap, null, holder.callback).start();
    }
}
