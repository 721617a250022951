package cn.pelvitia.ln12320.stubserver;

/**
 * Accounts: SMS codes, registration, login and logout. Registration needs the SMS code this
 * server issued for the phone; a login starts a session whose token the app sends back in the
 * UID / TOKEN headers.
 */
final class UserApi {

    private static final String PHONE = "^1[2345678][0-9]{9}$";
    private static final String TYPE_FIND_PASSWORD = "2";

    private UserApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("/api/user/sendTokenAPP", request -> sendSmsCode(store, request));
        server.route("/api/user/reg", request -> registerUser(store, request));
        server.route("/api/user/login", request -> login(store, request));
        server.route("/api/user/loginout", request -> {
            Store.User user = store.loggedIn(request);
            if (user != null) {
                store.logout(user);
            }
            return Reply.ok(null, "已退出登录");
        });
    }

    /** type 1: registration, 2: finding the password, 3: changing to a new phone. */
    private static Reply sendSmsCode(Store store, StubServer.Request request) {
        String phone = request.param("phone");
        String type = request.param("type");
        if (!phone.matches(PHONE)) {
            return Reply.fail("请正确填写您的手机号码");
        }
        boolean registered = store.user(phone) != null;
        if (type.equals(TYPE_FIND_PASSWORD) && !registered) {
            return Reply.fail("该手机号尚未注册");
        }
        if (!type.equals(TYPE_FIND_PASSWORD) && registered) {
            return Reply.fail("该手机号已注册");
        }
        store.issueSmsCode(phone);
        return Reply.ok(null, "验证码已发送");
    }

    private static Reply registerUser(Store store, StubServer.Request request) {
        String phone = request.param("phone");
        String password = request.param("password");
        if (!phone.matches(PHONE)) {
            return Reply.fail("请正确填写您的手机号码");
        }
        if (store.user(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (password.isEmpty() || request.param("name").isEmpty() || request.param("idNum").isEmpty()) {
            return Reply.fail("请填写完整的注册信息");
        }
        if (!store.useSmsCode(phone, request.param("code"))) {
            return Reply.fail("验证码错误");
        }
        Store.User user = store.register(phone, password, request.param("name"), request.param("idNum"));
        store.login(user);
        return Reply.ok(user, "注册成功");
    }

    private static Reply login(Store store, StubServer.Request request) {
        Store.User user = store.user(request.param("phone"));
        if (user == null) {
            return Reply.fail("该手机号尚未注册");
        }
        if (!user.password.equals(request.param("password"))) {
            return Reply.fail("密码错误");
        }
        store.login(user);
        return Reply.ok(user, "登录成功");
    }
}
