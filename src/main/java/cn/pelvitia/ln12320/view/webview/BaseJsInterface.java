/*
 * Holds a context and an app name for script bridges, and opens the system wireless settings when
 * the network looks offline. It also defines the asset address of the failure page, which the web
 * view classes compare against.
 */
package cn.pelvitia.ln12320.view.webview;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class BaseJsInterface {


    private Context context;

    public static final String FAILURE_PAGE_URL = "file:///android_asset/load_failure.html";

    public String appName = "sampleapp";

    public BaseJsInterface(String appName) {
        // Without a context, openWirelessSettingsIfOffline returns at once.
        this(null, appName);
    }

    public BaseJsInterface(Context context, String appName) {
        this.context = context;
        this.appName = appName;
    }

    /**
     * 移动网络已连接且 wifi 断开，或两者状态都未知时，打开无线设置
     */
    public void openWirelessSettingsIfOffline() {
        if (context == null) {
            return;
        }
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device without mobile networking gets null here, which counts as UNKNOWN. For example,
        // mobile CONNECTED with wifi DISCONNECTED opens settings, while mobile UNKNOWN with wifi
        // CONNECTED does not.
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if ((mobile == NetworkInfo.State.CONNECTED && wifi == NetworkInfo.State.DISCONNECTED)
                || (mobile == NetworkInfo.State.UNKNOWN && wifi == NetworkInfo.State.UNKNOWN)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(intent);
        }
    }
}
