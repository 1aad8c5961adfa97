/*
 * Hides the question-list layer when a touch on it ends; ButtonTouchListener sets this listener on
 * that layer.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

final class DismissTouchListener
  implements View.OnTouchListener
{
  final SetPayPasswordPage page;
  
  DismissTouchListener(SetPayPasswordPage page)
  {
    this.page = page;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      LogUtil.d("PassWordPage", "not catch it -- ACTION_UP");
      this.page.hideOptions();
    }
    // Every event is consumed, so touches on the layer never reach the form below it.
    return true;
  }
}
