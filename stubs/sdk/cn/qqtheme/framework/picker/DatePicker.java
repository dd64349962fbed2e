// Stand-in for AndroidPicker (cn.qqtheme.framework, not served here): a date dialog built on android.widget.DatePicker that returns the picked year, month and day.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month and day are given as two digits ("2019", "01", "01"). Settings of the wheel look
 * (weight, offset, line spacing, cycling, label and item colours) are accepted and not used.
 */
public class DatePicker {

    private final Activity mActivity;
    private boolean mCanceledOnTouchOutside = true;
    private int mTopPadding;
    private int mContentPaddingLeftRight;
    private int mContentPaddingTopBottom;
    private int[] mRangeStart = {1900, 1, 1};
    private int[] mRangeEnd = {2100, 12, 31};
    private int mSelectedYear;
    private int mSelectedMonth;
    private int mSelectedDay;
    private int mCancelTextColor;
    private int mSubmitTextColor;
    private boolean mCancelColorSet;
    private boolean mSubmitColorSet;
    private CharSequence mTitleText;
    private OnYearMonthDayPickListener mOnDatePickListener;
    private OnWheelListener mOnWheelListener;
    private AlertDialog mDialog;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        mActivity = activity;
        Calendar now = Calendar.getInstance();
        mSelectedYear = now.get(Calendar.YEAR);
        mSelectedMonth = now.get(Calendar.MONTH) + 1;
        mSelectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setUseWeight(boolean useWeight) {
    }

    public void setOffset(int offset) {
    }

    public void setLineSpaceMultiplier(float multiplier) {
    }

    public void setTopPadding(int topPadding) {
        mTopPadding = topPadding;
    }

    public void setContentPadding(int leftRight, int topBottom) {
        mContentPaddingLeftRight = leftRight;
        mContentPaddingTopBottom = topBottom;
    }

    public void setRangeEnd(int year, int month, int day) {
        mRangeEnd = new int[]{year, month, day};
    }

    public void setRangeStart(int year, int month, int day) {
        mRangeStart = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
    }

    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
        mCancelColorSet = true;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
        mSubmitColorSet = true;
    }

    public void setLabelTextColor(int color) {
    }

    public void setTextColor(int selectedColor, int unselectedColor) {
    }

    public void setTitleText(CharSequence titleText) {
        mTitleText = titleText;
        if (mDialog != null) {
            mDialog.setTitle(titleText);
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mOnDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        mOnWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(mSelectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(mSelectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(mSelectedDay);
    }

    /**
     * Shows the framework's calendar-style DatePicker in an AlertDialog. AndroidPicker itself
     * draws its own scrolling wheels in a popup at the bottom of the screen.
     */
    public void show() {
        android.widget.DatePicker datePicker = new android.widget.DatePicker(mActivity);
        datePicker.setMinDate(millis(mRangeStart[0], mRangeStart[1], mRangeStart[2]));
        datePicker.setMaxDate(millis(mRangeEnd[0], mRangeEnd[1], mRangeEnd[2]));
        datePicker.init(mSelectedYear, mSelectedMonth - 1, mSelectedDay, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int month = monthOfYear + 1;
                boolean yearChanged = year != mSelectedYear;
                boolean monthChanged = month != mSelectedMonth;
                boolean dayChanged = dayOfMonth != mSelectedDay;
                mSelectedYear = year;
                mSelectedMonth = month;
                mSelectedDay = dayOfMonth;
                if (mOnWheelListener == null) {
                    return;
                }
                if (yearChanged) {
                    mOnWheelListener.onYearWheeled(year - mRangeStart[0], getSelectedYear());
                }
                if (monthChanged) {
                    mOnWheelListener.onMonthWheeled(month - 1, getSelectedMonth());
                }
                if (dayChanged) {
                    mOnWheelListener.onDayWheeled(dayOfMonth - 1, getSelectedDay());
                }
            }
        });
        FrameLayout content = new FrameLayout(mActivity);
        content.setPadding(mContentPaddingLeftRight, mTopPadding + mContentPaddingTopBottom,
                mContentPaddingLeftRight, mContentPaddingTopBottom);
        content.addView(datePicker);

        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(mTitleText)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnDatePickListener != null) {
                            mOnDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                        }
                    }
                })
                .create();
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.show();
        Button cancel = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null && mCancelColorSet) {
            cancel.setTextColor(mCancelTextColor);
        }
        Button submit = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (submit != null && mSubmitColorSet) {
            submit.setTextColor(mSubmitTextColor);
        }
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
