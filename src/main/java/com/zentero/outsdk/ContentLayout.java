/*
 * RelativeLayout that keeps a reference to its owning SmsPayLayout; initLayout fills it with the
 * form.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.widget.RelativeLayout;

final class ContentLayout extends RelativeLayout {
	final SmsPayLayout parent;

	public ContentLayout(SmsPayLayout smspaylayout, Context context) {
		super(context);
		this.parent = smspaylayout;
	}
}
