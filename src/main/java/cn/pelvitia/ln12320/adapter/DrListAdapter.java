/*
 * Shows a list of doctors, one row per DoctorsEntity, with photo, name, fee, department, title,
 * score, ticket availability and follow state. getView binds each row through a recycled
 * ViewHolder and wires three clicks: open the detail screen, toggle following through NetCon, and
 * expand the row's ticket panel. Expansion state lives on the entities themselves, and
 * selectedPosition remembers the last row opened. When an opened row has no tickets, the
 * OnShowDetail listener is asked for them and the row shows a loading state.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.DoctorDetailActivity;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.bean.Doctors;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.CircleImageView;
import cn.pelvitia.ln12320.view.DoctorDetailLayout;
import cn.pelvitia.ln12320.view.good.GoodView;

import java.util.List;

public class DrListAdapter extends BaseAdapter {

    private List<Doctors.DataEntity.DoctorsEntity> doctors;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Overwritten on every getView call, so it only refers to the row bound most recently; click
     * handlers use their own captured copy instead.
     */
    private ViewHolder holder;
    private OnShowDetail detailListener;
    private GoodView goodView;
    /**
     * Row last opened by a click. It starts at 0, so the first click also collapses row 0. It is
     * bounds-checked before use because setDoctors or clearDoctors can shrink the list without
     * resetting it.
     */
    private int selectedPosition  = 0;

    /**
     * The list is stored as given, so later changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public DrListAdapter(Context ctx, List<Doctors.DataEntity.DoctorsEntity> doctors){
        this.context = ctx;
        this.doctors = doctors;
        this.inflater = LayoutInflater.from(ctx);
    }
    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Doctors.DataEntity.DoctorsEntity getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate a row and tag it with a new holder only when there is no recycled view; a
        // recycled view already carries its holder in the tag.
        if(convertView == null){
            convertView = this.inflater.inflate(R.layout.item_dr_list_reg,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final Doctors.DataEntity.DoctorsEntity doctor = getItem(position);
        // A blank image URL shows the local doctor drawable; otherwise Glide loads the URL with a
        // placeholder.
        if(!Utils.isBlank(doctor.getImage())){
            GlideUtils.loadImageWithPlaceholder(context,holder.ivHead,doctor.getImage(),R.drawable.icon_doctor_deflaut);
        }else{
            holder.ivHead.setImageResource(R.drawable.doctor);
        }
        final String name = doctor.getDName() ;
        L.logDefaultError("name == " + name);
        holder.tvName.setText(name);
        // An empty fee hides the view, but its text is still set, using "0.00" as the default. For
        // example "15" shows "¥15", while "" is hidden with text "¥0.00".
        String free = doctor.getDFree();
        if (TextUtils.isEmpty(free)) {
            holder.tvFee.setVisibility(View.GONE);
        } else {
            holder.tvFee.setVisibility(View.VISIBLE);
        }
        holder.tvFee.setText("\u00a5" + StringUtils.defaultIfEmpty(free, "0.00"));
        String departName = doctor.getRegDepartName();
        if(departName == null || departName.equals("")){
            holder.tvDepartName.setVisibility(View.GONE);
        }else{
            holder.tvDepartName.setVisibility(View.VISIBLE);
            holder.tvDepartName.setText(doctor.getRegDepartName());
        }
        holder.tvExpert.setText(doctor.getDTitle());
        // A total above 0 gets the available label and the bright background; 0 or a negative
        // total gets the other label and the gray background.
        int total = doctor.getTotal();
        if (total > 0){
            holder.tvTktLeft.setText("有号");
        }else{
            holder.tvTktLeft.setText("无号");
        }
        if (total> 0) {
            holder.tvTktLeft.setBackgroundResource(R.drawable.small_bright_color_button);
        }else{
            holder.tvTktLeft.setBackgroundResource(R.drawable.small_gray_color_button);
        }

        // Order matters here: the loading branch below can hide idDetail again, so a row that is
        // both shown and loading displays the progress bar instead of details.
        if(doctor.isShow()){
            //详细展开
            holder.list.setVisibility(View.VISIBLE);
            holder.list.bindTickets(doctor.getTickets(), doctor.getDhid(), doctor.getDid());
            holder.idDetail.setVisibility(View.VISIBLE);
        }else{
            holder.list.setVisibility(View.GONE);
            holder.idDetail.setVisibility(View.GONE);
        }
        if(doctor.isShowLoading()){
            //展示进度条
            holder.idLoading.setVisibility(View.VISIBLE);
            holder.idProgress.setVisibility(View.VISIBLE);
            holder.idDetail.setVisibility(View.GONE);
        }else{
            //隐藏进度条
            holder.idLoading.setVisibility(View.GONE);
            holder.idProgress.setVisibility(View.GONE);
        }
        holder.tv_level.setText(doctor.getScore());

        holder.idJianJie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null isTime or type is passed to the detail screen as an empty string.
                String isTime = doctor.getIsTime();
                if(isTime == null)isTime = "";
                String type = doctor.getType();
                if(type == null) type = "";
                DoctorDetailActivity.launch(context, doctor.getDdid(), doctor.getDhid(), doctor.getDid(),isTime,type);
            }
        });

        holder.idGuanzhu.setText(doctor.getFollow() == 1 ? "已关注" : "加关注");
        holder.ivStar.setImageResource(doctor.getFollow() == 1 ? R.drawable.icon_stared : R.drawable.icon_no_star);
        // Captured because the holder field is reassigned by later getView calls before this click
        // can happen.
        final ViewHolder rowHolder = holder;
        holder.guanzhuLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires context to be a BaseActivity. The star is flipped at once, but the
                // follow flag only changes in the network callback, whose redraw then sets both
                // star and label from the flag.
                if(UserUtils.isLoggedIn(context)){
                    ((BaseActivity) context).showMessage = true;
                    if(doctor.getFollow() ==1){
                        rowHolder.ivStar.setImageResource(R.drawable.icon_no_star);
                        unfollow(doctor);
                    }else{
                        rowHolder.ivStar.setImageResource(R.drawable.icon_stared);
                        follow(doctor);
                    }
                }else{
                     ((BaseActivity)context).showAlertDialog("提示","您尚未登录","去登录","取消",new BaseActivity.OnAlertSureClickListener() {
                         @Override
                         public void onSureClick() {
                             context.startActivity(new Intent(context, LoginActivity.class));
                         }
                     });
                }
            }
        });
        // Trace with selectedPosition 0 and a tap on row 3 that already has tickets: row 0 is
        // collapsed, row 3 is shown without loading, the list redraws, and selectedPosition
        // becomes 3. If row 3 has no tickets and a listener is set, row 3 is flagged shown and
        // loading after that redraw and the listener is called with its id and 3. That state
        // appears at the next redraw. Tapping the already open row collapses and reopens the same
        // entity.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedPosition < doctors.size()){
                    doctors.get(selectedPosition).setShow(false);
                    doctors.get(selectedPosition).setShowLoading(false);
                }
                if(doctor.getTickets() != null){
                    doctors.get(position).setShow(true);
                    doctors.get(position).setShowLoading(false);
                }
                notifyDataSetChanged();
                selectedPosition = position ;
                if(detailListener != null && doctor.getTickets() == null){
                    doctors.get(position).setShow(true);
                    doctors.get(position).setShowLoading(true);
                    detailListener.onShowDetail(doctor.getDid(),position);
                }

            }
        });

        // In every branch lineDownFull is shown and lineDownPart is hidden. Only lineup varies: it
        // is visible just for row 0, including a single-row list.
        if(getCount() == 1){
            holder.lineup.setVisibility(View.VISIBLE);
            holder.lineDownFull.setVisibility(View.VISIBLE);
            holder.lineDownPart.setVisibility(View.GONE);
        }else{
            if(position == 0){
                holder.lineup.setVisibility(View.VISIBLE);
                holder.lineDownPart.setVisibility(View.GONE);
                holder.lineDownFull.setVisibility(View.VISIBLE);
            }else if(position == getCount() -1){
                holder.lineup.setVisibility(View.GONE);
                holder.lineDownPart.setVisibility(View.GONE);
                holder.lineDownFull.setVisibility(View.VISIBLE);
            }else{
                holder.lineup.setVisibility(View.GONE);
                holder.lineDownFull.setVisibility(View.VISIBLE);
                holder.lineDownPart.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Fields are package-visible so that ButterKnife.inject, called in the constructor, can fill
     * them from their annotated ids.
     */
    class ViewHolder{
        @InjectView(R.id.tvName)
        TextView tvName;
        @InjectView(R.id.id_jianjie)
        TextView idJianJie;
        @InjectView(R.id.id_guanzhu)
        TextView idGuanzhu;
        @InjectView(R.id.tvTktLeft)
        TextView tvTktLeft;
        @InjectView(R.id.tvFee)
        TextView   tvFee;
        @InjectView(R.id.tvExpert)
        TextView   tvExpert;
        @InjectView(R.id.iv_star)
        ImageView ivStar;
        @InjectView(R.id.ivHead)
        CircleImageView ivHead;
        @InjectView(R.id.lineup)
        View lineup;
        @InjectView(R.id.lineDownFull)
        View lineDownFull;
        @InjectView(R.id.lineDownPart)
        View lineDownPart;
        @InjectView(R.id.list)
        DoctorDetailLayout list;

        @InjectView(R.id.root)
        LinearLayout root ;

        @InjectView(R.id.id_loading)
        LinearLayout idLoading ;

        @InjectView(R.id.id_detail)
        LinearLayout idDetail ;

        @InjectView(R.id.id_progress)
        ProgressBar idProgress ;

        @InjectView(R.id.guanzhuLl)
        LinearLayout guanzhuLl;

        @InjectView(R.id.tvDepartName)
        TextView tvDepartName ;

        @InjectView(R.id.tv_level)
        TextView tv_level ;

        public ViewHolder(View convertView){
            ButterKnife.inject(this,convertView);
        }
    }
    /**
     * Replaces the list reference and redraws. selectedPosition is kept, which is why the row
     * click checks it against the list size.
     */
    public void setDoctors(List<Doctors.DataEntity.DoctorsEntity> dctors){
        this.doctors = dctors ;
        notifyDataSetChanged();
    }


    /**
     * Adopts the given list and then empties it, so the caller's list is cleared too and the
     * adapter shows no rows.
     */
    public void clearDoctors(List<Doctors.DataEntity.DoctorsEntity> dctors){
        this.doctors = dctors ;
        doctors.clear();
        notifyDataSetChanged();
    }

    /**
     * 取消关注
     */
    private void unfollow(final Doctors.DataEntity.DoctorsEntity doctor){
        // The response's "code" field is read as an int with 0 as the fallback. A code of 1 sets
        // follow to 0; any other code leaves it at 1, so the next redraw restores the star that
        // the click handler had cleared.
        NetCon.removeFollow(context, "1", doctor.getDid(), new DataCallBack() {
            @Override
            public void onSuccess(Object d, String response) {
                int code = JSONUtils.optInt(response, "code", 0);
                doctor.setFollow(code == 1 ? 0 : 1);
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }
        } ,null);
    }

    /**
     * 增加关注
     */
    private void follow(final Doctors.DataEntity.DoctorsEntity doctor){
        // A code of 1 sets follow to 1; any other code sets it to 0. The redraw then shows the
        // matching star and label, undoing the star drawn in the click handler if the request did
        // not succeed.
        NetCon.addFollow(context, "1", doctor.getDid(), new DataCallBack() {
            @Override
            public void onSuccess(Object d, String response) {
                int code = JSONUtils.optInt(response, "code", 0);
                doctor.setFollow(code == 1 ? 1 : 0);
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }
        } ,null);
    }

    /**
     * Optional: when it is null, clicking a row with no tickets collapses the previous row and
     * opens nothing.
     */
    public void setOnShowDetail(OnShowDetail detailListener){
        this.detailListener = detailListener ;
    }

    /**
     * Called with the doctor's id and row position when a row without tickets is opened. That row
     * stays flagged as loading until its entity's flags change and the adapter redraws.
     */
    public interface OnShowDetail{
        void onShowDetail(String doctorId ,int position );
    }
}
