// Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), which is not served:
// WeChat's answer to a request. errCode 0 means done, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
