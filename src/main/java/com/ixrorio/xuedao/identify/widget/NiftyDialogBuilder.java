/*
 * A dialog built from a fixed layout: its title, divider, message, optional input field and two
 * buttons are looked up once in init. They are then adjusted through chainable with... setters,
 * each of which returns the same instance. init also gives the panel and title rounded backgrounds
 * and sizes the window. Every show runs onStart, which plays the effect chosen by withEffect with
 * the duration from withDuration, so both must be set before show to take effect.
 */
package com.ixrorio.xuedao.identify.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.dialog.effects.Effectstype;

/**
 * 通用提示对话框：标题、分割线、内容、可选的输入框和两个按钮（alert_dialog_ensure、alert_dialog_cancle），
 * 各项用with...链式设置，按钮的点击事件由调用者通过findViewById取得按钮后设置。
 */
public class NiftyDialogBuilder extends Dialog {
    /** 对话框圆角 */
    private static final int CORNER_DP = 6;

    private LinearLayout mParentPanel;
    private TextView mTitle;
    private View mDivider;
    private TextView mMessage;
    private EditText mEditText;
    private Button mButton1;
    private Button mButton2;
    /**
     * Title background colour. No setter changes it after init, where setTitleBackground reads it.
     */
    private int mTitleBgColor;
    /**
     * Corner radius in pixels: 6dp times density, e.g. 18px at density 3.
     */
    private float mCorner;
    private Effectstype type;
    /**
     * -1 means the animator keeps its default duration.
     */
    private int mDuration = -1;

    public NiftyDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before the views below can be found. If an id is absent from
        // dialog_nifty, the field stays null and the setters that use it fail.
        setContentView(R.layout.dialog_nifty);
        mParentPanel = (LinearLayout) findViewById(R.id.nifty_parent_panel);
        mTitle = (TextView) findViewById(R.id.nifty_title);
        mDivider = findViewById(R.id.nifty_divider);
        mMessage = (TextView) findViewById(R.id.nifty_message);
        mEditText = (EditText) findViewById(R.id.my_edit);
        mButton1 = (Button) findViewById(R.id.alert_dialog_ensure);
        mButton2 = (Button) findViewById(R.id.alert_dialog_cancle);

        // Must be computed before the two background calls below, because both read mCorner.
        mCorner = CORNER_DP * context.getResources().getDisplayMetrics().density;
        mTitleBgColor = ContextCompat.getColor(context, R.color.common_green);
        setTitleBackground();
        withDialogColor("#FFFFFFFF");

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded panel corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 85% of the screen width, e.g. 918px on a 1080px-wide screen; the height follows the
            // content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setTitleBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mTitleBgColor);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded, matching the panel's top edge.
        drawable.setCornerRadii(new float[]{mCorner, mCorner, mCorner, mCorner, 0, 0, 0, 0});
        mTitle.setBackground(drawable);
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        // Null hides the title and, on the next line, the divider with it. An empty string keeps
        // both visible.
        mTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mDivider.setVisibility(mTitle.getVisibility());
        return this;
    }

    public NiftyDialogBuilder withTitleColor(String colorString) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name, and throws
        // IllegalArgumentException for anything else; the same applies to the other String colour
        // setters.
        mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder withDividerColor(String colorString) {
        mDivider.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence msg) {
        mMessage.setText(msg);
        mMessage.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(String colorString) {
        mMessage.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder withDialogColor(String colorString) {
        // Replaces the whole panel background on each call, keeping the same corner radius.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colorString));
        drawable.setCornerRadius(mCorner);
        mParentPanel.setBackground(drawable);
        return this;
    }

    /** 是否显示输入框（my_edit） */
    public NiftyDialogBuilder withEditText(boolean isEditText) {
        mEditText.setVisibility(isEditText ? View.VISIBLE : View.GONE);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    /** 确定按钮（alert_dialog_ensure）的文字 */
    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setText(text);
        // Null text hides the button; the caller still attaches its click handler separately.
        mButton1.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** 取消按钮（alert_dialog_cancle）的文字 */
    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setText(text);
        mButton2.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so the effect replays each time the dialog appears.
        start(type);
    }

    /** 显示时的动画效果 */
    private void start(Effectstype type) {
        // Only Fadein is animated. A null or any other effect shows the panel without animation.
        if (type == Effectstype.Fadein) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mParentPanel, View.ALPHA, 0f, 1f);
            if (mDuration != -1) {
                // Negative durations are used by their absolute value, e.g. -400 gives 400 ms.
                animator.setDuration(Math.abs(mDuration));
            }
            animator.start();
        }
    }
}
