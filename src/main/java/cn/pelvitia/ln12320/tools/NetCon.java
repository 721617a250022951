/*
 * Each public endpoint packs its arguments with params and calls post, which form-encodes the
 * non-null fields, rewrites the address through serverUrl and passes the request to send. newCall
 * adds the shared headers and registers the call with a BaseActivity. send then calls start on the
 * caller's thread and enqueues the call on the one shared OkHttpClient. On the OkHttp worker the
 * body is parsed as BaseBean to choose deliverSuccess or deliverFailure, which switch to the main
 * thread through one Handler. getBitmap, getUpdateFee and uploadFile build a GET or multipart
 * request instead of a form, but they use the same headers, delivery and cancel checks.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.bean.BaseBean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求：每个接口以表单 POST 到 Constants 中的地址，回调在主线程执行。
 * 先调用 start()；返回 code 为 1 时调用 onSuccess(解析后的对象, 原始内容)，clazz 为 null 时交出原始内容；
 * 服务端拒绝（其他 code）时提示返回的 message，请求失败时提示网络异常，这两种情况调用 onFinish()。
 * 调用方自己处理的 code（发送咨询消息、实名认证和实名后建卡的 0，消息中心的 -3）同样交给 onSuccess。
 * 已取消的请求不再回调。设置了系统属性 ln12320.server 时，所有请求发往该地址，保留路径和参数。
 */
public class NetCon {

    /**
     * These are reply codes read from BaseBean.getCode(). Code 1 always counts as success. Codes 0
     * and -3 reach onSuccess only for the endpoints that pass them as ownCode; otherwise their
     * message is shown.
     */
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_REFUSED = 0;
    private static final int CODE_LOGIN_LAPSED = -3;

    /**
     * serverUrl reads this system property on every request, so setting or clearing it takes
     * effect from the next call onward.
     */
    private static final String SERVER_PROPERTY = "ln12320.server";
    /**
     * Toast text for transport errors, non-2xx statuses, empty or malformed JSON and undecodable
     * images.
     */
    private static final String NETWORK_ERROR = "网络异常,请稍后重试";

    /**
     * One client, one Gson and one main-thread Handler serve every request, so the timeouts below
     * apply to all endpoints.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // The connect limit is 15 s and each read may take 30 s. No write timeout is set here, so
        // the client default applies to request bodies.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * 设置了 ln12320.server 时，把地址的协议和主机换成该服务器，路径和参数不变
     */
    public static String serverUrl(String url) {
        // The property is read on each call, so nothing is cached. If it is unset or empty, url is
        // returned unchanged, even when url is null.
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        int hostStart = url.indexOf("://");
        // Without "://" the search starts at 0, so a relative "/path" is kept whole. A url with no
        // slash after the host gives an empty path and the bare server.
        int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        // The regex strips every trailing slash from the server, so the server joins the path's
        // leading slash without doubling it.
        return server.replaceAll("/+$", "") + path;
    }

    /**
     * Arguments are paired as name, value in order, and an odd trailing name is ignored. Example:
     * ("a","1","b") stops when i is 2 because 3 < 3 fails, giving {a=1}. A repeated name keeps its
     * first position but takes the later value. Null values are stored here and dropped later by
     * post.
     */
    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Only code 1 is accepted, because ownCode is also CODE_SUCCESS.
     */
    private static <T> void post(Context context, String url, Map<String, String> params,
                                 DataCallBack<T> callBack, Class<? extends T> clazz) {
        post(context, url, params, callBack, clazz, CODE_SUCCESS);
    }

    /**
     * ownCode：调用方自己处理的 code，这样的回复也交给 onSuccess
     */
    private static <T> void post(Context context, String url, Map<String, String> params,
                                 DataCallBack<T> callBack, Class<? extends T> clazz, int ownCode) {
        // A field with a null name or value is left out of the form rather than sent as "null", so
        // an optional argument can be passed as null. The map's iteration order sets the field
        // order.
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        // Because serverUrl is applied here, every form endpoint follows the ln12320.server
        // override.
        send(context, new Request.Builder().url(serverUrl(url)).post(form.build()), callBack, clazz, ownCode);
    }

    private static Call newCall(Context context, Request.Builder builder) {
        // Headers must go on the builder before build(), because a built OkHttp Request cannot be
        // changed.
        addCommonHeaders(context, builder);
        Call call = client.newCall(builder.build());
        // Only a BaseActivity with a non-null mRequestsAll records the call. If a recorded call is
        // canceled, deliverSuccess and deliverFailure skip its callbacks. Calls made with any
        // other context are not recorded anywhere here.
        if (context instanceof BaseActivity && ((BaseActivity) context).mRequestsAll != null) {
            ((BaseActivity) context).mRequestsAll.add(call);
        }
        return call;
    }

    /**
     * Used by getUpdateFee and uploadFile; only code 1 is accepted.
     */
    private static <T> void send(Context context, Request.Builder builder, DataCallBack<T> callBack,
                                 Class<? extends T> clazz) {
        send(context, builder, callBack, clazz, CODE_SUCCESS);
    }

