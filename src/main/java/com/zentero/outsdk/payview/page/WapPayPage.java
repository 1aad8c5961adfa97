/*
 * Builds a full-screen web payment page in code: a title bar with a back slot on the left and, on
 * the right, a close button that shares its slot with a spinning loading icon, above a WebView
 * with a shadow image laid over its top edge. loadPage stores the result handler and pay mode and
 * opens the URL. The back button walks WebView history and, once none is left, calls notifyResult,
 * which posts 100 with the pay mode when paySucceeded is set, else 200. JavaScript is enabled and
 * a bridge object is exposed to pages under the name Android.
 */
package com.zentero.outsdk.payview.page;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;
import com.zentero.outsdk.WapBackClickListener;
import com.zentero.outsdk.WapCloseClickListener;
import com.zentero.outsdk.DensityUtil;
import com.zentero.outsdk.ImageLoader;
import com.zentero.outsdk.PayWebViewClient;
import com.zentero.outsdk.TitleBar;

public final class WapPayPage
{
  private final String tag = "WapPayPage";
  /**
   * Returned to the handler only on success, under the key paymode.
   */
  private String payMode;
  public ImageView closeButton;
  private ImageView loadingIcon;
  private RotateAnimation loadingAnimation;
  /**
   * Null until loadPage runs, so notifyResult, and goBack through it, need loadPage to have been
   * called first.
   */
  private Handler callbackHandler;
  private WebView webView;
  public TitleBar titleBar;
  public LinearLayout rootLayout;
  private ImageLoader resources;
  /**
   * Defaults to false, so unless it is set the page reports 200.
   */
  boolean paySucceeded;
  private Activity activity;

  public WapPayPage(Activity activity)
  {
    this.activity = activity;
    this.resources = ImageLoader.getInstance(this.activity);

    this.rootLayout = new LinearLayout(this.activity);
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);
    this.rootLayout.setBackgroundColor(Color.WHITE);

