package com.evtanix.optimize;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Tracks the package ids that wait for acknowledgement. Each tracked id gets a TimeoutCounter that
 * counts the replies carrying that id toward the number of page requests in the packet; the
 * counter that completed last is the active one, whose round-trip time PacketHeader2 reports in
 * the next request header. A sweep every 10 s finishes counters older than their 60 s timeout.
 */
public class PackageIdTracker {
	private static PackageIdTracker instance;

	/** package id -> its counter; read by TimeoutCheckTask */
	final Map counters = new java.util.concurrent.ConcurrentHashMap();

	/** package id -> frame id of the request */
	private final Map frameIds = new HashMap();

	private TimeoutCounter activeCounter;

	private final Timer timer;

	private PackageIdTracker() {
		timer = new Timer("timer_PackageIdTracker", true);
		timer.schedule(new TimeoutCheckTask(this), 10000L, 10000L);
	}

	public static synchronized PackageIdTracker getInstance() {
		if (instance == null) {
			instance = new PackageIdTracker();
		}
		return instance;
	}

	/**
	 * Starts waiting for replyCount replies to the package id of a request of the given frame.
	 */
	public synchronized void track(int frameId, int packageId, int replyCount) {
		counters.put(Integer.valueOf(packageId), new TimeoutCounter(frameId, replyCount));
		frameIds.put(Integer.valueOf(packageId), Integer.valueOf(frameId));
	}

	/**
	 * Counts one reply carrying the package id. A complete (or timed out) counter becomes the
	 * active one and the id is no longer tracked.
	 */
	public synchronized void trackPackage(int packageId) {
		Integer key = Integer.valueOf(packageId);
		TimeoutCounter counter = (TimeoutCounter) counters.get(key);
		if (counter == null) {
			return;
		}
		counter.increment();
		if (counter.isReached() || counter.isExpired()) {
			activeCounter = counter;
			counters.remove(key);
			frameIds.remove(key);
		}
	}

	/**
	 * The frame id the package id was sent with, or -1 for an untracked id.
	 */
	public synchronized int resolvePackageId(int packageId) {
		Integer frameId = (Integer) frameIds.get(Integer.valueOf(packageId));
		return frameId != null ? frameId.intValue() : -1;
	}

	/**
	 * Trace name for a package: "frame_" and its frame id, or "info" for an untracked id.
	 */
	public String getTag(int packageId) {
		int frameId = resolvePackageId(packageId);
		return frameId != -1 ? "frame_" + frameId : "info";
	}

	public synchronized TimeoutCounter getActiveCounter() {
		return activeCounter;
	}

	public synchronized void clear() {
		counters.clear();
		frameIds.clear();
		activeCounter = null;
	}
}
