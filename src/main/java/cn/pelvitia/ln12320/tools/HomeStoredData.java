/*
 * Tells a first launch, an upgrade and a normal start apart by comparing the version name saved in
 * the "storeData" preferences with the installed package's version name. getInstance must run
 * first because it sets the static context and preferences that checkVersion and getVersionName
 * use. checkVersion sets versionState, and getVersionState and isVersionChanged only read it until
 * checkVersion runs again.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class HomeStoredData {
    public static   Context appContext;
    private static   HomeStoredData instance;
    private static   SharedPreferences prefs;
    /**
     * 是否已经初始化过
     */
    private boolean initialized = false;
    /**
     * 版本信息变化
     */
    public static final  int STATE_FIRST_LAUNCH = 1;//首次启动
    public static final  int STATE_UPGRADED  = 2;//升级
    public static final  int STATE_NORMAL  = 3;//正常启动
    private int versionState = STATE_NORMAL;
    /**
     * Every call rebinds the static context and preferences to the given context, but the
     * singleton object is created only once.
     */
    public static HomeStoredData getInstance(Context context){
        appContext = context;
        prefs = context.getSharedPreferences("storeData",Context.MODE_PRIVATE);
        if(instance==null){
            instance = new HomeStoredData();
        }
        return instance;
    }
    public int getVersionState(){
        return versionState;
    }
    public boolean isVersionChanged(){
        return versionState!=STATE_NORMAL;
    }
    /**
     * 检查版本
     */
    public void checkVersion(){
        String lastVersion = prefs.getString("lastVersion","");
        String newVersion = getVersionName();
        // An empty saved name means first launch; a first launch or a changed name saves the new
        // name with commit, which writes synchronously, so the next check reports a normal start.
        if(TextUtils.isEmpty(lastVersion)){
            versionState = STATE_FIRST_LAUNCH;
            prefs.edit().putString("lastVersion",newVersion).commit();
        }else{
            if(!newVersion.equals(lastVersion)){
                versionState = STATE_UPGRADED;
                prefs.edit().putString("lastVersion",newVersion).commit();
            }else{
                versionState = STATE_NORMAL;
            }
        }
    }
    /**
     * 获取当前版本名
     */
    public String getVersionName(){
        // Stays empty if the package lookup throws, and checkVersion then compares and saves that
        // empty name.
        String verName ="";
        try{
            verName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        }catch(Exception e){
            e.printStackTrace();
        }
        return verName;
    }
}
