/*
 * Drives the home screen: it loads rows from the VirtualAppDao table, installs or uninstalls
 * packages in VirtualCore, and starts or pins launch intents, reporting results to the view. It
 * takes the Activity from the view once, at construction, and registers itself with that view
 * then, so the view must already return its Activity. Table writes are left to the caller; addApp
 * and deleteApp only change VirtualCore and notify the view.
 */
package com.caltetor.virtual.control.repo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.caltetor.virtual.beans.database.VirtualAppDao;
import com.caltetor.virtual.control.models.AppInfoLite;
import com.caltetor.virtual.control.models.VirtualAppData;
import com.lody.virtual.client.core.VirtualCore;

public class HomePresenterImpl implements HomeContract.HomePresenter {
    private final HomeContract.HomeView view;
    private final Activity activity;

    public HomePresenterImpl(HomeContract.HomeView view) {
        this.view = view;
        activity = view.getActivity();
        view.setPresenter(this);
    }

    @Override
    public void start() {
        reload();
    }

    @Override
    public void reload() {
        // onLoadStarted always comes first, followed by exactly one of onAppsLoaded or
        // onLoadFailed.
        view.onLoadStarted();
        try {
            view.onAppsLoaded(VirtualAppDao.getInstance().queryAll());
        } catch (Exception e) {
            view.onLoadFailed(e);
        }
    }

    @Override
    public void addApp(AppInfoLite info) {
        PackageManager pm = activity.getPackageManager();
        String name;
        try {
            // Uses the device's label when the package is installed on the device, otherwise the
            // package name itself.
            name = pm.getApplicationInfo(info.packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            name = info.packageName;
        }
        VirtualAppData data = new VirtualAppData(info.packageName, name, info.path);
        VirtualCore.get().installPackage(info.packageName, info.path);
        view.onAppAdded(data);
    }

    @Override
    public void deleteApp(VirtualAppData data) {
        VirtualCore.get().uninstallPackage(data.getPackageName());
        view.onAppRemoved(data);
    }

    @Override
    public void startApp(VirtualAppData data) {
        Intent intent = VirtualCore.get().getLaunchIntent(data.getPackageName());
        // A package with no launch intent is skipped without notice.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void createShortcut(VirtualAppData data) {
        Intent intent = VirtualCore.get().getLaunchIntent(data.getPackageName());
        if (intent != null) {
            // The shortcut id is the package name, so pinning the same app again uses that same
            // id.
            activity.getSystemService(ShortcutManager.class).requestPinShortcut(new ShortcutInfo.Builder(activity, data.getPackageName())
                    .setShortLabel(data.getName()).setIntent(intent).build(), null);
        }
    }
}
