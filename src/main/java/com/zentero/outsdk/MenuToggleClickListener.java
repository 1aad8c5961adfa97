/*
 * Click handler for the title bar's right icon; it shows the drop-down menu panel by handing it to
 * the page manager.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class MenuToggleClickListener implements View.OnClickListener {
    final PayMainPage page;

    MenuToggleClickListener(PayMainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public final void onClick(View v) {
        PayVerticalControl pageControl = this.page.pageManager;
        LinearLayout menuPanel = this.page.menuLayout;
        // Reuses the params built in PayMainPage (top-right, 48.5 dp down, 8 dp in from the
        // right), so the panel lands just under the title bar.
        pageControl.addViewWithParams(menuPanel, (RelativeLayout.LayoutParams) menuPanel.getLayoutParams());
    }
}
