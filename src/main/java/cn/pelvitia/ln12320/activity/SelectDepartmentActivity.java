/*
 * Shows the current hospital's header details and its department list, and lets the user follow or
 * unfollow the hospital, call it, open its map and open its introduction. init runs initData,
 * which creates the lists, reads the hospital from Constants and fills the header; if there is no
 * hospital it goes back and init stops. Otherwise loadDepartmentData requests the department list,
 * fills departments and calls setupList, which selects the first row. For a logged-in user it also
 * asks the server for the follow state. The followed flag is set by the follow check and by the
 * follow and unfollow responses, and toggleGuanzhu reads it to choose which request to send.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.DmParentListAdapter;
import cn.pelvitia.ln12320.bean.DepartMentBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.JSONUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.DepRowView;
import cn.pelvitia.ln12320.view.good.GoodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectDepartmentActivity extends BaseActivity {

    private List<DepartMentBean> departments;
    private List<DepartMentBean> childDepartments;
    private Map<String, List<DepartMentBean>> childrenByParent;

    private DmParentListAdapter parentAdapter;

    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    @InjectView(R.id.id_address)
    TextView idAddress;

    @InjectView(R.id.id_tel)
    TextView idTel;

    @InjectView(R.id.id_time)
    TextView idTime;

    @InjectView(R.id.id_level)
    TextView idLevel;

    @InjectView(R.id.id_logo)
    ImageView idLogo;

    @InjectView(R.id.lvParent)
    ListView lvParent;

    @InjectView(R.id.id_depRow)
    DepRowView idDepRow;
    @InjectView(R.id.id_guanzhu)
    TextView idGuanzhu;
    @InjectView(R.id.iv_star)
    ImageView ivStar;
    @InjectView(R.id.guanzhuLl)
    LinearLayout guanzhuLl;

    private Hospital.DataEntity hospital;
    private GoodView goodView;

    /**
     * The three %s slots are filled in order with the coordinate, the encoded name and the encoded
     * address.
     */
    private static String MAP_URL_FORMAT = "http://api.map.baidu.com/marker?location=%s&title=%s&autoOpen=true&content=%s&&output=html&src=示例应用";

    /**
     * Stays false until a follow check or a follow or unfollow response sets it, so logged-out
     * users always start unfollowed.
     */
    private boolean followed = false;

    private void  follow(){
        // The star and the pop-up change at once, before the server answers; the response then
        // sets the label, the icon and the followed flag.
        ivStar.setImageResource(R.drawable.icon_stared);
        goodView.setImage(getResources().getDrawable(R.drawable.icon_stared));
        goodView.setText("关注成功");
        goodView.show(guanzhuLl);
        NetCon.addFollow(this, "2", hospital.getHid(), new DataCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void onFinish() {
                ivStar.setImageResource(R.drawable.icon_no_star);
            }

            @Override
            public void onSuccess(Object data, String t) {
                int code = JSONUtils.optInt(t, "code", 0);
                // Only code 1 counts as followed. A missing code reads as 0, which sets the star
                // icon and the label back to not followed.
                idGuanzhu.setText(code==1?"已关注":"加关注");
                ivStar.setImageResource(code==1?R.drawable.icon_stared:R.drawable.icon_no_star);
                followed = (code==1);
            }
        }, null);
    }

    /**
     * Mirrors follow: only code 1 counts as a successful cancel. Any other code, including a
     * missing one that reads as 0, keeps the hospital shown as followed.
     */
    private void unfollow(){
        ivStar.setImageResource(R.drawable.icon_no_star);
        goodView.setImage(getResources().getDrawable(R.drawable.icon_no_star));
        goodView.setText("取消关注成功");
        goodView.show(guanzhuLl);
        NetCon.cancelFollow(this, "2", hospital.getHid(), new DataCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void onFinish() {
                ivStar.setImageResource(R.drawable.icon_stared);
            }

            @Override
            public void onSuccess(Object data, String t) {
                int code = JSONUtils.optInt(t, "code", 0);
                idGuanzhu.setText(code==1?"加关注":"已关注");
                ivStar.setImageResource(code==1?R.drawable.icon_no_star:R.drawable.icon_stared);
                // The flag goes false only when the cancel succeeded.
                followed = (code!=1);
            }
        }, null);
    }

    @OnClick(R.id.guanzhuLl)
    void toggleGuanzhu(){
        // When the user is logged out, followed is not touched; the dialog's confirm button only
        // opens LoginActivity.
        if(UserUtils.isLoggedIn(this)){
            if(followed){
                unfollow();
            }else{
                follow();
            }
        }else{
            showAlertDialog("提示", "您尚未登录", "去登录", "取消", new OnAlertSureClickListener() {

                @Override
                public void onSureClick() {
                    startActivity(new Intent(SelectDepartmentActivity.this, LoginActivity.class));
                }
            });
        }

    }


    /**
     * The adapter is created only once, but the item listener is reset on every call. Position 0
     * is selected right away when departments is not empty.
     */
    private void setupList() {
        // Later calls keep the first adapter, which was built on this same departments field.
        if(parentAdapter==null){
            parentAdapter = new DmParentListAdapter(this, departments);
            lvParent.setAdapter(parentAdapter);
        }
        lvParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDepartment(position);
            }
        });
        if(!departments.isEmpty()){
            selectDepartment(0);
        }
    }

    /**
     * The adapter is told the selected row, but the department row view is rebound only when that
     * department has child values. Otherwise it keeps showing the previous department.
     */
    private void selectDepartment(int position){
        parentAdapter.setSelectedPosition(position);
        DepartMentBean departmentBean = departments.get(position);
        if(!TextUtils.isEmpty(departmentBean.getChildValues())){
            idDepRow.bindData(departmentBean);
        }
    }


    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }

    @Override
    public void init() {
        initData();
        // initData may already have called onBackPressed; stopping here keeps the network calls
        // from running without a hospital.
        if(hospital==null){
            return;
        }
        loadDepartmentData();
    }

    @OnClick(R.id.btnBack)
    void goBack(){

        finish();
    }


    @OnClick(R.id.id_jianjie)
    void openHospitalDesc(){
        startActivity(new Intent(this, HospitalIntroductionActivity.class));
    }

    @OnClick(R.id.id_map)
    void openMap(){
        // Name and address are encoded before insertion, then the system picks an app to view the URL.
        String url = String.format(MAP_URL_FORMAT,
                hospital.getCoord(),
                Uri.encode(hospital.getName()),
                Uri.encode(hospital.getAddress()));

        // The finished URL is logged before the view intent is sent.
        L.logDefaultError("url = "+url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @OnClick(R.id.id_tel)
    void callHospital(){
        new MaterialDialogUtils(SelectDepartmentActivity.this)
                .setDialogTexts("是否呼叫电话 "+hospital.getTel(),
                        "取消", "呼叫")
                .setButtonListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The number is checked when the button is tapped, so an empty number
                        // dismisses nothing and dials nothing.
                        if(!Utils.isEmpty(hospital.getTel())){
                            Utils.callPhone(SelectDepartmentActivity.this, hospital.getTel());
                        }
                    }
                }, false)
                .show();
    }


    /**
     * Each call replaces all three collections, dropping any departments loaded earlier.
     */
    private void initData() {

        departments = new ArrayList<>();
        childDepartments = new ArrayList<>();
        childrenByParent = new HashMap<>();
        hospital = Constants.getCurrentHospital(this);
        if(hospital==null){
            onBackPressed();
            return;
        }

        // Empty fields are shown as empty text.
        idAddress.setText(StringUtils.defaultIfEmpty(hospital.getAddress(), ""));
        idTel.setText(StringUtils.defaultIfEmpty(hospital.getTel(), ""));
        idTime.setText(StringUtils.defaultIfEmpty(hospital.getRegtime(), ""));
        idLevel.setText(StringUtils.defaultIfEmpty(hospital.getLevel(), ""));
        tvTitle.setText(StringUtils.defaultIfEmpty(hospital.getName(), ""));
        // icon_hospital is shown while the logo loads.
        GlideUtils.loadImageWithPlaceholder(this, idLogo, hospital.getImage(), R.drawable.icon_hospital);

        // goodView is created only here, and follow and unfollow use it, so initData must run
        // before either one.
        goodView = new GoodView(this);

    }


    public void loadDepartmentData() {

        // This request and the follow check below are both sent before either one answers.
        NetCon.getDepartmentList(this, hospital.getHid(), new DataCallBack() {
            @Override
            public void start() {
                showLoading("请稍等");
            }

            @Override
            public void onFinish() {
                closeLoading();
            }

            @Override
            public void onSuccess(Object data, String t) {
                // An empty response skips parsing and setupList, so the list stays unset.
                if(!TextUtils.isEmpty(t)){
                    closeLoading();
                    // A missing "data" field gives an empty array, so departments stays empty and
                    // no row is selected.
                    JSONArray jsonArray = JSONUtils.optJSONArray(t, "data", new JSONArray());
                    for(int i=0; i<jsonArray.length(); i++) {
                        try {
                            DepartMentBean dm = GsonUtil.fromJson(jsonArray.getString(i), DepartMentBean.class);
                            // An entry with a "values" field uses that field's text as its child
                            // values. Otherwise the entry itself is wrapped in a one-item array,
                            // for example {"name":"A"} becomes [{"name":"A"}], so every parsed
                            // entry gets child values.
                            if(jsonArray.getJSONObject(i).has("values")){
                                dm.setChildValues(JSONUtils.optString(jsonArray.getString(i), "values", ""));
                            }else{
                                dm.setChildValues("[" + jsonArray.getString(i) + "]");
                                L.logDefaultError("content ===   " + dm.getChildValues());
                            }
                            departments.add(dm);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    setupList();
                }
                L.logDefaultError("父亲 === " + departments.size());
            }
        }, null);

        // Logged-out users get no check, so followed stays false.
        if(UserUtils.isLoggedIn(this)){
            NetCon.checkFollow(this, "2", hospital.getHid(), new DataCallBack() {
                @Override
                public void start() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(Object data, String t) {
                    // A missing or non-boolean "data" reads as false, so the hospital is shown as
                    // not followed.
                    boolean valid = JSONUtils.optBoolean(t, "data", false);
                    idGuanzhu.setText(valid?"已关注":"加关注");
                    ivStar.setImageResource(valid?R.drawable.icon_stared:R.drawable.icon_no_star);
                    followed = valid;
                }
            }, null);
        }

    }

}
