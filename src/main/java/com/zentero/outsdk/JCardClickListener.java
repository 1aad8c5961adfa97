/*
 * Opens the JCARD payment note through the page's pay helper when the attached view is clicked.
 */
package com.zentero.outsdk;

import android.view.View;

public final class JCardClickListener implements View.OnClickListener {
	final JCardContentView page;
	
	public JCardClickListener(JCardContentView page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(View v) {
		page.payHelper.payController.showPayNote("JCARD");
	}
}
