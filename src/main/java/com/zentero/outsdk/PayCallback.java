package com.zentero.outsdk;

/**
 * Implemented by the host to drive the loading state and close the pay panel.
 */
public interface PayCallback
{
	/**
	 * show loading
	 */
	public void showLoading();


	/**
	 * hide loading
	 */
	public void hideLoading();


	/**
	 * dismiss paypanel
	 */
	public void dismissPanel();
}
