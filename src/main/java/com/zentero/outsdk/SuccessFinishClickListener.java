package com.zentero.outsdk;

import android.view.View;

final class SuccessFinishClickListener
  implements View.OnClickListener
{
  final PaySuccessPage page;
  
  SuccessFinishClickListener(PaySuccessPage paramPaySuccessPage)
  {
    this.page = paramPaySuccessPage;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.page.activity.setResult(100);
    this.page.activity.finish();
  }
}
