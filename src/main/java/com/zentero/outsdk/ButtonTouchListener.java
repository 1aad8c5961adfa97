/*
 * Drives the pressed look of the security-question selector and opens the question list when a tap
 * ends inside it. Every touch event is consumed. DOWN and in-bounds MOVE show the pressed
 * drawable, while CANCEL, OUTSIDE and out-of-bounds MOVE show the normal one. On a finished tap,
 * the first time only, it builds a layer inside the page's rootLayout that holds a ListView of
 * SecurityQuestions.questions, then shows that layer. The page's dropdownLayer and optionList
 * fields hold this shared state, and QuestionItemClickListener and DismissTouchListener hide the
 * layer again.
 */
package com.zentero.outsdk;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

final class ButtonTouchListener
  implements View.OnTouchListener
{
  /**
   * The page whose fields this listener reads, and fills in when it builds the list.
   */
  final SetPayPasswordPage page;
  final Drawable normalBackground;
  final Drawable pressedBackground;
  
  ButtonTouchListener(SetPayPasswordPage page, Drawable pressed, Drawable normal)
  {
    this.page = page;
    this.pressedBackground = pressed;
    this.normalBackground = normal;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    // The size is read on each event, and the bounds checks compare the event's view-relative
    // coordinates with it.
    int width = v.getWidth();
    int height = v.getHeight();
    switch (event.getAction())
    {
    case MotionEvent.ACTION_CANCEL: 
    case MotionEvent.ACTION_OUTSIDE: 
      v.setBackgroundDrawable(this.normalBackground);
      break;
    case MotionEvent.ACTION_DOWN: 
      v.setBackgroundDrawable(this.pressedBackground);
      break;
    case MotionEvent.ACTION_UP: 
      // Only an UP strictly inside the view opens the list, with x in (0, width) and y in (0,
      // height), edges excluded. With width 200, an UP at x = 200 or x = 0 leaves the view as it
      // is and opens nothing.
      if ((event.getX() >= width) || (event.getX() <= 0.0F) || (event.getY() >= height) || (event.getY() <= 0.0F)) {
        break;
      }
      v.setBackgroundDrawable(this.normalBackground);
      // the question list overlay is built on first use
      if (this.page.dropdownLayer == null)
      {
        this.page.dropdownLayer = new RelativeLayout(this.page.activity);
        this.page.optionList = new ListView(this.page.activity);
        this.page.optionList.setCacheColorHint(0);
        this.page.optionList.setDivider(this.page.resolver.getDrawable("img_line.png"));
        this.page.resolver.setBackground(this.page.optionList, "bg_cover.9.png");
        OptionAdapter localOptionAdapter = new OptionAdapter(this.page.activity, SecurityQuestions.questions);
        this.page.optionList.setAdapter(localOptionAdapter);
        this.page.optionList.setOnItemClickListener(new QuestionItemClickListener(this.page, localOptionAdapter));
        // The rootLayout size is read only at this first tap, so the list width stays fixed if the
        // root is later resized.
        int k = this.page.rootLayout.getWidth();
        int m = this.page.rootLayout.getHeight();
        int n;
        // The list is three quarters of the shorter root side wide: a 1080×1920 root gives n =
        // 1080 * 3 / 4 = 810.
        if (k > m) {
          n = m * 3 / 4;
        } else {
          n = k * 3 / 4;
        }
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(n, ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.page.dropdownLayer.setBackgroundColor(-2013265920);
        // Touches on the layer outside the list reach DismissTouchListener, which hides the layer
        // on UP.
        this.page.dropdownLayer.setOnTouchListener(new DismissTouchListener(this.page));
        // The layer is added after the page's content, so as the last child of rootLayout it draws
        // over the form and fills it.
        this.page.rootLayout.addView(this.page.dropdownLayer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.page.dropdownLayer.addView(this.page.optionList, localLayoutParams1);
      }
      // Later taps skip the build and only re-show the layer that hideOptions set to GONE.
      this.page.dropdownLayer.setVisibility(View.VISIBLE);
      break;
    case MotionEvent.ACTION_MOVE: 
      LogUtil.d("PassWordPage", "onTouch---moveevent.getX() = " + event.getX() + "event.getY() = " + event.getY() + "rect = wid= " + width + "height= " + height);
      // Unlike the UP check, the edges count as inside here: a MOVE at x = width keeps the pressed
      // drawable.
      if ((event.getX() > width) || (event.getX() < 0.0F) || (event.getY() > height) || (event.getY() < 0.0F)) {
        LogUtil.d("PassWordPage", "onTouch---moveevent.getX() = " + event.getX() + "event.getY() = " + event.getY() + "rect = wid= " + width + "height= " + height);
        v.setBackgroundDrawable(this.normalBackground);
      } else {
        v.setBackgroundDrawable(this.pressedBackground);
      }
      break;
    }
    // Returning true claims the whole gesture, so MOVE and UP keep arriving after DOWN.
    return true;
  }
}
