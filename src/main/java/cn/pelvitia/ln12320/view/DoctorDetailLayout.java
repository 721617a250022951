/*
 * A LinearLayout that lists a doctor's bookable time slots as one inflated row per ticket, showing
 * the time text, date and available count. Each call to bindTickets clears the old rows, hides the
 * layout for a null list and shows a no-data row for an empty one. Each row opens the registration
 * screen with that ticket's id and date, plus the doctor id and pLid passed in.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.RegisteredActivity;
import cn.pelvitia.ln12320.bean.DoctorDetailBean;

import java.util.List;

/**
* 医生详情layout
*/

public class DoctorDetailLayout extends LinearLayout{
    public DoctorDetailLayout(Context context) {
        this(context, null);
    }

    public DoctorDetailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
       
    }
    public void bindTickets(List<DoctorDetailBean.DataEntity.TicketsEntity> data, final String did, final String pLid){
         // Old rows are removed before the null check, so a null list also leaves the layout
         // empty.
         removeAllViews();
        LayoutInflater from = LayoutInflater.from(getContext());
        // Null hides the whole layout; any non-null list makes it visible again on a
        // later call.
        if(data==null){
            this.setVisibility(GONE);

            return;
        }
        this.setVisibility(VISIBLE);
        if(data.size()==0){
            View view = from.inflate(R.layout.layout_doctor_detail_nodata, null);
            addView(view);
            return;
        }
        for(final DoctorDetailBean.DataEntity.TicketsEntity ticket:data){
            View inflate = from.inflate(R.layout.layout_doctor_detail, null);
            TextView tv_time = (TextView) inflate.findViewById(R.id.id_time);
            TextView tv_date = (TextView) inflate.findViewById(R.id.id_date);
            TextView tv_can = (TextView) inflate.findViewById(R.id.id_can);
            tv_time.setText(ticket.getText());
            tv_date.setText(ticket.getDate());
            // String.valueOf turns the count into text; setText given a bare int would look it up
            // as a string resource id instead.
            tv_can.setText(String.valueOf(ticket.getCan()));
            inflate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // did and pLid are shared by every row's listener; only tpid and date vary per
                    // ticket.
                    RegisteredActivity.start(getContext(), ticket.getTpid(), did, ticket.getDate(), pLid);
                }
            });
            addView(inflate);
        }

    }

}
