// Stand-in for Baidu BDocReader (not served here; the document service cannot be reached): shows the document's title and current page; a tap turns to the next page.
package com.baidu.bdocreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BDocView extends FrameLayout {
    private static final float BASE_TEXT_SIZE = 16;

    private TextView pageText;
    private OnDocLoadStateListener listener;
    private BDocInfo docInfo;
    private int currentPage;

    public interface OnDocLoadStateListener {

        void onDocLoadComplete();

        void onDocLoadFailed(String msg);

        void onCurrentPageChanged(int page);
    }

    public BDocView(Context context) {
        super(context);
        init();
    }

    public BDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        pageText = new TextView(getContext());
        pageText.setGravity(Gravity.CENTER);
        pageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE);
        addView(pageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (docInfo != null && currentPage < docInfo.getTotalPage()) {
                    showPage(currentPage + 1);
                }
            }
        });
    }

    public void setOnDocLoadStateListener(OnDocLoadStateListener listener) {
        this.listener = listener;
    }

    /**
     * No document is fetched here: host, docId, docType, token and localFileDir are ignored, and
     * only the title, total page count and start page are used, where BDocReader loads and renders
     * the real pages.
     */
    public void loadDoc(final BDocInfo info) {
        docInfo = info;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info != docInfo) {
                    return;
                }
                if (info.getTotalPage() <= 0) {
                    if (listener != null) {
                        listener.onDocLoadFailed("文档没有页面");
                    }
                    return;
                }
                if (listener != null) {
                    listener.onDocLoadComplete();
                }
                showPage(Math.max(1, Math.min(info.getStartPage(), info.getTotalPage())));
            }
        });
    }

    public void setFontSize(float size) {
        pageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE * size);
    }

    private void showPage(int page) {
        currentPage = page;
        String title = docInfo.getDocTitle() == null ? "" : docInfo.getDocTitle();
        pageText.setText(title + "\n" + page + " / " + docInfo.getTotalPage());
        if (listener != null) {
            listener.onCurrentPageChanged(page);
        }
    }
}
