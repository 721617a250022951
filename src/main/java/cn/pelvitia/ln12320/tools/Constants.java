/*
 * Gathers app-wide constants: server endpoint URLs built from a few base URLs, request parameter
 * names, preference keys, validation patterns and signing values. It also holds mutable static
 * state, the last known coordinates and a Handler, plus helpers that persist the selected hid, pid
 * and current hospital through LocalStorage. getHid reads back what saveHid stores, but only when
 * the activity is in platform mode; getCurrentHospital reverses saveCurrentHospital by
 * deserializing the stored bytes.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.os.Handler;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.bean.Hospital;

/**
 * Everything here is static; the class is used only through its members and has no instance state.
 */
public class Constants {

    /** 默认hid */
    public static final String DEFAULT_HID = "YOUR_DEFAULT_HID";

    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Day counts 7 and 90; nothing in this class reads them.
     */
    public static final int DAYS_SHORT = 7;

    public static final int DAYS_LONG = 90;

    //API地址

    private static final String API_BASE_URL = "https://api.healthapp.example/api/";

    /**
     * Base for the HTML page URLs further down, which append page file names to it.
     */
    public static final String APP_INC_BASE_URL = "https://api.healthapp.example/appInc/";

    /**
     * Base only for PAY_MODES_URL and PAY_PLACE_APP_ORDER_URL; PAY_NOTIFY_URL is built on the API
     * base instead.
     */
    public static final String PAY_BASE_URL = "https://pay.healthapp.example/";

    /**
     * These URLs are constant expressions over the private API base, so the compiler inlines their
     * full text into calling classes; after changing the base, callers must be recompiled as well.
     */
    public static final String ASSAY_DETAIL_URL = API_BASE_URL + "assay/detail";

    public static final String ASSAY_LIST_URL = API_BASE_URL + "assay/list";

    public static final String ACCOUNT_DETAIL_URL = API_BASE_URL + "account/detail";

    public static final String ACCOUNT_SETTLE_URL = API_BASE_URL + "account/settle";

    public static final String ACCOUNT_BUILD_ORDER_URL = API_BASE_URL + "account/buildorder";

    public static final String ARTICLE_LIST_URL = API_BASE_URL + "Article/getList";

    public static final String ARTICLE_DETAIL_URL = API_BASE_URL + "Article/getDetail";

    public static final String BASE_URL_LAND_URL = API_BASE_URL + "BaseUrl/land";

    public static final String CARD_ADD_URL = API_BASE_URL + "card/addcard";

    public static final String CARD_DELETE_URL = API_BASE_URL + "card/delete";

    public static final String CARD_TYPE_URL = API_BASE_URL + "card/cardType";

    public static final String CARD_GET_LIST_URL = API_BASE_URL + "card/getList";

    public static final String CONSULT_ASK_URL = API_BASE_URL + "consult/ask";

    public static final String CONSULT_DETAIL_URL = API_BASE_URL + "consult/detail";

    public static final String CONSULT_MODULE_URL = API_BASE_URL + "consult/module";

    public static final String CONSULT_MY_LIST_URL = API_BASE_URL + "consult/mylist";

    public static final String CONSULT_UNREAD_URL = API_BASE_URL + "consult/unread";

    public static final String COMMENT_CREATE_URL = API_BASE_URL + "comment/create";

    public static final String COMMENT_DOCTOR_INFO_URL = API_BASE_URL + "comment/doctorinfor";

    public static final String DOCTOR_DETAIL_URL = API_BASE_URL + "doctor/detail";

    //广告位
    public static final String INDEX_AD_URL = API_BASE_URL + "index/ad";

    public static final String FOLLOW_ADD_URL = API_BASE_URL + "follow/add";

    public static final String FOLLOW_CHECK_URL = API_BASE_URL + "follow/check";

    public static final String FOLLOW_GET_ALL_URL = API_BASE_URL + "follow/getall";

    public static final String FOLLOW_REMOVE_URL = API_BASE_URL + "follow/remove";

