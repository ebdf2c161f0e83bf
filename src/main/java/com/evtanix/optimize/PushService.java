package com.evtanix.optimize;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Push messages on the UI side: knows the activity in the foreground (connection toasts are only
 * shown while one is set) and which pushes were acknowledged.
 */
public class PushService {
	private static PushService instance;

	private static final Set<Long> ackedPushIds = Collections.synchronizedSet(new HashSet<Long>());

	private Context appContext;

	/** Push messages received in this session, by message id. */
	private final Map<Integer, PushStatus> messages = Collections.synchronizedMap(new HashMap<Integer, PushStatus>());

	/** Push messages the user opened in the message centre, by push id. */
	private final Map<String, PushStatus> savedMessages = Collections.synchronizedMap(new HashMap<String, PushStatus>());

	public static synchronized PushService getInstance() {
		if (instance == null) {
			instance = new PushService();
		}
		return instance;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setAppContext(Context context) {
		this.appContext = context;
	}

	public void clearAppContext() {
		this.appContext = null;
	}

	/**
	 * Marks a push as received/opened (each push id is acknowledged once).
	 */
	public static void sendPushAck(long pushId) {
		ackedPushIds.add(pushId);
	}

	/**
	 * The push message with this id, or null if none was received.
	 */
	public PushStatus getMessage(int messageId) {
		return messages.get(messageId);
	}

	/**
	 * The user opened the push message: it is marked read and acknowledged.
	 */
	public void onMessageClicked(int messageId) {
		PushStatus message = messages.get(messageId);
		if (message != null) {
			message.setStatus(PushStatus.STATUS_READ);
		}
		sendPushAck(messageId);
	}

	/**
	 * A message-centre item the user tapped: kept as read under its push id.
	 */
	public void saveMessage(MessageItem item) {
		PushStatus status = new PushStatus(item.getNewsId());
		status.setStatus(PushStatus.STATUS_READ);
		savedMessages.put(item.getKey(), status);
	}

	/**
	 * The saved state of the message-centre item with this push id, or null if it was never opened.
	 */
	public PushStatus getMessageByPushId(String pushId) {
		return savedMessages.get(pushId);
	}
}
