// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media), which is not served:
// the image of a share, from a URL or a drawable. With no share service it is not loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
