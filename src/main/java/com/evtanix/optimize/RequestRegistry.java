/*
 * Class-wide registry behind one lock: every public method is static synchronized, and the private
 * helpers run only inside them. clients and ids mirror each other, so each receiver listed under
 * an id maps back to that id. A receiver has one id at a time, while one id can hold many
 * receivers. links adds one-way fan-out from an id to other ids. Auto ids cycle from 10001 through
 * 65535 and skip ids still in use.
 */
package com.evtanix.optimize;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * 数据接收者的实例id登记表。页面(或请求)登记后得到一个实例id，随请求发给服务器；服务器在应答包头
 * 的 frameType 中带回该id (ResponseBase.getTotal())，SimplePackageDeliverer 用 getClients(id) 找到
 * 登记在这个id下的接收者并调用 receive。id 在包头中是 u16，自动分配的id从 FIRST_AUTO_ID 起。
 */
public class RequestRegistry {

	private static final int FIRST_AUTO_ID = 10001;

	/**
	 * register(receiver, id) rejects anything above this, and allocation wraps back to
	 * FIRST_AUTO_ID after it.
	 */
	private static final int MAX_ID = 0xffff;

	/** id -> 登记在该id下的接收者 */
	private static final Map<Integer, Vector<DataReceiver>> clients = new HashMap<Integer, Vector<DataReceiver>>();

	/** 接收者 -> 它的id */
	private static final Map<DataReceiver, Integer> ids = new IdentityHashMap<DataReceiver, Integer>();

	/** 被合并的请求: id -> 合并到它上面的其他id */
	private static final Map<Integer, Set<Integer>> links = new HashMap<Integer, Set<Integer>>();

	/**
	 * Next candidate to try, not a guaranteed-free id; allocateId tests it and advances it.
	 */
	private static int nextId = FIRST_AUTO_ID;

	/**
	 * 清空登记表，通讯服务创建时调用
	 */
	public static synchronized void init() {
		clients.clear();
		ids.clear();
		links.clear();
		nextId = FIRST_AUTO_ID;
	}

	/**
	 * 返回接收者的实例id，尚未登记时分配一个新id并登记
	 */
	public static synchronized int register(DataReceiver receiver) throws RequestException {
		if (receiver == null) {
			throw new RequestException("RequestRegistry register null receiver");
		}
		Integer id = ids.get(receiver);
		// Already registered: the same id comes back and nothing is allocated, so repeated calls
		// give a stable id.
		if (id != null) {
			return id.intValue();
		}
		int newId = allocateId();
		add(receiver, newId);
		return newId;
	}

	/**
	 * 以固定id登记接收者(推送、升级等服务器主动下发的数据)
	 */
	public static synchronized void register(DataReceiver receiver, int id) throws RequestException {
		// The accepted range 0..65535 matches the u16 header field; a negative or larger id
		// throws.
		if (receiver == null || id < 0 || id > MAX_ID) {
			throw new RequestException("RequestRegistry register invalid receiver or id " + id);
		}
		Integer old = ids.get(receiver);
		// Moving to a different id drops the old entry first, so the receiver is never listed
		// under two ids.
		if (old != null && old.intValue() != id) {
			remove(receiver, old.intValue());
		}
		add(receiver, id);
	}

	/**
	 * 注销接收者，之后它不再收到应答
	 */
	public static synchronized void unregister(DataReceiver receiver) {
		Integer id = ids.get(receiver);
		if (id != null) {
			remove(receiver, id.intValue());
		}
	}

	/**
	 * 注销登记在id下的所有接收者
	 */
	public static synchronized void unregister(int id) {
		Vector<DataReceiver> list = clients.remove(Integer.valueOf(id));
		if (list != null) {
			for (DataReceiver receiver : list) {
				ids.remove(receiver);
			}
		}
		// Besides the id's own link set, the id is struck from other ids' sets. Sets left empty
		// are dropped so their keys no longer block allocateId.
		links.remove(Integer.valueOf(id));
		for (Iterator<Set<Integer>> it = links.values().iterator(); it.hasNext();) {
			Set<Integer> set = it.next();
			set.remove(Integer.valueOf(id));
			if (set.isEmpty()) {
				it.remove();
			}
		}
	}

