/*
 * Builds the credit-card quick-pay screen and turns user input into payment requests. initView
 * lays out the view tree once, with an optional saved-card list above a manual entry form; the
 * listeners swap which of the two is visible. startPay picks one of three request paths, either
 * asking for an SMS code or waiting for a location fix before sending. Each response comes back
 * through handlePayResult, which reports failures through the control callback or, on success,
 * records the trade code and starts a trade query. merchantConfig is shared by every request: its
 * name is sent as the token and its value is the signing key.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public final class CreditPayPage {
	public Activity activity;
	public OrderInfo orderInfo;
	/**
	 * Its name is sent as the "token" parameter and its value is used as the signing key, both
	 * here and by the location callbacks.
	 */
	NameValue merchantConfig;
	/**
	 * Receives all user-visible outcomes (errors, loading, overlay dismissal) and owns the
	 * payController that requests SMS codes.
	 */
	PayVerticalControl callback;
	LinearLayout creditFormLayout;
	private LinearLayout limitLayout;
	public LinearLayout rootLayout;
	CheckBox limitCheckBox;
	public LinearLayout cardListLayout;
	/**
	 * Rebuilt by each buildOtherCardView call, so listeners must read it through the page rather
	 * than keep their own copy.
	 */
	public CardListAdapter cardList;
	/**
	 * The "use another card" row under the saved cards; it exists only when the order had saved
	 * cards at build time.
	 */
	RelativeLayout addCardLayout;
	public EditText cardNumEdit;
	public EditText cardPhoneEdit;
	public EditText expiryDateEdit;
	public EditText lastNumEdit;
	public EditText bindPhoneEdit;
	public PayInfo selectedCard;
	/**
	 * Only cleared here, in resetForm.
	 */
	public boolean isPaying;
	/**
	 * Set from the response's mer_trade_code just before queryTrade runs.
	 */
	String tradeCode;
	int errorCode;
	private ScrollView scrollView;
	/**
	 * Width in pixels shared by most rows so they line up; derived once in the constructor from
	 * the shorter screen side.
	 */
	private int contentWidth;
	private int spacing;
	private int smallSpacing;
	private ImageLoader imageLoader;

	public CreditPayPage(Activity activity, NameValue merchantConfig,
			PayVerticalControl callback) {
		this.activity = activity;
		this.callback = callback;
		this.merchantConfig = merchantConfig;
		this.imageLoader = ImageLoader.getInstance(this.activity);
		this.rootLayout = new LinearLayout(this.activity);
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		// Each dp value is converted on its own, so the reserved width is the sum of three pixel
		// results. If they come to 302, 3 and 90 px, reserved is 395, and a 1080 × 1920 screen
		// gives contentWidth 1080 − 395 = 685.
		int reservedWidth = DensityUtil.dpToPx(this.activity, 100.5F)
				+ DensityUtil.dpToPx(this.activity, 1.0F)
				+ DensityUtil.dpToPx(this.activity, 30.0F);
		// the content width follows the shorter screen side
		if (ScreenUtil.getScreenWidth(this.activity) > ScreenUtil.getScreenHeight(this.activity))
			this.contentWidth = (ScreenUtil.getScreenHeight(this.activity) - reservedWidth);
		else
			this.contentWidth = (ScreenUtil.getScreenWidth(this.activity) - reservedWidth);
		this.spacing = DensityUtil.dpToPx(this.activity, 8.0F);
		this.smallSpacing = DensityUtil.dpToPx(this.activity, 3.0F);
	}

	/**
	 * Builds the saved-card section: a tip, one list item per bound card with the first
	 * preselected, and a tappable row that switches to manual entry.
	 */
	private LinearLayout buildOtherCardView() {
		LinearLayout layout = new LinearLayout(this.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView tipView = new TextView(this.activity);
		tipView.setTextColor(-7829368);
		tipView.setTextSize(14.0F);
		tipView.setText(ResourceUtil.getString(StringKey.tip_creditbind));
		layout.addView(tipView);
		this.cardList = new CardListAdapter(this.activity);
		// Needs orderInfo and a non-null bindCards list; initView calls this only when that list
		// is non-empty.
		int count = this.orderInfo.bindCards.size();
		for (int index = 0; index < count; index++) {
			CardItem item = new CardItem(this.activity,
					(PayInfo) this.orderInfo.bindCards.get(index));
			this.cardList.add(item);
		}
		// Preselects the first saved card, so the form stays hidden until the user picks another
		// card.
		this.cardList.select(0);
		layout.addView(this.cardList.view,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.cardList.setOnItemClickListener(new CardItemClickListener(this));
		this.addCardLayout = new RelativeLayout(this.activity);
		this.imageLoader.setBackground(this.addCardLayout, "bg_addcredit.png");
		LinearLayout addLayout = new LinearLayout(this.activity);
		addLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView addIcon = new ImageView(this.activity);
		addIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		this.imageLoader.setBackground(addIcon, "img_add.png");
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(this.activity, 10.5F),
				DensityUtil.dpToPx(this.activity, 11.0F));
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		addLayout.addView(addIcon, iconParams);
		TextView addText = new TextView(this.activity);
		addText.setTextColor(-7829368);
		addText.setTextSize(14.0F);
		addText
				.setText(ResourceUtil.getString(StringKey.tip_use_othercard));
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(DensityUtil.dpToPx(this.activity, 4.0F), 0, 0,
				0);
		addLayout.addView(addText, textParams);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		this.addCardLayout.addView(addLayout, centerParams);
		// Tapping this row clears the list selection, hides the row, and shows the manual entry
		// form.
		this.addCardLayout.setOnClickListener(new OtherCardClickListener(this));
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
				this.contentWidth, DensityUtil.dpToPx(this.activity, 35.5F));
		addParams.setMargins(0, this.spacing, 0, 0);
		layout.addView(this.addCardLayout, addParams);
		return layout;
	}

	/**
	 * Needs initView to have built the form, since limitLayout is created there.
	 */
	public final void hideLimitLayout() {
		this.limitLayout.setVisibility(View.GONE);
	}

	/**
	 * Maps a request outcome to UI. Codes 2, 3, 5 and 4 each show their own network error string.
	 * Code 1 reads the server JSON. Any other code, including -1, makes no call at all.
	 */
	public final void handlePayResult(int code, JSONObject result) {
		String merTradeCode = null;
		if (code == 2) {
			this.callback.showError(ResourceUtil
					.getString(StringKey.net_io));
		} else if (code == 3) {
			this.callback.showError(ResourceUtil
					.getString(StringKey.net_timeout));
		} else if (code == 5) {
			this.callback.showError(ResourceUtil.getString(StringKey.net_ex));
		} else if (code == 4) {
			this.callback.showError(ResourceUtil
					.getString(StringKey.net_nullpointer));
		} else if (code != -1 && code == 1) {
			String resultCode;
			String message;
			if (result != null) {
				resultCode = null;
				message = null;
				// Parsing stops at the first missing key but keeps the values read before it. For
				// example, if "record" is absent, resultCode and message are still set and
				// merTradeCode stays null.
				try {
					resultCode = result.getString("result_code");
					message = result.getString("result_msg");
					JSONObject record = result
							.getJSONObject("record");
					merTradeCode = record.getString("mer_trade_code");
				} catch (Exception exception) {
					LogUtil.e("ModuleCredit", "Exception", exception);
				}
			} else {
				message = null;
				resultCode = null;
			}
			String failMessage = ResourceUtil.getString(StringKey.pay_fail);
			// A null or empty server message becomes the generic pay_fail text, so every error
			// path below has text to show.
			if ((message == null) || (message.equals("")))
				message = failMessage;
			if (resultCode != null) {
				// Only this code counts as success: the trade code is stored and a trade query
				// starts. Any other non-null code shows the message, and a missing code does the
				// same.
				if (resultCode.equals("0000")) {
					this.tradeCode = merTradeCode;
					queryTrade();
				} else if (resultCode.equals("8805")) {
					this.callback.dismissOverlay();
					Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
				} else {
					this.callback.showError(message);
				}
			} else {
				this.callback.showError(message);
			}
		}
	}

	/**
	 * Sends a pay request for the quick-pay bank code. With no bound card, the card fields are
	 * filled into the request. With a bound card, only its bind id is sent. sendCode asks for an
	 * SMS code first; otherwise the request waits for a location fix.
	 */
	public final void startPay(View view, String bankCode,
			String bindPhone, PayInfo bindCard, String cardNumber,
			String cardPhone, String expiryDate, String lastNumber,
			String avoidAmount, boolean sendCode) {
		LogUtil.d("ModuleCredit", "bindphone = " + bindPhone + "  bindCard = "
				+ bindCard + "  avoid_smscode_amt = " + avoidAmount
				+ "  cardphone = " + cardPhone + "  sendCode = "
				+ sendCode);
		// An empty bind phone falls back to the card phone, so the SMS request still gets a
		// number.
		if (TextUtils.isEmpty(bindPhone))
			bindPhone = cardPhone;
		// Any other bank code returns without sending anything.
		if ("CREDIT_QUICKPAY".equals(bankCode)) {
			if (bindCard == null) {
				// A non-null avoid amount is filled into the request, and RequestCallback handles
				// the response. The SMS-code step is skipped, and loading shows while the location
				// is fetched.
				if (avoidAmount != null) {
					CreditPayRequest avoidRequest = new CreditPayRequest(
							this.activity, new RequestCallback(this, view));
					avoidRequest.fillUnbindParams(avoidAmount,
							cardPhone, cardNumber, expiryDate, lastNumber,
							this.merchantConfig.name);
					this.callback.showLoading();
					new DeviceInfo(this.activity).requestLocation(new LocationCallback(this,
							avoidRequest, avoidAmount));
				} else {
					// Without an avoid amount, the unbound-card response goes to QuickPayCallback,
					// which re-enables the view after the result is handled.
					CreditPayRequest unbindRequest = new CreditPayRequest(
							this.activity, new QuickPayCallback(this, view));
					unbindRequest.fillUnbindParams(null, cardPhone,
							cardNumber, expiryDate, lastNumber,
							this.merchantConfig.name);
					// On the SMS path the view is enabled right away, and payController gets a
					// null card and false, marking this as the unbound flow.
					if (sendCode) {
						view.setEnabled(true);
						this.callback.payController.requestSmsCode(bindPhone, null,
								unbindRequest, false);
					} else {
						this.callback.showLoading();
						new DeviceInfo(this.activity)
								.requestLocation(new LocationPayCallback(this,
										unbindRequest));
					}
				}
			} else {
				// an already bound card pays with its bind id
				CreditPayRequest bindRequest = new CreditPayRequest(
						this.activity, new BindPayCallback(this, view));
				String bindId = bindCard.title;
				String token = this.merchantConfig.name;
				// The bound-card request builds its parameter map by hand instead of using
				// fillUnbindParams. It carries only the bank code, the pay type, the bind id, the
				// device API level, the token, a millisecond timestamp and the version.
				bindRequest.params = new HashMap();
				bindRequest.params.put("bank_code", "CREDIT_QUICKPAY");
				bindRequest.params.put("pay_type", "bindpay");
				bindRequest.params.put("bindid", bindId);
				String osVersion = "" + Build.VERSION.SDK_INT;
				bindRequest.params.put("os_version", osVersion);
				bindRequest.params.put("token", token);
				String timestamp = "" + System.currentTimeMillis();
				bindRequest.params.put("ts", timestamp);
				// The version is the two SDK version strings joined by "V". queryTrade builds it
				// the same way.
				String version = SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion;
				bindRequest.params.put("version", version);
				// Passes the bound card and true to payController, marking this as the bound-card
				// flow; the view is enabled again right away.
				if (sendCode) {
					view.setEnabled(true);
					this.callback.payController.requestSmsCode(bindPhone, bindCard,
							bindRequest, true);
				} else {
					this.callback.showLoading();
					new DeviceInfo(this.activity)
							.requestLocation(new BindLocationPayCallback(this,
									bindRequest));
				}
			}
		}
	}

	/**
	 * Stores the order on every call, but builds the view tree only on the first call. Later calls
	 * do not refresh the amount, the limit text or the card list shown from the first order.
	 */
	public final void initView(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
		// The existing scrollView marks the tree as already built; without this guard a second
		// ScrollView would be added to rootLayout.
		if (this.scrollView != null)
			return;
		this.scrollView = new ScrollView(this.activity);
		LinearLayout content = new LinearLayout(this.activity);
		content.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtil.dpToPx(this.activity, 15.0F);
		content.setPadding(padding, padding, padding, padding);
		LinearLayout amountLayout = new LinearLayout(this.activity);
		TextView amountLabel = new TextView(this.activity);
		amountLabel.setTextColor(-13421773);
		amountLabel.setTextSize(20.0F);
		String amountTitle =
				ResourceUtil.getString(StringKey.pay_amount);
		amountLabel.setText(amountTitle);
		amountLayout.addView(amountLabel);
		TextView amountValue = new TextView(this.activity);
		amountValue.setTextColor(-2555904);
		amountValue.setTextSize(20.0F);
		amountValue.setText(this.orderInfo.amount);
		amountLayout.addView(amountValue);
		TextView unitLabel = new TextView(this.activity);
		unitLabel.setTextColor(-13421773);
		unitLabel.setTextSize(20.0F);
		String unitText =
				ResourceUtil.getString(StringKey.tip_yuan);
		unitLabel.setText(unitText);
		amountLayout.addView(unitLabel);
		content.addView(amountLayout);
		// Creates the manual entry form: card number, card phone, a hidden bind phone, the expiry
		// and last-number pair, a demo image and the SMS limit row.
		if (this.creditFormLayout == null) {
			this.creditFormLayout = new LinearLayout(this.activity);
			this.creditFormLayout.setOrientation(LinearLayout.VERTICAL);
			this.cardNumEdit = new EditText(this.activity);
			this.cardNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.cardNumEdit.setSingleLine();
			this.cardNumEdit.setPadding(this.smallSpacing, this.smallSpacing,
					this.smallSpacing, this.smallSpacing);
			Drawable cardNumBackground = this.imageLoader.getDrawable("bg_edt.9.png");
			this.cardNumEdit.setBackgroundDrawable(cardNumBackground);
			String cardNumHint =
					ResourceUtil
							.getString(StringKey.tip_credit_num);
			this.cardNumEdit.setHint(cardNumHint);
			this.cardNumEdit.setTextSize(14.0F);
			this.cardNumEdit.setTextColor(-13421773);
			LinearLayout.LayoutParams cardNumParams = new LinearLayout.LayoutParams(
					this.contentWidth, DensityUtil.dpToPx(this.activity, 33.5F));
			cardNumParams.setMargins(0, this.spacing, 0, 0);
			this.creditFormLayout.addView(this.cardNumEdit, cardNumParams);
			this.cardPhoneEdit = new EditText(this.activity);
			this.cardPhoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.cardPhoneEdit.setSingleLine();
			this.cardPhoneEdit.setPadding(this.smallSpacing,
					this.smallSpacing, this.smallSpacing, this.smallSpacing);
			Drawable cardPhoneBackground = this.imageLoader.getDrawable("bg_edt.9.png");
			this.cardPhoneEdit.setBackgroundDrawable(cardPhoneBackground);
			String cardPhoneHint =
					ResourceUtil
							.getString(StringKey.tip_credit_phone);
			this.cardPhoneEdit.setHint(cardPhoneHint);
			this.cardPhoneEdit.setTextSize(14.0F);
			this.cardPhoneEdit.setTextColor(-13421773);
			LinearLayout.LayoutParams cardPhoneParams = new LinearLayout.LayoutParams(
					this.contentWidth, DensityUtil.dpToPx(this.activity, 33.5F));
			cardPhoneParams.setMargins(0, this.spacing, 0, 0);
			this.creditFormLayout.addView(this.cardPhoneEdit, cardPhoneParams);
			this.bindPhoneEdit = new EditText(this.activity);
			this.bindPhoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.bindPhoneEdit.setSingleLine();
			this.bindPhoneEdit.setPadding(this.smallSpacing,
					this.smallSpacing, this.smallSpacing, this.smallSpacing);
			Drawable bindPhoneBackground = this.imageLoader.getDrawable("bg_edt.9.png");
			this.bindPhoneEdit.setBackgroundDrawable(bindPhoneBackground);
			String bindPhoneHint =
					ResourceUtil
							.getString(StringKey.tip_credit_bindphone);
			this.bindPhoneEdit.setHint(bindPhoneHint);
			this.bindPhoneEdit.setTextSize(14.0F);
			this.bindPhoneEdit.setTextColor(-13421773);
			LinearLayout.LayoutParams bindPhoneParams = new LinearLayout.LayoutParams(
					this.contentWidth, DensityUtil.dpToPx(this.activity, 33.5F));
			bindPhoneParams.setMargins(0, this.spacing, 0, 0);
			this.creditFormLayout.addView(this.bindPhoneEdit, bindPhoneParams);
			// Hidden from the start; resetForm hides it again after clearing it.
			this.bindPhoneEdit.setVisibility(View.GONE);
			LinearLayout dateLayout = new LinearLayout(this.activity);
			dateLayout.setOrientation(LinearLayout.HORIZONTAL);
			int gap = DensityUtil.dpToPx(this.activity, 8.0F);
			this.expiryDateEdit = new EditText(this.activity);
			this.expiryDateEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.expiryDateEdit.setSingleLine();
			this.expiryDateEdit.setPadding(this.smallSpacing,
					this.smallSpacing, this.smallSpacing, this.smallSpacing);
			Drawable expiryBackground = this.imageLoader.getDrawable("bg_edt.9.png");
			this.expiryDateEdit.setBackgroundDrawable(expiryBackground);
			String expiryHint =
					ResourceUtil
							.getString(StringKey.tip_credit_date);
			this.expiryDateEdit.setHint(expiryHint);
			this.expiryDateEdit.setTextSize(14.0F);
			this.expiryDateEdit.setTextColor(-13421773);
			// Each half is (contentWidth − gap) / 2, rounded down. With contentWidth 685 and gap
			// 24 that is 330 each, so the row measures 330 + 24 + 330 = 684.
			LinearLayout.LayoutParams expiryParams = new LinearLayout.LayoutParams(
					(this.contentWidth - gap) / 2, DensityUtil.dpToPx(
							this.activity, 33.5F));
			dateLayout.addView(this.expiryDateEdit, expiryParams);
			this.lastNumEdit = new EditText(this.activity);
			this.lastNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.lastNumEdit.setSingleLine();
			this.lastNumEdit.setPadding(this.smallSpacing,
					this.smallSpacing, this.smallSpacing, this.smallSpacing);
			Drawable lastNumBackground = this.imageLoader.getDrawable("bg_edt.9.png");
			this.lastNumEdit.setBackgroundDrawable(lastNumBackground);
			String lastNumHint =
					ResourceUtil
							.getString(StringKey.tip_credit_last_num);
			this.lastNumEdit.setHint(lastNumHint);
			this.lastNumEdit.setTextSize(14.0F);
			this.lastNumEdit.setTextColor(-13421773);
			LinearLayout.LayoutParams lastNumParams = new LinearLayout.LayoutParams(
					(this.contentWidth - gap) / 2, DensityUtil.dpToPx(
							this.activity, 33.5F));
			lastNumParams.setMargins(gap, 0, 0, 0);
			dateLayout.addView(this.lastNumEdit, lastNumParams);
			LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
					this.contentWidth, DensityUtil.dpToPx(this.activity, 33.5F));
			dateParams.setMargins(0, this.spacing, 0, 0);
			this.creditFormLayout.addView(dateLayout, dateParams);
			ImageView cardDemoImage = new ImageView(this.activity);
			cardDemoImage.setScaleType(ImageView.ScaleType.FIT_XY);
			this.imageLoader.setBackground(cardDemoImage, "img_carddemo.jpg");
			LinearLayout.LayoutParams demoParams = new LinearLayout.LayoutParams(
					this.contentWidth, 141 * this.contentWidth / 402);
			demoParams.setMargins(0, this.spacing, 0, 0);
			this.creditFormLayout.addView(cardDemoImage, demoParams);
			this.limitLayout = new LinearLayout(this.activity);
			this.limitLayout.setOrientation(LinearLayout.HORIZONTAL);
			this.limitCheckBox = new CheckBox(this.activity);
			// The box itself ignores taps; clicks on the whole row go to CheckToggleClickListener.
			// It starts checked.
			this.limitCheckBox.setClickable(false);
			this.limitCheckBox.setTextColor(-13421773);
			// A transparent ColorDrawable replaces the default check mark, so only the state
			// backgrounds set below are drawn.
			this.limitCheckBox.setButtonDrawable(new ColorDrawable(0));
			this.imageLoader.setStateBackground(this.limitCheckBox, "bg_small_cbox_normal.png",
					"bg_small_cbox_press.png", "bg_small_cbox_normal.png");
			this.limitCheckBox.setChecked(true);
			LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
					DensityUtil.dpToPx(this.activity, 18.5F),
					DensityUtil.dpToPx(this.activity, 18.5F));
			checkParams.gravity = Gravity.CENTER_VERTICAL;
			this.limitLayout.addView(this.limitCheckBox, checkParams);
			TextView limitText = new TextView(this.activity);
			limitText.setTextColor(-13421773);
			limitText.setTextSize(14.0F);
			// The limit text is the order's initSmsCodeAmt placed between two resource strings.
			String limitMessage =
					ResourceUtil.getString(StringKey.tip_limitocunt)
							+ this.orderInfo.initSmsCodeAmt
							+ ResourceUtil.getString(StringKey.tip_limitocunt2);
			limitText.setText(limitMessage);
			LinearLayout.LayoutParams limitTextParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			limitTextParams.setMargins(DensityUtil
					.dpToPx(this.activity, 4.0F), 0, 0, 0);
			limitTextParams.gravity = Gravity.CENTER_VERTICAL;
			this.limitLayout.addView(limitText, limitTextParams);
			this.limitLayout.setOnClickListener(new CheckToggleClickListener(
					this));
			LinearLayout.LayoutParams limitParams = new LinearLayout.LayoutParams(
					this.contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			limitParams.setMargins(0, this.spacing, 0, 0);
			this.creditFormLayout.addView(this.limitLayout, limitParams);
			// Any non-empty avoidSmsCodeAmt hides the limit row.
			if (!TextUtils.isEmpty(this.orderInfo.avoidSmsCodeAmt))
				this.limitLayout.setVisibility(View.GONE);
		}
		// With saved cards, the card list goes above the form and the form is hidden; without them
		// the form shows directly.
		if ((this.orderInfo.bindCards != null)
				&& (this.orderInfo.bindCards.size() > 0)) {
			this.cardListLayout = buildOtherCardView();
			LinearLayout.LayoutParams cardListParams = new LinearLayout.LayoutParams(
					this.contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			cardListParams.setMargins(0, this.spacing, 0, 0);
			content.addView(this.cardListLayout, cardListParams);
			setFormVisible(false);
		}
		content.addView(this.creditFormLayout);
		TextView payButton = new TextView(this.activity);
		// The button itself is passed to the listener along with the page.
		payButton.setOnClickListener(new CreditPayClickListener(this,
				payButton));
		this.imageLoader.setStateBackground(payButton, "btn_nor.9.png",
				"btn_press.9.png", "btn_nor.9.png");
		payButton.setGravity(Gravity.CENTER);
		payButton.setTextSize(16.0F);
		payButton.setTextColor(Color.WHITE);
		String payText =
				ResourceUtil.getString(StringKey.paymode_btn_credit);
		payButton.setText(payText);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				this.contentWidth, DensityUtil.dpToPx(this.activity, 40.5F));
		buttonParams.setMargins(0, this.spacing * 2, 0, 0);
		content.addView(payButton, buttonParams);
		ImageView lineImage = new ImageView(this.activity);
		lineImage.setScaleType(ImageView.ScaleType.FIT_XY);
		this.imageLoader.setBackground(lineImage, "img_line.png");
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				this.contentWidth, DensityUtil.dpToPx(this.activity, 1.0F));
		lineParams.setMargins(0, this.spacing, 0, 0);
		content.addView(lineImage, lineParams);
		RelativeLayout noteLayout = new RelativeLayout(this.activity);
		TextView moreView = new TextView(this.activity);
		// A generated id is needed so noteParams can place the note LEFT_OF this view inside the
		// RelativeLayout.
		moreView.setId(DensityUtil.generateViewId());
		moreView.setTextColor(-13013306);
		moreView.setSingleLine();
		String moreText = ResourceUtil.getString(StringKey.tip_note_more);
		moreView.setText(moreText);
		moreView.setOnClickListener(new QuickPayClickListener(this));
		RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		noteLayout.addView(moreView, moreParams);
		TextView noteView = new TextView(this.activity);
		noteView.setSingleLine();
		String noteText = ResourceUtil
				.getString(StringKey.note_short_content_creadit);
		noteView.setText(noteText);
		RelativeLayout.LayoutParams noteParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The note fills the space left of the "more" link; with single-line text, a long note
		// stays on one line.
		noteParams.addRule(RelativeLayout.LEFT_OF, moreView.getId());
		noteParams.setMargins(0, 0, DensityUtil.dpToPx(this.activity,
				6.0F), 0);
		noteLayout.addView(noteView, noteParams);
		LinearLayout.LayoutParams noteLayoutParams = new LinearLayout.LayoutParams(
				this.contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		noteLayoutParams.setMargins(0, this.spacing, 0, 0);
		content.addView(noteLayout, noteLayoutParams);
		// Everything is wrapped in one ScrollView, which is the only child this method adds to
		// rootLayout.
		this.scrollView.addView(content,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollParams.setMargins(0, DensityUtil
				.dpToPx(this.activity, 10.0F), 0, 0);
		this.rootLayout.addView(this.scrollView, scrollParams);
	}

	/**
	 * Needs creditFormLayout, which initView creates.
	 */
	public final void setFormVisible(boolean visible) {
		if (visible) {
			this.creditFormLayout.setVisibility(View.VISIBLE);
			return;
		} else {
			this.creditFormLayout.setVisibility(View.GONE);
			return;
		}
	}

	/**
	 * Clears and re-enables all five input fields and hides the bind phone. It then returns to the
	 * start state: the saved-card list and "use another card" row if the order has saved cards,
	 * otherwise the visible form. Finally it clears isPaying. It needs initView to have built
	 * those views.
	 */
	public final void resetForm() {
		this.expiryDateEdit.setText("");
		this.expiryDateEdit.setEnabled(true);
		this.lastNumEdit.setText("");
		this.lastNumEdit.setEnabled(true);
		this.cardNumEdit.setText("");
		this.cardNumEdit.setEnabled(true);
		this.cardPhoneEdit.setText("");
		this.cardPhoneEdit.setEnabled(true);
		this.bindPhoneEdit.setText("");
		this.bindPhoneEdit.setEnabled(true);
		this.bindPhoneEdit.setVisibility(View.GONE);
		if ((this.orderInfo.bindCards != null)
				&& (this.orderInfo.bindCards.size() > 0)) {
			this.cardListLayout.setVisibility(View.VISIBLE);
			this.addCardLayout.setVisibility(View.VISIBLE);
			setFormVisible(false);
		} else {
			setFormVisible(true);
		}
		this.isPaying = false;
	}

	/**
	 * Posts a trade query signed with the merchant key; the response goes to the loader callback
	 * taken from a TradeQueryRequest built with a CreditQueryCallback.
	 */
	final void queryTrade() {
		TradeQueryRequest queryRequest = new TradeQueryRequest(
				this.activity, new CreditQueryCallback(this));
		String token = this.merchantConfig.name;
		String signKey = this.merchantConfig.value;
		HttpCreater httpCreater = new HttpCreater();
		HashMap params = new HashMap();
		params.put("token", token);
		String timestamp = "" + System.currentTimeMillis();
		params.put("ts", timestamp);
		String version = SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion;
		params.put("version", version);
		// The signature covers only token, ts and version, because "sign" is added to the map
		// after it is computed.
		String sign = SignUtil.sign(
				params, signKey);
		params.put("sign", sign);
		HttpRequestMode requestMode = HttpRequestMode.POST;
		String url =
				"https://api.checkout.example/securePay/tranQry";
		HashMap extras = queryRequest.extras;
		HttpLoaderCallback loaderCallback = queryRequest.loaderCallback;
		httpCreater.create(this.activity, requestMode,
				url, params, null, loaderCallback).start();
	}
}
