package com.evtanix.optimize;

import com.evtanix.android.component.NewsBase;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Parses a news page's offline cache file on a pool thread and hands the rows to onStructReceived,
 * then reports status 8 (cache loaded).
 */
public class CacheLoadTask implements Runnable {

	final NewsBase page;
	final String cacheFile;
	final NewsStreamProcessor processor;

	public CacheLoadTask(NewsBase page, String cacheFile, NewsStreamProcessor processor) {
		this.page = page;
		this.cacheFile = cacheFile;
		this.processor = processor;
	}

	public void run() {
		ParseResult2 result = null;
		try {
			// the processor closes the stream
			result = processor.parse(new FileInputStream(cacheFile));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (result != null) {
			page.onStructReceived(result);
			page.changeInfoStatus(8);
		}
	}
}
