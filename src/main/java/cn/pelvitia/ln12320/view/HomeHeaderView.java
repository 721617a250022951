/*
 * Puts the home screen's header in place and turns its tiles into entry points to other screens.
 * Every constructor inflates the home_header layout into this view and looks up the child views.
 * Each tile gets a click listener that starts an activity. Some tiles check login first and open
 * LoginActivity instead when no one is logged in. The register and ask-doctor tiles first wait for
 * a NetCon request and then open a web page built from the reply. Getters hand some child views to
 * the host so it can fill them with data.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.ClaimWebActivity;
import cn.pelvitia.ln12320.activity.DoctorLiveActivity;
import cn.pelvitia.ln12320.activity.HospitalListActivity;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.activity.NewsListActivity;
import cn.pelvitia.ln12320.activity.OnlineConsultingActivity;
import cn.pelvitia.ln12320.activity.PayListActivity;
import cn.pelvitia.ln12320.activity.QueueListActivity;
import cn.pelvitia.ln12320.activity.WebActivity;
import cn.pelvitia.ln12320.activity.WogouOrderActivity;
import cn.pelvitia.ln12320.adapter.ConsultModuleAdapter;
import cn.pelvitia.ln12320.bean.ClaimsBean;
import cn.pelvitia.ln12320.bean.ConsultBean;
import cn.pelvitia.ln12320.bean.ConsultModuleBean;
import cn.pelvitia.ln12320.bean.OpenBaoBean;
import cn.pelvitia.ln12320.tools.AlertDialog;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.highlight.HighLight;

import java.util.List;

public class HomeHeaderView extends LinearLayout {
    /**
     * Every one of these fields is set by initViews during construction. The ids must match these
     * view types in home_header, or the cast fails with a ClassCastException.
     */
    OperationsLayout operationsLayout;
    LinearLayout guahaoLayout;
    RelativeLayout queueLayout;
    RelativeLayout payLayout;
    LinearLayout regLayout;
    LinearLayout askDocLayout;
    LinearLayout playerLayout;
    LinearLayout quickHospitalLayout;
    HospitalView hospitalView;
    AdvisoryView advisoryView;
    LinearLayout myConsultLayout;
    LinearLayout wogouLayout;
    LinearLayout newsMoreLayout;
    LinearLayout newsLayout;

    private Context context;
    private ConsultModuleAdapter consultAdapter;
    private View rootView;
    /**
     * Written on each logged-in call to startIfAdult, so it holds the last parsed age, or 0 when
     * that age could not be parsed.
     */
    int age;

    /**
     * All three constructors call initViews, so a header inflated from XML and one built in code
     * end up with the same children and listeners.
     */
    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * These getters return views that initViews has already found, so the host can bind hospital,
     * consult and news data without knowing the layout ids.
     */
    public AdvisoryView getAdvisoryView() {
        return advisoryView;
    }

    public HospitalView getHospitalView() {
        return hospitalView;
    }

    public LinearLayout getIdNews() {
        return newsLayout;
    }

    public LinearLayout getMyConsultView() {
        return myConsultLayout;
    }

    public OperationsLayout getOperationsLayout() {
        return operationsLayout;
    }

    public LinearLayout getQuckhospitallayout() {
        return quickHospitalLayout;
    }

    //获取是否实名
    public boolean getRealState() {
        // Reads a flag from the private "realState" preferences file, stored under a key of the
        // same name. It returns false if the flag was never saved.
        SharedPreferences realState = getContext().getSharedPreferences("realState", Context.MODE_PRIVATE);
        return realState.getBoolean("realState",false);
    }


    public HomeHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    private HighLight highLight;

    /**
     * Keeps the context for the listeners, inflates the layout, finds the children and then
     * attaches one click listener per tile.
     */
    private void initViews(Context context) {
        this.context = context;
        // With a non-null root, inflate attaches the layout's children to this LinearLayout and
        // returns this, so rootView is the header itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_header, this);

        operationsLayout = (OperationsLayout) ButterKnife.findById(rootView, R.id.operationsLayout);
        quickHospitalLayout = (LinearLayout) ButterKnife.findById(rootView, R.id.quckhospitallayout);
        guahaoLayout = (LinearLayout) ButterKnife.findById(rootView, R.id.guahao);
        hospitalView = (HospitalView) ButterKnife.findById(rootView, R.id.hospitalview);
        queueLayout = (RelativeLayout) ButterKnife.findById(rootView, R.id.id_queue);
        payLayout = (RelativeLayout) ButterKnife.findById(rootView, R.id.id_pay);
        regLayout = (LinearLayout) ButterKnife.findById(rootView, R.id.id_reg);
        askDocLayout = (LinearLayout) ButterKnife.findById(rootView, R.id.id_askDoc);
        newsMoreLayout = (LinearLayout) ButterKnife.findById(rootView, R.id.id_newsMore);
        newsLayout = (LinearLayout) ButterKnife.findById(rootView, R.id.id_news);
        playerLayout = (LinearLayout) ButterKnife.findById(rootView, R.id.id_player);
        wogouLayout = (LinearLayout) ButterKnife.findById(rootView, R.id.id_wogou_ll);
        // This tile skips the login check, so anyone can browse the hospital list.
        guahaoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(getContext(), HospitalListActivity.class));
            }
        });
        queueLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startIfLoggedIn(QueueListActivity.class);
            }
        });
        payLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay tile uses PayListActivity.launch with false rather than a plain intent.
                // Logged-out users go to LoginActivity.
                if (UserUtils.isLoggedIn(context)){
                    PayListActivity.launch(context,false);
                }else {
                    HomeHeaderView.this.context.startActivity(new Intent(HomeHeaderView.this.context, LoginActivity.class));
                }
            }
        });
        wogouLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides requiring login, the wogou tile only opens for an age of 18 or over. See
                // startIfAdult.
                startIfAdult(WogouOrderActivity.class);
            }
        });
        regLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // First asks NetCon.openIns whether the feature is open. A flag of 1 leads on to
                // the claim flow, and any other flag shows the "暂未开通" toast.
                if (UserUtils.isLoggedIn(context)){
                    NetCon.openIns(context, new DataCallBack<OpenBaoBean>() {
                        @Override
                        public void onSuccess(OpenBaoBean openBaoBean, String msg) {
                            // A null reply, or a reply with null data, does nothing in onSuccess.
                            if (openBaoBean!=null&&openBaoBean.getData()!=null){
                              if (openBaoBean.getData().getFlag()==1){
                                  // Login is checked again when the reply arrives. If it fails,
                                  // startShangBaoLogin opens the login screen with the shangBao
                                  // extra.
                                  if (UserUtils.isLoggedIn(context)) {
                                      String claimUrl = "https://weixin.health-portal.example/inc/Claim/index?uid="
                                              + UserUtils.getUserId(context) + "&token="
                                              + UserUtils.getToken(context) + "&platform=app";
                                      String uAuth = UserUtils.getUser(getContext()).getuAuth();
                                      boolean realState = getRealState();
                                      // The user passes if uAuth is exactly "1" or the stored
                                      // realState flag is true. For example, uAuth "1" with
                                      // realState false passes, uAuth null with realState true
                                      // passes, and uAuth "0" with realState false goes to
                                      // openAuthNow.
                                      if ((uAuth!=null&&uAuth.equals("1"))||realState){
                                          NetCon.getLandUrl(context,new DataCallBack<ClaimsBean>() {
                                              @Override
                                              public void onSuccess(ClaimsBean claimsBean, String msg) {
                                                  // ClaimWebActivity opens only when both the data and
                                                  // its URL are present. Otherwise the tap ends
                                                  // silently.
                                                  if (claimsBean.getData()!=null&&claimsBean.getData().getUrl()!=null){
                                                      ClaimWebActivity.openUrl(context, claimsBean.getData().getUrl());
                                                  }
                                              }

                                              @Override
                                              public void start() {

                                              }

                                              @Override
                                              public void onFinish() {

                                              }
                                          },ClaimsBean.class);
                                      }else {
                                          ClaimWebActivity.openAuthNow(context);
                                      }


                                  } else {
                                      startShangBaoLogin(context);
                                  }
                              }else {
                                  Toast.makeText(context,"暂未开通",Toast.LENGTH_SHORT).show();
                              }
                            }
                        }
                        @Override
                        public void start() {
                        }
                        @Override
                        public void onFinish() {
                             Toast.makeText(context,"暂未开通",Toast.LENGTH_SHORT).show();
                        }
                    },OpenBaoBean.class);
                }else {
                    HomeHeaderView.this.context.startActivity(new Intent(HomeHeaderView.this.context, LoginActivity.class));
                }
            }
        });
        askDocLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isLoggedIn(context)){
                    // Requests the consult entry, then logs the returned target URL and opens it
                    // in WebActivity. A null reply or null data opens nothing.
                    NetCon.getConsult(context, new DataCallBack<ConsultBean>() {
                        @Override
                        public void onSuccess(ConsultBean consultBean, String msg) {
                            if (consultBean!=null&&consultBean.getData()!=null){
                               String conUrl = consultBean.getData().getTargeturl();
                                L.errorLog("conUrl",conUrl);
                                WebActivity.start(context,null,conUrl,true);
                            }
                        }
                        @Override
                        public void start() {

                        }
                        @Override
                        public void onFinish() {

                        }
                    },ConsultBean.class);
                } else {
                    HomeHeaderView.this.context.startActivity(new Intent(HomeHeaderView.this.context, LoginActivity.class));
                }
            }
        });
        // The news-more tile needs no login.
        newsMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,NewsListActivity.class));
            }
        });

        // The live tile needs a login, like queue and pay.
        playerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isLoggedIn(context)){
                    context.startActivity(new Intent(HomeHeaderView.this.context, DoctorLiveActivity.class));
                }else {
                    HomeHeaderView.this.context.startActivity(new Intent(HomeHeaderView.this.context, LoginActivity.class));

                }
            }
        });
        // These two views have no listeners here. They are found only so the getters and
        // setConsultModules can reach them.
        advisoryView = (AdvisoryView) ButterKnife.findById(rootView, R.id.id_advisory);
        myConsultLayout = (LinearLayout) ButterKnife.findById(rootView, R.id.myconsult);
    }

    /**
     * Passes the list straight to advisoryView.setItems. Nothing is filtered or copied here.
     */
    public void setConsultModules(List<ConsultModuleBean.DataEntity> list) {
         advisoryView.setItems(list);
    }

    /**
     * Opens targetClass for a logged-in user, or else the plain login screen. Used by the queue
     * tile.
     */
    private void startIfLoggedIn(Class targetClass) {
        if (UserUtils.isLoggedIn(context)) {
            Intent intent = new Intent(context, targetClass);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    private void startOnlineConsulting(String url, int resId) {
        if (UserUtils.isLoggedIn(context)) {
            OnlineConsultingActivity.launch(context, url, resId);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * Uses the context passed in rather than the field. It adds the boolean extra "shangBao" =
     * true to the login intent.
     */
    public void startShangBaoLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("shangBao", true);
        context.startActivity(intent);
    }

    /**
     * Ages of 18 and over open targetClass, and younger ages get the dialog instead. The stored
     * age is text. For example, "17" is blocked and "18" passes.
     */
    private void startIfAdult(Class targetClass) {
        if (UserUtils.isLoggedIn(context)) {
           try {
               age = Integer.parseInt(UserUtils.getUser(context).getAge());
           } catch (NumberFormatException e) {
               // An age that is missing or not a whole number is treated as under 18.
               age = 0;
           }
            if (age>=18){
                Intent intent = new Intent(context, targetClass);
                context.startActivity(intent);
            }else {
                // Shows a dialog with a single confirm button and a null listener, so tapping it
                // only closes the dialog.
                AlertDialog.show(context,"提示","预约仅支持电子健康卡账户，您登录账号为儿童账号，暂不支持此功能。","确定",null);
            }

        } else {
            // A logged-out user is sent to login, and age keeps whatever value it had before.
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
