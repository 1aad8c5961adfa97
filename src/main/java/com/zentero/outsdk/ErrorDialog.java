/*
 * Builds its whole view tree in the constructor as a vertical LinearLayout of three rows: a
 * RelativeLayout title row, the message text and a weighted button row. Afterwards the setters
 * only change text, listeners and the close icon's visibility. The confirm button is always
 * present. The cancel button exists only when cancelText is non-empty, which is why that field is
 * not final and is checked for null.
 */
package com.zentero.outsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The plug-in's dialog, shown with PayVerticalControl.addOverlayView: a title row (icon, title and
 * a close icon that shows once setCloseListener is called), the message, and a confirm button with
 * an optional cancel button beside it.
 */
@SuppressLint("ViewConstructor")
public final class ErrorDialog extends LinearLayout {
    private final TextView titleText;
    private final TextView messageText;
    private final ImageView closeIcon;
    private final TextView confirmButton;
    /**
     * This stays null when the constructor left out the cancel button.
     */
    private TextView cancelButton;

    /**
     * iconName null shows no icon; cancelText "" shows no cancel button.
     */
    public ErrorDialog(Activity activity, String iconName, String confirmText, String cancelText) {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ImageLoader images = ImageLoader.getInstance(activity);
        int pad = DensityUtil.dip2px(activity, 12.0f);
        int iconSize = DensityUtil.dip2px(activity, 24.0f);
        setPadding(pad, pad, pad, pad);

        RelativeLayout titleRow = new RelativeLayout(activity);
        ImageView icon = new ImageView(activity);
        // Ids are set so that the title's RIGHT_OF and LEFT_OF rules can refer to the two icons.
        icon.setId(DensityUtil.generateViewId());
        if (iconName != null) {
            images.setImage(icon, iconName);
        } else {
            icon.setVisibility(GONE);
        }
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleRow.addView(icon, iconParams);

        closeIcon = new ImageView(activity);
        closeIcon.setId(DensityUtil.generateViewId());
        images.setImage(closeIcon, "img_close.png");
        // The icon stays hidden until setCloseListener is called, so a dialog without a close
        // action shows no close icon.
        closeIcon.setVisibility(GONE);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleRow.addView(closeIcon, closeParams);

        titleText = new TextView(activity);
        titleText.setTextColor(-13421773);
        titleText.setTextSize(18.0f);
        titleText.setSingleLine();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, closeIcon.getId());
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // This is half of the 12 dp padding in pixels: at density 2, pad is 24, so the gap after
        // the icon is 12 px.
        titleParams.leftMargin = pad / 2;
        titleRow.addView(titleText, titleParams);
        addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageText = new TextView(activity);
        messageText.setTextColor(-13421773);
        messageText.setTextSize(16.0f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // pad above and below separates the message from the title row and from the buttons.
        messageParams.setMargins(0, pad, 0, pad);
        addView(messageText, messageParams);

        LinearLayout buttons = new LinearLayout(activity);
        int buttonHeight = DensityUtil.dip2px(activity, 40.0f);
        confirmButton = button(activity, images, confirmText);
        // Width 0 with weight 1 lets the buttons share the row: confirm fills it alone, or each
        // button takes half of what the cancel margin leaves.
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, buttonHeight, 1.0f));
        // TextUtils.isEmpty is true for null as well as for "", so either value leaves the cancel
        // button out.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton = button(activity, images, cancelText);
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, buttonHeight, 1.0f);
            cancelParams.leftMargin = pad;
            buttons.addView(cancelButton, cancelParams);
        }
        addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Activity activity, ImageLoader images, String text) {
        TextView button = new TextView(activity);
        // The disabled state uses the normal image, so a disabled button looks the same as an idle
        // one.
        images.setStateBackground(button, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16.0f);
        button.setText(text);
        return button;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    /** Does nothing when the dialog was built without a cancel button. */
    public void setCancelListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    /**
     * Showing the icon here ties its visibility to having a listener. A second call replaces the
     * listener.
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
        closeIcon.setVisibility(VISIBLE);
    }
}