    public static final String INS_NEW_CLAIM_STATUS_URL = API_BASE_URL + "ins/newClaimStatus";

    public static final String INS_UPLOAD_FILE_URL = API_BASE_URL + "ins/uploadFile";

    public static final String INS_FILE_INFO_URL = API_BASE_URL + "ins/fileInfo";

    public static final String INS_OPEN_URL = API_BASE_URL + "ins/open";

    public static final String INS_BAD_INFO_URL = API_BASE_URL + "ins/badInfo";

    public static final String NEWS_GET_ALL_URL = API_BASE_URL + "news/getall";

    public static final String NEWS_GET_LIST_URL = API_BASE_URL + "news/getlist";

    public static final String NEWS_MODULES_URL = API_BASE_URL + "news/modules";

    public static final String NEWS_READ_URL = API_BASE_URL + "news/read";

    public static final String INDEX_BANNER_URL = API_BASE_URL + "index/banner";

    public static final String INDEX_HOSPITAL_URL = API_BASE_URL + "index/hospital";

    // 增加患者
    public static final String PATIENT_ADD_URL = API_BASE_URL + "patient/add";

    // 删除患者
    public static final String PATIENT_REMOVE_URL = API_BASE_URL + "patient/remove";

    // 更新患者
    public static final String PATIENT_UPDATE_URL = API_BASE_URL + "patient/update";

    // 获取就诊人列表
    public static final String PATIENT_GET_LIST_URL = API_BASE_URL + "patient/getlist";


    /**
     * Path segments are sent exactly as written, so their spelling and case have to match the
     * server's routes, as in this live group.
     */
    public static final String LIVE_WATCH_HISTORY_URL = API_BASE_URL + "live/watchHistroy";

    public static final String LIVE_GET_PRAISE_URL = API_BASE_URL + "live/getPraise";

    public static final String LIVE_GET_WATCH_HISTORY_LIST_URL = API_BASE_URL + "live/getWatchHistroyList";

    public static final String LIVE_USER_COUNT_URL = API_BASE_URL + "live/userCount";

    public static final String LIVE_GET_ATTENTION_URL = API_BASE_URL + "live/getAttention";

    public static final String LIVE_GET_ONLINE_PEOPLE_URL = API_BASE_URL + "live/getOnlinePeople";

    public static final String LIVE_ATTENTION_URL = API_BASE_URL + "live/attention";

    public static final String LIVE_CANCEL_ATTENTION_URL = API_BASE_URL + "live/cancelAttention";

    public static final String LIVE_GET_ATTENTION_LIST_URL = API_BASE_URL + "live/getAttentionList";

    public static final String LIVE_GET_LIVE_STATUS_URL = API_BASE_URL + "live/getLiveStatus";

    public static final String LIVE_LOOP_PICTURE_URL = API_BASE_URL + "live/loopPicture";

    public static final String LIVE_DISCUSS_URL = API_BASE_URL + "live/discuss";

    public static final String LIVE_GET_DISCUSS_URL = API_BASE_URL + "live/getDiscuss";

    public static final String LIVE_PRAISE_URL = API_BASE_URL + "live/praise";

    public static final String LIVE_CANCEL_WATCH_HISTORY_URL = API_BASE_URL + "live/cancelWatchHistroy";

    public static final String LIVE_CANCEL_USER_COUNT_URL = API_BASE_URL + "live/cancelUserCount";

    public static final String LIVE_PLAY_URL = API_BASE_URL + "live/play";

    public static final String LIVE_CANCEL_PRAISE_URL = API_BASE_URL + "live/cancelPraise";

    public static final String LIVE_PLAY_DETAIL_URL = API_BASE_URL + "live/playDetail";

    public static final String USER_LOGIN_URL = API_BASE_URL + "user/login";

    /**
     * Logout is served under the segment "loginout".
     */
    public static final String USER_LOGOUT_URL = API_BASE_URL + "user/loginout";

    public static final String USER_REG_URL = API_BASE_URL + "user/reg";

    public static final String PAY_MODES_URL = PAY_BASE_URL + "pay/api/paymodes";

