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
        View shown = host.overlayLayout.getChildAt(0);
        if (event.getAction() == MotionEvent.ACTION_DOWN && (shown == null
                || event.getX() < shown.getLeft() || event.getX() >= shown.getRight()
                || event.getY() < shown.getTop() || event.getY() >= shown.getBottom())) {
            host.hideCurrentPage();
        }
        return true;
    }
}
