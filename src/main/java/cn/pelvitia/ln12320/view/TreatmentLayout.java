/*
 * Builds one row per entry of TreatmentInitData: each row is inflated from a row layout and given
 * its title, description and an icon chosen by number, and tapping it opens an Activity named by
 * the entry. The view hides itself when the data is null or empty.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.pageinitdata.TreatmentInitData;

/**
 * 就诊状态页面数据填入view
 */
public class TreatmentLayout extends LinearLayout{

    private Context context;
    private View itemView;
    /**
     * Maps an entry's icon code, 1 to 5, to a drawable resource.
     */
    private SparseArray<Integer> iconMap = new SparseArray<>();

    private void initIcons() {
        // context is stored here so that setData can inflate rows with it.
        context = getContext();
        iconMap.put(1, R.drawable.icon_home_gua);
        iconMap.put(2, R.drawable.icon_treatment_que);
        iconMap.put(3, R.drawable.icon_treatment_check);
        iconMap.put(4, R.drawable.icon_treatment_paying);
        iconMap.put(5, R.drawable.icon_treatment_paylist);
    }

    public TreatmentLayout(Context context) {
        super(context);
        initIcons();
    }

    public TreatmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcons();
    }

    public TreatmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcons();
    }


    /**
     * Rows are appended to any already present, and the view is shown when there is at least one
     * entry.
     */
    public void setData(TreatmentInitData content) {
        if (null != content && null != content.getData() && content.getData().size() != 0) {
            setVisibility(VISIBLE);
            for (final TreatmentInitData.DataEntity entity : content.getData()) {
                View itemView = View.inflate(context,R.layout.item_treatment,null);
                TextView itemTitle = (TextView) itemView.findViewById(R.id.title);
                TextView itemDesc = (TextView) itemView.findViewById(R.id.desc);
                View driver = itemView.findViewById(R.id.driver);
                View line = itemView.findViewById(R.id.line);
                ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
                itemTitle.setText(entity.getTitle());
                itemDesc.setText(entity.getDesc());
                // The entry's icon number picks the drawable; for example, 3 gives
                // icon_treatment_check.
                icon.setImageResource(iconMap.get(entity.getIcon()));

                // isDriver chooses between the two separators: either driver is shown and line
                // hidden, or the reverse.
                driver.setVisibility(entity.isDriver()?View.VISIBLE:View.GONE);
                line.setVisibility(entity.isDriver()?View.GONE:View.VISIBLE);

                // 点击后按名称打开对应的Activity
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getActivity() must name a class in the cn.pelvitia.ln12320.activity
                            // package. An unknown name only prints a stack trace and nothing
                            // opens.
                            getContext().startActivity(new Intent(getContext(), Class.forName("cn.pelvitia.ln12320.activity."+entity.getActivity())));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                addView(itemView);
            }
        } else {
            setVisibility(GONE);
        }

    }


}
