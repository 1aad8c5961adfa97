/*
 * Builds the saved-card page once in the constructor, with one row per entry of
 * orderInfo.bindCards, each pairing the card's label with its own unbind button. A tap calls
 * unbind with that card and its row. The request runs on a thread from HttpCreater, and the
 * loading overlay stays up until the callback. Only a result_code of "0000" edits the order and
 * the list. cardRemoved carries that fact to hide(), which reports it and resets it. The static
 * helpers build the page frame, the button and the signed parameters, and turn a request code into
 * a toast message.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The title bar menu's "my bank cards" page, shown full screen: the order's saved cards (bank type
 * and last digits), each with an unbind button that posts a signed unbindCard request. An accepted
 * unbind takes the card off the list and out of the order. hide() closes the page through
 * PayVerticalControl.onPageResult, with 100 when a card was removed so the credit page's list is
 * rebuilt.
 */
public final class CardPayPanel {
	Activity activity;
	NameValue merchantInfo;
	OrderInfo orderInfo;
	PayVerticalControl control;
	RelativeLayout rootLayout;
	LinearLayout listLayout;
	/**
	 * Set by a successful unbind; read and cleared by hide().
	 */
	boolean cardRemoved;

	public CardPayPanel(Activity activity, NameValue merchantInfo, OrderInfo orderInfo, PayVerticalControl control) {
		this.activity = activity;
		this.merchantInfo = merchantInfo;
		this.orderInfo = orderInfo;
		this.control = control;
		this.rootLayout = new RelativeLayout(activity);
		// The back button goes through hide(), so leaving by back still reports removed cards.
		this.listLayout = buildPage(activity, this.rootLayout, ResourceUtil.getString(StringKey.menu_mybank),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hide();
					}
				});
		int padding = DensityUtil.dip2px(activity, 8.0F);
		// Rows are built from the list as it is now; cards added to bindCards later appear only in
		// a newly built panel.
		for (final PayInfo card : orderInfo.bindCards) {
			// final so the click handler can pass this exact row to unbind for removal.
			final LinearLayout row = new LinearLayout(activity);
			row.setPadding(padding, padding, padding, padding);
			TextView cardText = new TextView(activity);
			cardText.setTextColor(-13421773);
			cardText.setTextSize(16.0F);
			// "尾号" (last digits) before the card's last numbers, as CardItem shows them.
			cardText.setText(card.amount + " \u5c3e\u53f7" + card.url);
			// Zero width with weight 1 gives the text all the space the button leaves, so the
			// button keeps its width at the row's right end.
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
			textParams.gravity = Gravity.CENTER_VERTICAL;
			row.addView(cardText, textParams);
			TextView unbindView = newButton(activity, "解除绑定");
			unbindView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					unbind(card, row);
				}
			});
			row.addView(unbindView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(activity, 33.5F)));
			this.listLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * A full-screen page under a title bar with a back button; returns the layout for its content.
	 */
	static LinearLayout buildPage(Activity activity, RelativeLayout rootLayout, String title, View.OnClickListener back) {
		ImageLoader imageLoader = ImageLoader.getInstance(activity);
		rootLayout.setBackgroundColor(-986896);
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout pageLayout = new LinearLayout(activity);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout backButton = new RelativeLayout(activity);
		imageLoader.setStateBackground(backButton, "bg_titlebtn_nor.9.png", "bg_titlebtn_press.9.png", "bg_titlebtn_nor.9.png");
		backButton.setGravity(Gravity.CENTER);
		backButton.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 55.5F), DensityUtil.dip2px(activity, 32.5F)));
		ImageView backImage = new ImageView(activity);
		backImage.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.setImage(backImage, "img_back.png");
		backButton.addView(backImage, new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 24.0F), DensityUtil.dip2px(activity, 22.5F)));
		TitleBar titleBar = new TitleBar(activity, backButton, null);
		titleBar.setTitle(title);
		titleBar.setLeftClickListener(back);
		pageLayout.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 48.5F)));
		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtil.dip2px(activity, 12.0F);
		contentLayout.setPadding(padding, padding, padding, padding);
		// Only the content scrolls; the title bar above it stays in place.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pageLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.addView(pageLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The caller fills this padded inner layout, while rootLayout is the view that gets shown.
		return contentLayout;
	}

	static TextView newButton(Activity activity, String text) {
		TextView button = new TextView(activity);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(14.0F);
		button.setTextColor(Color.WHITE);
		int padding = DensityUtil.dip2px(activity, 8.0F);
		button.setPadding(padding, 0, padding, 0);
		ImageLoader.getInstance(activity).setStateBackground(button, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
		button.setText(text);
		return button;
	}

	/**
	 * Signed params with token, ts and version, as the other requests send them; extra params are
	 * given as name, value pairs.
	 */
	static HashMap<String, String> signedParams(NameValue merchantInfo, String... pairs) {
		HashMap<String, String> params = new HashMap<String, String>();
		// pairs must have an even length, because an odd count throws
		// ArrayIndexOutOfBoundsException on the missing value; for example (merchantInfo,
		// "bindid", "b1") puts bindid=b1.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		// The fixed fields go in after the pairs, so a pair named token, ts or version is
		// overwritten.
		params.put("token", merchantInfo.name);
		params.put("ts", "" + System.currentTimeMillis());
		params.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
		// sign is put last, so the map SignUtil.sign receives holds every other field but not sign
		// itself.
		params.put("sign", SignUtil.sign(params, merchantInfo.value));
		return params;
	}

	/**
	 * The reply's result_msg, or the net_* text of a failed request; null for a cancelled one.
	 */
	static String replyMessage(int code, JSONObject reply) {
		// A reply without result_msg gives an empty string from optString, which toastReply then
		// skips.
		if (code == 1 && reply != null) {
			return reply.optString("result_msg");
		} else if (code == 2) {
			return ResourceUtil.getString(StringKey.net_io);
		} else if (code == 3) {
			return ResourceUtil.getString(StringKey.net_timeout);
		} else if (code == 4) {
			return ResourceUtil.getString(StringKey.net_nullpointer);
		} else if (code == 5) {
			return ResourceUtil.getString(StringKey.net_ex);
		}
		// Codes outside 1 to 5, and code 1 with a null reply, give null, so no toast is shown.
		return null;
	}

	/**
	 * Toasts replyMessage when there is one.
	 */
	static void toastReply(Activity activity, int code, JSONObject reply) {
		String message = replyMessage(code, reply);
		if (message != null && message.length() > 0) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	final void unbind(final PayInfo card, final View row) {
		// The callback dismisses this overlay first, whatever the outcome.
		this.control.showLoading();
		// The card's title field is sent as its bind id.
		HashMap<String, String> params = signedParams(this.merchantInfo, "bindid", card.title);
		// The thread is started at once, and its callback runs on the main looper, where
		// listLayout may be changed.
		new HttpCreater().create(this.activity, HttpRequestMode.POST,
				"https://api.paygate.example/securePay/unbindCard", params, null, new HttpLoaderCallback() {
					@Override
					public void callback(int code, JSONObject reply) {
						control.dismissOverlay();
						// Only result_code "0000" in a parsed reply counts as accepted; on any
						// other outcome the card and its row stay, and only the toast tells the
						// user.
						if (code == 1 && reply != null && "0000".equals(reply.optString("result_code"))) {
							// The card leaves the order itself, so a list rebuilt from the order
							// after result 100 no longer shows it.
							orderInfo.bindCards.remove(card);
							listLayout.removeView(row);
							cardRemoved = true;
						}
						// This also toasts on success, showing the server's result_msg.
						toastReply(activity, code, reply);
					}
				}).start();
	}

	public final View getView() {
		return this.rootLayout;
	}

	/**
	 * Closes the page; 100 tells PayVerticalControl that cards were removed.
	 */
	public final void hide() {
		// Two unbinds followed by back give 100; opening the page again and going back without an
		// unbind gives 0, because the flag is reset here.
		int resultCode = this.cardRemoved ? 100 : 0;
		this.cardRemoved = false;
		// Keyed by this class's name, so onPageResult can tell which page closed.
		this.control.onPageResult(CardPayPanel.class.getName(), resultCode);
	}
}
