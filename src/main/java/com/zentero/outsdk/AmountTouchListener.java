/*
 * Gives the amount box its press feedback and opens the amount choice list. The listener swaps
 * between the pressed and normal backgrounds as the finger moves into or out of the view. A
 * release inside the view builds the controller's shared list on first use and then shows it as an
 * overlay.
 */
package com.zentero.outsdk;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zentero.framework.LogUtil;

final class AmountTouchListener implements View.OnTouchListener
{
	
	final CardPayModule module;
	final Drawable pressedBg;
	final Drawable normalBg;
	
	AmountTouchListener(CardPayModule module, Drawable pressedBg, Drawable normalBg)
	{
		this.module = module;
		this.pressedBg = pressedBg;
		this.normalBg = normalBg;
	}
	
	
	@Override
	public final boolean onTouch(View view, MotionEvent moveevent)
	{
		// Event coordinates are relative to the view, so the bounds test compares them against 0
		// and the view's own width and height.
		int wid = view.getWidth();
		int height = view.getHeight();
		switch (moveevent.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				view.setBackgroundDrawable(pressedBg);
				break;
			case MotionEvent.ACTION_MOVE:
				LogUtil.d("ModuleCard", "onTouch---moveevent.getX() = " + moveevent.getX()
					+ "event.getY() = " + moveevent.getY() + "rect = wid= " + wid
					+ "height= " + height);
				// Leaving the bounds mid-gesture restores the normal background and moving back in
				// restores the pressed one, so a release outside leaves the box unpressed.
				if (moveevent.getX() > wid || moveevent.getX() < 0 || moveevent.getY() > height
				        || moveevent.getY() < 0)
				{
					LogUtil.d("ModuleCard", "onTouch---moveevent.getX() = " + moveevent.getX()
					    + "event.getY() = " + moveevent.getY() + "rect = wid= " + wid
					    + "height= " + height);
					view.setBackgroundDrawable(normalBg);
				}
				else
				{
					view.setBackgroundDrawable(pressedBg);
				}
				break;
			case MotionEvent.ACTION_UP:
				// The comparisons are strict, so a release exactly on an edge, such as x equal to
				// 0, does not open the list.
				if (moveevent.getX() < wid && moveevent.getX() > 0
				        && moveevent.getY() < height && moveevent.getY() > 0)
				{
					view.setBackgroundDrawable( normalBg);
					PayMainPage controller = module.callback.payController;
					AmountTextView spinner = module.amountSpinner;
					if ("MOBILE_CARD".equals("MOBILE_CARD"))
					{
						// the amount list is built once and reused
						if (controller.amountListView == null)
						{
							controller.amountListView = new ListView(controller.activity);
							controller.amountListView.setCacheColorHint(0);
							controller.amountListView.setDivider(controller.resourceLoader.getDrawable("img_line.png"));
							controller.resourceLoader.setBackground(controller.amountListView, "bg_cover.9.png");
							// The adapter and item listener capture the spinner's values when the
							// list is first built; the reused list does not see later changes to
							// those values.
							String[] values = spinner.getValues();
							OptionAdapter adapter = new OptionAdapter(controller.activity, values);
							controller.amountListView.setAdapter(adapter);
							controller.amountListView.setOnItemClickListener(
							        new PayModeItemClickListener(controller, adapter, spinner, values));
						}
						controller.pageManager.addOverlayView(controller.amountListView, false);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				view.setBackgroundDrawable(normalBg);
				break;
			case MotionEvent.ACTION_OUTSIDE:
				view.setBackgroundDrawable(normalBg);
				break;
			default:
				break;
		}
		// Returning true consumes every event, which keeps the move and up events of the gesture
		// coming to this view.
		return (true);
	}
}
