/*
 * Builds the rows of a check-list detail screen at runtime by inflating item layouts and appending
 * them to a LinearLayout the caller supplies. Two-column name/value rows come either striped by
 * index or always white, and result rows carry four text fields. Every row takes its texts from a
 * varargs array and leaves the layout's own text when too few values arrive. Colours are read from
 * resources through the Context held since construction.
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
public class CheckListDetailLayoutUtils {

    /**
     * Created once from the constructor's context and reused for every inflated row.
     */
    private LayoutInflater inflater;
    private Context        context;

    public CheckListDetailLayoutUtils(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 初始化布局
     */
    public void addAlternatingDetailRow(final LinearLayout contentLl, int index, final String... titles) {
        // Inflated with a null parent, so layout_ attributes on the item's root are not applied
        // from contentLl; the view is attached afterwards by addView.
        View contentView = this.inflater.inflate(R.layout.item_checklist_detail, null);
        TextView contentName = ButterKnife.findById(contentView, R.id.tv_name);
        TextView contentValue = ButterKnife.findById(contentView, R.id.tv_value);

        // Even indexes get the default colour and odd ones white, giving stripes: rows 0 and 2
        // default, rows 1 and 3 white; a negative odd index gives -1 and also turns white.
        if (index % 2 == 0) {
            setDefaultBackground(contentName);
            setDefaultBackground(contentValue);
        } else {
            setWhiteBackground(contentName);
            setWhiteBackground(contentValue);
        }

        // With null or fewer than two titles the texts stay unset; values past the second are
        // ignored.
        if ((titles != null) && (titles.length >= 2)) {
            contentName.setText(titles[0]);
            contentValue.setText(titles[1]);
        }
        contentLl.addView(contentView);
    }

    /**
     * 初始化布局 背景白色
     */
    public void addDetailRow(final LinearLayout contentLl, final String... titles) {
        View contentView = this.inflater.inflate(R.layout.item_checklist_detail, null);
        TextView contentName = ButterKnife.findById(contentView, R.id.tv_name);
        TextView contentValue = ButterKnife.findById(contentView, R.id.tv_value);

        setWhiteBackground(contentName);
        setWhiteBackground(contentValue);
        if ((titles != null) && (titles.length >= 2)) {
            contentName.setText(titles[0]);
            contentValue.setText(titles[1]);
        }
        contentLl.addView(contentView);
    }

    /**
     * 设置白色背景颜色
     */
    public void setWhiteBackground(TextView tv) {
        // Resolves the colour resource on each call rather than caching it.
        tv.setBackgroundColor(this.context.getResources().getColor(R.color.white_color));
    }

    /**
     * 设置defalut背景颜色
     */
    public void setDefaultBackground(TextView tv) {
        tv.setBackgroundColor(this.context.getResources().getColor(R.color.default_bg_color));
    }

    /**
     * Appends one result row with four text fields, all on the default background colour.
     */
    public void addResultRow(final LinearLayout contentLl, final String... titles) {
        View contentView = this.inflater.inflate(R.layout.item_checkdetail_result3, null);
        TextView tv_complaint = ButterKnife.findById(contentView, R.id.tv_complaint);
        TextView tv_diagnosis = ButterKnife.findById(contentView, R.id.tv_diagnosis);
        TextView tv_seen = ButterKnife.findById(contentView, R.id.tv_seen);
        TextView tv_content = ButterKnife.findById(contentView, R.id.tv_content);

        setDefaultBackground(tv_complaint);
        setDefaultBackground(tv_diagnosis);
        setDefaultBackground(tv_seen);
        setDefaultBackground(tv_content);

        // All four fields are filled only when at least four titles are passed; otherwise every
        // field keeps the layout's text.
        if ((titles != null) && (titles.length >= 4)) {
            tv_complaint.setText(titles[0]);
            tv_diagnosis.setText(titles[1]);
            tv_seen.setText(titles[2]);
            tv_content.setText(titles[3]);
        }

        contentLl.addView(contentView);

    }
}
