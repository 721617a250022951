/*
 * Keeps five folders under external storage and writes or removes jpg files in them. saveBitmap
 * picks a folder by a 1-based mode, and deleteDir calls delete on each direct entry of a folder
 * before the folder itself.
 */
package cn.pelvitia.ln12320.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传资料的图片缓存目录：每类资料一个目录，存放压缩后待上传的 jpg
 */
public class FileUtils {
    private static final String ROOT = Environment.getExternalStorageDirectory() + "/ln12320/upload/";
    public static final String accidentalDir = ROOT + "accidental/";
    public static final String invoiceDir = ROOT + "invoice/";
    public static final String positiveDir = ROOT + "positive/";
    public static final String othersideDir = ROOT + "otherside/";
    public static final String faceDir = ROOT + "face/";

    /**
     * Saves bm as name + ".jpg" in the folder of mode (1-5, the same numbering as the upload types).
     */
    public static void saveBitmap(Bitmap bm, String name, int mode) throws IOException {
        String[] dirs = {accidentalDir, invoiceDir, positiveDir, othersideDir, faceDir};
        // mode 1 maps to accidentalDir and 5 to faceDir. Any value outside 1 to 5 throws
        // ArrayIndexOutOfBoundsException.
        File dir = new File(dirs[mode - 1]);
        // The mkdirs result is ignored; if the folder still does not exist, the next line throws
        // FileNotFoundException.
        dir.mkdirs();
        // An existing file with this name is overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }

    public static void deleteFile(String dir, String name) {
        new File(dir, name).delete();
    }

    public static void deleteDir(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        new File(dir).delete();
    }
}