    public static final String USER_PUSH_TOKEN_URL = API_BASE_URL + "user/pushtoken";

    public static final String PATIENT_CREATE_CARD_URL = API_BASE_URL + "patient/createCard";

    public static final String PATIENT_SEARCH_CARD_URL = API_BASE_URL + "patient/searchCard";

    public static final String PATIENT_DETAIL_URL = API_BASE_URL + "patient/detail";

    /**
     * Built on the API base, unlike the order and pay-mode endpoints that use the pay base.
     */
    public static final String PAY_NOTIFY_URL = API_BASE_URL + "pay/notify";

    public static final String PAY_PLACE_APP_ORDER_URL = PAY_BASE_URL + "pay/paygateway/placeAppOrder";

    // 用户发送手机验证码
    public static final String USER_SEND_TOKEN_V2_URL = API_BASE_URL + "user/sendTokenV2";

    public static final String USER_SEND_TOKEN_APP_URL = API_BASE_URL + "user/sendTokenAPP";

    // 接口用于跳过用户登录
    public static final String USER_SKIP_LOGIN_URL = API_BASE_URL + "user/skipLogin";

    // 接口用于跳过用户token
    public static final String USER_SKIP_TOKEN_URL = API_BASE_URL + "user/skipToken";

    public static final String USER_SEND_TOKEN_URL = API_BASE_URL + "user/sendToken";

    public static final String USER_FIND_PWD_URL = API_BASE_URL + "user/findPwd";

    public static final String USER_REG_TOKEN_URL = API_BASE_URL + "user/regToken";

    public static final String USER_RESET_PWD_URL = API_BASE_URL + "user/resetPwd";

    public static final String USER_UPDATE_PWD_URL = API_BASE_URL + "user/updatePwd";

    public static final String USER_UPDATE_PHONE_URL = API_BASE_URL + "user/updatePhone";

    public static final String USER_REAL_POSITION_AUTH_URL = API_BASE_URL + "user/realPositionAuth";

    public static final String USER_AUTH_TOKEN_URL = API_BASE_URL + "user/userAuthToken";

    /* 医事查询提供的接口*/
    public static final String SEARCH_ALL_CITY_URL = API_BASE_URL + "search/allCity";

    public static final String SEARCH_HOSPITAL_URL = API_BASE_URL + "search/hospital";

    public static final String SEARCH_DOCTOR_URL = API_BASE_URL + "search/doctor";

    public static final String SEARCH_GET_DEP_LIST_URL = API_BASE_URL + "search/getDepList";

    /* 用户信息*/
    public static final String SETTING_UPDATE_URL = API_BASE_URL + "setting/update";

    /* 排队信息*/
    public static final String QUEUE_GET_UP_URL = API_BASE_URL + "queue/getup";

    /*挂号信息*/
    public static final String TICKET_HISTORY_URL = API_BASE_URL + "ticket/history";

    public static final String TICKET_DETAIL_URL = API_BASE_URL + "ticket/detail";

    public static final String TICKET_LOCK_URL = API_BASE_URL + "ticket/lock";

    public static final String TICKET_PUT_REG_URL = API_BASE_URL + "ticket/putReg";

    public static final String TICKET_CANCEL_URL = API_BASE_URL + "ticket/cancel";

    public static final String TICKET_CANCEL_PUT_REG_URL = API_BASE_URL + "ticket/cancelPutReg";

    public static final String TICKET_CLEAR_LOCK_URL = API_BASE_URL + "ticket/clearLock";

    /*排班信息*/
    public static final String SCHEDULE_GET_DAY_URL = API_BASE_URL + "schedule/getDay";

    public static final String SCHEDULE_DETAIL_URL = API_BASE_URL + "schedule/detail";

    public static final String SCHEDULE_CALENDAR_URL = API_BASE_URL + "schedule/calendar";

    //网络请求版本
    public static final String API_VERSION_DATE = "20141127";

    public static final int CODE_B = 1;

    public static final int CODE_C = 1;

