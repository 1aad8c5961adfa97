/*
 * Starts a mobile wallet payment from a button click. It disables the button and asks AlipayPayer
 * for a payment string, stopping early if none comes back. Otherwise it shows loading and posts a
 * signed order request whose reply goes to MobilePayCallback. The callback, not this class,
 * re-enables the button once the request ends.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpRequestMode;

import java.util.HashMap;

public final class MobilePayClickListener implements View.OnClickListener {
    final AlipayMode page;
    final TextView button;

    public MobilePayClickListener(final AlipayMode alipaymode, TextView zfbBtn) {
        this.page = alipaymode;
        this.button = zfbBtn;
    }

    @Override
    public final void onClick(View v) {
        this.button.setEnabled(false);
        Activity activity = this.page.activity;
        AlipayPayer alipayPayer = new AlipayPayer(activity);
        // The Handler is created during the click, on the main thread, so it binds to that
        // thread's looper.
        String getMsg = alipayPayer.pay(new Handler());
        // A null or empty string means there is nothing to pay with: the button is enabled again
        // and no request is sent.
        if (TextUtils.isEmpty(getMsg)) {
            this.button.setEnabled(true);
            return;
        }

        Activity activity2 = this.page.activity;
        MobilePayCallback mobilePayCallback = new MobilePayCallback(this, getMsg);
        ActivityCallbackHolder wrapper = new ActivityCallbackHolder(activity, mobilePayCallback);

        this.page.payController.showLoading();

        Activity activity3 = this.page.activity;
        String appToken = this.page.merchantInfo.name;
        // name is sent as the token parameter; value is used only as the key passed to SignUtil.
        String appCode = this.page.merchantInfo.value;
        HttpCreater creater = new HttpCreater();

        // Every other key goes into the map before signing, so the map SignUtil receives has no
        // sign entry yet.
        HashMap hashMap = new HashMap();               //请求参数
        hashMap.put("bank_code", "MOBILE_ZFB");
        hashMap.put("os_version", Build.VERSION.SDK_INT + "");
        hashMap.put("token", appToken);

        hashMap.put("ts", System.currentTimeMillis() + "");
        hashMap.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
        String sign = SignUtil.sign(hashMap, appCode);
        hashMap.put("sign", sign);
        // start() runs the request on its own thread; the holder built from the activity and
        // MobilePayCallback supplies the callback that gets the reply.
        creater.create(activity3, HttpRequestMode.POST, "https://api.paygate.example/securePay/payOrder", hashMap, null, wrapper.callback).start();
    }
}
