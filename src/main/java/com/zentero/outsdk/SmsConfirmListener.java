/*
 * Handles the SMS dialog opened by PayMainPage.requestSmsCode. On confirm, which arrives as
 * hideLoading, it checks the entered code, closes the dialog, shows loading and asks DeviceInfo
 * for a location. The chosen LocationListener then sends the payment through the stored
 * CreditPayRequest. dismissPanel switches the credit pay page into a paying state bound to the
 * stored card.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.Toast;

final class SmsConfirmListener implements PayCallback {
    final PayMainPage page;
    /**
     * Set from isAuto; it picks which LocationListener sends the payment.
     */
    final boolean needsLocation;

    final PayInfo card;
    final CreditPayRequest request;

    SmsConfirmListener(PayMainPage office, PayInfo bank, boolean isAuto, CreditPayRequest payRequest) {
        this.page = office;
        this.card = bank;
        this.needsLocation = isAuto;
        this.request = payRequest;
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
        // Checks run in order: an empty code gets one toast, a code the dialog rejects as invalid
        // gets the wrong-length toast, and only a valid code goes on. Both failing cases leave the
        // dialog open.
        if (this.page.smsDialog.getCode().equals("")) {
            Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.no_confirm_code), Toast.LENGTH_SHORT).show();
        } else if (!this.page.smsDialog.isValid()) {
            Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.wrong_length_confirm_code), Toast.LENGTH_SHORT).show();
        } else {
            this.page.smsDialog.clear();
            this.page.pageManager.dismissOverlay();
            this.page.pageManager.showLoading();
            // true sends with the SMS code call, false with the avoid-amount call; both listeners
            // read the code from the shared dialog when the location arrives.
            if (this.needsLocation) {
                new DeviceInfo(this.page.activity).requestLocation(new LocationSmsCallback(this));
            } else {
                new DeviceInfo(this.page.activity).requestLocation(new FallbackSmsCallback(this));
            }
            if (!this.page.smsDialog.getCode().equals("")) {
                this.page.smsDialog.clear();
                this.page.pageManager.dismissOverlay();
                this.page.pageManager.showLoading();
            }
        }
    }

    @Override
    public final void dismissPanel() {
        this.page.pageManager.dismissOverlay();
        // Reaches the credit pay page through the controller's bank module and marks it paying
        // with this listener's card, which may be null.
        CreditPayPage creditPayPage = this.page.pageManager.payController.bankView.creditPayPageModule;
        PayInfo creditCard = this.card;
        creditPayPage.isPaying = true;
        creditPayPage.selectedCard = creditCard;
        // The card list is hidden only when it exists and is on screen.
        if (creditPayPage.cardListLayout != null && creditPayPage.cardListLayout.isShown()) {
            creditPayPage.cardListLayout.setVisibility(View.GONE);
        }
        creditPayPage.setFormVisible(true);
        creditPayPage.hideLimitLayout();
        // With a card, its url is shown after the masked prefix and locked, and the phone field is
        // opened. Without one, all four inputs are locked. The bind phone field is shown either
        // way.
        if (creditPayPage.selectedCard != null) {
            creditPayPage.cardNumEdit.setText(ResourceUtil.getString(StringKey.hide_card_id) + creditPayPage.selectedCard.url);
            creditPayPage.cardNumEdit.setEnabled(false);
            creditPayPage.cardPhoneEdit.setHint(ResourceUtil.getString(StringKey.tip_credit_phone));
            creditPayPage.cardPhoneEdit.setEnabled(true);
            creditPayPage.bindPhoneEdit.setVisibility(View.VISIBLE);
            return;
        }
        creditPayPage.cardNumEdit.setEnabled(false);
        creditPayPage.cardPhoneEdit.setEnabled(false);
        creditPayPage.expiryDateEdit.setEnabled(false);
        creditPayPage.lastNumEdit.setEnabled(false);
        creditPayPage.bindPhoneEdit.setVisibility(View.VISIBLE);
    }
}
