/*
 * Base screen that subclasses extend: onCreate calls, in order, getLayoutId, view injection,
 * getIntentData and init. It then checks the network, and every call from onCreate to that point
 * runs before the screen is shown. Lifecycle hooks do three jobs: they track live screens in a
 * static list, record whether the app is in the foreground so location starts again on return, and
 * send page start and end events to analytics. Toasts and loading dialogs go through a shared
 * Handler, so callers only post a message. Helpers cover list footers kept by tag, the soft
 * keyboard and empty selection callbacks that subclasses may override.
 */
package cn.pelvitia.ln12320;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.pelvitia.ln12320.activity.HomeActivity;
import cn.pelvitia.ln12320.activity.LoginActivity;
import cn.pelvitia.ln12320.bean.CardTypeBean;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.NetUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.tools.Utils;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.swipeback.app.SwipeBackActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gghl.view.ActionSheetDialog;
import com.squareup.okhttp.Call;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener {


    /**
     * Message codes handled by messageHandler; the showToast, showLoading and closeLoading helpers
     * post them.
     */
    public static final int MESSAGE_SHOWTOAST = 0;
    public static final int MESSAGE_SHOWLOADING = 1;
    public static final int MESSAGE_CLOSINGLOADING = 2;

    public final static int CODE_GET_PIC_FOR_ID = 101;
    public final static int CODE_GET_PIC_FOR_STU = 102;
    public final static int CODE_GET_PIC_FOR_SCHOOL = 103;
    public final static int CODE_GET_PIC_FOR_DORM = 104;
    public final static int CODE_GET_PIC_FOR_CHSI = 105;
    /**
     * The arrays are parallel by index: relationsMan maps to relationNumMan and relationsWoMan to
     * relationNumWoMan, so 父子 pairs with "4" and 母子 with "3", and the last entry "其他" pairs with
     * "5" in both.
     */
    protected String[] relations = {"父子","父女","母子","母女","其他"};
    protected String[] relationsMan = {"父子","父女","其他"};
    protected String[] relationsWoMan = {"母子","母女","其他"};
    /**
     * Both three-slot arrays start filled with nulls and are left for subclasses to fill.
     */
    protected String[] relationNum = new String[3];
    protected String[] relationNumMan = {"4","2","5"};
    protected String[] relationNumWoMan = {"3","1","5"};
    protected String[] relationNumInit = new String[3];
    /**
     * Called when a card type has been selected
     */
    public void onCardTypeSelected(CardTypeBean.DataEntity cardTypeDataEntity) {

    }

    /**
     * Called when a department has been selected
     */
    public void onDepartmentSelected(String departmentName) {

    }

    /**
     * Called when a hospital has been selected
     */
    public void onHospitalSelected(Hospital.DataEntity hospitalDataEntity) {

    }

    /**
     * Called when a patient has been selected
     */
    public void onPatientSelected(PatientListBean.DataEntity patientList) {
    }

    /**
     * Called when a generic patient card has been selected.
     */
    public void onCardSelected(CardsBean.DataEntity selectedCard) {
    }



    /**
     * 获取布局ID的函数
     */
    public abstract int getLayoutId();

    Context mContext;
    private String curId;
    /**
     * Pending HTTP calls; created in onCreate, and cancelRquest empties it of calls it cancels.
     */
    public List<Call> mRequestsAll;
    /**
     * Set to an empty map in onCreate, before setContentView and init.
     */
    public Map<String, Call> mHttpRuests;
    public boolean bHospitalsGot = false;
    public boolean bPatientsGot = false;
    /**
     * True between onResume and onPause; showLoading checks it so no dialog opens on a hidden
     * screen.
     */
    public boolean bForground;
    public boolean showMessage = true;
    /**
     * Starts as true, then onCreate overwrites it with the PLATFORM meta-data flag, which reads
     * false if the key is absent.
     */
    public boolean isPlateForm = true;
    /**
     * When false, dispatchTouchEvent no longer hides the keyboard on taps outside a focused
     * EditText.
     */
    public boolean needTouch = true;
    private LocationClient mLocationClient;
    private TextView loadingmsg;
    private SweetAlertDialog pd;
    private Toast toast;
    private AlertDialog surecanceldialog;
    public ApplicationInfo appInfo;
    /**
     * Static, so one list is shared by every live BaseActivity; onCreate adds an instance and
     * onDestroy removes it.
     */
    private static LinkedList<AppCompatActivity> activities;

    private boolean bPageFinished;
    /**
     * Static app-wide flag: the first onResume after launch or after a return from the background
     * sets it and starts location; onStop clears it when the app is no longer in the foreground.
     */
    private static boolean bAppActive = false;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "bd09ll";
    public boolean isbPageFinished() {
        return bPageFinished;
    }
    /**
     * Taken from the runtime subclass, so each screen reports its own class name to page
     * analytics.
     */
    public final String PAGE_NAME = getClass().getName();


    public void setbPageFinished(boolean bPageFinished) {
        this.bPageFinished = bPageFinished;
    }

    public abstract void init();

    /**
     * If no user is logged in, the login screen opens instead, and the requested target class is
     * not added to that intent.
     */
    protected void startJump(Class clazz) {
        if (UserUtils.isLoggedIn(mContext)){
            Intent intent = new Intent(mContext, clazz);
            mContext.startActivity(intent);
        }
        else {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK drops every activity in the task, so the target becomes its root
     * and Back cannot return here.
     */
    protected void clearStackAndJump(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));

    }
    public abstract void getIntentData(Intent intentData);



    /**
     * 取消网络请求
     */
    public void cancelRquest() {
        // Failures while cancelling are caught and ignored; a finishing activity returns at once
        // without cancelling anything.
        try {
            if (mRequestsAll != null && mRequestsAll.size() > 0) {
                if (isFinishing()) {
                    return;
                } else {
                    // Null and already-cancelled calls are skipped and stay in the list; only
                    // calls cancelled here are removed.
                    List<Call> needRemove = new ArrayList<Call>();
                    for (Call request : mRequestsAll) {
                        if (request == null || request.isCanceled()) {
                        } else {
                            L.logDefaultError("取消请求");
                            request.cancel();
                            needRemove.add(request);
                        }
                    }
                    mRequestsAll.removeAll(needRemove);
                }
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Reports true as soon as any char falls outside the accepted ranges. For "a😀", the emoji is
     * held as a surrogate pair whose first char, 0xD83D, lies in no range, so the result is true.
     * Control chars other than tab, LF and CR, and 0xFFFE and 0xFFFF, also count.
     */
    public boolean containsEmoji(String source) {

        int len = source.length();

        for (int i = 0; i < len; i++) {

            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) //如果不能匹配,则该字符是Emoji表情

            {

                return true;

            }

        }

        return false;

    }

    /**
     * Returns true for chars in the listed ranges, so a false result is what containsEmoji reports
     * as emoji.
     */
    private static boolean isEmojiCharacter(char codePoint) {

        return (codePoint == 0x0) ||

                (codePoint == 0x9) ||

                (codePoint == 0xA) ||

                (codePoint == 0xD) ||

                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||

                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||

                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

    }


    public interface OnIOSDialogItemClick {
        void onItemClick(int index);
    }

    /**
     * 显示一个类似于ios的选择框
     */
    public void showChooseDialog(String title, final List<String> names, OnIOSDialogItemClick iositemclick) {
        // builder() must run before the title and items are set on this ActionSheetDialog.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder();
        dialog.setTitle(title);
        // With a null list the dialog is never shown. With an empty list it shows the title only.
        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                dialog.addSheetItem(names.get(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (iositemclick != null) {
                            // The listener receives the sheet's which minus one, so a which of 1
                            // reaches it as 0.
                            iositemclick.onItemClick(which - 1);
                        }
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * 第一次获取数据失败：进行重试
     */
    public void showGetDataFail(MultiStateView view) {
        // Each call replaces the error view's click listener. A tap switches to the loading state
        // and then calls handlerGetDataFail, which subclasses override to fetch again.
        if (view != null) {
            view.setViewState(MultiStateView.VIEW_STATE_ERROR);
            final MultiStateView multiStateView = view;
            view.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    handlerGetDataFail();
                }
            });
        }
    }

    /**
     * view 获取失败是做的事件处理
     */
    protected void handlerGetDataFail() {
        //子类进行重写自己的网络获取数据
    }

    /**
     * 是否获取新消息
     */
    public void getNewMessage(int newMessageNum) {
    }

    protected boolean isPatientsGot() {
        return bPatientsGot;
    }

    /**
     * Returns a color resource id, not a color value; subclasses override it to choose their own.
     */
    protected int setStatusBarColor(){
        return R.color.word_orange_color;
    }

    /**
     * Evaluated once, while the activity object is built, before onCreate runs.
     */
    protected Users.DataEntity userBean = UserUtils.getUser(this);

    public void checkNetWork() {
        // Only warns; the confirm button opens network settings, and cancel just closes the
        // dialog.
        if (!NetUtils.isNetworkAvailable(this)) {
            showAlertDialog("提示","连接服务器有问题,请检查您的网络","去设置","取消", new OnAlertSureClickListener() {
                @Override
                public void onSureClick() {
                    NetUtils.openSetting(BaseActivity.this);

                }
            });
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false stops the search UI from opening on a search key press.
        return false;
    }

    /**
     * 是否进行友盟统计
     * 返回true则可以统计
     */
    public boolean umengSwitch(){
        // Subclasses return false to skip page start and end events; the MobclickAgent onResume
        // and onPause calls run either way.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbPageFinished(false);
        mContext = this;


        if (null == activities) {
            activities = new LinkedList<AppCompatActivity>();
        }
        activities.add(this);
        this.mRequestsAll = new ArrayList<Call>();

        // If the package lookup fails, isPlateForm keeps its starting value of true.
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            isPlateForm = appInfo.metaData.getBoolean("PLATFORM");
            L.logDefaultError("isPlateForm ===  " + isPlateForm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mHttpRuests = new HashMap<>();
        // The layout must be set before injection so the injected views exist. Intent data is read
        // before init so init can use it.
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        getIntentData(getIntent());
        init();
        checkNetWork();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.logDefaultError("onDestroy========================" + this.getClass().getSimpleName());
        // Marks the page finished for callers that check isbPageFinished after async work ends.
        setbPageFinished(true);
        if (null != activities) {
            activities.remove(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // Base click handling only hides the keyboard; subclasses that call super keep this.
        KeyBoardCancle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bForground = true;

        // Only the first resume while bAppActive is false starts location, so moving between
        // screens doesn't restart it.
        if (!bAppActive){
            bAppActive = true;
            L.logDefaultError("app 恢复运行!!!");
            initLocation();
        }

        MobclickAgent.onResume(this);// 友盟
        if (umengSwitch()){
            MobclickAgent.onPageStart(PAGE_NAME);
            L.logDefaultError("onPageStart === " + PAGE_NAME);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (toast != null){
            toast.cancel();
        }

        // Checked on every stop; if no process of this package is in the foreground, the app
        // counts as backgrounded and the next resume starts location again.
        if (!isAppOnForeground()) {
            bAppActive = false;
            L.logDefaultError("app 后台运行!!!!");
        }else {
            L.logDefaultError("app 前台运行");
        }

        // Pending calls are cancelled and the EventBus registration is dropped each time the
        // screen stops.
        cancelRquest();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        L.logDefaultError("app onUserLeaveHint");

    }

    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null)
            return false;

        // Matches by process name equal to the package name and needs IMPORTANCE_FOREGROUND; other
        // importance levels return false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        bForground = false;

        MobclickAgent.onPause(this);// 友盟
        if (umengSwitch()){
            MobclickAgent.onPageEnd(PAGE_NAME);
            L.logDefaultError("onPageEnd === " + PAGE_NAME);
        }
    }

    protected void removeActivity(int num) {
        // Removes by position in the shared list, and only when that index exists, e.g. num 2
        // needs at least three entries.
        if (null != activities && activities.size() > num) {
            activities.remove(num);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }



    /**
     * Built during construction with no Looper argument, so it posts to the thread that creates
     * the activity; the toast and dialogs are touched only inside handleMessage.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strMsg;
            switch (msg.what) {
                case MESSAGE_SHOWTOAST:
                    strMsg = (String) msg.obj;
                    // One Toast is made per activity and reused, so a new message replaces the old
                    // text at once instead of stacking up.
                    if (toast == null) {
                        toast = Toast.makeText(BaseActivity.this, strMsg, Toast.LENGTH_LONG);
                    }
                    toast.setText(strMsg);
                    toast.show();
                    break;
                case MESSAGE_SHOWLOADING:

                    // Any loading dialog still held is dismissed first, so at most one exists per
                    // activity.
                    if (pd != null){
                        pd.dismiss();
                        pd = null;
                    }
                    // 5: progress dialog type
                    pd = new SweetAlertDialog(BaseActivity.this, 5);
                    // Back can close the loading dialog, but a tap outside it cannot.
                    pd.setCancelable(true);
                    pd.setCanceledOnTouchOutside(false);
                    pd.getProgressHelper().setBarColor(getResources().getColor(R.color.word_orange_color));
                    strMsg = (String) msg.obj;
                    pd.setTitleText(strMsg);
                    pd.show();

                    break;
                case MESSAGE_CLOSINGLOADING:
                    if (pd != null){
                        pd.dismiss();
                        pd = null;
                    }
                    break;
            }
        }
    };

    public void showToast(String toastStr) {
        Message m = new Message();
        m.obj = toastStr;
        m.what = MESSAGE_SHOWTOAST;
        messageHandler.sendMessage(m);
    }

    public void showLoading(String toastStr) {
        // Skipped when the screen is in the background or a loading dialog is already showing, so
        // repeated calls don't stack dialogs.
        if (bForground&&(pd==null||!pd.isShowing())) {
            Message m = new Message();
            m.obj = toastStr;
            m.what = MESSAGE_SHOWLOADING;
            messageHandler.sendMessage(m);
        }
    }


    public void closeLoading() {
        // The close message is sent whether or not the activity is in the foreground.
        messageHandler.sendEmptyMessage(MESSAGE_CLOSINGLOADING);
    }

    /**
     * An empty or null msg gives a dialog with no message text; the shown dialog is kept in
     * surecanceldialog.
     */
    public void showMsgDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        surecanceldialog = builder.show();
    }

    public interface OnAlertSureClickListener {
        void onSureClick();
    }

    /**
     * sure cancel dialog
     */

    public void showAlertDialog(String title, String content, String sure,String cancle,final OnAlertSureClickListener sureClick) {
        // 0: normal dialog type
        SweetAlertDialog pDialog = new SweetAlertDialog(this, 0);
        pDialog.setTitleText(title);
        pDialog.setContentText(content);
        pDialog.setConfirmText(sure);
        pDialog.setCancelText(cancle);

        // Confirm always dismisses the dialog before calling sureClick; cancel has no listener
        // here.
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                      @Override
                      public void onClick(SweetAlertDialog sweetAlertDialog) {
                          sweetAlertDialog.dismiss();
                          if (sureClick != null) {
                              sureClick.onSureClick();
                          }
                      }
                  }
        );
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
    }


    /**
     * The footer is kept under footTag for removeFooter; reusing a tag overwrites the stored view,
     * so the earlier footer can no longer be removed by that tag. A resId of 0 or less leaves the
     * layout's text as is.
     */
    public void addListViewFooter(ListView listView, int resId, String footTag, View.OnClickListener click) {
        View foot = LayoutInflater.from(this).inflate(R.layout.leyi_load_more, listView, false);
        mapFootView.put(footTag, foot);
        TextView tv = ButterKnife.findById(foot, R.id.tv);
        if (resId > 0) {
            tv.setText(resId);
        }
        listView.addFooterView(foot);
        foot.setOnClickListener(click);
    }

    public void addListViewFooter(ListView listView, String msg, String footTag, View.OnClickListener click) {
        View foot = LayoutInflater.from(this).inflate(R.layout.leyi_load_more, listView, false);
        mapFootView.put(footTag, foot);
        TextView tv = ButterKnife.findById(foot, R.id.tv);
        // An empty msg leaves the layout's default text.
        if (!Utils.isEmpty(msg)) {
            tv.setText(msg);
        }
        listView.addFooterView(foot);
        foot.setOnClickListener(click);
    }

    private Map<String, View> mapFootView = new HashMap<>();

    public void removeFooter(ListView listView, String footTag) {
        View foot = mapFootView.get(footTag);
        // The tag entry is dropped only if the ListView reports that it removed the view;
        // otherwise it stays for a later attempt.
        if (listView.getFooterViewsCount() > 0 && foot != null) {
            if (listView.removeFooterView(foot)) {
                mapFootView.remove(footTag);
            }
        }
    }




    /**
     * 跳转到主页
     */
    public void backHome(){
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // The current screen is finished after HomeActivity starts, so Back from home doesn't
        // return here.
        finish();
    }
    public void KeyBoardCancle() {//关闭软键盘
        // peekDecorView returns null before the window's views exist; in that case nothing is
        // hidden.
        if (getWindow().peekDecorView() != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        }
    }

    public void showInput(final EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // After a 500 ms delay the task cancels its own Timer and asks for the keyboard. It runs
        // on the Timer's background thread, not the main thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) et.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }

        }, 500);
    }

    public void hideInput(EditText et) {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The cursor is hidden along with the keyboard.
        et.setCursorVisible(false);
        inputmanger.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN only, and the event is always passed on to super, so views still
        // receive the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && needTouch) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * True only when the focused view is an EditText and the touch lands outside its window
     * bounds. For a field at left 100, top 200, 300 wide and 50 high, a touch at (150,220) gives
     * false and one at (150,260) gives true. Touches exactly on an edge count as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    private void initLocation(){
        L.logDefaultError("app get location");
        // Uses the one LocationClient held by BaseApplication, so options set here apply app-wide.
        mLocationClient = ((BaseApplication) getApplication()).locationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//设置定位模式
        option.setCoorType(tempcoor);//返回的定位结果是百度经纬度
        // Requests repeat every 1000 ms in high-accuracy mode, with bd09ll coordinates and no
        // address.
        int span= 1000;
        try {
            span = Integer.valueOf(1000);
        } catch (Exception e) {
        }
        option.setScanSpan(span);//设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(false);//返回的定位结果不包含地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }

}
