/*
 * Four outcomes of one SMS send; SmsSender calls onSendFailed, onTimeout and onDelivered.
 */
package com.zentero.outsdk;

/**
 * Outcomes of sending the payment SMS, reported by SmsSender.
 */
public interface SmsSendListener {
	public void onSendFailed();

	public void onTimeout();

	public void onDeliverFailed();

	public void onDelivered();
}
