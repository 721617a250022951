// Stand-in for the Umeng social SDK's UMQQSsoHandler (com.umeng.socialize.sso), which is not served. There
// is no QQ client to sign in with, so adding the platform changes nothing.
package com.umeng.socialize.sso;

import android.content.Context;

public class UMQQSsoHandler {

    public UMQQSsoHandler(Context context, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
