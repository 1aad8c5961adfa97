/*
 * Click handler for the pay note dialog's buttons; any click just dismisses the page manager's
 * current overlay.
 */
package com.zentero.outsdk;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
    final PayMainPage page;

    DialogClickListener(PayMainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public final void onClick(View v) {
        this.page.pageManager.dismissOverlay();
    }
}
