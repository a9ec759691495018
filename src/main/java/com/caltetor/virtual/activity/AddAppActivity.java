/*
 * Lists the installed non-system apps other than this one in a multi-choice list. On the confirm
 * button it returns the checked ones as AppInfoLite entries in the result intent under
 * va.extra.APP_INFO_LIST, then finishes. The apps and labels lists are filled in the same order,
 * so list row i maps to apps.get(i).
 */
package com.caltetor.virtual.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltetor.virtual.BaseActivity;
import com.caltetor.virtual.control.models.AppInfoLite;

import java.util.ArrayList;
import java.util.List;

public class AddAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        final List<ApplicationInfo> apps = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Excludes system-flagged apps and this package itself.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())) {
                apps.add(info);
                labels.add(info.loadLabel(pm).toString());
            }
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            ArrayList<AppInfoLite> result = new ArrayList<>();
            // Walks by index because checked state is looked up by row position; e.g. rows 0 and 2
            // checked give a two-entry result.
            for (int i = 0; i < apps.size(); i++) {
                if (list.isItemChecked(i)) {
                    // Each pick carries its APK sourceDir as the path and fastOpen set to true.
                    result.add(new AppInfoLite(apps.get(i).packageName, apps.get(i).sourceDir, true));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("va.extra.APP_INFO_LIST", result));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The button is added first and the list second; code that finds them by child index
        // relies on this order.
        layout.addView(confirm);
        layout.addView(list);
        setContentView(layout);
    }
}
