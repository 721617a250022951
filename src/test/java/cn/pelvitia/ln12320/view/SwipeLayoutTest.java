/*
 * Fills a ListView in a plain activity with three rows through VideoRecordAdapter and finds each
 * row as a SwipeLayout child. The swipe and tap helpers from DoctorPlayRecordActivityTest drive
 * the rows. The main looper is idled after each change so the list lays its rows out again before
 * they are read. One test covers swipes that open and shut rows. The other follows the adapter's
 * selected ids through select-all, taps and leaving edit mode.
 */
package cn.pelvitia.ln12320.view;

import static cn.pelvitia.ln12320.activity.DoctorPlayRecordActivityTest.swipe;
import static cn.pelvitia.ln12320.activity.DoctorPlayRecordActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.VideoRecordAdapter;
import cn.pelvitia.ln12320.bean.WatchHistroyBean;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rows of the watch history: swiping them open and shut, and picking them in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutTest {

    private ListView list;
    private VideoRecordAdapter adapter;

    @Before
    public void showRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new ListView(activity);
        activity.setContentView(list);
        // Arrays.asList alone gives a fixed-size list, while the ArrayList copy can grow and
        // shrink.
        List<WatchHistroyBean.DataEntity> rows = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"lid\":\"a\",\"lTitle\":\"A\",\"lOpenStatus\":\"2\",\"lWatchType\":\"01:00\"},"
                        + "{\"lid\":\"b\",\"lTitle\":\"B\",\"lOpenStatus\":\"2\",\"lWatchType\":\"已看完\"},"
                        + "{\"lid\":\"c\",\"lTitle\":\"C\",\"lOpenStatus\":\"0\",\"lWatchType\":\"\"}]",
                WatchHistroyBean.DataEntity[].class)));
        adapter = new VideoRecordAdapter(activity, rows);
        list.setAdapter(adapter);
        layout();
    }

    /** Lets the window lay the rows out, as it does after each change. */
    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Child index matches adapter position only while the first row is the first visible child, as
     * it is here.
     */
    private SwipeLayout row(int position) {
        return (SwipeLayout) list.getChildAt(position);
    }

    @Test
    public void aLeftStrokeOpensARowARightOneShutsItAndOpeningAnotherShutsTheOpenOne() {
        // A leftward stroke of half the row width opens the row. The child at index 1 then sits at
        // minus the delete menu's width.
        swipe(row(0), -row(0).getWidth() / 2);
        assertEquals(SwipeLayout.State.OPEN, row(0).getState());
        int menuWidth = row(0).findViewById(R.id.tv_delete).getWidth();
        assertEquals(-menuWidth, row(0).getChildAt(1).getLeft());

        swipe(row(1), -row(1).getWidth() / 2);
        assertEquals(SwipeLayout.State.OPEN, row(1).getState());
        // Opening row 1 shuts row 0 and moves its child back to left 0.
        assertEquals(SwipeLayout.State.CLOSE, row(0).getState());
        assertEquals(0, row(0).getChildAt(1).getLeft());

        // A rightward stroke of half the width shuts the row.
        swipe(row(1), row(1).getWidth() / 2);
        assertEquals(SwipeLayout.State.CLOSE, row(1).getState());
    }

    @Test
    public void afterSelectAllTappingARowDropsOnlyItAndLeavingEditModeDropsTheRest() {
        adapter.setSelectMode(true);
        adapter.setSelectAll(true);
        adapter.notifyDataSetChanged();
        layout();
        // Select-all lists the ids in row order.
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getSelectedIds());

        // In edit mode, a tap on row 1 removes b. A second tap appends b at the end, so the list
        // follows tap order, not row order.
        tap(row(1));
        layout();
        assertEquals(Arrays.asList("a", "c"), adapter.getSelectedIds());
        tap(row(1));
        layout();
        assertEquals(Arrays.asList("a", "c", "b"), adapter.getSelectedIds());

        // Leaving edit mode empties the selection and, after the next layout, hides each row's
        // select mark.
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        layout();
        assertEquals(Arrays.asList(), adapter.getSelectedIds());
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_select).getVisibility());
    }
}
