// Stand-in for the Umeng social SDK's SocializeConfig (com.umeng.socialize.bean), which is not
// served. There is no share board of the SDK's own to configure, so the settings change nothing.
package com.umeng.socialize.bean;

public class SocializeConfig {

    public void closeToast() {
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }
}
