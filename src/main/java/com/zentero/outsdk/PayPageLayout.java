/*
 * Holds the shared setup for a scrollable payment page: activity, merchant pair, page manager,
 * image loader and a vertical content layout padded 15 dp on every side. The constructor also
 * computes contentHeight from the screen size.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class PayPageLayout {
    public Activity activity;
    public int contentHeight;
    public LinearLayout contentLayout;
    public ImageLoader resourceLoader;
    public ScrollView scrollView;

    NameValue session;
    PayVerticalControl pageManager;

    public PayPageLayout(Activity activity, NameValue merchantInfo, PayVerticalControl pageManager) {
        this.activity = activity;
        this.pageManager = pageManager;
        this.session = merchantInfo;
        this.resourceLoader = ImageLoader.getInstance(this.activity);
        this.contentLayout = new LinearLayout(this.activity);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        int dp150 = DensityUtil.dp(this.activity, 15.0f);
        this.contentLayout.setPadding(dp150, dp150, dp150, dp150);
        int dp1005 = DensityUtil.dp(this.activity, 100.5f);
        int dp4 = DensityUtil.dp(this.activity, 4.0f);
        int dp46 = DensityUtil.dp(this.activity, 46.0f);
        // contentHeight is the shorter screen side less the 100.5, 4 and 46 dp sizes. Example: if
        // those convert to 301 px in total and the short side is 720 px, it is 419. Equal sides
        // take the width branch with the same result.
        if (ScreenUtil.getWidth(this.activity) > ScreenUtil.getHeight(this.activity)) {
            this.contentHeight = ScreenUtil.getHeight(this.activity) - ((dp1005 + dp4) + dp46);
        } else {
            this.contentHeight = ScreenUtil.getWidth(this.activity) - ((dp1005 + dp4) + dp46);
        }
    }
}
