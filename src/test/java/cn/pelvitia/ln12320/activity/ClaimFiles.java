package cn.pelvitia.ln12320.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.pelvitia.ln12320.StandIn;
import cn.pelvitia.ln12320.bean.UploadSuccessBean;
import cn.pelvitia.ln12320.tools.Bimp;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.view.webview.WrapperWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** What the claim tests share: the claim page's web bridge, photos as a camera takes them, fetching. */
final class ClaimFiles {

    private ClaimFiles() {
    }

    /** The bridge that the claim page's scripts call, on a claim page opened as the app opens it. */
    static WrapperWebView.JsCallBack bridge(String server) {
        Intent page = new Intent().putExtra("url", server + "/appInc/claimList.html");
        ClaimWebActivity claim = Robolectric.buildActivity(ClaimWebActivity.class, page).setup().get();
        return (WrapperWebView.JsCallBack) shadowOf(claim.webView).getJavascriptInterface("android");
    }

    /** A JPEG of the given size, as the camera or the album holds it. */
    static byte[] photo(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().setColor(Color.ORANGE);
        image.getGraphics().fillRect(0, 0, width / 2, height / 2);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    static void writePhoto(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), photo(width, height));
    }

    /** Uploads a photo to the claim's material through NetCon, as the upload screen does; its URL. */
    static String upload(String caid, String materialCode) throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        writePhoto(photo, 800, 600);
        Map<String, String> params = new HashMap<>();
        params.put("caid", caid);
        params.put("materialCode", materialCode);
        params.put("isLast", "0");
        String[] url = new String[1];
        NetCon.uploadFile(StandIn.context(), params, photo, new DataCallBack<UploadSuccessBean>() {
            @Override
            public void start() {
            }

            @Override
            public void onSuccess(UploadSuccessBean bean, String message) {
                url[0] = bean.getFile_uri();
            }

            @Override
            public void onFinish() {
            }
        }, UploadSuccessBean.class);
        StandIn.idleUntil(() -> url[0] != null);
        return url[0];
    }

    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toByteArray();
        }
    }

    /** Screens that listen on the event bus, closed again by forgetPhotos. */
    private static final List<ActivityController<?>> listening = new ArrayList<>();

    /** Starts a screen that listens on the event bus (upload screen, albums) as the app does. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        listening.add(controller);
        return controller.get();
    }

    /**
     * Closes the listening screens; the upload screen keeps its grids' adapters and Bimp its photos
     * for the process's life.
     */
    static void forgetPhotos() {
        for (ActivityController<?> controller : listening) {
            controller.pause().stop().destroy();
        }
        listening.clear();
        MyUploadFileActivity.accidentalAdapter = null;
        MyUploadFileActivity.invoiceAdapter = null;
        MyUploadFileActivity.positiveAdapter = null;
        MyUploadFileActivity.othersideAdapter = null;
        MyUploadFileActivity.faceAdapter = null;
        for (List<?> list : Arrays.asList(Bimp.thumbnails, Bimp.bitmaps, Bimp.originalBitmaps,
                Bimp.compressedBitmaps, Bimp.cachedBitmaps, Bimp.thumbnailPaths, Bimp.bitmapPaths, Bimp.originalPaths,
                Bimp.compressedPaths, Bimp.cachedPaths)) {
            list.clear();
        }
        Bimp.selectedCount = Bimp.maxSelectCount = Bimp.uploadedCount = Bimp.pendingCount = Bimp.failedCount = 0;
        Bimp.totalCount = 0;
    }
}
