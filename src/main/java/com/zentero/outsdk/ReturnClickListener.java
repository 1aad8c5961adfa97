/*
 * Click handler that dismisses the page manager's current overlay, the same action
 * DialogClickListener performs.
 */
package com.zentero.outsdk;

import android.view.View;

public final class ReturnClickListener implements View.OnClickListener {
    final PayMainPage page;

    public ReturnClickListener(final PayMainPage MobilePaymentsdk1) {
        this.page = MobilePaymentsdk1;
    }

    @Override
    public final void onClick(View v) {
        this.page.pageManager.dismissOverlay();
    }
}
