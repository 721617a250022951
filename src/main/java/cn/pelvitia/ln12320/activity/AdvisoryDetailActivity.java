/*
 * Shows one consultation's chat messages, identified by a cid passed in the launching intent.
 * launch stores cid under the "cid" extra and getIntentData reads it back. Every onResume fetches
 * the conversation through NetCon.getConsultDetail, parsed as ChatBean. On success the single
 * chatList instance is emptied and refilled with the response's list entries, then refreshAdapter
 * shows it. chatList is created in init and must exist before a success callback arrives, because
 * onSuccess clears it without a null check.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.ChatAdapter;
import cn.pelvitia.ln12320.bean.ChatBean;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryDetailActivity extends BaseActivity {
    @InjectView(R.id.lvRec)
    PullToRefreshListView lvRec;
    private ChatAdapter adapter;
    private String cid;
    /**
     * One list instance is kept for the screen's life and shared with the adapter; loads replace
     * its contents rather than the list itself.
     */
    private List<ChatBean.DataEntity.ListEntity> chatList;
    private ChatBean chatBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @OnClick(R.id.btnBack)
    void clickBack() {
        finish();
    }

    @Override
    public void getIntentData(Intent intent) {
        cid=intent.getStringExtra("cid");
    }

    @Override
    public void init() {
        chatList=new ArrayList<>();
    }

    /**
     * The start and finish callbacks do nothing; only a successful response changes the screen.
     */
    public void loadChatData(){
        NetCon.getConsultDetail(this, cid, new DataCallBack<ChatBean>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }

            @Override
            public void onSuccess(ChatBean data, String time) {
                chatBean=data;
                // Clearing before addAll makes each reload replace the messages, so returning to
                // the screen repeatedly does not duplicate entries.
                chatList.clear();
                chatList.addAll(chatBean.getData().getList());
                refreshAdapter();
            }
        },ChatBean.class);
    }

    /**
     * The first call creates the adapter over chatList; later calls hand the same list back
     * through setData and re-attach the adapter to the list view.
     */
    public void refreshAdapter(){
        if (adapter==null){
            adapter=new ChatAdapter(this,chatList);
            lvRec.setAdapter(adapter);
        }else{
            adapter.setData(chatList);
            lvRec.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The conversation is fetched again each time the screen comes back to the foreground, not
        // only on first display.
        loadChatData();
    }

    /**
     * The cid is stored under "cid", the key getIntentData reads.
     */
    public static  void launch(Context context,String cid) {
        Intent intent = new Intent(context,AdvisoryDetailActivity.class);
        intent.putExtra("cid",cid);
        context.startActivity(intent);
    }
}
