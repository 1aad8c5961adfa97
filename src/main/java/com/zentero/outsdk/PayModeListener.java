/*
 * One callback, called with the chosen mode's string.
 */
package com.zentero.outsdk;

/**
 * Told which pay mode the user chose in the channel list.
 */
public interface PayModeListener {
    void onPayModeChanged(String mode);
}
