/*
 * Decides on ACTION_DOWN only: host.isOnShownView tells whether the touch hit the shown view, and
 * if it did not, host.hideCurrentPage closes it.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the shown view closes the overlay; a touch on the view itself keeps it. The
 * overlay takes the touch either way.
 */
final class NonModalOverlayTouchListener implements View.OnTouchListener {
    final PageHost host;

    NonModalOverlayTouchListener(PageHost host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Moves and ups are ignored, so a drag that starts on the view and ends outside it does
        // not close the page.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !host.isOnShownView(event)) {
            host.hideCurrentPage();
        }
        return true;
    }
}
