// Stand-in for the app-virtualization engine (not available here): it keeps the installed clones
// and opens a clone through the host's launch intent for its package.
package com.lody.virtual.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class VirtualCore {
    private static final VirtualCore INSTANCE = new VirtualCore();
    private Context context;

    public static VirtualCore get() {
        return INSTANCE;
    }

    public void startup(Context context) {
        this.context = context;
    }

    public PackageManager getUnHookPackageManager() {
        return context.getPackageManager();
    }

    private SharedPreferences installed() {
        return context.getSharedPreferences("virtual_core", Context.MODE_PRIVATE);
    }

    /**
     * Only saves the APK path in preferences; VirtualApp itself installs the APK into its own
     * virtual space, which this stub skips.
     */
    public void installPackage(String packageName, String apkPath) {
        installed().edit().putString(packageName, apkPath).apply();
    }

    public void uninstallPackage(String packageName) {
        installed().edit().remove(packageName).apply();
    }

    public Intent getLaunchIntent(String packageName) {
        Intent intent = installed().contains(packageName) ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        return intent == null ? null : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
