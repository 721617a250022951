/*
 * Captures a bitmap of an activity's window or of a single view through the view drawing cache,
 * and writes it to a file as a JPEG at quality 100. Each public save method creates the target's
 * parent directories, opens a stream, compresses the captured bitmap into it and closes the stream
 * in a finally block. The private capture methods enable and build the drawing cache before
 * reading it, and destroy it afterwards. A null file makes either save method return without
 * capturing anything.
 */
package cn.pelvitia.ln12320.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图工具类
 */
public class ScreenShotUtils {
	/**
	 * 保存截屏
	 * 
	 * @param activity
	 *            Activity
	 * @param file
	 *            needs to save file
	 */
	public static void saveActivityScreenshot(Activity activity, File file) {
		if (file == null) {
			return;
		}
		// Creating the parent directories first lets FileOutputStream open a file in a folder that
		// does not exist yet.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Compression runs inside the try, so the finally block still flushes and closes the
			// stream after it.
			captureActivity(activity).compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 截取一个Activity的截图
	 *
	 * @param activity
	 *            Actiivty
	 * @return 去掉状态栏后的截图
	 */
	private static Bitmap captureActivity(Activity activity) {
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// frame.top is the space above the visible display frame, typically the status bar, and
		// the crop starts there. Example: on a 1080x1920 display with top 72, the result is
		// 1080x1848, taken from y=72.
		int top = frame.top;

		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		Bitmap b = Bitmap.createBitmap(bmp, 0, top, width, height - top);
		view.destroyDrawingCache();
		return b;
	}

	/**
	 * 截取一个View的截图
	 * 
	 * @return View的截图
	 */
	private static Bitmap captureView(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
		view.destroyDrawingCache();
		return b;
	}

	/**
	 * 保存某个View的截图
	 * 
	 * @param view
	 *            needs to capture view
	 * @param file
	 *            needs to save file
	 */
	public static void saveViewScreenshot(View view, File file) {
		if (file == null) {
			return;
		}

		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			captureView(view).compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
