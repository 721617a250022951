// Stand-in for the CardStack library (com.wenchao.cardstack), which is not served. The app only
// places it in a layout (activity_health_card_added) and keeps a reference; it holds no cards.
package com.wenchao.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CardStack extends RelativeLayout {

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
