// Stand-in for the Umeng social SDK's UMWXHandler (com.umeng.socialize.weixin.controller), which is
// not served. There is no WeChat client to share through, so the settings change nothing.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void showCompressToast(boolean show) {
    }

    public void addToSocialSDK() {
    }
}
