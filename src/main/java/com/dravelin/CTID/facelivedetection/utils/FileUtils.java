/*
 * Static file, bitmap and camera helpers for a face liveness capture flow, with all state held in
 * static fields that every caller shares. init must run first: it stores the app context and the
 * external, cache and sdkdata directories that most path-building methods read. Camera frames
 * arrive as NV21 bytes and are converted into a 480x640 RGBA buffer, by UvcInputAPI when its
 * library is loaded or by ToolsUtilty otherwise, then kept as currentFrame. collectScoredFrame
 * fills five parallel score and index slots, which getBestFramePath and saveBestPicFile read to
 * pick a "<index>.jpg" file in the cache directory. saveBestPic writes a watermarked picture and a
 * Base64 file produced from pgpUtil.encryptFile output.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.dravelin.CTID.ecrypt.pgpUtil;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class FileUtils {
	private final String sdkTag43 = "FaceLiveDetectSDK43";
	private final String sdkTag41 = "FaceLiveDetectSDK41";
	private final String sdkTag38 = "FaceLiveDetectSDK38";
	private final String sdkTag22 = "FaceLiveDetectSDK22";
	private final String sdkTag33 = "FaceLiveDetectSDK33";
	private final String sdkTag35 = "FaceLiveDetectSDK35";
	private final String sdkTag34 = "FaceLiveDetectSDK34";
	private final String sdkTag23 = "FaceLiveDetectSDK23";
	private final String sdkTag2 = "FaceLiveDetectSDK2";
	private final String sdkTag4 = "FaceLiveDetectSDK4";
	private final String sdkTag65 = "FaceLiveDetectSDK65";
	private final String sdkTag64 = "FaceLiveDetectSDK64";
	private final String sdkTag66 = "FaceLiveDetectSDK66";
	private final String sdkTag68 = "FaceLiveDetectSDK68";
	private final String sdkTag69 = "FaceLiveDetectSDK69";
	private final String sdkTag70 = "FaceLiveDetectSDK70";
	private final String sdkTag71 = "FaceLiveDetectSDK71";
	private final String sdkTag72 = "FaceLiveDetectSDK72";
	private final String sdkTag200 = "FaceLiveDetectSDK200";
	private final String sdkTag300 = "FaceLiveDetectSDK300";
	private final String sdkTag400 = "FaceLiveDetectSDK400";
	/**
	 * Set only by init; loadBitmap, loadFrameBitmap and copyAssetsToSdkData dereference it, so
	 * they need init to have run first.
	 */
	private static Context appContext;
	/**
	 * Filled by saveBestPic only when bestPicDir is empty; otherwise they keep their previous
	 * value, which may be null.
	 */
	private static byte[] bestPicBytes,encryptBestPicBytes;
	/**
	 * Replaced by every storeFrame call and set to null by setBestPicDir, so a holder of this
	 * reference may see it change.
	 */
	private static Bitmap currentFrame;

    /**
     * externalDir, cacheDir and sdkDataDir come from init; bestPicPath and encryptBestPicPath are
     * set on each saveBestPic call.
     */
    private static String externalDir, cacheDir, sdkDataDir,bestPicDir,frameDir,facePicPath,bestPicPath,encryptBestPicPath;
    /**
     * Counts storeFrame calls; setBestPicDir and setFrameCounter reset it.
     */
    public static int frameCounter;
    /**
     * topScores and topFrameIndices are parallel: slot i of each describes the same kept frame.
     */
    private static float []topScores,frameScores,unusedScores;
    private static int[] topFrameIndices;
    /**
     * Number of filled score slots for collectScoredFrame, capped there at 5; captureFrame
     * increments it with no cap.
     */
    private static int frameCount;
	final private static String TAG = "FileUtils",LOG_TAG="FaceLiveDetectSDK112";

	static {
		// The size 5 matches the hard-coded loop bound and the cap in collectScoredFrame, so
		// changing one means changing both.
		topScores = new float[5];
		topFrameIndices = new int[5];
		frameScores = new float[5];
		unusedScores=new float[5];
	}

    public interface FileCallback {
    	void onBitmap(Bitmap bp);
    }
    /**
     * Must run before any path getter or file helper; until then cacheDir, externalDir and
     * sdkDataDir are null.
     */
    public static void init(Context appContext) {
		FileUtils.appContext = appContext;
		externalDir = Environment.getExternalStorageDirectory().getPath();
		cacheDir = appContext.getCacheDir().getPath();
		sdkDataDir = appContext.getFilesDir().getAbsolutePath() + File.separator + "sdkdata";
		
	    ToolsUtilty.initCacheDir(appContext.getCacheDir());
	}
    /**
     * createNewFile leaves an existing file untouched, so an existing file is returned as is; an
     * IOException is printed and the File is still returned.
     */
    public static File createFile(String dirPath,String file){
    	File f=new File(dirPath+File.separator+file);
    	try {
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return f;
    }
    
    /**
     * An empty fileName deletes dirPath itself, and an empty dirPath does nothing. Directories are
     * emptied only one level deep: a subdirectory that still holds files cannot be deleted, so it
     * stays.
     */
    public static void deleteFile(String dirPath,String fileName){
    	File delFile=null;
    	if (StringUtils.isNotEmpty(dirPath)) {
			if (StringUtils.isNotEmpty(fileName)) {
				delFile = new File(dirPath+File.separator+fileName);
			}else {
				delFile = new File(dirPath);
			}
			if (delFile.exists()) {
				if (delFile.isFile()) {
					delFile.delete();
				}else if(delFile.isDirectory()){
					File [] listFiles = delFile.listFiles();
					int length = listFiles.length;
					if (length>0) {
						for (int i = 0; i < length; i++) {
							File file = listFiles[i];
							file.delete();
						}
					}
					delFile.delete();
				}
			}
		}
    }
    public static boolean fileExists(String fileName){
    	// A null name gives false instead of an exception from the File constructor.
    	if (fileName==null) {
    		return false;
    	}
    	File file = new File(fileName);
    	return file.exists();
    }
    
    public static void setCacheDir(String cacheDir) {
		FileUtils.cacheDir = cacheDir;
	}
    
    public static String getCacheDir() {
		return cacheDir;
	}

	public static String getBestPicPath() {
		return bestPicPath;
	}

	public static void setExternalDir(String externalDir) {
		FileUtils.externalDir = externalDir;
	}
	
	public static void setFacePicPath(String facePicPath) {
		FileUtils.facePicPath = facePicPath;
	}
	public static String getBestPicDir() {
		return bestPicDir;
	}
	public static String getFrameDir() {
		return frameDir;
	}
	public static String getExternalDir() {
		return externalDir;
	}
	
	public static String getSdkDataDir() {
		return sdkDataDir;
	}
	
	public static String getFacePicPath() {
		return facePicPath;
	}
	
	public static int getFrameCount() {
		return frameCount;
	}
	public static void keepTopFrames() {
		int[] keptIndices = new int[10];
		
		int keptCount = 0;
		
		// topFrameIndices has five entries, so this loop runs at most five times and i never
		// reaches 10; only the else branch runs. Example: frameCount 7 gives five iterations and
		// frameCount becomes 5.
		for (int i = 0; i < Math.min(frameCount, topFrameIndices.length); i++) {
			if (i >= 10) {
				int minScore = keptIndices[0];
				int minScorePos = 0;
				for (int j = 0; j < 10; j++) {
					if (minScore < keptIndices[j]) {
						minScorePos = j;
						minScore = keptIndices[j];
					}
				}
				if (topFrameIndices[i] < minScore) {
					keptIndices[minScorePos] = topFrameIndices[i];

					String dst = String.valueOf(minScorePos) + ".jpg";
					FileUtils.deleteFile(cacheDir, dst);
					String src = String.valueOf(i) + ".jpg";
					FileUtils.renameFile(cacheDir, src, cacheDir, dst);
				}
			} else {
				keptIndices[i] = topFrameIndices[i];
				keptCount++;
			}
		}
		frameCount = keptCount;
	}
	
	public static void setFrameCount(int frameCount) {
		FileUtils.frameCount = frameCount;
	}
	/**
	 * Starts a new capture session: resets both counters and drops currentFrame along with setting
	 * the directory.
	 */
	public static void setBestPicDir(String bestPicDir) {
		FileUtils.bestPicDir = bestPicDir;
		FileUtils.frameCounter=0;
		FileUtils.frameCount=0;
		currentFrame=null;
	}
	public static void setFrameDir(String frameDir) {
		FileUtils.frameDir = frameDir;
	}
	public static byte[] getEncryptBestPicBytes() {
		return encryptBestPicBytes;
	}
	public static String getEncryptBestPicPath() {
		return encryptBestPicPath;
	}
	/**
	 * Returns null without writing anything when the source file is missing. Base64.DEFAULT
	 * inserts line breaks, so the written text and the returned string contain newlines.
	 */
	public static String encodeFileToBase64(String fileName, String base64FileName) throws IOException {  
        File file = new File(fileName);  
        if (!file.exists()) {
			return null;
		}
        FileInputStream in = new FileInputStream(file);  
        byte[] bytes = new byte[(int) file.length()];  
        in.read(bytes);  
        in.close();  
        
        String encoded=Base64.encodeToString(bytes, Base64.DEFAULT);  
        File base64File=new File(base64FileName);
        base64File.createNewFile();
        try {
			// A failure to open the output is printed but not rethrown, so the encoded string is
			// still returned with no file written.
			FileOutputStream outStream=new FileOutputStream(base64File);
			outStream.write(encoded.getBytes());
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        return encoded;  
    }  
	public static Bitmap loadFrameBitmap(int frameIndex) {
		// Same "<cacheDir>/<index>.jpg" naming as getFramePath; gives null when no such frame file
		// exists.
		File f = new File(getCacheDir()+ File.separator + frameIndex +".jpg");
		if (f.exists()) {
			return ToolsUtilty.loadBitmapFromUri(appContext, Uri.fromFile(f));
		}
		return null;
	}
	/**
	 * The mkdirs result is ignored, so the returned File may still not exist.
	 */
	public static File ensureDir(String dirName) {
		File dir = new File(dirName);
        if (!dir.exists()) {
			dir.mkdirs();
		}	
    	return dir;
	}
	public static Bitmap loadBitmap(String fileName){
   	 File f = new File(fileName);   		 
   	 if (f.exists()) {
   		 return ToolsUtilty.loadBitmapFromUri(appContext, Uri.fromFile(f));
   	 }
   	 return null;
	}
	public static boolean checkOrCreateDir(String dirStr,boolean isCreate){
		try {
			File file=new File(dirStr);
			boolean isDirectory = false;
			// An existing path is never created over: a plain file at dirStr gives false. Any
			// exception, such as a SecurityException, also gives false.
			if (file.exists()) {
				isDirectory=file.isDirectory();
				return isDirectory;
			}
			if (isCreate) {
				isDirectory = file.mkdirs();
			}
			return isDirectory;
		} catch (Exception e) {
			return false;
		}
	}
    
    /**
     * 手机文件夹下的bestpic保存规则如下：
          a、判断bestpic文件夹是否存在，如果不存在，则新建。
          b、删除bestpic文件夹下的bestpic.jpg文件。
     * @param bestpicData
     */
    public static void saveBestPic(byte[] bestpicData){
    	// Intermediate full-quality copy in the cache directory; it is deleted and rewritten on
    	// every call.
    	String cacheBestPicName="bestPic.jpg";
    	// With bestPicDir set, old outputs there are removed and the paths point into it;
    	// otherwise temporary names in cacheDir are used.
    	if (StringUtils.isNotEmpty(bestPicDir)) {
			FileUtils.ensureDir(bestPicDir);
			FileUtils.deleteFile(bestPicDir, "bestpic.jpg");
			FileUtils.deleteFile(bestPicDir, "encryptbestpic");
			bestPicPath=bestPicDir + "/" + "bestpic.jpg";
			encryptBestPicPath=bestPicDir + "/" + "encryptbestpic";
		}else {
			bestPicPath=cacheDir + "/" + "bestpictemp.jpg";
			encryptBestPicPath=cacheDir + "/" + "encryptbestpictemp";
		}
		FileUtils.deleteFile(FileUtils.getCacheDir(),cacheBestPicName);
		String cacheBestPicPath=getCacheDir() + "/" + cacheBestPicName;
		// bestpicData must be non-null and hold an image BitmapFactory can decode, since
		// bp.recycle at the end dereferences the result.
		Bitmap bp=BitmapFactory.decodeByteArray(bestpicData, 0, bestpicData.length);
		ToolsUtilty.saveBitmap(bp, cacheBestPicPath);
		// Reloaded from the cached JPEG through ToolsUtilty.decodeSampledBitmap; the recycle at
		// the end needs this to be non-null.
		Bitmap grayBitmap= ToolsUtilty.decodeSampledBitmap(cacheBestPicPath, 4);
		Bitmap encryptBitamp=null;
		// Without the native library encryptBitamp stays null, and that null is what gets passed
		// to the save below.
		if (UvcInputAPI.isSoLoaded) {
			encryptBitamp=ToolsUtilty.addWatermark(grayBitmap, null, "内部");
		}
		ToolsUtilty.saveBitmap(encryptBitamp, bestPicPath);
		String cacheEncryptBestPicBase64Path=getCacheDir()+"/"+"encryptbestpicbase64";
		// The unwatermarked cached JPEG is what goes to pgpUtil.encryptFile; its output is then
		// Base64-encoded into encryptBestPicPath.
		pgpUtil.encryptFile(cacheBestPicPath, cacheEncryptBestPicBase64Path, "1100");
		try {
			// An IOException here is dropped, so encryptBestPicPath may be absent afterwards.
			encodeFileToBase64(cacheEncryptBestPicBase64Path, encryptBestPicPath);
		} catch (IOException e1) {
		}
		// The byte caches are filled only in temporary mode, when bestPicDir is empty.
		if (!StringUtils.isNotEmpty(bestPicDir)) {
			bestPicBytes=readFileBytes(bestPicPath);
			encryptBestPicBytes=readFileBytes(encryptBestPicPath);
		}
		// Bitmaps are recycled only after every write that reads them has finished.
		grayBitmap.recycle();
		if (encryptBitamp != null) {
			encryptBitamp.recycle();
		}
		bp.recycle();
    }
    
	public static void renameFile(String src_dir, String src_file_name,
			String dst_dir, String dst_file_name) {
		// The renameTo result is ignored; a missing source leaves everything unchanged.
		File srcFile = new File(src_dir + File.separator + src_file_name);
		File dstFile = new File(dst_dir + File.separator + dst_file_name);
		if (srcFile.exists()) {
			srcFile.renameTo(dstFile);
		}
	}

	public static String getFramePath(int frameIndex) {
		String framePath = getCacheDir() + File.separator + frameIndex
				+ ".jpg";
		return framePath;
	}
	/**
	 * Returns null when the file is missing or a read fails. Otherwise it reads in 1024-byte
	 * chunks until end of stream.
	 */
	public static byte[] readFileBytes(String picFile){
        File file = new File(picFile);
        InputStream dataByte = null;
        byte[] data = null;
		try {
			dataByte = new FileInputStream(file);
			
	        ByteArrayOutputStream readStream = new ByteArrayOutputStream();  
	        byte[] buffer = new byte[1024]; 
	        int len = 0;  
	        while ((len = dataByte.read(buffer)) != -1) {  
	        	readStream.write(buffer, 0, len);  
	        }  
	        data = readStream.toByteArray();  
	        readStream.close();
	        dataByte.close();
	        
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        return data;
	}

	public static void copyFile(String srcFilePath, String dstFilePath) {
		try {
			// An IOException is printed, not rethrown, so callers cannot tell whether the copy
			// happened.
			ToolsUtilty.copyFile(srcFilePath, dstFilePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static byte[] getBestPicBytes() {
		return bestPicBytes;
	}

	public static void setFrameCounter(int frameCounter) {
		FileUtils.frameCounter = frameCounter;
	}
	
	/**
	 * inStream is read to its end but not closed here; the caller owns it. If the output cannot be
	 * opened, close in finally throws NullPointerException, which is caught and printed, and the
	 * File is still returned.
	 */
	public static File writeStreamToFile(String dirPath, String fileName, InputStream inStream) {
    	OutputStream outStream = null;
    	File outFile = null;
    	try {
			ensureDir(dirPath);
			outFile= createFile(dirPath, fileName);
			outStream = new FileOutputStream(outFile);
			byte[] buff = new byte[4096];
			int readed = 0;
			while ((readed = inStream.read(buff)) != -1) {
				outStream.write(buff,0, readed);
			}
			outStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				outStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return outFile;
    }

	public static String getBestFramePath() {
		// Picks the highest score among the first min(frameCount, 5) slots, and ties keep the
		// lower slot. Example: topScores {120, 200, 200} with frameCount 3 gives slot 1 and
		// "<cacheDir>/1.jpg"; frameCount 0 gives slot 0.
		float bestFrameScore = topScores[0];
		int bestFrameIndex = 0;
		for (int i = 0; i < Math.min(frameCount, topScores.length); i++) {
			if (bestFrameScore < topScores[i]) {
				bestFrameScore = topScores[i];
				bestFrameIndex = i;
			}
		}
		return getCacheDir() + File.separator + bestFrameIndex
				+ ".jpg";
}
	
	public static void storeFrame(byte[] rgbBytes, int w, int h, int frameIndex) {
		frameCounter++;
		// rgbBytes must hold at least w*h*4 bytes, because copyPixelsFromBuffer throws when the
		// buffer is too small for an ARGB_8888 bitmap. Nothing is written to disk here.
		ByteBuffer byteBuffer = ByteBuffer.wrap(rgbBytes);
		currentFrame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		currentFrame.copyPixelsFromBuffer(byteBuffer);
	}

	public static void writeBytesToFile(byte[] rgbBytesFrame,
			String fileName) {
		// Null data or name returns without creating a file.
		if ((rgbBytesFrame == null) || (fileName == null)) {
			return;
		}
		
		byte[] readBuffer = new byte[8019];

		ByteArrayInputStream bis = null;
		FileOutputStream fos = null;
		int readBytes;
		try {
			bis = new ByteArrayInputStream(rgbBytesFrame);
			fos = new FileOutputStream(fileName);
			// Copies in 8019-byte chunks. Close errors in finally are swallowed, while write
			// errors are printed.
			while ((readBytes = bis.read(readBuffer)) > 0) {
				fos.write(readBuffer, 0, readBytes);
			}
			fos.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception ex) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
				}
			}
		}
	}
	
	public static void convertYuvWithCallback(byte[] nv21Bytes, FileCallback save2FileCallback){
		if (UvcInputAPI.isSoLoaded) {
			byte[] rgbBytes = newYuvBuffer();
    		UvcInputAPI.UVCYuvtoRgb(480, 640, nv21Bytes, rgbBytes);
    	}
	}
	
	/**
	 * Needs init for appContext and sdkDataDir. An asset listing with no entries stops before any
	 * directory is created.
	 */
	public static void copyAssetsToSdkData() {
		String[] fileNames = null;
		try {
			fileNames = appContext.getAssets().list("sdkdataV72m");
		} catch (IOException e) {
		}
		if (fileNames.length == 0) {
			return;
		}
		if (!checkOrCreateDir(sdkDataDir, true)) {
			return;
		}
		for (String fileName : fileNames) {
			// copy the asset only if it is not there yet
			String outFileName = sdkDataDir + File.separator
					+ fileName;
			File outFile = new File(outFileName);
			if (!outFile.exists()) {
				// The source is given as a path relative to the assets folder, not as a filesystem
				// path.
				copyFile("sdkdataV72m" + File.separator
						+ fileName, outFileName);
			}
		}
	}
	
	public static byte[] newYuvBuffer() {
		// One 4-byte pixel per position: 480 * 640 * 4 = 1,228,800 bytes.
		byte[] rgbBytesFrame = new byte[480 * 640 * 4];
		return rgbBytesFrame;
	}
	
	/**
	 * The first five calls fill slots 0 to 4 in order. After that, a slot is replaced only when
	 * the fixed score is above the lowest kept score. The stored score is always getFixedScore();
	 * the score argument is truncated to int and stored in topFrameIndices, so 0.87 becomes 0.
	 */
	public static void collectScoredFrame(byte[] grayBytes, float score) {
		if (UvcInputAPI.isSoLoaded) {
			byte[] rgbBytesFrame = newYuvBuffer();
			UvcInputAPI.UVCYuvtoRgb(480, 640, grayBytes, rgbBytesFrame);
			if (frameCount >= 5) {
				float minScore = topScores[0];
				int minScorePos = 0;
				int minScoreFrameIndex = 0;
				float fixedScore = getFixedScore();
				// Slot 0 is the starting minimum, and ties keep the lower slot.
				for (int i = 1; i < 5; i++) {
					if (minScore > topScores[i]) {
						minScore = topScores[i];
						minScorePos = i;
						minScoreFrameIndex = topFrameIndices[i];
					}
				}
				if (fixedScore > minScore) {
					storeFrame(rgbBytesFrame, 480, 640, minScorePos);
					topScores[minScorePos] = fixedScore;
					topFrameIndices[minScorePos] = (int) score;
				}
			} else {
				storeFrame(rgbBytesFrame, 480, 640, frameCount);
				topScores[frameCount] = getFixedScore();
				topFrameIndices[frameCount] = (int) score;
				frameCount++;
			}
		}
	}
	
	private static float getFixedScore() {
		// A constant 180 for every frame, so every kept slot holds the same score.
		return 180;
	}
	
	/**
	 * The callback gets currentFrame, which the next storeFrame replaces, so copy it if it must
	 * outlive the next frame. save2FileCallback must be non-null; without the native library the
	 * frame is converted in Java. frameCount grows here without the 5-entry cap of collectScoredFrame.
	 */
	public static void captureFrame(byte[] nv21Bytes, FileCallback save2FileCallback) {
		// A fresh buffer on each call, which storeFrame wraps as the pixel source of the new
		// currentFrame.
		byte[] rgbBytesFrame = newYuvBuffer();
		if (UvcInputAPI.isSoLoaded) {
				UvcInputAPI.UVCYuvtoRgb(480, 640, nv21Bytes, rgbBytesFrame);
		} else {
				ToolsUtilty.yuvToRgb(480, 640, nv21Bytes, rgbBytesFrame);
		}
				storeFrame(rgbBytesFrame, 480, 640,frameCount);
				frameCount++;
				save2FileCallback.onBitmap(currentFrame);
	}
	
	public static void saveBestPicFile() {
    	// A previous Best_pic.jpg in the external directory is removed first, so a failed copy
    	// leaves no stale file.
    	File best_pic_file = new File(FileUtils.getExternalDir()
				+ File.separator + "Best_pic.jpg");
    	if (best_pic_file.exists()) {
    		best_pic_file.delete();
    	}
    	if (FileUtils.frameScores.length == 0) {
			return;
		}
    	// Copies whichever cached frame getBestFramePath selects, through the copyFile wrapper
    	// that only prints errors.
    	FileUtils.copyFile(FileUtils.getBestFramePath(), FileUtils.getExternalDir()
				+ File.separator + "Best_pic.jpg");
	}

	public static Bitmap decodeBitmap(byte[] faceImageData){
    	// An empty array gives null, a null array throws, and undecodable bytes give null from
    	// BitmapFactory.
    	int faceImageSize = faceImageData.length;
		if (faceImageSize != 0) {
			Bitmap faceBitmap = BitmapFactory.decodeByteArray(faceImageData, 0, faceImageSize);
			return faceBitmap;
		}
		return null;
    }
    public static Bitmap cropFace(String facePicPath,FaceDetect.THIDFaceRect faceRect) {
		// facePicPath must decode to a bitmap; the size calls below dereference the result.
		Bitmap bpSrc = BitmapFactory.decodeFile(facePicPath);
		int widthTmp = bpSrc.getWidth();
		int heightTmp = bpSrc.getHeight();

		int left = faceRect.left;
		int top = faceRect.top;
		int right = faceRect.right;
		int bottom = faceRect.bottom;

		Log.e(TAG, "632 widthTmp = " + widthTmp + " heightTmp = " + heightTmp
				+ " left = " + left + " top = " + top + " right = " + right
				+ " bottom = " + bottom);

		int cutLeft = 0;
		int cutTop = 0;
		int cutWidth = 0;
		int cutHeight = 0;
		
		// Crop box relative to the face: 0.3 face widths are added on the left, 1.6 face widths in
		// total width, one face height above and 2.2 face heights in total height.
		double withRatio = 1.6;
		double heightRatioTop = 1;
		double heightRatioBottom = 2.2;
		double widthToLeft = 0.3;

		double widthFaceRect = (right - left);
		int heightFaceRect = (bottom - top);
		double diffWidth = widthToLeft * widthFaceRect;
		/** 左边多截取的量 */
		cutLeft = left - (int) diffWidth;
		cutTop = (int) (top - heightFaceRect * heightRatioTop);
		cutWidth = (int) (widthFaceRect * withRatio);
		cutHeight = (int) (heightFaceRect * heightRatioBottom);
		

		// Clamping the top edge does not shrink the height, so a box cut at the top extends
		// further down. Example: face 100,100,200,220 in 640x480 gives left 70, top -20 clamped to
		// 0, width 160 and height 264.
		cutLeft = cutLeft < 0 ? 0 : cutLeft;
		cutTop = cutTop < 0 ? 0 : cutTop;
		if (cutLeft + cutWidth > widthTmp) {
			cutWidth = widthTmp - cutLeft;
		}
		if (cutTop + cutHeight > heightTmp) {
			cutHeight = heightTmp - cutTop;
		}
		Log.e(TAG, "645  cutLeft = " + cutLeft + " cutTop = " + cutTop
				+ " cutWidth = " + cutWidth + " cutHeight = " + cutHeight);
		// A face rectangle outside or degenerate for the image leaves no area and returns null.
		if (cutWidth <= 0 || cutHeight <= 0 ) {
			return null;
		}
		Bitmap bpCut = Bitmap.createBitmap(bpSrc, cutLeft, cutTop, cutWidth,
				cutHeight);
		// The longer side is scaled down to 150 with the aspect ratio kept by integer math.
		// Example: 160x264 becomes width 150*160/264 = 90 and height 150; boxes within 150 keep
		// their size.
		int isWidthMax = cutWidth > cutHeight  ? cutWidth : cutHeight;
		int isLength=150;
		if (isWidthMax == cutWidth) {
			if (isWidthMax > isLength) {
				cutHeight = isLength * cutHeight / cutWidth ;
				cutWidth = isLength ;
			}
		}else {
			if (isWidthMax > isLength) {
				cutWidth = isLength * cutWidth / cutHeight ;
				cutHeight = isLength ;
			}
		}
		Log.i(TAG,
				"670 cuttedWidth = " + cutWidth + " cuttedHeight = "
						+ cutHeight + " bpCut = " + (bpCut == null));
		if (cutWidth <= 0 || cutHeight <= 0 ) {
			return null;
		}
		bpCut = Bitmap.createScaledBitmap(bpCut, cutWidth, cutHeight, true);
		return bpCut;

	}
    public static byte[] extractGrayBytes(String bestPicPath,FaceDetect faceDetect){
    	Bitmap bpSrc = BitmapFactory.decodeFile(bestPicPath);
        
        int wideth = bpSrc.getWidth();
        int height = bpSrc.getHeight();
		// Sized for 4 bytes per pixel, which matches the ARGB_8888 config BitmapFactory uses by
		// default.
		ByteBuffer byteBuffer= ByteBuffer.allocate(wideth*height*4);
		bpSrc.copyPixelsToBuffer(byteBuffer);
		byte[] array = byteBuffer.array();
    	byte[] datas=new byte[wideth*height];
    	// datas receives width*height bytes, one per pixel, from faceDetect.rgbToGray.
    	faceDetect.rgbToGray(array, datas, wideth, height);
		return datas;
    }
    @SuppressLint("NewApi")
	public static Camera openCamera(int facing){
		Camera cam = null;
		
		Camera.CameraInfo camInfo=new Camera.CameraInfo();  
		int cameraCount=Camera.getNumberOfCameras();  
		    for (int i = 0; i < cameraCount; i++) {  
		        Camera.getCameraInfo(i, camInfo);  
		        if (camInfo.facing==facing) {
		            try {  
		                cam=Camera.open(i);  
		            } catch (Exception e) {  
		            }  
		            break;  
		        }  
		    }
		return cam;
	}
    
    /**
	 * 筛选预览尺寸，筛选出宽度与optWidth最接近的尺寸
	 * @param strSizesVals "480x360,800x600,1024x768"	Camera.Parameters.getSupportedPreviewSizes()
	 * @param optWidth 	640
	 */
	public static void pickPreviewSize(String strSizesVals, int optWidth){
		Log.d(LOG_TAG, "strSizesVals="+strSizesVals);
		String[] res_strs = strSizesVals.split(",");//切分分辨率
		// Only widths within 1000 of optWidth are considered, and on equal distance the earlier
		// entry wins.
		int diffVal = 1000;
		for(int i = 0; i < res_strs.length;i++){
			String[] val_strs = res_strs[i].split("x");//切分分辨率的宽高
			int temp = Math.abs(Integer.parseInt(val_strs[0]) - optWidth);//optWidth 与当前遍历的宽度对比取绝对值
			
			if(diffVal > temp){//得到与optWidth最接近的宽度
				int  width = Integer.parseInt(val_strs[0]);//与optWidth 最接近的宽度
				int height = Integer.parseInt(val_strs[1]);//与optWidth 最接近的宽度所对应的高度
				diffVal = temp;//差值
			}
		}
	}
	
	public static void composeWatermark(String strBkImgPath, String strwMarkImgPath, String strText,
            int[] intFlags) {
        Bitmap b2 = null;
        // The background image is required: when it is missing or fails to load, the method
        // returns before anything is drawn.
        Bitmap b1 = !StringUtils.isNotEmpty(strBkImgPath) ? null : FileUtils.loadBitmap(strBkImgPath);
        if (StringUtils.isNotEmpty(strwMarkImgPath)) {
            b2 = FileUtils.loadBitmap(strwMarkImgPath);
        }
        LogUtil.debug(TAG, " +++++ 922 +++++ ");
        if (b1 == null)
            return;
        int w = b1.getWidth();
        int h = b1.getHeight();
        int textlen = strText == null ? 0 : strText.length();
        Bitmap mWaterMarkBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mWaterMarkBit);
        canvas.drawBitmap(b1, 0, 0, null);
        Paint p = new Paint();
        if (b2 != null) {
            p.setAlpha(50);
            // The mark is drawn at alpha 50 against the bottom-right corner, offset 5 px outward,
            // so it overhangs the edges slightly.
            canvas.drawBitmap(b2, w - b2.getWidth() + 5, h - b2.getHeight() + 5, p);
        }
        if (strText != null) {
            LogUtil.debug(TAG, " +++++ 943 +++++ ");
            p.setColor(Color.RED);
            p.setTextSize(26);
            String tmp = strText;
            int left = 10;
            int top = 32;
            int bottom = 10;
            // The right-hand text position estimates 14 px per character. Example: width 640 and a
            // 3-character text give x = 640 - 42 - 10 = 588.
            int right = w - textlen * 14 - 10;
            canvas.drawText(tmp, left, top, p);
            canvas.drawText(tmp, left, h - bottom, p);
            canvas.drawText(tmp, right, top, p);
            canvas.drawText(tmp, right, h - bottom, p);

        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        b1.recycle();
        LogUtil.debug(TAG, " +++++ 965 +++++ ");
        // The composed JPEG replaces the background file in place.
        FileUtils.saveBitmap(mWaterMarkBit, strBkImgPath);
    }
	
	/**
	 * 保存bitmap
	 * @param bitmap
	 * @param filePath
	 */
	public static void saveBitmap(Bitmap bitmap, String filePath) {
        // Null input writes nothing. An existing file is deleted first, so a failed or skipped
        // compress leaves an empty file.
        if (bitmap == null || filePath == null)
            return;
        File bmpFile = new File(filePath);
        if (bmpFile.exists()) {
            bmpFile.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(bmpFile);
            if ((!bitmap.isRecycled()) && (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out))) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
		// Runs after success too; closing a FileOutputStream that is already closed has no effect.
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
}
