package com.evtanix.android.lgt;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evtanix.optimize.BitmapCacheManager;
import com.evtanix.optimize.ForumPost;
import com.evtanix.optimize.HotPostLoader;
import com.evtanix.optimize.LgtMessageHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PostJsonParser;
import com.evtanix.optimize.PostListAdapter;
import com.evtanix.optimize.PostListModel;
import com.evtanix.optimize.StatUrlHelper;
import com.evtanix.optimize.NetworkManager;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 热门帖子列表界面。
 */
public class LgtActivity extends ListActivity implements Handler.Callback
{

	private PostListAdapter adapter;

	private PostListModel commentData;

	private HandlerThread requestThread;

	private Handler threadHandler;

	private Handler handler;

	private View headerView;

	private TextView progressText;

	private View focusView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lgt);
		getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

		focusView = findViewById(R.id.focusview);
		focusView.setFocusable(true);

		// Handler(Callback) created on the UI thread, so handleMessage runs there; the static
		// accessors below expose it and threadHandler to outside classes.
		handler = new Handler(this);

		headerView = createHeaderView();
		// The header shows loading until a model exists; it is added before setListAdapter, which
		// older list views require for headers.
		getListView().addHeaderView(headerView);
		adapter = new PostListAdapter(this, null);
		setListAdapter(adapter);

		initActionBar();

		requestThread = new HandlerThread("Comment Requst Thread");
		requestThread.start();
		threadHandler = new Handler(requestThread.getLooper(), new LgtMessageHandler(this));

		loadFromIntent();
	}

	public static Handler getHandler(LgtActivity activity)
	{
		return activity.handler;
	}

	public static PostListModel getCommentData(LgtActivity activity)
	{
		return activity.commentData;
	}

	public static Handler getThreadHandler(LgtActivity activity)
	{
		return activity.threadHandler;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		if (msg == null) return false;
		ForumPost post;
		switch (msg.what)
		{
			case 0:
				// A null model means the load failed, so the header stays and shows the failure
				// text; otherwise the header is removed and the list redrawn.
				commentData = (PostListModel) msg.obj;
				if (headerView != null)
				{
					if (commentData == null)
					{
						showProgressText("数据请求失败,请稍后再试...");
					}
					else
					{
						getListView().removeHeaderView(headerView);
					}
				}
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				break;
			case 6:
				String jsonString = (String) msg.obj;
				if (commentData != null)
				{
					post = commentData.findPostByPid(msg.arg1);
					if (post != null)
					{
						// The timeout is cancelled only for a known pid, and comments are cleared
						// first so the reply replaces them instead of adding to them.
						removeTimeoutMessage(msg);
						post.clearComments();
						if (jsonString == null || "".equals(jsonString))
						{
							Log.e("LgtActivity", "handleMessage():WHAT_INIT_COMMENT_jsonString=" + jsonString);
							post.setDisplayType(6);
							if (adapter != null)
							{
								adapter.notifyDataSetChanged();
							}
							break;
						}
						// Type 7 is set before parsing, so codes other than 0 and 2 keep type 7
						// without a list refresh.
						post.setDisplayType(7);
						int errorCode = PostJsonParser.parseCommentResponse(commentData, msg.arg1, jsonString);
						if (errorCode == 0)
						{
							post.setDisplayType(7);
							if (adapter != null)
							{
								adapter.notifyDataSetChanged();
							}
						}
						else if (errorCode == 2)
						{
							post.setDisplayType(6);
							if (adapter != null)
							{
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
				break;
			case 1:
			case 2:
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				// Other codes, including the negative ones from timeoutCode, mark the post with
				// pid arg1 as failed (type 6) if it still exists.
				if (commentData != null)
				{
					Log.i("LgtActivity", "handleMessage():comment_timeount_pid=" + msg.arg1 + ", what=" + msg.what);
					post = commentData.findPostByPid(msg.arg1);
					if (post != null)
					{
						// 请求超时
						post.setDisplayType(6);
						if (adapter != null)
						{
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
		}
		// Returning true tells the Handler the message is consumed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			// Any menu item is reported as handled, but only the home arrow finishes the activity.
			finish();
		}
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		requestFocusOnView();
		// A usage stat is reported on each resume, and another one on each stop.
		StatUrlHelper.reportUserStat("52a688bc_917");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		StatUrlHelper.reportUserStat("52a68878_863");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		release();
	}

	public void loadFromIntent()
	{
		boolean needSendRequst = true;
		Intent intent = getIntent();
		if (intent != null)
		{
			String jsonString = intent.getStringExtra("data");
			if (jsonString != null && !"".equals(jsonString))
			{
				needSendRequst = false;
				// The position extra is read as a long and narrowed to int for setSelection.
				int position = (int) intent.getLongExtra("position", 0);
				// Intent data is parsed as page 0 on the UI thread, so no network load starts and
				// the header is removed at once.
				commentData = PostJsonParser.parsePostPage(0, jsonString);
				getListView().setSelection(position);
				getListView().removeHeaderView(headerView);
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
			}
		}
		if (needSendRequst)
		{
			// With no usable intent data the hot posts are loaded on a separate, named thread.
			new Thread(new HotPostLoader(this), "Lgt onCreate Thread").start();
		}
	}

	private void initActionBar()
	{
		// The action bar exists only from Honeycomb on; earlier versions skip this setup.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			ActionBar bar = getActionBar();
			if (bar != null)
			{
				bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				bar.setDisplayShowHomeEnabled(true);
				bar.setDisplayHomeAsUpEnabled(true);
				bar.setTitle(R.string.hot_post);
				UserInfo2 info = AppContext.getLoginInfo();
				// A user whose login id counts as VIP gets the vip_bg background; everyone else,
				// including no login, gets the default.
				if (info != null && StringUtils.isVipUser(info.getUserId()))
				{
					bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.vip_bg));
				}
				else
				{
					bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar));
				}
			}
		}
	}

	private void removeTimeoutMessage(Message msg)
	{
		if (msg != null)
		{
			int what = timeoutCode(msg.arg1);

			if (handler != null)
			{
				handler.removeMessages(what);
				Log.i("LgtActivity", "handleMessage():WHAT_INIT_COMMENT()_remove timeout msg,what=" + what);
			}
		}
	}

	private static int timeoutCode(int pid)
	{
		return -1 - pid;
	}

	private void requestFocusOnView()
	{
		if (focusView != null)
		{
			focusView.requestFocus();
		}
	}

	private View createHeaderView()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.view_lgt_loading, null);
		progressText = (TextView) view.findViewById(R.id.progress_text);
		return view;
	}

	private void showProgressText(String text)
	{
		if (progressText != null && text != null)
		{
			progressText.setText(text);
		}
	}

	/**
	 * 释放资源，清除列表、待处理的消息和缓存。
	 */
	public void release()
	{
		adapter = null;
		// The list is emptied and the UI handler's queue cleared before it is nulled, so pending
		// timeouts never fire; with adapter null, later refreshes are skipped.
		getListView().removeAllViewsInLayout();
		getListView().setAdapter(null);
		handler.removeCallbacksAndMessages(null);
		handler = null;
		if (requestThread != null)
			requestThread.quit();
		if (commentData != null)
			commentData.clearAll();
		BitmapCacheManager.getInstance().clearCacheGroup(2);
	}

	/**
	 * 构造帖子回复的url地址。
	 * 
	 * @param pid
	 *            主题帖的id。
	 * @param cid
	 *            回复贴的id。
	 * @param num
	 *            获取条数。
	 * @return 参数为负时返回null
	 */
	private String buildCommentUrl(int pid, int cid, int num)
	{
		if (num < 0 || pid < 0 || cid < 0)
			return null;
		StringBuilder url = new StringBuilder(getString(R.string.lgt_comment_url)).append("?method=group.getCommentList&return=json&allowHtml=0");
		url.append("&pid=").append(pid).append("&cid=").append(cid).append("&limit=").append(num);
		return url.toString();
	}

	/**
	 * 先发送超时消息，再同步请求帖子的初始回复并发送结果。
	 */
	public void requestInitComment(int pid, Handler handler)
	{
		// The network fetch runs synchronously, so callers must use a worker thread such as the
		// request thread; a null handler or a negative pid returns without sending anything.
		if (handler == null)
			return;
		String url = buildCommentUrl(pid, 0, 4);
		if (url == null || "".equals(url))
			return;
		Log.i("LgtActivity", "requestInitComment():url=" + url);

		Message msg = Message.obtain();
		// The timeout code is derived from the pid by timeoutCode, matching removeTimeoutMessage,
		// e.g. pid 57 gives -58.
		msg.what = timeoutCode(pid);
		msg.arg1 = pid;
		msg.arg2 = 110;
		// Ten-second timeout; if the reply below arrives first, case 6 removes this message by the
		// same code.
		handler.sendMessageDelayed(msg, 10000L);

		// url now holds the reply body; a null or empty body is treated by case 6 as a failed
		// load.
		url = NetworkManager.getJsonStringFromUrl(url, 10000);
		msg = Message.obtain();
		msg.what = 6;
		// The reply body is sent as obj; the pid in arg1 lets the receiver rebuild the timeout
		// code to cancel.
		msg.obj = url;
		msg.arg1 = pid;
		msg.arg2 = 110;
		handler.sendMessage(msg);

	}
}
