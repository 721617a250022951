// Stand-in for the Umeng social SDK's BaseShareContent (com.umeng.socialize.media), which is not
// served: the title, text, image and link of a share to one platform, kept as they were handed.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
    private String shareContent;
    private String title;
    private UMImage shareImage;
    private String targetUrl;

    /** The platform this content is for. */
    public abstract SHARE_MEDIA getTargetPlatform();

    public void setShareContent(String text) {
        shareContent = text;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
