/*
 * Shows one local file at a time inside this frame. The view is chosen from the lower-cased text
 * after the last dot of the file name. displayFile always calls onStopDisplay first, so only one
 * view stays in the frame. An open PDF renderer, its file descriptor and any web view stay in
 * fields until the next displayFile or onStopDisplay call. Any error while showing a file,
 * including an out-of-memory error, is caught and turns into the notice to open the file with
 * another app.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Shows a local file inside the app: pictures in an image view, plain text in a scrolling text
 * view, web pages in a web view and PDF files as page images. Other kinds get a notice to open
 * them with another app. show() asks the listener for the file, which answers with displayFile.
 */
public class SuperFileView2 extends FrameLayout {

    /**
     * Endings are matched exactly against the lower-cased name ending, so "Photo.JPG" counts as an
     * image, while "a.tar.gz" gives "gz", which is in no list and gets the notice.
     */
    private static final String[] IMAGE_ENDINGS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] TEXT_ENDINGS = {"txt", "log", "xml", "json", "csv", "ini", "conf", "java", "c", "cpp", "h"};
    private static final String[] WEB_ENDINGS = {"html", "htm", "php", "jsp"};

    private OnGetFilePathListener mOnGetFilePathListener;
    /**
     * The renderer and its descriptor stay open after displayPdf returns, because list rows render
     * pages whenever they scroll into view; only onStopDisplay closes them.
     */
    private PdfRenderer mPdfRenderer;
    private ParcelFileDescriptor mFileDescriptor;
    /**
     * Kept so that onStopDisplay can destroy the web view, not just remove it from the frame.
     */
    private WebView mWebView;

    public SuperFileView2(Context context) {
        super(context);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.mOnGetFilePathListener = listener;
    }

    /**
     * Does nothing when no listener is set; the listener is expected to answer by calling
     * displayFile on the view it is given.
     */
    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file, Context context) {
        // Clears the previous file first; without this, every call would add another full-size
        // child on top of the last one and leave a PDF renderer open.
        onStopDisplay();
        if (file == null || !file.isFile()) {
            showNotice(context, "文件已损坏或不存在！");
            return;
        }
        String ending = getFileEnding(file.getName());
        try {
            if (contains(IMAGE_ENDINGS, ending)) {
                displayImage(file, context);
            } else if (contains(TEXT_ENDINGS, ending)) {
                displayText(file, context);
            } else if (contains(WEB_ENDINGS, ending)) {
                mWebView = new WebView(context);
                addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mWebView.loadUrl("file://" + file.getAbsolutePath());
            } else if ("pdf".equals(ending)) {
                displayPdf(file, context);
            } else {
                showNotice(context, "此文件暂不支持预览\n请使用其他应用打开");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onStopDisplay();
            showNotice(context, "此文件暂不支持预览\n请使用其他应用打开");
        }
    }

    /**
     * Releases whatever the last displayFile opened and empties the view.
     */
    public void onStopDisplay() {
        // Each field is set to null after release, so calling this twice, or before any file was
        // shown, is harmless.
        if (mPdfRenderer != null) {
            mPdfRenderer.close();
            mPdfRenderer = null;
        }
        if (mFileDescriptor != null) {
            try {
                mFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFileDescriptor = null;
        }
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        removeAllViews();
    }

    private void displayImage(File file, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the picture's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int reqWidth = context.getResources().getDisplayMetrics().widthPixels;
        int inSampleSize = 1;
        // Doubles the sample size while half the current width is still at least the screen width,
        // e.g. 4000 px wide on a 1080 px screen: 4000/2=2000 ≥ 1080 gives 2, then 4000/4=1000 <
        // 1080 stops, so it decodes at 2000 px. An unknown width (0 or -1) leaves 1.
        while (reqWidth > 0 && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The decoder returns null for data it cannot read, even when the name ends like an image.
        if (bitmap == null) {
            showNotice(context, "文件已损坏或不存在！");
            return;
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void displayText(File file, Context context) throws IOException {
        // Reads the whole file into memory, then decodes it as UTF-8; bytes that are not valid
        // UTF-8 come out as replacement characters rather than failing.
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        ScrollView scrollView = new ScrollView(context);
        TextView textView = new TextView(context);
        // 12 dp in pixels, e.g. density 2.0 gives 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.BLACK);
        textView.setTextIsSelectable(true);
        textView.setText(new String(out.toByteArray(), "UTF-8"));
        scrollView.addView(textView);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void displayPdf(File file, final Context context) throws IOException {
        mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // The local final copy is what the anonymous adapter uses; the field exists only so that
        // onStopDisplay can close it.
        final PdfRenderer renderer = mPdfRenderer = new PdfRenderer(mFileDescriptor);
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        // A page is drawn when its row is shown and rows are reused, so only the pages on screen
        // hold a bitmap, however many pages the file has.
        ListView pages = new ListView(context);
        pages.setDivider(null);
        pages.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return renderer.getPageCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PdfRenderer.Page page = renderer.openPage(position);
                Bitmap bitmap;
                try {
                    // Keeps the page's shape at the screen width, e.g. a 612×792 page at 1080 px
                    // gives 1080*792/612 = 1397 px. Both max(1, …) guards stop a zero page size
                    // from dividing by zero or making an empty bitmap.
                    int height = width * page.getHeight() / Math.max(1, page.getWidth());
                    bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                    // The page is drawn over the bitmap's existing pixels, so it starts white
                    // instead of transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                    // PdfRenderer allows only one open page at a time, so the page must be closed
                    // before the next row asks for one.
                    page.close();
                }
                // Reused rows are always ImageViews, because this adapter is the only one that
                // creates them.
                ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        });
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds the notice on top of any children already in the frame; displayFile clears the frame
     * before each path that reaches here.
     */
    private void showNotice(Context context, String notice) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(notice);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static String getFileEnding(String name) {
        int dot = name.lastIndexOf('.');
        // A name with no dot gives "", and a name ending in a dot also gives "", so neither
        // matches any list.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean contains(String[] endings, String ending) {
        for (String e : endings) {
            if (e.equals(ending)) {
                return true;
            }
        }
        return false;
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }
}
