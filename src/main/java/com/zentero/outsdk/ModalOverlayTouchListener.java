/*
 * Returning true consumes every touch the overlay receives, whatever its action or position, so
 * nothing beneath it reacts.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * A modal overlay swallows every touch that its view leaves, so nothing below it is reached.
 */
final class ModalOverlayTouchListener implements View.OnTouchListener {
    final PageHost host;

    ModalOverlayTouchListener(PageHost host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
