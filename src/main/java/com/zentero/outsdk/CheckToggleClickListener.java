/*
 * Flips the page's limit checkbox each time the attached view is clicked, so tapping it toggles
 * the box.
 */
package com.zentero.outsdk;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener {
	final CreditPayPage page;
	
	CheckToggleClickListener(CreditPayPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.limitCheckBox.setChecked(!page.limitCheckBox.isChecked());
	}
}
