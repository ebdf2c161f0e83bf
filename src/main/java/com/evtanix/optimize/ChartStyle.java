/*
 * Holds one curve reply: dataMap maps int ids to double[] series or single Integer or String
 * values, and points is the data count. Replies are merged with locally cached arrays by mergeHead
 * and mergeTail, after which resize makes every series match the new point count. The merge
 * methods are synchronized on the instance. isRealtime and isFullData classify a reply by whether
 * ids 32769 and 33282 are present and by its request position.
 */
package com.evtanix.optimize;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Curve reply ("cv"): numeric series by id (double[], id 1 = x axis) and single values by id
 * (Integer or String: 4 stock code, 32769 period, 33282 tech name), plus the packet it came from.
 * K-line replies are also kept in the local cache as serialized objects (CacheStore).
 */
public class ChartStyle extends ResponseBase implements Serializable {
	private static final long serialVersionUID = 1L;

	protected boolean packed;
	protected int points;
	/** 序列与取值(id -> double[] / Integer / String) */
	public Hashtable dataMap = new Hashtable();
	/** 扩展数组(由原始序列计算得到) */
	public Hashtable extraMap = new Hashtable();
	/** 合并前保存的序列副本(非分钟周期) */
	public Hashtable backup;
	protected byte[] bytes;
	/** 是否推送数据 */
	protected boolean push;
	/** 读自本地缓存而非服务器 */
	transient boolean preload;
	protected boolean locked;
	protected boolean disabled;

	public ChartStyle(final boolean packed) {
		super();
		this.packed = packed;
	}

	public boolean hasValue(final int id) {
		// The int id is boxed to Integer, the same key type put uses.
		return dataMap.containsKey(id);
	}

	public Object getValue(final int id) {
		return dataMap.get(id);
	}

	/** 数值序列；没有或不是序列时为null */
	public double[] getDoubles(final int id) {
		final Object value = dataMap.get(id);
		return value instanceof double[] ? (double[]) value : null;
	}

	// 数据点个数
	public int getDataCount() {
		return points;
	}

	// 最后一个数据点的下标
	public int getLastIndex() {
		return points - 1;
	}

	/** 请求位置：发送时记下的请求标记，按应答的包号取回(ResponseBase.stamp)；没有为-1 */
	public int getPosition() {
		// stamp is cast to int; -1 means no matching request.
		return (int) stamp;
	}

	// 原始包(含包头)，用于分时缓存
	public byte[] getBytes() {
		return bytes;
	}

	/** 推送的分时(实时)数据：不带周期(32769)，也不是某个请求的应答(位置-1) */
	public boolean isRealtime() {
		return !hasValue(32769) && getPosition() == -1;
	}

	/** 带K线基础数据(非指标曲线) */
	public boolean isFullData() {
		return !hasValue(33282) && points > 0;
	}

	public boolean isPreload() {
		return preload;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setPush(final boolean push) {
		this.push = push;
	}

	public boolean isPush() {
		return push;
	}

	/** 在序列之后接上本地数据 local[endIndex+1..] (本地数据在请求数据之后) */
	public synchronized void mergeTail(final int key, final double[] local, final int endIndex, final int fileId, final String fileKey) {
		// Example: fresh length 50, local length 100, endIndex 79 gives tail 20 and a merged
		// length of 70: fresh followed by local[80..99].
		final double[] fresh = getDoubles(key);
		// A missing series or an endIndex outside local is logged and leaves the data unchanged.
		if (fresh == null || endIndex < 0 || endIndex >= local.length) {
			Logger.error("Curve_Data", "mergeTail:key=" + key + ",id=" + fileId + ",name=" + fileKey);
			return;
		}
		final int tail = local.length - endIndex - 1;
		final double[] merged = new double[fresh.length + tail];
		System.arraycopy(fresh, 0, merged, 0, fresh.length);
		System.arraycopy(local, endIndex + 1, merged, fresh.length, tail);
		dataMap.put(key, merged);
	}

	/** 在序列之前放上本地数据 local[0..startIndex) (本地数据在请求数据之前) */
	public synchronized void mergeHead(final int key, final double[] local, final int startIndex) {
		// Example: startIndex 30 and fresh length 50 give 80 values, local[0..29] then fresh;
		// startIndex equal to local.length uses all of local.
		final double[] fresh = getDoubles(key);
		if (fresh == null || startIndex < 0 || startIndex > local.length) {
			return;
		}
		final double[] merged = new double[startIndex + fresh.length];
		System.arraycopy(local, 0, merged, 0, startIndex);
		System.arraycopy(fresh, 0, merged, startIndex, fresh.length);
		dataMap.put(key, merged);
	}

	/** 合并后把点数设为size；长度不符的序列补无效值(Integer.MIN_VALUE)到size */
	public synchronized void resize(final int size, final int fileId, final String fileKey) {
		// Example: size 80 and a series of 70 give a new array with the 70 values copied and the
		// last 10 set to Integer.MIN_VALUE; longer series are cut to 80. Non-array values are left
		// alone.
		points = size;
		for (Iterator it = dataMap.keySet().iterator(); it.hasNext();) {
			final Object key = it.next();
			final Object value = dataMap.get(key);
			if (value instanceof double[] && ((double[]) value).length != size) {
				final double[] old = (double[]) value;
				final double[] line = new double[size];
				java.util.Arrays.fill(line, Integer.MIN_VALUE);
				System.arraycopy(old, 0, line, 0, Math.min(old.length, size));
				dataMap.put(key, line);
				Logger.debug("Curve_Data", "resize:key=" + key + ",id=" + fileId + ",name=" + fileKey);
			}
		}
	}

	void put(final int id, final Object value) {
		// Null values are skipped, since a Hashtable cannot hold null.
		if (value != null) {
			dataMap.put(id, value);
		}
	}
}
