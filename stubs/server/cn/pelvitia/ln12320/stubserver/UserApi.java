package cn.pelvitia.ln12320.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Accounts: image codes, SMS codes, registration, login and logout, resetting and changing the
 * password, changing the phone. An SMS code is issued for a phone and a purpose (the "type" the
 * app sends) and serves that purpose once; registration and a forgotten password first need the
 * image code this server drew for the screen's business id. A login starts a session whose token
 * the app sends back in the UID / TOKEN headers.
 */
final class UserApi {

    static final String PHONE = "^1[2345678][0-9]{9}$";
    private static final String TYPE_REGISTER = "1";
    private static final String TYPE_FIND_PASSWORD = "2";
    private static final String TYPE_CHANGE_PHONE = "3";

    /** Which of the seven segments (bit 0 top, then clockwise, bit 6 middle) each digit lights. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private UserApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("/api/vcode/createVerifyCode", request -> png(store.issueImageCode(request.param("busid"))));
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
        server.route("/api/user/findPwd", request -> findPassword(store, request));
        server.route("/api/user/updatePwd", request -> updatePassword(store, request));
        server.route("/api/user/updatePhone", request -> updatePhone(store, request));
    }

    /** type 1: registration, 2: finding the password, 3: changing to a new phone (logged in). */
    private static Reply sendSmsCode(Store store, StubServer.Request request) {
        String phone = request.param("phone");
        String type = request.param("type");
        if (!phone.matches(PHONE)) {
            return Reply.fail("请正确填写您的手机号码");
        }
        switch (type) {
            case TYPE_REGISTER:
            case TYPE_FIND_PASSWORD:
                if (!store.checkImageCode(request.param("busid"), request.param("imageCode"))) {
                    return Reply.fail("图形验证码错误");
                }
                break;
            case TYPE_CHANGE_PHONE:
                if (store.loggedIn(request) == null) {
                    return Reply.loginLapsed();
                }
                break;
            default:
                return Reply.fail("验证码类型错误");
        }
        boolean registered = store.user(phone) != null;
        if (type.equals(TYPE_FIND_PASSWORD) != registered) {
            return Reply.fail(registered ? "该手机号已注册" : "该手机号尚未注册");
        }
        store.issueSmsCode(phone, type);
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
        if (Store.birthDate(request.param("idNum")) == null) {
            return Reply.fail("请正确填写您的身份证号码");
        }
        if (!store.useSmsCode(phone, TYPE_REGISTER, request.param("code"))) {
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

    /** A new password for the phone's user with an SMS code of type 2; its session ends. */
    private static Reply findPassword(Store store, StubServer.Request request) {
        String phone = request.param("phone");
        String password = request.param("password");
        Store.User user = store.user(phone);
        if (user == null) {
            return Reply.fail("该手机号尚未注册");
        }
        if (password.isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        if (!store.useSmsCode(phone, TYPE_FIND_PASSWORD, request.param("code"))) {
            return Reply.fail("验证码错误");
        }
        store.changePassword(user, password);
        store.logout(user);
        return Reply.ok(null, "密码已重置");
    }

    /** The logged-in user's new password against the old one; the reply holds a new session. */
    private static Reply updatePassword(Store store, StubServer.Request request) {
        Store.User user = store.loggedIn(request);
        if (user == null || !user.uid.equals(request.param("uid"))) {
            return Reply.loginLapsed();
        }
        if (!user.password.equals(request.param("oldPassword"))) {
            return Reply.fail("原登录密码错误");
        }
        if (request.param("password").isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        store.changePassword(user, request.param("password"));
        store.login(user);
        return Reply.ok(user, "密码修改成功");
    }

    /** The logged-in user moves to a new phone, with the password and an SMS code of type 3. */
    private static Reply updatePhone(Store store, StubServer.Request request) {
        Store.User user = store.loggedIn(request);
        if (user == null) {
            return Reply.loginLapsed();
        }
        String phone = request.param("phone");
        if (!phone.matches(PHONE)) {
            return Reply.fail("请正确填写您的手机号码");
        }
        if (!user.password.equals(request.param("password"))) {
            return Reply.fail("登录密码错误");
        }
        if (store.user(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!store.useSmsCode(phone, TYPE_CHANGE_PHONE, request.param("code"))) {
            return Reply.fail("验证码错误");
        }
        store.changePhone(user, phone);
        return Reply.ok(user, "手机号更换成功");
    }

    /** The code drawn as seven-segment digits, dark on light, as PNG bytes. */
    private static byte[] png(String code) {
        int width = 16, height = 28, stroke = 3, gap = 8;
        BufferedImage image = new BufferedImage(gap + code.length() * (width + gap), height + 2 * gap,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int lit = SEGMENTS[code.charAt(i) - '0'];
            int x = gap + i * (width + gap), y = gap, half = height / 2;
            int[][] rects = {{x, y, width, stroke}, {x + width - stroke, y, stroke, half},
                    {x + width - stroke, y + half, stroke, half}, {x, y + height - stroke, width, stroke},
                    {x, y + half, stroke, half}, {x, y, stroke, half}, {x, y + half - stroke / 2, width, stroke}};
            for (int s = 0; s < rects.length; s++) {
                if ((lit & (1 << s)) != 0) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
