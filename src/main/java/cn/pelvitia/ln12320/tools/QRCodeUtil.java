/*
 * Encodes a string as a size-by-size QR bitmap with ZXing, copying the bit matrix pixel by pixel
 * into an ARGB_8888 Bitmap.
 */
package cn.pelvitia.ln12320.tools;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * 生成 size×size 的黑白二维码，内容为空时返回 null
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        // Empty content or a non-positive size gives null before any encoding, so callers must
        // handle a null bitmap.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 1 module keeps the quiet zone around the code narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are indexed row by row: with size 200, module (x 3, y 2) lands at 2*200+3
                // = 403. Set bits become opaque black and clear bits opaque white.
                pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
