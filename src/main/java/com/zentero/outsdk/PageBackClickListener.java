/*
 * Click handler for the title bar's left back icon; it asks the page manager to show its exit
 * dialog.
 */
package com.zentero.outsdk;

import android.view.View;

final class PageBackClickListener implements View.OnClickListener {
    final PayMainPage page;

    PageBackClickListener(PayMainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public final void onClick(View v) {
        this.page.pageManager.showExitDialog();
    }
}
