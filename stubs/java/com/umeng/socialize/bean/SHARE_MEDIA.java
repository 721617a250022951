// Stand-in for the Umeng social SDK's platform list (com.umeng.socialize.bean), which is not served.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, RENREN, DOUBAN
}
