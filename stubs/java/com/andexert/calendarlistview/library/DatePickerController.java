// Stand-in for the CalendarListview library (com.andexert.calendarlistview.library), which is not
// served: the callbacks of DayPickerView.
package com.andexert.calendarlistview.library;

public interface DatePickerController {
    /**
     * The last year the picker shows.
     */
    int getMaxYear();

    /**
     * A tap on an enabled day; month is zero-based as in java.util.Calendar.
     */
    boolean onDayOfMonthSelected(int year, int month, int day);
}
