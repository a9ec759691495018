/*
 * Builds GET requests against the server_url string resource, reads each reply on a new background
 * thread, parses it with Gson into the given type and posts the result back on the main thread.
 * Failures are printed and delivered as null, so every callback must accept null. Device-scoped
 * calls add the URL-encoded ANDROID_ID. The network checks report through UiNetwork before any
 * request is made.
 */
package com.caltetor.virtual.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.caltetor.virtual.MyApplication;
import com.caltetor.virtual.R;
import com.caltetor.virtual.beans.AdInfo;
import com.caltetor.virtual.beans.AliCommandInfo;
import com.caltetor.virtual.beans.LogoutInfo;
import com.caltetor.virtual.beans.PaymentResultsInfo;
import com.caltetor.virtual.utils.NetStateUtil;
import com.caltetor.virtual.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.net.URL;

public class NetHelper {
    /**
     * Shared main-thread handler, so callbacks run where views may be touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String device() {
        return Uri.encode(Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static void get(final String path, final Class<?> type, final IResponse response) {
        // The path is appended directly after server_url, so the resource supplies any separator.
        final String url = MyApplication.getContext().getString(R.string.server_url) + path;
        new Thread(() -> {
            Object data = null;
            try (InputStreamReader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
                data = new Gson().fromJson(reader, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Object result = data;
            // The request still runs without a callback, which reportAd relies on to send its
            // report.
            if (response != null) {
                MAIN.post(() -> response.onData(result));
            }
        }).start();
    }

    public static void getAliCommand(IResponse response) {
        get("command?device=" + device(), AliCommandInfo.class, response);
    }

    public static void getAdInfo(int type, IResponse response) {
        get("ad?type=" + type, AdInfo.class, response);
    }

    public static void reportAd(int type, int result) {
        get("report?type=" + type + "&result=" + result + "&device=" + device(), JsonObject.class, null);
    }

    public static void getVersion(IResponse response) {
        get("version", JsonObject.class, response);
    }

    /**
     * Returns 0 with a no-network toast when offline, and 2 when no token is stored, making no
     * request in either case. It returns 1 once the login request is sent, and only in that case
     * is response later called.
     */
    public static int checkLogin(Context context, IResponse response, UiNetwork ui) {
        if (!NetStateUtil.isNetworkAvailable(context)) {
            ui.onNoNetwork();
            return 0;
        }
        String token = SPUtils.getString(context, "token");
        if (token == null) {
            return 2;
        }
        get("login?token=" + Uri.encode(token), LogoutInfo.class, response);
        return 1;
    }

    public static void queryVipStatus(IResponse response, UiNetwork ui) {
        if (!NetStateUtil.isNetworkAvailable(MyApplication.getContext())) {
            ui.onNoNetwork();
            return;
        }
        get("vip?device=" + device(), PaymentResultsInfo.class, response);
    }
}
