/*
 * Sends file paths to the system media scanner through a MediaScannerConnection. scanFile and
 * scanFiles only store the paths and MIME type and then connect. When the connection is ready, the
 * inner client scans what was stored and clears it, and a completed scan disconnects.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner 
{
	private MusicSannerClient msc = null;
	private MediaScannerConnection msConnection = null;
	private String scanPath = null;
	private String mimeType = null;
	private String[] scanPaths = null;

	public MediaScanner(Context context) 
	{
		if (null == msc) 
		{
			msc = new MusicSannerClient();
		}
		if (null == msConnection) 
		{
			msConnection = new MediaScannerConnection(context, msc);
		}
	}

	public String getMimeType() 
	{
		return mimeType;
	}

	public void scanFile(String path, String mimeType) 
	{
		this.scanPath = path;
		this.mimeType = mimeType;
		// The scan happens later, in onMediaScannerConnected, not during this call.
		msConnection.connect();	
	}

	public void setMimeType(String mimeType) 
	{
		this.mimeType = mimeType;
	}

	public void scanFiles(String[] paths, String mimeType) 
	{
		this.scanPaths = paths;
		this.mimeType = mimeType;
		msConnection.connect();
	}

	public String getScanPath() 
	{
		return scanPath;
	}

	public void setScanPath(String scanPath) 
	{
		this.scanPath = scanPath;
	}

	class MusicSannerClient implements MediaScannerConnection.MediaScannerConnectionClient 
	{
		public void onMediaScannerConnected() 
		{
			if (scanPath != null) 
			{
				msConnection.scanFile(scanPath, mimeType);
			}
			if (scanPaths != null) 
			{
				for (String fileName : scanPaths) 
				{
					msConnection.scanFile(fileName, mimeType);
				}
			}
			// Cleared so that a later connection does not scan the same paths again.
			scanPath = null;
			mimeType = null;
			scanPaths = null;
		}

		public void onScanCompleted(String path, Uri uri) 
		{
			// Every completion report disconnects the connection.
			msConnection.disconnect();
		}
	}

}
