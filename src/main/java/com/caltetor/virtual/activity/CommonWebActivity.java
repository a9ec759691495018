/*
 * Shows a full-screen WebView whose title, url and JavaScript switch come from the intent extras
 * that start() packs.
 */
package com.caltetor.virtual.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.caltetor.virtual.BaseActivity;

public class CommonWebActivity extends BaseActivity {

    /**
     * flag turns JavaScript on for the page; the extra keys used here must match those read in
     * onCreate.
     */
    public static void start(Context context, String title, String url, boolean flag) {
        context.startActivity(new Intent(context, CommonWebActivity.class).putExtra("title", title).putExtra("url", url).putExtra("flag", flag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // A missing flag extra leaves JavaScript off.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra("flag", false));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
