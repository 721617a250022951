/*
 * Appends rows for a queue list entry into a caller's LinearLayout: a title row, a
 * title-and-message row, and a queue count row with a refresh button. Every row goes through add,
 * which appends a divider after it when hasLine is true. Rows therefore appear in the order the
 * methods are called.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.QueueListBean;

/**
 * 排队列表每一项的动态布局。hasLine 为 true 时行下再加一条分隔线
 */
public class QueueListLayoutUtils {
    private LayoutInflater inflater;

    /**
     * Implemented by the caller to reload the queue; the row only triggers it.
     */
    public interface IOnrefresh {
        void onRefresh();
    }

    public QueueListLayoutUtils(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addTitleItem(LinearLayout contentLl, boolean hasLine, String title) {
        View view = inflater.inflate(R.layout.title_checklist_layout, null);
        ButterKnife.<TextView>findById(view, R.id.tv_checkName).setText(title);
        add(contentLl, view, hasLine);
    }

    public void addPayItem(LinearLayout contentLl, boolean hasLine, String title, String msg) {
        View view = inflater.inflate(R.layout.title_msg_layout, null);
        ButterKnife.<TextView>findById(view, R.id.tvLayoutTitle).setText(title);
        ButterKnife.<TextView>findById(view, R.id.tvLayoutMsg).setText(msg);
        add(contentLl, view, hasLine);
    }

    /**
     * 排队人数和刷新按钮。点击后该项标记为刷新中并回调 onRefresh，刷新中不再响应点击
     */
    public void addBottomItem(LinearLayout contentLl, boolean hasLine, final QueueListBean.DataEntity.ListsEntity item,
                              final IOnrefresh onrefresh, String count, String label) {
        View view = inflater.inflate(R.layout.title_button_layout, null);
        ButterKnife.<TextView>findById(view, R.id.tvLayoutTitle).setText(label + ": " + StringUtils.nullToEmpty(count));
        TextView button = ButterKnife.findById(view, R.id.tvLayoutMsg);
        // The button text is chosen only when the row is built, so after a tap it keeps its old
        // text until the caller rebuilds the rows from the item.
        button.setText(item.isShowloading() ? "刷新中..." : "刷新");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading flag lives on the bean, not on the view, so it survives rebuilding
                // the row; while it is true every tap is ignored.
                if (item.isShowloading()) {
                    return;
                }
                item.setShowloading(true);
                if (onrefresh != null) {
                    onrefresh.onRefresh();
                }
            }
        });
        add(contentLl, view, hasLine);
    }

    private void add(LinearLayout contentLl, View view, boolean hasLine) {
        contentLl.addView(view);
        if (hasLine) {
            // Inflating with the container as parent but attachToRoot false gives the divider that
            // container's LayoutParams before addView adds it.
            contentLl.addView(inflater.inflate(R.layout.leyi_line, contentLl, false));
        }
    }
}
