/*
 * While mIsRaining is set, a repeating runnable adds an ImageView at a random x above the top
 * every 300 ms and animates it down to the bottom. Each animator stays in mAnimators until its end
 * listener removes both the animator and its view, so stopRain can cancel every packet still
 * falling. Detaching from the window stops the rain so no callbacks or animators outlive the view.
 */
package com.ixrorio.xuedao.identify.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrorio.xuedao.identify.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 红包雨：startRain后不断从顶部随机位置落下红包，stopRain停止并清掉屏幕上的红包
 */
public class RedPacketsLayout extends FrameLayout {
    /** 两个红包之间的间隔 */
    private static final long INTERVAL = 300;
    /** 红包从顶部落到底部的时长 */
    private static final long FALL_DURATION = 3000;

    private Random mRandom = new Random();
    /**
     * Prevents a second startRain from posting a second runnable, which would double the rate.
     */
    private boolean mIsRaining;
    private int mPacketSize;
    private List<Animator> mAnimators = new ArrayList<>();

    public RedPacketsLayout(Context context) {
        this(context, null);
    }

    public RedPacketsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPacketSize = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void startRain() {
        if (mIsRaining) {
            return;
        }
        mIsRaining = true;
        setVisibility(VISIBLE);
        post(mRainRunnable);
    }

    public void stopRain() {
        mIsRaining = false;
        // Clearing the flag and removing the pending runnable together stop new packets; the run
        // method also checks the flag.
        removeCallbacks(mRainRunnable);
        // 取消动画时onAnimationEnd会移除红包
        for (Animator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
    }

    private Runnable mRainRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsRaining) {
                return;
            }
            dropPacket();
            postDelayed(this, INTERVAL);
        }
    };

    private void dropPacket() {
        int width = getWidth();
        int height = getHeight();
        // The view size is 0 before layout. The width must also exceed the packet size because
        // Random.nextInt needs a positive bound.
        if (width <= mPacketSize || height <= 0) {
            return;
        }
        final ImageView packet = new ImageView(getContext());
        packet.setImageResource(R.drawable.ico_red_packet);
        packet.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams params = new LayoutParams(mPacketSize, mPacketSize);
        // The left edge ranges from 0 to width - size - 1, so a packet never sticks out on the
        // right.
        params.leftMargin = mRandom.nextInt(width - mPacketSize);
        addView(packet, params);
        packet.setTranslationY(-mPacketSize);
        // Tilt in the range -30..29 degrees.
        packet.setRotation(mRandom.nextInt(60) - 30);

        // Starts one packet height above the top, fully hidden, and ends at the view's bottom
        // edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(packet, View.TRANSLATION_Y, -mPacketSize, height);
        // A fall takes 2001 to 3000 ms, so packets fall at different speeds.
        animator.setDuration(FALL_DURATION - mRandom.nextInt(1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animation);
                removeView(packet);
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRain();
        super.onDetachedFromWindow();
    }
}
