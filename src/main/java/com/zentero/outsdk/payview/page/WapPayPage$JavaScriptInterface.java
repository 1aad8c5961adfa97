package com.zentero.outsdk.payview.page;

import com.zentero.framework.LogUtil;

public class WapPayPage$JavaScriptInterface
{
  final WapPayPage page;

  public WapPayPage$JavaScriptInterface(WapPayPage paramWapPayPage)
  {
    this.page = paramWapPayPage;
  }

  public void paySuccess()
  {
    LogUtil.d("WapPayPage", "get method paySuccess()");
    this.page.paySucceeded = true;
    this.page.notifyResult();
  }
}
