/*
 * View and presenter pair for the home screen: the presenter reads and changes the clone list,
 * then reports each outcome through the matching HomeView callback.
 */
package com.caltetor.virtual.control.repo;

import android.app.Activity;

import com.caltetor.virtual.control.models.AppInfoLite;
import com.caltetor.virtual.control.models.VirtualAppData;

import java.util.List;

public interface HomeContract {
    interface HomeView {
        Activity getActivity();
        /**
         * The presenter registers itself through this while it is being constructed.
         */
        void setPresenter(HomePresenter presenter);
        void onLoadStarted();
        void onLoadFailed(Throwable err);
        void onAppRefreshed(VirtualAppData data);
        void onAppRemoved(VirtualAppData data);
        void onAppAdded(VirtualAppData data);
        void onAppsLoaded(List<VirtualAppData> data);
    }

    interface HomePresenter {
        void start();
        void reload();
        void addApp(AppInfoLite info);
        void deleteApp(VirtualAppData data);
        void startApp(VirtualAppData data);
        void createShortcut(VirtualAppData data);
    }
}
