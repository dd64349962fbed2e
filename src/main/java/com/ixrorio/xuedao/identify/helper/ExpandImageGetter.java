package com.ixrorio.xuedao.identify.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrorio.xuedao.identify.widget.ExpandableTextView;

/**
 * Loads the <img> pictures of the intro HTML for an ExpandableTextView. Each picture starts as an
 * empty placeholder; once loaded it is scaled down to the view's width and the text is set again
 * so the lines make room for it.
 */
public class ExpandImageGetter implements Html.ImageGetter {

    private Context mContext;
    private ExpandableTextView mTextView;

    public ExpandImageGetter(Context context, ExpandableTextView textView) {
        this.mContext = context;
        this.mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(mContext.getApplicationContext()).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(mContext.getResources(), resource);
                int width = resource.getWidth();
                int height = resource.getHeight();
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                urlDrawable.mDrawable = drawable;
                urlDrawable.setBounds(0, 0, width, height);
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    private static class UrlDrawable extends Drawable {
        Drawable mDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
