/*
 * Decides, for each touch on the overlay, whether the shown menu takes it or the menu closes.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * The clear overlay of the title bar menu: a touch outside the menu closes it and goes on to
 * the screen below; a touch on the menu keeps it.
 */
final class TransparentOverlayTouchListener implements View.OnTouchListener {
    final PageHost host;

    TransparentOverlayTouchListener(PageHost host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so a touch on the menu goes no further.
        if (host.isOnShownView(event)) {
            return true;
        }
        host.hideCurrentPage();
        // False leaves the event unconsumed, so after the menu is hidden the touch carries on to
        // the view below.
        return false;
    }
}
