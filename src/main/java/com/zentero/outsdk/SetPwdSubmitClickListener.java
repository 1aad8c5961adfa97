/*
 * Validates the pay-password form and posts it. The four inputs are read trimmed and checked in
 * order; the first failure shows a toast and stops. Only a form that passes shows loading,
 * encrypts the passwords and the answer with the session key, signs everything with token,
 * timestamp and version, and sends it to initQidPaypwd, whose reply goes to SetPwdResultCallback.
 */
package com.zentero.outsdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;

import java.util.LinkedHashMap;

final class SetPwdSubmitClickListener
  implements View.OnClickListener
{
  final SetPayPasswordPage page;
  
  SetPwdSubmitClickListener(SetPayPasswordPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onClick(View v)
  {
    String loginPwd = this.page.loginPwdInput.getText().toString().trim();
    String payPwd = this.page.payPwdInput.getText().toString().trim();
    String surePwd = this.page.surePwdInput.getText().toString().trim();
    String answer = this.page.answerInput.getText().toString().trim();
    // Sent as decimal text without encryption, e.g. index 2 becomes "2".
    String question = String.valueOf(this.page.selectedIndex);
    // The order decides the message: an empty field is reported before a length, mismatch or
    // same-as-login problem.
    if ((TextUtils.isEmpty(loginPwd)) || (TextUtils.isEmpty(payPwd)) || (TextUtils.isEmpty(surePwd)) || (TextUtils.isEmpty(answer)))
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.error_set_pwd_none), Toast.LENGTH_SHORT).show();
    }
    else if ((payPwd.length() < 6) || (payPwd.length() > 18))
    {
      // Reached for a length outside 6..18 inclusive after trim, e.g. 5 characters fail here and
      // 18 pass.
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.error_set_pwd_rule), Toast.LENGTH_SHORT).show();
    }
    else if (!payPwd.equals(surePwd))
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.error_set_pwd_pwddif), Toast.LENGTH_SHORT).show();
    }
    else if (payPwd.equals(loginPwd))
    {
      // Compared with the trimmed login password, so surrounding spaces make no difference.
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.error_set_pwd_samepwd), Toast.LENGTH_SHORT).show();
    }
    else
    {
      this.page.navigator.showLoading();
      // Insertion order does not reach the signature, since SignUtil re-sorts the keys.
      LinkedHashMap localLinkedHashMap = new LinkedHashMap();
      String ts = "" + System.currentTimeMillis();
      String encLoginPwd = "";
      String encPayPwd = "";
      String encSaltedPayPwd = "";
      String encAnswer = "";
      try
      {
        // the session key holds the AES key in its first 16 characters and the IV in the rest
        AesCipher localAesCipher = new AesCipher(this.page.session.value.substring(0, 16), this.page.session.value.substring(16, this.page.session.value.length()), "AES/CBC/PKCS5Padding");
        encLoginPwd = Base64Util.encode(localAesCipher.encrypt(StringConverter.toBytes(loginPwd)));
        encSaltedPayPwd = Base64Util.encode(localAesCipher.encrypt(StringConverter.toBytes("SALT_PLACEHOLDER" + payPwd)));
        encPayPwd = Base64Util.encode(localAesCipher.encrypt(StringConverter.toBytes(payPwd)));
        encAnswer = Base64Util.encode(localAesCipher.encrypt(StringConverter.toBytes("SALT_PLACEHOLDER" + answer)));
      }
      catch (Exception localException)
      {
        LogUtil.e("PassWordPage", "Execption", localException);
      }
      localLinkedHashMap.put("answer", encAnswer);
      localLinkedHashMap.put("loginpwd", encLoginPwd);
      // paypwd carries the pay password with the fixed prefix, as QcoinMode sends it, and paypwdo
      // carries it without; answer gets the prefix too, loginpwd does not.
      localLinkedHashMap.put("paypwd", encSaltedPayPwd);
      localLinkedHashMap.put("paypwdo", encPayPwd);
      localLinkedHashMap.put("question", question);
      localLinkedHashMap.put("token", this.page.session.name);
      localLinkedHashMap.put("ts", ts);
      localLinkedHashMap.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
      // Signed after all eight fields are in, with the same session value that supplied the AES
      // key and IV.
      localLinkedHashMap.put("sign", SignUtil.sign(localLinkedHashMap, this.page.session.value));
      new HttpCreater().create(this.page.activity, HttpRequestMode.POST, "https://api.pay.example/securePay/initQidPaypwd", localLinkedHashMap, null, new SetPwdResultCallback(this.page)).start();
    }
  }
}
