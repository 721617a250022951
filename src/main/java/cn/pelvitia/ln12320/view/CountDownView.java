/*
 * A TextView that counts down whole seconds, then shows a released message and calls an optional
 * listener. It posts itself as a Runnable on its own queue: each run shows the text, decrements
 * and reposts after 1000 ms. Detaching removes any pending run.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时view
 */

public class CountDownView extends TextView implements Runnable {
    private long remainingSeconds;
    private IOnComplete listener;

    public CountDownView(Context context) {
        super(context);
    }

    public void startCountDown(long remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        // Removing any pending run first keeps a single chain of ticks when a countdown is
        // restarted.
        removeCallbacks(this);
        postDelayed(this,10);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // A start of zero or less reaches here on the first tick, so no time is ever shown.
        if (remainingSeconds <= 0) {
            if (listener!=null){
                listener.onComplete();
            }
            setText("号源已被释放,请重新挂号");
            removeCallbacks(this);
        } else {
            // Text is shown before the decrement, so a start of 3 shows 3, 2 and 1 seconds, then
            // the message.
            setText(getCountDownText());
            remainingSeconds = remainingSeconds - 1;
            postDelayed(this,1000);
        }
    }

    public void setOnComplete(IOnComplete listener) {
        this.listener=listener;
    }

    public interface IOnComplete {
        void onComplete();
    }
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public String getCountDownText() {
        // Hours are dropped: 3725 s gives 3725 % 3600 = 125, which shows as 02 min 05 s.
        long leaveSeconds=remainingSeconds;
        //获取分钟
        long minute = (leaveSeconds%(24 * 60 * 60))%3600/60;
        //获取秒
        long second = (leaveSeconds%(24 * 60 * 60))%3600%60;
        return String.format("请在下单后%02d分%02d秒内完成支付,超时订单将自动取消", minute, second);

    }
}
