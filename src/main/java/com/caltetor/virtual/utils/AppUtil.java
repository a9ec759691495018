/*
 * Opens an APK with the system installer, from either a file path or a Uri.
 */
package com.caltetor.virtual.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AppUtil {
    public static final String APK_TYPE = "application/vnd.android.package-archive";

    public static void handleApkFile(Context context, String apkPath) {
        open(context, Uri.fromFile(new File(apkPath)));
    }

    public static void open(Context context, Uri apk) {
        // NEW_TASK allows a non-activity context, such as a receiver's, to start it; read
        // permission on the Uri is granted to the installer.
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
