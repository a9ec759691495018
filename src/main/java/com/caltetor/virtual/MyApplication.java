/*
 * Application entry point that stores itself in a static field on create and then starts
 * VirtualCore, so getInstance and getContext return null until onCreate has run. It also reads the
 * CHANNEL meta-data value and registers or unregisters receivers for download-complete broadcasts.
 */
package com.caltetor.virtual;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.VirtualCore;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        VirtualCore.get().startup(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Returns null when the lookup of this app's own package fails.
     */
    public static String getChannel() {
        try {
            return instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Pair each call with removeListener on the same receiver; AppUpgrade's listener is written
     * for exactly this filter.
     */
    public void addListener(BroadcastReceiver receiver) {
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void removeListener(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }
}
