// Stand-in for the XG push SDK's XGPushClickedResult (com.tencent.android.tpush), which is not
// served: a notification the user opened (action 0) or cleared (action 2).
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String content;
    private final String customContent;
    private final long actionType;

    public XGPushClickedResult(String content, String customContent, long actionType) {
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public long getActionType() {
        return actionType;
    }
}
