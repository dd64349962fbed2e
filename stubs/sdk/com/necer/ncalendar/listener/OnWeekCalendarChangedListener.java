// Stand-in for NCalendar (com.necer.ncalendar, not served here): told which day is picked in a WeekCalendar.
package com.necer.ncalendar.listener;

import org.joda.time.LocalDate;

public interface OnWeekCalendarChangedListener {

    void onWeekCalendarChanged(LocalDate date);
}
