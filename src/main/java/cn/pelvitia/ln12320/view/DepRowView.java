/*
 * A LinearLayout that turns a department's childValues JSON array into one clickable row per
 * entry, and nests itself to expand sub-departments. bindData parses the array, inflates a row for
 * each element and tags that row with a bean built from the element. Rows whose element has a
 * non-empty values field keep their arrow, and a click toggles a nested DepRowView inside the row.
 * Other rows open the doctor scheduling screen. Row text color comes from a color resource id set
 * before binding.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.DoctorSchedulingActivity;
import cn.pelvitia.ln12320.bean.DepartMentBean;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示科室
 *
 */

public class DepRowView extends LinearLayout implements View.OnClickListener {
    private Context context;
    public DepRowView(Context context) {
        this(context, null);
    }

    public DepRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        this.setOnClickListener(this);
    }
    private void reset() {
    }


    /**
     * view 数据值到页面
     *
     * @param
     */
    public void bindData(final DepartMentBean depData) {
        // Null or empty childValues hides the whole view and returns before removeAllViews, so
        // earlier rows stay in place.
        if (TextUtils.isEmpty(depData.getChildValues())) {
            this.setVisibility(GONE);
            return;
        }
        L.logDefaultError("content ===" + depData.getChildValues());
        JSONArray values = null;
        // On invalid JSON the trace is printed and values stays null, so old rows are removed and
        // no new ones are added.
        try {
            values = new JSONArray(depData.getChildValues());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        removeAllViews();
        if (values != null) {
            for (int i = 0; i < values.length(); i++) {
                final View view = View.inflate(context, R.layout.item_dm_child, null);
                ImageView viewById = (ImageView) view.findViewById(R.id.iv_arrow);
                TextView viewById1 = (TextView) view.findViewById(R.id.tv);
                // textColor holds a color resource id and is read at bind time; nested rows are
                // bound after setting the orange one.
                viewById1.setTextColor(getResources().getColor(textColor));

                try {
                    JSONObject jsonObject = values.getJSONObject(i);
                    // Gson builds the bean from the element's text; the JSONObject is only used to
                    // check for the values key.
                    final DepartMentBean departmentBean = GsonUtil.fromJson(values.getString(i),DepartMentBean.class);
                    String values1 = "";
                    if(jsonObject.has("values")){
                        values1 = JSONUtils.optString(values.getString(i), "values", "");
                    }
                    L.logDefaultTrace(values1);
                    if (TextUtils.isEmpty(values1)) {
                        //这种类型不显示箭头
                        viewById.setVisibility(GONE);
                        view.setTag(departmentBean);
                    } else {
                        // Storing the nested array string as childValues is what makes the click
                        // handler treat this row as expandable.
                        departmentBean.setChildValues(values1);
                        view.setTag(departmentBean);


                    }
                    viewById1.setText(departmentBean.getDName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expand state lives in the tag bean. isShow flips on each click: the
                        // first click binds the nested view and the second removes its rows.
                        final DepartMentBean tag = (DepartMentBean) view.getTag();
                        if (!TextUtils.isEmpty(tag.getChildValues())) {
                            // The nested DepRowView is looked up inside this row's own inflated
                            // item_dm_child layout.
                            DepRowView viewById = (DepRowView)view.findViewById(R.id.id_depRow);

                            if (tag.isShow()) {
                                viewById.removeAllViews();
                            } else {
                                viewById.setTextColor(R.color.word_orange_color);
                                viewById.bindData(tag);
                            }

                            tag.setShow(!tag.isShow());
                        } else {
                            DoctorSchedulingActivity.start(getContext(),tag.getDName(),tag.getHid(),tag.getDmid(),"");


                        }
                    }
                });
            }
        }


    }

    private int textColor = R.color.word_black_color;

    public void setTextColor(int color) {
        textColor = color;
    }

    @Override
    public void onClick(View v) {
    }
}
