/*
 * Checks the credit payment form and starts a payment along one of three paths, chosen from the
 * page state. When the bind-phone field is shown, it checks the card phone and bind phone and
 * calls the pay controller's startPayment, adding the selected card's title and url once expiry
 * and CVV pass. Otherwise, if the order has bound cards, it pays with the chosen card or with the
 * typed card. With no bound cards it pays with the typed card, and both of these paths call
 * page.startPay with an SMS-avoid flag worked out from the order amounts. Each check stops at its
 * first failure with a toast, and the button is disabled only just before a payment starts.
 */
package com.zentero.outsdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentero.framework.LogUtil;

/**
 * Click handler for the credit pay button. It keeps no state of its own and reads every field from
 * the page at click time.
 */
final class CreditPayClickListener implements View.OnClickListener {
	final CreditPayPage page;
	/**
	 * The button that is disabled while a payment is being started. It is handed to the payment
	 * call along with the form values.
	 */
	final TextView button;
	CreditPayClickListener(CreditPayPage page, TextView button) {
		this.page = page;
		this.button = button;
	}

	@Override
	public final void onClick(View v) {
		// A null bindPhoneEdit counts as hidden, so control falls through to the bound-card or
		// typed-card paths.
		if (page.bindPhoneEdit != null && page.bindPhoneEdit.isShown()) {
			String cardPhone = page.cardPhoneEdit.getText().toString()
					.trim();
			// Each field is trimmed, then tested for emptiness before its format, so blank input
			// gets the "missing" message and not the "invalid" one.
			if ("".equals(cardPhone)) {
				Toast.makeText(
						page.activity,
						ResourceUtil
								.getString(StringKey.error_no_creditphone),
						Toast.LENGTH_SHORT).show();
			}else if (!DensityUtil.isPhone(cardPhone)) {
				Toast.makeText(page.activity,
						ResourceUtil.getString(StringKey.error_nouse_phonenum),
						Toast.LENGTH_SHORT).show();
			} else {
				String bindPhone = page.bindPhoneEdit.getText()
						.toString().trim();
				if ("".equals(bindPhone)) {
					Toast.makeText(
							page.activity,
							ResourceUtil
									.getString(StringKey.error_no_creditphone),
							Toast.LENGTH_SHORT).show();
				} else if (!DensityUtil.isPhone(bindPhone)) {
					Toast.makeText(
							page.activity,
							ResourceUtil
									.getString(StringKey.error_nouse_phonenum),
							Toast.LENGTH_SHORT).show();
				} else if (page.selectedCard == null) {
					// With no selected card, the title slot is null and the typed card number,
					// expiry and CVV go through as entered. Only the two phone numbers have been
					// checked on this path.
					button.setEnabled(false);
					page.callback.payController.startPayment(button,
							bindPhone, null, page.cardNumEdit.getText()
									.toString().trim(),cardPhone, page.expiryDateEdit
									.getText().toString().trim(),
							page.lastNumEdit.getText().toString().trim());
				}else {
					// A selected card still needs expiry and CVV checked before its title and url
					// are sent in place of a typed card number.
					String expiry = page.expiryDateEdit.getText().toString()
							.trim();
					if ("".equals(expiry)) {
						Toast.makeText(
								page.activity,
								ResourceUtil
										.getString(StringKey.error_no_credit_mmyy),
								Toast.LENGTH_SHORT).show();
					} else if (!DensityUtil.isExpiry(expiry)) {
						Toast.makeText(
								page.activity,
								ResourceUtil
										.getString(StringKey.error_nouse_mmyy),
								Toast.LENGTH_SHORT).show();
					} else {
						String cvv = page.lastNumEdit.getText().toString()
								.trim();
						if ("".equals(cvv)) {
							Toast.makeText(
									page.activity,
									ResourceUtil
											.getString(StringKey.error_no_credit_avv2),
									Toast.LENGTH_SHORT).show();
						} else if (!DensityUtil.isCvv(cvv)) {
							Toast.makeText(
									page.activity,
									ResourceUtil
											.getString(StringKey.error_nouse_avv2),
									Toast.LENGTH_SHORT).show();
						} else {
							button.setEnabled(false);
							page.callback.payController.startPayment(button,
									bindPhone, page.selectedCard.title,
									page.selectedCard.url,cardPhone, expiry, cvv);
						}
					}
				}
			}
		} else if (page.orderInfo.bindCards != null
				&& page.orderInfo.bindCards.size() > 0) {
			// Starts as true, so a missing or unparsable amount leaves SMS avoidance on.
			boolean avoid = true;
			try {
				// Example: recAmount "50" with avoidSmsCodeAmt "100" gives 50 >= 100 false and a
				// limit other than 0, so avoid is false. A limit of "0" makes it true whatever the
				// amount.
				final float needPay = Float.parseFloat(page.orderInfo.recAmount);
				final float limit = Float.parseFloat(page.orderInfo.avoidSmsCodeAmt);
				avoid = needPay >= limit || limit == 0;
			} catch (Exception e) {
				// Float.parseFloat throws on null or non-numeric text. The exception is only
				// logged, and avoid keeps its default.
				LogUtil.e("ModuleCredit", "Exception", e);
				// 不作处理，设置为true即可
			}
			// Index -1 means no bound card is picked in the list, so only the typed-card form can
			// supply a card.
			if (page.cardList.selectedIndex == -1) {// 手动输入信用卡支付
				// Without the form visible there is nothing to pay with, so a fixed toast is shown
				// and no request starts.
				if (page.creditFormLayout.isShown()) {
					String cardNum = page.cardNumEdit.getText()
							.toString().trim();
					if ("".equals(cardNum)) {
						Toast.makeText(
								page.activity,
								ResourceUtil
										.getString(StringKey.error_no_creditnum),
								Toast.LENGTH_SHORT).show();
					} else if (!DensityUtil.isCardNum(cardNum)) {
						Toast.makeText(
								page.activity,
								ResourceUtil
										.getString(StringKey.error_nouse_creditnum),
								Toast.LENGTH_SHORT).show();
					} else {
						String cardPhone = page.cardPhoneEdit
								.getText().toString().trim();
						if ("".equals(cardPhone)) {
							Toast.makeText(
									page.activity,
									ResourceUtil
											.getString(StringKey.error_no_creditphone),
									Toast.LENGTH_SHORT).show();
						} else if (!DensityUtil
								.isPhone(cardPhone)) {
							Toast.makeText(
									page.activity,
									ResourceUtil
											.getString(StringKey.error_nouse_phonenum),
									Toast.LENGTH_SHORT).show();
						} else {
							String expiry = page.expiryDateEdit
									.getText().toString().trim();
							if ("".equals(expiry)) {
								Toast.makeText(
										page.activity,
										ResourceUtil
												.getString(StringKey.error_no_credit_mmyy),
										Toast.LENGTH_SHORT).show();
							} else if (!DensityUtil
									.isExpiry(expiry)) {
								Toast.makeText(
										page.activity,
										ResourceUtil
												.getString(StringKey.error_nouse_mmyy),
										Toast.LENGTH_SHORT).show();
							} else {
								String cvv = page.lastNumEdit
										.getText().toString().trim();
								if ("".equals(cvv)) {
									Toast.makeText(
											page.activity,
											ResourceUtil
													.getString(StringKey.error_no_credit_avv2),
											Toast.LENGTH_SHORT).show();
								} else if (!DensityUtil
										.isCvv(cvv)) {
									Toast.makeText(
											page.activity,
											ResourceUtil
													.getString(StringKey.error_nouse_avv2),
											Toast.LENGTH_SHORT).show();
								} else {
									// The typed-card path sends the card number, phone, expiry and
									// CVV, with null for the card object and for the ninth
									// argument.
									button.setEnabled(false);
									page.startPay(
											button,
											"CREDIT_QUICKPAY",
											page.orderInfo.bindPhone,
											null,
											cardNum,
											cardPhone,
											expiry,
											cvv,
											null,
											avoid);
								}
							}
						}
					}
				} else {
					Toast.makeText(page.activity,
							"\u8bf7\u9009\u62e9\u4fe1\u7528\u5361\u652f\u4ed8", Toast.LENGTH_SHORT).show();
				}
			} else {
				// 选择银行卡支付
				button.setEnabled(false);
				// The bound card at the selected index is passed as the card object, and its
				// orderNo goes in the card-number slot. Phone, expiry and CVV are left null
				// because the card is already bound.
				page.startPay(
						button,
						"CREDIT_QUICKPAY",
						page.orderInfo.bindPhone,
						(PayInfo) page.orderInfo.bindCards
								.get(page.cardList.selectedIndex),
						null,
						((PayInfo) page.orderInfo.bindCards
								.get(page.cardList.selectedIndex)).orderNo,
						null, null, null, avoid);
			}
		} else {
			// No bound cards at all, so the typed card number, phone, expiry and CVV are required.
			String cardNum = page.cardNumEdit.getText().toString()
					.trim();
			if ("".equals(cardNum)) {
				Toast.makeText(
						page.activity,
						ResourceUtil.getString(StringKey.error_no_creditnum),
						Toast.LENGTH_SHORT).show();
			} else if (!DensityUtil.isCardNum(cardNum)) {
				Toast.makeText(
						page.activity,
						ResourceUtil
								.getString(StringKey.error_nouse_creditnum),
						Toast.LENGTH_SHORT).show();
			} else {
				String cardPhone = page.cardPhoneEdit.getText()
						.toString().trim();
				if ("".equals(cardPhone)) {
					Toast.makeText(
							page.activity,
							ResourceUtil
									.getString(StringKey.error_no_creditphone),
							Toast.LENGTH_SHORT).show();
				} else if (!DensityUtil.isPhone(cardPhone)) {
					Toast.makeText(
							page.activity,
							ResourceUtil
									.getString(StringKey.error_nouse_phonenum),
							Toast.LENGTH_SHORT).show();
				} else {
					String expiry = page.expiryDateEdit.getText()
							.toString().trim();
					if ("".equals(expiry)) {
						Toast.makeText(
								page.activity,
								ResourceUtil
										.getString(StringKey.error_no_credit_mmyy),
								Toast.LENGTH_SHORT).show();
					} else if (!DensityUtil.isExpiry(expiry)) {
						Toast.makeText(
								page.activity,
								ResourceUtil
										.getString(StringKey.error_nouse_mmyy),
								Toast.LENGTH_SHORT).show();
					} else {
						String cvv = page.lastNumEdit.getText()
								.toString().trim();
						if ("".equals(cvv)) {
							Toast.makeText(
									page.activity,
									ResourceUtil
											.getString(StringKey.error_no_credit_avv2),
									Toast.LENGTH_SHORT).show();
						} else if (!DensityUtil.isCvv(cvv)) {
							Toast.makeText(
									page.activity,
									ResourceUtil
											.getString(StringKey.error_nouse_avv2),
									Toast.LENGTH_SHORT).show();
						} else {
							button.setEnabled(false);
							// With no single limit, the ninth argument carries initSmsCodeAmt when
							// the limit checkbox is ticked, otherwise "0", and avoid is false.
							if(TextUtils.isEmpty(page.orderInfo.avoidSmsCodeAmt)){
								page.startPay(button, "CREDIT_QUICKPAY", page.orderInfo.bindPhone, null, cardNum, cardPhone, expiry, cvv,
										page.limitCheckBox.isChecked() ? page.orderInfo.initSmsCodeAmt:"0", false);
							}else{
								// Defaults to true, so a parse failure keeps avoidance on.
								// Example: recAmount "200" against avoidSmsCodeAmt "100" gives
								// true, while "80" against "100" gives false.
								boolean isAvoidPrice = true;
								try{
								isAvoidPrice = Float.parseFloat(page.orderInfo.recAmount)>=Float.parseFloat(page.orderInfo.avoidSmsCodeAmt);
								}catch(Exception e){
									LogUtil.e("ModuleCredit", "Exception", e);
								}
								page.startPay(button, "CREDIT_QUICKPAY", page.orderInfo.bindPhone, null, cardNum, cardPhone, expiry, cvv,
									null, isAvoidPrice);
							}
							
						}
					}
				}
			}
		}
	}
}
