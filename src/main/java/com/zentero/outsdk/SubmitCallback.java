/*
 * Handles the reply to the call-charge submit from SmsPayLayout's button through
 * ChargeSubmitClickListener. Error types 2, 3, 5 and 4 each show their own network string. Type 1
 * reads result_code and result_msg and branches on the code.
 */
package com.zentero.outsdk;

import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class SubmitCallback implements HttpLoaderCallback {
	final ChargeSubmitClickListener parent;

	SubmitCallback(ChargeSubmitClickListener listener) {
		this.parent = listener;
	}

	public final void callback(int type, JSONObject jobj) {
		String str = null;
		// The overlay is dismissed and the button enabled for every reply type, including -1 and
		// unknown types, which show nothing else.
		this.parent.parent.dialog.dismissOverlay();
		this.parent.button.setEnabled(true);
		if (type == 2) {
			this.parent.parent.dialog.showError(ResourceUtil
					.getString(StringKey.net_io));
		} else if (type == 3) {
			this.parent.parent.dialog.showError(ResourceUtil
					.getString(StringKey.net_timeout));
		} else if (type == 5) {
			this.parent.parent.dialog.showError(ResourceUtil
					.getString(StringKey.net_ex));
		} else if (type == 4) {
			this.parent.parent.dialog.showError(ResourceUtil
					.getString(StringKey.net_nullpointer));
		} else {
			if (type != -1) {
				if (type == 1) {
					String rescode = null;
					if (jobj != null) {
						try {
							// The reads stop at the first missing key. E.g. {"result_code":"0000"}
							// sets rescode but leaves str null, which still routes to
							// handleOrderResponse.
							rescode = jobj.getString("result_code");
							str = jobj.getString("result_msg");
						} catch (Exception e) {
							LogUtil.e("ModuleMsgWapPay", "Exception", e);
						}
					}
					String ex_msg = ResourceUtil.getString(StringKey.pay_fail);
					// An empty or missing result_msg becomes pay_fail, so the toast and error
					// branches never show blank text.
					if (str == null || str.equals("")) {
						str = ex_msg;
					}
					if (rescode != null) {
						if (rescode.equals("0000")) {
							// On "0000" the whole response goes to handleOrderResponse as
							// CALLCHARGE_WAP.
							this.parent.parent.dialog.handleOrderResponse(jobj, "CALLCHARGE_WAP");
						} else if (rescode.equals("8805")) {
							// Code 8805 shows str as a short toast on the layout's activity
							// instead of the error dialog.
							Toast.makeText(this.parent.parent.activity, str, Toast.LENGTH_SHORT)
									.show();
						} else {
							// Any other code shows result_msg, or pay_fail, in the error dialog.
							this.parent.parent.dialog.showError(str);
						}
					} else {
						// A null reply or a reply without result_code lands here and shows
						// pay_fail, or result_msg when that was read.
						this.parent.parent.dialog.showError(str);
					}
				}
			}
		}
	}
}
