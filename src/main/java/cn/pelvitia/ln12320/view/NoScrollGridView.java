/*
 * Grid that lays out all its rows at full height instead of scrolling, for use inside a scrolling
 * parent.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView{


    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoScrollGridView(Context context) {
        super(context);
    }
    //使GridView 不滚动
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // The AT_MOST spec uses the largest size that fits beside MeasureSpec's two mode bits, so
        // the grid measures every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
