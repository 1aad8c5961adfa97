/*
 * Handles the reply to the set-password request. It removes the navigator's overlay and shows a
 * toast for codes 2 to 5. For code 1 it reads result_code and result_msg from the JSON reply and
 * reports success or failure. Code -1 and any other unlisted code only dismiss the overlay.
 */
package com.zentero.outsdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SetPwdResultCallback
  implements HttpLoaderCallback
{
  final SetPayPasswordPage page;
  
  SetPwdResultCallback(SetPayPasswordPage page)
  {
    this.page = page;
  }
  
  public final void callback(int code, JSONObject reply)
  {
    // This runs first for every code, so the overlay is gone whatever the outcome.
    this.page.navigator.dismissOverlay();
    if (code == 2)
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.net_io), Toast.LENGTH_SHORT).show();
    }
    else if (code == 3)
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.net_timeout), Toast.LENGTH_SHORT).show();
    }
    else if (code == 5)
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.net_ex), Toast.LENGTH_SHORT).show();
    }
    else if (code == 4)
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.net_nullpointer), Toast.LENGTH_SHORT).show();
    }
    else if (code != -1) {
      if (code == 1)
      {
        String str1 = null;
        String str2 = null;
        // A null reply, or a JSONException because result_code is missing, leaves str2 null and
        // leads to the failure toast.
        if (reply != null) {
          try
          {
            str2 = reply.getString("result_code");
            str1 = reply.getString("result_msg");
          }
          catch (JSONException localJSONException)
          {
            LogUtil.e("PassWordPage", "JSONException", localJSONException);
          }
        }
        // Only "0000" counts as success. Because result_code is read first, a reply of
        // {"result_code":"0000"} without result_msg still succeeds.
        if ((str2 != null) && ("0000".equals(str2)))
        {
          Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.msg_setpwd_success), Toast.LENGTH_SHORT).show();
          // The list is normally hidden at this point, so this call usually sends result 200 to
          // the navigator.
          this.page.toggleOptions();
          // The qcoin module's state follows the bank view's limit check: 0 when the amount is
          // within the limit, 2 otherwise.
          if (this.page.navigator.payController.bankView.isAmountWithinLimit()) {
            this.page.navigator.payController.bankView.qcoinModule.setState(0);
          } else {
            this.page.navigator.payController.bankView.qcoinModule.setState(2);
          }
        }
        else
        {
          String str3 = ResourceUtil.getString(StringKey.msg_setpwd_failed);
          // A non-empty result_msg from the server replaces the default failure text.
          if (!TextUtils.isEmpty(str1)) {
            str3 = str1;
          }
          Toast.makeText(this.page.activity, str3, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
