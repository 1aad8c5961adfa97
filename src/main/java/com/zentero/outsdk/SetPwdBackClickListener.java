/*
 * Back button of the pay-password page: reports the page's class name with code 200 to its
 * navigator and sends no request.
 */
package com.zentero.outsdk;

import android.view.View;

final class SetPwdBackClickListener
  implements View.OnClickListener
{
  final SetPayPasswordPage page;
  
  SetPwdBackClickListener(SetPayPasswordPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.page.navigator.onPageResult(SetPayPasswordPage.class.getName(), 200);
  }
}