    //  来源
    public static final String PARAM_APP = "app";

    //  包名
    public static final String PARAM_PACKAGE = "package";

    //  渠道
    public static final String PARAM_CHANNEL = "channel";

    //  平台名称
    public static final String PARAM_PLATFORM = "platform";

    //网络请求基本参数
    //  安卓操作系统
    public static final String PARAM_OS = "os";

    //    ANDROID
    public static final String OS_ANDROID = "android";

    //  APP版本号
    public static final String PARAM_APP_VERSION = "APPVER";

    //  API版本号
    public static final String PARAM_API_VERSION = "APIVER";

    // PID
    public static final String PARAM_PID = "PID";

    // HID
    public static final String PARAM_HID = "HID";

    //insclientpid
    public static final String PARAM_INS_CLIENT_PID = "insclientpid";

    // 经纬度
    public static double longitude = 0;
    /**
     * Shared mutable coordinates that start at 0 and are visible to every caller in the process.
     */
    public static double latitude = 0;// 纬度

    //SETTING_KEY
    public static final String PREF_KEY_BAIDU_ID = "key_baidu_id";

    public static final String PREF_KEY_SPLASH_PAGE = "key_splash_page";

    public static final String PREF_KEY_HOME_BANNER = "key_home_banner";

    public static final String PREF_KEY_SAVED_HISTORY = "key_saved_history";

    public static final String PREF_KEY_RCNT_DR = "key_rcnt_dr";

    public static final String PREF_KEY_RCNT_DM = "key_rcnt_dm";

    public static final String PREF_KEY_SETTING = "key_setting";

    //  判断正则
    //  手机号码
    public static final String REGEX_PHONE = "^1[2345678][0-9]{9}$";

//  真实姓名 目前逻辑两个字
    public static final String REGEX_NAME = "^(\\p{Han}){1}(\\p{Han}){1}$";
//      身份证 最新的身份证18位
    public static final String REGEX_ID_CARD = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])\\d{3}(\\d|X)$";
