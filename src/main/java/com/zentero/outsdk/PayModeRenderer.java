/*
 * Swaps the content of a payment screen when the selected pay mode changes. Each mode's view tree
 * is built from plain Android widgets the first time that mode is shown and reused afterwards.
 * onPayModeChanged reaches a PayModuleHolder through owner.payController, records the mode in
 * holder.text, clears holder.root, attaches at most one mode's container and then re-adds a small
 * version label. Each mode object keeps its built views in its own fields, and a null marker field
 * is what tells this code the mode has not been built yet. The holder, its mode objects and
 * holder.order must be in place before a call, because each first build reads order fields
 * directly.
 */
package com.zentero.outsdk;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

/**
 * Has one job, onPayModeChanged. That method only creates, configures and attaches views, so it
 * must run on the thread that owns the view hierarchy, as Android requires for any view change.
 */
final class PayModeRenderer implements PayModeListener {
    /**
     * Read afresh on every call rather than cached. A bankView that is set or replaced after
     * construction is therefore picked up on the next mode change, and the same goes for the title
     * bar.
     */
    final PayVerticalControl owner;

    /**
     * Only stores the owner. No views are built until the first mode change arrives with a
     * non-null bankView.
     */
    PayModeRenderer(PayVerticalControl owner) {
        this.owner = owner;
    }

