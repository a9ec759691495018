// Stand-in for the app-virtualization engine (not available here): it keeps the installed clones
// and opens a clone through the host's launch intent for its package.
package com.lody.virtual.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class VirtualCore {
    private static final VirtualCore INSTANCE = new VirtualCore();
    private final Map<String, String> installed = new HashMap<>();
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

    public void installPackage(String packageName, String apkPath) {
        installed.put(packageName, apkPath);
    }

    public void uninstallPackage(String packageName) {
        installed.remove(packageName);
    }

    public Intent getLaunchIntent(String packageName) {
        Intent intent = installed.containsKey(packageName) ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        return intent == null ? null : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
