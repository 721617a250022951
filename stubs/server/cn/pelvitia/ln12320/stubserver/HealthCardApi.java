/*
 * Registers the health-card routes on StubServer, nearly all through userRoute so that each
 * handler gets the logged-in Store.User with the request. All card data lives in Store's
 * HealthCards. getUserInfo returns the resident card and the children, with each child's ID number
 * masked after its first three characters. getQrcode finds the card content by main index and
 * draws it through codeImage as a PNG data address; when qrcodeType is "0" it appends an expiry 60
 * seconds ahead. identityCheck and createCard both go through HealthCards.identityRefusal.
 * createCard also parses the "children" JSON, returns the existing main index when the ID number
 * is already there (case ignored), and checks CHILD_LIMIT before addChild.
 */
package cn.pelvitia.ln12320.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Electronic health cards of the logged-in user (Store.healthCards()): the resident card and the
 * children's cards with their QR contents, the QR code image of one card (static, or dynamic with
 * an expiry time in it), the identity check and card creation for a child, and the Wogo order
 * page address for a child, which points back at this server.
 */
final class HealthCardApi {

    private static final Gson gson = new Gson();
    private static final int QR_SIZE = 240;
    private static final long DYNAMIC_CODE_SECONDS = 60;

    private HealthCardApi() {
    }

    static void register(StubServer server, Store store) {
        HealthCards cards = store.healthCards();
        server.userRoute("/api/healthcard/getUserInfo", (user, request) -> {
            if (user.mainIndex == null || user.mainIndex.isEmpty() || !user.mainIndex.equals(request.param("mainIndex"))) {
                return Reply.fail("未查询到电子健康卡");
            }
            return Reply.ok(userInfo(cards, user));
        });
        server.userRoute("/api/healthcard/getQrcode", (user, request) -> {
            String content = qrContent(cards, user, request.param("vuid"));
            if (content == null) {
                return Reply.fail("未查询到电子健康卡");
            }
            if ("0".equals(request.param("qrcodeType"))) {
                content += ":" + (System.currentTimeMillis() / 1000 + DYNAMIC_CODE_SECONDS);
            }
            JsonObject data = new JsonObject();
            data.addProperty("baseImg", codeImage(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE));
            return Reply.ok(data);
        });
        server.userRoute("/api/healthcard/identityCheck", (user, request) -> {
            if (!request.param("idNum").equals(user.idNum)) {
                return Reply.fail("监护人身份证号与账号不符");
            }
            String refusal = cards.identityRefusal(user, request.param("childName"), request.param("childIdNum"),
                    request.param("relation"));
            return refusal == null ? Reply.ok(null, "身份核验通过") : Reply.fail(refusal);
        });
        server.userRoute("/api/healthcard/createCard", (user, request) -> createChildCard(cards, user, request));
        server.userRoute("/api/healthcard/createWogoUrl", (user, request) -> {
            HealthCards.Child child = cards.child(user, request.param("childIdCard"));
            if (child == null || !request.param("guardianIdcard").equals(user.idNum)) {
                return Reply.fail("请先为儿童申领电子健康卡");
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", request.baseUrl() + "/wogo/order?mainIndex=" + child.mainIndex
                    + "&name=" + encode(child.name) + "&guardianPhone=" + encode(user.phone));
            return Reply.ok(data);
        });
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The resident card and children, as HealthcardUserInfoBean.DataBean. */
    private static JsonObject userInfo(HealthCards cards, Store.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("idCard", user.idNum);
        data.addProperty("idCardType", 1);
        data.addProperty("mainIndex", user.mainIndex);
        data.addProperty("name", user.name);
        JsonArray cardList = new JsonArray();
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", user.idNum);
        card.addProperty("cardType", 1);
        card.addProperty("picUrl", HealthCards.qrContent(user.mainIndex, user.idNum));
        cardList.add(card);
        data.add("cardList", cardList);
        JsonArray children = new JsonArray();
        for (HealthCards.Child child : cards.childrenOf(user)) {
            JsonObject item = new JsonObject();
            item.addProperty("idCard", child.idCard);
            item.addProperty("idCardType", 1);
            item.addProperty("mainIndex", child.mainIndex);
            item.addProperty("name", child.name);
            item.addProperty("noEnIdCard", child.idCard.substring(0, 3) + "********" + child.idCard.substring(14));
            item.addProperty("picUrl", HealthCards.qrContent(child.mainIndex, child.idCard));
            children.add(item);
        }
        data.add("childrenList", children);
        return data;
    }

    /** The QR content of the user's or a child's card of this main index, or null. */
    private static String qrContent(HealthCards cards, Store.User user, String mainIndex) {
        if (mainIndex.equals(user.mainIndex)) {
            return HealthCards.qrContent(user.mainIndex, user.idNum);
        }
        for (HealthCards.Child child : cards.childrenOf(user)) {
            if (child.mainIndex.equals(mainIndex)) {
                return HealthCards.qrContent(child.mainIndex, child.idCard);
            }
        }
        return null;
    }

    /** The child of the "children" JSON (the app's ChildBean) gets a card under the user. */
    private static Reply createChildCard(HealthCards cards, Store.User user, StubServer.Request request) {
        if (user.mainIndex == null || user.mainIndex.isEmpty()) {
            return Reply.fail("请先申领本人的电子健康卡");
        }
        JsonObject child;
        try {
            child = gson.fromJson(request.param("children"), JsonObject.class);
        } catch (JsonParseException e) {
            child = null;
        }
        if (child == null || !child.has("name") || !child.has("idCard") || !child.has("relation")) {
            return Reply.fail("儿童信息不完整");
        }
        String idCard = child.get("idCard").getAsString();
        HealthCards.Child existing = cards.child(user, idCard);
        JsonObject data = new JsonObject();
        if (existing != null) {
            data.addProperty("mainIndex", existing.mainIndex);
            return Reply.ok(data, "该儿童已添加");
        }
        String refusal = cards.identityRefusal(user, child.get("name").getAsString(), idCard,
                child.get("relation").getAsString());
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        if (cards.childrenOf(user).size() >= HealthCards.CHILD_LIMIT) {
            return Reply.fail("最多只能添加" + HealthCards.CHILD_LIMIT + "个儿童");
        }
        HealthCards.Child added = cards.addChild(user, child.get("name").getAsString(), idCard,
                child.get("relation").getAsString());
        data.addProperty("mainIndex", added.mainIndex);
        return Reply.ok(data, "儿童电子健康卡申领成功");
    }

    /** The content drawn with ZXing as a code of the format, as a PNG "data:" address. */
    static String codeImage(String content, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
