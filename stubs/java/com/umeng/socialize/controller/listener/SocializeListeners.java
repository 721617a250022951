// Stand-in for the Umeng social SDK's listener types (com.umeng.socialize.controller.listener),
// which are not served.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /**
         * statusCode 200 means shared.
         */
        void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity);
    }
}
