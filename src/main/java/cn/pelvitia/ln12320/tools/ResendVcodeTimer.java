/*
 * Counts down 60 seconds in one-second ticks for a resend button: each tick writes the remaining
 * seconds on the button. The first tick after setText shows the masked phone hint once. Finishing
 * re-enables the button and hides the hint. setButton and setHintView need to be called before
 * start, since ticks and onFinish skip views that are null.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 验证码重发倒计时：计时中按钮显示剩余秒数，结束后恢复为“重新获取”并隐藏发送提示。
 */
public class ResendVcodeTimer extends CountDownTimer {
    private static final long TOTAL_MILLIS = 60 * 1000;

    private boolean clickableWhileCounting;
    private TextView button;
    private TextView hintView;
    private String phone;
    /**
     * Set on the first tick, so the hint text is written once per countdown rather than every
     * second.
     */
    private boolean hintShown;

    public ResendVcodeTimer(Context context, boolean clickableWhileCounting) {
        super(TOTAL_MILLIS, 1000);
        this.clickableWhileCounting = clickableWhileCounting;
    }

    public void setButton(TextView button) {
        this.button = button;
    }

    public void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    /**
     * 验证码发往的手机号，在下一次计时开始时显示在提示上
     */
    public void setText(String phone) {
        this.phone = phone;
        hintShown = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (hintView != null && !hintShown) {
            hintShown = true;
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("验证码已发送至手机: " + StringUtils.maskShortRange(phone));
        }
        if (button != null) {
            button.setEnabled(clickableWhileCounting);
            // Integer division truncates: 59,400 ms left shows "59秒后重新获取".
            button.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }
    }

    @Override
    public void onFinish() {
        if (button != null) {
            button.setEnabled(true);
            button.setText("重新获取");
        }
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }
}
