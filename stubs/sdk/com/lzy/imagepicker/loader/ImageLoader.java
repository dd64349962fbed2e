// Stand-in for ImagePicker (com.lzy.imagepicker, not served here): shows an image (file path or URL) in an ImageView.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * The library's interface also declares clearMemoryCache.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
