// Stand-in for the XG push SDK's XGPushBaseReceiver (com.tencent.android.tpush), which is not
// served. There is no push service: a pass-through message, a shown notification or a notification
// click comes as a broadcast built by textMessage, notificationShowed or notificationClicked and
// sent with Context.sendBroadcast; the receiver the manifest registers for these actions gets it
// here and hands it to the matching method.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    private static final String EXTRA_FEEDBACK = "feedback";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_CUSTOM_CONTENT = "customContent";
    private static final String EXTRA_ACTION_TYPE = "actionType";
    private static final String FEEDBACK_SHOWED = "showed";
    private static final String FEEDBACK_CLICKED = "clicked";

    /**
     * The XG SDK has no such factory methods; here they build the broadcasts that stand in for its
     * push service.
     */
    public static Intent textMessage(Context context, String customContent) {
        return new Intent(ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_CUSTOM_CONTENT, customContent);
    }

    public static Intent notificationShowed(Context context, String title, String customContent) {
        return new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName()).putExtra(EXTRA_FEEDBACK, FEEDBACK_SHOWED)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CUSTOM_CONTENT, customContent);
    }

    /** actionType 0: the notification was opened, 2: it was cleared. */
    public static Intent notificationClicked(Context context, String content, String customContent, long actionType) {
        return new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName()).putExtra(EXTRA_FEEDBACK, FEEDBACK_CLICKED)
                .putExtra(EXTRA_CONTENT, content).putExtra(EXTRA_CUSTOM_CONTENT, customContent)
                .putExtra(EXTRA_ACTION_TYPE, actionType);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(customContent));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            String feedback = intent.getStringExtra(EXTRA_FEEDBACK);
            if (FEEDBACK_SHOWED.equals(feedback)) {
                onNotifactionShowedResult(context, new XGPushShowedResult(intent.getStringExtra(EXTRA_TITLE), customContent));
            } else if (FEEDBACK_CLICKED.equals(feedback)) {
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getStringExtra(EXTRA_CONTENT),
                        customContent, intent.getLongExtra(EXTRA_ACTION_TYPE, 0)));
            }
        }
    }

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    /**
     * This stub's onReceive never calls this or the unregister and tag callbacks below, unlike the
     * XG SDK, whose receiver is handed those results by its push service.
     */
    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
