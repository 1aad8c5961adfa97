/*
 * Runs the vertical payment screen for a host activity. The constructor keeps the launch intent's
 * token and seckey as merchantInfo, and onComplete registers this control with the activity by
 * reflection. onCreateControl then builds the main page and PageHost, shows a loading overlay and
 * starts a signed order request whose response reaches handleOrderResponse. That method verifies
 * the signature and hands payData to the channel chosen by payMode: an external activity, a
 * WapPayPage, or an activity started for result. Results return through onActivityResultControl or
 * onResumeControl and end in showPayResult or showErrorDialog, while all dialogs share
 * pageHost.overlayLayout and onKeyDownControl routes the back key by which view is showing.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.paypalm.pppayment.InitialAct;

import com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface;
import com.zentero.common.ActivityControlInterface;
import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;
import com.zentero.outsdk.payview.page.WapPayPage;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayVerticalControl extends BaseActivityControl implements
        Callback {
    Activity activity;
    private LoadingLayout loadingView;
    /**
     * HTTP threads started by onCreateControl, which also creates the list; onDestroyControl
     * cancels the live ones and clears it.
     */
    private ArrayList loadThreads;
    /**
     * Built in the constructor with this control as its argument, and handed to the order request
     * thread in onCreateControl.
     */
    private HttpLoaderCallback orderCallback;
    public PayMainPage payController;
    /**
     * Set just before the MOBILE_UNPAY activity starts. onResumeControl clears it on the next
     * resume, so the UPOMP result is read once per launch.
     */
    private boolean awaitingUnpayResult;
    private SmsReceiver smsReceiver;
    private ErrorDialog errorDialog, exitDialog;
    private Intent launchIntent;
    /**
     * name holds the launch token and value the seckey. The token is sent in the order request,
     * and the seckey is the key for both SignUtil.sign and SignUtil.verify.
     */
    NameValue merchantInfo;
    private SetPayPasswordPage qcoinPage;
    PageHost pageHost;
    public CardPayPanel resultPage;
    /**
     * Passed to AlipayTask.start in the MOBILE_ZFB branch; stays null unless setAppCode is called.
     */
    private String appCode;
    /**
     * Trade code from the last order response that passed verification; shown on the success page
     * when an external payment returns.
     */
    String merTradeCode;
    private PaySuccessPage payResultView;
    OrderInfo pendingView;
    public CreditPayPanel orderPage;
    private WapPayPage wapZfbPage;
    private WapPayPage wapChargePage;
    private ImageLoader imageLoader;

    /**
     * Only stores state; views, the order request and the SMS receiver wait for onCreateControl.
     * activityControl must also be an Activity, since it is cast.
     */
    public PayVerticalControl(ActivityControlInterface activityControl, Intent data) {
        super(activityControl);
        this.orderCallback = new PayResultCallback(this);

        this.activity = (Activity)activityControl;
        launchIntent = data;

        String hostToken = launchIntent.getStringExtra("token");
        String secKey = launchIntent.getStringExtra("seckey");

        merchantInfo = new NameValue(hostToken, secKey);

        imageLoader = ImageLoader.getInstance(activity);

    }

    /**
     * Looks up setActivityControl(ActivityControlInterface) on the activity's own class and
     * invokes it with this control. getDeclaredMethod does not search superclasses, so the method
     * must be declared on the concrete activity class. Any reflection failure is only logged and
     * leaves the control unregistered.
     */
    @Override
    public final void onComplete() {
        Configuration config = activity.getResources().getConfiguration();
        LogUtil.d("PayVertical", "---" + config);
        try {
            // Registers this control with the host activity.
            Method method = activity.getClass().getDeclaredMethod("setActivityControl",
                    new Class[] {
                        ActivityControlInterface.class
                    });

            method.invoke(activity, new Object[] {
                this
            });

        } catch (SecurityException e) {
            LogUtil.e("PayVertical", e.getMessage(), e);
        } catch (NoSuchMethodException e) {
            LogUtil.e("PayVertical", e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            LogUtil.e("PayVertical", e.getMessage(), e);
        } catch (IllegalAccessException e) {
            LogUtil.e("PayVertical", e.getMessage(), e);
        } catch (InvocationTargetException e) {
            LogUtil.e("PayVertical", e.getMessage(), e);
        }
    }

    /**
     * Puts one view in the shared overlay layout with a transparent background. Does nothing until
     * onCreateControl has set pageHost.
     */
    public final void addViewWithParams(View view, RelativeLayout.LayoutParams params) {
        if (pageHost != null) {
            PageHost host = pageHost;
            if (host.overlayLayout == null) {
                host.overlayLayout = new RelativeLayout(host.activity);
            }
            host.overlayLayout.setBackgroundColor(Color.TRANSPARENT);
            host.overlayLayout.setOnTouchListener(new TransparentOverlayTouchListener(host));
            // The overlay is detached and emptied before the new view goes in. Adding a view that
            // still has a parent throws, and this order also leaves only the latest view in the
            // overlay.
            host.rootContainer.removeView(host.overlayLayout);
            host.overlayLayout.removeAllViews();
            host.overlayLayout.addView(view, params);
            host.rootContainer.addView(host.overlayLayout);
        }
    }

    /**
     * Shows a view as a dialog over the page through the same overlay layout that
     * addViewWithParams uses. isOrder only picks the touch listener, since both branches set the
     * same background. Loading, error and exit views all come through here, so showing one
     * replaces whichever was shown before.
     */
    public final void addOverlayView(View view, boolean isOrder) {
        if (pageHost != null) {
            PageHost host = pageHost;
            if (host.overlayLayout == null) {
                host.overlayLayout = new RelativeLayout(host.activity);
            }
            if (isOrder) {
                host.overlayLayout.setBackgroundColor(-2013265920);
                host.overlayLayout.setOnTouchListener(new ModalOverlayTouchListener(host));
            } else {
                host.overlayLayout.setBackgroundColor(-2013265920);
                host.overlayLayout.setOnTouchListener(new NonModalOverlayTouchListener(host));
            }
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams)view.getLayoutParams();
            if (layoutParams == null) {
                // Default width: three quarters of the shorter screen side, centered.
                int height = ScreenUtil.getHeight(host.activity);
                int width = ScreenUtil.getWidth(host.activity);
                // Example: on a 1080x1920 portrait screen the width is shorter, so dialogWidth is
                // 1080*3/4 = 810; on 1920x1080 landscape the height gives 810 as well.
                int dialogWidth = height > width ? width * 3 / 4 : height * 3 / 4;
                layoutParams = new RelativeLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }
            // Focus is dropped while the overlay is swapped and then requested again, including
            // from touch mode, so rootContainer ends up focused with the new overlay attached.
            host.rootContainer.setFocusable(false);
            host.rootContainer.removeView(host.overlayLayout);
            host.overlayLayout.removeAllViews();
            host.overlayLayout.addView(view, layoutParams);
            host.rootContainer.addView(host.overlayLayout);
            host.rootContainer.setFocusable(true);
            host.rootContainer.requestFocus();
            host.rootContainer.requestFocusFromTouch();
        }
    }

    public final void setAppCode(String resultCode) {
        appCode = resultCode;
    }

    /**
     * Handles a page closing with resultCode. CardPayPanel with 100 rebuilds the credit page's
     * card list from orderInfo.bindCards.
     */
    public final void onPageResult(String pageName, int resultCode) {
        // Starts true and is cleared only if the selected card turns up again while the list is
        // rebuilt. If cardList is null, or the selected card is no longer bound, the check at the
        // end calls resetForm during payment.
        boolean selectedCardRemoved = true;
        if (pageName.equals(SetPayPasswordPage.class.getName())) {
            // SetPayPasswordPage closes only on 200 and stays open for any other code;
            // CreditPayPanel closes on any code.
            if (resultCode == 200) {
                pageHost.closeCurrentPage();
            }
        } else if (pageName.equals(CreditPayPanel.class.getName())) {
            pageHost.closeCurrentPage();
        } else {
            if (pageName.equals(CardPayPanel.class.getName())) {
                pageHost.closeCurrentPage();
                // Only 100 rebuilds the card list; any other code just closes the panel.
                if (resultCode == 100) {
                    CreditPayPage creditPayPage =
                            payController.bankView.creditPayPageModule;

                    if (creditPayPage.cardList != null) {
                        creditPayPage.cardList.clear();
                        creditPayPage.cardList.container.removeAllViews();

                        int cardCount = creditPayPage.orderInfo.bindCards.size();

                        // With no bound cards the list is hidden and the entry form shown. The
                        // early return skips the final check, so resetForm for a selected card
                        // during payment is called here instead.
                        if (cardCount <= 0) {
                            creditPayPage.cardListLayout.setVisibility(View.GONE);
                            creditPayPage.setFormVisible(true);

                            if (creditPayPage.isPaying
                                    && creditPayPage.selectedCard != null) {
                                creditPayPage.resetForm();
                            }
                            return;
                        } else {
                            int i = 0;
                            while (i < cardCount) {
                                PayInfo oCard =
                                        (PayInfo)creditPayPage.orderInfo.bindCards
                                                .get(i);
                                CardItem cardItem =
                                        new CardItem(creditPayPage.activity,
                                                oCard);
                                // Example: if bindCards holds A and B and selectedCard is B, B is
                                // found, the flag clears, and the form is kept. If B was unbound,
                                // only A is listed and resetForm runs while paying.
                                creditPayPage.cardList.add(cardItem);
                                // Compared by identity. The selected card counts as kept only if
                                // the same PayInfo object is still in orderInfo.bindCards.
                                if (oCard == creditPayPage.selectedCard) {
                                    selectedCardRemoved = false;
                                }
                                i++;
                            }
                            // The first card becomes selected after each rebuild; this line is
                            // reached only when at least one card exists.
                            creditPayPage.cardList.select(0);
                            creditPayPage.cardList
                                    .setOnItemClickListener(new CardListItemClickListener(
                                            creditPayPage));
                        }
                    }
                    if (creditPayPage.isPaying && selectedCardRemoved
                            && creditPayPage.selectedCard != null) {
                        creditPayPage.resetForm();
                    }
                }
            }
        }
    }

    /**
     * Only MOBILE_QCOIN builds a page. Each call makes a new SetPayPasswordPage that fills the
     * page host, and qcoinPage is the one the back key handler checks.
     */
    public final void showQcoinPage(String payMode, String message) {
        if ("MOBILE_QCOIN".equals(payMode)) {
            qcoinPage =
                    new SetPayPasswordPage(activity, merchantInfo, message, this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            qcoinPage.getRootLayout().setLayoutParams(params);
            pageHost.showView(qcoinPage.getRootLayout());
        }
    }

    /**
     * Saves payMode as lastpaymode in the default shared preferences with a synchronous commit,
     * then replaces the whole container with a success page. fullRender picks the card title and
     * shows the hint text; otherwise the plain title is used and the hint hidden.
     */
    public final void showPayResult(String payMode, String tradeCode, boolean fullRender) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastpaymode", payMode);
        editor.commit();

        payResultView = pageHost.createPaySuccessPage();

        PaySuccessPage successPage = payResultView;

        if (fullRender) {
            successPage.titleText.setText(ResourceUtil
                    .getString(StringKey.result_msg_card_title));
            successPage.hintText.setText(ResourceUtil.getString(StringKey.result_msg_content));
            successPage.hintText.setVisibility(View.VISIBLE);
        } else {
            successPage.titleText.setText(ResourceUtil.getString(StringKey.result_msg_title));
            successPage.hintText.setVisibility(View.GONE);
        }

        // The order line is the result_msg_order text followed directly by tradeCode, with nothing
        // between them.
        successPage.descText.setText(
                ResourceUtil.getString(StringKey.result_msg_order) + tradeCode);
        PageHost host = pageHost;
        host.paySuccessPage = host.createPaySuccessPage();
        // Clears the main page and any overlay from the container before the success page is
        // added.
        host.rootContainer.removeAllViews();
        host.rootContainer.addView(host.paySuccessPage.rootLayout);
    }

    /**
     * The dialog is built once and reused; each call sets its message, title and listeners again.
     * Confirm and close share one FinishOrBackClickListener carrying flag, and the dialog is shown
     * modally, replacing any overlay such as the loading view.
     */
    public final void showErrorDialog(String message, boolean flag) {
        if (errorDialog == null) {
            errorDialog =
                    new ErrorDialog(activity,
                            "img_error.png",
                            ResourceUtil.getString(StringKey.confirm),
                            "");
        }

        errorDialog.setMessage(message);
        errorDialog.setTitle(ResourceUtil.getString(StringKey.app_title));
        FinishOrBackClickListener finishOrBackClickListener =
                new FinishOrBackClickListener(this, flag);
        errorDialog.setConfirmListener(finishOrBackClickListener);
        errorDialog.setCloseListener(finishOrBackClickListener);
        addOverlayView(errorDialog, true);
    }

    /**
     * Reads result_code and result_msg. Only 0000 leads to reading the record object: every key
     * and value go into params for the signature check, while paydata, mer_trade_code and
     * wap_return_url are also kept aside. Once the signature passes, payMode picks the payment
     * channel.
     */
    public final void handleOrderResponse(JSONObject response, String payMode) {
        String resultCode = null;
        String message = null;
        String payData = null;
        // Starts empty, not null, so merTradeCode becomes empty when the record has no
        // mer_trade_code.
        String merchantTradeCode = "";
        String wapReturnUrl = null;
        HashMap<String, String> params = new HashMap<String, String>();

        if (response != null) {
            try {
                resultCode = response.getString("result_code");
                message = response.getString("result_msg");
            } catch (JSONException e) {
                LogUtil.e("PayVertical",
                        JSONException.class.getSimpleName(), e);
            }

            if (resultCode != null && resultCode.equals("0000")) {
                try {
                    JSONObject record = response.getJSONObject("record");
                    Iterator iterator = record.keys();
                    while (iterator.hasNext()) {
                        String key = (String)iterator.next();
                        String val = record.getString(key);
                        params.put(key, val);
                        if ("paydata".equals(key)) {
                            payData = val;
                        } else if ("mer_trade_code".equals(key)) {
                            merchantTradeCode = val;
                        } else if ("wap_return_url".equals(key)) {
                            wapReturnUrl = val;
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e("PayVertical",
                            JSONException.class.getSimpleName(), e);
                    payData = null;
                }
            } else {
                payData = null;
            }
        } else {
            payData = null;
            message = null;
        }

        // Example: result_code 1001 with an empty result_msg gives null payData and an empty
        // message, so pay_fail is shown. Code 0000 with a record lacking paydata also ends here.
        if (payData == null) {
            String failMsg = ResourceUtil.getString(StringKey.pay_fail);
            if (message == null || message.equals("")) {
                message = failMsg;
            }
            showErrorDialog(message, true);
        } else if (!SignUtil.verify(params, merchantInfo.value)) {
            showErrorDialog(ResourceUtil
                    .getString(StringKey.dialog_vertify_failed), true);
        } else {
            // Stored only after verification, so the result handlers later show the code of the
            // last verified order.
            merTradeCode = merchantTradeCode;
            // MOBILE_PAYPALM, CREDIT_EXPRESS and DEBIT_EXPRESS go to InitialAct in the else
            // branch, and the other modes are matched below. A mode that matches nothing stores
            // merTradeCode and does nothing else.
            if (!payMode.equals("MOBILE_PAYPALM")
                    && !payMode.equals("CREDIT_EXPRESS")
                    && !payMode.equals("DEBIT_EXPRESS")) {
                if (payMode.equals("MOBILE_UNPAY")) {
                    // UPOMP gets the package name and is initialised before the launch. The flag
                    // set just before startActivity makes onResumeControl read UPOMP.getPayResult
                    // when the user returns.
                    CharSequence packageName = activity.getPackageName();
                    Utils.setPackageName(packageName.toString());
                    UPOMP.init();
                    String uno =
                            packageName.toString() + "zentero";
                    // The action is the package name plus "zentero", and the intent names no
                    // class.
                    Intent intent = new Intent(uno);
                    Bundle bundle = new Bundle();
                    bundle.putString("xml", payData);
                    intent.putExtras(bundle);
                    awaitingUnpayResult = true;
                    activity.startActivity(intent);
                } else if (payMode.equals("MOBILE_ZFB")) {
                    try {
                        LogUtil.v("orderInfo:", payData);
                        // Any exception from the Alipay task shows pay_plug_fail.
                        if (new AlipayTask().start(payData,
                                new PayHandler(this), activity, appCode)) {
                            LogUtil.i("PayVertical",
                                    "startActivity to 支付宝");
                        }
                    } catch (Exception e) {
                        LogUtil.e("PayVertical", "Exception", e);
                        showErrorDialog(ResourceUtil.getString(StringKey.pay_plug_fail), true);
                    }
                } else if (payMode.equals("WAP_ZFB")) {
                    // Each WAP mode keeps its own page, built on first use and reused. The page
                    // fills the page host and loads payData with wap_return_url, reporting through
                    // a new PayHandler.
                    if (wapZfbPage == null) {
                        wapZfbPage = new WapPayPage(activity);
                    }

                    wapZfbPage.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    pageHost.showView(wapZfbPage.rootLayout);
                    wapZfbPage.loadPage(payData, wapReturnUrl, new PayHandler(this), payMode);
                } else if (payMode.equals("CALLCHARGE_WAP")) {
                    if (wapChargePage == null) {
                        wapChargePage = new WapPayPage(activity);
                    }

                    wapChargePage.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    pageHost.showView(wapChargePage.rootLayout);
                    wapChargePage.loadPage(payData, wapReturnUrl, new PayHandler(this), payMode);
                }
            } else {
                // payData travels as zsht_bundle_orders, with an empty zsht_bundle_phone.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity,
                        InitialAct.class);
                bundle.putString("zsht_bundle_orders",
                        payData);
                bundle.putString("zsht_bundle_phone", "");
                intent.putExtras(bundle);
                // The request codes map back to payMode in onActivityResultControl: 1048578 to
                // CREDIT_EXPRESS, 1048579 to DEBIT_EXPRESS and 1048577 to MOBILE_PAYPALM.
                if ("CREDIT_EXPRESS".equals(payMode)) {
                    activity.startActivityForResult(intent,
                            1048578);
                } else if ("DEBIT_EXPRESS".equals(payMode)) {
                    activity.startActivityForResult(intent,
                            1048579);
                } else {
                    activity.startActivityForResult(intent,
                            1048577);
                }
                LogUtil.i("PayVertical",
                        "startActivity to 掌上汇通");
            }
        }
    }

    /**
     * Does nothing before onCreateControl sets pageHost; the back key uses it to close the exit
     * dialog.
     */
    public final void dismissOverlay() {
        if (pageHost != null) {
            pageHost.hideCurrentPage();
        }
    }

    public final void showError(String message) {
        showErrorDialog(message, true);
    }

    /**
     * Builds the loading layout once and shows it modally. It shares the overlay with the dialogs,
     * so a later error dialog replaces it, and the back key is swallowed while it shows.
     */
    public final void showLoading() {
        if (loadingView == null) {
            loadingView = new LoadingLayout(activity);
        }
        addOverlayView(loadingView, true);
    }

    /**
     * If a credit payment form is in progress, it is reset instead of asking to exit. Otherwise
     * the exit dialog is built once: confirm gets FinishClickListener, while cancel and close
     * share a BackClickListener. payController must already be set.
     */
    public final void showExitDialog() {
        if (payController.bankView.creditPayPageModule != null && payController.bankView.creditPayPageModule.isPaying) {
            payController.bankView.creditPayPageModule.resetForm();
        } else {
            if (exitDialog == null) {
                exitDialog =
                        new ErrorDialog(activity,
                                "img_error.png",
                                ResourceUtil.getString(StringKey.confirm),
                                ResourceUtil.getString(StringKey.cancel));

                exitDialog.setMessage(ResourceUtil.getString(StringKey.dialog_exit));
                BackClickListener backClickListener = new BackClickListener(this);
                exitDialog.setCancelListener(backClickListener);
                exitDialog.setCloseListener(backClickListener);
                exitDialog.setConfirmListener(new FinishClickListener(this));
            }
            addOverlayView(exitDialog, true);
        }
    }

    /**
     * Runs the base handler first. reqCode picks payMode, and any unknown code counts as
     * MOBILE_PAYPALM. Status 1 shows the success page with merTradeCode, while -2 and every other
     * status show pay_plug_fail. Example: reqCode 1048579 with status 1 saves DEBIT_EXPRESS as
     * lastpaymode and shows the success page.
     */
    @Override
    public final void onActivityResultControl(int reqCode, int status, Intent data) {
        super.onActivityResultControl(reqCode, status, data);
        String payMode = null;
        switch (reqCode) {
            case 1048577:
                payMode = "MOBILE_PAYPALM";
                LogUtil.e("PayVertical", "REQUEST_PPAPPCODE...");
                break;

            case 1048578:
                payMode = "CREDIT_EXPRESS";
                LogUtil.e("PayVertical", "REQUEST_PALM_CREDIT_APPCODE...");
                break;
            case 1048579:
                payMode = "DEBIT_EXPRESS";
                LogUtil.e("PayVertical",
                        "REQUEST_PALM_DEPOSIT_APPCODE...");
                break;
            default:
                payMode = "MOBILE_PAYPALM";
                LogUtil.e("PayVertical", "REQUEST_PPAPPCODE...");
                break;
        }

        switch (status) {
            case 1:
                LogUtil.e("PayVertical", "RESULT_PPAPPCODE_OK...");
                showPayResult(payMode, merTradeCode, false);
                break;
            case -2:
                LogUtil.e("PayVertical", "RESULT_PPAPPCODE_FAILED...");
                showErrorDialog(ResourceUtil.getString(StringKey.pay_plug_fail), true);
                break;
            default:
                LogUtil.e("PayVertical", "default...");
                showErrorDialog(ResourceUtil.getString(StringKey.pay_plug_fail), true);
                break;
        }
    }

    @Override
    public final void onConfigurationChangedControl(Configuration configuration) {
        LogUtil.e("PayVertical", "onConfigurationChangedControl");
        // Only the selected mode's panel hides its tip, before the base handling runs. Other modes
        // have none. payController must already be set.
        if ("MOBILE_CARD".equals(this.payController.bankView.text)) {
            this.payController.bankView.cardModule.hideTip();
        } else if ("JCARD".equals(this.payController.bankView.text)) {
            this.payController.bankView.jcardModule.hideTip();
        } else if ("MOBILE_QCOIN".equals(this.payController.bankView.text)) {
            this.payController.bankView.qcoinModule.hideTip();
        }

        super.onConfigurationChangedControl(configuration);
    }

    /**
     * Order matters here. The main page and PageHost must exist before setContentView, and the
     * listeners and showLoading need them. The order request relies on the SdkVersion values that
     * the dispatcher set before this control was built.
     */
    @Override
    public final void onCreateControl(Bundle bundle) {
        Runtime.getRuntime().gc();
        try {
            // A failure here is only logged, and setup continues.
            OperatorInterface.init(activity);
        } catch (Exception e) {
            LogUtil.e("PayVertical", "Exception", e);
        }

        activity.getWindow().setBackgroundDrawable(new ColorDrawable(-986896));

        loadThreads = new ArrayList();

        Activity context = activity;
        NameValue merchantInfo2 = this.merchantInfo;
        PayMainPage payMainPage = new PayMainPage(context, merchantInfo2, this);

        payController = payMainPage;
        pageHost = new PageHost(activity, payController);

        activity.setContentView(pageHost.rootContainer);

        try {
            activity.getWindow().clearFlags(134217728);
        } catch (Exception e) {
            LogUtil.e("PayVertical", "Exception", e);
        }

        this.payController.cardView.payModeListener =
                new PayModeRenderer(this);
        // Menu items 0 and 1 each get their own listener built with this control.
        this.payController.setMenuItemListener(0,
                new ShowPanelClickListener(this));
        this.payController.setMenuItemListener(1,
                new ShowSecondPanelClickListener(this));

        // The loading overlay goes up before the request thread starts, so the back key is
        // swallowed while the order loads.
        showLoading();

        HttpRequestMode method = HttpRequestMode.POST;
        String url = "https://api.payment.example/securePay/getOrder";
        Activity context2 = activity;
        NameValue merchantInfo3 = merchantInfo;
        HttpLoaderCallback httpLoaderCallback = orderCallback;

        // Fields go into a LinkedHashMap in a fixed order (token, ts, version, imei, imsi) for
        // signing. sign is added after SignUtil.sign runs, so it is not part of its own signature.
        LinkedHashMap linkedHashMap = new LinkedHashMap();

        CharSequence timestamp = System.currentTimeMillis() + "";
        LogUtil.d("PayVertical", "this is request order info.");
        linkedHashMap.put((CharSequence)"token", (CharSequence)merchantInfo3.name);
        linkedHashMap.put((CharSequence)"ts", timestamp);
        // Example: insdkVersion "a" and outsdkVersion "b" give "aVb"; a static left null reads as
        // "null".
        CharSequence version = SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion;
        linkedHashMap.put((CharSequence)"version", version);

        DeviceInfo deviceInfo =
                new DeviceInfo(activity);
        linkedHashMap.put((CharSequence)"imei", deviceInfo.getImei());

        // DeviceHelper.init runs again before each SIM query below.
        DeviceHelper.init(activity);

        if (DeviceHelper.isDualSim()) {
            String output = "";

            DeviceHelper.init(activity);
            String imsi_0 = DeviceHelper.getSimIdentity(0);

            DeviceHelper.init(activity);
            String imsi_1 = DeviceHelper.getSimIdentity(1);

            // Dual SIM: both identities joined with "|".
            if (!TextUtils.isEmpty(imsi_0)) {
                output += imsi_0;
                if (!TextUtils.isEmpty(imsi_1)) {
                    output += ("|" + imsi_1);
                }
            } else if (!TextUtils.isEmpty(imsi_1)) {
                output += imsi_1;
            }

            // If both identities are empty, imsi is sent as an empty string. If only the second
            // exists, it is sent alone without the separator.
            linkedHashMap.put((CharSequence)"imsi", output);
        } else {
            linkedHashMap.put((CharSequence)"imsi", deviceInfo.getImsi());
        }

        String signStr = SignUtil.sign(linkedHashMap, merchantInfo3.value);
        linkedHashMap.put((CharSequence)"sign", (CharSequence)signStr);

        HttpCreater httpCreater = new HttpCreater();

        // The thread goes into loadThreads before it starts, so onDestroyControl can cancel it if
        // it is still running.
        HttpLoadThread httpLoadThread =
                httpCreater.create(context2, method, url, linkedHashMap, null,
                        httpLoaderCallback);
        loadThreads.add(httpLoadThread);
        httpLoadThread.start();

        LogUtil.v("PayVertical", "enter myRegitsterBroadcast()");
        // If construction fails, smsReceiver stays null, registration is skipped, and setup
        // continues.
        try {
            smsReceiver = new SmsReceiver(
                    this);
        } catch (Exception e) {
            LogUtil.e("PayVertical",
                    "new MessageReceivedManager failed.");
        }

        if (activity != null
                && smsReceiver != null) {
            // The receiver is built with this control and listens for the SMS_RECEIVED broadcast
            // action.
            activity.registerReceiver(smsReceiver,
                    new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
            LogUtil.e("PayVertical", "registerReceiver success.");
        } else {
            LogUtil.e("PayVertical", "registerReceiver failed.");
        }
    }

    /**
     * Undoes onCreateControl: resets the operator interface, unregisters the SMS receiver, cancels
     * the load threads that are still alive, then evicts the image memory cache and drops
     * ImageLoader's statics. The base teardown runs last.
     */
    @Override
    public final void onDestroyControl() {
        try {
            OperatorInterface.reset();
        } catch (Exception e) {
            LogUtil.e("PayVertical", "Exception", e);
        }

        LogUtil.v("PayVertical", "enter myUnRegisterBroadcast()");
        activity.unregisterReceiver(smsReceiver);
        LogUtil.d("PayVertical", "onDestroyControl");
        for (Iterator iterator = loadThreads.iterator(); iterator.hasNext();) {
            HttpLoadThread task = (HttpLoadThread)iterator.next();
            LogUtil.d("PayVertical", "task" + task.getId() + "   alive = "
                    + task.isAlive());
            if (task.isAlive()) {
                task.cancel();
            }
        }
        loadThreads.clear();
        // The cache is read from the static field and evicted before that field is nulled below.
        BitmapCache imageCache = ImageLoader.imageCache;
        if (imageCache.cache != null) {
            imageCache.cache.evictAll();
            LogUtil.d("ImageCache", "Memory cache cleared");
        }
        ImageLoader.context = null;
        ImageLoader.instance = null;
        ImageLoader.imageCache = null;
        Runtime.getRuntime().gc();
        LogUtil.e("PayVertical", "attemp to gc");
        super.onDestroyControl();
    }

    /**
     * For the back key, the checks run in a fixed priority and the first view found showing is
     * handled, always returning true. Example: with the exit dialog over the main page, the
     * exitDialog check comes before the payController checks, so back closes the overlay instead
     * of opening the exit dialog again.
     */
    @Override
    public final boolean onKeyDownControl(int i, KeyEvent keyEvent) {
        if (KeyEvent.KEYCODE_BACK == i) {
            boolean flag = true;
            if (loadingView != null
                    && loadingView.isShown()) {
                return flag;
            } else if (qcoinPage != null
                    && qcoinPage.getRootLayout() != null
                    && qcoinPage.getRootLayout().isShown()) {
                qcoinPage.toggleOptions();
                return flag;
            } else if (orderPage != null
                    && orderPage.getView().isShown()) {
                orderPage.hide();
                return flag;
            } else if (resultPage != null
                    && resultPage.getView().isShown()) {
                resultPage.hide();
                return flag;
            } else if (errorDialog != null
                    && errorDialog.isShown()) {
                // While the error dialog shows, back is swallowed; only the dialog's own buttons
                // close it.
                return flag;
            } else if (exitDialog != null
                    && exitDialog.isShown()) {
                dismissOverlay();
                return flag;
            } else if (wapZfbPage != null
                    && wapZfbPage.rootLayout != null
                    && wapZfbPage.rootLayout.isShown()) {
                wapZfbPage.goBack();
                return flag;
            } else if (wapChargePage != null
                    && wapChargePage.rootLayout != null
                    && wapChargePage.rootLayout.isShown()) {
                wapChargePage.goBack();
                return flag;
            } else if (payController != null
                    && payController.rootLayout.isShown()
                    && payController.confirmDialog != null
                    && payController.confirmDialog.isShown()) {
                // While the main page is visible, its confirm dialog, pay mode list, SMS dialog,
                // card list and bottom layout each close through pageManager.dismissOverlay. An
                // in-progress credit form is reset before the card list is checked.
                payController.pageManager.dismissOverlay();
                return flag;
            } else if (payController != null
                    && payController.rootLayout.isShown()
                    && payController.payModeList != null
                    && payController.payModeList.isShown()) {
                payController.pageManager.dismissOverlay();
                return flag;
            } else if (payController != null
                    && payController.rootLayout.isShown()
                    && payController.smsDialog != null
                    && payController.smsDialog.isShown()) {
                payController.pageManager.dismissOverlay();
                return flag;
            } else if (payController != null
                    && payController.rootLayout.isShown()
                    && payController.bankView.creditPayPageModule != null
                    && payController.bankView.creditPayPageModule.isPaying) {
                payController.bankView.creditPayPageModule.resetForm();
                return flag;
            } else if (payController != null
                    && payController.rootLayout.isShown()
                    && payController.cardList != null
                    && payController.cardList.isShown()) {
                payController.pageManager.dismissOverlay();
                return flag;
            } else if (payController != null
                    && payController.rootLayout.isShown()
                    && payController.bottomLayout != null
                    && payController.bottomLayout.isShown()) {
                payController.pageManager.dismissOverlay();
                return flag;
            } else if (payController != null
                    && payController.rootLayout.isShown()) {
                // Main page with nothing else open: back asks whether to exit rather than closing.
                payController.pageManager.showExitDialog();
                return flag;
            } else if (payResultView != null
                    && payResultView.rootLayout != null
                    && payResultView.rootLayout.isShown()) {
                // Back is swallowed on the result page.
                return flag;
            }
        }
        LogUtil.d("PayVertical", "Key Down!");
        // Keys other than back, and a back press with none of the views above showing, go to the
        // base handler.
        return super.onKeyDownControl(i, keyEvent);
    }

    /**
     * Checks the UPOMP result only after a MOBILE_UNPAY launch, and clears the flag first so later
     * resumes skip the check. An empty result, a respCode other than 0000, or a parse error shows
     * pay_plug_fail, while 0000 shows the success page.
     */
    @Override
    public final void onResumeControl() {
        super.onResumeControl();
        LogUtil.d("PayVertical", "onResumeControl");
        if (awaitingUnpayResult) {
            awaitingUnpayResult = false;
            String payResult = UPOMP.getPayResult();
            LogUtil.d("PayVertical", "result = " + payResult);
            if (TextUtils.isEmpty(payResult)) {
                showErrorDialog(ResourceUtil.getString(StringKey.pay_plug_fail), true);
            } else {
                try {
                    // For example, "<respCode>0000</respCode>" yields "0000". If a tag is missing,
                    // substring throws and the catch shows pay_plug_fail.
                    int beginIndex = payResult.indexOf("<respCode>");
                    int endIndex = payResult.indexOf("</respCode>");

                    String respCode = payResult.substring(beginIndex
                            + "<respCode>".length(), endIndex);
                    if ("0000".equals(respCode)) {
                        showPayResult("MOBILE_UNPAY", merTradeCode, false);
                    } else {
                        showErrorDialog(
                                ResourceUtil.getString(StringKey.pay_plug_fail),
                                true);
                    }
                } catch (Exception exception) {
                    LogUtil.e("PayVertical", "Exception", exception);
                    showErrorDialog(ResourceUtil.getString(StringKey.pay_plug_fail), true);
                }
            }
            // Runs after every outcome of the result check.
            UPOMP.init();
        }
    }
}
