/*
 * Confirmation handler for the SMS dialog opened by PayMainPage.startPayment; it carries the
 * unbound card's details. When a code has been entered, it builds a CreditPayRequest whose result
 * goes to HttpResultForwarder. It then fills the request's params with card and device data and
 * asks DeviceInfo for a location. LocationReadyCallback receives the prepared request and
 * continues from there.
 */
package com.zentero.outsdk;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

final class UnbindPayListener implements PayCallback {
    final PayMainPage page;

    final String phone;
    final String bindId;
    final String cardNo;
    final String cardPhone;
    final String cardExpire;
    final String cvv2;

    UnbindPayListener(PayMainPage payMainPage, String phone, String bindId, String cardNo, String cardPhone, String cardExpire, String cvv2) {
        this.page = payMainPage;
        this.phone = phone;

        this.bindId = bindId;
        this.cardNo = cardNo;
        this.cardPhone = cardPhone;
        this.cardExpire = cardExpire;
        this.cvv2 = cvv2;
    }

    /**
     * Only dismisses the current overlay.
     */
    @Override
    public final void showLoading() {
        this.page.pageManager.dismissOverlay();
    }

    @Override
    public final void hideLoading() {
        // An empty code does nothing: no toast is shown and the dialog stays open.
        if (!this.page.smsDialog.getCode().equals("")) {
            CreditPayRequest creditPayRequest = new CreditPayRequest(this.page.activity, new HttpResultForwarder(this));
            this.page.pageManager.dismissOverlay();
            this.page.pageManager.showLoading();

            String bindPhone = this.phone;
            String bindId = this.bindId;
            String cardNo = this.cardNo;
            String cardPhone = this.cardPhone;
            String cardExpire = this.cardExpire;
            String cvv2 = this.cvv2;
            // session.name is sent as the token parameter.
            String appCode = this.page.session.name;

            creditPayRequest.params = new HashMap();
            creditPayRequest.params.put("bank_code", "CREDIT_QUICKPAY");
            creditPayRequest.params.put("bindphone", bindPhone);
            creditPayRequest.params.put("pay_type", "unbindpay");
            creditPayRequest.params.put("cardphone", cardPhone);//信用卡预留手机号
            // bindid is sent only when non-empty; every other card field is put as given, and
            // HashMap accepts a null value.
            if (!TextUtils.isEmpty(bindId)) {
                creditPayRequest.params.put("bindid", bindId);
            }
            creditPayRequest.params.put("cardno", cardNo);//信用卡号
            creditPayRequest.params.put("cardexpire", cardExpire);//信用卡有效期
            creditPayRequest.params.put("cvv2", cvv2);//信用卡验证码
            String version_name = Build.VERSION.SDK_INT + "";
            creditPayRequest.params.put("os_version", version_name);
            creditPayRequest.params.put("token", appCode);
            // ts is the current time in milliseconds as a decimal string; version joins the two
            // SDK versions with a V between them.
            creditPayRequest.params.put("ts", System.currentTimeMillis() + "");
            creditPayRequest.params.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
            // The request is not started here; the location callback gets both this listener and
            // the prepared request.
            new DeviceInfo(this.page.activity).requestLocation(new LocationReadyCallback(this, creditPayRequest));
        }
    }

    @Override
    public final void dismissPanel() {
    }
}
