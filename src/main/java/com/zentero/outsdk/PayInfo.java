/*
 * Plain holder for one order's number, amount, title, page URL and callback URL, all as strings.
 */
package com.zentero.outsdk;

public final class PayInfo
{
	public String orderNo;
	public String amount;
	public String title;
	public String url;
	public String callbackUrl;
}
