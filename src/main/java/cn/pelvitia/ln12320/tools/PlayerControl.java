package cn.pelvitia.ln12320.tools;

import android.content.Context;

/**
 * Control channel of one AliyunPlayerHelper: commands for its player (the helper's CMD_ codes, 5
 * seek and 6 volume with a parameter) go to the listener it sets. Nothing in the app sends one
 * yet; the channel is closed by the helper's onDestroy.
 */
public class PlayerControl {
    private ControllerListener controllerListener;

    public PlayerControl(Context context) {
    }

    public void setControllerListener(ControllerListener listener) {
        this.controllerListener = listener;
    }

    public void onSurfaceCreated() {
    }

    public void onDestroy() {
        controllerListener = null;
    }

    public interface ControllerListener {
        void onCommand(int cmd, int parameter);
    }
}