    /**
     * Works in a fixed order: bail out without a bankView, toggle the title-bar item, skip a
     * repeated mode, clear root, build or reuse the chosen mode's content, then re-add the version
     * label. Mode strings are matched with case-sensitive equals, so "mobile_zfb" matches no
     * branch. A null mode throws NullPointerException at the first equals once bankView is set.
     */
    @Override
    public final void onPayModeChanged(String mode) {
        // With no bankView there is nothing to draw into, so the call does nothing at all: no
        // title-bar change, and holder.text keeps its old value. Sending the same mode again once
        // bankView exists is therefore handled in full rather than treated as a repeat.
        if (owner.payController.bankView == null) {
            return;
        }
        // The right-hand title-bar item is visible only for CREDIT_QUICKPAY and hidden for every
        // other string, including unknown ones. This runs before the repeat check below, so
        // sending the current mode again still reapplies the visibility.
        if (mode.equals("CREDIT_QUICKPAY")) {
            owner.payController.titleBar.setRightVisible(true);
        } else {
            owner.payController.titleBar.setRightVisible(false);
        }
        PayModuleHolder holder = owner.payController.bankView;
        // A repeated mode returns here and leaves the views alone. For example, MOBILE_ZFB
        // followed by MOBILE_ZFB builds and attaches nothing on the second call. A null
        // holder.text never matches, so with no recorded mode the call goes on to build.
        if (holder.text != null && holder.text.equals(mode)) {
            return;
        }
        // The mode is stored before anything is built. A later call with the same string therefore
        // returns at the check above even if a builder below threw on this call.
        holder.text = mode;
        // Clearing detaches both the previous mode's cached container and the version label.
        // Android's addView throws IllegalStateException for a child that still has a parent, so
        // without this step re-adding either cached view below would fail.
        holder.root.removeAllViews();
        // This single params object is shared by every mode's content below
        // and leaves 20dp under it. JCARD is the exception: it is added without these params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = DensityUtil.dip2px(holder.activity, 20.0f);
        // Most branches below follow this one's shape: test a marker field on the mode object,
        // build into that object's container only while the marker is null, then attach the
        // container to root. Order text such as amount is copied into the widgets only during that
        // first build. A later entry into the mode with a different order on the holder still
        // shows the first order's values.
        if (mode.equals("MOBILE_ZFB")) {
            AlipayMode alipay = holder.alipayModule;
            OrderInfo orderInfo = holder.order;
            // scrollView is both the built-once marker and the scroll container. It is assigned as
            // the very first step of the build, so the marker is set before any child is created.
            if (alipay.scrollView == null) {
                // One value from the 10.0f dp input is reused as the top margin of the button, the
                // divider and the note, giving them even spacing.
                int spacing = DensityUtil.dip2px(alipay.activity, 10.0f);
                alipay.scrollView = new ScrollView(alipay.activity);
                LinearLayout linearLayout = new LinearLayout(alipay.activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // The amount row uses LinearLayout's default horizontal orientation and holds
                // three texts side by side: the pay_amount label, the order amount, then the
                // tip_yuan unit. Every mode that shows an amount in this method builds the same
                // three-part row.
                LinearLayout linearLayout2 = new LinearLayout(alipay.activity);
                TextView textView = new TextView(alipay.activity);
                textView.setTextColor(-13421773);
                textView.setTextSize(20.0f);
                textView.setText(ResourceUtil.getString(StringKey.pay_amount));
                linearLayout2.addView(textView);
                TextView textView2 = new TextView(alipay.activity);
                // The amount gets a colour value of its own, different from the label and unit on
                // either side of it, so the figure stands apart from the surrounding words.
                textView2.setTextColor(-2555904);
                textView2.setTextSize(20.0f);
                textView2.setText(orderInfo.amount);
                linearLayout2.addView(textView2);
                TextView textView3 = new TextView(alipay.activity);
                textView3.setTextColor(-13421773);
                textView3.setTextSize(20.0f);
                textView3.setText(ResourceUtil.getString(StringKey.tip_yuan));
                linearLayout2.addView(textView3);
                linearLayout.addView(linearLayout2);
                TextView textView4 = new TextView(alipay.activity);
                // The listener is given both the mode object and this button view. Setting it
                // before the background and text has no effect on the result, because none of
                // these calls depend on one another.
                textView4.setOnClickListener(new MobilePayClickListener(alipay, textView4));
                // The normal image name is passed first and third and the pressed image second.
                // Every pay button built in this method passes this same triple.
                alipay.drawables.setButtonBackground(textView4, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                // The same gravity centres the text of every pay button below.
                textView4.setGravity(Gravity.CENTER);
                // Every pay button below passes the same value.
                textView4.setTextColor(Color.WHITE);
                textView4.setTextSize(16.0f);
                textView4.setText(ResourceUtil.getString(StringKey.paymode_btn_zfb));
                // The button and the divider below both take alipay.buttonWidth as their width, so
                // the line spans exactly the button's width. The 40.5f dp height is the value
                // every mode's pay button uses here.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(alipay.buttonWidth, DensityUtil.dip2px(alipay.activity, 40.5f));
                layoutParams2.setMargins(0, spacing, 0, 0);
                linearLayout.addView(textView4, layoutParams2);
                ImageView imageView = new ImageView(alipay.activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                alipay.drawables.setImageBackground(imageView, "img_line.png");
                // The divider is an image view 1.0f dp tall, placed one spacing gap under the
                // button.
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(alipay.buttonWidth, DensityUtil.dip2px(alipay.activity, 1.0f));
                layoutParams3.setMargins(0, spacing, 0, 0);
                linearLayout.addView(imageView, layoutParams3);
                TextView textView5 = new TextView(alipay.activity);
                textView5.setTextColor(-7829368);
                textView5.setTextSize(14.0f);
                textView5.setText(ResourceUtil.getString(StringKey.note_content_zfb));
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the note carries a 15.0f dp bottom margin, which leaves space after the
                // last line of the scrolled column.
                layoutParams4.setMargins(0, spacing, 0, DensityUtil.dip2px(alipay.activity, 15.0f));
                linearLayout.addView(textView5, layoutParams4);
                // A ScrollView may host only one direct child, so the whole column is wrapped in
                // linearLayout first. ScrollView converts params that are not of its own class, so
                // these end up as match-parent width and wrap-content height.
                alipay.scrollView.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams5.setMargins(0, DensityUtil.dip2px(alipay.activity, 10.0f), 0, 0);
                // The scroll view goes into alipay.container, not into root. Only the container is
                // ever handed to root, and it keeps its children across mode switches.
                alipay.container.addView(alipay.scrollView, layoutParams5);
            }
            // Runs on every entry into MOBILE_ZFB, built or not, and reuses the cached container.
            // The removeAllViews call above is what allows it to be added again.
            holder.root.addView(holder.alipayModule.container, layoutParams);
        } else if (mode.equals("MOBILE_CARD")) {
            // showCardForm runs on every switch into this mode and builds the form into
            // contentView only the first time.
            holder.cardModule.showCardForm(holder.order);
            // contentView is read after showCardForm returns, so it must be non-null by then;
            // ViewGroup.addView rejects a null child with IllegalArgumentException.
            holder.root.addView(holder.cardModule.contentView, layoutParams);
        } else if (mode.equals("MMPAY")) {
            // MMPAY content uses a RelativeLayout inside a scroll view. The amount block is pinned
            // to the top and the pay-button block is placed under it, all built into
            // msgPay.creditView.
            MainPage msgPay = holder.mainModule;
            OrderInfo orderInfo2 = holder.order;
            // payButton is the built-once marker for this mode. It is assigned only partway
            // through the block, after the scroll view is already placed in msgPay.creditView.
            if (msgPay.payButton == null) {
                // This log line appears only on the first build, because later entries skip the
                // whole block.
                LogUtil.d("ModuleMsgPay", "enter initlayout once.");
                // Both paddings come from the same 15.0f dp input. sectionMargin, from 30.0f,
                // separates the rows of the amount block.
                int padding = DensityUtil.dip2px(msgPay.activity, 15.0f);
                int linkPadding = DensityUtil.dip2px(msgPay.activity, 15.0f);
                int sectionMargin = DensityUtil.dip2px(msgPay.activity, 30.0f);
                ScrollView scrollView = new ScrollView(msgPay.activity);
                RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams6.setMargins(0, DensityUtil.dip2px(msgPay.activity, 10.0f), 0, 0);
                RelativeLayout relativeLayout = new RelativeLayout(msgPay.activity);
                // The RelativeLayout is the scroll view's single child, and it holds both blocks
                // positioned by rules.
                scrollView.addView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                msgPay.creditView.addView(scrollView, layoutParams6);
                LinearLayout linearLayout3 = new LinearLayout(msgPay.activity);
                // The generated id gives the BELOW rule on the button block an anchor to point at.
                // A view with no id could not be referenced by that rule.
                linearLayout3.setId(DensityUtil.generateViewId());
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                linearLayout3.setPadding(padding, padding, padding, padding);
                RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                relativeLayout.addView(linearLayout3, layoutParams7);
                LinearLayout linearLayout4 = new LinearLayout(msgPay.activity);
                TextView textView6 = new TextView(msgPay.activity);
                textView6.setTextColor(-13421773);
                textView6.setTextSize(20.0f);
                textView6.setText(ResourceUtil.getString(StringKey.pay_amount));
                linearLayout4.addView(textView6);
                TextView textView7 = new TextView(msgPay.activity);
                textView7.setTextColor(-2555904);
                textView7.setTextSize(20.0f);
                textView7.setText(orderInfo2.amount);
                linearLayout4.addView(textView7);
                TextView textView8 = new TextView(msgPay.activity);
                textView8.setTextColor(-13421773);
                textView8.setTextSize(20.0f);
                textView8.setText(ResourceUtil.getString(StringKey.tip_yuan));
                linearLayout4.addView(textView8);
                linearLayout3.addView(linearLayout4, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The standard-amount row shows standard_amount, the order's busAmount and the
                // unit, 30.0f dp below the pay amount. Here it is added unconditionally, whereas
                // JCARD and MOBILE_QCOIN add their matching row only when cardAmount is non-empty.
                LinearLayout linearLayout5 = new LinearLayout(msgPay.activity);
                TextView textView9 = new TextView(msgPay.activity);
                textView9.setTextColor(-13421773);
                textView9.setTextSize(16.0f);
                textView9.setText(ResourceUtil.getString(StringKey.standard_amount));
                linearLayout5.addView(textView9);
                TextView textView10 = new TextView(msgPay.activity);
                textView10.setTextColor(-2555904);
                textView10.setTextSize(16.0f);
                textView10.setText(orderInfo2.busAmount);
                linearLayout5.addView(textView10);
                TextView textView11 = new TextView(msgPay.activity);
                textView11.setTextColor(-13421773);
                textView11.setTextSize(16.0f);
                textView11.setText(ResourceUtil.getString(StringKey.tip_yuan));
                linearLayout5.addView(textView11);
                LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams8.setMargins(0, sectionMargin, 0, 0);
                linearLayout3.addView(linearLayout5, layoutParams8);
                TextView textView12 = new TextView(msgPay.activity);
                textView12.setTextColor(-13421773);
                textView12.setTextSize(16.0f);
                // The msg_pay_tip1 line follows the standard-amount row directly, with no margin
                // of its own.
                textView12.setText(ResourceUtil.getString(StringKey.msg_pay_tip1));
                linearLayout3.addView(textView12);
                boolean hasWapPay = false;
                // Only the presence of the CALLCHARGE_WAP name in supportBank decides whether the
                // msg_pay_other link is added. When it is found, the link sits 30.0f dp below the
                // tip; when it is not, the amount block ends with the tip. Both outcomes are
                // logged.
                if (orderInfo2.supportBank.contains("CALLCHARGE_WAP")) {
                    LogUtil.d("ModuleMsgPay", "ifMsgWapPay, PayMode.CALLCHARGE_WAP find.");
                    hasWapPay = true;
                } else {
                    LogUtil.d("ModuleMsgPay", "ifMsgWapPay, PayMode.CALLCHARGE_WAP not find.");
                }
                if (hasWapPay) {
                    TextView textView13 = new TextView(msgPay.activity);
                    textView13.setTextColor(-13013306);
                    textView13.setTextSize(16.0f);
                    textView13.setText(ResourceUtil.getString(StringKey.msg_pay_other));
                    // Padding on the top, right and bottom but not the left keeps the link text
                    // aligned with the lines above it while enlarging the area that takes touches.
                    textView13.setPadding(0, linkPadding, linkPadding, linkPadding);
                    // The listener keeps msgPay and the order from this first build, not whatever
                    // order the holder carries later.
                    textView13.setOnClickListener(new MsgWapPayClickListener(msgPay, orderInfo2));
                    LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams9.setMargins(0, sectionMargin, 0, 0);
                    linearLayout3.addView(textView13, layoutParams9);
                }
                LinearLayout linearLayout6 = new LinearLayout(msgPay.activity);
                linearLayout6.setOrientation(LinearLayout.VERTICAL);
                linearLayout6.setPadding(padding, padding, padding, padding);
                RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Together these place the pay-button block under the amount block built above.
                layoutParams10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams10.addRule(RelativeLayout.BELOW, linearLayout3.getId());
                relativeLayout.addView(linearLayout6, layoutParams10);
                // Unlike the other modes' pay buttons, which stay local variables, this one is
                // kept in a field on msgPay.
                msgPay.payButton = new TextView(msgPay.activity);
                msgPay.resourceHelper.setButtonBackground(msgPay.payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                msgPay.payButton.setGravity(Gravity.CENTER);
                msgPay.payButton.setTextColor(Color.WHITE);
                msgPay.payButton.setTextSize(16.0f);
                msgPay.payButton.setText(ResourceUtil.getString(StringKey.paymode_btn_msg));
                // msgPay.maxHeight is passed as the width of both this button and the divider
                // below, the way buttonWidth is used in the other modes.
                LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(msgPay.maxHeight, DensityUtil.dip2px(msgPay.activity, 40.5f));
                linearLayout6.addView(msgPay.payButton, layoutParams11);
                // The click listener receives msgPay and the first-build order, the same pair
                // given to the link listener above.
                msgPay.payButton.setOnClickListener(new MsgPayClickListener(msgPay, orderInfo2));
                // lineMargin, from 10.0f dp, sits above both the divider and the description.
                int lineMargin = DensityUtil.dip2px(msgPay.activity, 10.0f);
                ImageView imageView2 = new ImageView(msgPay.activity);
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                msgPay.resourceHelper.setImageBackground(imageView2, "img_line.png");
                LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(msgPay.maxHeight, DensityUtil.dip2px(msgPay.activity, 1.0f));
                layoutParams12.setMargins(0, lineMargin, 0, 0);
                linearLayout6.addView(imageView2, layoutParams12);
                TextView textView14 = new TextView(msgPay.activity);
                textView14.setTextColor(-7829368);
                textView14.setTextSize(14.0f);
                // The description text comes from the order's mmpayDesc field rather than from a
                // string resource, unlike the note in the other modes.
                textView14.setText(orderInfo2.mmpayDesc);
                LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams13.setMargins(0, lineMargin, 0, 0);
                linearLayout6.addView(textView14, layoutParams13);
            }
            // Runs on every MMPAY entry and reattaches the cached creditView with the shared
            // params.
            holder.root.addView(holder.mainModule.creditView, layoutParams);
        } else if (mode.equals("CALLCHARGE_WAP")) {
            // initLayout runs on every switch into this mode, and contentView must be non-null once
            // it returns.
            holder.smsModule.initLayout(holder.order);
            holder.root.addView(holder.smsModule.contentView, layoutParams);
        } else if (mode.equals("JCARD")) {
            // JCARD content is built into jcard.touchLayout, and that layout is what root
            // receives.
            JCardContentView jcard = holder.jcardModule;
            OrderInfo orderInfo3 = holder.order;
            if (jcard.cardNumberInput == null) {
                // fieldMargin, from 8.0f dp, spaces the inputs, note and button. inputPadding,
                // from 3.0f, pads inside each input. buttonPadding, from 25.0f, pads the pay
                // button on both sides.
                int fieldMargin = DensityUtil.dip2px(jcard.activity, 8.0f);
                int inputPadding = DensityUtil.dip2px(jcard.activity, 3.0f);
                int buttonPadding = DensityUtil.dip2px(jcard.activity, 25.0f);
                ScrollView scrollView2 = new ScrollView(jcard.activity);
                LinearLayout linearLayout7 = new LinearLayout(jcard.activity);
                linearLayout7.setOrientation(LinearLayout.VERTICAL);
                int padding = DensityUtil.dip2px(jcard.activity, 15.0f);
                linearLayout7.setPadding(padding, padding, padding, padding);
                LinearLayout linearLayout8 = new LinearLayout(jcard.activity);
                TextView textView15 = new TextView(jcard.activity);
                textView15.setTextColor(-13421773);
                textView15.setTextSize(20.0f);
                textView15.setText(ResourceUtil.getString(StringKey.pay_amount));
                linearLayout8.addView(textView15);
                TextView textView16 = new TextView(jcard.activity);
                textView16.setTextColor(-2555904);
                textView16.setTextSize(20.0f);
                textView16.setText(orderInfo3.amount);
                linearLayout8.addView(textView16);
                TextView textView17 = new TextView(jcard.activity);
                textView17.setTextColor(-13421773);
                textView17.setTextSize(20.0f);
                textView17.setText(ResourceUtil.getString(StringKey.tip_yuan));
                linearLayout8.addView(textView17);
                linearLayout7.addView(linearLayout8);
                // TextUtils.isEmpty is true for both null and "", so the standard-amount row needs
                // at least one character. For example, cardAmount "" shows only the pay amount
                // row, while "10" adds a second row 30.0f dp below it.
                if (!TextUtils.isEmpty(orderInfo3.cardAmount)) {
                    LinearLayout linearLayout9 = new LinearLayout(jcard.activity);
                    TextView textView18 = new TextView(jcard.activity);
                    textView18.setTextColor(-13421773);
                    textView18.setTextSize(16.0f);
                    textView18.setText(ResourceUtil.getString(StringKey.standard_amount));
                    linearLayout9.addView(textView18);
                    TextView textView19 = new TextView(jcard.activity);
                    textView19.setTextColor(-2555904);
                    textView19.setTextSize(16.0f);
                    textView19.setText(orderInfo3.cardAmount);
                    linearLayout9.addView(textView19);
                    TextView textView20 = new TextView(jcard.activity);
                    textView20.setTextColor(-13421773);
                    textView20.setTextSize(16.0f);
                    textView20.setText(ResourceUtil.getString(StringKey.tip_yuan));
                    linearLayout9.addView(textView20);
                    LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams14.setMargins(0, DensityUtil.dip2px(jcard.activity, 30.0f), 0, 0);
                    linearLayout7.addView(linearLayout9, layoutParams14);
                }
                // Both inputs are stored on jcard rather than kept as local variables, and
                // cardNumberInput also serves as this mode's built-once marker.
                jcard.cardNumberInput = new EditText(jcard.activity);
                jcard.cardNumberInput.setSingleLine();
                jcard.cardNumberInput.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
                jcard.cardNumberInput.setBackgroundDrawable(jcard.resourceHelper.getDrawable("bg_edt.9.png"));
                jcard.cardNumberInput.setHint(ResourceUtil.getString(StringKey.tip_num));
                jcard.cardNumberInput.setTextSize(14.0f);
                jcard.cardNumberInput.setTextColor(-13421773);
                // Each input takes jcard.maxHeight as its width and 33.5f dp as its height, with
                // fieldMargin above.
                LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(jcard.maxHeight, DensityUtil.dip2px(jcard.activity, 33.5f));
                layoutParams15.setMargins(0, fieldMargin, 0, 0);
                linearLayout7.addView(jcard.cardNumberInput, layoutParams15);
                // Set up the same way as the card-number input, with the same drawable, padding,
                // size and colour; only the hint differs, using tip_pwd.
                jcard.passwordInput = new EditText(jcard.activity);
                jcard.passwordInput.setSingleLine();
                jcard.passwordInput.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
                jcard.passwordInput.setBackgroundDrawable(jcard.resourceHelper.getDrawable("bg_edt.9.png"));
                jcard.passwordInput.setHint(ResourceUtil.getString(StringKey.tip_pwd));
                jcard.passwordInput.setTextSize(14.0f);
                jcard.passwordInput.setTextColor(-13421773);
                LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(jcard.maxHeight, DensityUtil.dip2px(jcard.activity, 33.5f));
                layoutParams16.setMargins(0, fieldMargin, 0, 0);
                linearLayout7.addView(jcard.passwordInput, layoutParams16);
                TextView textView21 = new TextView(jcard.activity);
                textView21.setTextColor(-7829368);
                textView21.setTextSize(14.0f);
                textView21.setText(ResourceUtil.getString(StringKey.note_jcard));
                // The jcard note is clickable through JCardClickListener and has fieldMargin both
                // above and below it.
                textView21.setOnClickListener(new JCardClickListener(jcard));
                LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams17.setMargins(0, fieldMargin, 0, fieldMargin);
                linearLayout7.addView(textView21, layoutParams17);
                TextView textView22 = new TextView(jcard.activity);
                // The pay button's listener receives jcard and the button itself, like the pay
                // buttons in the other modes.
                textView22.setOnClickListener(new JCardPayClickListener(jcard, textView22));
                jcard.resourceHelper.setButtonBackground(textView22, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                // The 25.0f dp padding on each side keeps the label clear of the button's edges.
                // The button's width still comes from jcard.maxHeight.
                textView22.setPadding(buttonPadding, 0, buttonPadding, 0);
                textView22.setGravity(Gravity.CENTER);
                textView22.setTextColor(Color.WHITE);
                textView22.setTextSize(16.0f);
                textView22.setText(ResourceUtil.getString(StringKey.paymode_btn_nor));
                LinearLayout.LayoutParams layoutParams18 = new LinearLayout.LayoutParams(jcard.maxHeight, DensityUtil.dip2px(jcard.activity, 40.5f));
                layoutParams18.topMargin = fieldMargin;
                linearLayout7.addView(textView22, layoutParams18);
                // These params, which fill touchLayout with a 10.0f dp top margin, are used only
                // when the scroll view is finally added to touchLayout.
                RelativeLayout.LayoutParams layoutParams19 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams19.addRule(RelativeLayout.ABOVE, textView22.getId());
                layoutParams19.setMargins(0, DensityUtil.dip2px(jcard.activity, 10.0f), 0, 0);
                RelativeLayout relativeLayout2 = new RelativeLayout(jcard.activity);
                relativeLayout2.addView(linearLayout7, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // tipView is added after the column, so the RelativeLayout draws it on top of the
                // column wherever the two overlap.
                relativeLayout2.addView(jcard.tipView);
                // The RelativeLayout is scrollView2's single child, which keeps to ScrollView's
                // one-child limit.
                scrollView2.addView(relativeLayout2);
                jcard.touchLayout.addView(scrollView2, layoutParams19);
            }
            holder.root.addView(holder.jcardModule.touchLayout);
        } else if (mode.equals("MOBILE_QCOIN")) {
            // MOBILE_QCOIN builds once into qcoin.container. The state applied by setState is then
            // worked out on every entry.
            QcoinMode qcoin = holder.qcoinModule;
            OrderInfo orderInfo4 = holder.order;
            if (qcoin.rootLayout == null) {
                // qcoin.order keeps the order from the first build and is not updated on later
                // entries. The state check below reads holder.order, so the two differ once the
                // holder's order is replaced.
                qcoin.order = orderInfo4;
                // gapSmall (from 3.0f dp) and gapLarge (from 8.0f dp) are stored on qcoin, so they
                // remain available after this block. gapLarge is used below as bottomBar's top
                // margin.
                qcoin.gapSmall = DensityUtil.dip2px(qcoin.activity, 3.0f);
                qcoin.gapLarge = DensityUtil.dip2px(qcoin.activity, 8.0f);
                int padding = DensityUtil.dip2px(qcoin.activity, 15.0f);
                ScrollView scrollView3 = new ScrollView(qcoin.activity);
                qcoin.rootLayout = new LinearLayout(qcoin.activity);
                qcoin.rootLayout.setOrientation(LinearLayout.VERTICAL);
                qcoin.rootLayout.setPadding(padding, padding, padding, padding);
                LinearLayout linearLayout10 = new LinearLayout(qcoin.activity);
                linearLayout10.setOrientation(LinearLayout.VERTICAL);
                TextView textView23 = new TextView(qcoin.activity);
                textView23.setSingleLine();
                textView23.setTextSize(12.0f);
                textView23.setTextColor(-13421773);
                // StringBuilder.append writes the four characters null for a null String, so a
                // null logName shows as the tip_logname text followed by null instead of throwing
                // here.
                textView23.setText(new StringBuilder().append(ResourceUtil.getString(StringKey.tip_logname)).append(qcoin.order.logName).toString());
                linearLayout10.addView(textView23);
                TextView textView24 = new TextView(qcoin.activity);
                textView24.setSingleLine();
                textView24.setTextSize(12.0f);
                textView24.setTextColor(-13421773);
                // As above, a null balance would show as "null". It would still throw later in
                // Float.parseFloat.
                textView24.setText(new StringBuilder().append(ResourceUtil.getString(StringKey.tip_qcoin_amount)).append(qcoin.order.balance).append(ResourceUtil.getString(StringKey.tip_bi)).toString());
                linearLayout10.addView(textView24);
                // FILL_PARENT has the same value as MATCH_PARENT, so the account block spans the
                // full width.
                LinearLayout.LayoutParams layoutParams20 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                qcoin.rootLayout.addView(linearLayout10, layoutParams20);
                LinearLayout linearLayout11 = new LinearLayout(qcoin.activity);
                // HORIZONTAL is already LinearLayout's default, so this row lays out like the
                // amount rows in the other modes.
                linearLayout11.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView25 = new TextView(qcoin.activity);
                textView25.setTextColor(-13421773);
                textView25.setTextSize(20.0f);
                textView25.setText(ResourceUtil.getString(StringKey.pay_amount));
                linearLayout11.addView(textView25);
                TextView textView26 = new TextView(qcoin.activity);
                textView26.setSingleLine();
                textView26.setTextColor(-2555904);
                textView26.setTextSize(20.0f);
                textView26.setText(qcoin.order.amount);
                linearLayout11.addView(textView26);
                TextView textView27 = new TextView(qcoin.activity);
                textView27.setTextColor(-13421773);
                textView27.setTextSize(20.0f);
                textView27.setText(ResourceUtil.getString(StringKey.tip_yuan));
                linearLayout11.addView(textView27);
                qcoin.rootLayout.addView(linearLayout11);
                // This row tests cardAmount, the same field the JCARD mode checks, not
                // busAmount.
                if (!TextUtils.isEmpty(orderInfo4.cardAmount)) {
                    LinearLayout linearLayout12 = new LinearLayout(qcoin.activity);
                    TextView textView28 = new TextView(qcoin.activity);
                    textView28.setTextColor(-13421773);
                    textView28.setTextSize(16.0f);
                    textView28.setText(ResourceUtil.getString(StringKey.standard_amount));
                    linearLayout12.addView(textView28);
                    TextView textView29 = new TextView(qcoin.activity);
                    textView29.setTextColor(-2555904);
                    textView29.setTextSize(16.0f);
                    textView29.setText(orderInfo4.cardAmount);
                    linearLayout12.addView(textView29);
                    TextView textView30 = new TextView(qcoin.activity);
                    textView30.setTextColor(-13421773);
                    textView30.setTextSize(16.0f);
                    textView30.setText(ResourceUtil.getString(StringKey.tip_yuan));
                    linearLayout12.addView(textView30);
                    LinearLayout.LayoutParams layoutParams21 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams21.setMargins(0, DensityUtil.dip2px(qcoin.activity, 30.0f), 0, 0);
                    qcoin.rootLayout.addView(linearLayout12, layoutParams21);
                }
                // bottomBar is created empty, and nothing in this method adds children to it. It
                // is kept on qcoin, gapLarge below the rows above.
                qcoin.bottomBar = new LinearLayout(qcoin.activity);
                LinearLayout.LayoutParams layoutParams22 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams22.topMargin = qcoin.gapLarge;
                qcoin.rootLayout.addView(qcoin.bottomBar, layoutParams22);
                // These params fill qcoin.container with a 10.0f dp top margin and are applied
                // when the scroll view is added.
                RelativeLayout.LayoutParams layoutParams23 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams23.setMargins(0, DensityUtil.dip2px(qcoin.activity, 10.0f), 0, 0);
                RelativeLayout relativeLayout3 = new RelativeLayout(qcoin.activity);
                RelativeLayout.LayoutParams layoutParams24 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayout3.addView(qcoin.rootLayout, layoutParams24);
                // footerView is added after rootLayout, so the RelativeLayout draws it above
                // rootLayout wherever they overlap.
                relativeLayout3.addView(qcoin.footerView);
                scrollView3.addView(relativeLayout3);
                qcoin.container.addView(scrollView3, layoutParams23);
            }
            // The Q-coin state is worked out again on every switch into this mode, not only on the
            // first build. Float.parseFloat throws NumberFormatException for a non-numeric
            // balance and NullPointerException for null, so the order must carry a parseable
            // amount before this mode is shown. A zero amount such as "0", "0.00" or "-0" compares
            // equal to 0.0f, skips the enabled check and gives state 2. "NaN" is not equal to
            // zero, so it falls through to the checks below.
            if (!(Float.parseFloat(holder.order.balance) == 0.0f)) {
                // Worked cases: amount "15" with hasPayPwd "N" gives state 1. With "Y" it gives
                // 0 when holder.isAmountWithinLimit() holds, and 2 otherwise. hasPayPwd is read
                // only when the amount is nonzero, and a null value there throws.
                if (!holder.order.hasPayPwd.equals("Y")) {
                    holder.qcoinModule.setState(1);
                } else if (holder.isAmountWithinLimit()) {
                    holder.qcoinModule.setState(0);
                } else {
                    holder.qcoinModule.setState(2);
                }
            } else {
                holder.qcoinModule.setState(2);
            }
            // The container is attached after setState, so the state chosen on this entry is
            // already applied when the content reappears in root.
            holder.root.addView(holder.qcoinModule.container, layoutParams);
        } else if (mode.equals("MOBILE_PAYPALM")) {
            // MOBILE_PAYPALM follows the MOBILE_ZFB shape with its own listener, the
            // paymode_btn_aplm label and the note_content_palm note. scrollView again serves as
            // the built-once marker.
            PaypalmPayView paypalm = holder.paypalmModule;
            OrderInfo orderInfo5 = holder.order;
            if (paypalm.scrollView == null) {
                int spacing = DensityUtil.dip2px(paypalm.activity, 10.0f);
                paypalm.scrollView = new ScrollView(paypalm.activity);
                LinearLayout linearLayout13 = new LinearLayout(paypalm.activity);
                linearLayout13.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout14 = new LinearLayout(paypalm.activity);
                TextView textView31 = new TextView(paypalm.activity);
                textView31.setTextColor(-13421773);
                textView31.setTextSize(20.0f);
                textView31.setText(ResourceUtil.getString(StringKey.pay_amount));
                linearLayout14.addView(textView31);
                TextView textView32 = new TextView(paypalm.activity);
                textView32.setTextColor(-2555904);
                textView32.setTextSize(20.0f);
                textView32.setText(orderInfo5.amount);
                linearLayout14.addView(textView32);
                TextView textView33 = new TextView(paypalm.activity);
                textView33.setTextColor(-13421773);
                textView33.setTextSize(20.0f);
                textView33.setText(ResourceUtil.getString(StringKey.tip_yuan));
                linearLayout14.addView(textView33);
                linearLayout13.addView(linearLayout14);
                TextView textView34 = new TextView(paypalm.activity);
                textView34.setOnClickListener(new PaypalmClickListener(paypalm, textView34));
                paypalm.drawables.setButtonBackground(textView34, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                textView34.setGravity(Gravity.CENTER);
                // Text size and colour are set in the reverse order from MOBILE_ZFB. The two calls
                // are independent, so the result is the same.
                textView34.setTextSize(16.0f);
                textView34.setTextColor(Color.WHITE);
                textView34.setText(ResourceUtil.getString(StringKey.paymode_btn_aplm));
                LinearLayout.LayoutParams layoutParams25 = new LinearLayout.LayoutParams(paypalm.buttonWidth, DensityUtil.dip2px(paypalm.activity, 40.5f));
                layoutParams25.setMargins(0, spacing, 0, 0);
                linearLayout13.addView(textView34, layoutParams25);
                ImageView imageView3 = new ImageView(paypalm.activity);
                imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                paypalm.drawables.setImageBackground(imageView3, "img_line.png");
                LinearLayout.LayoutParams layoutParams26 = new LinearLayout.LayoutParams(paypalm.buttonWidth, DensityUtil.dip2px(paypalm.activity, 1.0f));
                layoutParams26.setMargins(0, spacing, 0, 0);
                linearLayout13.addView(imageView3, layoutParams26);
                TextView textView35 = new TextView(paypalm.activity);
                textView35.setTextColor(-7829368);
                textView35.setTextSize(14.0f);
                textView35.setText(ResourceUtil.getString(StringKey.note_content_palm));
                LinearLayout.LayoutParams layoutParams27 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams27.setMargins(0, spacing, 0, DensityUtil.dip2px(paypalm.activity, 15.0f));
                linearLayout13.addView(textView35, layoutParams27);
                // Plain ViewGroup.LayoutParams are passed here. ScrollView converts any params not
                // of its own class, so the result matches the LinearLayout params used in
                // MOBILE_ZFB.
                paypalm.scrollView.addView(linearLayout13, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams28 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams28.setMargins(0, DensityUtil.dip2px(paypalm.activity, 10.0f), 0, 0);
                paypalm.container.addView(paypalm.scrollView, layoutParams28);
            }
            holder.root.addView(holder.paypalmModule.container, layoutParams);
        } else if (mode.equals("CREDIT_EXPRESS")) {
            // CREDIT_EXPRESS follows the same shape, with CreditClickListener, the
            // paymode_btn_palm_credit label and the note_content_palm_credit note.
            CreditPayView creditExpress = holder.creditModule;
            OrderInfo orderInfo6 = holder.order;
            if (creditExpress.scrollView == null) {
                int spacing = DensityUtil.dip2px(creditExpress.activity, 10.0f);
                creditExpress.scrollView = new ScrollView(creditExpress.activity);
                LinearLayout linearLayout15 = new LinearLayout(creditExpress.activity);
                linearLayout15.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout16 = new LinearLayout(creditExpress.activity);
                TextView textView36 = new TextView(creditExpress.activity);
                textView36.setTextColor(-13421773);
                textView36.setTextSize(20.0f);
                textView36.setText(ResourceUtil.getString(StringKey.pay_amount));
                linearLayout16.addView(textView36);
                TextView textView37 = new TextView(creditExpress.activity);
                textView37.setTextColor(-2555904);
                textView37.setTextSize(20.0f);
                textView37.setText(orderInfo6.amount);
                linearLayout16.addView(textView37);
                TextView textView38 = new TextView(creditExpress.activity);
                textView38.setTextColor(-13421773);
                textView38.setTextSize(20.0f);
                textView38.setText(ResourceUtil.getString(StringKey.tip_yuan));
                linearLayout16.addView(textView38);
                linearLayout15.addView(linearLayout16);
                TextView textView39 = new TextView(creditExpress.activity);
                textView39.setOnClickListener(new CreditClickListener(creditExpress, textView39));
                creditExpress.drawables.setButtonBackground(textView39, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                textView39.setGravity(Gravity.CENTER);
                textView39.setTextSize(16.0f);
                textView39.setTextColor(Color.WHITE);
                textView39.setText(ResourceUtil.getString(StringKey.paymode_btn_palm_credit));
                LinearLayout.LayoutParams layoutParams29 = new LinearLayout.LayoutParams(creditExpress.buttonWidth, DensityUtil.dip2px(creditExpress.activity, 40.5f));
                layoutParams29.setMargins(0, spacing, 0, 0);
                linearLayout15.addView(textView39, layoutParams29);
                ImageView imageView4 = new ImageView(creditExpress.activity);
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                creditExpress.drawables.setImageBackground(imageView4, "img_line.png");
                LinearLayout.LayoutParams layoutParams30 = new LinearLayout.LayoutParams(creditExpress.buttonWidth, DensityUtil.dip2px(creditExpress.activity, 1.0f));
                layoutParams30.setMargins(0, spacing, 0, 0);
                linearLayout15.addView(imageView4, layoutParams30);
                TextView textView40 = new TextView(creditExpress.activity);
                textView40.setTextColor(-7829368);
                textView40.setTextSize(14.0f);
                textView40.setText(ResourceUtil.getString(StringKey.note_content_palm_credit));
                LinearLayout.LayoutParams layoutParams31 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams31.setMargins(0, spacing, 0, DensityUtil.dip2px(creditExpress.activity, 15.0f));
                linearLayout15.addView(textView40, layoutParams31);
                creditExpress.scrollView.addView(linearLayout15, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams32 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams32.setMargins(0, DensityUtil.dip2px(creditExpress.activity, 10.0f), 0, 0);
                creditExpress.container.addView(creditExpress.scrollView, layoutParams32);
            }
            holder.root.addView(holder.creditModule.container, layoutParams);
        } else if (mode.equals("DEBIT_EXPRESS")) {
            // DEBIT_EXPRESS follows the same shape, with DebitExpressClickListener, the
            // paymode_btn_palm_deposit label and the note_content_palm_deposit note.
            DebitExpressMode debitExpress = holder.debitExpressModule;
            OrderInfo orderInfo7 = holder.order;
            if (debitExpress.scrollView == null) {
                int spacing = DensityUtil.dip2px(debitExpress.activity, 10.0f);
                debitExpress.scrollView = new ScrollView(debitExpress.activity);
                LinearLayout linearLayout17 = new LinearLayout(debitExpress.activity);
                linearLayout17.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout18 = new LinearLayout(debitExpress.activity);
                TextView textView41 = new TextView(debitExpress.activity);
                textView41.setTextColor(-13421773);
                textView41.setTextSize(20.0f);
                textView41.setText(ResourceUtil.getString(StringKey.pay_amount));
                linearLayout18.addView(textView41);
                TextView textView42 = new TextView(debitExpress.activity);
                textView42.setTextColor(-2555904);
                textView42.setTextSize(20.0f);
                textView42.setText(orderInfo7.amount);
                linearLayout18.addView(textView42);
                TextView textView43 = new TextView(debitExpress.activity);
                textView43.setTextColor(-13421773);
                textView43.setTextSize(20.0f);
                textView43.setText(ResourceUtil.getString(StringKey.tip_yuan));
                linearLayout18.addView(textView43);
                linearLayout17.addView(linearLayout18);
                TextView textView44 = new TextView(debitExpress.activity);
                textView44.setOnClickListener(new DebitExpressClickListener(debitExpress, textView44));
                debitExpress.drawables.setButtonBackground(textView44, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                textView44.setGravity(Gravity.CENTER);
                textView44.setTextSize(16.0f);
                textView44.setTextColor(Color.WHITE);
                textView44.setText(ResourceUtil.getString(StringKey.paymode_btn_palm_deposit));
                LinearLayout.LayoutParams layoutParams33 = new LinearLayout.LayoutParams(debitExpress.buttonWidth, DensityUtil.dip2px(debitExpress.activity, 40.5f));
                layoutParams33.setMargins(0, spacing, 0, 0);
                linearLayout17.addView(textView44, layoutParams33);
                ImageView imageView5 = new ImageView(debitExpress.activity);
                imageView5.setScaleType(ImageView.ScaleType.FIT_XY);
                debitExpress.drawables.setImageBackground(imageView5, "img_line.png");
                LinearLayout.LayoutParams layoutParams34 = new LinearLayout.LayoutParams(debitExpress.buttonWidth, DensityUtil.dip2px(debitExpress.activity, 1.0f));
                layoutParams34.setMargins(0, spacing, 0, 0);
                linearLayout17.addView(imageView5, layoutParams34);
                TextView textView45 = new TextView(debitExpress.activity);
                textView45.setTextColor(-7829368);
                textView45.setTextSize(14.0f);
                textView45.setText(ResourceUtil.getString(StringKey.note_content_palm_deposit));
                LinearLayout.LayoutParams layoutParams35 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams35.setMargins(0, spacing, 0, DensityUtil.dip2px(debitExpress.activity, 15.0f));
                linearLayout17.addView(textView45, layoutParams35);
                debitExpress.scrollView.addView(linearLayout17, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams36 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams36.setMargins(0, DensityUtil.dip2px(debitExpress.activity, 10.0f), 0, 0);
                debitExpress.container.addView(debitExpress.scrollView, layoutParams36);
            }
            holder.root.addView(holder.debitExpressModule.container, layoutParams);
        } else if (mode.equals("MOBILE_UNPAY")) {
            // MOBILE_UNPAY follows the MOBILE_ZFB shape, with UnpayClickListener, the
            // paymode_btn_unpay label and the note_content_unpay note.
            UnpayMode unpay = holder.unpayModule;
            OrderInfo orderInfo8 = holder.order;
            if (unpay.scrollView == null) {
                int spacing = DensityUtil.dip2px(unpay.activity, 10.0f);
                unpay.scrollView = new ScrollView(unpay.activity);
                LinearLayout linearLayout19 = new LinearLayout(unpay.activity);
                linearLayout19.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linearLayout20 = new LinearLayout(unpay.activity);
                TextView textView46 = new TextView(unpay.activity);
                textView46.setTextColor(-13421773);
                textView46.setTextSize(20.0f);
                textView46.setText(ResourceUtil.getString(StringKey.pay_amount));
                linearLayout20.addView(textView46);
                TextView textView47 = new TextView(unpay.activity);
                textView47.setTextColor(-2555904);
                textView47.setTextSize(20.0f);
                textView47.setText(orderInfo8.amount);
                linearLayout20.addView(textView47);
                TextView textView48 = new TextView(unpay.activity);
                textView48.setTextColor(-13421773);
                textView48.setTextSize(20.0f);
                textView48.setText(ResourceUtil.getString(StringKey.tip_yuan));
                linearLayout20.addView(textView48);
                linearLayout19.addView(linearLayout20);
                TextView textView49 = new TextView(unpay.activity);
                textView49.setOnClickListener(new UnpayClickListener(unpay, textView49));
                unpay.drawables.setButtonBackground(textView49, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                textView49.setGravity(Gravity.CENTER);
                textView49.setTextColor(Color.WHITE);
                textView49.setTextSize(16.0f);
                textView49.setText(ResourceUtil.getString(StringKey.paymode_btn_unpay));
                LinearLayout.LayoutParams layoutParams37 = new LinearLayout.LayoutParams(unpay.buttonWidth, DensityUtil.dip2px(unpay.activity, 40.5f));
                layoutParams37.setMargins(0, spacing, 0, 0);
                linearLayout19.addView(textView49, layoutParams37);
                ImageView imageView6 = new ImageView(unpay.activity);
                imageView6.setScaleType(ImageView.ScaleType.FIT_XY);
                unpay.drawables.setImageBackground(imageView6, "img_line.png");
                LinearLayout.LayoutParams layoutParams38 = new LinearLayout.LayoutParams(unpay.buttonWidth, DensityUtil.dip2px(unpay.activity, 1.0f));
                layoutParams38.setMargins(0, spacing, 0, 0);
                linearLayout19.addView(imageView6, layoutParams38);
                TextView textView50 = new TextView(unpay.activity);
                textView50.setTextColor(-7829368);
                textView50.setTextSize(14.0f);
                textView50.setText(ResourceUtil.getString(StringKey.note_content_unpay));
                LinearLayout.LayoutParams layoutParams39 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams39.setMargins(0, spacing, 0, DensityUtil.dip2px(unpay.activity, 15.0f));
                linearLayout19.addView(textView50, layoutParams39);
                unpay.scrollView.addView(linearLayout19, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams40 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams40.setMargins(0, DensityUtil.dip2px(unpay.activity, 10.0f), 0, 0);
                unpay.container.addView(unpay.scrollView, layoutParams40);
            }
            holder.root.addView(holder.unpayModule.container, layoutParams);
        } else if (mode.equals("QIHUCARD")) {
            // QIHUCARD adds no content view
        } else {
            // WAP_ZFB and CREDIT_QUICKPAY are tested inside this else. Any other unmatched string
            // builds nothing, so, as with QIHUCARD, root ends up holding only the version label
            // while holder.text still records the string.
            if (mode.equals("WAP_ZFB")) {
                // WAP_ZFB follows the MOBILE_ZFB shape. Its images come from
                // wapAlipay.resourceLoader, contentHeight sets the width of the button and
                // divider, and contentLayout is the container handed to root.
                PayPageLayout wapAlipay = holder.payPageModule;
                OrderInfo orderInfo9 = holder.order;
                if (wapAlipay.scrollView == null) {
                    int spacing = DensityUtil.dip2px(wapAlipay.activity, 10.0f);
                    wapAlipay.scrollView = new ScrollView(wapAlipay.activity);
                    LinearLayout linearLayout21 = new LinearLayout(wapAlipay.activity);
                    linearLayout21.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout linearLayout22 = new LinearLayout(wapAlipay.activity);
                    TextView textView51 = new TextView(wapAlipay.activity);
                    textView51.setTextColor(-13421773);
                    textView51.setTextSize(20.0f);
                    textView51.setText(ResourceUtil.getString(StringKey.pay_amount));
                    linearLayout22.addView(textView51);
                    TextView textView52 = new TextView(wapAlipay.activity);
                    textView52.setTextColor(-2555904);
                    textView52.setTextSize(20.0f);
                    textView52.setText(orderInfo9.amount);
                    linearLayout22.addView(textView52);
                    TextView textView53 = new TextView(wapAlipay.activity);
                    textView53.setTextColor(-13421773);
                    textView53.setTextSize(20.0f);
                    textView53.setText(ResourceUtil.getString(StringKey.tip_yuan));
                    linearLayout22.addView(textView53);
                    linearLayout21.addView(linearLayout22);
                    TextView textView54 = new TextView(wapAlipay.activity);
                    textView54.setOnClickListener(new WapPayClickListener(wapAlipay, textView54));
                    wapAlipay.resourceLoader.setButtonBackground(textView54, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                    textView54.setGravity(Gravity.CENTER);
                    textView54.setTextColor(Color.WHITE);
                    textView54.setTextSize(16.0f);
                    textView54.setText(ResourceUtil.getString(StringKey.paymode_btn_wap_zfb));
                    LinearLayout.LayoutParams layoutParams41 = new LinearLayout.LayoutParams(wapAlipay.contentHeight, DensityUtil.dip2px(wapAlipay.activity, 40.5f));
                    layoutParams41.setMargins(0, spacing, 0, 0);
                    linearLayout21.addView(textView54, layoutParams41);
                    ImageView imageView7 = new ImageView(wapAlipay.activity);
                    imageView7.setScaleType(ImageView.ScaleType.FIT_XY);
                    wapAlipay.resourceLoader.setImageBackground(imageView7, "img_line.png");
                    LinearLayout.LayoutParams layoutParams42 = new LinearLayout.LayoutParams(wapAlipay.contentHeight, DensityUtil.dip2px(wapAlipay.activity, 1.0f));
                    layoutParams42.setMargins(0, spacing, 0, 0);
                    linearLayout21.addView(imageView7, layoutParams42);
                    TextView textView55 = new TextView(wapAlipay.activity);
                    textView55.setTextColor(-7829368);
                    textView55.setTextSize(14.0f);
                    textView55.setText(ResourceUtil.getString(StringKey.note_content_zfbwap));
                    LinearLayout.LayoutParams layoutParams43 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams43.setMargins(0, spacing, 0, DensityUtil.dip2px(wapAlipay.activity, 15.0f));
                    linearLayout21.addView(textView55, layoutParams43);
                    wapAlipay.scrollView.addView(linearLayout21, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams layoutParams44 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams44.setMargins(0, DensityUtil.dip2px(wapAlipay.activity, 10.0f), 0, 0);
                    wapAlipay.contentLayout.addView(wapAlipay.scrollView, layoutParams44);
                }
                holder.root.addView(holder.payPageModule.contentLayout, layoutParams);
            } else if (mode.equals("CREDIT_QUICKPAY")) {
                // initView runs on every CREDIT_QUICKPAY entry with the holder's current order,
                // then rootLayout is attached. This is the one mode for which the title-bar right
                // item was made visible above.
                holder.creditPayPageModule.initView(holder.order);
                holder.root.addView(holder.creditPayPageModule.rootLayout, layoutParams);
            }
        }
        // The version label and its params are created once per holder and kept in titleView and
        // contentParams. Both are reused after every removeAllViews.
        if (holder.titleView == null) {
            holder.titleView = new TextView(holder.activity);
            holder.titleView.setId(DensityUtil.generateViewId());
            holder.titleView.setSingleLine();
            holder.titleView.setTextColor(-13421773);
            holder.titleView.setTextSize(10.0f);
            // The label joins four parts in order: version_start, insdkVersion, version_splite,
            // outsdkVersion. With insdkVersion "2.1" and outsdkVersion "5" it reads version_start
            // + "2.1" + version_splite + "5".
            holder.titleView.setText(ResourceUtil.getString(StringKey.version_start) + SdkVersion.insdkVersion + ResourceUtil.getString(StringKey.version_splite) + SdkVersion.outsdkVersion);
            // The 8.0f dp input becomes the right margin that keeps the label off the right edge.
            int rightMargin = DensityUtil.dip2px(holder.activity, 8.0f);
            holder.contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The label sits in the bottom-right corner, 8dp in from the right edge.
            holder.contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            holder.contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            holder.contentParams.rightMargin = rightMargin;
        }
        // Added on every call, after any mode content and also for QIHUCARD and unknown modes.
        // Being the last child, the RelativeLayout draws it above the content, and the content's
        // bottom margin keeps the content away from the edge the label is aligned to.
        holder.root.addView(holder.titleView, holder.contentParams);
    }
}
