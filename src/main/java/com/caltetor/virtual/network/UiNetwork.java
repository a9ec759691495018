/*
 * Shows the no-network toast on the activity passed in; NetHelper calls it when the connectivity
 * check fails.
 */
package com.caltetor.virtual.network;

import android.app.Activity;

import com.caltetor.virtual.utils.ToastUtil;

public class UiNetwork {
    private final Activity activity;

    public UiNetwork(Activity activity) {
        this.activity = activity;
    }

    public void onNoNetwork() {
        ToastUtil.show(activity, "无网络或者网络不可用,请连接网络");
    }
}
