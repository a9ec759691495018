/*
 * OrmLite row for a cloned app, keyed by package name, holding its display name, APK path and
 * vipType.
 */
package com.caltetor.virtual.control.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "virtual_app")
public class VirtualAppData {
    @DatabaseField(id = true)
    private String packageName;
    @DatabaseField
    private String name;
    @DatabaseField
    private String apkPath;
    @DatabaseField
    private int vipType;
    /**
     * Has no database field, so it isn't stored and starts false on every loaded row.
     */
    private boolean loading;

    /**
     * No-argument constructor that OrmLite uses to build rows on query.
     */
    VirtualAppData() {
    }

    public VirtualAppData(String packageName, String name, String apkPath) {
        this.packageName = packageName;
        this.name = name;
        this.apkPath = apkPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApkPath() {
        return apkPath;
    }

    public int getVipType() {
        return vipType;
    }

    public boolean isLoading() {
        return loading;
    }
}
