/*
 * Static JNI entry points into the native "ffmpeg" library, which the static initializer loads
 * once when the class is initialized. Every native method is static synchronized, so all calls
 * from any thread are serialized on the class lock.
 */
package com.dravelin.CTID.matching;

import android.content.Context;

public class UvcInputAPI {
	
	/**
	 * Starts true and is cleared only when the library fails to load, so callers can check it
	 * before calling the native methods.
	 */
	static public boolean isSoLoaded = true;

	static public boolean isFFmpegLoaded;

	static{
		// Catching Throwable also covers UnsatisfiedLinkError, so class initialization still
		// succeeds and isFFmpegLoaded records the outcome. Without it the natives below cannot
		// run, so isSoLoaded is false too.
		try{
			System.loadLibrary("ffmpeg");
			isFFmpegLoaded = true;
		}catch(Throwable e){
			isFFmpegLoaded = false;
			isSoLoaded = false;
		}
		
		System.out.println("isSoLoaded="+isSoLoaded+" isFFmpegLoaded="+isFFmpegLoaded);
	}
	
	/**
	 * With static synchronized, the lock is UvcInputAPI.class, so a long native call such as
	 * UVCRun blocks every other method here until it returns.
	 */
	static public synchronized native int UVCGetFrame(byte[] buffer);	
	static public synchronized native int UVCInit(Context context,String localPath);
	static public synchronized native int UVCRun();
	static public synchronized native int UVCStop();
	static public synchronized native int UVCCmd();
	
	static public synchronized native int setenv(String name,String value,boolean overwrite);
	
	static public synchronized native int FFmpeg(String cmd, int len);
	
	static public synchronized native int UVCYuvtoRgb(int width, int height, byte[] source, byte[] destination);
	static public synchronized native int UVCYuvSPMirror(int width, int height,byte[] nv21Data, int format, int flip);
	static public synchronized native int UVCYuvFlip(int width, int height,byte[] yuv420Data);
	static public synchronized native int RGB565toGray(byte[] rgb565Data, byte[] destination, int width,
			int height);

}
