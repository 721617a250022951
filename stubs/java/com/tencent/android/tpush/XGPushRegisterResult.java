// Stand-in for the XG push SDK's XGPushRegisterResult (com.tencent.android.tpush), which is not
// served: the outcome of a device registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