    /**
     * Turns the call's outcome into a call of onSuccess or onFinish, unless the call is canceled
     * first. A reply is parsed twice: once as BaseBean for its code and message, then as clazz for
     * the caller.
     */
    @SuppressWarnings("unchecked")
    private static <T> void send(final Context context, Request.Builder builder,
                                 final DataCallBack<T> callBack, final Class<? extends T> clazz, final int ownCode) {
        final Call call = newCall(context, builder);
        // callBack must be non-null. start runs synchronously on the caller's thread before
        // enqueue, so it comes before onSuccess or onFinish, which arrive later on the main
        // thread.
        callBack.start();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures such as a timeout, a refused connection or an unknown host
                // carry no server message, so the fixed network text is shown.
                deliverFailure(call, context, callBack, NETWORK_ERROR);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // string() reads the whole body and closes it. It runs before the status
                    // check, so an error body is consumed too.
                    String body = response.body().string();
                    // A non-2xx status skips parsing and counts as a network error. Gson also
                    // returns null for an empty body, which lands in the same branch.
                    BaseBean reply = response.isSuccessful() ? gson.fromJson(body, BaseBean.class) : null;
                    if (reply == null) {
                        deliverFailure(call, context, callBack, NETWORK_ERROR);
                    } else if (reply.getCode() != CODE_SUCCESS && reply.getCode() != ownCode) {
                        // An empty or null message shows no toast, but onFinish still runs.
                        deliverFailure(call, context, callBack, reply.getMessage());
                    } else {
                        // When clazz is null, the raw body string is handed over through an
                        // unchecked cast, so T should then be String. The body text is passed as
                        // the second argument in both cases.
                        deliverSuccess(call, callBack, clazz == null ? (T) body : gson.fromJson(body, clazz), body);
                    }
                } catch (IOException | JsonParseException e) {
                    deliverFailure(call, context, callBack, NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * Only onSuccess is called on this path; onFinish is called only by deliverFailure.
     */
    private static <T> void deliverSuccess(final Call call, final DataCallBack<T> callBack, final T result,
                                           final String body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the Runnable runs on the main thread, not when the
                // reply arrives. A cancel issued after the response but before this point still
                // suppresses the callback.
                if (!call.isCanceled()) {
                    callBack.onSuccess(result, body);
                }
            }
        });
    }

    /**
     * Shared by send and getBitmap for every kind of failure: transport error, bad status,
     * unparsable body and refused code.
     */
    private static void deliverFailure(final Call call, final Context context, final DataCallBack<?> callBack,
                                       final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A canceled call gets neither the toast nor onFinish.
                if (call.isCanceled()) {
                    return;
                }
                // The toast is queued before onFinish is called.
                showMessage(context, message);
                callBack.onFinish();
            }
        });
    }

    /**
     * This always runs on the main thread, as Toast needs, because both callers reach it through
     * mainHandler.
     */
    private static void showMessage(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A BaseActivity shows the text through its own showToast; any other context falls back to
        // a short system Toast.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showToast(message);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * header() replaces any value already set under the same name. nullToEmpty turns a missing app
     * version, pid or hid into an empty value, because OkHttp rejects null header values.
     */
    private static void addCommonHeaders(Context context, Request.Builder builder) {
        // pid and hid are read from LocalStorage on every request, so a change there applies to
        // the next call.
        LocalStorage storage = LocalStorage.getInstance(context);
        builder.header(Constants.PARAM_OS, Constants.OS_ANDROID)
                .header(Constants.PARAM_PLATFORM, "app")
                .header(Constants.PARAM_PACKAGE, context.getPackageName())
                .header(Constants.PARAM_APP_VERSION, StringUtils.nullToEmpty(Utils.getAppVersion(context)))
                .header(Constants.PARAM_API_VERSION, Constants.API_VERSION_DATE)
                .header(Constants.PARAM_PID, StringUtils.nullToEmpty(storage.getString("pid")))
                .header(Constants.PARAM_HID, StringUtils.nullToEmpty(storage.getString("hid")));
        // UID and TOKEN are sent only while logged in; a logged-out request carries no identity
        // headers.
        if (UserUtils.isLoggedIn(context)) {
            builder.header("UID", StringUtils.nullToEmpty(UserUtils.getUserId(context)))
                    .header("TOKEN", StringUtils.nullToEmpty(UserUtils.getToken(context)));
        }
    }

    /**
     * 取图片（验证码），成功时交出 Bitmap
     */
    public static void getBitmap(final Context context, String url, final DataCallBack<Bitmap> callBack) {
        // This GET goes through newCall, so the same headers, registration and cancel checks
        // apply. It does not go through send, because the body holds image bytes, not JSON.
        final Call call = newCall(context, new Request.Builder().url(serverUrl(url)).get());
        callBack.start();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverFailure(call, context, callBack, NETWORK_ERROR);
            }

            @Override
            public void onResponse(Response response) {
                Bitmap bitmap = null;
                try {
                    // bytes() reads and closes the body before the status check; a non-2xx body is
                    // read but not decoded.
                    byte[] bytes = response.body().bytes();
                    if (response.isSuccessful()) {
                        // decodeByteArray returns null for data it cannot decode, such as an error
                        // page, and that null takes the failure branch below.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (IOException e) {
                    // reported below as a failed request
                }
                // An IOException, a non-2xx status and undecodable bytes all leave bitmap null, so
                // each reports the network text.
                if (bitmap == null) {
                    deliverFailure(call, context, callBack, NETWORK_ERROR);
                } else {
                    // body is null here because an image reply has no text to pass.
                    deliverSuccess(call, callBack, bitmap, null);
                }
            }
        });
    }

    // ---------------- 用户 ----------------

    public static <T> void login(Context context, String phone, String password, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // The credentials go in the form. If a user is still logged in, that user's UID and TOKEN
        // headers are sent as well.
        post(context, Constants.USER_LOGIN_URL, params("phone", phone, "password", password), callBack, clazz);
    }

    /**
     * Sends an empty form. The user is identified only by the UID and TOKEN headers, which are
     * absent when not logged in.
     */
    public static <T> void logout(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        post(context, Constants.USER_LOGOUT_URL, params(), callBack, clazz);
    }

    public static <T> void register(Context context, String phone, String password, String code, String name, String idCard,
                                    DataCallBack<T> callBack, Class<? extends T> clazz) {
        // The idCard argument is sent under the field name idNum.
        post(context, Constants.USER_REG_URL, params("phone", phone, "password", password, "code", code, "name", name,
                "idNum", idCard), callBack, clazz);
    }

    /**
     * type：1 注册，2 找回密码，3 更换手机号
     */
    public static <T> void sendTokenApp(Context context, String phone, String type, String imageCode, String busId,
                                        DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends the same four fields as getVcode, but to USER_SEND_TOKEN_APP_URL. busId goes out
        // as busid, and a null imageCode or busId is left out.
        post(context, Constants.USER_SEND_TOKEN_APP_URL, params("phone", phone, "type", type, "imageCode", imageCode,
                "busid", busId), callBack, clazz);
    }

    public static <T> void getVcode(Context context, String phone, String type, String imageCode, String busId,
                                    DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Same fields as sendTokenApp, posted to USER_SEND_TOKEN_URL instead.
        post(context, Constants.USER_SEND_TOKEN_URL, params("phone", phone, "type", type, "imageCode", imageCode,
                "busid", busId), callBack, clazz);
    }

    public static <T> void findPassword(Context context, String phone, String password, String code,
                                        DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends phone, new password and code. When logged out, no UID or TOKEN header goes with
        // them.
        post(context, Constants.USER_FIND_PWD_URL, params("phone", phone, "password", password, "code", code), callBack, clazz);
    }

    public static <T> void updatePassword(Context context, String uid, String password, String oldPassword,
                                          DataCallBack<T> callBack, Class<? extends T> clazz) {
        // uid is sent in the form as well as in the UID header when logged in.
        post(context, Constants.USER_UPDATE_PWD_URL, params("uid", uid, "password", password, "oldPassword", oldPassword),
                callBack, clazz);
    }

    public static <T> void updatePhone(Context context, String phone, String password, String code,
                                       DataCallBack<T> callBack, Class<? extends T> clazz) {
        // The field names match findPassword, but the target is USER_UPDATE_PHONE_URL.
        post(context, Constants.USER_UPDATE_PHONE_URL, params("phone", phone, "password", password, "code", code),
                callBack, clazz);
    }

    public static <T> void requestUserAuthToken(Context context, String phone, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only the phone number is sent.
        post(context, Constants.USER_AUTH_TOKEN_URL, params("phone", phone), callBack, clazz);
    }

    public static <T> void authRealPosition(Context context, String name, String phone, String bankCard, String idNum,
                                            String code, String upid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // All six fields are sent; a null upid is left out.
        post(context, Constants.USER_REAL_POSITION_AUTH_URL, params("name", name, "phone", phone, "bankCard", bankCard,
                "idNum", idNum, "code", code, "upid", upid), callBack, clazz);
    }

    // ---------------- 首页、资讯、消息 ----------------

    public static <T> void getBanners(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form and relies on the shared headers, like getIndexHospitals and
        // getAdvertise.
        post(context, Constants.INDEX_BANNER_URL, params(), callBack, clazz);
    }

    public static <T> void getIndexHospitals(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form to INDEX_HOSPITAL_URL.
        post(context, Constants.INDEX_HOSPITAL_URL, params(), callBack, clazz);
    }

    public static <T> void getAdvertise(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form to INDEX_AD_URL.
        post(context, Constants.INDEX_AD_URL, params(), callBack, clazz);
    }

    public static <T> void getArticleList(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                          Class<? extends T> clazz) {
        // The fields come entirely from the caller's map; a HashMap gives no fixed field order.
        post(context, Constants.ARTICLE_LIST_URL, params, callBack, clazz);
    }

    public static <T> void getNewsDetail(Context context, String artId, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // artId goes out as artid.
        post(context, Constants.ARTICLE_DETAIL_URL, params("artid", artId), callBack, clazz);
    }

    public static <T> void getLandUrl(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form to BASE_URL_LAND_URL.
        post(context, Constants.BASE_URL_LAND_URL, params(), callBack, clazz);
    }

    public static <T> void openIns(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form to INS_OPEN_URL.
        post(context, Constants.INS_OPEN_URL, params(), callBack, clazz);
    }

    public static <T> void getNewsList(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                       Class<? extends T> clazz) {
        // This map overload posts to NEWS_GET_ALL_URL, while the int overload below uses
        // NEWS_GET_LIST_URL, so the same name reaches two endpoints.
        post(context, Constants.NEWS_GET_ALL_URL, params, callBack, clazz);
    }

    public static <T> void getNewsList(Context context, int limit, int start, int module, DataCallBack<T> callBack,
                                       Class<? extends T> clazz) {
        // The numbers are sent as decimal strings: limit 10, start 0 and module 3 become "10", "0"
        // and "3".
        post(context, Constants.NEWS_GET_LIST_URL, params("limit", String.valueOf(limit), "start", String.valueOf(start),
                "module", String.valueOf(module)), callBack, clazz);
    }

    public static <T> void getMessageContent(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // ownCode -3 makes a -3 reply arrive in onSuccess without a toast, so the callback must
        // check the code itself before using the result.
        post(context, Constants.NEWS_MODULES_URL, params(), callBack, clazz, CODE_LOGIN_LAPSED);
    }

    public static <T> void readNews(Context context, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // The message id is sent as id.
        post(context, Constants.NEWS_READ_URL, params("id", id), callBack, clazz);
    }

    // ---------------- 咨询 ----------------

    public static <T> void getConsultModule(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form to CONSULT_MODULE_URL.
        post(context, Constants.CONSULT_MODULE_URL, params(), callBack, clazz);
    }

    public static <T> void getConsultModules(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of getConsultModule.
        getConsultModule(context, callBack, clazz);
    }

    /**
     * askType：1 提问，2 追问；append 为 true 时 cid 为所追问的咨询
     */
    public static <T> void askConsult(Context context, String cmid, int type, String upid, String department, String content,
                                      String askType, boolean append, String cid, DataCallBack<T> callBack,
                                      Class<? extends T> clazz) {
        // append becomes "1" or "0". With ownCode left at 1, a refused reply (code 0) shows its
        // message and calls onFinish.
        post(context, Constants.CONSULT_ASK_URL, params("cmid", cmid, "type", String.valueOf(type), "upid", upid,
                "department", department, "content", content, "askType", askType, "append", append ? "1" : "0",
                "cid", cid), callBack, clazz);
    }

    public static <T> void sendConsultMessage(Context context, String cmid, int type, String upid, String department,
                                              String content, String askType, boolean append, String cid,
                                              DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Same URL and fields as askConsult. The only difference is ownCode 0, which routes a
        // refused reply to onSuccess so the callback handles it.
        post(context, Constants.CONSULT_ASK_URL, params("cmid", cmid, "type", String.valueOf(type), "upid", upid,
                "department", department, "content", content, "askType", askType, "append", append ? "1" : "0",
                "cid", cid), callBack, clazz, CODE_REFUSED);
    }

    public static <T> void getChatDetail(Context context, String cid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Posts cid to CONSULT_DETAIL_URL; getConsultDetail sends the same request.
        post(context, Constants.CONSULT_DETAIL_URL, params("cid", cid), callBack, clazz);
    }

    public static <T> void getConsultDetail(Context context, String cid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of getChatDetail.
        getChatDetail(context, cid, callBack, clazz);
    }

    public static <T> void getMyConsultList(Context context, String cmid, String offset, String limit,
                                            DataCallBack<T> callBack, Class<? extends T> clazz) {
        // offset and limit are passed through as strings, unlike the int paging parameters of
        // other endpoints.
        post(context, Constants.CONSULT_MY_LIST_URL, params("cmid", cmid, "offset", offset, "limit", limit), callBack, clazz);
    }

    public static <T> void getAdvisoryList(Context context, String cmid, String offset, String limit,
                                           DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of getMyConsultList.
        getMyConsultList(context, cmid, offset, limit, callBack, clazz);
    }

    public static <T> void getUnreadMessageCount(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form; the count depends only on the identity headers.
        post(context, Constants.CONSULT_UNREAD_URL, params(), callBack, clazz);
    }

    public static <T> void getConsultNotice(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form to WEIYI_GET_CONSULT_NOTICE_URL.
        post(context, Constants.WEIYI_GET_CONSULT_NOTICE_URL, params(), callBack, clazz);
    }

    public static <T> void getConsult(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form to WEIYI_GET_CONSULT_URL.
        post(context, Constants.WEIYI_GET_CONSULT_URL, params(), callBack, clazz);
    }

    public static <T> void getConsultData(Context context, int limit, int offset, DataCallBack<T> callBack,
                                          Class<? extends T> clazz) {
        // The paging ints are converted with String.valueOf, and limit goes before offset.
        post(context, Constants.WEIYI_GET_CONSULT_DATA_URL, params("limit", String.valueOf(limit),
                "offset", String.valueOf(offset)), callBack, clazz);
    }

    public static <T> void readConsultNotice(Context context, String ucid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // ucid alone is sent.
        post(context, Constants.WEIYI_READ_CONSULT_NOTICE_URL, params("ucid", ucid), callBack, clazz);
    }

    // ---------------- 医院、科室、医生、关注 ----------------

    public static <T> void getAllCities(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form to SEARCH_ALL_CITY_URL.
        post(context, Constants.SEARCH_ALL_CITY_URL, params(), callBack, clazz);
    }

    public static <T> void searchHospital(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                          Class<? extends T> clazz) {
        // The filters come from the caller's map; searchHospitalList and searchHospitals send the
        // same request.
        post(context, Constants.SEARCH_HOSPITAL_URL, params, callBack, clazz);
    }

    public static <T> void searchHospitalList(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                              Class<? extends T> clazz) {
        // Sends exactly the request of searchHospital.
        searchHospital(context, params, callBack, clazz);
    }

    public static <T> void searchHospitals(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                           Class<? extends T> clazz) {
        // Sends exactly the request of searchHospital.
        searchHospital(context, params, callBack, clazz);
    }

    public static <T> void searchDoctors(Context context, String key, int limit, int offset, DataCallBack<T> callBack,
                                         Class<? extends T> clazz) {
        // Sends key plus the paging ints; a null key is left out, so only limit and offset go.
        post(context, Constants.SEARCH_DOCTOR_URL, params("key", key, "limit", String.valueOf(limit),
                "offset", String.valueOf(offset)), callBack, clazz);
    }

    public static <T> void getDepartmentList(Context context, String hid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only hid is sent.
        post(context, Constants.SEARCH_GET_DEP_LIST_URL, params("hid", hid), callBack, clazz);
    }

    public static <T> void getDoctors(Context context, String dmid, String hid, String doctorType, String date,
                                      DataCallBack<T> callBack, Class<? extends T> clazz) {
        // doctorType is sent under the field name type, next to dmid, hid and date.
        post(context, Constants.SCHEDULE_GET_DAY_URL, params("dmid", dmid, "hid", hid, "type", doctorType, "date", date),
                callBack, clazz);
    }

    /**
     * schedule 为 true 时带回该日期的排班
     */
    public static <T> void getDoctorDetail(Context context, String hid, String dmid, String date, String did, String isTime,
                                           String type, boolean schedule, DataCallBack<T> callBack,
                                           Class<? extends T> clazz) {
        // schedule becomes "1" or "0"; isTime and type are passed through unchanged.
        post(context, Constants.DOCTOR_DETAIL_URL, params("hid", hid, "dmid", dmid, "date", date, "did", did,
                "isTime", isTime, "type", type, "schedule", schedule ? "1" : "0"), callBack, clazz);
    }

    public static <T> void getDoctorCalendar(Context context, String hid, String dmid, String did, DataCallBack<T> callBack,
                                             Class<? extends T> clazz) {
        // Posts hid, dmid and did to SCHEDULE_CALENDAR_URL.
        post(context, Constants.SCHEDULE_CALENDAR_URL, params("hid", hid, "dmid", dmid, "did", did), callBack, clazz);
    }

    public static <T> void getRegisterSure(Context context, String tpid, String hid, String date, String did,
                                           DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Posts tpid, hid, date and did to SCHEDULE_DETAIL_URL.
        post(context, Constants.SCHEDULE_DETAIL_URL, params("tpid", tpid, "hid", hid, "date", date, "did", did),
                callBack, clazz);
    }

    public static <T> void getDoctorInfo(Context context, String recordId, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // recordId is sent as id.
        post(context, Constants.COMMENT_DOCTOR_INFO_URL, params("id", recordId), callBack, clazz);
    }

    /**
     * anonymous：1 匿名，2 实名；四项评分为整数星级
     */
    public static <T> void createComment(Context context, int anonymous, int facilities, int equipment, int reception,
                                         int responsible, String content, String recordId, String dmid, String did,
                                         DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Each rating int is sent as its decimal string, so 5 becomes "5". recordId goes out as
        // id, next to dmid and did.
        post(context, Constants.COMMENT_CREATE_URL, params("anonymous", String.valueOf(anonymous),
                "facilities", String.valueOf(facilities), "equipment", String.valueOf(equipment),
                "reception", String.valueOf(reception), "responsible", String.valueOf(responsible),
                "content", content, "id", recordId, "dmid", dmid, "did", did), callBack, clazz);
    }

    /**
     * type：1 医生，2 医院
     */
    public static <T> void addFollow(Context context, String type, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // type and id name the target; followDoctor sends this same request.
        post(context, Constants.FOLLOW_ADD_URL, params("type", type, "id", id), callBack, clazz);
    }

    public static <T> void followDoctor(Context context, String type, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of addFollow.
        addFollow(context, type, id, callBack, clazz);
    }

    public static <T> void removeFollow(Context context, String type, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // removeFollow, cancelFollow and unfollowDoctor all reach FOLLOW_REMOVE_URL with the same
        // two fields.
        post(context, Constants.FOLLOW_REMOVE_URL, params("type", type, "id", id), callBack, clazz);
    }

    public static <T> void cancelFollow(Context context, String type, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of removeFollow.
        removeFollow(context, type, id, callBack, clazz);
    }

    public static <T> void unfollowDoctor(Context context, String type, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of removeFollow.
        removeFollow(context, type, id, callBack, clazz);
    }

    public static <T> void checkFollow(Context context, String type, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // checkFollowState and getFollowStatus send this same request.
        post(context, Constants.FOLLOW_CHECK_URL, params("type", type, "id", id), callBack, clazz);
    }

    public static <T> void checkFollowState(Context context, String type, String id, DataCallBack<T> callBack,
                                            Class<? extends T> clazz) {
        // Sends exactly the request of checkFollow.
        checkFollow(context, type, id, callBack, clazz);
    }

    public static <T> void getFollowStatus(Context context, String type, String id, DataCallBack<T> callBack,
                                           Class<? extends T> clazz) {
        // Sends exactly the request of checkFollow.
        checkFollow(context, type, id, callBack, clazz);
    }

    public static <T> void getFollowList(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                         Class<? extends T> clazz) {
        // The caller's map is posted to FOLLOW_GET_ALL_URL.
        post(context, Constants.FOLLOW_GET_ALL_URL, params, callBack, clazz);
    }

    // ---------------- 就诊人、就诊卡 ----------------

    public static <T> void addPatient(Context context, String idCode, String idType, String name, String phone, String code,
                                      DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends five fields; a null code is left out of the form.
        post(context, Constants.PATIENT_ADD_URL, params("idCode", idCode, "idType", idType, "name", name, "phone", phone,
                "code", code), callBack, clazz);
    }

    public static <T> void modifyPatient(Context context, String id, String name, String phone, String code,
                                         DataCallBack<T> callBack, Class<? extends T> clazz) {
        // id selects the patient; idCode and idType are not sent here.
        post(context, Constants.PATIENT_UPDATE_URL, params("id", id, "name", name, "phone", phone, "code", code),
                callBack, clazz);
    }

    public static <T> void deletePatient(Context context, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only id is sent.
        post(context, Constants.PATIENT_REMOVE_URL, params("id", id), callBack, clazz);
    }

    public static <T> void getPatientDetail(Context context, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only id is sent, to PATIENT_DETAIL_URL.
        post(context, Constants.PATIENT_DETAIL_URL, params("id", id), callBack, clazz);
    }

    public static <T> void getPatientList(Context context, String hid, int offset, DataCallBack<T> callBack,
                                          Class<? extends T> clazz) {
        // This overload adds hid. The one below sends only offset, and loadPatientListByKeyword
        // sends key with offset; all three post to PATIENT_GET_LIST_URL.
        post(context, Constants.PATIENT_GET_LIST_URL, params("hid", hid, "offset", String.valueOf(offset)), callBack, clazz);
    }

    public static <T> void getPatientList(Context context, int offset, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only offset is sent; getPatients and loadPatientList send this same request.
        post(context, Constants.PATIENT_GET_LIST_URL, params("offset", String.valueOf(offset)), callBack, clazz);
    }

    public static <T> void getPatients(Context context, int offset, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of the offset-only getPatientList.
        getPatientList(context, offset, callBack, clazz);
    }

    public static <T> void loadPatientList(Context context, int offset, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of the offset-only getPatientList.
        getPatientList(context, offset, callBack, clazz);
    }

    public static <T> void loadPatientListByKeyword(Context context, String keyword, int offset, DataCallBack<T> callBack,
                                                    Class<? extends T> clazz) {
        // keyword goes out as key; a null keyword leaves only offset.
        post(context, Constants.PATIENT_GET_LIST_URL, params("key", keyword, "offset", String.valueOf(offset)),
                callBack, clazz);
    }

    public static <T> void getPatientCards(Context context, String hid, String upid, DataCallBack<T> callBack,
                                           Class<? extends T> clazz) {
        // Posts hid and upid to PATIENT_SEARCH_CARD_URL.
        post(context, Constants.PATIENT_SEARCH_CARD_URL, params("hid", hid, "upid", upid), callBack, clazz);
    }

    public static <T> void realNameAuthedCreateCard(Context context, String phone, String childrenId,
                                                    DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Uses the same field names as createHealthCard, with childrenId sent as children. It
        // posts to PATIENT_CREATE_CARD_URL with ownCode 0, so a refused reply reaches onSuccess.
        post(context, Constants.PATIENT_CREATE_CARD_URL, params("phone", phone, "children", childrenId), callBack, clazz,
                CODE_REFUSED);
    }

    /**
     * type：1 健康卡，7 诊疗卡（健康卡不带医院）
     */
    public static <T> void addCard(Context context, String hid, String upid, String cardNo, String type,
                                   DataCallBack<T> callBack, Class<? extends T> clazz) {
        // cardNo goes out as card. Passing a null hid, as for a health card, leaves the hid field
        // out.
        post(context, Constants.CARD_ADD_URL, params("hid", hid, "upid", upid, "card", cardNo, "type", type), callBack, clazz);
    }

    public static <T> void deleteCard(Context context, String ppcid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only ppcid is sent.
        post(context, Constants.CARD_DELETE_URL, params("ppcid", ppcid), callBack, clazz);
    }

    public static <T> void getCardType(Context context, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Posts id to CARD_TYPE_URL.
        post(context, Constants.CARD_TYPE_URL, params("id", id), callBack, clazz);
    }

    public static <T> void getCards(Context context, String upid, String hid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Fields go out upid first, then hid; getCardList sends this same request.
        post(context, Constants.CARD_GET_LIST_URL, params("upid", upid, "hid", hid), callBack, clazz);
    }

    public static <T> void getCardList(Context context, String upid, String hid, DataCallBack<T> callBack,
                                       Class<? extends T> clazz) {
        // Sends exactly the request of getCards.
        getCards(context, upid, hid, callBack, clazz);
    }

    // ---------------- 健康卡 ----------------

    public static <T> void checkIdentity(Context context, String idNum, String childIdNum, String relation, String childName,
                                         DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends four identity fields; any that are null are left out.
        post(context, Constants.HEALTHCARD_IDENTITY_CHECK_URL, params("idNum", idNum, "childIdNum", childIdNum,
                "relation", relation, "childName", childName), callBack, clazz);
    }

    public static <T> void createHealthCard(Context context, String phone, String child, DataCallBack<T> callBack,
                                            Class<? extends T> clazz) {
        // child is sent as children, and createChildCard sends this same request. Unlike
        // realNameAuthedCreateCard, a refused reply here shows its message.
        post(context, Constants.HEALTHCARD_CREATE_CARD_URL, params("phone", phone, "children", child), callBack, clazz);
    }

    public static <T> void createChildCard(Context context, String phone, String child, DataCallBack<T> callBack,
                                           Class<? extends T> clazz) {
        // Sends exactly the request of createHealthCard.
        createHealthCard(context, phone, child, callBack, clazz);
    }

    public static <T> void getHealthCardUserInfo(Context context, String mainIndex, DataCallBack<T> callBack,
                                                 Class<? extends T> clazz) {
        // mainIndex is posted unchanged.
        post(context, Constants.HEALTHCARD_GET_USER_INFO_URL, params("mainIndex", mainIndex), callBack, clazz);
    }

    public static <T> void createWogoUrl(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                         Class<? extends T> clazz) {
        // The caller's map is posted to HEALTHCARD_CREATE_WOGO_URL.
        post(context, Constants.HEALTHCARD_CREATE_WOGO_URL, params, callBack, clazz);
    }

    public static <T> void auth(Context context, Map<String, String> params, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // With ownCode 0, a refused reply reaches onSuccess, so the callback must read the code.
        post(context, Constants.HEALTHCARD_CREATE_AUTH_URL, params, callBack, clazz, CODE_REFUSED);
    }

    public static <T> void getQrcode(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                     Class<? extends T> clazz) {
        // The caller's map is posted to HEALTHCARD_GET_QRCODE_URL.
        post(context, Constants.HEALTHCARD_GET_QRCODE_URL, params, callBack, clazz);
    }

    public static <T> void getQrCode(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                     Class<? extends T> clazz) {
        // Sends exactly the request of getQrcode.
        getQrcode(context, params, callBack, clazz);
    }

    // ---------------- 挂号、排队、缴费、检验 ----------------

    public static <T> void getTicketHistory(Context context, int offset, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only offset is sent; the user comes from the identity headers.
        post(context, Constants.TICKET_HISTORY_URL, params("offset", String.valueOf(offset)), callBack, clazz);
    }

    public static <T> void getRegisterDetail(Context context, String id, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only id is sent.
        post(context, Constants.TICKET_DETAIL_URL, params("id", id), callBack, clazz);
    }

    public static <T> void lockTicket(Context context, String tpid, String hid, String fee, String upid, String id,
                                      String cid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends six fields to TICKET_LOCK_URL; fee is a string and passed through unchanged.
        post(context, Constants.TICKET_LOCK_URL, params("tpid", tpid, "hid", hid, "fee", fee, "upid", upid, "id", id,
                "cid", cid), callBack, clazz);
    }

    public static <T> void registerHospital(Context context, String tpid, String hid, String upid, String cid,
                                            DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends tpid, hid, upid and cid to TICKET_PUT_REG_URL.
        post(context, Constants.TICKET_PUT_REG_URL, params("tpid", tpid, "hid", hid, "upid", upid, "cid", cid), callBack, clazz);
    }

    public static <T> void cancelTicket(Context context, String id, String hid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // refundRegister sends this same request.
        post(context, Constants.TICKET_CANCEL_URL, params("id", id, "hid", hid), callBack, clazz);
    }

    public static <T> void refundRegister(Context context, String id, String hid, DataCallBack<T> callBack,
                                          Class<? extends T> clazz) {
        // Sends exactly the request of cancelTicket.
        cancelTicket(context, id, hid, callBack, clazz);
    }

    public static <T> void cancelPutReg(Context context, String id, String hid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // cancelOrder sends this same request; the URL differs from the one cancelTicket uses.
        post(context, Constants.TICKET_CANCEL_PUT_REG_URL, params("id", id, "hid", hid), callBack, clazz);
    }

    public static <T> void cancelOrder(Context context, String id, String hid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of cancelPutReg.
        cancelPutReg(context, id, hid, callBack, clazz);
    }

    public static <T> void clearTicketLock(Context context, String hid, String tpid, String upid, String id,
                                           DataCallBack<T> callBack, Class<? extends T> clazz) {
        // The field order hid, tpid, upid, id follows the arguments; cancelRegister sends this
        // same request.
        post(context, Constants.TICKET_CLEAR_LOCK_URL, params("hid", hid, "tpid", tpid, "upid", upid, "id", id),
                callBack, clazz);
    }

    public static <T> void cancelRegister(Context context, String hid, String tpid, String upid, String id,
                                          DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of clearTicketLock.
        clearTicketLock(context, hid, tpid, upid, id, callBack, clazz);
    }

    /**
     * url 由挂号确认接口给出（updateFeeUrl），已带查询参数
     */
    public static <T> void getUpdateFee(Context context, String url, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // A GET through send with no form. The address keeps its query because serverUrl copies
        // path and query, and code 1 is required.
        send(context, new Request.Builder().url(serverUrl(url)).get(), callBack, clazz);
    }

    public static <T> void getQueueList(Context context, String hid, String upid, String ppcid, int search,
                                        DataCallBack<T> callBack, Class<? extends T> clazz) {
        // search is an int sent as its decimal string.
        post(context, Constants.QUEUE_GET_UP_URL, params("hid", hid, "upid", upid, "ppcid", ppcid,
                "search", String.valueOf(search)), callBack, clazz);
    }

    public static <T> void getAssayList(Context context, String hid, String offset, String limit, String ppcid, String upid,
                                        String startDate, String endDate, DataCallBack<T> callBack,
                                        Class<? extends T> clazz) {
        // This eight-string overload posts to ASSAY_LIST_URL with ppcid. The nine-string overload
        // below takes an extra type and goes to ACCOUNT_SETTLE_URL with cid instead, so the
        // argument count picks the endpoint.
        post(context, Constants.ASSAY_LIST_URL, params("hid", hid, "offset", offset, "limit", limit, "ppcid", ppcid,
                "upid", upid, "startDate", startDate, "endDate", endDate), callBack, clazz);
    }

    /**
     * 缴费记录；type：1 已缴费，0 待缴费
     */
    public static <T> void getAssayList(Context context, String hid, String offset, String limit, String cid, String upid,
                                        String startDate, String endDate, String type, DataCallBack<T> callBack,
                                        Class<? extends T> clazz) {
        // Has the same shape as the assay query, but the fifth argument is sent as cid, not ppcid,
        // and type is added.
        post(context, Constants.ACCOUNT_SETTLE_URL, params("hid", hid, "offset", offset, "limit", limit, "cid", cid,
                "upid", upid, "startDate", startDate, "endDate", endDate, "type", type), callBack, clazz);
    }

    public static <T> void getAccountDetail(Context context, String id, String type, String upid, String hid,
                                            DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends id, type, upid and hid.
        post(context, Constants.ACCOUNT_DETAIL_URL, params("id", id, "type", type, "upid", upid, "hid", hid), callBack, clazz);
    }

    public static <T> void buildOrder(Context context, String upid, String shid, String shsid, String hospitalNo,
                                      DataCallBack<T> callBack, Class<? extends T> clazz) {
        // upid, shid, shsid and hospitalNo are passed through unchanged.
        post(context, Constants.ACCOUNT_BUILD_ORDER_URL, params("upid", upid, "shid", shid, "shsid", shsid,
                "hospitalNo", hospitalNo), callBack, clazz);
    }

    public static <T> void getPayModes(Context context, String hid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only hid is sent.
        post(context, Constants.PAY_MODES_URL, params("hid", hid), callBack, clazz);
    }

    public static <T> void placeAppOrder(Context context, Map<String, String> forms, DataCallBack<T> callBack,
                                         Class<? extends T> clazz) {
        // The forms map is posted as given.
        post(context, Constants.PAY_PLACE_APP_ORDER_URL, forms, callBack, clazz);
    }

    public static <T> void payNotify(Context context, Map<String, String> params, DataCallBack<T> callBack,
                                     Class<? extends T> clazz) {
        // The caller's map is posted to PAY_NOTIFY_URL.
        post(context, Constants.PAY_NOTIFY_URL, params, callBack, clazz);
    }

    // ---------------- 保险理赔 ----------------

    public static <T> void uploadFile(Context context, Map<String, String> params, File file, DataCallBack<T> callBack,
                                      Class<? extends T> clazz) {
        // Builds a multipart form: each non-null value becomes a text part, and the file part is
        // appended last.
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The part is named file and carries the file's own name. It is always labelled
        // image/jpeg, whatever its contents, and OkHttp reads the bytes from disk when it writes
        // the request.
        multipart.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        // Goes through send, so the headers, start, the code-1 rule and main-thread delivery match
        // the form endpoints.
        send(context, new Request.Builder().url(serverUrl(Constants.INS_UPLOAD_FILE_URL)).post(multipart.build()),
                callBack, clazz);
    }

    public static <T> void getUploadFiles(Context context, String caid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only caid is sent.
        post(context, Constants.INS_FILE_INFO_URL, params("caid", caid), callBack, clazz);
    }

    public static <T> void getDraftFiles(Context context, String caid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Posts caid to INS_NEW_CLAIM_STATUS_URL.
        post(context, Constants.INS_NEW_CLAIM_STATUS_URL, params("caid", caid), callBack, clazz);
    }

    public static <T> void requestDefective(Context context, String caid, String uid, String type, DataCallBack<T> callBack,
                                            Class<? extends T> clazz) {
        // Sends caid, uid and type; uid is in the form as well as the header.
        post(context, Constants.INS_BAD_INFO_URL, params("caid", caid, "uid", uid, "type", type), callBack, clazz);
    }

    // ---------------- 医生直播 ----------------

    public static <T> void getLiveBanner(Context context, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends an empty form to LIVE_LOOP_PICTURE_URL.
        post(context, Constants.LIVE_LOOP_PICTURE_URL, params(), callBack, clazz);
    }

    /**
     * type：1 直播中，0 预告
     */
    public static <T> void getLiveList(Context context, int type, int offset, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends type and offset only, with no limit field.
        post(context, Constants.LIVE_PLAY_URL, params("type", String.valueOf(type), "offset", String.valueOf(offset)),
                callBack, clazz);
    }

    public static <T> void getLivePlayList(Context context, int limit, int offset, DataCallBack<T> callBack,
                                           Class<? extends T> clazz) {
        // Fixes type at "2" and adds limit, sharing LIVE_PLAY_URL with getLiveList.
        post(context, Constants.LIVE_PLAY_URL, params("type", "2", "limit", String.valueOf(limit),
                "offset", String.valueOf(offset)), callBack, clazz);
    }

    public static <T> void getPlayDetail(Context context, String lid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // getLiveDetail and getWaitNotice send this same request.
        post(context, Constants.LIVE_PLAY_DETAIL_URL, params("lid", lid), callBack, clazz);
    }

    public static <T> void getLiveDetail(Context context, String lid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of getPlayDetail.
        getPlayDetail(context, lid, callBack, clazz);
    }

    public static <T> void getWaitNotice(Context context, String lid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Sends exactly the request of getPlayDetail.
        getPlayDetail(context, lid, callBack, clazz);
    }

    public static <T> void checkLiveStatus(Context context, String lid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only lid is sent.
        post(context, Constants.LIVE_GET_LIVE_STATUS_URL, params("lid", lid), callBack, clazz);
    }

    public static <T> void getOnlinePeople(Context context, String lid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only lid is sent, to LIVE_GET_ONLINE_PEOPLE_URL.
        post(context, Constants.LIVE_GET_ONLINE_PEOPLE_URL, params("lid", lid), callBack, clazz);
    }

    public static <T> void getPraise(Context context, String uid, String lid, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // uid is sent in the form together with lid.
        post(context, Constants.LIVE_GET_PRAISE_URL, params("uid", uid, "lid", lid), callBack, clazz);
    }

    public static <T> void praiseLive(Context context, String uid, String lid, String type, DataCallBack<T> callBack,
                                      Class<? extends T> clazz) {
        // Adds type to the same uid and lid pair; type is passed through unchanged.
        post(context, Constants.LIVE_PRAISE_URL, params("uid", uid, "lid", lid, "type", type), callBack, clazz);
    }

    public static <T> void getAttention(Context context, String upid, String lid, DataCallBack<T> callBack,
                                        Class<? extends T> clazz) {
        // getAttentionNum sends this same request.
        post(context, Constants.LIVE_GET_ATTENTION_URL, params("upid", upid, "lid", lid), callBack, clazz);
    }

    public static <T> void getAttentionNum(Context context, String upid, String lid, DataCallBack<T> callBack,
                                           Class<? extends T> clazz) {
        // Sends exactly the request of getAttention.
        getAttention(context, upid, lid, callBack, clazz);
    }

    public static <T> void addAttention(Context context, String upid, String lid, DataCallBack<T> callBack,
                                        Class<? extends T> clazz) {
        // Sends upid and lid to LIVE_ATTENTION_URL.
        post(context, Constants.LIVE_ATTENTION_URL, params("upid", upid, "lid", lid), callBack, clazz);
    }

    /**
     * lids 为直播 id 的 JSON 数组，如 ["12","15"]
     */
    public static <T> void cancelAttention(Context context, String upid, String lids, DataCallBack<T> callBack,
                                           Class<? extends T> clazz) {
        // lids is one form field that holds the whole JSON array string, not a repeated field.
        post(context, Constants.LIVE_CANCEL_ATTENTION_URL, params("upid", upid, "lids", lids), callBack, clazz);
    }

    public static <T> void getAttentionList(Context context, String upid, int offset, DataCallBack<T> callBack,
                                            Class<? extends T> clazz) {
        // offset is sent as its decimal string.
        post(context, Constants.LIVE_GET_ATTENTION_LIST_URL, params("upid", upid, "offset", String.valueOf(offset)),
                callBack, clazz);
    }

    /**
     * watchTime 为播放位置，看完时为"已看完"
     */
    public static <T> void reportWatchHistory(Context context, String upid, String lid, String watchTime,
                                              DataCallBack<T> callBack, Class<? extends T> clazz) {
        // watchTime is sent as given; updatePlayingStatus reuses this call with its status as
        // watchTime.
        post(context, Constants.LIVE_WATCH_HISTORY_URL, params("upid", upid, "lid", lid, "watchTime", watchTime),
                callBack, clazz);
    }

    public static <T> void updatePlayingStatus(Context context, String upid, String lid, String status,
                                               DataCallBack<T> callBack, Class<? extends T> clazz) {
        // status goes out under the name watchTime.
        reportWatchHistory(context, upid, lid, status, callBack, clazz);
    }

    public static <T> void getWatchHistoryList(Context context, int offset, DataCallBack<T> callBack, Class<? extends T> clazz) {
        // Only offset is sent; the user is known only from the UID and TOKEN headers.
        post(context, Constants.LIVE_GET_WATCH_HISTORY_LIST_URL, params("offset", String.valueOf(offset)), callBack, clazz);
    }

    /**
     * lids 为直播 id 的 JSON 数组
     */
    public static <T> void cancelWatchHistory(Context context, String upid, String lids, DataCallBack<T> callBack,
                                              Class<? extends T> clazz) {
        // deleteWatchHistory sends this same request.
        post(context, Constants.LIVE_CANCEL_WATCH_HISTORY_URL, params("upid", upid, "lids", lids), callBack, clazz);
    }

    public static <T> void deleteWatchHistory(Context context, String upid, String lids, DataCallBack<T> callBack,
                                              Class<? extends T> clazz) {
        // Sends exactly the request of cancelWatchHistory.
        cancelWatchHistory(context, upid, lids, callBack, clazz);
    }
}
