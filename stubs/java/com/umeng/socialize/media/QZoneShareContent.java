// Stand-in for the Umeng social SDK's QZoneShareContent (com.umeng.socialize.media), which is not served.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
