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
    String str1 = this.page.loginPwdInput.getText().toString().trim();
    String str2 = this.page.payPwdInput.getText().toString().trim();
    String str3 = this.page.surePwdInput.getText().toString().trim();
    String str4 = this.page.answerInput.getText().toString().trim();
    String str5 = String.valueOf(this.page.selectedIndex);
    if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2)) || (TextUtils.isEmpty(str3)) || (TextUtils.isEmpty(str4)))
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.error_set_pwd_none), Toast.LENGTH_SHORT).show();
    }
    else if ((str2.length() < 6) || (str2.length() > 18))
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.error_set_pwd_rule), Toast.LENGTH_SHORT).show();
    }
    else if (!str2.equals(str3))
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.error_set_pwd_pwddif), Toast.LENGTH_SHORT).show();
    }
    else if (str2.equals(str1))
    {
      Toast.makeText(this.page.activity, ResourceUtil.getString(StringKey.error_set_pwd_samepwd), Toast.LENGTH_SHORT).show();
    }
    else
    {
      this.page.navigator.showLoading();
      LinkedHashMap localLinkedHashMap = new LinkedHashMap();
      String str6 = "" + System.currentTimeMillis();
      String str7 = "";
      String str8 = "";
      String str9 = "";
      String str12 = "";
      try
      {
        // the session key holds the AES key in its first 16 characters and the IV in the rest
        AesCipher localAesCipher = new AesCipher(this.page.session.value.substring(0, 16), this.page.session.value.substring(16, this.page.session.value.length()), "AES/CBC/PKCS5Padding");
        byte[] arrayOfByte2 = StringConverter.toBytes(str1);
        str7 = Base64Util.encode(localAesCipher.encrypt(arrayOfByte2));
        String str10 = "SALT_PLACEHOLDER" + str2;
        byte[] arrayOfByte3 = StringConverter.toBytes(str10);
        byte[] arrayOfByte4 = localAesCipher.encrypt(arrayOfByte3);
        byte[] arrayOfByte5 = StringConverter.toBytes(str2);
        byte[] arrayOfByte1 = localAesCipher.encrypt(arrayOfByte5);
        str8 = Base64Util.encode(arrayOfByte1);
        str9 = Base64Util.encode(arrayOfByte4);
        String str11 = "SALT_PLACEHOLDER" + str4;
        byte[] arrayOfByte6 = StringConverter.toBytes(str11);
        byte[] arrayOfByte7 = localAesCipher.encrypt(arrayOfByte6);
        str12 = Base64Util.encode(arrayOfByte7);
      }
      catch (Exception localException)
      {
        LogUtil.e("PassWordPage", "Execption", localException);
      }
      localLinkedHashMap.put("answer", str12);
      localLinkedHashMap.put("loginpwd", str7);
      localLinkedHashMap.put("paypwd", str9);
      localLinkedHashMap.put("paypwdo", str8);
      localLinkedHashMap.put("question", str5);
      localLinkedHashMap.put("token", this.page.session.name);
      localLinkedHashMap.put("ts", str6);
      localLinkedHashMap.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
      localLinkedHashMap.put("sign", SignUtil.sign(localLinkedHashMap, this.page.session.value));
      HttpCreater localHttpCreater = new HttpCreater();
      HttpRequestMode localHttpRequestMode = HttpRequestMode.POST;
      localHttpCreater.create(this.page.activity, localHttpRequestMode, "https://api.pay.example/securePay/initQidPaypwd", localLinkedHashMap, null, new SetPwdResultCallback(this.page)).start();
    }
  }
}
