/*
 * Shows the placeholder at once, then downloads and decodes the image on a new thread and sets it
 * on the main thread.
 */
package com.caltetor.virtual.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoaderUtil {
    public static void loadImage(final String url, final ImageView imageView, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A body that doesn't decode leaves the placeholder in place; network errors are
                // logged, not thrown.
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                LogUtil.i("ImageLoader", url + ": " + e);
            }
        }).start();
    }
}
