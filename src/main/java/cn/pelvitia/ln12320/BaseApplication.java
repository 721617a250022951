/*
 * Sets up process-wide state at start: it keeps the one Application instance for the static
 * getters and opens LocalStorage with it. It also creates a single Baidu location client whose
 * listener copies each fix into the static locType and into the latitude and longitude shared
 * through Constants.
 */
package cn.pelvitia.ln12320;

import android.app.Application;
import android.content.Context;

import cn.pelvitia.ln12320.tools.ACache;
import cn.pelvitia.ln12320.tools.Constants;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.LocalStorage;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 应用入口：全局实例、文件缓存和共用的定位客户端
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * 最近一次定位结果的类型，62 表示定位失败
     */
    public static int locType;

    /**
     * BaseActivity 在应用回到前台时设置参数并启动
     */
    public LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the static getters below work from here on; before onCreate runs,
        // getInstance returns null and getAppContext throws NullPointerException.
        instance = this;
        // 页面在构造时就读取登录信息，那时还没有可用的 Context，所以存储在这里先用应用的 Context 打开
        LocalStorage.getInstance(this);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Every fix is copied, even a failed one, so the coordinates always belong to the
                // locType stored beside them.
                locType = location.getLocType();
                Constants.latitude = location.getLatitude();
                Constants.longitude = location.getLongitude();
                L.logDefaultError("定位结果 locType == " + locType);
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static ACache getCache() {
        return ACache.get(instance);
    }
}
