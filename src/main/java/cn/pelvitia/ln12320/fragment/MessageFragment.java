/*
 * Shows the signed-in user's message list, or a login prompt when no user is signed in. initView
 * finds the views, registers with EventBus, runs checkLogin and hooks up pull-to-refresh.
 * checkLogin and loadMessages then switch contentLayout, noLoginView and noData based on the login
 * state and the fetched data. Reloads come from the pull gesture, from consult, register or
 * inquiry events, and from resuming after a pause, while onDestroyView clears the bound views and
 * unregisters.
 */
package cn.pelvitia.ln12320.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.bean.MessageContentBean;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.MessageContentLayout;
import cn.pelvitia.ln12320.view.SwipeRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {


    MessageContentLayout contentLayout;
    SwipeRefreshView refreshView;
    View noLoginView;
    @InjectView(cn.pelvitia.ln12320.R.id.noData)
    LinearLayout noData;
    @InjectView(cn.pelvitia.ln12320.R.id.tips)
    TextView tips;
    private List<MessageContentBean.DataEntity> messages;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newmessage;
    }

    private Handler handler3 = new Handler();

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        noLoginView = rootView.findViewById(R.id.noLoginView);
        contentLayout = (MessageContentLayout) rootView.findViewById(R.id.message_content);
        refreshView = (SwipeRefreshView) rootView.findViewById(R.id.pullrefresh);
        messages = new ArrayList<>();
        paused = false;
        // checkLogin dereferences contentLayout and noLoginView, so the lookups above must run
        // before it.
        checkLogin();
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The host must be a HomeActivity; the casts below throw ClassCastException
                // otherwise.
                loadMessages();

                ((HomeActivity) getContext()).loadMessageCount();
                ((HomeActivity) getContext()).loadConsultNotice();
                // The spinner is cleared as soon as these calls return, not from the network
                // callback in loadMessages.
                refreshView.setRefreshing(false);

            }
        });
    }

    private boolean paused;

    @OnClick(R.id.messageLogin)
    void goLoginAct() {
        startActivity(new Intent(context, LoginActivity.class));
    }


    private void loadMessages() {
        // Logged-out users send no request, so the views keep whatever checkLogin last set.
        if (!UserUtils.isLoggedIn(context)) {
            return;
        }
        NetCon.getMessageContent(context, new DataCallBack<MessageContentBean>() {
            @Override
            public void onSuccess(MessageContentBean data, String msg) {
                // result code -3 makes the user log out
                if (data != null && data.getCode() == -3) {
                    UserUtils.clearUser(context);
                }
                // A non-empty list hides the empty state and fills contentLayout; a null response,
                // null list or zero entries shows noData with the tips text instead. noData and
                // tips are null-checked because onDestroyView may have reset them before the reply
                // arrives.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    if (noData != null) {
                        noData.setVisibility(View.GONE);
                    }
                    if (contentLayout != null)
                        contentLayout.showMessages(data.getData());

                } else {
                    if (noData != null)
                        noData.setVisibility(View.VISIBLE);
                    if (tips != null)
                        tips.setText("暂没开通");
                }
                // Login is read again because a -3 code above may have cleared the user; the
                // logged-out branch also hides any noData shown just above.
                if (UserUtils.isLoggedIn(context)) {
                    contentLayout.setVisibility(View.VISIBLE);
                    noLoginView.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                    if (noData != null)
                        noData.setVisibility(View.GONE);
                    noLoginView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void start() {

            }
        }, MessageContentBean.class);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls noData and tips through the generated injector; unregistering stops later
        // MessageEvent posts from reloading into a torn-down view.
        ButterKnife.reset(this);
        messages.clear();
        EventBus.getDefault().unregister(this);

    }


    /**
     * EventBus delivers MessageEvent here on the main thread; only the consult, register and
     * inquiry messages trigger a reload, and any other message is ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        String msg = event.getmMsg();
        if (msg.equals("consult") || msg.equals("register") || msg.equals("inquiry")) {
            loadMessages();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is never set back to false, so after the first pause every resume re-runs
        // checkLogin.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // re-check the login state when coming back after a pause
        if (paused) {
            checkLogin();
        }
    }

    @Override
    public void checkLogin() {
        // Logged in: shows the list area and fetches messages. Logged out: shows the login prompt
        // and hides noData so the empty state never appears with it.
        if (UserUtils.isLoggedIn(context)) {
            contentLayout.setVisibility(View.VISIBLE);
            noLoginView.setVisibility(View.GONE);
            loadMessages();
        } else {
            contentLayout.setVisibility(View.GONE);
            noLoginView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }
}
