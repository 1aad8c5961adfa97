/*
 * One method through which a host hands the plug-in its control surface, a call type and the
 * launch intent.
 */
package com.zentero.common;

import android.content.Intent;

/**
 * The plug-in's entry point as the host calls it; the host activity is passed as activityControl.
 */
public interface OutDispatcherInterface {
    void startOutSDK(ActivityControlInterface activityControl, int callType, Intent data);
}