	/**
	 * 返回登记在id下的接收者，以及登记在合并到该id的其他id下的接收者；没有时返回 null
	 */
	public static synchronized Vector getClients(int id) {
		Vector<DataReceiver> result = new Vector<DataReceiver>();
		Vector<DataReceiver> own = clients.get(Integer.valueOf(id));
		if (own != null) {
			result.addAll(own);
		}
		Set<Integer> linked = links.get(Integer.valueOf(id));
		if (linked != null) {
			for (Integer other : linked) {
				Vector<DataReceiver> list = clients.get(other);
				if (list != null) {
					for (DataReceiver receiver : list) {
						// Skips a receiver listed under both ids; own receivers come first, then
						// linked ones.
						if (!result.contains(receiver)) {
							result.add(receiver);
						}
					}
				}
			}
		}
		// Returns a new Vector, so callers iterate it outside the lock; an empty result is
		// reported as null.
		return result.isEmpty() ? null : result;
	}

	/**
	 * 把 linkedId 的请求合并到 id 上：id 的应答也发给 linkedId 的接收者
	 */
	public static synchronized void link(int id, int linkedId) {
		// One-way: after link(5, 7), getClients(5) includes 7's receivers but getClients(7) does
		// not include 5's; linking an id to itself is ignored.
		if (id == linkedId) {
			return;
		}
		Set<Integer> set = links.get(Integer.valueOf(id));
		if (set == null) {
			set = new HashSet<Integer>();
			links.put(Integer.valueOf(id), set);
		}
		set.add(Integer.valueOf(linkedId));
	}

	public static synchronized boolean isLinked(int id, int linkedId) {
		Set<Integer> set = links.get(Integer.valueOf(id));
		return set != null && set.contains(Integer.valueOf(linkedId));
	}

	private static void add(DataReceiver receiver, int id) {
		Vector<DataReceiver> list = clients.get(Integer.valueOf(id));
		if (list == null) {
			list = new Vector<DataReceiver>();
			clients.put(Integer.valueOf(id), list);
		}
		if (!list.contains(receiver)) {
			list.add(receiver);
		}
		ids.put(receiver, Integer.valueOf(id));
	}

	private static void remove(DataReceiver receiver, int id) {
		ids.remove(receiver);
		Vector<DataReceiver> list = clients.get(Integer.valueOf(id));
		if (list != null) {
			list.remove(receiver);
			// An id loses its links only when its last receiver leaves, which matches
			// unregister(int).
			if (list.isEmpty()) {
				clients.remove(Integer.valueOf(id));
				links.remove(Integer.valueOf(id));
				for (Iterator<Set<Integer>> it = links.values().iterator(); it.hasNext();) {
					Set<Integer> set = it.next();
					set.remove(Integer.valueOf(id));
					if (set.isEmpty()) {
						it.remove();
					}
				}
			}
		}
	}

	/**
	 * 取下一个未被占用的id，到 MAX_ID 后从 FIRST_AUTO_ID 重新开始
	 */
	private static int allocateId() throws RequestException {
		// At most 55535 tries, the size of 10001..65535, so a full table throws instead of looping
		// forever.
		for (int i = FIRST_AUTO_ID; i <= MAX_ID; i++) {
			int id = nextId;
			// Example: nextId 65535 returns 65535 if it is free and sets nextId to 10001.
			nextId = (nextId >= MAX_ID) ? FIRST_AUTO_ID : nextId + 1;
			// An id that has only link entries still counts as taken.
			if (!clients.containsKey(Integer.valueOf(id)) && !links.containsKey(Integer.valueOf(id))) {
				return id;
			}
		}
		throw new RequestException("RequestRegistry no free instance id");
	}
}
