/*
 * Shows the logged-in user's push messages as an expandable list grouped by day. onForeground
 * clears messageList and starts a MessageListLoader thread with the login user id. loadMessages,
 * called off the UI thread, sends a push request and blocks on replyLock until receive parses the
 * binary reply into MessageItem2 objects or ten seconds pass. updateMessageList builds day groups
 * on the calling thread, then posts the swap of groups and allMessageList, the group expansion and
 * the receiver registration through the handler. Clicking a row sends a PagingState over
 * messageList to the content frame, and onItemSelected marks a message read in readStateMap.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.MessageCenterGroupClickListener;
import com.evtanix.optimize.MessageCenterNewComparator;
import com.evtanix.optimize.MessageCenterScrollListener;
import com.evtanix.optimize.MessageGroup;
import com.evtanix.optimize.MessageItem2;
import com.evtanix.optimize.MessageListAdapter;
import com.evtanix.optimize.MessageListLoader;
import com.evtanix.optimize.MessageSelectReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PagingState;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 消息中心列表页。打开的消息由资讯内容页(NewsZXContentPage)显示，它按消息的操作类型选择加载方式，
 * 并以广播告知本页哪一条已读。
 * 消息和 MessageCenter 一样经推送请求(2721/2689)取得，按日期分组列出(最新在前)，已读的标题变浅。
 */
