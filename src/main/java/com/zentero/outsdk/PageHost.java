/*
 * Switches what the activity's root FrameLayout shows: the constructor adds the main screen's
 * rootLayout, showView replaces all children with one page, and closeCurrentPage puts the main
 * layout back. The overlay is never created here, so overlayLayout is null until it is assigned
 * elsewhere, and isOnShownView needs it set.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Holds the activity's content: the main pay screen, or one full-screen page in its place, with
 * the overlay (dialogs, lists, the loading view) added on top by PayVerticalControl.
 */
public final class PageHost {
    public Activity activity;
    public FrameLayout rootContainer;
    public RelativeLayout overlayLayout;
    public PaySuccessPage paySuccessPage;
    public PayMainPage payMain;
    public OrderInfo orderInfo;

    public PageHost(Activity activity, PayMainPage payMain) {
        this.activity = activity;
        this.payMain = payMain;
        this.rootContainer = new FrameLayout(activity);
        this.rootContainer.addView(payMain.rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The result page is built once; every call returns the same page.
     */
    public final PaySuccessPage createPaySuccessPage() {
        if (paySuccessPage == null) {
            paySuccessPage = new PaySuccessPage(activity);
        }
        return paySuccessPage;
    }

    /**
     * Shows a full-screen page in place of the main screen; any overlay is dropped.
     */
    public final void showView(View view) {
        // removeAllViews also detaches the overlay and the main layout, which is how a page
        // replaces both.
        rootContainer.removeAllViews();
        rootContainer.addView(view);
    }

    /**
     * Closes the overlay and whatever it shows.
     */
    public final void hideCurrentPage() {
        if (overlayLayout != null) {
            // Children are removed first so the overlay is empty if it is attached again;
            // removeView does nothing when the overlay is not a child.
            overlayLayout.removeAllViews();
            rootContainer.removeView(overlayLayout);
        }
    }

    /**
     * Whether the touch falls on the view the overlay shows.
     */
    final boolean isOnShownView(MotionEvent event) {
        // Only the first child is tested, against its bounds relative to overlayLayout, so the
        // event's coordinates must be in that layout's space; right and bottom are exclusive, e.g.
        // with left 10 and right 110, x = 110 is outside.
        View shown = overlayLayout.getChildAt(0);
        return shown != null && event.getX() >= shown.getLeft() && event.getX() < shown.getRight()
                && event.getY() >= shown.getTop() && event.getY() < shown.getBottom();
    }

    /**
     * Closes the page shown by showView and brings back the main screen.
     */
    public final void closeCurrentPage() {
        rootContainer.removeAllViews();
        rootContainer.addView(payMain.rootLayout);
    }

    /**
     * Back to the main screen from a web page that failed.
     */
    public final void reset() {
        closeCurrentPage();
    }
}
