// Stand-in for the outside calendar library (not served by any registry): the calendar's
// callbacks to its host activity.
package com.calendar.view.fragment;

import com.calendar.view.model.CalendarDate;

public final class CalendarCallbacks {
    private CalendarCallbacks() {
    }

    public interface CalendarListener {
        /** The month shown, 1 to 12. */
        void onMonthChanged(int year, int month);
    }

    public interface DayClickListener {
        void onDateSelected(CalendarDate date);
    }
}
