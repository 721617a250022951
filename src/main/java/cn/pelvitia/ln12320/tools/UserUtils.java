/*
 * Stores and reads the logged-in user's fields through LocalStorage under fixed keys. saveUser and
 * saveUserData copy each field as a string, mapping null and "null" to "". Both also set the
 * third-party flag to "false" and keep a serialized copy under key_user, which getUser reads back.
 * isLoggedIn tests only the token, and clearUser blanks the token, id, serialized user and main
 * index.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;

import cn.pelvitia.ln12320.bean.Users;

public class UserUtils {
    private static final String TOKEN_KEY = "user_token";
    private static final String USER_ID_KEY = "user_id";
    private static final String USER_NAME_KEY = "user_name";
    private static final String USER_KEY = "key_user";
    private static final String MAIN_INDEX_KEY = "mainIndex";
    private static final String AGE_KEY = "age";
    private static final String IS_OTHER_LOGIN = "is_other_login";
    private static final String AVATAR_KEY = "avatar";//第三方返回
    private static final String U_AUTH_KEY = "uAuth";

    public static String getToken(Context context) {
        return LocalStorage.getInstance(context).getString(TOKEN_KEY);
    }

    public static String getUserName(Context context) {
        return LocalStorage.getInstance(context).getString(USER_NAME_KEY);
    }

    public static String getMainIndex(Context context) {
        return LocalStorage.getInstance(context).getString(MAIN_INDEX_KEY);
    }


    public static String getUserId(Context context) {
        return LocalStorage.getInstance(context).getString(USER_ID_KEY);
    }

    public static boolean isLoggedIn(Context context) {
        // Logged-in state depends only on the stored token; the stored id and name play no part.
        return !Utils.isEmpty(LocalStorage.getInstance(context).getString(TOKEN_KEY));
    }
    public static String getAvatar(Context context) {
        return LocalStorage.getInstance(context).getString(AVATAR_KEY);
    }

    public static void setAvatar(Context context,String avatar) {
        LocalStorage.getInstance(context).putString(AVATAR_KEY, avatar);
    }
    public static void setMainIndex(Context context,String data) {
        LocalStorage.getInstance(context).putString(MAIN_INDEX_KEY, data);
    }
    public static void setOtherLogin(Context context,String avatar) {
        // Marks a third-party login with the literal "true", which isOtherLogin compares against.
        // A later saveUser or saveUserData resets the flag to "false", so call this after saving
        // the user.
        LocalStorage.getInstance(context).putString(IS_OTHER_LOGIN, "true");
        setAvatar(context,avatar);
    }

    public static boolean isOtherLogin(Context context) {
        // Any stored value other than exactly "true" means false.
        if("true".equals(LocalStorage.getInstance(context).getString(IS_OTHER_LOGIN))){
            return true;
        }
        return false;
    }

    public static void clearUser(Context context) {
        // Only the token, id, serialized user and main index are blanked; the name, age, uAuth,
        // avatar and third-party flag keep their values.
        LocalStorage.getInstance(context).putString(TOKEN_KEY, "");
        LocalStorage.getInstance(context).putString(USER_ID_KEY, "");
        LocalStorage.getInstance(context).putString(USER_KEY, "");
        LocalStorage.getInstance(context).putString(MAIN_INDEX_KEY, "");
    }

    public static void saveUser(Context context, Users user) {
        // Returns without writing when the user or its data is null, so values stored earlier
        // stay.
        if (user == null || user.getData() == null)
            return;
        LocalStorage.getInstance(context).putString(USER_ID_KEY, StringUtils.nullToEmpty(user.getData().getUid()));
        LocalStorage.getInstance(context).putString(TOKEN_KEY, StringUtils.nullToEmpty(user.getData().getToken()));
        LocalStorage.getInstance(context).putString(USER_NAME_KEY, StringUtils.nullToEmpty(user.getData().getName()));
        LocalStorage.getInstance(context).putString(MAIN_INDEX_KEY, StringUtils.nullToEmpty(user.getData().getMainIndex()));
        LocalStorage.getInstance(context).putString(AGE_KEY, StringUtils.nullToEmpty(user.getData().getAge()));
        LocalStorage.getInstance(context).putString(U_AUTH_KEY, StringUtils.nullToEmpty(user.getData().getuAuth()));
        LocalStorage.getInstance(context).putString(IS_OTHER_LOGIN,"false");
        // The whole Users wrapper is serialized, not only its data, so getUser has to unwrap it.
        byte[] bytes = Utils.serialize(user);
        LocalStorage.getInstance(context).putBytes(USER_KEY, bytes);
    }
    /**
     * 保存用户信息（不含年龄）
     * @param context
     * @param data
     */
    public static void saveUserData(Context context, Users.DataEntity data) {
        // Unlike saveUser, this leaves the stored age unchanged and serializes the DataEntity
        // itself.
        if (data == null)
            return;
        LocalStorage.getInstance(context).putString(USER_ID_KEY, StringUtils.nullToEmpty(data.getUid()));
        LocalStorage.getInstance(context).putString(TOKEN_KEY, StringUtils.nullToEmpty(data.getToken()));
        LocalStorage.getInstance(context).putString(USER_NAME_KEY, StringUtils.nullToEmpty(data.getName()));
        LocalStorage.getInstance(context).putString(MAIN_INDEX_KEY, StringUtils.nullToEmpty(data.getMainIndex()));
        LocalStorage.getInstance(context).putString(U_AUTH_KEY, StringUtils.nullToEmpty(data.getuAuth()));
        LocalStorage.getInstance(context).putString(IS_OTHER_LOGIN,"false");
        //序列化对象
        byte[] bytes = Utils.serialize(data);
        LocalStorage.getInstance(context).putBytes(USER_KEY, bytes);
    }

    public static Users.DataEntity getUser(Context context) {
        byte[] bytes = LocalStorage.getInstance(context).getBytes(USER_KEY);
        if (bytes != null) {
            Object obj = Utils.deserialize(bytes);
            // key_user holds either a DataEntity from saveUserData or a Users from saveUser. A
            // DataEntity is returned directly, and a Users is unwrapped through getData.
            if (obj instanceof Users.DataEntity) {
                return (Users.DataEntity) obj;
            }
            Users users = (Users) obj;
            if (users != null) {
                return users.getData();
            }
        }
        return null;
    }
}
