// Stand-in for xUtils' BitmapUtils (com.lidroid.xutils): shows the default image, then loads the
// picture at the URL off the main thread and shows it; a blank URL or a failed load keeps the default.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    private int defaultResId;

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultResId = resId;
        return this;
    }

    public void display(View container, final String uri) {
        if (!(container instanceof ImageView)) return;
        final ImageView view = (ImageView) container;
        if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        }
        if (uri == null || uri.trim().isEmpty()) return;
        // No cache here, unlike xUtils, which keeps bitmaps in memory and on disk.
        Thread t = new Thread(() -> {
            Bitmap bm = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri.trim()).openConnection();
                try (InputStream in = conn.getInputStream()) {
                    bm = BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                // keep the default image
            }
            if (bm != null) {
                final Bitmap shown = bm;
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(shown));
            }
        });
        t.setDaemon(true);
        t.start();
    }
}
