/*
 * Parcelable record of an app picked for cloning: its package name, APK path and fastOpen flag,
 * carried in intent extras.
 */
package com.caltetor.virtual.control.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfoLite implements Parcelable {
    public final String packageName;
    public final String path;
    public final boolean fastOpen;

    public AppInfoLite(String packageName, String path, boolean fastOpen) {
        this.packageName = packageName;
        this.path = path;
        this.fastOpen = fastOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in createFromParcel; the boolean travels as
        // one byte, 1 for true and 0 for false.
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeByte((byte) (fastOpen ? 1 : 0));
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return new AppInfoLite(in.readString(), in.readString(), in.readByte() != 0);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
