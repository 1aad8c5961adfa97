/*
 * Title bar with optional left and right views pinned to its edges and vertically centred, plus a
 * single-line title that fills the space between 80 dp side margins. The setters change the title,
 * the right view's visibility and the side click listeners.
 */
package com.zentero.outsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public final class TitleBar extends RelativeLayout
{
	private Activity activity;
	private View leftView, rightView;
	private TextView titleText;


	public TitleBar(Activity activity, View left, View right)
	{
		super(activity);
		this.activity = activity;

		setBackgroundDrawable(ImageLoader.getInstance(activity).getDrawable("bg_titlebar.png"));
		setPadding(DensityUtil.dip2px(this.activity, 8), 0, DensityUtil.dip2px(this.activity, 8), 0);

		RelativeLayout.LayoutParams localLayoutParams = null;
		// A passed view must already carry RelativeLayout.LayoutParams, because its own params are
		// cast and given the edge rules; passing null skips that side.
		if (left != null)
		{
			leftView = left;
			localLayoutParams = (LayoutParams) left.getLayoutParams();
			localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			addView(leftView, localLayoutParams);
		}

		if (right != null)
		{
			rightView = right;
			localLayoutParams = (RelativeLayout.LayoutParams) right.getLayoutParams();
			localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			addView(rightView, localLayoutParams);
		}

		titleText = new TextView(this.activity);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(20);
		titleText.setTextColor(Color.WHITE);
		titleText.setSingleLine();
		titleText.setText(ResourceUtil.getString(StringKey.app_title));
		localLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Both side margins are the same 80 dp, so the centred title stays centred and keeps clear
		// of side views no wider than that.
		localLayoutParams.rightMargin = localLayoutParams.leftMargin = DensityUtil
				.dip2px(this.activity, 80);
		addView(titleText, localLayoutParams);
	}


	/**
	 * Works only when a left view was passed to the constructor, since leftView stays null
	 * otherwise.
	 */
	public final void setLeftClickListener(OnClickListener leftListen)
	{
		leftView.setOnClickListener(leftListen);
	}


	public final void setTitle(String title)
	{
		titleText.setText(title);
	}


	/**
	 * INVISIBLE keeps the right view's space, so the title does not shift; like
	 * setRightClickListener, this needs a right view from the constructor.
	 */
	public final void setRightVisible(boolean visible)
	{
		if (visible)
		{
			rightView.setVisibility(VISIBLE);
		}
		else
		{
			rightView.setVisibility(INVISIBLE);
		}
	}


	public final void setRightClickListener(OnClickListener rightListen)
	{
		rightView.setOnClickListener(rightListen);
	}
}