//       护照
    public static final String REGEX_PASSPORT = "^(G|S|D|14|15|P\\.|S\\.|D\\.)\\d{7,8}$";

    /**
     * getSignKey returns this value whatever activity is passed.
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    // 签名参数提取 （盐）
    public static final String SIGN_SALT = "YOUR_SIGN_SALT";

    //  帮助中心
    public static final String HELP_LIST_URL = "http://weixin.healthapp.example/help/help_list.html";
    /**
     * Holds the same address as HELP_LIST_URL.
     */
    public static final String HELP_LIST_WEB_URL = "http://weixin.healthapp.example/help/help_list.html";

    // 理赔列表页
    public static final String CLAIM_LIST_PAGE_URL = Constants.APP_INC_BASE_URL + "claimList.html";
    // 保险-身份认证
    public static final String IDENTITY_PAGE_URL = Constants.APP_INC_BASE_URL + "identity.html";
    // 保险-立即认证
    public static final String AUTH_NOW_PAGE_URL = Constants.APP_INC_BASE_URL + "authnow.html";
    // 保险-理赔资料-立即签名
    public static final String AUTOGRAPH_PAGE_URL = Constants.APP_INC_BASE_URL + "autograph.html";
    //亲友就诊卡
    public static final String HEALTHCARD_IDENTITY_CHECK_URL = API_BASE_URL + "healthcard/identityCheck";
    /**
     * Health-card endpoints, like the identity check above, all resolve under the API base.
     */
    public static final String HEALTHCARD_CREATE_CARD_URL = API_BASE_URL + "healthcard/createCard";
    public static final String HEALTHCARD_GET_USER_INFO_URL = API_BASE_URL + "healthcard/getUserInfo";
    public static final String HEALTHCARD_CREATE_WOGO_URL = API_BASE_URL + "healthcard/createWogoUrl";
    public static final String HEALTHCARD_CREATE_AUTH_URL = API_BASE_URL + "healthcard/createAuth";
    public static final String HEALTHCARD_GET_QRCODE_URL = API_BASE_URL + "healthcard/getQrcode";
    //微医问诊
    public static final String WEIYI_GET_CONSULT_URL = API_BASE_URL + "weiyi/getConsult"; //获取问诊
    public static final String WEIYI_GET_CONSULT_DATA_URL = API_BASE_URL + "weiyi/getConsultData"; //获取问诊结果
    public static final String WEIYI_GET_CONSULT_NOTICE_URL = API_BASE_URL + "weiyi/getConsultNotice"; //获取推送
    public static final String WEIYI_READ_CONSULT_NOTICE_URL = API_BASE_URL + "weiyi/readConsultNotice"; //标记推送已读
    //验证码接口
    public static final String VCODE_CREATE_URL = API_BASE_URL + "vcode/createVerifyCode?rand=";

    /**
     * Name of an Intent extra key; its value is set and read elsewhere.
     */
    public static final String EXTRA_ENTRANCE_VALUE = "entrance_value";
    /**
     * 65535 is the highest TCP/UDP port number.
     */
    public static final int MAX_PORT = 65535;

    /**
     * Storage key shared by saveCurrentHospital and getCurrentHospital, so both must keep using
     * the same constant.
     */
    public static final String KEY_CURRENT_HOSPITAL = "KEY_CURRENT_HOSPITAL";



    /**
     * Created while the class initializes, so the no-argument Handler binds to the Looper of
     * whichever thread first touches Constants; on a thread without a Looper this construction
     * throws.
     */
    public static Handler handler = new Handler();

    /**
     * Stored under the key "hid", the same key getHid reads in platform mode.
     */
    public static void saveHid(Context context, String hid) {
        LocalStorage paramsStorage = LocalStorage.getInstance(context);
        paramsStorage.putString("hid", hid);
    }

    /**
     * Logs the pid before writing it under the key "pid".
     */
    public static void savePid(Context context, String pid) {
        L.logDefaultError("点击 医院 设置pid === " + pid);
        LocalStorage paramsStorage = LocalStorage.getInstance(context);
        paramsStorage.putString("pid", pid);
    }

    /**
     * Platform-mode activities get the stored hid; all others always get DEFAULT_HID, ignoring any
     * value saved by saveHid.
     */
    public static String getHid(BaseActivity activity) {
        if (activity.isPlateForm) {
            LocalStorage localStorage = LocalStorage.getInstance(activity);
            return localStorage.getString("hid");
        } else {
            return DEFAULT_HID;
        }

    }

    /**
     * Writes pid first, then hid; each write goes through its own helper, so the pid is also
     * logged.
     */
    public static void saveIds(Context context, String pid, String hid) {
        savePid(context, pid);
        saveHid(context, hid);
    }

    /**
     * Serializes the hospital with Utils.serialize and keeps the bytes under KEY_CURRENT_HOSPITAL,
     * overwriting any previous selection.
     */
    public static void saveCurrentHospital(Context context, Hospital.DataEntity hospital) {
        byte[] saveBytes = Utils.serialize(hospital);
        LocalStorage paramsStorage = LocalStorage.getInstance(context);
        paramsStorage.putBytes(KEY_CURRENT_HOSPITAL, saveBytes);

    }

    /**
     * Returns null when no bytes are stored or deserialization yields null; if the stored object
     * is of another type the cast throws ClassCastException.
     */
    public static Hospital.DataEntity getCurrentHospital(Context context) {
        LocalStorage paramsStorage = LocalStorage.getInstance(context);
        byte[] saveBytes = paramsStorage.getBytes(KEY_CURRENT_HOSPITAL);
        Object currentObject = null;
        if (saveBytes != null) {
            Object object = Utils.deserialize(saveBytes);
            if (object != null) {
                currentObject = (Hospital.DataEntity) object;
            }
        }

        return (Hospital.DataEntity) currentObject;
    }

    /**
     * The activity argument is unused; the result is always the SIGN_KEY constant.
     */
    public static String getSignKey(BaseActivity activity) {
        return SIGN_KEY;
    }
}
