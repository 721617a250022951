package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;

/**
 * 缴费列表每一项的动态布局。hasLine 为 true 时行下再加一条分隔线
 */
public class PayListLayoutUtils {
    private LayoutInflater inflater;

    public PayListLayoutUtils(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 科室名称标题
     */
    public void addTitle(LinearLayout contentLl, boolean hasLine, String title) {
        View view = inflater.inflate(R.layout.title_checklist_layout, null);
        ButterKnife.<TextView>findById(view, R.id.tv_checkName).setText(title);
        add(contentLl, view, hasLine);
    }

    public void addInfoRow(LinearLayout contentLl, boolean hasLine, String name, String value) {
        addTitleMsg(contentLl, R.layout.title_msg_layout, hasLine, name, value);
    }

    /**
     * 费用明细：类别和金额
     */
    public void addDetailRow(LinearLayout contentLl, boolean hasLine, String type, String amount) {
        View view = inflater.inflate(R.layout.item_paylist_layout, null);
        ButterKnife.<TextView>findById(view, R.id.tv_name).setText(type);
        ButterKnife.<TextView>findById(view, R.id.tv_value).setText(amount);
        add(contentLl, view, hasLine);
    }

    /**
     * 缴费状态和实付金额，金额用主题色
     */
    public void addStatusRow(LinearLayout contentLl, boolean hasLine, String status, String fee) {
        addTitleMsg(contentLl, R.layout.title_maincolormsg_layout, hasLine, status, fee);
    }

    /**
     * 合计金额和“立即缴费”按钮，listener 挂在按钮上
     */
    public void addPayButtonRow(LinearLayout contentLl, boolean hasLine, View.OnClickListener listener, String totalFee) {
        View view = inflater.inflate(R.layout.title_button_layout, null);
        ButterKnife.<TextView>findById(view, R.id.tvLayoutTitle).setText("合计: " + totalFee);
        TextView button = ButterKnife.findById(view, R.id.tvLayoutMsg);
        button.setText("立即缴费");
        button.setOnClickListener(listener);
        add(contentLl, view, hasLine);
    }

    private void addTitleMsg(LinearLayout contentLl, int layoutId, boolean hasLine, String title, String msg) {
        View view = inflater.inflate(layoutId, null);
        ButterKnife.<TextView>findById(view, R.id.tvLayoutTitle).setText(title);
        ButterKnife.<TextView>findById(view, R.id.tvLayoutMsg).setText(msg);
        add(contentLl, view, hasLine);
    }

    private void add(LinearLayout contentLl, View view, boolean hasLine) {
        contentLl.addView(view);
        if (hasLine) {
            contentLl.addView(inflater.inflate(R.layout.leyi_line, contentLl, false));
        }
    }
}
