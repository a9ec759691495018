/*
 * Checks the server's version record against the installed version code and, when the server's is
 * higher, shows a dialog whose positive button queues the APK at the record's url with the system
 * DownloadManager. The queued id is kept in downloadId. The listener receiver must be registered
 * for download-complete broadcasts, which MyApplication.addListener does. When a broadcast's id
 * matches downloadId, the listener opens the finished file with the package installer, so it acts
 * only after checkVersion has run and the user has accepted.
 */
package com.caltetor.virtual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.caltetor.virtual.network.IResponse;
import com.caltetor.virtual.network.NetHelper;
import com.caltetor.virtual.utils.AppUtil;
import com.google.gson.JsonObject;

public class AppUpgrade {
    private final Activity activity;
    /**
     * -1 means nothing is queued; the receiver's default of -2 for a missing extra keeps a
     * broadcast without an id from ever matching it.
     */
    private long downloadId = -1;

    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) == downloadId) {
                AppUtil.open(context, downloadManager().getUriForDownloadedFile(downloadId));
            }
        }
    };

    public AppUpgrade(Activity activity) {
        this.activity = activity;
    }

    public BroadcastReceiver getListener() {
        return listener;
    }

    private DownloadManager downloadManager() {
        return (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void checkVersion(IResponse done) {
        NetHelper.getVersion(data -> {
            JsonObject version = (JsonObject) data;
            // A null record, which NetHelper delivers on any request or parse failure, shows
            // nothing; e.g. server versionCode 12 against installed 11 shows the dialog, while 11
            // against 11 does not.
            if (version != null && version.get("versionCode").getAsInt() > installedVersion()) {
                final String url = version.get("url").getAsString();
                new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(version.get("message").getAsString())
                        .setPositiveButton("下载", (dialog, which) -> downloadId = downloadManager().enqueue(
                                new DownloadManager.Request(Uri.parse(url)).setMimeType(AppUtil.APK_TYPE)))
                        .setNegativeButton("取消", null).show();
            }
        });
    }

    private int installedVersion() {
        try {
            // Falls back to 0 when the own package isn't found, so any positive server code then
            // counts as newer.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
