/*
 * Builds a BaseActivity whose layout holds a MultiStateView and checks that exactly one state is
 * visible at a time. The layout's own children become the content state. showGetDataFail shows the
 * error state, and clicking it switches to loading and calls handlerGetDataFail once.
 */
package cn.pelvitia.ln12320.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MultiStateViewTest {

    public static class RetryActivity extends BaseActivity {
        /**
         * Counts calls to handlerGetDataFail, which the click on the error view reaches.
         */
        int reloads;

        @Override
        public int getLayoutId() {
            // This layout holds the multiStateView id and the qr_show_iv view that the first test
            // looks for.
            return R.layout.activity_qr_child_card_details;
        }

        @Override
        public void getIntentData(Intent intent) {
        }

        @Override
        public void init() {
        }

        @Override
        protected void handlerGetDataFail() {
            reloads++;
        }
    }

    /**
     * Walks every state from VIEW_STATE_CONTENT to VIEW_STATE_LOADING, so those two constants must
     * bound a consecutive range. Only the chosen state may be VISIBLE, and every other must be
     * GONE.
     */
    private static void assertShows(MultiStateView view, int state) {
        for (int s = MultiStateView.VIEW_STATE_CONTENT; s <= MultiStateView.VIEW_STATE_LOADING; s++) {
            assertEquals("state " + s, s == state ? View.VISIBLE : View.GONE, view.getView(s).getVisibility());
        }
    }

    @Test
    public void onlyTheChosenStateShowsAndTheLayoutChildIsTheContent() {
        RetryActivity activity = Robolectric.buildActivity(RetryActivity.class).setup().get();
        MultiStateView view = (MultiStateView) activity.findViewById(R.id.multiStateView);

        assertShows(view, MultiStateView.VIEW_STATE_CONTENT);
        // qr_show_iv is found under the content state, so the child from the layout became the
        // content.
        assertTrue(view.getView(MultiStateView.VIEW_STATE_CONTENT).findViewById(R.id.qr_show_iv) != null);
        view.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        assertShows(view, MultiStateView.VIEW_STATE_EMPTY);
        // The tips view is found under the empty-state view.
        assertTrue(view.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips) != null);
    }

    @Test
    public void failedLoadShowsErrorAndATapRetriesWithLoading() {
        RetryActivity activity = Robolectric.buildActivity(RetryActivity.class).setup().get();
        MultiStateView view = (MultiStateView) activity.findViewById(R.id.multiStateView);

        activity.showGetDataFail(view);
        assertShows(view, MultiStateView.VIEW_STATE_ERROR);
        // Showing the error alone does not reload; only the click does.
        assertEquals(0, activity.reloads);

        view.getView(MultiStateView.VIEW_STATE_ERROR).performClick();
        assertShows(view, MultiStateView.VIEW_STATE_LOADING);
        assertEquals(1, activity.reloads);
    }
}
