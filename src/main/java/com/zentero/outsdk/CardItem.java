/*
 * Builds one horizontal row with 8 dp padding: an 18.5 dp square tick image and a single-line text
 * of the card's bank type and last digits, both vertically centred. The row keeps its PayInfo in
 * the public card field so callers can read which card a row shows. setChecked swaps the tick's
 * background image, and the constructor leaves the row unchecked.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One saved card in the credit page's list: a tick box and the bank type with the card's last
 * digits (PayInfo.amount is the bank type, PayInfo.url the last digits).
 */
public final class CardItem extends LinearLayout {
	public final PayInfo card;
	private final ImageView checkView;
	private final ImageLoader imageLoader;

	public CardItem(Activity activity, PayInfo card) {
		super(activity);
		this.card = card;
		this.imageLoader = ImageLoader.getInstance(activity);
		setOrientation(LinearLayout.HORIZONTAL);
		int padding = DensityUtil.dip2px(activity, 8.0F);
		setPadding(padding, padding, padding, padding);
		this.checkView = new ImageView(activity);
		// FIT_XY stretches the tick image to fill the fixed square set below.
		this.checkView.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(activity, 18.5F), DensityUtil.dip2px(activity, 18.5F));
		checkParams.gravity = Gravity.CENTER_VERTICAL;
		addView(this.checkView, checkParams);
		TextView cardText = new TextView(activity);
		cardText.setTextColor(-13421773);
		cardText.setTextSize(14.0F);
		cardText.setSingleLine();
		// "尾号" (last digits) before the card's last numbers.
		cardText.setText(card.amount + " \u5c3e\u53f7" + card.url);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(DensityUtil.dip2px(activity, 6.0F), 0, 0, 0);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		addView(cardText, textParams);
		// Every new row starts unticked; CardListAdapter.select ticks at most one row.
		setChecked(false);
	}

	/**
	 * Shows the tick box pressed for the selected card.
	 */
	final void setChecked(boolean checked) {
		this.imageLoader.setBackground(this.checkView,
				checked ? "bg_small_cbox_press.png" : "bg_small_cbox_normal.png");
	}
}
