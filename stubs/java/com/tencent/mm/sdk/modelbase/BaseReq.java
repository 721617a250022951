// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase), which is not served: a
// request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
