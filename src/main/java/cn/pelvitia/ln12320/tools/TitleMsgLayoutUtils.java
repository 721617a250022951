/*
 * Builds form-style rows in code. Each add method inflates one row layout, fills its text views
 * from the varargs strings and appends the row to the given LinearLayout; when isLine is set, it
 * appends a divider after the row. Some variants also attach a click listener, to the whole row or
 * to the message view. The inflater comes from the context given to the constructor.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.BaseApplication;
import cn.pelvitia.ln12320.R;

public class TitleMsgLayoutUtils {
    private Context context;
    private LayoutInflater inflater;

    //context是当前activity的context
    public TitleMsgLayoutUtils(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 添加标题－消息布局
     *
     * @param titleMsg        标题和消息
     */
    public void addTitleMsgLayout(LinearLayout isAddLinearView, boolean isLine, String... titleMsg) {
        // Inflating with a null root drops the layout_* attributes of the row's root, so addView
        // gives the row the LinearLayout's default params.
        View view = inflater.inflate(R.layout.graytitle_blackmsg_layout, null);
        TextView layoutTitle = (TextView) ButterKnife.findById(view, R.id.tvLayoutTitle);
        TextView layoutMsg = (TextView) ButterKnife.findById(view, R.id.tvLayoutMsg);

        // Texts are set only when at least two strings arrive; with fewer, both views keep the
        // layout's default text. Extra strings are ignored.
        if (titleMsg != null && titleMsg.length >= 2) {
            layoutTitle.setText(titleMsg[0]);
            layoutMsg.setText(titleMsg[1]);
        }
        isAddLinearView.addView(view);
        if (isLine) {
            // The divider is inflated against the container with attachToRoot false, which keeps
            // its XML layout params; it is then added explicitly after the row.
            isAddLinearView.addView(inflater.inflate(R.layout.leyi_line, isAddLinearView, false));
        }
    }

    //    消费记录型的title_layout
    public void addPayItemLayout(LinearLayout isAddLinearView, boolean isLine, String... titleMsg) {
        View view = inflater.inflate(R.layout.payitem_layout, null);
        TextView layoutName = (TextView) ButterKnife.findById(view, R.id.tvName);
//        序号
        TextView layoutNum = (TextView) ButterKnife.findById(view, R.id.tvNum);
        TextView layoutFee = (TextView) ButterKnife.findById(view, R.id.tvFee);

        // Needs three strings, in the order name, number, fee; with fewer, all three views stay
        // untouched.
        if (titleMsg != null && titleMsg.length >= 3) {
            layoutName.setText(titleMsg[0]);
            layoutNum.setText(titleMsg[1]);
            layoutFee.setText(titleMsg[2]);
        }
        isAddLinearView.addView(view);
        if (isLine) {
            isAddLinearView.addView(inflater.inflate(R.layout.leyi_line, isAddLinearView, false));
        }
    }


    //   可点击的title-msg布局
    public void addClickableTitleMsgLayout(LinearLayout isAddLinearView, boolean isLine, View.OnClickListener listener, String... titleMsg) {
        View view = inflater.inflate(R.layout.title_msg_layout, null);
        TextView layoutTitle = (TextView) ButterKnife.findById(view, R.id.tvLayoutTitle);
        TextView layoutMsg = (TextView) ButterKnife.findById(view, R.id.tvLayoutMsg);

        if (titleMsg != null && titleMsg.length >= 2) {
            layoutTitle.setText(titleMsg[0]);
            layoutMsg.setText(titleMsg[1]);
        }
        isAddLinearView.addView(view);
        if (isLine) {
            isAddLinearView.addView(inflater.inflate(R.layout.leyi_line, isAddLinearView, false));
        }

        if (listener != null) {
            // A non-null listener adds a right-arrow drawable at the end of the message text and
            // makes the whole row clickable. The drawable comes from the application's resources,
            // not from the stored context.
            layoutMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, BaseApplication.getInstance().getResources().getDrawable(R.drawable.btn_rightarrow), null);
            view.setOnClickListener(listener);
        }
    }

    //    title－button layout 的布局
    public void addTitleButtonLayout(LinearLayout isAddLinearView, boolean isLine, View.OnClickListener listener, String... titleMsg) {
        View view = inflater.inflate(R.layout.title_button_layout, null);
        TextView layoutTitle = (TextView) ButterKnife.findById(view, R.id.tvLayoutTitle);
        TextView layoutMsg = (TextView) ButterKnife.findById(view, R.id.tvLayoutMsg);

        if (titleMsg != null && titleMsg.length >= 2) {
            layoutTitle.setText(titleMsg[0]);
            layoutMsg.setText(titleMsg[1]);
        }
        isAddLinearView.addView(view);
        if (isLine) {
            isAddLinearView.addView(inflater.inflate(R.layout.leyi_line, isAddLinearView, false));
        }
        // Only the message view gets the listener, not the row, and this call runs even when
        // listener is null.
        layoutMsg.setOnClickListener(listener);
    }

    //title_maincolormsg_layout布局
    public void addTitleMainColorLayout(LinearLayout isAddLinearView, boolean isLine, View.OnClickListener listener, String... titleMsg) {
        View view = inflater.inflate(R.layout.title_maincolormsg_layout, null);
        TextView layoutTitle = (TextView) ButterKnife.findById(view, R.id.tvLayoutTitle);
        TextView layoutMsg = (TextView) ButterKnife.findById(view, R.id.tvLayoutMsg);

        if (titleMsg != null && titleMsg.length >= 2) {
            layoutTitle.setText(titleMsg[0]);
            layoutMsg.setText(titleMsg[1]);
        }
        isAddLinearView.addView(view);
        if (isLine) {
            isAddLinearView.addView(inflater.inflate(R.layout.leyi_line, isAddLinearView, false));
        }
        // Works like the clickable row, but without the arrow drawable.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }
}
