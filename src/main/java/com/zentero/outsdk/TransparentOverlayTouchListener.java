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
        View shown = host.overlayLayout.getChildAt(0);
        if (shown != null && event.getX() >= shown.getLeft() && event.getX() < shown.getRight()
                && event.getY() >= shown.getTop() && event.getY() < shown.getBottom()) {
            return true;
        }
        host.hideCurrentPage();
        return false;
    }
}
