/*
 * Tests the doctor scheduling screen as opened for a department. Each test waits until the page
 * the pager shows lists one doctor, then expands that doctor's slots, follows him, opens his
 * detail, moves the day through the strip and the date picker, and checks the booking intent that
 * a free slot starts. shownList advances the pager's scroll by hand and returns the list on the
 * settled page. row asks the adapter for a newly built row on every call, and lists combines the
 * two into the wait condition. dayCell walks the picker's month views to the cell for a given
 * date.
 */
package cn.pelvitia.ln12320.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.StandIn;

import com.andexert.calendarlistview.library.DayPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DoctorSchedulingActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** The screen as a department's row opens it (start's extras): for the department, no doctor chosen. */
    static ActivityController<DoctorSchedulingActivity> openDepartment(String title, String hid, String dmid) {
        Intent intent = new Intent(StandIn.context(), DoctorSchedulingActivity.class)
                .putExtra("hid", hid).putExtra("dmid", dmid).putExtra("did", "").putExtra("title", title);
        // setup drives the activity through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(DoctorSchedulingActivity.class, intent).setup();
    }

    /** The doctor list of the page the pager shows. */
    static ListView shownList(ActivityController<DoctorSchedulingActivity> screen) {
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.pager);
        // the frames that draw the pager's smooth scroll to the chosen day (nothing draws here)
        for (int frame = 0; frame < 50; frame++) {
            pager.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Pager children are not assumed to be in page order, so the shown page is found by
        // position: the child whose left edge equals the settled scrollX. If the scroll has not
        // settled on a page boundary, no child matches and the helper fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ListView) pager.getChildAt(i).findViewById(R.id.lv);
            }
        }
        throw new AssertionError("no page shown");
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a new row on every call, so each
        // read reflects the adapter's current data. That is why the tests call row again after
        // each change instead of keeping one view.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static boolean lists(ActivityController<DoctorSchedulingActivity> screen, String doctor) {
        ListView list = shownList(screen);
        // The check passes only for exactly one doctor with a matching name, so a page that is
        // still empty or shows another day keeps the wait going.
        return list.getAdapter() != null && list.getAdapter().getCount() == 1 && text(row(list, 0), R.id.tvName).equals(doctor);
    }

    @Test
    public void listsTheDayDoctorsShowsAFreeSlotAndTheDoctorsDetailAndFollowsHim() throws Exception {
        standIn.login("13800000005", "王五");
        ActivityController<DoctorSchedulingActivity> screen = openDepartment("心血管内科", "h1001", "d1002");
        StandIn.idleUntil(() -> lists(screen, "李秀梅"));
        ListView list = shownList(screen);
        assertEquals("有号", text(row(list, 0), R.id.tvTktLeft));
        assertEquals("加关注", text(row(list, 0), R.id.id_guanzhu));

        // Clicking the row root expands its slots; the wait rebuilds the row until its slot
        // container holds one child.
        row(list, 0).findViewById(R.id.root).performClick();
        StandIn.idleUntil(() -> ((ViewGroup) row(list, 0).findViewById(R.id.list)).getChildCount() == 1);
        View slot = ((ViewGroup) row(list, 0).findViewById(R.id.list)).getChildAt(0);
        assertEquals("上午 08:00-11:30", text(slot, R.id.id_time));
        assertEquals("25", text(slot, R.id.id_can));

        row(list, 0).findViewById(R.id.guanzhuLl).performClick();
        // The follow label changes only once the request answers, so the wait polls a rebuilt row.
        StandIn.idleUntil(() -> text(row(list, 0), R.id.id_guanzhu).equals("已关注"));

        row(list, 0).findViewById(R.id.id_jianjie).performClick();
        ActivityController<DoctorDetailActivity> detail =
                Robolectric.buildActivity(DoctorDetailActivity.class, StandIn.nextStartedActivity()).setup();
        View shown = detail.get().findViewById(R.id.multiStateView);
        StandIn.idleUntil(() -> text(shown, R.id.tv_docName).equals("李秀梅"));
        assertEquals("沈阳市第一人民医院", text(shown, R.id.tv_docHospital));
        assertEquals("心血管内科", text(shown, R.id.id_dep));
        assertEquals("心律失常、心力衰竭", text(shown, R.id.id_expert));
        // The detail screen loads follow state on its own and shows the follow just made; the
        // click there then unfollows.
        StandIn.idleUntil(() -> text(detail.get().findViewById(R.id.guanzhuLl), R.id.id_guanzhu).equals("已关注"));
        detail.get().findViewById(R.id.guanzhuLl).performClick();
        StandIn.idleUntil(() -> text(detail.get().findViewById(R.id.guanzhuLl), R.id.id_guanzhu).equals("加关注"));
    }

    @Test
    public void daysStripAndPickedDateMoveTheScheduleAndAFreeSlotOpensTheBooking() {
        // No one is logged in for this test.
        ActivityController<DoctorSchedulingActivity> screen = openDepartment("心血管内科", "h1001", "d1002");
        ViewGroup content = (ViewGroup) screen.get().findViewById(android.R.id.content);
        View remember = content.findViewById(R.id.remState);
        // Clicking the remember view and then its parent's second child dismisses the hint. The
        // extra opening at the end checks that the hint stays gone for later screens.
        remember.performClick();
        ((ViewGroup) remember.getParent()).getChildAt(1).performClick();
        assertNull(content.findViewById(R.id.remState));

        RecyclerView days = (RecyclerView) screen.get().findViewById(R.id.hlv);
        // Seven days are offered, and position 1 is the day after today, as the header check below
        // shows.
        StandIn.idleUntil(() -> days.getAdapter() != null && days.getChildCount() > 1);
        assertEquals(7, days.getAdapter().getItemCount());
        days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content).performClick();
        StandIn.idleUntil(() -> lists(screen, "王建国"));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The header gives the year, then the month and day padded to two digits, and is compared
        // with the text before its first space.
        assertEquals(tomorrow.getYear() + "年" + String.format("%02d月%02d日", tomorrow.getMonthValue(), tomorrow.getDayOfMonth()),
                text(screen.get().findViewById(R.id.content), R.id.tvTime).split(" ")[0]);

        screen.get().findViewById(R.id.btnRight).performClick();
        ActivityController<SelectDatesActivity> dates =
                Robolectric.buildActivity(SelectDatesActivity.class, StandIn.nextStartedActivity()).setup();
        // The schedule screen is paused and stopped while the picker covers it. No result is
        // handed back here, so the pager reaching item 3 after the restart is what shows the day
        // picked three days out was taken up.
        screen.pause().stop();
        LocalDate picked = LocalDate.now().plusDays(3);
        dayCell((DayPickerView) dates.get().findViewById(R.id.pickerView), picked).performClick();
        assertEquals(true, dates.get().isFinishing());
        screen.restart().start().resume();
        StandIn.idleUntil(() -> lists(screen, "王建国") && ((ViewPager) screen.get().findViewById(R.id.pager)).getCurrentItem() == 3);

        ListView list = shownList(screen);
        // Expanding the row and clicking its one slot starts the booking screen.
        row(list, 0).findViewById(R.id.root).performClick();
        StandIn.idleUntil(() -> ((ViewGroup) row(list, 0).findViewById(R.id.list)).getChildCount() == 1);
        ((ViewGroup) row(list, 0).findViewById(R.id.list)).getChildAt(0).performClick();
        Intent booking = StandIn.nextStartedActivity();
        assertEquals(RegisteredActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("t100102", booking.getStringExtra("tpid"));
        assertEquals("h1001", booking.getStringExtra("hid"));
        assertEquals("dr1001", booking.getStringExtra("did"));
        // The date extra uses LocalDate's ISO form, year-month-day.
        assertEquals(picked.toString(), booking.getStringExtra("date"));

        ActivityController<DoctorSchedulingActivity> again = openDepartment("心血管内科", "h1001", "d1002");
        // A fresh opening no longer shows the hint dismissed earlier.
        assertNull(again.get().findViewById(android.R.id.content).findViewById(R.id.remState));
    }

    /** The picker's tappable cell of a date. */
    private static View dayCell(DayPickerView picker, LocalDate date) {
        // Each month view is built anew from the adapter. Its first child is a header of the year
        // and the unpadded month, unlike the padded schedule header, and rows of weeks follow from
        // child 1.
        for (int m = 0; m < picker.getAdapter().getCount(); m++) {
            ViewGroup month = (ViewGroup) picker.getAdapter().getView(m, null, picker);
            if (!((TextView) month.getChildAt(0)).getText().toString().equals(date.getYear() + "年" + date.getMonthValue() + "月")) {
                continue;
            }
            for (int w = 1; w < month.getChildCount(); w++) {
                ViewGroup week = (ViewGroup) month.getChildAt(w);
                for (int d = 0; d < week.getChildCount(); d++) {
                    View cell = week.getChildAt(d);
                    // A cell matches by its unpadded day number, and only TextView cells are
                    // considered.
                    if (cell instanceof TextView && ((TextView) cell).getText().toString().equals(String.valueOf(date.getDayOfMonth()))) {
                        assertNotNull(cell);
                        return cell;
                    }
                }
            }
        }
        // This is reached when no month header matches the date or that month has no cell for the
        // day.
        throw new AssertionError("no cell for " + date);
    }
}
