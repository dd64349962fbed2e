// Stand-in for RichText (com.zzhoujay.richtext, not served here): renders HTML into a TextView with android.text.Html and loads its images.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RichText {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Nothing is cached, so every show reads or downloads each image again. The library keeps
     * bitmaps in memory and disk caches.
     */
    private static final ExecutorService sLoader = Executors.newFixedThreadPool(3);
    /** The rendering each TextView shows now; a late image of an older one is dropped. */
    private static final Map<TextView, RichText> sShowing = new WeakHashMap<>();

    private final RichTextConfig mConfig;
    private final TextView mTextView;
    private final Map<String, ImageHolder> mHolders = new LinkedHashMap<>();

    RichText(RichTextConfig config, TextView textView) {
        mConfig = config;
        mTextView = textView;
    }

    /**
     * Only from(String) is offered; the library also has fromHtml and fromMarkdown.
     */
    public static RichTextConfig from(String source) {
        return new RichTextConfig(source);
    }

    void show() {
        sShowing.put(mTextView, this);
        mTextView.setMovementMethod(mConfig.clickable ? LinkMovementMethod.getInstance() : null);
        mTextView.setText(generate());
        for (ImageHolder holder : mHolders.values()) {
            load(holder);
        }
    }

    private CharSequence generate() {
        Spanned spanned = Html.fromHtml(mConfig.source, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return drawableFor(source);
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (mConfig.clickable) {
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                int flags = text.getSpanFlags(span);
                text.removeSpan(span);
                text.setSpan(new LinkSpan(span.getURL(), mConfig.onUrlClickListener), start, end, flags);
            }
        }
        return text;
    }

    private Drawable drawableFor(String source) {
        String key = source == null ? "" : source;
        ImageHolder holder = mHolders.get(key);
        if (holder == null) {
            holder = new ImageHolder(key);
            mHolders.put(key, holder);
            if (mConfig.imageFixCallback != null) {
                mConfig.imageFixCallback.onInit(holder);
            }
        }
        Drawable drawable;
        if (holder.bitmap != null) {
            drawable = new BitmapDrawable(mTextView.getResources(), holder.bitmap);
        } else if (mConfig.placeHolder != 0) {
            drawable = mTextView.getContext().getDrawable(mConfig.placeHolder);
        } else {
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }
        if (drawable == null) {
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }
        drawable.setBounds(0, 0, Math.max(holder.getWidth(), 0), Math.max(holder.getHeight(), 0));
        return drawable;
    }

    private void load(final ImageHolder holder) {
        if (holder.started) {
            return;
        }
        holder.started = true;
        if (mConfig.imageFixCallback != null) {
            mConfig.imageFixCallback.onLoading(holder);
        }
        sLoader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    byte[] data = read(holder.source);
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        error = new IllegalArgumentException("not an image: " + holder.source);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            if (mConfig.imageFixCallback != null) {
                                mConfig.imageFixCallback.onFailure(holder, failure);
                            }
                        } else {
                            onLoaded(holder, result);
                        }
                    }
                });
            }
        });
    }

    private void onLoaded(ImageHolder holder, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        holder.bitmap = bitmap;
        if (mConfig.imageFixCallback != null) {
            // The bitmap is always decoded at full size, and this SizeHolder is never read back.
            // The library takes the decode size from the SizeHolder its callback receives.
            mConfig.imageFixCallback.onSizeReady(holder, width, height, new ImageHolder.SizeHolder(width, height));
        }
        holder.setWidth(width);
        holder.setHeight(height);
        if (mConfig.autoFix) {
            int max = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
            if (max <= 0) {
                max = mTextView.getResources().getDisplayMetrics().widthPixels;
            }
            if (width > max) {
                holder.setWidth(max);
                holder.setHeight((int) ((long) height * max / width));
            }
        }
        if (mConfig.imageFixCallback != null) {
            mConfig.imageFixCallback.onImageReady(holder, width, height);
        }
        if (sShowing.get(mTextView) == this) {
            mTextView.setText(generate());
        }
    }

    private static byte[] read(String source) throws Exception {
        if (source.startsWith("data:")) {
            return Base64.decode(source.substring(source.indexOf(',') + 1), Base64.DEFAULT);
        }
        InputStream in;
        HttpURLConnection connection = null;
        if (source.startsWith("http://") || source.startsWith("https://") || source.startsWith("//")) {
            connection = (HttpURLConnection) new URL(source.startsWith("//") ? "http:" + source : source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(source.startsWith("file://") ? source.substring(7) : source);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static class LinkSpan extends URLSpan {

        private final OnUrlClickListener mListener;

        LinkSpan(String url, OnUrlClickListener listener) {
            super(url);
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (mListener != null && mListener.urlClicked(getURL())) {
                return;
            }
            super.onClick(widget);
        }
    }
}
