/*
 * Grid adapter for cloned apps that keeps a fixed add tile as the last item through construction,
 * setData and addItem. Each cell is a centered TextView with the app icon drawn above its name.
 */
package com.caltetor.virtual.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltetor.virtual.control.models.VirtualAppData;

import java.util.List;

public class LaunchGridListAdapter extends BaseGridViewAdapter<VirtualAppData> {
    private final Context context;
    /**
     * The add tile has a null package name, which bind uses to show the built-in add icon instead
     * of an app icon.
     */
    private final VirtualAppData addTile = new VirtualAppData(null, "添加应用", null);

    public LaunchGridListAdapter(Context context) {
        this.context = context;
        data.add(addTile);
    }

    @Override
    public void setData(List<VirtualAppData> apps) {
        super.setData(apps);
        // Appended after the copy so the tile ends up last; e.g. two apps give three items with
        // the tile at index 2.
        data.add(addTile);
    }

    @Override
    public void addItem(VirtualAppData item) {
        // Inserts just before the tile; with two apps and the tile at index 2, the new app goes to
        // index 2 and the tile moves to 3.
        data.add(data.indexOf(addTile), item);
        refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    protected void bind(View view, VirtualAppData item) {
        Drawable icon;
        try {
            icon = item.getPackageName() == null ? context.getDrawable(android.R.drawable.ic_input_add)
                    : context.getPackageManager().getApplicationIcon(item.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            // A package that isn't installed on the device gets the default activity icon.
            icon = context.getPackageManager().getDefaultActivityIcon();
        }
        TextView cell = (TextView) view;
        cell.setText(item.getName());
        cell.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}
