/*
 * Receives the reply to the mobile wallet order sent by MobilePayClickListener. It always
 * dismisses the loading overlay first and maps network statuses to error texts. A successful reply
 * is handed to the controller under MOBILE_ZFB. The pay button is enabled again at the end on
 * every path.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class MobilePayCallback implements HttpLoaderCallback {
    final MobilePayClickListener listener;
    final String payInfo;

    MobilePayCallback(MobilePayClickListener mobilePayClickListener, String payInfo) {
        this.listener = mobilePayClickListener;
        this.payInfo = payInfo;
    }

    /**
     * Status 2, 3, 5 and 4 each show one network error text; 1 stores payInfo and processes obj;
     * -1 and any other value only dismiss the overlay and re-enable the button.
     */
    public final void callback(int error, JSONObject obj) {
        this.listener.page.payController.dismissOverlay();
        if (error == 2) {
            this.listener.page.payController.showError(ResourceUtil.getString(StringKey.net_io));
        } else if (error == 3) {
            this.listener.page.payController.showError(ResourceUtil.getString(StringKey.net_timeout));
        } else if (error == 5) {
            this.listener.page.payController.showError(ResourceUtil.getString(StringKey.net_ex));
        } else if (error == 4) {
            this.listener.page.payController.showError(ResourceUtil.getString(StringKey.net_nullpointer));
        } else if (error != -1) {
            if (error == 1) {
                // The wallet string is stored on the controller before handleOrderResponse runs on
                // the same controller.
                this.listener.page.payController.setAppCode(this.payInfo);
                this.listener.page.payController.handleOrderResponse(obj, "MOBILE_ZFB");
            }
        }
        this.listener.button.setEnabled(true);
    }
}
