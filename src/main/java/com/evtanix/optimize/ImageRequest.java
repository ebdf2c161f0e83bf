/*
 * Describes the network fallback for loadBitmap: where to download from and whom to notify.
 */
package com.evtanix.optimize;

import android.os.Handler;

public class ImageRequest {
	public Handler handler;
	public String url;
	/**
	 * Message code sent to handler after a successful download.
	 */
	public int what;
	//是否缓存到本地文件
	public boolean cacheToFile;
}
