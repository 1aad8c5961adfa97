package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

final class DismissTouchListener
  implements View.OnTouchListener
{
  final SetPayPasswordPage page;
  
  DismissTouchListener(SetPayPasswordPage paramSetPayPasswordPage)
  {
    this.page = paramSetPayPasswordPage;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
    {
      LogUtil.d("PassWordPage", "not catch it -- ACTION_UP");
      this.page.hideOptions();
    }
    return true;
  }
}
