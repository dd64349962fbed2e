/*
 * Draws a drawable between neighbouring items of a linear RecyclerView. getItemOffsets reserves a
 * gap of mDividerSize after every item except the last. onDraw then paints the drawable into
 * exactly that gap, below or to the right of each child, so both must use the same size and
 * orientation.
 */
package com.ixrorio.xuedao.identify.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的分割线，用一个drawable画在相邻两项之间
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mOrientation;
    private int mDividerSize;

    /**
     * @param orientation 列表方向 LinearLayoutManager.VERTICAL / HORIZONTAL
     * @param drawableId  分割线的drawable
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider != null) {
            // Vertical lists use the drawable's height, horizontal lists its width.
            mDividerSize = orientation == LinearLayoutManager.VERTICAL
                    ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        }
        // A missing drawable, or one with no intrinsic size such as a plain colour, still gets a
        // 1px gap.
        if (mDividerSize <= 0) {
            mDividerSize = 1;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // No gap after the last adapter item, so the list does not end with a divider.
        if (isLastItem(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLastItem(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Starts after the child's bottom margin and follows its translation, so the
                // divider moves with items during animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(left, top, right, top + mDividerSize);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, top, left + mDividerSize, bottom);
            }
            mDivider.draw(c);
        }
    }

    private boolean isLastItem(View view, RecyclerView parent, RecyclerView.State state) {
        // A view whose adapter position is NO_POSITION is never treated as last. The comparison
        // uses the item count of the current layout pass.
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
