// Stand-in for the Umeng social SDK's BaseShareContent (com.umeng.socialize.media), which is not
// served. With no share service the content goes nowhere, so it is not kept.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setShareImage(UMImage image) {
    }

    public void setTargetUrl(String url) {
    }
}
