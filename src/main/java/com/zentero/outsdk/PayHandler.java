/*
 * Handles payment result messages for a PayVerticalControl on the looper thread it was created on,
 * holding the owner only weakly so queued messages do not keep it alive. A what of 200 resets the
 * page host and shows a failure. A what of 100 shows the result with the paymode from the message
 * data, and a what of 1 parses a result string.
 */
package com.zentero.outsdk;

import android.os.Handler;
import android.os.Message;

import com.zentero.framework.LogUtil;

import java.lang.ref.WeakReference;

final class PayHandler extends Handler {
	WeakReference ownerRef;

	PayHandler(PayVerticalControl c) {
		ownerRef = new WeakReference(c);
	}

	@Override
	public final void handleMessage(Message msg) {
		// A collected owner means the screen is gone, so the message is dropped.
		PayVerticalControl owner = (PayVerticalControl) ownerRef.get();
		if (owner == null) {
			LogUtil.d("PayVertical", "the class is done");
			return;
		}
		if (msg.what == 200) {
			LogUtil.d("PayVertical", "RESULT_FAILED");
			owner.pageHost.reset();
			// 弹出错误提示
			owner.showError(ResourceUtil.getString(StringKey.pay_wap_fail));
		} else if (msg.what == 100) {
			LogUtil.d("PayVertical", "RESULT_SUCCESS");
			// 显示支付结果
			owner.showPayResult(msg.getData().getString("paymode"), owner.merTradeCode, false);
		} else if (msg.what == 1) {
			// resultStatus 为 9000 时视为支付成功
			String payResult = (String) msg.obj;
			LogUtil.d("PayVertical", payResult);
			String resultStatus = null;
			try {
				// Example: for resultStatus={9000};memo={} the start lands after the brace and the
				// end before };memo=, giving 9000. Without };memo= indexOf gives -1, substring
				// throws and resultStatus stays null, so the failure branch runs.
				resultStatus = payResult.substring(payResult.indexOf("resultStatus=") + "resultStatus={".length(), payResult.indexOf("};memo="));
			} catch (Exception e1) {
				LogUtil.e("PayVertical", "Exception", e1);
			}
			if (resultStatus != null && resultStatus.equals("9000")) {
				owner.showPayResult("MOBILE_ZFB", owner.merTradeCode, false);
			} else {
				owner.showError(ResourceUtil.getString(StringKey.pay_plug_fail));
			}
		}
		super.handleMessage(msg);
	}

}
