// Stand-in for NCalendar (com.necer.ncalendar, not served here): pages of weeks (Monday first) with a picked day, reported as a joda LocalDate.
package com.necer.ncalendar.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.necer.ncalendar.listener.OnWeekCalendarChangedListener;

import org.joda.time.LocalDate;

public class WeekCalendar extends ViewPager {

    private static final int PAGE_COUNT = 1041;
    private static final int CURRENT_PAGE = PAGE_COUNT / 2;
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int SELECTED_COLOR = 0xff3dbb6f;

    private final LocalDate mFirstMonday;
    private LocalDate mSelectedDate;
    private OnWeekCalendarChangedListener mOnWeekCalendarChangedListener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        // Only the ViewPager gets attrs; none of the calendar's own attributes, such as colours
        // and sizes, are read here, unlike the library.
        super(context, attrs);
        mSelectedDate = new LocalDate();
        mFirstMonday = mSelectedDate.withDayOfWeek(1).minusWeeks(CURRENT_PAGE);
        setAdapter(new WeekAdapter());
        setCurrentItem(CURRENT_PAGE, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LocalDate date = mondayOf(position).withDayOfWeek(mSelectedDate.getDayOfWeek());
                if (!date.equals(mSelectedDate)) {
                    select(date);
                }
            }
        });
    }

    public void setOnWeekCalendarChangedListener(OnWeekCalendarChangedListener listener) {
        mOnWeekCalendarChangedListener = listener;
        // The day shown at start is reported too, once the screen is up.
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnWeekCalendarChangedListener != null) {
                    mOnWeekCalendarChangedListener.onWeekCalendarChanged(mSelectedDate);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height == 0) {
                height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private LocalDate mondayOf(int position) {
        return mFirstMonday.plusWeeks(position);
    }

    private void select(LocalDate date) {
        mSelectedDate = date;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            bindWeek((LinearLayout) page, (LocalDate) page.getTag());
        }
        if (mOnWeekCalendarChangedListener != null) {
            mOnWeekCalendarChangedListener.onWeekCalendarChanged(date);
        }
    }

    private void bindWeek(LinearLayout week, LocalDate monday) {
        LocalDate today = new LocalDate();
        for (int i = 0; i < 7; i++) {
            final LocalDate day = monday.plusDays(i);
            TextView cell = (TextView) week.getChildAt(i);
            // Cells show only the weekday label and day number; the library's day views also show
            // lunar dates.
            cell.setText(WEEK_NAMES[i] + "\n" + day.getDayOfMonth());
            boolean selected = day.equals(mSelectedDate);
            cell.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : day.equals(today) ? SELECTED_COLOR : 0xff333333);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!day.equals(mSelectedDate)) {
                        select(day);
                    }
                }
            });
        }
    }

    private class WeekAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(LinearLayout.HORIZONTAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            for (int i = 0; i < 7; i++) {
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, padding, 0, padding);
                week.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            LocalDate monday = mondayOf(position);
            week.setTag(monday);
            bindWeek(week, monday);
            container.addView(week);
            return week;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
