/*
 * Builds the success screen as a vertical LinearLayout. From the top it holds a title bar, a title
 * shade, a row with a success icon beside a title and description column, a hint line and a
 * centred button handled by SuccessFinishClickListener. The three text views are public and left
 * empty, so callers set their text after construction. ImageLoader supplies every image, and
 * ScreenUtil and DensityUtil size the views.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PaySuccessPage
{
  /**
   * The context for every view built here.
   */
  Activity activity;
  public TextView descText;
  public TextView hintText;
  /**
   * Loads the named image assets used as drawables and backgrounds.
   */
  private ImageLoader resolver;
  public LinearLayout rootLayout;
  public TextView titleText;
  
  public PaySuccessPage(Activity activity)
  {
    this.activity = activity;
    this.resolver = ImageLoader.getInstance(this.activity);
    this.rootLayout = new LinearLayout(this.activity);
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);
    TitleBar localTitleBar = new TitleBar(this.activity, null, null);
    this.rootLayout.addView(localTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.activity, 48.5F)));
    ImageView localImageView1 = new ImageView(this.activity);
    localImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
    localImageView1.setImageDrawable(this.resolver.getDrawable("img_titleshade.png"));
    this.rootLayout.addView(localImageView1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ImageView localImageView2 = new ImageView(this.activity);
    localImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
    // The icon is set as a background rather than an image, so FIT_XY does not act on it; its
    // 45.5dp square LayoutParams set its size.
    this.resolver.setBackground(localImageView2, "img_success.png");
    // A vertical column that stacks the title above the description.
    LinearLayout localLinearLayout1 = new LinearLayout(this.activity);
    localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
    this.titleText = new TextView(this.activity);
    this.titleText.setTextColor(-13421773);
    this.titleText.setTextSize(20.0F);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLinearLayout1.addView(this.titleText, localLayoutParams1);
    this.descText = new TextView(this.activity);
    this.descText.setTextColor(-7829368);
    this.descText.setTextSize(14.0F);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLinearLayout1.addView(this.descText, localLayoutParams2);
    // A horizontal row, the LinearLayout default, holding the icon and then the text column.
    LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
    int i = DensityUtil.dpToPx(this.activity, 45.5F);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(i, i);
    localLinearLayout2.addView(localImageView2, localLayoutParams3);
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLinearLayout2.addView(localLinearLayout1, localLayoutParams4);
    this.hintText = new TextView(this.activity);
    this.hintText.setTextColor(-7829368);
    this.hintText.setTextSize(14.0F);
    TextView localTextView = new TextView(this.activity);
    localTextView.setGravity(Gravity.CENTER);
    localTextView.setTextSize(16.0F);
    localTextView.setTextColor(Color.WHITE);
    this.resolver.setStateBackground(localTextView, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
    localTextView.setText(ResourceUtil.getString(StringKey.result_msg_back));
    localTextView.setOnClickListener(new SuccessFinishClickListener(this));
    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int j = DensityUtil.dpToPx(this.activity, 20.0F);
    // A margin of j on the left, top and right, and none below.
    localLayoutParams5.setMargins(j, j, j, 0);
    localLayoutParams5.gravity = Gravity.CENTER_HORIZONTAL;
    // The row and the hint share the same 20dp side and top margins and are centred, stacking
    // below the shade.
    this.rootLayout.addView(localLinearLayout2, localLayoutParams5);
    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLayoutParams6.setMargins(j, j, j, 0);
    localLayoutParams6.gravity = Gravity.CENTER_HORIZONTAL;
    this.rootLayout.addView(this.hintText, localLayoutParams6);
    // button width is the shorter screen side minus the horizontal insets
    int k = DensityUtil.dpToPx(this.activity, 100.5F) + 2 + DensityUtil.dpToPx(this.activity, 46.0F);
    // For example, with dpToPx returning 201 and 92, k is 201 + 2 + 92 = 295. A 1080×1920 portrait
    // screen then gives 1080 - 295 = 785 px, and a 1920×1080 landscape screen gives the same,
    // since the shorter side is used.
    if (ScreenUtil.getWidth(this.activity) > ScreenUtil.getHeight(this.activity)) {
      k = ScreenUtil.getHeight(this.activity) - k;
    } else {
      k = ScreenUtil.getWidth(this.activity) - k;
    }
    LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(k, DensityUtil.dpToPx(this.activity, 40.5F));
    localLayoutParams7.gravity = Gravity.CENTER_HORIZONTAL;
    // Leaves a 30dp gap above the button.
    localLayoutParams7.topMargin = DensityUtil.dpToPx(this.activity, 30.0F);
    this.rootLayout.addView(localTextView, localLayoutParams7);
  }
}
