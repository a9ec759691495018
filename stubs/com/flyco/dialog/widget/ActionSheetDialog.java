// Stand-in for the action-sheet dialog library (not available here): a list dialog whose item tap
// reports position and id.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Lists the items in a plain dialog with tinted rows and forwards taps to the listener;
 * animateView is ignored and no title or cancel row is shown, unlike the library's action sheet.
 */
public class ActionSheetDialog extends Dialog {
    private final ListView list;
    private int itemColor = 0xFF000000;
    private OnOperItemClickL listener;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(itemColor);
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onOperItemClick(parent, view, position, id);
            }
        });
        setContentView(list);
    }

    public void a(boolean cancelOnTouchOutside) {
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public ActionSheetDialog f(int color) {
        itemColor = color;
        return this;
    }

    public ActionSheetDialog b(int widthDp) {
        list.setMinimumWidth((int) (widthDp * getContext().getResources().getDisplayMetrics().density));
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.listener = listener;
    }
}
