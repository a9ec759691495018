/*
 * Horizontal title bar built in code: a menu button, the app label taking the remaining width, and
 * a + button. init must run before setLeftClick or setOnAddClickListener, because it creates those
 * buttons.
 */
package com.caltetor.virtual.customview;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltetor.virtual.R;

public class DuokaiTitleBar extends LinearLayout {
    private Button leftButton;
    private Button addButton;

    public DuokaiTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setBackgroundResource(R.color.colorTitleBg);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new Button(getContext());
        leftButton.setText("菜单");
        addView(leftButton);
        TextView title = new TextView(getContext());
        title.setText(getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
        title.setTextColor(0xFFFFFFFF);
        // Width 0 with weight 1 lets the label fill the space between the two buttons.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton = new Button(getContext());
        addButton.setText("+");
        // The children end up in the order menu, label, add, and lookups by index depend on it.
        addView(addButton);
    }

    public void setLeftClick(final DrawerLayout drawerLayout) {
        leftButton.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }
}
