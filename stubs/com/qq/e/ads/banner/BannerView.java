// Stand-in for the banner ad SDK (not available here): it has no ads, so loadAD() answers onNoAD.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String positionId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onNoAD(501);
    }

    public void destroy() {
        listener = null;
    }
}
