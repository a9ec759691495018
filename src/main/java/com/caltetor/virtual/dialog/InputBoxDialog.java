/*
 * Text-entry dialog prefilled with the given text that hands the edited text to a submit callback.
 */
package com.caltetor.virtual.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class InputBoxDialog extends AlertDialog {
    private final EditText input;
    private ISubmitOnClick submitOnClick;

    public interface ISubmitOnClick {
        void onSubmit(String result);
    }

    public InputBoxDialog(Context context, String title, String text) {
        super(context);
        setTitle(title);
        input = new EditText(context);
        input.setText(text);
        setView(input);
        // A submit callback must be set before the dialog can be confirmed; it receives the text
        // exactly as typed.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> submitOnClick.onSubmit(input.getText().toString()));
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void setSubmitOnClick(ISubmitOnClick submitOnClick) {
        this.submitOnClick = submitOnClick;
    }
}
