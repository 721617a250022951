// Stand-in for the XG push SDK's XGPushManager (com.tencent.android.tpush), which is not served.
// There is no push service: registration hands back a device token made in this process, and an
// activity learns of a notification click only when one was recorded with recordNotificationClick.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class XGPushManager {
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");
    private static XGPushClickedResult pendingClick;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(TOKEN, 0);
    }

    /**
     * The click that opened the next activity to start.
     */
    public static void recordNotificationClick(XGPushClickedResult click) {
        pendingClick = click;
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        XGPushClickedResult click = pendingClick;
        pendingClick = null;
        return click;
    }
}
