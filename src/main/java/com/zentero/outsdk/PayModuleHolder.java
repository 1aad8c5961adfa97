/*
 * Builds a root layout and one instance of each payment module, all sharing the same activity,
 * session data and controller callback. The modules are kept in public fields for the page code to
 * choose from. The order, title view, content parameters and text are also held here, and the
 * constructor leaves them unset for callers to fill in.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PayModuleHolder
{
    public Activity activity;
    public AlipayMode alipayModule;
    public CardPayModule cardModule;
    public MainPage mainModule;
    public SmsPayLayout smsModule;
    public JCardContentView jcardModule;
    public QcoinMode qcoinModule;
    public PaypalmPayView paypalmModule;
    public CreditPayView creditModule;
    public DebitExpressMode debitExpressModule;
    public UnpayMode unpayModule;
    public EditPayModule editPayModule;
    public PayPageLayout payPageModule;
    public CreditPayPage creditPayPageModule;
    /**
     * Kept only to hand to the modules during construction.
     */
    private NameValue session;
    private PayVerticalControl callback;
    public OrderInfo order;
    public RelativeLayout root;
    /**
     * titleView text
     */
    public TextView titleView;
    public RelativeLayout.LayoutParams contentParams;
    public String text;

    public PayModuleHolder(Activity activity, NameValue session, PayVerticalControl callback)
    {
        this.activity = activity;
        this.session = session;
        this.callback = callback;

        root = new RelativeLayout(this.activity);
        root.setBackgroundColor(0xffffffff);

        alipayModule = new AlipayMode(this.activity, this.session, this.callback);
        // All modules are built eagerly here, so each one exists before any of them is shown.
        cardModule = new CardPayModule(this.activity, this.session, this.callback);
        mainModule = new MainPage(this.activity, this.session, this.callback);
        smsModule = new SmsPayLayout(this.activity, this.session, this.callback);
        jcardModule = new JCardContentView(this.activity, this.session, this.callback);
        qcoinModule = new QcoinMode(this.activity, this.session, this.callback);
        paypalmModule = new PaypalmPayView(this.activity, this.session, this.callback);
        // The credit module is the only one built without the session, so it is handed over here.
        creditModule = new CreditPayView(this.activity, this.callback);
        creditModule.payInfo = this.session;
        debitExpressModule = new DebitExpressMode(this.activity, this.session, this.callback);
        unpayModule = new UnpayMode(this.activity, this.session, this.callback);
        editPayModule = new EditPayModule(this.activity, this.session, this.callback);
        payPageModule = new PayPageLayout(this.activity, this.session, this.callback);
        creditPayPageModule = new CreditPayPage(this.activity, this.session, this.callback);
    }

    /**
     * Whether the order amount is within the limit.
     */
    public final boolean isAmountWithinLimit()
    {
        // Requires order to be set with numeric amount and balance strings, otherwise this throws.
        // For example, amount "30" and balance "50" give true, and equal values also give true.
        return ((Float.parseFloat(this.order.amount)) <= (Float.parseFloat(this.order.balance)));
    }
}
