/*
 * Lists upcoming live sessions as rows with cover image, title, host, hospital, start time and a
 * count; tapping a row opens WaitNoticeActivity for that session's id.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.WaitNoticeActivity;
import cn.pelvitia.ln12320.bean.LiveBean;
import cn.pelvitia.ln12320.tools.GlideUtils;

import java.util.List;

public class WaitLiveLayout extends LinearLayout {

    public WaitLiveLayout(Context context) {
        this(context, null);
    }

    public WaitLiveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitLiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null or empty list hides the layout without clearing old rows; otherwise rows are rebuilt
     * from scratch in list order.
     */
    public void setLiveList(List<LiveBean.DataEntity> list) {
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        removeAllViews();
        setVisibility(VISIBLE);

        for (final LiveBean.DataEntity item : list) {
            View inflate = View.inflate(getContext(), R.layout.item_doctor_wait_header,null);
            final ImageView header = (ImageView) inflate.findViewById(R.id.iv_header_doctor);
            TextView tv_title = (TextView) inflate.findViewById(R.id.title);
            TextView tv_doctor = (TextView) inflate.findViewById(R.id.tv_doctor);
            TextView tv_hospital = (TextView) inflate.findViewById(R.id.tv_hospital);
            TextView tv_time = (TextView) inflate.findViewById(R.id.tv_time);
            TextView tv_jobs = (TextView) inflate.findViewById(R.id.tvJobs);
            // icon_doctor_live_empty is the placeholder shown in the header until the cover image
            // loads.
            GlideUtils.loadImageWithPlaceholder(getContext(), header, item.getLCoverImg(), R.drawable.icon_doctor_live_empty);
            tv_title.setText(item.getLTitle());
            tv_doctor.setText("主播:  " + item.getLName());
            tv_hospital.setText(item.getLHospital());
            tv_time.setText(item.getLStartTime());
            // String concatenation converts the value to text, so an int count is not taken by
            // setText(int) as a string-resource id.
            tv_jobs.setText("" + item.getLJobs());
            addView(inflate);

            // The listener covers the whole row, and item is final so each row's handler opens its
            // own session id.
            inflate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaitNoticeActivity.start(getContext(), item.getLid());
                }
            });
        }

    }

}
