/*
 * The success page's finish button: it sets result code 100 on the page's activity, then finishes
 * that activity.
 */
package com.zentero.outsdk;

import android.view.View;

final class SuccessFinishClickListener
  implements View.OnClickListener
{
  final PaySuccessPage page;
  
  SuccessFinishClickListener(PaySuccessPage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.page.activity.setResult(100);
    this.page.activity.finish();
  }
}
