// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media), which is not served:
// the image of a share, from a URL or a drawable. With no share service it is not loaded; it keeps
// where it comes from.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    /** The image's URL, or null for a drawable. */
    public String toUrl() {
        return url;
    }

    /** The drawable's id, or 0 for a URL. */
    public int getResId() {
        return resId;
    }
}
