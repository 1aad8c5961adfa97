/*
 * Builds the form that sets a pay password, all inside a ScrollView. It holds a title bar with a
 * back button, the login name, fields for the login, new and confirm passwords, a
 * security-question selector, an answer field and a submit button. Everything sits in a
 * RelativeLayout root so that ButtonTouchListener can later lay the question list over the form.
 * Fields are package-visible so the page's listeners can read the inputs and share dropdownLayer,
 * optionList and selectedIndex. SetPwdBackClickListener and SetPwdSubmitClickListener handle the
 * back and submit buttons, and toggleOptions and hideOptions manage the list once it exists.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class SetPayPasswordPage
{
  Activity activity;
  /**
   * Null until the first finished tap on the question selector, when ButtonTouchListener creates
   * it; after that it is only shown or hidden.
   */
  RelativeLayout dropdownLayer;
  EditText answerInput;
  EditText loginPwdInput;
  /**
   * Created together with dropdownLayer; toggleOptions reads isShown on it to choose its branch.
   */
  ListView optionList;
  /**
   * Receives this page's results and owns the overlay that SetPwdResultCallback dismisses.
   */
  PayVerticalControl navigator;
  EditText payPwdInput;
  ImageLoader resolver;
  RelativeLayout rootLayout;
  /**
   * The one-based id of the chosen question. The starting value 1 matches questions[0], the text
   * shown at start, and QuestionItemClickListener later sets it to position + 1.
   */
  int selectedIndex = 1;
  NameValue session;
  EditText surePwdInput;
  /**
   * Shows the chosen question's text, starting with questions[0].
   */
  AmountTextView questionView;
  
  public SetPayPasswordPage(Activity activity, NameValue session, String loginName, PayVerticalControl navigator)
  {
    this.activity = activity;
    this.navigator = navigator;
    this.session = session;
    this.resolver = ImageLoader.getInstance(this.activity);
    // i is a 3dp inset, used as padding for the inputs and the selector and as the arrow's
    // margins.
    int i = DensityUtil.dpToPx(this.activity, 3.0F);
    int k;
    // k is one twelfth of the shorter screen side and pads the form on all four sides: a 720×1280
    // screen gives 720 / 12 = 60 px.
    if (ScreenUtil.getWidth(this.activity) > ScreenUtil.getHeight(this.activity)) {
      k = ScreenUtil.getHeight(this.activity) / 12;
    } else {
      k = ScreenUtil.getWidth(this.activity) / 12;
    }
    // i1 is the 8dp gap above most rows, and i2 is the 12dp gap above the question and answer
    // headings.
    int i1 = DensityUtil.dpToPx(this.activity, 8.0F);
    int i2 = DensityUtil.dpToPx(this.activity, 12.0F);
    this.rootLayout = new RelativeLayout(this.activity);
    LinearLayout localLinearLayout1 = new LinearLayout(this.activity);
    localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
    // The back button box, with its state drawables and the back arrow inside; it goes into the
    // title bar, whose left click SetPwdBackClickListener handles.
    RelativeLayout localRelativeLayout1 = new RelativeLayout(this.activity);
    this.resolver.setStateBackground(localRelativeLayout1, "bg_titlebtn_nor.9.png", "bg_titlebtn_press.9.png", "bg_titlebtn_nor.9.png");
    localRelativeLayout1.setGravity(Gravity.CENTER);
    localRelativeLayout1.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this.activity, 55.5F), DensityUtil.dpToPx(this.activity, 32.5F)));
    ImageView localImageView1 = new ImageView(this.activity);
    localImageView1.setScaleType(ImageView.ScaleType.FIT_XY);
    this.resolver.setImage(localImageView1, "img_back.png");
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this.activity, 24.0F), DensityUtil.dpToPx(this.activity, 22.5F));
    localRelativeLayout1.addView(localImageView1, localLayoutParams1);
    TitleBar localTitleBar1 = new TitleBar(this.activity, localRelativeLayout1, null);
    localTitleBar1.setId(DensityUtil.generateViewId());
    localTitleBar1.setLeftClickListener(new SetPwdBackClickListener(this));
    localLinearLayout1.addView(localTitleBar1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.activity, 48.5F)));
    ImageView localImageView2 = new ImageView(this.activity);
    localImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
    localImageView2.setImageDrawable(this.resolver.getDrawable("img_titleshade.png"));
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLinearLayout1.addView(localImageView2, localLayoutParams2);
    LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
    localLinearLayout2.setOrientation(LinearLayout.VERTICAL);
    localLinearLayout2.setPadding(k, k, k, k);
    TextView localTextView0 = new TextView(this.activity);
    localTextView0.setSingleLine();
    localTextView0.setTextColor(-13421773);
    localTextView0.setTextSize(16.0F);
    // The login name follows the label text on a single line.
    localTextView0.setText(ResourceUtil.getString(StringKey.tip_logname) + loginName);
    localLinearLayout2.addView(localTextView0);
    this.loginPwdInput = new EditText(this.activity);
    this.loginPwdInput.setSingleLine();
    this.loginPwdInput.setTextColor(-13421773);
    this.loginPwdInput.setTextSize(14.0F);
    this.loginPwdInput.setHintTextColor(-7829368);
    this.loginPwdInput.setPadding(i, i, i, i);
    this.loginPwdInput.setBackgroundDrawable(this.resolver.getDrawable("bg_edt.9.png"));
    this.loginPwdInput.setHint(ResourceUtil.getString(StringKey.tip_logpwd));
    // The text class with the password variation masks typed characters; the pay and confirm
    // fields get the same flags.
    this.loginPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.activity, 33.5F));
    localLayoutParams3.topMargin = i1;
    localLinearLayout2.addView(this.loginPwdInput, localLayoutParams3);
    this.payPwdInput = new EditText(this.activity);
    this.payPwdInput.setSingleLine();
    this.payPwdInput.setTextColor(-13421773);
    this.payPwdInput.setTextSize(14.0F);
    this.payPwdInput.setHintTextColor(-7829368);
    this.payPwdInput.setPadding(i, i, i, i);
    this.payPwdInput.setBackgroundDrawable(this.resolver.getDrawable("bg_edt.9.png"));
    this.payPwdInput.setHint(ResourceUtil.getString(StringKey.tip_setpay_pwd));
    this.payPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.activity, 33.5F));
    localLayoutParams4.topMargin = i1;
    localLinearLayout2.addView(this.payPwdInput, localLayoutParams4);
    this.surePwdInput = new EditText(this.activity);
    this.surePwdInput.setSingleLine();
    this.surePwdInput.setTextColor(-13421773);
    this.surePwdInput.setTextSize(14.0F);
    this.surePwdInput.setHintTextColor(-7829368);
    this.surePwdInput.setPadding(i, i, i, i);
    this.surePwdInput.setBackgroundDrawable(this.resolver.getDrawable("bg_edt.9.png"));
    this.surePwdInput.setHint(ResourceUtil.getString(StringKey.tip_surepay_pwd));
    this.surePwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.activity, 33.5F));
    localLayoutParams5.topMargin = i1;
    localLinearLayout2.addView(this.surePwdInput, localLayoutParams5);
    TextView localTextView1 = new TextView(this.activity);
    localTextView1.setTextColor(-7829368);
    localTextView1.setTextSize(12.0F);
    localTextView1.setText(ResourceUtil.getString(StringKey.tip_pwd_des));
    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    localLayoutParams6.topMargin = i1;
    localLinearLayout2.addView(localTextView1, localLayoutParams6);
    TextView localTextView2 = new TextView(this.activity);
    localTextView2.setTextColor(-13421773);
    localTextView2.setTextSize(16.0F);
    localTextView2.setText(ResourceUtil.getString(StringKey.tip_setsafe_question));
    LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    localLayoutParams7.topMargin = i2;
    localLinearLayout2.addView(localTextView2, localLayoutParams7);
    // The selector swaps between these two drawables through ButtonTouchListener and starts with
    // the normal one.
    Drawable localDrawable1 = this.resolver.getDrawable("bg_spriner_press.9.png");
    Drawable localDrawable2 = this.resolver.getDrawable("bg_spriner_nor.9.png");
    RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
    localRelativeLayout2.setBackgroundDrawable(localDrawable2);
    localRelativeLayout2.setPadding(i, i, i, i);
    localRelativeLayout2.setFocusable(true);
    localRelativeLayout2.setFocusableInTouchMode(true);
    // The listener takes the pressed drawable first, then the normal one.
    localRelativeLayout2.setOnTouchListener(new ButtonTouchListener(this, localDrawable1, localDrawable2));
    ImageView localImageView3 = new ImageView(this.activity);
    // The arrow needs an id before the LEFT_OF rule for questionView can name it.
    localImageView3.setId(DensityUtil.generateViewId());
    this.resolver.setImage(localImageView3, "img_arrow.png");
    RelativeLayout.LayoutParams localLayoutParams8 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this.activity, 12.5F), DensityUtil.dpToPx(this.activity, 7.5F));
    localLayoutParams8.setMargins(i, i, i, i);
    // The arrow is pinned to the right and centred vertically, and the question text fills the
    // space to its left.
    localLayoutParams8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    localLayoutParams8.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    localRelativeLayout2.addView(localImageView3, localLayoutParams8);
    this.questionView = new AmountTextView(this.activity);
    this.questionView.setTextSize(14.0F);
    this.questionView.setTextColor(-13421773);
    // questionView gets the whole question array; its text starts at questions[0] to match
    // selectedIndex 1.
    this.questionView.setValues(SecurityQuestions.questions);
    this.questionView.setText(SecurityQuestions.questions[0]);
    RelativeLayout.LayoutParams localLayoutParams9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLayoutParams9.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    localLayoutParams9.addRule(RelativeLayout.LEFT_OF, localImageView3.getId());
    localRelativeLayout2.addView(this.questionView, localLayoutParams9);
    LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.activity, 33.5F));
    localLayoutParams10.topMargin = i1;
    localLinearLayout2.addView(localRelativeLayout2, localLayoutParams10);
    TextView localTextView3 = new TextView(this.activity);
    localTextView3.setTextSize(16.0F);
    localTextView3.setTextColor(-13421773);
    localTextView3.setText(ResourceUtil.getString(StringKey.tip_setsafe_answer));
    LinearLayout.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    localLayoutParams11.topMargin = i2;
    localLinearLayout2.addView(localTextView3, localLayoutParams11);
    // No input type is set here, so the answer stays readable, unlike the password fields.
    this.answerInput = new EditText(this.activity);
    this.answerInput.setSingleLine();
    this.answerInput.setTextColor(-13421773);
    this.answerInput.setPadding(i, i, i, i);
    this.answerInput.setBackgroundDrawable(this.resolver.getDrawable("bg_edt.9.png"));
    // localLayoutParams11 is reassigned for the answer field, its note and the submit button, so
    // each addView gets a fresh object.
    localLayoutParams11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.activity, 33.5F));
    localLayoutParams11.topMargin = i1;
    localLinearLayout2.addView(this.answerInput, localLayoutParams11);
    TextView localTextView4 = new TextView(this.activity);
    localTextView4.setTextColor(-7829368);
    localTextView4.setTextSize(12.0F);
    localTextView4.setText(ResourceUtil.getString(StringKey.tip_answer_des));
    localLayoutParams11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    localLayoutParams11.topMargin = i1;
    localLinearLayout2.addView(localTextView4, localLayoutParams11);
    TextView localTextView5 = new TextView(this.activity);
    localTextView5.setGravity(Gravity.CENTER);
    localTextView5.setTextSize(16.0F);
    localTextView5.setTextColor(Color.WHITE);
    this.resolver.setStateBackground(localTextView5, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
    localTextView5.setText(ResourceUtil.getString(StringKey.tip_sure_commit));
    // The submit button, handled by SetPwdSubmitClickListener.
    localTextView5.setOnClickListener(new SetPwdSubmitClickListener(this));
    localLayoutParams11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.activity, 40.5F));
    localLayoutParams11.topMargin = DensityUtil.dpToPx(this.activity, 20.0F);
    localLinearLayout2.addView(localTextView5, localLayoutParams11);
    // Only the form scrolls; the title bar and the shade stay fixed above it.
    ScrollView localScrollView = new ScrollView(this.activity);
    localScrollView.addView(localLinearLayout2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    localLinearLayout1.addView(localScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // The column is the root's first child, so a dropdownLayer added later draws above it.
    this.rootLayout.addView(localLinearLayout1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }
  
  /**
   * Returns the same root that the question-list layer is later added to.
   */
  public final RelativeLayout getRootLayout()
  {
    return this.rootLayout;
  }
  
  /**
   * If the list was never built or is not on screen, this reports result code 200 for this page's
   * class name to the navigator; otherwise it only hides the list. SetPwdResultCallback calls this
   * after a successful set.
   */
  public final void toggleOptions()
  {
    if ((this.optionList == null) || (!this.optionList.isShown())) {
      this.navigator.onPageResult(SetPayPasswordPage.class.getName(), 200);
    } else {
      hideOptions();
    }
  }
  
  /**
   * Does nothing before the first build. GONE takes the layer out of layout, and the next finished
   * tap on the selector makes it VISIBLE again.
   */
  final void hideOptions()
  {
    if (this.dropdownLayer != null) {
      this.dropdownLayer.setVisibility(View.GONE);
    }
  }
}
