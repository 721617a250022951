// Stand-in for the CalendarListview library (com.andexert.calendarlistview.library), which is not
// served: a list of month grids. Days inside the range given by setRangeDay and marked true in the
// enables map (keys "" + year + zeroBasedMonth + day) can be tapped and are reported to the
// controller; the day whose key is the current ymd is highlighted.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayPickerView extends ListView {

    private DatePickerController controller;
    private Map<String, Boolean> enables = new HashMap<>();
    private String curymd;
    private int rangeStart = -1;
    private int rangeEnd = -1;
    private final List<int[]> months = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return monthView(months.get(position)[0], months.get(position)[1]);
        }
    };

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void setmController(DatePickerController controller) {
        this.controller = controller;
    }

    /**
     * The first call sets the first day of the range, later calls its last day.
     */
    public void setRangeDay(int year, int month, int day) {
        int value = dayValue(year, month, day);
        if (rangeStart < 0) {
            rangeStart = value;
        } else {
            rangeEnd = value;
        }
    }

    /**
     * Lists the months from firstMonth to lastMonth (zero-based), starting in the year of the
     * range's first day and going into the next year when lastMonth is before firstMonth; years
     * after the controller's max year are left out.
     */
    public void setMonthRange(int firstMonth, int lastMonth) {
        months.clear();
        int year = rangeStart < 0 ? Calendar.getInstance().get(Calendar.YEAR) : rangeStart / 10000;
        int maxYear = controller == null ? year : Math.max(year, controller.getMaxYear());
        int count = (lastMonth - firstMonth + 12) % 12 + 1;
        for (int i = 0; i < count; i++) {
            int month = firstMonth + i;
            if (year + month / 12 <= maxYear) {
                months.add(new int[]{year + month / 12, month % 12});
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setEnables(Map<String, Boolean> enables) {
        this.enables = enables;
        adapter.notifyDataSetChanged();
    }

    public void setCurymd(String curymd) {
        this.curymd = curymd;
        adapter.notifyDataSetChanged();
    }

    private static int dayValue(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private boolean inRange(int value) {
        return rangeStart < 0 || value >= rangeStart && (rangeEnd < 0 || value <= rangeEnd);
    }

    private View monthView(final int year, final int month) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(year + "年" + (month + 1) + "月");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 16, 0, 16);
        layout.addView(title);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(context);
                layout.addView(week);
            }
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 16, 0, 16);
            week.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            final int day = cell - offset + 1;
            if (day < 1 || !inRange(dayValue(year, month, day))) {
                continue;
            }
            String key = "" + year + month + day;
            dayView.setText(String.valueOf(day));
            if (key.equals(curymd)) {
                dayView.setBackgroundColor(Color.parseColor("#FF7E00"));
                dayView.setTextColor(Color.WHITE);
            } else {
                dayView.setTextColor(Boolean.TRUE.equals(enables.get(key)) ? Color.BLACK : Color.LTGRAY);
            }
            if (Boolean.TRUE.equals(enables.get(key))) {
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (controller != null) {
                            controller.onDayOfMonthSelected(year, month, day);
                        }
                    }
                });
            }
        }
        if (week != null) {
            for (int rest = (offset + days) % 7; rest > 0 && rest < 7; rest++) {
                week.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
            }
        }
        return layout;
    }
}
