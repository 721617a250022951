/*
 * Shows one hospital as a tappable card, or hides itself when given no hospital. Each call to
 * bindHospital clears the view and inflates pinned_item_hosp into it. It then fills in name,
 * level, address and image, and sets one service icon level per service count. Tapping the card
 * saves the hospital through Constants and then opens SelectDepartmentActivity.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.SelectDepartmentActivity;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.GlideUtils;

public class HospitalView extends LinearLayout {
    private View rootView;
    private Context context;

    public HospitalView(Context context) {
        super(context);
        initContext();
    }

    public HospitalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext();
    }

    /**
     * Keeps getContext() so that the inflate and the click listener use the view's own context.
     */
    private void initContext() {
        context = getContext();
    }

    public HospitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext();
    }

    public void bindHospital(final Hospital.DataEntity entity) {
        // A null entity only hides the view and returns, leaving the earlier card's children in
        // place.
        if(entity == null) {
            setVisibility(View.GONE);
            return;
        }
        // Clearing first means that binding a new hospital replaces the card instead of adding a
        // second one.
        this.removeAllViews();
        // inflate attaches to this and returns it, so the click listener below covers the whole
        // HospitalView.
        rootView = LayoutInflater.from(context).inflate(R.layout.pinned_item_hosp, this);
        CircleImageView iv = (CircleImageView) ButterKnife.findById(rootView, R.id.iv);
        ImageView ivIsOpen = (ImageView) ButterKnife.findById(rootView, R.id.ivIsopen);
        TextView tvTitle = (TextView) ButterKnife.findById(rootView, R.id.tvTitle);
        TextView tvLevel = (TextView) ButterKnife.findById(rootView, R.id.tvLevel);
        TextView tvContent = (TextView) ButterKnife.findById(rootView, R.id.tvContent);
        TextView tvDepart = (TextView) ButterKnife.findById(rootView, R.id.tvDepart);
        ImageView ivGua = (ImageView) ButterKnife.findById(rootView, R.id.gua);
        ImageView ivJiao = (ImageView) ButterKnife.findById(rootView, R.id.jiao);
        ImageView ivZhi = (ImageView) ButterKnife.findById(rootView, R.id.zhi);
        ImageView ivBao = (ImageView) ButterKnife.findById(rootView, R.id.bao);
        ImageView ivDang = (ImageView) ButterKnife.findById(rootView, R.id.dang);
        ImageView ivHou = (ImageView) ButterKnife.findById(rootView, R.id.hou);
        ImageView ivLi = (ImageView) ButterKnife.findById(rootView, R.id.li);

        TextView tvDis = (TextView) ButterKnife.findById(rootView, R.id.tvDist);
        View vLine = ButterKnife.findById(rootView, R.id.line);
        View layoutHosp = ButterKnife.findById(rootView, R.id.layoutHosp);

        layoutHosp.setVisibility(View.VISIBLE);
        tvTitle.setText(entity.getName());

        tvLevel.setText(entity.getLevel());
        tvContent.setText(entity.getAddress());
        GlideUtils.loadImage(context, iv, entity.getImage());
        tvDis.setVisibility(View.GONE);
        // On tap, the pid and hid are saved first, then the whole entity as the current hospital,
        // and only then is the department screen started.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //现将获取到的信息缓存起来[医院-科室]
                Constants.saveIds(context, entity.getPid(), entity.getHid());
                //把当前选中的医院id
                Constants.saveCurrentHospital(context, entity);
                // 跳转到选择科室界面
                context.startActivity(new Intent(context, SelectDepartmentActivity.class));
            }
        });
        vLine.setVisibility(View.GONE);

        // The level line is hidden when the level is null or empty.
        tvLevel.setVisibility(TextUtils.isEmpty(entity.getLevel()) ? View.GONE : View.VISIBLE);

        // entity.getServices() must not be null. Each icon gets drawable level 2 when its count is
        // above 0, and level 1 otherwise. For example, tickets 3 gives level 2 and tickets 0 gives
        // level 1.
        ivGua.setImageLevel(entity.getServices().getTickets() > 0 ? 2 : 1);
        ivJiao.setImageLevel(entity.getServices().getAccount() > 0 ? 2 : 1);
        ivZhi.setImageLevel(entity.getServices().getPay() > 0 ? 2 : 1);
        ivBao.setImageLevel(entity.getServices().getInsurance() > 0 ? 2 : 1);
        ivDang.setImageLevel(entity.getServices().getFiles() > 0 ? 2 : 1);
        ivHou.setImageLevel(entity.getServices().getQueue() > 0 ? 2 : 1);
        ivLi.setImageLevel(entity.getServices().getHistory() > 0 ? 2 : 1);
    }

}