public class MessageCenterNew extends LinearLayout implements PageLifecycleListener, DataReceiver,
		ExpandableListView.OnChildClickListener {

	/** 消息操作类型：站内信，内容是一个网页地址 */
	public static final int OPERATYPE_ZNX = 1;
	/** 消息操作类型：推送消息 */
	public static final int OPERATYPE_PUSH = 2;

	/** 已读状态变化的广播 action 前缀，后接列表的消息总数 */
	public static final String READ_STATE_CHANGE_ACTION = "com.evtanix.android.messagecenter.READ_STATE_CHANGE_";
	/** 广播里已读消息在列表中的位置 */
	public static final String LIST_POSITION = "list_position";
	/** 广播里没有位置 */
	public static final int INVALIDATA_LIST_POSITION = -1;

	public static final String TAG = "MessageCenterNew";
	/** 列表类型：已有消息(无新消息时标记列表已加载完) */
	public static final String TYPE_OLD = "old";
	/** 消息分类：全部消息 */
	public static final int BMSGTYPE_ALL = 0;

	/** 内容页 NewsZXContentPage 的页面 id，参数 37 为 PagingState */
	private static final int FRAME_CONTENT = 2704;
	/**
	 * Frame and page ids passed together to AppContext.sendRequest in loadMessages.
	 */
	private static final int FRAME_PUSH = 2721;
	private static final int PAGE_PUSH = 2689;

	/** 列表首个可见项的上一项(组标题条显示它所在的组) */
	public int position = -1;
	/** 按日期分出的组 */
	public ArrayList groups = new ArrayList();
	/** 当前分类的消息(按时间倒序) */
	public ArrayList messageList = new ArrayList();
	/** 全部消息 */
	public ArrayList allMessageList = new ArrayList();
	/** 已读标记：buildReadKey -> Boolean */
	public HashMap readStateMap = new HashMap();
	public boolean hasCachedData = false;
	public MessageCenterNewComparator comparator = new MessageCenterNewComparator(this);

	/**
	 * Bound to the thread that creates this view, and updateMessageList posts every list swap
	 * through it.
	 */
	private final Handler handler = new Handler();
	/**
	 * parseFormat reads the date text of each push item, displayFormat is handed out through
	 * getDisplayFormat, and groupFormat turns a timestamp into the day key that is also the group
	 * title.
	 */
	private final SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private final SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	private final SimpleDateFormat groupFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private LayoutInflater inflater;
	private ExpandableListView listView;
	private MessageListAdapter adapter;
	private TextView groupTitleView;
	private TextView emptyView;
	private MessageSelectReceiver selectReceiver;
	/**
	 * Starts as BMSGTYPE_ALL and is only read here through getListType.
	 */
	private int listType = BMSGTYPE_ALL;
	private boolean listLoaded;
	/**
	 * Last id returned by RequestRegistry.register, and -1 until a registration succeeds.
	 */
	private int instanceId = -1;
	/** 推送请求的应答(后台线程等待) */
	private ArrayList pendingReply;
	/**
	 * Guards pendingReply: loadMessages waits on it and receive stores the reply and calls
	 * notifyAll under it.
	 */
	private final Object replyLock = new Object();

	public MessageCenterNew(Context context) {
		super(context);
	}

	public MessageCenterNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The layout must contain message_list, listtips and empty_note, because they are looked
		// up here and used without null checks elsewhere; the group, child and scroll listeners
		// all receive this view.
		super.onFinishInflate();
		inflater = LayoutInflater.from(getContext());
		listView = (ExpandableListView) findViewById(R.id.message_list);
		groupTitleView = (TextView) findViewById(R.id.listtips);
		emptyView = (TextView) findViewById(R.id.empty_note);
		adapter = new MessageListAdapter(this, comparator);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new MessageCenterGroupClickListener(this));
		listView.setOnChildClickListener(this);
		listView.setOnScrollListener(new MessageCenterScrollListener(this));
	}

	/**
	 * These static accessors let helper classes in another package reach private state of a given
	 * center.
	 */
	public static LayoutInflater getInflater(MessageCenterNew center) {
		return center.inflater;
	}

	public static Context getHostContext(MessageCenterNew center) {
		return center.getContext();
	}

	public static Handler getHandler(MessageCenterNew center) {
		return center.handler;
	}

	public static boolean isShowReadState(MessageCenterNew center) {
		// The result does not depend on center.
		return true;
	}

	public static SimpleDateFormat getParseFormat(MessageCenterNew center) {
		return center.parseFormat;
	}

	public static SimpleDateFormat getDisplayFormat(MessageCenterNew center) {
		return center.displayFormat;
	}

	public static int getListType(MessageCenterNew center) {
		return center.listType;
	}

	public static void setListLoaded(MessageCenterNew center, boolean loaded) {
		center.listLoaded = loaded;
	}

	/** 已读标记的键：消息编号、类型、时间 */
	public static String buildReadKey(MessageCenterNew center, String msgCode, String type, String time) {
		// For msgCode A1, type 2 and time text T the key is A1_2_T; a missing msgCode shows up as
		// the text null, because string concatenation prints null.
		return msgCode + "_" + type + "_" + time;
	}

	/** 组标题条显示位置 pos(列表项序号，-1 为第一项之上)的消息所在的组 */
	public static void updatePosition(MessageCenterNew center, int pos) {
		// The position is stored before the null check, so it is kept even when there is no title
		// bar.
		center.position = pos;
		if (center.groupTitleView == null) {
			return;
		}
		// The row below pos decides the group. For example, pos 4 looks at flat row 5, and if that
		// row lies in group 1 the bar shows groups[1].title; a negative pos hides the bar.
		long packed = pos < 0 ? ExpandableListView.PACKED_POSITION_VALUE_NULL
				: center.listView.getExpandableListPosition(pos + 1);
		int group = ExpandableListView.getPackedPositionGroup(packed);
		// The range check keeps a packed group number from indexing past the current groups list.
		if (packed != ExpandableListView.PACKED_POSITION_VALUE_NULL && group >= 0 && group < center.groups.size()) {
			center.groupTitleView.setText(((MessageGroup) center.groups.get(group)).title);
			center.groupTitleView.setVisibility(View.VISIBLE);
		} else {
			center.groupTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * 取用户 userKey 的消息(后台线程调用)：发推送请求，等应答解析出的消息；start 以后的部分返回。
	 * 没有登录用户或超时返回 null。
	 */
	public static ArrayList loadMessages(MessageCenterNew center, String userKey, int start) {
		// With no login or an empty key, nothing is sent and null is returned.
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		if (loginInfo == null || userKey.length() == 0) {
			return null;
		}
		// The request is CRLF-separated lines, and the url line carries the login user name and
		// userKey.
		StringBuffer buffer = new StringBuffer();
		buffer.append("host=push\r\nflag=post\r\nurl=reqtype=pushinfo&username=");
		buffer.append(loginInfo.getUserName());
		buffer.append("&userid=").append(userKey);
		buffer.append("&platform=gphone\r\nSerApd=selfstock");
		ArrayList reply;
		// pendingReply is cleared before sending, so an earlier reply is never taken for this one;
		// wait releases the lock so receive can store the new reply.
		synchronized (center.replyLock) {
			center.pendingReply = null;
			AppContext.sendRequest(FRAME_PUSH, PAGE_PUSH, center.getInstanceId(), buffer.toString());
			// The deadline is 10000 ms. Waking every 200 ms rechecks it even without a notify, so
			// a missing reply ends with null.
			long end = System.currentTimeMillis() + 10000;
			while (center.pendingReply == null && System.currentTimeMillis() < end) {
				try {
					center.replyLock.wait(200);
				} catch (InterruptedException e) {
					return null;
				}
			}
			reply = center.pendingReply;
		}
		// A start of 0 or less returns the reply list itself. Otherwise a copy from start is
		// returned: 8 items with start 3 give items 3 to 7, and start 8 or more gives an empty
		// list.
		if (reply == null || start <= 0) {
			return reply;
		}
		return start >= reply.size() ? new ArrayList() : new ArrayList(reply.subList(start, reply.size()));
	}

	/** 按日期分组(组按最新消息的时间倒序)，交 UI 线程刷新列表 */
	public static void updateMessageList(final MessageCenterNew center, ArrayList list) {
		// Groups are ordered by when each day first appears, so newest-first groups need a
		// newest-first list. lastUpdate is the timestamp of a group's first item, and a timestamp
		// of 0 from an unreadable date groups under the epoch's day in the default time zone.
		final ArrayList newGroups = new ArrayList();
		HashMap byDay = new HashMap();
		for (Object o : list) {
			MessageItem2 item = (MessageItem2) o;
			String day = center.groupFormat.format(new java.util.Date(MessageItem2.getTimestamp(item)));
			MessageGroup group = (MessageGroup) byDay.get(day);
			if (group == null) {
				group = new MessageGroup(center);
				group.title = day;
				group.lastUpdate = MessageItem2.getTimestamp(item);
				group.messages = new ArrayList();
				byDay.put(day, group);
				newGroups.add(group);
			}
			group.messages.add(item);
		}
		// The copy is made here, so later changes to the caller's list do not reach
		// allMessageList.
		final ArrayList all = new ArrayList(list);
		// All field writes happen inside the posted Runnable, so the adapter sees the new groups
		// and allMessageList together; every group is expanded so all messages show.
		center.handler.post(new Runnable() {
			public void run() {
				center.allMessageList = all;
				center.groups = newGroups;
				center.adapter.notifyDataSetChanged();
				for (int i = 0; i < newGroups.size(); i++) {
					center.listView.expandGroup(i);
				}
				// Registration is repeated after each update because the broadcast action depends
				// on the list size.
				center.registerSelectReceiver();
			}
		});
	}

	/** 内容页告知已读的消息 */
	public static void onItemSelected(MessageCenterNew center, MessageItem2 item) {
		// A null item is ignored. The int type is turned into text with "" + so the key has the
		// same form buildReadKey gives for any item.
		if (item != null) {
			center.readStateMap.put(buildReadKey(center, MessageItem2.getMsgCode(item), "" + MessageItem2.getType(item),
					MessageItem2.getTime(item)), Boolean.TRUE);
			center.adapter.notifyDataSetChanged();
		}
	}

	/** 内容页按列表总数发已读广播，列表变化后重新登记 */
	private void registerSelectReceiver() {
		// The old receiver is unregistered first, so only one is ever registered. The action ends
		// with messageList.size(): with 12 messages it is READ_STATE_CHANGE_12.
		if (selectReceiver != null) {
			getContext().unregisterReceiver(selectReceiver);
		}
		selectReceiver = new MessageSelectReceiver(this);
		getContext().registerReceiver(selectReceiver, new IntentFilter(READ_STATE_CHANGE_ACTION + messageList.size()));
	}

	/** 点一条消息：内容页按 PagingState 打开它(可前后翻) */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The group and child positions index groups and then that group's messages. pageIndex is
		// the clicked item's index in messageList, and the copied list lets the content page move
		// to neighbouring messages.
		MessageItem2 item = (MessageItem2) ((MessageGroup) groups.get(groupPosition)).messages.get(childPosition);
		PagingState state = new PagingState(this);
		state.setItems(new ArrayList(messageList));
		state.setTotalCount(messageList.size());
		state.setPageIndex(messageList.indexOf(item));
		RequestMessage msg = new RequestMessage(1, FRAME_CONTENT);
		msg.setParam(new RuntimeParam(37, state));
		AppContext.dispatchEvent(msg);
		// Returning true marks the click as handled.
		return true;
	}

	/** 加载结束 */
	public void onRefreshComplete() {
		listLoaded = true;
	}

	/** 显示列表，没有消息时显示“暂无消息” */
	public void showNormal(boolean normal) {
		// When normal is false both views are hidden; otherwise exactly one shows, depending on
		// whether messageList is empty.
		boolean empty = messageList.isEmpty();
		listView.setVisibility(normal && !empty ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(normal && empty ? View.VISIBLE : View.GONE);
	}

	private ArrayList parsePushList(byte[] content) {
		// Expects push elements with id, title, seq, stockcode and date children, and returns the
		// items in document order.
		ArrayList list = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(content), "UTF-8");
			MessageItem2 msg = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					if ("push".equals(name)) {
						msg = new MessageItem2(this);
						MessageItem2.setType(msg, OPERATYPE_PUSH);
					} else if (msg != null && "id".equals(name)) {
						MessageItem2.setMsgCode(msg, parser.nextText());
					} else if (msg != null && "title".equals(name)) {
						MessageItem2.setTitle(msg, parser.nextText());
					} else if (msg != null && "seq".equals(name)) {
						MessageItem2.setSummary(msg, parser.nextText());
					} else if (msg != null && "stockcode".equals(name)) {
						MessageItem2.setExtra(msg, parser.nextText());
					} else if (msg != null && "date".equals(name)) {
						String time = parser.nextText();
						MessageItem2.setTime(msg, time);
						try {
							// An unparsable date keeps its text but gets timestamp 0.
							MessageItem2.setTimestamp(msg, parseFormat.parse(time).getTime());
						} catch (ParseException e) {
							MessageItem2.setTimestamp(msg, 0);
						}
					}
				} else if (event == XmlPullParser.END_TAG && "push".equals(name) && msg != null) {
					list.add(msg);
					msg = null;
				}
			}
		} catch (Exception e) {
			// On any parse error the items completed so far are still returned.
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void receive(ResponseBase data) {
		// Only a BinaryMessage of kind 4 is treated as the push reply. It is parsed before the
		// lock is taken, and notifyAll wakes the thread waiting in loadMessages.
		if (data instanceof BinaryMessage && ((BinaryMessage) data).getKind() == 4) {
			ArrayList list = parsePushList(((BinaryMessage) data).getData());
			synchronized (replyLock) {
				pendingReply = list;
				replyLock.notifyAll();
			}
		}
	}

	public int getInstanceId() {
		try {
			// Each call registers this view again and stores the returned id. If registration
			// throws, the previous id is returned, which is -1 the first time.
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void request() {
	}

	/** 每次进入页面重新取登录用户的消息 */
	@Override
	public void onForeground() {
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		// With no login the user id becomes an empty string, and loadMessages returns null for an
		// empty key.
		String userId = loginInfo == null ? null : loginInfo.getUserId();
		messageList.clear();
		new Thread(new MessageListLoader(this, false, userId == null ? "" : userId, TYPE_OLD, null)).start();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// The field is set to null after unregistering, so a later registerSelectReceiver does not
		// unregister the same receiver again.
		if (selectReceiver != null) {
			getContext().unregisterReceiver(selectReceiver);
			selectReceiver = null;
		}
		RequestRegistry.unregister(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
