// Stand-in for the XG push SDK's XGPushShowedResult (com.tencent.android.tpush), which is not
// served: a notification that was shown.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String title;
    private final String customContent;

    public XGPushShowedResult(String title, String customContent) {
        this.title = title;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getCustomContent() {
        return customContent;
    }
}
