/*
 * Bounded map from non-empty string keys to LoadResult values. A queue records the order keys were
 * put so that the oldest key can be dropped first.
 */
package com.evtanix.optimize;

import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;

// 限制大小的缓存
class LimitedCache {
	final CacheStore owner;
	String tag;
	int count;
	int maxSize;
	int size;
	boolean enabled;
	Hashtable entries;
	LinkedBlockingQueue keyOrder;

	LimitedCache(final CacheStore store) {
		this.owner = store;
		keyOrder = new LinkedBlockingQueue();
	}

	// 放入缓存
	public boolean put(String key, LoadResult value) {
		// Null or empty keys, null values and a missing map are rejected with false.
		if (key == null || "".equals(key) || value == null || this.entries == null) {
			return false;
		}
		// 是否最大长度;
		if (this.size >= this.maxSize) {
			// When size has reached maxSize, the queue head is the key that has gone longest
			// without being put again, so it is evicted.
			String lruKey = (String) keyOrder.poll();
			entries.remove(lruKey);
		}
		// 储存
		this.entries.put(key, value);
		// Removing before offering moves a re-put key to the tail, so the queue holds each key
		// once.
		keyOrder.remove(key);
		keyOrder.offer(key);// 插入队列尾;
		return true;
	}

	// 获取一个缓存
	public LoadResult get(String key) {
		if (entries == null || key == null || "".equals(key) || !this.entries.containsKey(key)) {
			return null;
		}
		return (LoadResult) entries.get(key);
	}

	// 删除一个缓存
	public boolean remove(String key) {
		if (this.entries == null || key == null || "".equals(key) || !this.entries.containsKey(key)) {
			return false;
		}
		entries.remove(key);
		return true;
	}
}
