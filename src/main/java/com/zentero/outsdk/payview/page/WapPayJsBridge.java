/*
 * The object the WAP page's JavaScript calls into; paySuccess marks the page as paid and then
 * reports.
 */
package com.zentero.outsdk.payview.page;

import android.webkit.JavascriptInterface;

import com.zentero.framework.LogUtil;

public class WapPayJsBridge
{
  final WapPayPage page;

  public WapPayJsBridge(WapPayPage page)
  {
    this.page = page;
  }

  // Only annotated methods are reachable from the page's JavaScript (API 17 and later).
  @JavascriptInterface
  public void paySuccess()
  {
    LogUtil.d("WapPayPage", "get method paySuccess()");
    // Set before notifyResult so that the report reads as a success, unlike the failure the close
    // button leads to.
    this.page.paySucceeded = true;
    this.page.notifyResult();
  }
}
