// Stand-in for ImagePicker (com.lzy.imagepicker, not served here): picks images through Android's own picker or camera and returns them as ImageItems.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * With EXTRAS_TAKE_PICKERS the camera opens at once; otherwise the system picker does. The picked
 * images are copied into the cache folder, so each ImageItem.path is a file. A cancelled pick
 * finishes with RESULT_CANCELED.
 */
public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_PICK = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        int requestCode;
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            // No EXTRA_OUTPUT is given, so the camera returns only a small thumbnail bitmap in the
            // data extra, which is saved as a JPEG; the library has the camera write a full-size
            // photo to a file instead.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            requestCode = REQUEST_CAMERA;
        } else {
            // The system picker takes the place of the library's own grid of images, with its
            // preview and selection count.
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
            requestCode = REQUEST_PICK;
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    images.add(save((Bitmap) data.getExtras().get("data")));
                } else if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    int limit = ImagePicker.getInstance().getSelectLimit();
                    for (int i = 0; i < clipData.getItemCount() && images.size() < limit; i++) {
                        images.add(copy(clipData.getItemAt(i).getUri()));
                    }
                } else if (data.getData() != null) {
                    images.add(copy(data.getData()));
                }
            } catch (Exception e) {
                images.clear();
            }
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, images);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    private ImageItem save(Bitmap bitmap) throws Exception {
        File file = newFile();
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return item(file);
    }

    private ImageItem copy(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return item(new File(uri.getPath()));
        }
        File file = newFile();
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IllegalStateException("cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return item(file);
    }

    private File newFile() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
    }

    private static ImageItem item(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }
}
