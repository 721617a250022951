// Stand-in for the Umeng social SDK's WeiXinShareContent (com.umeng.socialize.weixin.media), which is not served.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
