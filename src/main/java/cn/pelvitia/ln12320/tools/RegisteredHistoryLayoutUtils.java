/*
 * Appends the rows of one registration record into a caller's LinearLayout: a hospital row with a
 * server-colored status, plain title/message rows, and a fee row with action buttons. The button
 * row is built in code as a horizontal LinearLayout. Its fee text takes the leftover width and its
 * buttons follow on the right. Each button is wired to a listener passed in by the caller, except
 * the evaluate button, which opens DoctorEvaluateActivity itself. All rows go through add, which
 * appends a divider after the row when hasLine is true.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.DoctorEvaluateActivity;
import cn.pelvitia.ln12320.bean.RegisterHistoryBean;

/**
 * 挂号记录每一项的动态布局。hasLine 为 true 时行下再加一条分隔线
 */
public class RegisteredHistoryLayoutUtils {
    private Context context;
    private LayoutInflater inflater;

    public RegisteredHistoryLayoutUtils(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 医院名称和服务端给出的状态文字（带颜色）
     */
    public void addHospitalItem(LinearLayout contentLl, boolean hasLine, RegisterHistoryBean.DataEntity entity,
                                String hospital, String status, String paystatus) {
        View view = inflater.inflate(R.layout.title_msg_layout, null);
        ButterKnife.<TextView>findById(view, R.id.tvLayoutTitle).setText(hospital);
        TextView statusTv = ButterKnife.findById(view, R.id.tvLayoutMsg);
        // The status column shows only the entity's statusText; when that text is empty the
        // message view keeps its layout default. The color is applied only together with a
        // non-empty text.
        if (!TextUtils.isEmpty(entity.getStatusText())) {
            statusTv.setText(entity.getStatusText());
            if (!TextUtils.isEmpty(entity.getStatusColor())) {
                // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything else.
                statusTv.setTextColor(Color.parseColor(entity.getStatusColor()));
            }
        }
        add(contentLl, view, hasLine);
    }

    public void addHistoryItem(LinearLayout contentLl, boolean hasLine, String title, String msg) {
        View view = inflater.inflate(R.layout.graytitle_blackmsg_layout, null);
        ButterKnife.<TextView>findById(view, R.id.tvLayoutTitle).setText(title);
        ButterKnife.<TextView>findById(view, R.id.tvLayoutMsg).setText(msg);
        add(contentLl, view, hasLine);
    }

    /**
     * 金额和操作按钮。按钮按服务端标记显示：退费、支付，cancelButton 为 1 时取消、为 2 时删除，
     * commentButton 为 1 时评价（就诊结束后进入医生评价，带挂号记录 id）。
     * 与详情页一致，状态 8 且支付状态 2 或 4 时不显示金额。
     */
    public void addButtonItem(LinearLayout contentLl, boolean hasLine,
                              View.OnClickListener refundListener, View.OnClickListener payListener,
                              View.OnClickListener cancelListener, View.OnClickListener deleteListener,
                              final RegisterHistoryBean.DataEntity entity, int cancelButton,
                              String feeLabel, String fee, String status, String paystatus) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DensityUtils.dip2px(context, 8);
        row.setPadding(padding, padding, padding, padding);

        TextView feeTv = new TextView(context);
        // Example: status "8" with paystatus "2" or "4" hides the fee. Status "8" with paystatus
        // "3", or any other status, shows it.
        boolean hideFee = "8".equals(status) && ("2".equals(paystatus) || "4".equals(paystatus));
        if (!hideFee) {
            feeTv.setText(feeLabel + " ¥" + StringUtils.nullToEmpty(fee));
            feeTv.setTextColor(context.getResources().getColor(R.color.word_orange_color));
        }
        // The fee view is added even when it is empty, and its weight 1 with width 0 makes it fill
        // the free space, so the buttons stay pushed to the right.
        row.addView(feeTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        if (entity.getRefundButton() == 1) {
            addButton(row, entity.getRefundButtonText(), refundListener);
        }
        // cancelButton comes from the caller, not the entity. Values 1 and 2 both use the entity's
        // cancel button text but route to different listeners, and any other value adds no button.
        if (cancelButton == 1) {
            addButton(row, entity.getCancelButtonText(), cancelListener);
        } else if (cancelButton == 2) {
            addButton(row, entity.getCancelButtonText(), deleteListener);
        }
        if (entity.getPayButton() == 1) {
            addButton(row, entity.getPayButtonText(), payListener);
        }
        if (entity.getCommentButton() == 1) {
            addButton(row, "评价", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the record id to DoctorEvaluateActivity.launch with this helper's
                    // context.
                    DoctorEvaluateActivity.launch(context, entity.getId());
                }
            });
        }
        add(contentLl, row, hasLine);
    }

    private void addButton(LinearLayout row, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int padding = DensityUtils.dip2px(context, 6);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        button.setBackgroundResource(R.drawable.btn_click);
        button.setTextColor(context.getResources().getColor(R.color.white_color));
        button.setText(text);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A left margin equal to the vertical padding separates each button from the view before
        // it. Buttons appear left to right as refund, cancel or delete, pay, evaluate.
        params.leftMargin = padding;
        row.addView(button, params);
    }

    private void add(LinearLayout contentLl, View view, boolean hasLine) {
        contentLl.addView(view);
        if (hasLine) {
            contentLl.addView(inflater.inflate(R.layout.leyi_line, contentLl, false));
        }
    }
}
