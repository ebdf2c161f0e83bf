/*
 * Shows a list of push messages and lets the user open the stock notice or article each one points
 * to. When inflated, it clears the stored new-push flag, wires the adapter and click listener,
 * and, if a user is logged in, sends a push-info request tagged with an id from registering itself
 * in RequestRegistry. A BinaryMessage of kind 4 delivered to receive is parsed as XML into
 * MessageItem objects, given read state from PushService records, and handed to the UI thread
 * through either an empty task or a list task. A click dispatches an event based on which item
 * fields are filled and stores the item with PushService, and onRemove unregisters the view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.MessageCenterAdapter;
import com.evtanix.optimize.MessageCenterEmptyTask;
import com.evtanix.optimize.MessageCenterListTask;
import com.evtanix.optimize.MessageItem;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PushService;
import com.evtanix.optimize.PushStatus;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.TabManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MessageCenter extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener,
		DataReceiver {
	private TextView emptyView;
	/**
	 * Compared against PushStatus.getStatus() in receive; any other status value leaves an item's
	 * read state as it was.
	 */
	public static final int SYNC_FLAG_UNREAD = 0;
	public static final int SYNC_FLAG_READED = 1;
	private MessageCenterAdapter adapter;
	/**
	 * Stays -1 until getInstanceId registers successfully, and keeps its previous value if a later
	 * registration throws.
	 */
	private int instanceId = -1;
	private ListView listView;
	PushService pushManager;

	/**
	 * Static accessors give code holding a MessageCenter reach to its private adapter and
	 * empty-note view.
	 */
	public static MessageCenterAdapter getAdapter(MessageCenter messageCenter) {
		return messageCenter.adapter;
	}

	public static TextView getEmptyView(MessageCenter messageCenter) {
		return messageCenter.emptyView;
	}

	public MessageCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void openArticle(String seq, String targetCode) {
		AbstractUIManager acit = AppContext.getActivityHolder();
		// Switches to the first tab only when the activity holder is a TabManager, so the article
		// event is dispatched in that tab.
		if (acit instanceof TabManager) {
			((TabManager) acit).selectTab(0);
		}
		RequestMessage msg = new RequestMessage(1, 2728);
		RuntimeParam param = new RuntimeParam(19, null);
		param.setValue("http://articles.example/news/article.php?seq=" + seq);
		msg.setParam(param);
		AppContext.dispatchEvent(msg);
		AppContext.getTradeRequest().recordPushDefault(targetCode);
	}

	private void openStockNotice(String id, String targetCode) {
		// Nothing is dispatched or recorded when the id is null or no stock code is found for it.
		if (null != id) {
			String stockCode = AppContext.lookupStock(id);
			if (null != stockCode) {
				ClickHandler currentItem = new ClickHandler(stockCode, id);
				ActionRequestPacket rp = new ActionRequestPacket(1, 2205, (byte) 1);
				RuntimeParam param = new RuntimeParam(1, currentItem);
				param.prepare();
				rp.setParam(param);
				AppContext.dispatchEvent(rp);
				AppContext.getTradeRequest().recordPushDefault(targetCode);
			}
		}
	}

	@Override
	public void onFinishInflate() {
		// The request is sent before the adapter and list exist, so receive depends on the fields
		// set further down.
		requestPushInfo();
		SharedPreferences sp = getContext()
				.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
		if (null != sp) {
			SharedPreferences.Editor sharedata = sp.edit();

			/** 清除新推送标识位(已登录时按用户名,否则按is_new_push) */
			UserInfo2 loginInfo = AppContext.getLoginInfo();
			// The flag is stored under the user name when logged in, otherwise under is_new_push.
			if (null != loginInfo) {
				sharedata.putBoolean(loginInfo.getUserName(), false);
			} else {
				sharedata.putBoolean("is_new_push", false);
			}
			sharedata.commit();
		}
		adapter = new MessageCenterAdapter(this);
		listView = ((ListView) findViewById(R.id.message_list));
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		pushManager = PushService.getInstance();
		emptyView = (TextView) findViewById(R.id.empty_note);
	}

	private void requestPushInfo() {
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		// Only sends a request when logged in; the body is CRLF-separated lines, with a fixed user
		// id used when the login has none.
		if (loginInfo != null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("host=push\r\nflag=post\r\nurl=reqtype=pushinfo&username=");
			buffer.append(loginInfo.getUserName());
			buffer.append("&userid=");
			if (loginInfo.getUserId() != null) {
				buffer.append(loginInfo.getUserId().trim());
			} else {
				buffer.append("12343");
			}
			buffer.append("&platform=gphone\r\nSerApd=selfstock");
			// getInstanceId registers this view again on every call, and the returned id tags the
			// request.
			AppContext.sendRequest(2721, 2689, getInstanceId(), buffer.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId) {
		MessageItem item = adapter.getNewsItem(position);
		if (item != null) {
			String link = item.getLink();
			String id = item.getKey();
			String summary = item.getSummary();
			// Items without a key skip the open step and are not marked read, though they are
			// still saved with newsId 3.
			if (id != null && !"".equals(id)) {
				// summary holds the parsed stockcode and link holds seq, so the stock path wins;
				// for example, an item with stockcode A1 and seq 12 opens the stock notice and
				// gets newsId 0. A null summary also takes this path, and openStockNotice then
				// does nothing.
				if (!"".equals(summary)) {
					item.setNewsId(0);
					openStockNotice(summary, id);
				} else if (!"".equals(link)) {
					item.setNewsId(1);
					openArticle(link, id);
				}
				// Saving before marking read keeps the PushService record in step with the row,
				// and notifyDataSetChanged redraws it as read.
				pushManager.saveMessage(item);
				item.setRead(true);
				adapter.notifyDataSetChanged();
			} else {
				item.setNewsId(3);
				pushManager.saveMessage(item);
			}
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		// Hides the empty note on each return to the foreground; the empty task can show it again
		// after a reply.
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onRemove() {
		// Ends the registration made in getInstanceId so this view stops receiving replies.
		RequestRegistry.unregister(MessageCenter.this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam data) {
	}

	/**
	 * 解析xml数据
	 */
	private ArrayList parsePushList(InputStream is) {
		// A null stream gives null, the same result as a document with no push elements, because
		// the list is only created on the first closing push tag.
		if (is == null)
			return null;

		XmlPullParser pullParser;
		MessageItem msg = null;
		ArrayList list;
		pullParser = Xml.newPullParser();
		list = null;
		try {
			pullParser.setInput(is, "UTF-8");
			int event = pullParser.getEventType(); // 得到当前事件类型
			while (event != XmlPullParser.END_DOCUMENT) {
				String name;
				name = pullParser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("push".equals(name)) {
						msg = new MessageItem(this);
					} else if (msg != null) {
						if ("id".equals(name)) {
							String key = pullParser.nextText();
							msg.setKey(key);
						} else if ("title".equals(name)) {
							msg.setTitle(pullParser.nextText());
						} else if ("seq".equals(name)) {
							msg.setLink(pullParser.nextText());
						} else if ("stockcode".equals(name)) {
							msg.setSummary(pullParser.nextText());
						} else if ("date".equals(name)) {
							String dateStr = pullParser.nextText();
							msg.setDateText(dateStr);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A push item is kept only when its closing tag is reached; if parsing fails
					// midway, the items already closed are still returned.
					if ("push".equals(name) && msg != null) {
						if (list == null)
							list = new ArrayList();
						list.add(msg);
						msg = null;
					}
					break;
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void receive(ResponseBase msg) {
		if (msg instanceof BinaryMessage) {
			BinaryMessage bmsg = (BinaryMessage) msg;
			int msgType = bmsg.getKind();
			// Only kind 4 replies are handled; other messages are dropped without a UI update.
			if (msgType == 4) {
				byte[] content = bmsg.getData();
				InputStream is = new ByteArrayInputStream(content);
				ArrayList list = parsePushList(is);
				if (list == null || list.size() == 0) {
					post(new MessageCenterEmptyTask(this));
				} else {
					for (Object obj : list) {
						MessageItem m = (MessageItem) obj;
						// Items without a date keep their default read state; for the rest, a
						// missing PushStatus counts as unread.
						if (m.getDate() != null) {
							int sync = SYNC_FLAG_UNREAD;
							PushStatus pushStatus = PushService.getInstance().getMessageByPushId(m.getKey());
							if (pushStatus != null) {
								sync = pushStatus.getStatus();
							}
							if (sync == SYNC_FLAG_UNREAD) {
								m.setRead(false);
							} else if (sync == SYNC_FLAG_READED) {
								m.setRead(true);
							}
						}
					}
					// post hands the parsed list to the UI thread, so the adapter is only changed
					// there.
					post(new MessageCenterListTask(this, list));
				}
			}
		}
	}

	public int getInstanceId() {
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void request() {
		// 从服务器取消息不再此处调用
	}

	/**
	 * 格式化时间显示格式。
	 */
	public static String getRefreshShowTime(Context context, Date lastRefreshTime) {
		// A null time gives an empty string.
		String desc = "";
		if (lastRefreshTime != null) {
			long time = lastRefreshTime.getTime();
			long currentTime = System.currentTimeMillis();
			// For example, 150 seconds gives 2 minutes ago, anything under 120 seconds (including
			// a future time) gives 1, 7200 seconds gives 2 hours, and 30 or more days falls back
			// to a yyyy-MM-dd date.
			long showTime = (currentTime - time) / 1000; // 与上次刷新时间的时间差。秒单位
			if (showTime < 60 * 2) { // 刚刚更新。两分钟之内
				desc = String.format(context.getResources().getString(R.string.minute_ago), 1);
			} else if (showTime < 60 * 60) { // miniute ago.小于一个小时
				desc = String.format(context.getResources().getString(R.string.minute_ago), showTime / 60);
			} else if (showTime < 60 * 60 * 24) { // hours ago.小于一天
				desc = String.format(context.getResources().getString(R.string.hour_ago), showTime / (60 * 60));
			} else if (showTime < 60 * 60 * 24 * 30) { // day ago只显示到30天
				desc = String.format(context.getResources().getString(R.string.day_ago), showTime / (60 * 60 * 24));
			} else { // day ago超过了最大显示
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				desc = format.format(lastRefreshTime);
			}
		}
		return desc;
	}

}
