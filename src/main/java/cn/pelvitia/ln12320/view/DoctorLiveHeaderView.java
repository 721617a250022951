/*
 * A header for a live-stream list that inflates a banner, a live-now section and an upcoming
 * section, then fills them from network calls. Construction, and later refresh, fetch the banner
 * list and the live list. The live list's callback then fetches the waiting list, whose result
 * toggles the upcoming section and sends message 0 to the handler, if one was given. isLive and
 * isWaiting keep the last results for callers. A banner click branches on the item type: it opens
 * a waiting page, fetches a notice and launches the live page, or opens a replay.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.LiveActivity;
import cn.pelvitia.ln12320.activity.LiveReviewActivity;
import cn.pelvitia.ln12320.activity.WaitNoticeActivity;
import cn.pelvitia.ln12320.adapter.BannerPagerAdapter;
import cn.pelvitia.ln12320.bean.LiveBannerBean;
import cn.pelvitia.ln12320.bean.LiveBean;
import cn.pelvitia.ln12320.bean.WaitNoticeBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;

/**
 * 直播主页面头部view
 */

public class DoctorLiveHeaderView extends LinearLayout {
    private Context context;
    private View rootView;
    private LivingLayout livingLayout;
    private WaitLiveLayout waitLiveLayout;
    private RightPointBannerLayout bannerLayout;
    private BannerPagerAdapter bannerAdapter;
    private Handler handler;
    //正在直播标示
    private boolean isLive;
    //待直播标示
    private boolean isWaiting;
    private LinearLayout endLayout;
    private LinearLayout liveLayout;
    private LinearLayout waitLayout;
    /**
     * Only this constructor sets the handler; the XML constructors leave it null.
     */
    public DoctorLiveHeaderView(Context context,Handler handler) {
        super(context);
        this.handler = handler;
        this.initView(context);
    }

    public DoctorLiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public void getBannerData(){
        NetCon.getLiveBanner(context, new DataCallBack<LiveBannerBean>() {
            @Override
            public void onSuccess(final LiveBannerBean bannerBean, String message) {
                // A null or empty banner result shows a fixed end-of-live image as the background,
                // with no pages and no timer.
                if (bannerBean==null||bannerBean.getData()==null||bannerBean.getData().size()<=0){
                    bannerLayout.setBackgroundResource(R.drawable.icon_endlive_banner);
                }else {
                    bannerAdapter = new BannerPagerAdapter(bannerBean.getData(), context);
                    bannerLayout.setAdapter(bannerAdapter);
                    bannerAdapter.setBannerClick(new BannerPagerAdapter.BannerClick() {
                        @Override
                        public void onItemClick(int position) {
                            // Reads from the same captured bannerBean that built the adapter, so
                            // click positions match its pages.
                            String liveType = bannerBean.getData().get(position).getType();
                            String pLid = bannerBean.getData().get(position).getPLid();
                            // Types "0", "1" and "2" are handled as not started, live and ended;
                            // any other type does nothing, and the type must be non-null because
                            // equals is called on it.
                            if(liveType.equals("0")){
                                //未开始
                                WaitNoticeActivity.start(context, pLid);
                            }else if(liveType.equals("1")){
                                //正在直播
                                loadWaitNotice(pLid);
                            }else if(liveType.equals("2")){
                                //已结束
                                LiveReviewActivity.start(context, pLid, null);
                            }

                        }
                    });
                    bannerLayout.startTimer();
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }
        },LiveBannerBean.class);
    }
    public void getLiveData(){
        // The only difference from the getWaitData request is the first argument: 1 here and 0
        // there.
        NetCon.getLiveList(context,1,0, new DataCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean liveBean, String message) {
                // getWaitData is also called from onFinish, so if both callbacks run for one
                // request, the waiting list is requested twice.
                getWaitData();
                if((liveBean!=null) &&(liveBean.getData()!= null) &&(liveBean.getData().size()>0)){
                    isLive = true;
                    // The section container and the LivingLayout inside it are always shown or
                    // hidden together.
                    liveLayout.setVisibility(View.VISIBLE);
                    livingLayout.setVisibility(View.VISIBLE);
                    livingLayout.showLives(liveBean.getData());
                }else {
                     isLive = false;
                    liveLayout.setVisibility(View.GONE);
                     livingLayout.setVisibility(View.GONE);
                }



            }

            @Override
            public void onFinish() {
                getWaitData();
            }

            @Override
            public void start() {

            }
        },LiveBean.class);
    }

    /**
     * Holds the last live-list result; it stays false until a success arrives.
     */
    public boolean getLiveStates(){
        return isLive;
    }
    public void getWaitData(){
        NetCon.getLiveList(context,0,0, new DataCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean liveBean, String message) {
                if((liveBean!=null)&&(liveBean.getData()!= null) &&(liveBean.getData().size()>0)){
                    isWaiting = true;
                    waitLiveLayout.setVisibility(View.VISIBLE);
                    waitLayout.setVisibility(View.VISIBLE);
                    waitLiveLayout.setLiveList(liveBean.getData());
                }
                else {
                    isWaiting  = false;
                    waitLayout.setVisibility(View.GONE);
                    waitLiveLayout.setVisibility(View.GONE);

                }
                // Message 0 is sent after every waiting-list success, empty or not, so the owner
                // hears of each update.
                Message msg = new Message();
                msg.what =0;
                // 从布局文件创建时没有handler
                if (handler != null) {
                    handler.sendMessage(msg);
                }


            }

            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }
        },LiveBean.class);
    }


    public boolean getWaitStates(){
        return isWaiting;
    }

    public DoctorLiveHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }
    public void initView(final Context context){
        this.context=context;

        final LayoutInflater inflate = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's views directly to the header,
        // so the lookups below search that tree.
        rootView=inflate.inflate(R.layout.layout_doctor_live_header, this);
        bannerLayout= ButterKnife.findById(rootView,R.id.banner_doctor_live);
        livingLayout = ButterKnife.findById(rootView,R.id.livesLayout);
        waitLiveLayout= ButterKnife.findById(rootView,R.id.waitsLayout);
        liveLayout = ButterKnife.findById(rootView,R.id.liveLayout);
        waitLayout = ButterKnife.findById(rootView,R.id.waitLayout);
        endLayout = ButterKnife.findById(rootView,R.id.endLayout);

       // The requests start during construction, so a header inflated from XML fetches data as
       // soon as it is created.
       getBannerData();
        getLiveData();
    }
    public void loadWaitNotice(String waitId){
        NetCon.getWaitNotice(context,waitId, new DataCallBack<WaitNoticeBean>() {
            @Override
            public void onSuccess(WaitNoticeBean waitNoticeBean, String message) {
                if(waitNoticeBean!= null&&waitNoticeBean.getData()!=null){
                    WaitNoticeBean.DataEntity data = waitNoticeBean.getData();
                  // The live page opens only when the notice has data; otherwise the banner click
                  // has no visible effect.
                  LiveActivity.launchHistory(context,data,true);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }
        },WaitNoticeBean.class);
    }

    /**
     * Re-fetches the live data (and through it the waiting data) and the banner data; each
     * non-empty banner result replaces the adapter.
     */
    public void refresh() {
        getLiveData();
        getBannerData();
    }
}
