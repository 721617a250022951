/*
 * Lists live sessions as clickable rows. showLives rebuilds the children from a list of
 * LiveBean.DataEntity and fills each row from its entry. It also starts one network request per
 * row, which later writes the online count into that row's counter. Tapping a row opens
 * LiveActivity for its entry.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.LiveActivity;
import cn.pelvitia.ln12320.bean.LiveBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.NetCon;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LivingLayout extends LinearLayout{
    public LivingLayout(Context context) {
        this(context, null);
    }
    public void showLives(List<LiveBean.DataEntity> lives) {
        // Null or empty input hides the whole layout. A later non-empty list makes it visible
        // again.
        if (lives == null || lives.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Previous rows are removed first, so each call shows exactly the given list, in order.
        removeAllViews();
        for (final LiveBean.DataEntity live : lives) {
            // Inflated with a null parent and attached by addView below, so the row gets default
            // LinearLayout params.
            View view = View.inflate(getContext(), R.layout.item_doctor_live_header, null);
            ImageView imageHeader = (ImageView) view.findViewById(R.id.iv_header_doctor);
            TextView titleText = (TextView) view.findViewById(R.id.title);
            TextView doctorText = (TextView) view.findViewById(R.id.tv_doctor);
            TextView hospitalText = (TextView) view.findViewById(R.id.tv_hospital);
            TextView countText = (TextView) view.findViewById(R.id.tv_num);
            TextView tvJobs = (TextView) view.findViewById(R.id.tvJobs);



            GlideUtils.loadImageWithPlaceholder(getContext(),imageHeader,live.getLCoverImg(),R.drawable.icon_doctor_live_empty);

            titleText.setText(live.getLTitle());
            doctorText.setText("主播:  "+live.getLName());
            hospitalText.setText(live.getLHospital());
            // Concatenating with an empty string turns the value into text.
            tvJobs.setText(live.getLJobs()+"");

            // The counter is filled asynchronously. Until the response arrives it shows whatever
            // the layout defines.
            loadCount(countText, live.getLid());

            addView(view);
            // The final loop variable is captured, so each row opens its own entry.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    LiveActivity.launchLive(getContext(), live);
                }
            });
        }
    }
    public LivingLayout(Context context,AttributeSet attr) {
        this(context,attr,0);
    }

    public LivingLayout(Context context,AttributeSet attr,int def) {
        super(context, attr, def);
    }


    /**
     * Issues one request per call. The response is parsed as a JSON object with an integer count
     * field.
     */
    public void loadCount(final TextView textView, String lid) {
        NetCon.getOnlinePeople(getContext(),lid, new DataCallBack() {
            @Override
            public void onSuccess(Object tag, String jsonObject) {
                int number = 0;
                try {
                    number = new JSONObject(jsonObject).getInt("count");
                    // The number is converted to a String because setText(int) would treat it as a
                    // string resource id.
                    textView.setText(number+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }

        },null);
    }
}
