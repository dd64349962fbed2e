/*
 * Shows a cached image full screen, decoded at a reduced size and turned upright from its EXIF
 * orientation, and closes on a tap on the root layout. onCreate resolves the "filename" extra to a
 * cache path through FileUtil and hands it to getImage, which does the sampling and the rotation.
 */
package com.ixrorio.xuedao.identify.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.utils.FileUtil;

import java.io.IOException;

public class ImageMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_message);
        RelativeLayout rooot = (RelativeLayout) findViewById(R.id.root);
        rooot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String filename = getIntent().getStringExtra("filename");
        ImageView imageView = (ImageView) findViewById(R.id.image);
        // getImage returns null when the file cannot be decoded or its EXIF data cannot be read,
        // and in that case the view is left empty.
        Bitmap bitmap = getImage(FileUtil.getCacheFilePath(filename));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

    }

    private Bitmap getImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so the full bitmap is not loaded just to
        // measure it.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;

        int reqWidth;
        int reqHeight;

        // The target is half the screen along the image's longer side, with the other side scaled
        // to keep the aspect ratio; e.g. a 4000x3000 photo on a 1080-wide screen gives 540x405.
        if (width > height) {
            reqWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
            reqHeight = height * reqWidth / width;
        } else {
            reqHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
            reqWidth = width * reqHeight / height;
        }

        // inSampleSize doubles while both halved sides still exceed the target; for 4000x3000
        // against 540x405 it goes 1, 2, 4 and stops because 1500/4 = 375 is not above 405, so a
        // 1000x750 bitmap is decoded.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        try {
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            Matrix m = new Matrix();
            Bitmap bm = null;
            bm = BitmapFactory.decodeFile(path, options);

            if (bm == null) {
                Toast.makeText(ImageMessageActivity.this, "未找到文件，请稍后重试", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                // Orientation is read from the file's EXIF data because BitmapFactory does not
                // apply it when decoding.
                ExifInterface exif = new ExifInterface(path);
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only 90, 180 and 270 degree EXIF orientations are corrected; any other value leaves
                // the image as decoded.
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        // 旋转90度
                        m.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        // 旋转180度
                        m.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        // 旋转270度
                        m.postRotate(270);
                        break;
                    default:
                        break;
                }
                // The result is built through the matrix, which stays identity when no rotation
                // applies; filtering is on to smooth the rotated output.
                return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            }
        } catch (IOException e) {
            // If the EXIF read fails, null is returned even though the bitmap itself was decoded,
            // so nothing is shown.
            return null;
        }
    }
}
