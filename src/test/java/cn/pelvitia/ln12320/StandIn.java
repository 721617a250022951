/*
 * A JUnit rule plus static helpers for Robolectric tests that run against a local StubServer.
 * before and after give each test its own server and property, while the helpers bridge the app's
 * asynchronous work and the test thread by idling the main looper in a polling loop.
 * nextStartedActivity and askConsult build on idleUntil; login and post reach the server directly
 * over HTTP, bypassing the app's screens.
 */
package cn.pelvitia.ln12320;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.stubserver.StubServer;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.UserUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in for one test: started on 127.0.0.1, the app pointed at it through
 * ln12320.server, and a logged-out app (the login store outlives a single test).
 */
public class StandIn extends ExternalResource {

    /**
     * Public so tests can read the codes the server issued through lastImageCode and lastSmsCode.
     */
    public StubServer server;

    @Override
    protected void before() throws IOException {
        server = new StubServer().start(0);
        System.setProperty("ln12320.server", server.url());
        // Runs once per test after the property is set, so every test begins with no stored user.
        UserUtils.clearUser(context());
    }

    @Override
    protected void after() {
        // Cleared so later code running without this rule does not inherit this server's URL.
        System.clearProperty("ln12320.server");
        server.stop();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; replies arrive on the HTTP client's threads. */
    public static void idleUntil(BooleanSupplier condition) {
        // Wall-clock limit, since replies come from real threads rather than the simulated clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round runs the main-thread work that other threads posted since the last check;
            // checking after idling means a result posted just now is seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws AssertionError, which ends the loop; the condition always gets at
                // least one check first.
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts (also from a timer thread) and takes it. */
    public static Intent nextStartedActivity() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeking leaves the intent queued; getNextStartedActivity then removes it, so each call
        // takes the next started activity in order.
        idleUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Registers a user with the stand-in's image and SMS codes and stores the login as LoginActivity does. */
    public Users.DataEntity login(String phone, String name) throws IOException {
        // Fetching this endpoint has the server issue an image code for busid 1004, which
        // lastImageCode("1004") reads back.
        new URL(server.url() + "/api/vcode/createVerifyCode?busid=1004").openStream().close();
        // The SMS request needs that image code, and the registration then needs the SMS code sent
        // to the phone.
        post("/api/user/sendTokenAPP", "phone", phone, "type", "1", "busid", "1004",
                "imageCode", server.lastImageCode("1004"));
        String body = post("/api/user/reg", "phone", phone, "password", "abc12345", "name", name,
                "idNum", "210102199001011234", "code", server.lastSmsCode(phone));
        // The registration reply parses straight into Users and is saved, so the app is logged in
        // as this phone afterwards.
        Users users = new Gson().fromJson(body, Users.class);
        UserUtils.saveUser(context(), users);
        return users.getData();
    }

    /**
     * namesAndValues alternates names and values; an odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    private String post(String path, String... namesAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // Only values are URL-encoded and names go in as given; ("type","1","busid","1004")
            // gives type=1&busid=1004.
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the stream sends the body; getInputStream then throws IOException for an HTTP
        // error status.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    /**
     * Asks a consultation in module cmid as the logged-in user, through NetCon as
     * OnlineConsultingActivity does, and returns its id.
     */
    public static String askConsult(String cmid, int type, String upid, String department, String content) {
        // A one-element array lets the anonymous callback hand the body to the waiting test
        // thread.
        String[] body = new String[1];
        NetCon.askConsult(context(), cmid, type, upid, department, content, "1", false, "", new DataCallBack<Object>() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(Object result, String bodyString) {
                body[0] = bodyString;
            }

            @Override
            public void onFinish() {
                // Any call to onFinish is taken as a refusal and fails the test.
                fail("consultation refused");
            }
        }, null);
        idleUntil(() -> body[0] != null);
        // Reads data.cid from the reply, e.g. {"data":{"cid":"42"}} returns "42"; a reply without
        // data throws.
        return JsonParser.parseString(body[0]).getAsJsonObject().getAsJsonObject("data").get("cid").getAsString();
    }

    /** The first view under root (depth first) that is a TextView showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        // Matches the displayed text exactly, so extra whitespace prevents a match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order and the first hit returns, so an earlier
            // subtree wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
