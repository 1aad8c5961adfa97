/*
 * Prepares the host activity's window and display, copies folder and version strings from the
 * launch intent's extras into the SdkVersion statics, then builds the control chosen by callType
 * and calls its onComplete. Only callType 2 builds a control (PayVerticalControl); any other value
 * is logged as a warning and nothing more happens.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Intent;

import com.zentero.common.ActivityControlInterface;
import com.zentero.common.OutDispatcherInterface;
import com.zentero.framework.LogUtil;

public class OutDispather implements OutDispatcherInterface {

    @Override
    public void startOutSDK(ActivityControlInterface activityControl, int callType, Intent data) {
        LogUtil.d(OutDispather.class.getSimpleName(), "startOutSDK() called");
        // The activity control is cast to Activity here and below, so the caller must pass an
        // ActivityControlInterface that is also an Activity.
        ScreenUtil.setupWindow((Activity)activityControl);
        ScreenUtil.setupDisplay((Activity)activityControl);
        LogUtil.d(OutDispather.class.getSimpleName(),
                "Resolution: " + ScreenUtil.getWidth((Activity)activityControl) + "*"
                        + ScreenUtil.getHeight((Activity)activityControl));

        Callback currentControl = null;

        // These statics must be set before the control is built, because PayVerticalControl reads
        // SdkVersion.insdkVersion and outsdkVersion when it builds the order request.
        SdkVersion.baseFolder = data.getExtras().getString("basefolder");
        SdkVersion.baseFolderDownload = data.getExtras().getString("basefolder_download");
        SdkVersion.baseFolderLoad = data.getExtras().getString("basefolder_load");
        SdkVersion.insdkVersion = data.getExtras().getString("insdk_version");
        SdkVersion.outsdkVersion = data.getExtras().getString("outsdk_version");

        switch (callType) {
            case 2:
                currentControl = new PayVerticalControl(activityControl, data);
                break;
            default:
                LogUtil.w(OutDispather.class.getSimpleName(), "Unrecognizedfunction code: "
                        + callType);
                break;
        }

        // Null only when callType matched no case.
        if (currentControl != null) {
            currentControl.onComplete();
        }
    }
}
