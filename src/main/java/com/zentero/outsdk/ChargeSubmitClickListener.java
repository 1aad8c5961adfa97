/*
 * Handles the submit button of the SMS pay form. The trimmed text of parent.mobileInput is checked
 * first for being empty and then for the format of 1 followed by ten digits, and each failure gets
 * its own toast. A valid number disables the button and shows the loading state on parent.dialog.
 * It then starts a task from the parent's SmsRequest with the phone and the name and value of
 * payInfo.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Validates the phone number and submits the WAP call-charge request.
 */
final class ChargeSubmitClickListener implements View.OnClickListener {
	final SmsPayLayout parent;
	final TextView button;

	ChargeSubmitClickListener(SmsPayLayout layout, TextView button) {
		this.parent = layout;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		// The empty check runs before the format check, so each case has its own message. The
		// trimmed text is used throughout.
		if ("".equals(this.parent.mobileInput.getText().toString().trim())) {
			Toast.makeText(this.parent.activity, ResourceUtil
					.getString(StringKey.error_mobile_none), Toast.LENGTH_SHORT).show();
		} else {
			if (!DensityUtil
					.isPhone(this.parent.mobileInput.getText().toString().trim())) {
				Toast.makeText(this.parent.activity, ResourceUtil
						.getString(StringKey.error_mobile), Toast.LENGTH_SHORT).show();
			} else {
				// Disabled until SubmitCallback enables it again, so one click sends one request.
				this.button.setEnabled(false);
				// The request object is created on first submit and reused afterwards.
				if (this.parent.smsRequest == null) {
					// The request is stored on the layout rather than in this listener, so the
					// next click finds it and reuses it.
					this.parent.smsRequest = new SmsRequest(
							this.parent.activity, new SubmitCallback(this));
				}
				this.parent.dialog.showLoading();
				this.parent.smsRequest.createTask(
						this.parent.mobileInput.getText().toString().trim(),
						this.parent.payInfo.name, this.parent.payInfo.value).start();
			}
		}
	}
}
