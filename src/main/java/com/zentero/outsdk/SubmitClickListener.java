/*
 * Validates the card number and password, then sends the card payment request. The checks run in
 * order and stop at the first failure, which is shown as a tip placed by that field's top and
 * right coordinates. The order is: empty number, empty password, number length outside 10–19,
 * password length outside 8–19.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

/**
 * The listener of click submit button
 */
final class SubmitClickListener implements View.OnClickListener
{
    final CardPayModule module;
    final TextView button;

    SubmitClickListener(CardPayModule cardPayModule, TextView localButton)
    {
        this.module = cardPayModule;
        this.button = localButton;
    }

    @Override
    public final void onClick(View v)
    {
        // Values are trimmed first, so input made only of spaces counts as empty.
        if ("".equals(this.module.cardNumberEdit.getText().toString().trim()))
        {
            this.module.showTip(this.module.cardNumberEdit.getTop(),
                    this.module.cardNumberEdit.getRight(),
                    ResourceUtil.getString(StringKey.error_num_none));
        }
        else if ("".equals(this.module.pwdEdit.getText().toString().trim()))
        {
            this.module.showTip(this.module.pwdEdit.getTop(),
                    this.module.pwdEdit.getRight(),
                    ResourceUtil.getString(StringKey.error_pwd_none));
        }
        else if ((this.module.cardNumberEdit.getText().toString().trim().length() < 10)
                || (this.module.cardNumberEdit.getText().toString().trim().length() > 19))
        {
            // Reached when the trimmed number is shorter than 10 or longer than 19 characters, so
            // 9 digits fail and 10 to 19 pass.
            this.module.showTip(this.module.cardNumberEdit.getTop(),
                    this.module.cardNumberEdit.getRight(),
                    ResourceUtil.getString(StringKey.error_num));
        }
        else if ((this.module.pwdEdit.getText().toString().trim().length() < 8)
                || (this.module.pwdEdit.getText().toString().trim().length() > 19))
        {
            this.module.showTip(this.module.pwdEdit.getTop(),
                    this.module.pwdEdit.getRight(),
                    ResourceUtil.getString(StringKey.error_pwd));
        }
        else
        {
            // The button stays disabled, blocking repeat submits, until PayHttpCallback re-enables
            // it when the reply arrives.
            this.button.setEnabled(false);
            // The amount sent is the box's display text as it stands, untrimmed; the entries built
            // in showCardForm end with the unit suffix.
            String amount = this.module.amountSpinner.getText().toString();
            String cardRumber = this.module.cardNumberEdit.getText().toString().trim();
            String cardPwd = this.module.pwdEdit.getText().toString().trim();
            MobileCardPayRequest localMobileCardPayRequest = new MobileCardPayRequest(
                    this.module.activity, new PayHttpCallback(this));
            this.module.callback.showLoading();
            // The session's name and value are passed along with the card data, and the request
            // starts as soon as it is built.
            localMobileCardPayRequest.requestCardPay(amount, cardRumber, cardPwd,
                    this.module.session.name, this.module.session.value).start();
        }
    }
}
