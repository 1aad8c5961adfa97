/*
 * Handles the card-pay reply. It closes the overlay, then shows a network error for codes 2 to 5
 * or the parsed server result for code 1. It re-enables the submit button afterwards.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class PayHttpCallback implements HttpLoaderCallback
{
	final SubmitClickListener submitListener;
	
	PayHttpCallback(SubmitClickListener submitListener)
	{
		this.submitListener = submitListener;
	}
	
	
	public final void callback(int code, JSONObject response)
	{
		submitListener.module.callback.dismissOverlay();
		if (code == 2)
		{
			submitListener.module.callback.showError(ResourceUtil.getString(StringKey.net_io));
		}
		else if (code == 3)
		{
			submitListener.module.callback.showError(ResourceUtil.getString(StringKey.net_timeout));
		}
		else if (code == 5)
		{
			submitListener.module.callback.showError(ResourceUtil.getString(StringKey.net_ex));
		}
		else if (code == 4)
		{
			submitListener.module.callback.showError(ResourceUtil.getString(StringKey.net_nullpointer));
		}
		else if (code == -1)
		{
		}
		else if (code == 1)
		{
			String resultMsg = null;
			String resultCode = null;
			String mertradeCode = null;
			// A null response or a missing key throws and is only logged, but values read before
			// that point are kept; for example, a reply without "record" still has its result code
			// and message.
			try
			{
				resultCode = response.getString("result_code");
				resultMsg = response.getString("result_msg");
				
				JSONObject dataRecord = response.getJSONObject("record");
				mertradeCode = dataRecord.getString("mer_trade_code");
			}
			catch (Exception e)
			{
				LogUtil.e("ModuleCard", "Exception", e);
			}
			
			// Only "0000" counts as success. Any other code, or no code after a parse failure,
			// shows the server message if it is non-empty, else the generic failure text.
			if (resultCode != null && resultCode.equals("0000"))
			{
				submitListener.module.callback.showPayResult("MOBILE_CARD", mertradeCode, true);
			}
			else
			{
				String desc = ResourceUtil.getString(StringKey.pay_fail);
				if (resultMsg != null && !resultMsg.equals(""))
				{
					desc = resultMsg;
				}
				submitListener.module.callback.showError(desc);
			}
		}
		// This runs for every code, including -1 and unlisted ones that show nothing, so the
		// button disabled on submit becomes usable again.
		submitListener.button.setEnabled(true);
	}
}
