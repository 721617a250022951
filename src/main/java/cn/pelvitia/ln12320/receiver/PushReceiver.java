/*
 * Receives callbacks from the XG push library. When a notification is shown, its custom JSON
 * content is parsed into a PushBean, and some actions are forwarded as EventBus MessageEvents so
 * screens that are open can react. When a notification is clicked, the same content is parsed and,
 * depending on its action and type, an activity is started with the id or parameters it needs. The
 * text-message, registration and tag callbacks only read their inputs into local values or logs.
 */
package cn.pelvitia.ln12320.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.pelvitia.ln12320.activity.ChatActivity;
import cn.pelvitia.ln12320.activity.ClaimWebActivity;
import cn.pelvitia.ln12320.activity.LiveActivity;
import cn.pelvitia.ln12320.activity.MessageActivity;
import cn.pelvitia.ln12320.activity.MyReplyActivity;
import cn.pelvitia.ln12320.activity.PayListDetailActivity;
import cn.pelvitia.ln12320.activity.RegisteredDetailActivity;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.PushBean;
import cn.pelvitia.ln12320.tools.GsonUtil;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.UserUtils;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送监听类
 */
public class PushReceiver extends XGPushBaseReceiver {

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,XGPushShowedResult xgPushShowedResult) {
        // The title is only used in the log line below.
        String notfiId = xgPushShowedResult.getTitle();
        String content = xgPushShowedResult.getCustomContent();
        L.logDefaultError("消息展示: title" + notfiId+"   content  "+content);
        // Content without data or an action is ignored. Only "consult", "register" and "inquiry"
        // are posted as events; "live" posts nothing.
        PushBean bean = GsonUtil.fromJson(content,PushBean.class);
        if (bean == null || bean.getData() == null || bean.getData().getAction() == null) {
            return;
        }
        String action = bean.getData().getAction();
        if(action.equals("consult")){
            L.errorLog("consult", "consult");
            EventBus.getDefault().post(new MessageEvent(action));
        }else if(action.equals("register")){
            EventBus.getDefault().post(new MessageEvent(action));
        }else if(action.equals("inquiry")){
            EventBus.getDefault().post(new MessageEvent(action));
        }else if(action.equals("live")){
        }


    }

    /**
     * 手机通知跳转：
     *
     * result.getContent()  通知栏内容
     *
     * result.getCustomContent(); 自定义内容 json串
     */
    @Override
    public void onNotifactionClickedResult(Context context,XGPushClickedResult result) {
        L.logDefaultError("onNotifactionClickedResult === " + result +"\n"+result.getContent()+"\n"+result.getCustomContent());

        if (context == null || result == null) {
            return;
        }
        if (result.getActionType() == 0) {// 通知被打开
            String dd = "通知被打开 :" + result;
        } else if (result.getActionType() == 2) {// 通知被清除
             String dd = "通知被清除 :" + result;
        }

        //获取自定义key-value
        String content = result.getCustomContent();
        L.logDefaultError("custom push content === " + content);

        // The "key" lookup only logs its value. Malformed JSON is caught and printed, and
        // execution continues to the PushBean parse below.
        if (content != null && content.length() != 0) {
            try {
                JSONObject json = new JSONObject(content);
                if (!json.isNull("key")) {
                    String value = json.getString("key");
                    Log.d("leebin", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        PushBean bean = GsonUtil.fromJson(content,PushBean.class);
        // Content without data or an action opens nothing.
        if (bean == null || bean.getData() == null || bean.getData().getAction() == null) {
            return;
        }
        String action = bean.getData().getAction();


        //1.资讯
        if(action.equals("consult")){
            // For consult, type 10 opens MessageActivity with module 4. Any other type opens a
            // chat with the sender id and from set to "push".
            if(bean.getData().getType()==10){
                Intent vssIntent = new Intent(context,MessageActivity.class);
                vssIntent.putExtra("module",4);
                // This context comes from a receiver, not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context. Every launch in
                // this method adds the flag for that reason.
                vssIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(vssIntent);
            }else{
                String uid = bean.getData().getId();
                Intent vssIntent = new Intent(context,ChatActivity.class);
                vssIntent.putExtra("id",uid);
                vssIntent.putExtra("from","push");
                vssIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(vssIntent);
            }

        }
        else if(action.equals("register")){

            String id = bean.getData().getId();
            // Opens the registration detail for the pushed id, marked as coming from a push.
            Intent vssIntent = new Intent(context,RegisteredDetailActivity.class);
            vssIntent.putExtra("id",id);
            vssIntent.putExtra("from","push");
            vssIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(vssIntent);
        }

        //3.消息
        else if(action.equals("inquiry")){
            String uid = bean.getData().getId();
            // Opens the reply list without any extras.
            Intent vssIntent = new Intent(context,MyReplyActivity.class);
            vssIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(vssIntent);
        }


        //4.直播
        else if(action.equals("live")){
            Intent vssIntent = new Intent(context,LiveActivity.class);
            // The live screen gets the pushed param object under "livePush", and "push" is set to
            // true.
            vssIntent.putExtra("livePush",bean.getData().getParam());
            vssIntent.putExtra("push",true);
            vssIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(vssIntent);
        }

        //5.账单支出
        else if(action.equals("account")){
            // For account, only type 5 opens a payment detail, with isMessage set to true. Other
            // account types do nothing.
            if(bean.getData().getType() ==5){
                String id = bean.getData().getId();
                Intent vssIntent = new Intent(context, PayListDetailActivity.class);
                vssIntent.putExtra("id",id);
                vssIntent.putExtra("isMessage",true);
                vssIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(vssIntent);
            }


        }
        //6.理赔
        else if(action.equals("claims")){
            // For claims, only type 11 is handled. The param's uid must equal the current user's
            // id; otherwise a toast is shown and nothing opens.
            if(bean.getData().getType() ==11) {
                String url = bean.getData().getParam().getUrl();
                String senderUid = bean.getData().getParam().getUid();
                //1. 私有信息 不属于当前用户
                if(!senderUid.equals(UserUtils.getUserId(context))){
                    Toast.makeText(context, "消息不存在", Toast.LENGTH_LONG).show();
                    return;
                }
                //2.属于当前用户
                Intent vssIntent = new Intent(context, ClaimWebActivity.class);
                vssIntent.putExtra("url", url);
                vssIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(vssIntent);
            }
        }
    }

    /**
     * 推送消息
     */
    @Override
    public void onTextMessage(Context context,XGPushTextMessage message) {
        String textMsg = "收到消息:" + message.toString();
        // 获取自定义key-value
        String content = message.getCustomContent();
        // Same "key" lookup as in the click handler. The pushed text is not shown or forwarded.
        if (content != null && content.length() != 0) {
            try {
                JSONObject json = new JSONObject(content);
                if (!json.isNull("key")) {
                    String value = json.getString("key");
                    Log.d("leebin", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success the token is read, and in both cases a status text is built. These stay in local
     * variables and are not stored or shown.
     */
    @Override
    public void onRegisterResult(Context context,int errorCode,XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
    }

    /**
     * Builds a success or failure text for unregistering, which stays local.
     */
    @Override
    public void onUnregisterResult(Context context,int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
    }

    /**
     * Builds the outcome text for setting a tag, naming the tag and any error code. It stays
     * local.
     */
    @Override
    public void onSetTagResult(Context context,int errorCode,String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }

    }

    /**
     * Builds the outcome text for deleting a tag, in the same way as onSetTagResult.
     */
    @Override
    public void onDeleteTagResult(Context context,int errorCode,String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }

    }

    private void handleCustomContent(String msg) {
    }




}
