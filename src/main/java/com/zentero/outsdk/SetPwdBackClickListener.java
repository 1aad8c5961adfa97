package com.zentero.outsdk;

import android.view.View;

final class SetPwdBackClickListener
  implements View.OnClickListener
{
  final SetPayPasswordPage page;
  
  SetPwdBackClickListener(SetPayPasswordPage paramSetPayPasswordPage)
  {
    this.page = paramSetPayPasswordPage;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.page.navigator.onPageResult(SetPayPasswordPage.class.getName(), 200);
  }
}
