/*
 * Shows a list of extra fees, one inflated row per entry reading "title: fee元", and hides itself
 * when there is nothing to show.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.RegisterSureBean;

import java.util.List;

/**
 * 附加费列表
 */
public class AdditionalfeeView extends LinearLayout {
    private Context context;
    private View view;

    public AdditionalfeeView(Context context) {
        super(context);
        initContext();
    }

    /**
     * Caches the view's own context, and every constructor calls this, so the field is set
     * whichever way the view is created.
     */
    private void initContext() {
        this.context = getContext();
    }





    /**
     * A null or empty list hides the view but leaves any rows already added, because the method
     * returns before removeAllViews. Otherwise old rows are cleared first, so repeated calls
     * replace rows rather than add to them. For example, a title "X" with fee 5 produces the row
     * text "X: 5元".
     */
    public void setFeeList(List<RegisterSureBean.DataBean.OtherFeeListBean> list) {
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }


        setVisibility(VISIBLE);
        removeAllViews();

        LayoutParams lt = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (RegisterSureBean.DataBean.OtherFeeListBean feeListBean : list) {
            View view = View.inflate(getContext(), R.layout.item_addition_fee_view, null);
            TextView tv= (TextView)view.findViewById(R.id.id_additional_fee_item_txt);
            tv.setText(feeListBean.getTitle() +": "+feeListBean.getFee()+ "元");
            addView(view);

        }
    }

    public AdditionalfeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext();
    }

    public AdditionalfeeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext();
    }
}
