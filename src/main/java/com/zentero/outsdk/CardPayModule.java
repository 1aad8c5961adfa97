/*
 * Builds the mobile-card payment form inside its own root layout and supports it with a tip
 * bubble. The constructor sizes the inputs from the shorter screen side. showCardForm then lays
 * out the order amount, an amount box whose choices are the denominations at or above that amount,
 * the card number and password fields, a note link and a submit button. The listeners created here
 * read the module's fields back: the amount box opens a choice list, and submit validates the
 * fields and reports errors through showTip.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

import java.util.LinkedHashSet;

public final class CardPayModule
{
    Activity activity;
    /**
     * Sent with the card data by SubmitClickListener as its name and value.
     */
    NameValue session;
    /**
     * Page controller shared with the listeners, which use it for the choice list, loading, errors
     * and results.
     */
    PayVerticalControl callback;
    private TipView tipView;
    public CardModuleLayout contentView;
    /**
     * Pixel width of the amount box, both fields and the submit button, set once in the
     * constructor.
     */
    private int inputWidth;
    private ImageLoader resources;
    /**
     * Also marks the form as built, because it is set only in showCardForm, which returns early
     * once it is non-null.
     */
    AmountTextView amountSpinner;
    EditText cardNumberEdit;
    EditText pwdEdit;

    public CardPayModule(Activity activity, NameValue sessionData, PayVerticalControl callback)
    {
        this.activity = activity;
        this.callback = callback;
        this.session = sessionData;

        resources = ImageLoader.getInstance(activity);
        tipView = new TipView(this.activity);
        contentView = new CardModuleLayout(this, this.activity);

        // Total horizontal space kept beside the inputs: 100.5, 4 and 46 dp, each converted to
        // pixels and then summed.
        int i = DensityUtil.dip2px(this.activity, 100.5F)
                + DensityUtil.dip2px(this.activity, 4)
                + DensityUtil.dip2px(this.activity, 46);

        // The shorter screen side is used, so the width is the same in either orientation; for
        // example, on a 1920 by 1080 screen the 1080 side is taken.
        if (ScreenUtil.getWidth(this.activity) > ScreenUtil.getHeight(this.activity))
        {
            inputWidth = ScreenUtil.getHeight(this.activity) - i;
        }
        else
        {
            inputWidth = ScreenUtil.getWidth(this.activity) - i;
        }
    }

    /**
     * CardModuleLayout calls this for every intercepted touch, so any touch on the form dismisses
     * a shown tip.
     */
    public final void hideTip()
    {
        tipView.setVisibility(View.INVISIBLE);
    }

    public final void showTip(int top, int right, String msg)
    {
        tipView.setTip(top, right, msg);
        // bringToFront raises the tip above the form, which shares its parent layout.
        tipView.setVisibility(View.VISIBLE);
        tipView.bringToFront();
    }

    /**
     * 点卡购买界面
     * 
     * @param orderInfo
     */
    public final void showCardForm(OrderInfo orderInfo)
    {
        // A second call does nothing, so the form is never added to contentView twice.
        if (amountSpinner != null)
        {
            return;
        }
        // i is the top gap between rows and j the inner padding of the boxes, 8 dp and 3 dp in
        // pixels.
        final int i = DensityUtil.dip2px(this.activity, 8);
        final int j = DensityUtil.dip2px(this.activity, 3);

        ScrollView scrollView = new ScrollView(this.activity);
        LinearLayout scrollChild = new LinearLayout(this.activity);
        scrollChild.setOrientation(LinearLayout.VERTICAL);

        int i1 = DensityUtil.dip2px(this.activity, 15);
        scrollChild.setPadding(i1, i1, i1, i1);

        // First row: label, order amount and unit, side by side in a horizontal LinearLayout.
        LinearLayout localLinearLayout = new LinearLayout(this.activity);
        TextView localTextView = new TextView(this.activity);
        localTextView.setTextColor(-13421773);
        localTextView.setTextSize(20);
        localTextView.setText(ResourceUtil.getString(StringKey.pay_amount));

        localLinearLayout.addView(localTextView);
        localTextView = new TextView(this.activity);
        localTextView.setTextColor(-2555904);
        localTextView.setTextSize(20);
        localTextView.setText(orderInfo.amount);

        localLinearLayout.addView(localTextView);
        localTextView = new TextView(this.activity);
        localTextView.setTextColor(-13421773);
        localTextView.setTextSize(20);
        localTextView.setText(ResourceUtil.getString(StringKey.tip_yuan));

        localLinearLayout.addView(localTextView);
        scrollChild.addView(localLinearLayout);
        // The busAmount row appears only when busAmount is neither null nor empty, 30 dp below the
        // first row.
        if (!TextUtils.isEmpty(orderInfo.busAmount))
        {
            localLinearLayout = new LinearLayout(this.activity);
            localTextView = new TextView(this.activity);
            localTextView.setTextColor(-13421773);
            localTextView.setTextSize(16);
            localTextView.setText(ResourceUtil.getString(StringKey.standard_amount));

            localLinearLayout.addView(localTextView);
            localTextView = new TextView(this.activity);
            localTextView.setTextColor(-2555904);
            localTextView.setTextSize(16);
            localTextView.setText(orderInfo.busAmount);

            localLinearLayout.addView(localTextView);
            localTextView = new TextView(this.activity);
            localTextView.setTextColor(-13421773);
            localTextView.setTextSize(16);
            localTextView.setText(ResourceUtil.getString(StringKey.tip_yuan));

            localLinearLayout.addView(localTextView);
            LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            localLayoutParams4.setMargins(0, DensityUtil.dip2px(this.activity, 30), 0, 0);
            scrollChild.addView(localLinearLayout, localLayoutParams4);
        }
        localTextView = new TextView(this.activity);
        localTextView.setTextColor(-7829368);
        localTextView.setTextSize(12);
        // Caption for the card pay type, placed under the amount rows.
        localTextView.setText(orderInfo.cardPayType);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams2.setMargins(0, i, 0, 0);
        scrollChild.addView(localTextView, localLayoutParams2);
        // The same two drawables go to the box and to its touch listener, which swaps them as the
        // box is pressed and released.
        final Drawable localDrawable1 = resources.getDrawable("bg_spriner_press.9.png");
        final Drawable localDrawable2 = resources.getDrawable("bg_spriner_nor.9.png");
        RelativeLayout localRelativeLayout1 = new RelativeLayout(this.activity);
        localRelativeLayout1.setBackgroundDrawable(localDrawable2);
        localRelativeLayout1.setPadding(j, j, j, j);
        localRelativeLayout1.setFocusable(true);
        localRelativeLayout1.setFocusableInTouchMode(true);
        localRelativeLayout1.setOnTouchListener(new AmountTouchListener(this, localDrawable1, localDrawable2));

        final TextView localEditText = new TextView(this.activity);
        // Generated ids let the amount text be placed RIGHT_OF this label and LEFT_OF the arrow.
        localEditText.setId(DensityUtil.generateViewId());
        localEditText.setTextSize(14);
        localEditText.setTextColor(-7829368);
        localEditText.setText(ResourceUtil.getString(StringKey.tip_amount));
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        localRelativeLayout1.addView(localEditText, localLayoutParams);

        ImageView localImageView2 = new ImageView(this.activity);
        localImageView2.setId(DensityUtil.generateViewId());
        resources.setBackground(localImageView2, "img_arrow.png");
        localLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(this.activity, 12.5F),
                DensityUtil.dip2px(this.activity, 7.5F));
        localLayoutParams.setMargins(j, j, j, j);
        localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        localRelativeLayout1.addView(localImageView2, localLayoutParams);
        amountSpinner = new AmountTextView(this.activity);
        amountSpinner.setTextSize(14);
        amountSpinner.setTextColor(-13421773);
        // Only denominations at or above the order amount are offered, each with the unit
        // appended, and the LinkedHashSet keeps list order and drops repeats. For example, with
        // denominations 10, 30 and 50 and an order amount of 25, the choices are 30 and 50 with
        // the suffix.
        String[] amountNodes = MobileCardPayRequest.AMOUNTS;
        LinkedHashSet<String> amountList = new LinkedHashSet<String>();
        for (String str2 : amountNodes)
        {
            // Both strings are parsed as floats, so a non-numeric amount or denomination throws
            // NumberFormatException and the form is left unfinished.
            if (Float.parseFloat(str2) >= Float.parseFloat(orderInfo.amount))
            {
                amountList.add(str2 + ResourceUtil.getString(StringKey.tip_yuan));
            }
        }
        LogUtil.d("ModuleCard", "amountList = " + amountList);
        String[] values = new String[amountList.size()];
        amountList.toArray(values);
        // The array is stored by reference; AmountTouchListener reads it when it first builds the
        // choice list.
        this.amountSpinner.setValues(values);
        // The first kept value is the default selection. If no denomination reaches the order
        // amount, values is empty and the box stays blank.
        if (values.length > 0)
        {
            this.amountSpinner.setText(values[0]);
        }
        localLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        localLayoutParams.addRule(RelativeLayout.RIGHT_OF, localEditText.getId());
        localLayoutParams.addRule(RelativeLayout.LEFT_OF, localImageView2.getId());
        localRelativeLayout1.addView(this.amountSpinner, localLayoutParams);
        // The amount box and the card and password fields share inputWidth and a 33.5 dp height,
        // each placed i below the row above it.
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(inputWidth,
                DensityUtil.dip2px(this.activity, 33.5F));
        localLayoutParams1.setMargins(0, i, 0, 0);
        scrollChild.addView(localRelativeLayout1, localLayoutParams1);
        cardNumberEdit = new EditText(this.activity);
        // The numeric input type brings up a number keyboard for the card number.
        cardNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumberEdit.setSingleLine();
        cardNumberEdit.setPadding(j, j, j, j);
        cardNumberEdit.setBackgroundDrawable(resources.getDrawable("bg_edt.9.png"));
        cardNumberEdit.setHint(ResourceUtil.getString(StringKey.tip_num));
        cardNumberEdit.setTextSize(14);
        cardNumberEdit.setTextColor(-13421773);
        localLayoutParams1 = new LinearLayout.LayoutParams(inputWidth,
                DensityUtil.dip2px(this.activity, 33.5F));
        localLayoutParams1.setMargins(0, i, 0, 0);
        scrollChild.addView(cardNumberEdit, localLayoutParams1);
        pwdEdit = new EditText(this.activity);
        pwdEdit.setSingleLine();
        pwdEdit.setPadding(j, j, j, j);
        pwdEdit.setBackgroundDrawable(resources.getDrawable("bg_edt.9.png"));
        pwdEdit.setHint(ResourceUtil.getString(StringKey.tip_pwd));
        pwdEdit.setTextSize(14);
        pwdEdit.setTextColor(-13421773);
        localLayoutParams1 = new LinearLayout.LayoutParams(inputWidth,
                DensityUtil.dip2px(this.activity, 33.5F));
        localLayoutParams1.setMargins(0, i, 0, 0);
        scrollChild.addView(pwdEdit, localLayoutParams1);
        TextView localTextView2 = new TextView(this.activity);
        localTextView2.setTextColor(-7829368);
        localTextView2.setTextSize(14);
        localTextView2.setText(ResourceUtil.getString(StringKey.note_card));
        // Tapping the note line opens the payment note.
        localTextView2.setOnClickListener(new CardNoteClickListener(this));
        localLayoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams1.setMargins(0, i, 0, 0);
        scrollChild.addView(localTextView2, localLayoutParams1);
        TextView localTextView1 = new TextView(this.activity);
        // The listener receives the button itself so it can disable it during a request and
        // PayHttpCallback can re-enable it.
        localTextView1.setOnClickListener(new SubmitClickListener(this, localTextView1));
        resources.setButtonBackground(localTextView1, "btn_nor.9.png",
                "btn_press.9.png", "btn_nor.9.png");
        // Combines the horizontal and vertical centre gravity flags, so the label sits in the
        // middle of the button.
        localTextView1.setGravity(1 | 16);
        localTextView1.setTextColor(Color.WHITE);
        localTextView1.setTextSize(16);
        localTextView1.setText(ResourceUtil.getString(StringKey.paymode_btn_nor));
        localLayoutParams1 = new LinearLayout.LayoutParams(inputWidth,
                DensityUtil.dip2px(this.activity, 40.5F));
        localLayoutParams1.topMargin = DensityUtil.dip2px(this.activity, 15);
        scrollChild.addView(localTextView1, localLayoutParams1);
        RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        localLayoutParams3.setMargins(0, DensityUtil.dip2px(this.activity, 10), 0, 0);
        // The form and the tip share this RelativeLayout so the tip can be placed over the fields;
        // the ScrollView takes this layout as its single child.
        RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity);
        localRelativeLayout2.addView(scrollChild, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        localRelativeLayout2.addView(tipView);
        scrollView.addView(localRelativeLayout2);
        // The scrolling form goes into contentView, the public root of this module, with a 10 dp
        // top margin.
        contentView.addView(scrollView, localLayoutParams3);
    }
}
