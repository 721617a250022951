/*
 * Lists the user's consultation replies in pages of 10. Tapping a reply marks it read on the
 * server and opens its page in WebActivity. loadReplies is where every load starts: onResume
 * reloads the first page with a dialog, pull-to-refresh reloads it silently, and load-more fetches
 * the next page after a 300 ms delay. Its success callback merges the page into the shared replies
 * list. It then shows either the empty state with an ask-doctor link or a QuickAdapter refilled
 * from the list. onRepliesLoaded and updateEmptyState do the same merge and empty-or-content
 * choice through MyReplyAdapter, using the refresh field.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.MyReplyAdapter;
import cn.pelvitia.ln12320.adapter.quickadapter.BaseAdapterHelper;
import cn.pelvitia.ln12320.adapter.quickadapter.QuickAdapter;
import cn.pelvitia.ln12320.bean.ConsultBean;
import cn.pelvitia.ln12320.bean.ReplyBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MyReplyActivity extends BaseActivity {


    @InjectView(R.id.lv)
    ListView listView;
    @InjectView(R.id.multiStateView)
    MultiStateView multiStateView;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshView swipeRefreshView;
    /**
     * The backing list for both adapters and both item-click listeners. ListView positions index
     * into it directly, so it must hold the same items, in the same order, as the adapter in use.
     */
    private List<ReplyBean.DataEntity> replies;
    /**
     * Stores the mode of the latest request. The success callback in loadReplies reads its own
     * argument instead, so each response is merged in the mode it was requested with.
     */
    private boolean refresh;
    /**
     * The list size just before the latest page was appended. If the size is unchanged after
     * appending, the page brought no rows.
     */
    private int previousSize;
    private MyReplyAdapter adapter;
    /**
     * Created once in setupQuickAdapter and reused; each later call clears and refills it.
     */
    private QuickAdapter quickAdapter = null;

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_reply;
    }

    @Override
    public void init() {
        replies = new ArrayList<>();

        final Handler handler = new Handler();
        // Enables the load-more gesture whose callback is registered below.
        swipeRefreshView.setLoadMore(true);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A silent first-page reload, so no loading dialog appears. The refresh spinner is
                // hidden at once, not when the response arrives.
                loadReplies(true, true);
                swipeRefreshView.setRefreshing(false);
            }


        });
        swipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Posted 300 ms later on the Handler created in init. The silent call appends from
                // offset replies.size().
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadReplies(false, true);
                    }
                }, 300L);


            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the first page with the loading dialog and replaces the list.
        loadReplies(true, false);
    }

    private void setupQuickAdapter() {
        if (quickAdapter == null) {
            // The anonymous subclass is built once; its convert fills each row from a DataEntity
            // and skips null items.
            quickAdapter = new QuickAdapter<ReplyBean.DataEntity>(this, R.layout.item_myreply) {
                @Override
                protected void convert(BaseAdapterHelper helper, ReplyBean.DataEntity item) {
                    if (item == null) return;

                    helper.setText(R.id.tv_reply_creatTime, item.getCreateDate());
                    helper.setText(R.id.tv__reply_date, item.getName()+" 于"+item.getDate()+" 回复");
                    helper.setText(R.id.tv_reply_question, item.getCreateDate());
                    helper.setText(R.id.tv_reply_question, item.getQuestiontitle());
                    String readed = item.getRead();
                    // The reply spot is hidden when read is null or "0" and shown for any other
                    // value.
                    if(readed == null||readed.equals("0")){
                        helper.setVisible(R.id.tvReplySpot,false);
                    }else{
                        helper.setVisible(R.id.tvReplySpot,true);
                    }

                }
            };
            listView.setAdapter(quickAdapter);

        }
        // Replaces the adapter's whole contents with replies instead of appending, so after a
        // refresh or a load-more the adapter mirrors the list.
        quickAdapter.clear();
        quickAdapter.addAll(replies);
        quickAdapter.notifyDataSetChanged();
        // Ends the load-more footer state once the rows are in place.
        swipeRefreshView.setLoading(false);

        // The listener is replaced on each call. A tap marks the reply read by its ucid, then
        // opens its targetUrl in WebActivity; the title is read but not passed on.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReplyBean.DataEntity item = replies.get(position);
                String targetUrl = item.getTargetUrl();
                String title = item.getTitle();
                String ucid = item.getUcid();
                markReplyRead(ucid);
                WebActivity.start(MyReplyActivity.this,null,targetUrl,true);
            }
        });


    }

    private void updateEmptyState() {

        // A null list and an empty list both count as having no replies.
        boolean hasReplies = replies != null && replies.size() != 0;
        if (!hasReplies) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            // The empty view is set up again each time: the tip text, plus a visible ask-doctor
            // link. The link fetches a consult URL and opens it in WebActivity only when the
            // response and its data are non-null.
            TextView  tvTips = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
            tvTips.setText("当前暂无问诊回复");
            TextView  onlineDoc = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.myOnline);
            onlineDoc.setVisibility(View.VISIBLE);
            onlineDoc.setText("问医生");
            onlineDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetCon.getConsult(MyReplyActivity.this, new DataCallBack<ConsultBean>() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(ConsultBean info, String result) {
                            if(info!=null){
                                if(info.getData()!=null){
                                    String targeturl = info.getData().getTargeturl();
                                    WebActivity.start(MyReplyActivity.this,null,targeturl,true);
                                }
                            }
                        }
                    },ConsultBean.class);
                }
            });

        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        swipeRefreshView.setLoading(false);
    }
    /**
     * refresh chooses offset 0 and clears the list before merging; otherwise the page is appended
     * at offset replies.size(). For example, with 20 items held, load-more asks for 10 rows from
     * offset 20. silent only suppresses the loading dialog.
     */
    public void loadReplies(final boolean refresh,final boolean silent) {
              this.refresh = refresh;
        // 10 is the page size sent with each request.
        NetCon.getConsultData(this, 10, refresh ? 0:replies.size(), new DataCallBack<ReplyBean>() {
            @Override
            public void start() {

                if (!silent) {
                    showLoading("请稍等...");
                }
            }

            @Override
            public void onFinish() {
                // The retry listener on the error view switches to loading and reloads the first
                // page with the dialog.
                closeLoading();
                if (multiStateView!=null) {
                    swipeRefreshView.setLoading(false);
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                            loadReplies(true, false);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(ReplyBean info, String result) {
                // A null multiStateView means the views are not bound, so the response is dropped.
                if (multiStateView==null){
                    return;
                }
                if(info!=null && info.getData()!=null) {

                    // Reads the final refresh parameter captured by this callback, not the field,
                    // so each response merges in the mode it was requested with.
                    if (refresh) {
                        replies.clear();
                    }

                    if (info.getData() != null) {

                        previousSize = replies.size();
                        replies.addAll(info.getData());

                        if (replies.size() == 0) {
                        } else if (replies.size() == previousSize) {
                        } else {
                        }
                    }

                    // Content is set first, then replaced by the empty state below if nothing was
                    // merged.
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // Builds the same empty view as updateEmptyState, including the ask-doctor
                    // link.
                    if (replies.size() == 0) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        TextView tvTips = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tips);
                        tvTips.setText("当前暂无问诊回复");
                        TextView  onlineDoc = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.myOnline);
                        onlineDoc.setVisibility(View.VISIBLE);
                        onlineDoc.setText("问医生");
                        onlineDoc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NetCon.getConsult(MyReplyActivity.this, new DataCallBack<ConsultBean>() {
                                    @Override
                                    public void start() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onSuccess(ConsultBean info, String result) {

                                        if(info!=null){
                                            if(info.getData()!=null){
                                                String targeturl = info.getData().getTargeturl();
                                                WebActivity.start(MyReplyActivity.this,null,targeturl,true);
                                            }
                                        }
                                    }
                                },ConsultBean.class);
                            }
                        });


                    } else {

                        // A non-empty list rebuilds the QuickAdapter from the full list, not just
                        // the new page.
                        setupQuickAdapter();
                    }
                    closeLoading();
                    swipeRefreshView.setLoading(false);

                }else {
                    // A null response or null data shows the empty state only when nothing is
                    // held, so a failed load-more keeps the rows already shown.
                    if (replies.size()==0){
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                    closeLoading();
                }
            }
        }, ReplyBean.class);

    }
    /**
     * Fire-and-forget: the callback ignores the result and the local item's read value is not
     * changed, so the spot updates only after a reload.
     */
    public  void markReplyRead(String  ucid){
        NetCon.readConsultNotice(this, ucid, new DataCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object info, String result) {

            }
        },null);
    }


    /**
     * Merges a response using the refresh field with the same rules: clear on refresh, then
     * append. It shows a toast when a page adds no rows and ends with updateEmptyState choosing
     * between empty and content. A null reply skips the merge but still updates the empty state.
     */
    private void onRepliesLoaded(ReplyBean reply) {
        if (reply == null) {

        } else {

            if (refresh) {
                replies.clear();
            }

            if (reply.getData() != null) {

                previousSize = replies.size();
                replies.addAll(reply.getData());

                if (replies.size() == 0) {
                } else if (replies.size() == previousSize) {
                    showToast("没有更多记录");
                } else {
                }
            }
            // MyReplyAdapter is built once around the list; later calls hand the same list over
            // through setReplies.
            if (adapter == null) {
                adapter = new MyReplyAdapter(this, replies);
                listView.setAdapter(adapter);
            } else {
                adapter.setReplies(replies);
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ReplyBean.DataEntity item = replies.get(position);
                    String targetUrl = item.getTargetUrl();
                    String title = item.getTitle();
                    String ucid = item.getUcid();
                    markReplyRead(ucid);
                    WebActivity.start(MyReplyActivity.this, null, targetUrl, true);
                }
            });

        }
        updateEmptyState();

    }

    @Override
    public void getIntentData(Intent intent) {

    }


}
