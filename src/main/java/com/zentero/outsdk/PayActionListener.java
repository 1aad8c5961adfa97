package com.zentero.outsdk;

/**
 * SmsSendListener for MainPage's SmsSender. Send failure, timeout and delivery failure each
 * dismiss the overlay and show pay_fail. A delivered SMS starts the sendMmPayReturn request with
 * the stored trade codes and the order name and value.
 */
final class PayActionListener implements SmsSendListener {
	final MainPage parent;

	PayActionListener(MainPage mainPage) {
		this.parent = mainPage;
	}

	@Override
	public final void onSendFailed() {
		String ex_msg = ResourceUtil
				.getString(StringKey.pay_fail);
		this.parent.config.dismissOverlay();
		this.parent.config.showError(ex_msg);
	}

	@Override
	public final void onTimeout() {
		String ex_msg = ResourceUtil
				.getString(StringKey.pay_fail);
		this.parent.config.dismissOverlay();
		this.parent.config.showError(ex_msg);
	}

	@Override
	public final void onDeliverFailed() {
		String ex_msg = ResourceUtil
				.getString(StringKey.pay_fail);
		this.parent.config.dismissOverlay();
		this.parent.config.showError(ex_msg);
	}

	@Override
	public final void onDelivered() {
		this.parent.popup.sendMmPayReturn(this.parent.cardNumber,
				this.parent.cardPwd, this.parent.orderInfo.name,
				this.parent.orderInfo.value).start();
		// Decremented after the request starts; this counts down the budget that MsgPayCallback
		// set to 3 and MsgPayRetryCallback checks.
		this.parent.selectedIndex--;
	}
}
