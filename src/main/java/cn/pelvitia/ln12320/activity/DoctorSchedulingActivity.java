/*
 * Shows one doctor's schedule as a horizontal day strip (hlv) above a ViewPager that holds one
 * DrListView page per calendar entry. init sets up the strip and fetches the calendar, and
 * bindCalendar then fills both widgets. After that, tapping a strip item moves the pager, and
 * selecting a page moves the strip selection, scrolls it and refreshes the date title and that
 * page's doctors. A first-run guide overlay is shown until a "remembered" flag is saved in
 * SharedPreferences. The hospital, department and doctor ids come from the extras that start
 * writes.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.LeyiCalAdapter;
import cn.pelvitia.ln12320.adapter.LeyiMyPagerAdapter;
import cn.pelvitia.ln12320.bean.CalendarBean;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.DrListView;
import cn.pelvitia.ln12320.view.highlight.HighLight;
import cn.pelvitia.ln12320.view.highlight.position.OnBottomPosCallback;
import cn.pelvitia.ln12320.view.highlight.shape.RectLightShape;

import java.util.ArrayList;
import java.util.List;

public class DoctorSchedulingActivity extends BaseActivity {


    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;

    @InjectView(R.id.btnBack)
    TextView btnBack;

    @InjectView(R.id.btnRight)
    TextView btnRight;

    @InjectView(R.id.tvTime)
    TextView tvTime;

    @InjectView(R.id.hlv)
    RecyclerView hlv;

    @InjectView(R.id.pager)
    ViewPager pager;

    private String hospitalId;
    private String departmentId;
    private String doctorId;
    private LeyiCalAdapter calAdapter;
    private String calendarDate;
    private LeyiMyPagerAdapter pagerAdapter;
    private ArrayList<DrListView> dayViews;

    private CheckBox rememberCheckBox;

    private DrListView currentListView;
    private CalendarBean.DataEntity selectedDay;
    private HighLight highLight;

    private boolean needRefresh = false;
    private String selectedDate;
    private int currentPageIndex;
    private CardsBean cardsBean;

    private void loadCalendar() {
        NetCon.getDoctorCalendar(this, hospitalId, departmentId, doctorId, new DataCallBack<CalendarBean>() {
            @Override
            public void start() {
                showLoading("请稍等...");
            }

            @Override
            public void onSuccess(CalendarBean bean, String date) {
                closeLoading();
                // A null bean or null data is ignored, leaving the screen empty. calendarDate is
                // kept only for openSelectDates.
                if (!(bean == null || bean.getData() == null)) {
                    calendarDate = date;
                    bindCalendar(bean);
                }

            }

            @Override
            public void onFinish() {
                closeLoading();
            }
        }, CalendarBean.class);
    }

    private void updateDateTitle() {
        // currentListView is set only by bindCalendar, so this is a no-op until the calendar has
        // loaded and the adapter has items.
        if (currentListView != null && calAdapter != null && calAdapter.getItemCount() != 0) {
            int ck = calAdapter.getSelectedPosition();
            selectedDay = calAdapter.getItem(ck);
            selectedDate = selectedDay.getDate();
            // dayViews is built in the same order as the strip, so the strip position ck indexes
            // the page for that day.
            dayViews.get(ck).loadDoctors(selectedDate);
            try {
                String date = selectedDay.getDate();
                // A yyyy-MM-dd date splits into three parts and is shown as yyyy年MM月dd日 followed
                // by 周 and the week value. The catch absorbs a null date or one with fewer than
                // three parts.
                String[] items = date.split("-");
                tvTime.setText(items[0] + "年" + items[1] + "月" + items[2] + "日" + "  周" + selectedDay.getWeek());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * The guide's dismiss handler. It saves the flag only when the checkbox captured by remember
     * or rememberState is ticked. The overlay is removed here explicitly, not automatically.
     */
    public void clickKnown(View v) {
        if (rememberCheckBox != null && rememberCheckBox.isChecked()) {
            saveRemembered();
        }
        highLight.remove();
    }


    public void showGuide() {
        // Highlights the day strip (hlv) and places the info_known layout below it. The overlay
        // stays until clickKnown calls remove.
        this.highLight = new HighLight(this)
                .autoRemove(false).intercept(true)
                .anchor(findViewById(R.id.content))
                .addHighLight(R.id.hlv, R.layout.info_known, new OnBottomPosCallback(70.0F), new RectLightShape());
        highLight.show();
    }

    @Override
    public void getIntentData(Intent intent) {
        // The empty strings are overwritten right away. getStringExtra returns null for a missing
        // extra, so the ids can end up null.
        hospitalId = "";
        departmentId = "";
        doctorId = "";
        hospitalId = intent.getStringExtra("hid");
        departmentId = intent.getStringExtra("dmid");
        doctorId = intent.getStringExtra("did");
        String title = intent.getStringExtra("title");

        // Needs view injection to be done before this runs; otherwise tvMainTitle is null.
        tvMainTitle.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_scheduling;
    }


    @Override
    public void init() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hlv.setLayoutManager(manager);
        hlv.setHasFixedSize(true);
        loadCalendar();
        // The guide appears on every launch until saveRemembered has stored state=true.
        if (!isRemembered()) {
            showGuide();
        }
    }

    /**
     * -1 means no page is pending. Because the field is static, it can be set without a reference
     * to the instance; onResume applies it once and then clears it.
     */
    public static int pendingPageIndex = -1;

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingPageIndex >= 0) {
            pager.setCurrentItem(pendingPageIndex);
            pendingPageIndex = -1;
        }
        // needRefresh is set in onStop, so returning to this screen reloads the selected day's
        // doctors and the title.
        if (this.needRefresh) {
            updateDateTitle();
            this.needRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Discards any index set before the screen stopped, so only a value set while it is away
        // gets applied.
        pendingPageIndex = -1;
        this.needRefresh = true;
    }

    /**
     * Ticking saves the flag, but unticking does not clear it; only clearRemembered does that.
     */
    public void remState(View view) {
        CheckBox checkbox = (CheckBox) view;
        if (checkbox.isChecked()) {
            saveRemembered();
        }
    }

    /**
     * Captures the guide's remState checkbox so that clickKnown can read it later.
     */
    public void remember(View view) {
        rememberCheckBox = (CheckBox) view.findViewById(R.id.remState);

        if (rememberCheckBox.isChecked()) {
            rememberCheckBox.setChecked(true);
        } else {
            rememberCheckBox.setChecked(false);
        }

    }

    /**
     * Flips remState inside the given view and keeps a reference to it for clickKnown.
     */
    public void rememberState(View view) {
        rememberCheckBox = (CheckBox) view.findViewById(R.id.remState);
        if (rememberCheckBox.isChecked()) {
            rememberCheckBox.setChecked(false);
        } else {
            rememberCheckBox.setChecked(true);
        }
    }

    /**
     * Reads key "state" from the private "rememberState" prefs file, defaulting to false, which
     * means the guide is shown.
     */
    public boolean isRemembered() {
        SharedPreferences sharedPreferences = getSharedPreferences("rememberState", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("state", false);
    }

    public void saveRemembered() {
        SharedPreferences sharedPreferences = getSharedPreferences("rememberState", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("state", true);
        // commit writes synchronously, so the flag is on disk before the guide closes.
        editor.commit();
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        this.finish();
    }

    @OnClick(R.id.btnRight)
    public void openSelectDates() {
        // This local copy shadows the field of the same name.
        String calendarDate = this.calendarDate;
        String currentDate = "";
        if (calAdapter != null && calAdapter.getItemCount() > 0) {
            int p = calAdapter.getSelectedPosition();
            CalendarBean.DataEntity day = calAdapter.getItem(p);
            String d = day.getDate();
            String[] parts = d.split("-");
            // Numbers are parsed, which drops leading zeros, the month is made zero-based, and the
            // parts are concatenated with no separator. For example, year Y with month 05 and day
            // 03 gives Y followed by "43".
            currentDate = "" + Integer.parseInt(parts[0]) + (Integer.parseInt(parts[1]) - 1) + Integer.parseInt(parts[2]);
        }

        // Launches only once the calendar has loaded and a day is selected.
        if (!TextUtils.isEmpty(calendarDate) && !TextUtils.isEmpty(currentDate)) {
            SelectDatesActivity.launch(this, calendarDate, currentDate);
        }
    }

    private void scrollListTo(int index) {
        hlv.scrollToPosition(index);
    }

    /**
     * Clears every key in the file, so the guide shows again on the next init.
     */
    public void clearRemembered() {
        SharedPreferences sharedPreferences = getSharedPreferences("rememberState", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The extra keys here must match the ones getIntentData reads.
     */
    public static void start(Context context, String title, String hid, String dmid, String did) {
        Intent intent = new Intent(context, DoctorSchedulingActivity.class);

        intent.putExtra("hid", hid);
        intent.putExtra("dmid", dmid);
        intent.putExtra("did", did);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void bindCalendar(CalendarBean calendar) {
        // The first entry of Utils.getDateList(1) is taken as today and compared against the
        // schedule's first date.
        List<String> str = Utils.getDateList(1);
        String todays = str.get(0);
        // The adapter and its list are created once. Later calls only notify, so the day strip
        // keeps the list it was built with.
        if (calAdapter == null) {
            List<CalendarBean.DataEntity> data = calendar.getData();

            // prepend today when the schedule does not start with it
            if (data.isEmpty() || !todays.equals(data.get(0).getDate())) {
                CalendarBean.DataEntity today = new CalendarBean.DataEntity();
                today.setDate(todays);
                today.setWeek(Utils.getWeek(todays));
                today.setCan(-1);
                // Inserting at index 0 makes today position 0 in both the strip and, through the
                // size read below, the page count.
                data.add(0, today);
            }

            calAdapter = new LeyiCalAdapter(this, data, calendar.getSign());
            hlv.setAdapter(calAdapter);

        } else {
            calAdapter.notifyDataSetChanged();
        }
        // Strip taps only move the pager; the page listener below does the rest.
        LeyiCalAdapter.OnItemClick itemClick = new LeyiCalAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                setPage(position);
            }
        };
        calAdapter.setOnItemClickListener(itemClick);

        // The pages are rebuilt on each bind, replacing the previous dayViews and pager adapter.
        dayViews = new ArrayList<>();
        List<View> views = new ArrayList<>();

        int count = calendar.getData().size();
        for (int i = 0; i < count; i++) {
            int p = calAdapter.getSelectedPosition();
            selectedDay = calAdapter.getItem(p);
            currentListView = new DrListView(this, this.departmentId, this.hospitalId, this.doctorId, selectedDay.getDate());
            dayViews.add(currentListView);
            views.add(currentListView.getView());
        }
        pagerAdapter = new LeyiMyPagerAdapter(views);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page selection is the single path that syncs the strip selection, scrolls the
                // strip into view and reloads the title and doctors.
                calAdapter.setSelectedPosition(position);
                currentPageIndex = position;
                scrollListTo(currentPageIndex);
                updateDateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fills in the title and the first page's doctors for the initially selected position.
        updateDateTitle();
    }

    /**
     * ViewPager fires onPageSelected only when the position actually changes.
     */
    private void setPage(int position) {
        pager.setCurrentItem(position);
    }

}
