// Stand-in for the XG push SDK's XGPushTextMessage (com.tencent.android.tpush), which is not
// served: a pass-through message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String customContent;

    public XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
