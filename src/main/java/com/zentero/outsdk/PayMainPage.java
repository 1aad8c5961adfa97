/*
 * Builds and owns the main payment screen and drives its SMS code dialogs. The constructor
 * assembles a title bar, a hidden drop-down menu, a deal info strip and a body with a channel list
 * beside the bank module, all inside rootLayout. startPayment and requestSmsCode share one lazily
 * created SmsCodeDialog and one SmsRequestCallback. Each binds its own PayCallback to the dialog,
 * shows the dialog as an overlay, then starts the SMS request thread. showPayNote reuses one note
 * dialog, and getPayModes turns a comma list of pay codes into an ordered map.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;

import java.util.LinkedHashMap;

public final class PayMainPage {
    public Activity activity;
    public PayViews dealInfoView;

    public LinearLayout bottomLayout;
    public ChannelListView cardView;
    public PayModuleHolder bankView;
    public ListView payModeList;
    public TitleBar titleBar;
    public RelativeLayout rootLayout;
    /**
     * Drop-down panel with three children in order: bank text (0), divider image (1) and account
     * text (2). It is never added to rootLayout here; MenuToggleClickListener adds it.
     */
    LinearLayout menuLayout;
    public PayVerticalControl pageManager;
    public ImageLoader resourceLoader;
    public ListView cardList;
    public ListView simCardList;
    public ListView amountListView;
    /**
     * Merchant pair from the constructor; both name and value go into each SMS request thread, and
     * the pay callbacks read value and name again.
     */
    NameValue session;
    /**
     * Created on the first showPayNote call and reused on every later one.
     */
    public ErrorDialog confirmDialog;
    /**
     * Created on the first startPayment or requestSmsCode call and shared by both; its callback
     * and load thread are replaced on every call.
     */
    public SmsCodeDialog smsDialog;
    /**
     * One instance serves both SMS request paths, so each reply acts on whatever smsDialog holds
     * at that moment.
     */
    private HttpLoaderCallback loaderCallback = new SmsRequestCallback(this);

    /**
     * Builds every view in one pass. IDs are generated before any rule refers to them, because
     * addRule stores the anchor ID's int value at the moment it is called.
     */
    public PayMainPage(Activity activity, NameValue merchantInfo, PayVerticalControl MobilePaymentsdk1) {
        this.activity = activity;
        this.pageManager = MobilePaymentsdk1;
        this.resourceLoader = ImageLoader.getInstance(activity);
        this.session = merchantInfo;

        // Left icon: a pressable 55.5 by 32.5 dp area with a 24 by 22.5 dp back image centred in
        // it; the right icon below is built the same way with the menu image.
        RelativeLayout leftIcon = new RelativeLayout(this.activity);
        this.resourceLoader.setStateBackground(leftIcon, "", "bg_titlebtn_press.9.png", "");
        leftIcon.setGravity(Gravity.CENTER);
        leftIcon.setId(DensityUtil.generateId());
        leftIcon.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dp(this.activity, 55.5f), DensityUtil.dp(this.activity, 32.5f)));
        ImageView imageView2 = new ImageView(this.activity);
        imageView2.setScaleType(ScaleType.FIT_XY);
        this.resourceLoader.setImage(imageView2, "img_back.png");
        leftIcon.addView(imageView2, new RelativeLayout.LayoutParams(DensityUtil.dp(this.activity, 24.0f), DensityUtil.dp(this.activity, 22.5f)));

        RelativeLayout rightIcon = new RelativeLayout(this.activity);
        this.resourceLoader.setStateBackground(rightIcon, "", "bg_titlebtn_press.9.png", "");
        rightIcon.setGravity(Gravity.CENTER);
        rightIcon.setId(DensityUtil.generateId());
        rightIcon.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dp(this.activity, 55.5f), DensityUtil.dp(this.activity, 32.5f)));
        ImageView imageView3 = new ImageView(this.activity);
        imageView3.setScaleType(ScaleType.FIT_XY);
        this.resourceLoader.setImage(imageView3, "img_menu.png");
        rightIcon.addView(imageView3, new RelativeLayout.LayoutParams(DensityUtil.dp(this.activity, 24.0f), DensityUtil.dp(this.activity, 22.5f)));

        // The title bar's own ID is set next, so the deal strip and the title shade can be placed
        // BELOW it.
        this.titleBar = new TitleBar(this.activity, leftIcon, rightIcon);
        this.titleBar.setId(DensityUtil.generateId());
        // Back opens the exit dialog and the right icon opens the menu panel; the right icon
        // starts hidden.
        this.titleBar.setLeftClickListener(new PageBackClickListener(this));
        this.titleBar.setRightClickListener(new MenuToggleClickListener(this));
        this.titleBar.setRightVisible(false);

        TitleBar titleBar = this.titleBar;
        // The field is still null during construction, so the panel is built here.
        if (menuLayout == null) {
            this.menuLayout = new LinearLayout(this.activity);
            this.menuLayout.setOrientation(LinearLayout.VERTICAL);
            this.resourceLoader.setBackground(menuLayout, "bg_menutop.9.png");
            int dp8 = DensityUtil.dp(this.activity, 8.0f);
            TextView myBankTxt = new TextView(this.activity);
            myBankTxt.setPadding(dp8, dp8, dp8, dp8);
            myBankTxt.setTextSize(16.0f);
            this.resourceLoader.applyTextStyle(myBankTxt);
            myBankTxt.setText(ResourceUtil.getString(StringKey.menu_mybank));
            myBankTxt.setTextColor(-13421773);
            ImageView imageView = new ImageView(this.activity);
            imageView.setScaleType(ScaleType.FIT_XY);
            this.resourceLoader.setBackground(imageView, "img_line.png");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView myAccountTxt = new TextView(this.activity);
            myAccountTxt.setPadding(dp8, dp8, dp8, dp8);
            myAccountTxt.setTextSize(16.0f);
            myAccountTxt.setText(ResourceUtil.getString(StringKey.menu_myacount));
            myAccountTxt.setTextColor(-13421773);
            this.resourceLoader.applyTextStyle(myAccountTxt);
            this.menuLayout.addView(myBankTxt);
            this.menuLayout.addView(imageView, layoutParams);
            this.menuLayout.addView(myAccountTxt);
            // Top-right placement with a 48.5 dp top margin, the title bar's height, so the panel
            // opens just below the bar; MenuToggleClickListener passes these same params on.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams2.setMargins(0, DensityUtil.dp(this.activity, 48.5f), DensityUtil.dp(this.activity, 8.0f), 0);
            this.menuLayout.setLayoutParams(layoutParams2);
        }

        this.rootLayout = new RelativeLayout(this.activity);

        this.dealInfoView = new PayViews(this.activity);

        // The deal strip's PayViews fields are filled in directly here: rootLayout holds
        // bottomLayout, which shows the product label followed by titleView.
        PayViews views = this.dealInfoView;
        views.rootLayout = new LinearLayout(views.activity);
        ImageLoader imageLoader = ImageLoader.getInstance(views.activity);
        views.rootLayout.setBackgroundDrawable(imageLoader.getDrawable("bg_dealinfo.png"));
        views.bottomLayout = new LinearLayout(views.activity);
        TextView txtView1 = new TextView(views.activity);
        txtView1.setTextSize(16.0f);
        txtView1.setText(ResourceUtil.getString(StringKey.tip_product));
        txtView1.setTextColor(-7829368);
        views.titleView = new TextView(views.activity);
        views.titleView.setTextSize(16.0f);
        views.titleView.setTextColor(-13421773);
        // One line only, so a long title cannot grow inside the fixed 35.5 dp strip.
        views.titleView.setSingleLine();

        views.bottomLayout.addView(txtView1);
        views.bottomLayout.addView(views.titleView);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        views.rootLayout.addView(views.bottomLayout, layoutParams3);

        LinearLayout linearLayout = views.rootLayout;
        // This ID anchors both the body and the deal shade through BELOW rules further down.
        linearLayout.setId(DensityUtil.generateId());
        this.cardView = new ChannelListView(this.activity);
        this.cardView.listView.setId(DensityUtil.generateId());
        // The bank module gets the same merchant pair and page manager as this page.
        this.bankView = new PayModuleHolder(this.activity, this.session, this.pageManager);
        this.bankView.root.setId(DensityUtil.generateId());

        // The 48.5 dp title bar is pinned to the top.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp(this.activity, 48.5f));
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        this.rootLayout.addView(titleBar, layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp(this.activity, 35.5f));
        // The 35.5 dp deal strip sits under the title bar.
        layoutParams5.addRule(RelativeLayout.BELOW, titleBar.getId());
        this.rootLayout.addView(linearLayout, layoutParams5);

        // Body: a vertical layout holds a relative layout, and inside that the channel list (wrap
        // width) sits at the left edge.
        LinearLayout linearLayout2 = new LinearLayout(this.activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        linearLayout2.addView(relativeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout relativeLayout2 = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout2.addView(this.cardView.listView, layoutParams6);

        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bank module fills the space to the right of the channel list.
        layoutParams7.addRule(RelativeLayout.RIGHT_OF, this.cardView.listView.getId());
        relativeLayout2.addView(this.bankView.root, layoutParams7);
        relativeLayout.addView(relativeLayout2, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The body takes all remaining space under the deal strip.
        layoutParams8.addRule(RelativeLayout.BELOW, linearLayout.getId());
        this.rootLayout.addView(linearLayout2, layoutParams8);


        // Both shade images are added after the content, so RelativeLayout draws them on top: one
        // just under the title bar, one just under the deal strip.
        ImageView imageView5 = new ImageView(this.activity);
        imageView5.setId(DensityUtil.generateId());
        imageView5.setScaleType(ScaleType.FIT_XY);
        imageView5.setImageDrawable(this.resourceLoader.getDrawable("img_titleshade.png"));
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        this.rootLayout.addView(imageView5, imageParams);
        ImageView imageView1 = new ImageView(this.activity);
        imageView1.setId(DensityUtil.generateId());
        imageView1.setScaleType(ScaleType.FIT_XY);
        imageView1.setImageDrawable(this.resourceLoader.getDrawable("img_dealshade.png"));
        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams10.addRule(RelativeLayout.BELOW, linearLayout.getId());
        this.rootLayout.addView(imageView1, layoutParams10);
    }

    /**
     * type picks a menu child: even values are used as the index, odd ones as index plus one, past
     * the divider. With three children, 0 reaches the bank text and 1 or 2 the account text; -1
     * gives index 0, since -1 % 2 is -1 in Java. Values above 2 reach no child, so getChildAt
     * returns null and setOnClickListener throws.
     */
    public final void setMenuItemListener(int type, View.OnClickListener clickListener) {
        if (type % 2 == 0) {
            this.menuLayout.getChildAt(type).setOnClickListener(clickListener);
        } else {
            this.menuLayout.getChildAt(type + 1).setOnClickListener(clickListener);
        }
    }

    /**
     * Opens the SMS dialog for an unbound card payment; the card details wait in UnbindPayListener
     * until the user confirms the code.
     */
    public final void startPayment(View btn, String phone, String bindId, String cardNo, String cardPhone, String expire, String cvv2) {
        btn.setEnabled(true);
        if (this.smsDialog == null) {
            this.smsDialog = new SmsCodeDialog(this.activity);
        }
        this.smsDialog.setCancelable(false);
        // The SMS request is keyed by phone and carries the session pair; its reply goes to the
        // shared SmsRequestCallback.
        HttpLoadThread loadThread = new PayThreadBuilder(this.activity, this.loaderCallback).build(phone, PayRequestType.pay, this.session.name, this.session.value);
        this.smsDialog.setCallback(new UnbindPayListener(this, phone, bindId, cardNo, cardPhone, expire, cvv2));
        this.smsDialog.setLoadThread(loadThread);
        this.smsDialog.prepare();
        this.smsDialog.setPhone(phone);
        this.smsDialog.setCancelable(false);
        this.pageManager.addOverlayView(this.smsDialog, true);
        this.smsDialog.clearInput();
        this.smsDialog.show();
        // Started only after show(), so any reply finds the dialog already shown;
        // SmsRequestCallback skips markSent and the countdown when the dialog is not shown.
        loadThread.start();
    }

    /**
     * Shows a note overlay for a pay type. The dialog and its one listener are made once; confirm
     * and cancel both just dismiss the overlay.
     */
    public final void showPayNote(String payType) {
        String title = null;
        String content = null;
        if (this.confirmDialog == null) {
            this.confirmDialog = new ErrorDialog(this.activity, null, ResourceUtil.getString(StringKey.confirm), "");
            DialogClickListener listener = new DialogClickListener(this);
            this.confirmDialog.setConfirmListener(listener);
            this.confirmDialog.setCancelListener(listener);
        }
        // Only JCARD, MOBILE_CARD and CREDIT_QUICKPAY set text; any other type, null included,
        // leaves the title and message from the dialog's last use.
        if ("JCARD".equals(payType)) {
            title = ResourceUtil.getString(StringKey.note_jcard);
            content = ResourceUtil.getString(StringKey.note_content_jcard);
        } else if ("MOBILE_CARD".equals(payType)) {
            title = ResourceUtil.getString(StringKey.note_card);
            content = ResourceUtil.getString(StringKey.note_content_card);
        } else if ("CREDIT_QUICKPAY".equals(payType)) {
            title = ResourceUtil.getString(StringKey.note_title_credit);
            content = ResourceUtil.getString(StringKey.note_content_creadit);
        }
        if (title != null && content != null) {
            this.confirmDialog.setTitle(title);
            this.confirmDialog.setMessage(content);
        }
        this.pageManager.addOverlayView(this.confirmDialog, false);
    }

    /**
     * Same flow as startPayment, with three changes: the dialog can be cancelled, confirmation
     * goes to SmsConfirmListener with bank, isAuto and request, and a requesting toast follows the
     * start. code is passed both to the thread builder and as the dialog's phone.
     */
    public final void requestSmsCode(String code, PayInfo bank, CreditPayRequest request, boolean isAuto) {
        if (this.smsDialog == null) {
            this.smsDialog = new SmsCodeDialog(this.activity);
        }
        HttpLoadThread creator = new PayThreadBuilder(this.activity, this.loaderCallback).build(code, PayRequestType.pay, this.session.name, this.session.value);
        this.smsDialog.setCallback(new SmsConfirmListener(this, bank, isAuto, request));
        this.smsDialog.setLoadThread(creator);
        this.smsDialog.prepare();
        this.smsDialog.setPhone(code);
        this.smsDialog.setCancelable(true);
        this.pageManager.addOverlayView(this.smsDialog, true);
        this.smsDialog.clearInput();
        this.smsDialog.show();
        creator.start();
        Toast.makeText(this.activity, ResourceUtil.getString(StringKey.requesting_sms), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the ordered pay mode map; getBanks must not be null, since split would throw. The
     * stored last mode is put first and skipped when the loop meets it, so it stays first.
     * Example: stored MOBILE_ZFB and list WAP_ZFB,MOBILE_ZFB,MMPAY give MOBILE_ZFB, WAP_ZFB,
     * MMPAY. Each value is whatever PayModeMap holds for that code.
     */
    public final LinkedHashMap getPayModes(String getBanks) {
        boolean isMMPayExist = false;
        boolean callPayExist = false;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        String[] payModes = getBanks.split(",");
        // MOBILE_ZFB is used when no last mode has been stored.
        String lastPayMode = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("lastpaymode", "MOBILE_ZFB");
        linkedHashMap.put(lastPayMode, PayModeMap.getPayModes().get(lastPayMode));
        boolean lastTypeExist = false;
        for (String type : payModes) {
            if ("MMPAY".equals(type)) {
                isMMPayExist = true;
            }
            if ("CALLCHARGE_WAP".equals(type)) {
                callPayExist = true;
            }
            if (type.equals(lastPayMode)) {
                lastTypeExist = true;
            } else if (!TextUtils.isEmpty(type)) {
                linkedHashMap.put(type, PayModeMap.getPayModes().get(type));
            }
        }
        // A stored mode that is not in the list is taken out again. Example: stored MOBILE_ZFB
        // with list WAP_ZFB gives just WAP_ZFB.
        if (!lastTypeExist) {
            linkedHashMap.remove(lastPayMode);
        }
        // When both MMPAY and CALLCHARGE_WAP are offered, CALLCHARGE_WAP is dropped and MMPAY is
        // kept.
        if (isMMPayExist && callPayExist) {
            linkedHashMap.remove("CALLCHARGE_WAP");
        }
        return linkedHashMap;
    }
}