    // Left slot of the title bar: pressed-state background, centred back arrow, 55.5 by 32.5 dp.
    RelativeLayout localRelativeLayout1 = new RelativeLayout(this.activity);
    this.resources.setStateBackground(localRelativeLayout1, "", "bg_titlebtn_press.9.png", "");
    localRelativeLayout1.setGravity(Gravity.CENTER);
    localRelativeLayout1.setId(DensityUtil.generateViewId());
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this.activity, 55.5F), DensityUtil.dipToPx(this.activity, 32.5F));
    localRelativeLayout1.setLayoutParams(localLayoutParams1);

    ImageView localImageView1 = new ImageView(this.activity);
    localImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
    this.resources.setImage(localImageView1, "img_back.png");
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this.activity, 24.0F), DensityUtil.dipToPx(this.activity, 22.5F));
    localRelativeLayout1.addView(localImageView1, localLayoutParams2);

    // Right slot holds both the loading icon and the close button; setLoading keeps exactly one of
    // them visible.
    RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
    this.resources.setStateBackground(localRelativeLayout2, "", "bg_titlebtn_press.9.png", "");
    localRelativeLayout2.setGravity(Gravity.CENTER);
    localRelativeLayout2.setId(DensityUtil.generateViewId());
    RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this.activity, 55.5F), DensityUtil.dipToPx(this.activity, 32.5F));
    localRelativeLayout2.setLayoutParams(localLayoutParams3);

    this.loadingIcon = new ImageView(this.activity);
    this.resources.setBackground(this.loadingIcon, "small_loading.png");
    // Icon side in pixels; pivots at half of it turn the icon about its centre, e.g. if dipToPx
    // yields 45 the pivot is 22 through integer division.
    int i = DensityUtil.dipToPx(this.activity, 22.5F);
    this.loadingAnimation = new RotateAnimation(0.0F, 360.0F, i / 2, i / 2);
    // Spins without end at constant speed, one turn per 600 ms, until setLoading(false) clears it.
    this.loadingAnimation.setRepeatCount(Animation.INFINITE);
    this.loadingAnimation.setRepeatMode(1);
    this.loadingAnimation.setInterpolator(new LinearInterpolator());
    this.loadingAnimation.setDuration(600L);
    RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(i, i);
    localRelativeLayout2.addView(this.loadingIcon, localLayoutParams4);

    this.closeButton = new ImageView(this.activity);
    this.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
    this.resources.setImage(this.closeButton, "img_web_close.png");
    RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this.activity, 24.0F), DensityUtil.dipToPx(this.activity, 22.5F));
    localRelativeLayout2.addView(this.closeButton, localLayoutParams5);
    // Must come after both closeButton and loadingIcon exist; starts the page idle with the close
    // button showing.
    setLoading(false);

    this.titleBar = new TitleBar(this.activity, localRelativeLayout1, localRelativeLayout2);
    // Title bar fixed at 48.5 dp high; the web area below takes the remaining height.
    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this.activity, 48.5F));
    this.rootLayout.addView(this.titleBar, localLayoutParams6);
    this.titleBar.setLeftClickListener(new WapBackClickListener(this));
    this.titleBar.setRightClickListener(new WapCloseClickListener(this));

    this.webView = new WebView(this.activity);
    // Shadow image pinned to the top of the web area, drawn over the WebView because it is added
    // after it.
    ImageView localImageView2 = new ImageView(this.activity);
    localImageView2.setId(DensityUtil.generateViewId());
    localImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
    localImageView2.setImageDrawable(this.resources.getDrawable("img_titleshade.png"));

    RelativeLayout localRelativeLayout3 = new RelativeLayout(this.activity);
    localRelativeLayout3.addView(this.webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLayoutParams7.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    localRelativeLayout3.addView(localImageView2, localLayoutParams7);
    this.rootLayout.addView(localRelativeLayout3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    this.webView.setInitialScale(70);
    this.webView.setScrollBarStyle(33554432);
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setSupportZoom(true);
    localWebSettings.setBuiltInZoomControls(true);
    // Scripts must run for pages to reach the bridge registered below under the name Android.
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    // Available to every page loaded in this WebView, not only the payment URL.
    this.webView.addJavascriptInterface(new WapPayJsBridge(this), "Android");
    this.webView.setWebViewClient(new PayWebViewClient(this));
  }

  public final void notifyResult()
  {
    // Success sends what 100 with the pay mode in a Bundle; otherwise an empty message with what
    // 200 is sent.
    if (this.paySucceeded)
    {
      Message localMessage = new Message();
      Bundle localBundle = new Bundle();
      localBundle.putString("paymode", this.payMode);
      localMessage.setData(localBundle);
      localMessage.what = 100;
      this.callbackHandler.sendMessage(localMessage);
    }
    else
    {
      this.callbackHandler.sendEmptyMessage(200);
    }
  }

  public final void loadPage(String url, String callbackUrl, Handler handler, String payMode)
  {
    // callbackUrl is only logged here and plays no part in loading.
    LogUtil.d("WapPayPage", "callback=" + callbackUrl);
    this.payMode = payMode;
    this.callbackHandler = handler;
    // Focus is requested right after loading starts so the page can take keyboard input at once.
    this.webView.loadUrl(url);
    this.webView.setFocusable(true);
    this.webView.setFocusableInTouchMode(true);
    this.webView.requestFocus();
    this.webView.requestFocusFromTouch();
  }

  public final void setLoading(boolean loading)
  {
    if (loading)
    {
      // Loading hides the close button, so it cannot be tapped while the spinner shows.
      this.closeButton.setVisibility(View.GONE);
      this.loadingIcon.setVisibility(View.VISIBLE);
      this.loadingIcon.startAnimation(this.loadingAnimation);
    }
    else
    {
      this.closeButton.setVisibility(View.VISIBLE);
      this.loadingIcon.setVisibility(View.GONE);
      // Stops the endless rotation started above.
      this.loadingIcon.clearAnimation();
    }
  }

  public final void goBack()
  {
    // Back first steps through WebView history and reports only from the first page, e.g. after
    // the start page and two more loads, two presses navigate and the third reports the result.
    if (this.webView.canGoBack())
      this.webView.goBack();
    else
      notifyResult();
  }

}
