/*
 * Loading indicator made of a centred loading text with a spinning image to its left. The rotation
 * starts when the layout is attached to a window and is cleared when it is detached, so it runs
 * only while the layout is shown.
 */
package com.zentero.outsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

@SuppressLint("ViewConstructor")
public final class LoadingLayout extends RelativeLayout
{
	private Handler handler;
	private ImageView loadingImage;
	private RotateAnimation rotateAnimation;


	public LoadingLayout(Activity activity)
	{
		super(activity);
		this.handler = new Handler();
		ImageLoader localResources = ImageLoader.getInstance(activity);
		TextView loadingText = new TextView(activity);
		// The text gets a generated id so the image can be placed LEFT_OF it.
		loadingText.setId(DensityUtil.generateViewId());
		loadingText.setTextColor(Color.WHITE);
		loadingText.setText(ResourceUtil.getString(StringKey.dialog_loading));
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(loadingText, localLayoutParams);
		this.loadingImage = new ImageView(activity);
		localResources.setBackground(loadingImage, "loading.png");
		int imageWidth = DensityUtil.dip2px(activity, 32.5F);
		// The pivot is given in pixels at half the image size, which is the image's centre; for
		// example, an image 65 px wide gives a pivot of 32,32 after integer division.
		this.rotateAnimation = new RotateAnimation(0.0F, 360.0F, imageWidth / 2, imageWidth / 2);
		// The rotation repeats forever at a constant speed, restarting each turn, one full turn
		// per 600 ms.
		this.rotateAnimation.setRepeatCount(Animation.INFINITE);
		this.rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
		this.rotateAnimation.setInterpolator(new LinearInterpolator());
		this.rotateAnimation.setDuration(600L);
		localLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
		localLayoutParams.addRule(RelativeLayout.LEFT_OF, loadingText.getId());
		addView(this.loadingImage, localLayoutParams);
	}


	@Override
	protected final void onAttachedToWindow()
	{
		LogUtil.e("LoadingLayout", "----onAttachedToWindow");
		this.loadingImage.startAnimation(this.rotateAnimation);
		super.onAttachedToWindow();
	}


	@Override
	protected final void onDetachedFromWindow()
	{
		LogUtil.e("LoadingLayout", "----onDetachedFromWindow");
		this.loadingImage.clearAnimation();
		super.onDetachedFromWindow();
	}
}
