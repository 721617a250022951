/*
 * Shows a month calendar built from a JSON schedule passed in the intent, marks which days can be
 * picked, and on a pick stores that day's list index in DoctorSchedulingActivity.pendingPageIndex
 * and then finishes. getIntentData parses the JSON into selectedDate and may prepend today's
 * entry, then init runs setupDayPicker, which reads the same list. Days are keyed by joining year,
 * zero-based month and day with no separator, and the enables map, the current-day key ymd and the
 * pick handler all share that format. For example, "2024-03-05" gives the key "202425".
 */
package cn.pelvitia.ln12320.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CalendarBean;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.Utils;

import com.andexert.calendarlistview.library.DatePickerController;
import com.andexert.calendarlistview.library.DayPickerView;

import java.util.Calendar;
import java.util.HashMap;

public class SelectDatesActivity extends BaseActivity {

    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @InjectView(R.id.pickerView)
    DayPickerView dayPickerView;
    @InjectView(R.id.btnRight)
    TextView btnRight;

    private String json;
    /**
     * Starts as the "ymd" extra and is replaced by the key of each picked day.
     */
    private String ymd;
    private CalendarBean selectedDate;
    /**
     * Months here are zero-based, as in Calendar; the last* values come from the final list entry.
     */
    private int firstYear, firstMonth, firstDay,
            lastYear, lastMonth, lastDay;
    /**
     * launch puts no "department" extra, so a screen opened through it gets null here.
     */
    private String department = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_dates;
    }

    private void refreshCurrentDate(){
        dayPickerView.setCurymd(ymd);
    }

    /**
     * Does nothing when getIntentData left selectedDate null, for example because the JSON was
     * empty or failed to parse.
     */
    private void setupDayPicker(){
        if(selectedDate!=null){
            dayPickerView.setmController(new DatePickerController() {
                @Override
                public int getMaxYear() {
                    return lastYear;
                }

                @Override
                public boolean onDayOfMonthSelected(int year, int month, int day) {
                    // Built the same way as the enables keys, so the picker can match the current
                    // day against them.
                    ymd = ""+year+month+day;
                    dayPickerView.setCurymd(ymd);
                    // indexOfDate compares real calendar dates, so a picked day that is not in the
                    // list returns -1 and the screen stays open.
                    int index = indexOfDate(year, month, day);
                    if(index>=0){
                        // The index counts the today entry that getIntentData may have inserted at
                        // position 0.
                        DoctorSchedulingActivity.pendingPageIndex = index;
                        finish();
                    }
                    return true;
                }
            });
            HashMap<String, Boolean> enables = new HashMap<>();
            if(selectedDate.getData()!=null && selectedDate.getData().size()>0){
                for(int i=0; i<selectedDate.getData().size(); i++){
                    // Each date must read as "year-month-day" with numeric parts; any other text
                    // makes parseInt throw.
                    String[] ymd = selectedDate.getData().get(i).getDate().split("-");
                    int year = Integer.parseInt(ymd[0]);
                    int month = Integer.parseInt(ymd[1])-1;
                    int day = Integer.parseInt(ymd[2]);
                    String key = ""+year+month+day;
                    // A day is selectable only when its can value is above 0 and sign is not 0.
                    // The inserted today entry has can -1, so it is always disabled.
                    boolean value = selectedDate.getData().get(i).getCan()>0;
                    if(selectedDate.getSign()==0)value = false;
                    // Two entries with the same date share one key, so the later one's flag
                    // replaces the earlier one's.
                    enables.put(key, value);
                    // The first entry sets the first* fields and the final entry sets last*, so
                    // with a single entry both come from that entry.
                    if(i==0){
                        firstYear = year;
                        firstMonth = month;
                        firstDay = day;
                        dayPickerView.setRangeDay(firstYear, firstMonth, firstDay);
                    }
                    if(i==selectedDate.getData().size()-1){
                        lastYear = year;
                        lastMonth = month;
                        lastDay = day;
                        dayPickerView.setRangeDay(lastYear, lastMonth, lastDay);
                    }
                }
            }
            // Only months are passed here, so the year bound comes from getMaxYear, which returns
            // lastYear.
            dayPickerView.setMonthRange(firstMonth, lastMonth);
            dayPickerView.setEnables(enables);
            refreshCurrentDate();
        }
    }

    @Override
    public void getIntentData(Intent intent) {
        json = intent.getStringExtra("json");
        ymd = intent.getStringExtra("ymd");
        department = intent.getStringExtra("department");
        // An empty or absent json leaves selectedDate null, and the picker is then not set up.
        if(Utils.isEmpty(json)){
            return;
        }
        selectedDate = GsonUtil.fromJson(json, CalendarBean.class);
        if(selectedDate==null){
            return;
        }
        // If the list is empty or its first date is not today, a disabled today entry is inserted
        // at index 0, which shifts every later index by one.
        String today = Utils.getDateList(1).get(0);
        // The check compares text with equals, so today must use exactly the same date format as
        // the entries for it to match.
        if(selectedDate.getData().isEmpty() || !today.equals(selectedDate.getData().get(0).getDate())){
            CalendarBean.DataEntity dataEntity = new CalendarBean.DataEntity();
            dataEntity.setDate(today);
            dataEntity.setWeek(Utils.getWeek(today));
            dataEntity.setCan(-1);
            selectedDate.getData().add(0, dataEntity);
        }
    }


    @Override
    public void init() {
        setupDayPicker();
    }

    @OnClick(R.id.btnRight)
    void close(){
        finish();
    }

    /**
     * Only json and ymd are sent; the receiving activity reads department as absent.
     */
    public static void launch(Activity context, String json, String ymd){
        Intent intent = new Intent(context, SelectDatesActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("ymd", ymd);
        context.startActivity(intent);
    }

    /**
     * Returns the position of the first entry whose date equals the given one, or -1 if no entry
     * matches.
     */
    private int indexOfDate(int year, int month, int day){
        Calendar tab1 = Calendar.getInstance();
        tab1.set(year, month, day);
        // The clone carries the same time of day, and set(y, m, d) changes only the date fields,
        // so compareTo gives 0 exactly when the dates are the same.
        Calendar tab2 = (Calendar) tab1.clone();
        if(selectedDate!=null || selectedDate.getData()!=null){
            // The loop stops at the first match, so with duplicate dates the earliest index is
            // returned.
            for(int i=0; i<selectedDate.getData().size(); i++){
                String[] ymds = selectedDate.getData().get(i).getDate().split("-");
                tab2.set(Integer.parseInt(ymds[0]), Integer.parseInt(ymds[1])-1, Integer.parseInt(ymds[2]));
                if(tab1.compareTo(tab2)==0){
                    return i;
                }
            }
        }
        return -1;
    }
}
