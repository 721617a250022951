/*
 * Shows a swipe-refreshable list of doctors for one hospital, department, doctor type and date,
 * built from an inflated layout whose views ButterKnife binds in the constructor. loadDoctors
 * sends the list request with this object as the callback. onSuccess then either fills the list
 * through showDoctors or switches to the empty-state panel with a message taken from the server.
 * When the adapter asks for a doctor's detail, loadDoctorDetail and loadFollowStatus send further
 * requests that update that row's tickets and follow flag. Before changing anything, both check
 * that the doctors list is still the one the request was sent for.
 */
package cn.pelvitia.ln12320.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.DrListAdapter;
import cn.pelvitia.ln12320.bean.DoctorDetailBean;
import cn.pelvitia.ln12320.bean.Doctors;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;

import java.util.List;

public class DrListView  implements DataCallBack<Doctors>{
    private BaseActivity activity;
    private String departmentId;
    private String hospitalId;
    private DrListAdapter adapter;
    private String  doctorType = "";
    private int page = 0;
    /**
     * Holds the last non-empty list shown and is null until showDoctors receives one; it is
     * replaced by reference, so pending row requests can tell that their list is stale.
     */
    private List<Doctors.DataEntity.DoctorsEntity> doctors;
    @InjectView(R.id.nodata)
    View nodata;
    @InjectView(R.id.linNodata)
    LinearLayout mLinNodata;
    @InjectView(R.id.tvLoading)
    TextView mTvLoading;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    @InjectView(R.id.lv)
    ListView listView;
    private final View view;
    private String date;
    /**
     * Text shown under the empty-state image; each reply replaces it with the server's message
     * field, and an empty value restores this default.
     */
    private String noDataMessage = "当日没有专家号，请到医院挂专科";

    public DrListView(BaseActivity activity,String departmentId,String hospitalId,String doctorType,String date) {
        view = LayoutInflater.from(activity).inflate(R.layout.dr_list_view,null,false);
        // Injection must come before the listener below, which uses the bound swipeRefreshView.
        ButterKnife.inject(this,view);
        this.hospitalId = hospitalId;
        this.date = date;
        this.departmentId = departmentId;
        this.doctorType = doctorType;
        this.activity = activity;
        new Handler();
        // Pulling to refresh reloads the stored date and stops the spinner at once, without
        // waiting for the reply.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDoctors(DrListView.this.date);
                swipeRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Shows the placeholder area with the loading text in place of the empty-state row.
     */
    private void showLoading(){
        nodata.setVisibility(View.VISIBLE);
        mLinNodata.setVisibility(View.GONE);
        mTvLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void start(){
        // When a request begins, the placeholder shows the loading text and the list is hidden.
        showLoading();
        setViewVisibility(nodata,listView);
    }

    /**
     * position indexes doctors, so the adapter's list must be the one held in doctors. The follow
     * request goes out first, then the detail request, with a null isTime or type sent as an empty
     * string.
     */
    private void loadDoctorDetail(String did, final int position){
        loadFollowStatus(did,position);
        String isex = doctors.get(position).getIsTime();
        String type = doctors.get(position).getType();
        final List<Doctors.DataEntity.DoctorsEntity> requested = doctors;
        NetCon.getDoctorDetail(activity,hospitalId,departmentId,date,did,isex == null ? "" : isex,
                type == null ? "" : type,true,new DataCallBack<DoctorDetailBean>() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void onSuccess(DoctorDetailBean bean, String message) {
                        // Comparing references drops a reply whose list showDoctors has since
                        // swapped; on a match, the row leaves its loading state and takes the
                        // returned tickets.
                        if (bean != null && bean.getData() != null && requested == doctors){
                            L.logDefaultError("更新数据 ================"+position);
                            doctors.get(position).setShowLoading(false);
                            doctors.get(position).setTickets(bean.getData().getTickets());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                },DoctorDetailBean.class);
    }

    private void showNoData(){
        setViewVisibility(nodata,listView);
        // setCompoundDrawables draws with the drawable's current bounds, so they are first set to
        // its minimum size.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.no_message);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mTvLoading.setCompoundDrawables(null, drawable, null, null);
        mTvLoading.setText(noDataMessage);
        swipeRefreshView.setLoading(false);
    }

    private void loadFollowStatus(String did, final int position){
        // Follow status is requested only for a logged-in user; otherwise the row's follow value
        // stays as it is.
        if (UserUtils.isLoggedIn(activity)){
            final List<Doctors.DataEntity.DoctorsEntity> requested = doctors;
            NetCon.getFollowStatus(activity,"1",did,new DataCallBack() {
                @Override
                public void start() {

                }

                @Override
                public void onSuccess(Object object, String message) {
                    // the "data" flag is stored as 1 (followed) or 0
                    int result = JSONUtils.optBoolean(message,"data",false) ?  1 : 0;
                    // A reply for a list that has since been replaced is dropped.
                    if (requested != doctors) return;
                    doctors.get(position).setFollow(result);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {

                }
            },null);
        }
    }

    /**
     * Stores the date so that refresh and detail requests use it; the reply comes back to this
     * object, parsed as Doctors.
     */
    public void loadDoctors(final String date) {
        this.date = date;
        activity.showMessage = false;
        NetCon.getDoctors(activity, departmentId, hospitalId, doctorType, date, this, Doctors.class);
    }

    public View getView() {
        return view;
    }

    @Override
    public void onSuccess(Doctors doctors, String message) {
        // The message field is read from the raw reply, and the previous text is kept when it is
        // absent; for example, a reply with message "" falls back to the default text.
        noDataMessage = JSONUtils.optString(message,"message",noDataMessage);
        if (TextUtils.isEmpty(noDataMessage)) noDataMessage = "当日没有专家号，请到医院挂专科";
        activity.closeLoading();
        // A missing data object or doctors list counts as no data.
        if (doctors != null && doctors.getData() != null
                && doctors.getData().getDoctors() != null) {
            showDoctors(doctors.getData().getDoctors());
        }else{
            showNoData();
        }
    }

    private void showDoctors(List<Doctors.DataEntity.DoctorsEntity> data){
        // An empty list shows the empty state and leaves doctors and the adapter on the previous
        // list.
        if (data.size() > 0) {
            this.doctors = data;
            L.logDefaultError("======正在显示数据===========");
            nodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is created once and then reused, with each later list replacing its
            // data.
            if (adapter == null) {
                adapter = new DrListAdapter(activity, data);
                listView.setAdapter(adapter);
            } else {
                adapter.setDoctors(data);
                adapter.notifyDataSetChanged();
            }
            // The detail listener is set again after each list, so row requests always go through
            // loadDoctorDetail.
            adapter.setOnShowDetail(new DrListAdapter.OnShowDetail() {
                @Override
                public void onShowDetail(String did, int position) {
                    L.logDefaultError("did = " + did);
                    loadDoctorDetail(did,position);
                }
            });
            swipeRefreshView.setLoading(false);
        }else{
            showNoData();
        }
    }

    /**
     * Either view may be null, and only the non-null ones change.
     */
    public void setViewVisibility(View show,View hide){
        if (show != null) show.setVisibility(View.VISIBLE);
        if (hide != null) hide.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        // At the end of the list request, this switches to the empty-state panel and stops the
        // loading indicator.
        showNoData();
    }

}
