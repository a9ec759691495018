/*
 * Builds simple AlertDialogs: a confirm dialog that forwards to view listeners, and the add dialog
 * that opens the app picker.
 */
package com.caltetor.virtual.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.caltetor.virtual.activity.AddAppActivity;

import share.UMShare;

public class DialogHelper {
    /**
     * Both listeners are called with a null view, so they must not use their argument.
     */
    public static void showConfirmDialog(Activity activity, String message, final View.OnClickListener onOk, final View.OnClickListener onCancel) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> onOk.onClick(null))
                .setNegativeButton("取消", (dialog, which) -> onCancel.onClick(null))
                .show();
    }

    /**
     * The positive button starts AddAppActivity for a result with request code 5, so the picked
     * apps come back to this activity's onActivityResult.
     */
    public static void showAddDialog(final Activity activity, UMShare share, int titleRes, int messageRes, View.OnClickListener onCancel) {
        new AlertDialog.Builder(activity).setTitle("添加应用")
                .setPositiveButton("确定", (dialog, which) -> activity.startActivityForResult(new Intent(activity, AddAppActivity.class), 5))
                .setNegativeButton("取消", null)
                .show();
    }
}
