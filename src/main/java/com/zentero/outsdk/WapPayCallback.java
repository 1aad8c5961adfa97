/*
 * Receives the WAP order reply for WapPayClickListener. It closes the overlay, shows a network
 * error for status 2, 3, 5 or 4, and passes a status 1 reply to the page manager under WAP_ZFB.
 * The pay button is re-enabled on every path.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class WapPayCallback implements HttpLoaderCallback {
    final WapPayClickListener owner;

    WapPayCallback(WapPayClickListener wapPayClickListener) {
        this.owner = wapPayClickListener;
    }

    public final void callback(int netStatus, JSONObject orderDetail) {
        this.owner.page.pageManager.dismissOverlay();
        if (netStatus == 2) {
            this.owner.page.pageManager.showError(ResourceUtil.getString(StringKey.net_io));
        } else if (netStatus == 3) {
            this.owner.page.pageManager.showError(ResourceUtil.getString(StringKey.net_timeout));
        } else if (netStatus == 5) {
            this.owner.page.pageManager.showError(ResourceUtil.getString(StringKey.net_ex));
        } else if (netStatus == 4) {
            this.owner.page.pageManager.showError(ResourceUtil.getString(StringKey.net_nullpointer));
        } else if (netStatus != -1) {
            if (netStatus == 1) {
                this.owner.page.pageManager.handleOrderResponse(orderDetail, "WAP_ZFB");
            }
        }
        this.owner.button.setEnabled(true);
    }
}
