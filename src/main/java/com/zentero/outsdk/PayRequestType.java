/*
 * name() is sent as-is, so renaming a constant changes the value sent.
 */
package com.zentero.outsdk;

/**
 * What an SMS code is asked for; sent as sms_type.
 */
public enum PayRequestType {
	pay,
	/** Changing the account's bound phone (CreditPayPanel). */
	bindphone
}
