/*
 * Appends check-list rows to a caller-supplied LinearLayout: name/value payment rows and
 * single-text title rows. Each can be followed by a separator line view, so the caller decides per
 * row whether a divider sits below it.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

/**
 * 检查单的详情页动态布局
 */
public class CheckListLayoutUtils {
    private LayoutInflater inflater;
    private Context        context;

    public CheckListLayoutUtils(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends a name/value row; titles[0] goes to the name and titles[1] to the value, and both
     * stay unset if fewer than two are given.
     */
    public void addPayRow(final LinearLayout contentLl, boolean hasLine, final String... titles) {
        View contentView = this.inflater.inflate(R.layout.item_paylist_layout, null);
        TextView contentName = ButterKnife.findById(contentView, R.id.tv_name);
        TextView contentValue = ButterKnife.findById(contentView, R.id.tv_value);
        if ((titles != null) && (titles.length >= 2)) {
            contentName.setText(titles[0]);
            contentValue.setText(titles[1]);
        }
        contentLl.addView(contentView);
        // The separator is inflated against contentLl with attachToRoot false, so it gets
        // LinearLayout layout params yet is added explicitly, after the row, placing it directly
        // below.
        if (hasLine) {
            contentLl.addView(this.inflater.inflate(R.layout.leyi_line, contentLl, false));
        }
    }

    public void addTitleRow(final LinearLayout contentLl, boolean hasLine, final String... titles) {
        // Only titles[0] is used; a null or empty array leaves the title text as the layout
        // defines it.
        View contentView = this.inflater.inflate(R.layout.title_checklist_layout, null);
        TextView contentName = ButterKnife.findById(contentView, R.id.tv_checkName);
        if ((titles != null) && (titles.length >= 1)) {
            contentName.setText(titles[0]);
        }
        contentLl.addView(contentView);
        if (hasLine) {
            contentLl.addView(this.inflater.inflate(R.layout.leyi_line, contentLl, false));
        }
    }
}
