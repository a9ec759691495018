/*
 * Base for the app's activities: each instance enters ActivityListUtil's list on create and leaves
 * it on destroy, so a finish-all call can reach every live screen.
 */
package com.caltetor.virtual;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.caltetor.virtual.utils.ActivityListUtil;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityListUtil.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityListUtil.remove(this);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it before applying.
     */
    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }
}
