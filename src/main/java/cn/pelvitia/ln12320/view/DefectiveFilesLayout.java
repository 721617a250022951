/*
 * A LinearLayout with no behavior of its own; the shorter constructors chain to the three-argument
 * one with a null attribute set and a zero default style.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DefectiveFilesLayout extends LinearLayout {
    public DefectiveFilesLayout(Context context) {
        this(context, null);
    }

    public DefectiveFilesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefectiveFilesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
