/*
 * Starts SMS payment after deciding which SIM sends it. On a dual-SIM device it reads both IMSIs
 * and checks them against the order's supported list. No match passes an error to the SMS sender.
 * A list containing "|" shows a SIM picker overlay and leaves the rest to
 * SimCardItemClickListener. Otherwise it records the slot that matches exactly. It then shows
 * loading and asks for the device location, handing a LocationSendListener on to continue.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.ListView;

import com.zentero.framework.LogUtil;

// 点击短信支付
public final class MsgPayClickListener implements View.OnClickListener {
	final MainPage page;
	final OrderInfo info;
	
	public MsgPayClickListener(MainPage page, OrderInfo info) {
		this.page = page;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		DeviceHelper.init(page.activity);
		final boolean hasTwoCards = DeviceHelper.isDualSim();
		if (hasTwoCards) {
			page.hasTwoCards = true;
			LogUtil.d("ModuleMsgPay", "it has two cards");
			DeviceHelper.init(page.activity);
			final String imsi1 = DeviceHelper.getSimIdentity(0);
			DeviceHelper.init(page.activity);
			final String imsi2 = DeviceHelper.getSimIdentity(1);
			LogUtil.d("ModuleMsgPay", "imsi_1 = " + imsi1 + " " + " imsi_2 = "
					+ imsi2 + " info.support_imsi = " + info.supportImsi);
			// contains is a substring test, so an IMSI appearing anywhere inside supportImsi
			// passes this check.
			if (info.supportImsi.contains(imsi1) || info.supportImsi
							.contains(imsi2)) {
				if (info.supportImsi.contains("|")) {
					// 双卡均支持时让用户选择SIM卡
					final PayMainPage pay = page.config.payController;
					final SimCardItemClickListener itemListener = new SimCardItemClickListener(this);
					// The picker list is built once and kept on the controller. Later clicks reuse
					// it and only swap in a new item listener.
					if (pay.simCardList == null) {
						String[] items = {
								ResourceUtil.getString(StringKey.tip_simcard) + "1",
								ResourceUtil.getString(StringKey.tip_simcard) + "2"};
						pay.simCardList = new ListView(pay.activity);
						pay.simCardList.setCacheColorHint(0);
						pay.simCardList.setDivider(pay.resourceLoader.getDrawable("img_line.png"));
						pay.resourceLoader.setDrawable(pay.simCardList, "bg_cover.9.png");
						OptionAdapter adapter = new OptionAdapter(pay.activity, items);
						pay.simCardList.setAdapter(adapter);
					}
					pay.simCardList.setOnItemClickListener(itemListener);
					pay.pageManager.addOverlayView(pay.simCardList, false);
					// Returning here leaves the rest of the payment to the picker's item click.
					return;
				} else {
					// An exact match is needed here. A substring hit that equals neither IMSI
					// clears hasTwoCards and carries on.
					if (imsi1.equals(info.supportImsi)) {
						LogUtil.d("ModuleMsgPay", "send msg by phone 0");
						page.selectedSim = 0;
					} else if (imsi2.equals(info.supportImsi)) {
						LogUtil.d("ModuleMsgPay", "send msg by phone 1");
						page.selectedSim = 1;
					} else {
						page.hasTwoCards = false;
					}
				}
			} else {
				// The sender is created on first need and kept on the page.
				if (page.messageBox == null) page.messageBox = new SmsSender(page.activity, new PayActionListener(page));
				page.messageBox.handleSendError("no support card");
				return;
			}
		}else{
			page.hasTwoCards = false;
		}
		final MainPage msgPay = page;
		msgPay.payButton.setEnabled(false);
		// The request object is created once per page and reused on later clicks.
		if (msgPay.popup == null) {
			msgPay.popup = new MsgPayRequest(msgPay.activity,
					new MsgPayCallback(msgPay),
					new MsgPayRetryCallback(msgPay));
		}
		msgPay.config.showLoading();
		new DeviceInfo(msgPay.activity)
				.requestLocation(new LocationSendListener(msgPay));
		msgPay.payButton.setEnabled(true);
	}
}
