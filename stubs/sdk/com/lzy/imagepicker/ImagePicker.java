// Stand-in for ImagePicker (com.lzy.imagepicker, not served here): the picker's settings and its image loader.
package com.lzy.imagepicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker mInstance;

    private int mSelectLimit = 9;
    /**
     * The loader is built in and fixed here; in the library the app supplies one through
     * setImageLoader, and none is set until it does.
     */
    private final ImageLoader mImageLoader = new DefaultImageLoader();

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public void setSelectLimit(int selectLimit) {
        mSelectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Decodes a local file, or downloads an http(s) URL, off the main thread. A width or height of
     * 0 leaves that side to the ImageView.
     */
    private static class DefaultImageLoader implements ImageLoader {

        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        /** The last path asked for each view; an older answer that comes late is dropped. */
        private final Map<ImageView, String> mRequested = new WeakHashMap<>();

        @Override
        public void displayImage(Activity activity, final String path, final ImageView imageView, final int width, final int height) {
            if (path == null || path.length() == 0) {
                return;
            }
            mRequested.put(imageView, path);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(path, width, height);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && path.equals(mRequested.get(imageView))) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();
        }

        private static Bitmap decode(String path, int width, int height) {
            try {
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try {
                        InputStream in = connection.getInputStream();
                        try {
                            return BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                }
                String file = path.startsWith("file://") ? path.substring(7) : path;
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (width > 0 && height > 0) {
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file, options);
                    int sample = 1;
                    while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                        sample *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                }
                return BitmapFactory.decodeFile(file, options);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
