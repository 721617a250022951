/*
 * Looks up the title text, the right-hand button and the day picker from the given source, casts
 * each to the field type SelectDatesActivity declares, and stores it on the target. The right
 * button's click is forwarded to the activity's close method. reset later nulls the same three
 * fields.
 */
package cn.pelvitia.ln12320.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

import com.andexert.calendarlistview.library.DayPickerView;

public class SelectDatesActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SelectDatesActivity target, Object source) {

        View tvMainTitle = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
        target.tvMainTitle = (TextView) tvMainTitle;
        // The quoted text only describes this binding; the listener below calls close, which
        // finishes the activity.
        View btnRight = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'close'");
        target.btnRight = (TextView) btnRight;
        btnRight.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View doClickAction) {
                        target.close();
                    }
                });
        View pickerView = finder.findRequiredView(source, R.id.pickerView, "field 'dayPickerView'");
        target.dayPickerView = (DayPickerView) pickerView;
    }

    /**
     * Only the field references are cleared; the click listener stays attached to the button view.
     */
    public static void reset(SelectDatesActivity target) {
        target.tvMainTitle = null;
        target.btnRight = null;
        target.dayPickerView = null;
    }
}
