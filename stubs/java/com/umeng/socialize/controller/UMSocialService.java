// Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller), which is
// not served. There is no share service on this device: it keeps the content handed for each
// platform and records each share posted, and reports every share back as not sent (cancelled)
// unless a test has called setShareSent(true).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    private static final int STATUS_SENT = 200;
    private static final int STATUS_CANCELLED = 40000;

    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<>(SHARE_MEDIA.class);
    private final List<BaseShareContent> posted = new ArrayList<>();
    private boolean shareSent;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** The content for its platform; a later one for the same platform replaces it. */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    /** The content a share to the platform would send now, or null. */
    public BaseShareContent getShareMedia(SHARE_MEDIA platform) {
        return contents.get(platform);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        posted.add(contents.get(platform));
        listener.onStart();
        listener.onComplete(platform, shareSent ? STATUS_SENT : STATUS_CANCELLED, new SocializeEntity());
    }

    /** The content of each share posted so far, in order (null where none was set). */
    public List<BaseShareContent> getPostedShares() {
        return posted;
    }

    /** For tests: whether the shares posted from now on are reported as sent. */
    public void setShareSent(boolean sent) {
        shareSent = sent;
    }
}
