/*
 * Process-wide registry of reusable page queues keyed by tab page id: cacheController records each
 * PageQueue created under a tab, and getCachedController later returns the first recorded queue
 * containing a page. Both instance methods are synchronized on the single instance, so callers on
 * different threads share one consistent map.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 可复用页面的缓存。每个标签页(以标签的页面id为键)记住它创建过的 PageQueue，之后再请求队列里的
 * 某一页时取回同一个队列，由 PageStackController 切到该页，而不是重新创建。
 */
public class ControllerFactory {

	private static ControllerFactory instance;

	/** 标签页面id -> 该标签下缓存的 PageQueue */
	private HashMap<Integer, ArrayList<PageQueue>> cache = new HashMap<Integer, ArrayList<PageQueue>>();

	public static synchronized ControllerFactory getInstance() {
		if (instance == null) {
			instance = new ControllerFactory();
		}
		return instance;
	}

	/**
	 * 记住标签下新建的页面；只有 PageQueue 会被复用，其他页面忽略。
	 */
	public synchronized void cacheController(int tabPageId, BaseWidget controller) {
		if (!(controller instanceof PageQueue)) {
			return;
		}
		ArrayList<PageQueue> queues = cache.get(tabPageId);
		if (queues == null) {
			queues = new ArrayList<PageQueue>(2);
			cache.put(tabPageId, queues);
		}
		// contains compares with equals, so caching the same queue twice keeps one entry.
		if (!queues.contains(controller)) {
			queues.add((PageQueue) controller);
		}
	}

	/**
	 * 返回标签下缓存的、含有该页的 PageQueue，没有时返回 null
	 */
	public synchronized BaseWidget getCachedController(int tabPageId, int pageId) {
		ArrayList<PageQueue> queues = cache.get(tabPageId);
		if (queues != null) {
			for (Iterator<PageQueue> it = queues.iterator(); it.hasNext();) {
				PageQueue queue = it.next();
				// Queues are searched in the order they were cached, and the first one holding the
				// page wins.
				if (queue.indexOfPage(pageId) >= 0) {
					return queue;
				}
			}
		}
		return null;
	}
}
