/*
 * Builds a row of consultation entries from server data, each entry given equal width and showing
 * an icon, a name and an "opening soon" label. Entries whose online status is not "1" are greyed
 * out and only toast their notice when tapped. Online entries with one of three known ids open the
 * consulting screen with a matching type. Before that, a login check sends the user to the login
 * screen instead when they are not logged in.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.activity.OnlineConsultingActivity;
import cn.pelvitia.ln12320.bean.ConsultModuleBean;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.UserUtils;

import java.util.List;

/**
 * 在线咨询
 */
public class AdvisoryView extends LinearLayout {
    private Context context;
    private View view;

    public AdvisoryView(Context context) {
        super(context);
        initContext();
    }

    public AdvisoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext();
    }

    private void initContext() {
        this.context = getContext();
    }


    /**
     * A null or empty list hides the view. Otherwise previous entries are cleared first, so each
     * call replaces the row rather than appending to it.
     */
    public void setItems(List<ConsultModuleBean.DataEntity> list) {
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }


        setVisibility(VISIBLE);
        removeAllViews();

        for (final ConsultModuleBean.DataEntity dataEntity : list) {
            View view = View.inflate(getContext(), R.layout.home_grid_item_view, null);
            ImageView homeImage = (ImageView) view.findViewById(R.id.iv_new);
            TextView homeText = (TextView) view.findViewById(R.id.tv_new);
            view.findViewById(R.id.linearlayout);
            TextView tv = (TextView) view.findViewById(R.id.tvMsgNum);
            TextView upcomingOpening = (TextView) view.findViewById(R.id.upcomingOpening);
            // The health-consultation drawable serves as the placeholder while the icon loads.
            GlideUtils.loadImageWithPlaceholder(context, homeImage, dataEntity.getIcon(), R.drawable.icon_health_consultation);
            homeText.setText(dataEntity.getName());
            // Offline means any status other than the exact string "1". The click handler repeats
            // the same test, so the greyed look and the toast-only behaviour always match.
            if (!dataEntity.getOnlineStatus().equals("1")){
                homeText.setTextColor(context.getResources().getColor(R.color.word_dark_gray_color));
                upcomingOpening.setVisibility(VISIBLE);
            }else {
                upcomingOpening.setVisibility(GONE);
                homeText.setTextColor(context.getResources().getColor(R.color.word_black_color));

            }
            // Zero width with weight 1 splits the row evenly across all entries, whatever each
            // item's own width is.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            addView(view, lp);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dataEntity.getOnlineStatus().equals("1")){
                        Toast.makeText(context,dataEntity.getNotice(),Toast.LENGTH_SHORT).show();
                    }else {
                        String id = dataEntity.getId();
                        // Each recognised id maps to a fixed consulting type of 0, 1 or 2. An
                        // online entry with any other id does nothing when tapped.
                        if (id.equals("13XcFgNxoYh")) {
                            openConsulting(id, 0);
                        } else if (id.equals("2s2b5fEdvED")) {
                            openConsulting(id, 1);
                        } else if (id.equals("3yMnaUKyxzF")) {
                            openConsulting(id, 2);
                        }
                    }

                }
            });

        }
    }

    public AdvisoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext();
    }

    /**
     * Login state is read at tap time, so logging in after the row is built takes effect without
     * rebuilding it.
     */
    private void openConsulting(String id, int type) {
        if (UserUtils.isLoggedIn(context)) {
            OnlineConsultingActivity.launch(context, id, type);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

}
