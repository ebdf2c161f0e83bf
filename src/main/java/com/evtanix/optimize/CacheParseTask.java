package com.evtanix.optimize;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Parses the cached hot-recommend list file (saved by the last request) on a pool thread and hands
 * it to the loader as if it had just been fetched.
 */
public class CacheParseTask implements Runnable {

	final HotAppRecommend loader;
	final String filePath;

	public CacheParseTask(HotAppRecommend loader, String filePath) {
		this.loader = loader;
		this.filePath = filePath;
	}

	public void run() {
		ParseResult2 result = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			result = loader.streamProcessor.parseAndSave(in, null, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		if (result != null) {
			loader.handleStruct(result);
		}
	}
}
