package com.evtanix.optimize;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Parses the cached recommend list file (saved by the last request) on a pool thread and hands it
 * to the manager as if it had just been fetched.
 */
public class RecommendCacheParseTask implements Runnable {

	final RecommendManager manager;
	final String filePath;

	public RecommendCacheParseTask(RecommendManager manager, String filePath) {
		this.manager = manager;
		this.filePath = filePath;
	}

	public void run() {
		ParseResult2 result = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			result = manager.parser.parseAndSave(in, null, null);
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
			manager.handleStruct(result);
		}
	}
}
