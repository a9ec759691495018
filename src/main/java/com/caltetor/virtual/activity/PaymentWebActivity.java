/*
 * Reuses the web screen without a title extra; the flag string is parsed so that only "true", in
 * any letter case, enables JavaScript.
 */
package com.caltetor.virtual.activity;

import android.content.Context;
import android.content.Intent;

public class PaymentWebActivity extends CommonWebActivity {

    public static void start(Context context, String flag, String url) {
        context.startActivity(new Intent(context, PaymentWebActivity.class).putExtra("url", url).putExtra("flag", Boolean.parseBoolean(flag)));
    }
}
