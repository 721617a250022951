/*
 * Static, stateless helpers that move image data between forms: stream to bytes, bytes to Bitmap,
 * Bitmap resized or encoded as PNG, and bytes to a file, so a caller can chain readStreamBytes,
 * decodeBitmap, scaleBitmap, toPngBytes and writeBytesToFile.
 */
package cn.pelvitia.ln12320.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

	/* 读取输入流 返回字节数组 */
	public static byte[] readStreamBytes(InputStream is) throws Exception {
		byte[] b = new byte[1024];
		int p = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Only the p bytes read on each pass are copied, so a short last chunk adds nothing extra;
		// the caller's stream is closed afterwards.
		while ((p = is.read(b)) != -1)
			baos.write(b, 0, p);
		byte[] bs = baos.toByteArray();
		baos.close();
		is.close();
		return bs;
	}

	/* 将二进制图片数据decode成图片 */
	public static Bitmap decodeBitmap(byte[] imgStreamBytes, BitmapFactory.Options ops) {
		Bitmap bm = null;
		if (imgStreamBytes != null) {
			if (ops != null)
				bm = BitmapFactory.decodeByteArray(imgStreamBytes, 0,
						imgStreamBytes.length, ops);
			else
				bm = BitmapFactory.decodeByteArray(imgStreamBytes, 0,
						imgStreamBytes.length);
		}
		return bm;
	}

	/* 缩放图片 */
	public static Bitmap scaleBitmap(Bitmap imgb, int newWidth, int newHeigth) {
		int w = imgb.getWidth(); // 得到图片的宽，高
		int h = imgb.getHeight();
		Matrix matrix = new Matrix();
		// Float division keeps fractional factors: 200x100 scaled to 50x50 gives 0.25 and 0.5,
		// where int division would give 0.
		matrix.postScale((float) newWidth / w, (float) newHeigth / h);
		return Bitmap.createBitmap(imgb, 0, 0, w, h, matrix, true);
	}

	/* 将bitmap转化成png二进制数据 */
	public static byte[] toPngBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * @Title: writeBytesToFile
	 * @Description: write byte array to file
	 * @param bs
	 * @param filename
	 */
	public static File writeBytesToFile(byte[] bs, String filename) {
		BufferedOutputStream bos = null;
		File file = null;
		try {
			file = new File(filename);
			FileOutputStream fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(bs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The File is returned even when writing failed, because errors are only printed.
		return file;
	}
}
