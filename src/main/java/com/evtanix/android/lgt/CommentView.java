/*
 * Vertical layout that lists the comment lines of one forum post and ends with at most one control
 * child: the collapse/more bar, a loading view or a retry text. showComments fills the lines and
 * picks the control through showLookMoreCommentButton. requestMoreComments checks the network,
 * marks the post as loading and starts a CommentLoadTask thread. handleMessage runs on this view's
 * handler: what 3 carries the JSON for the post whose pid is in arg1, 4 and 5 collapse or expand
 * the post at position, and any other code is a timeout. Each outcome sets the post's display type
 * and reports to the load finished listener.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.CommentLoadClickListener;
import com.evtanix.optimize.CommentLoadFinishedListener;
import com.evtanix.optimize.CommentLoadTask;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ExpandCollapseBar;
import com.evtanix.optimize.ForumPost;
import com.evtanix.optimize.LoadMoreClickListener;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.PostJsonParser;
import com.evtanix.optimize.PostListModel;
import com.evtanix.optimize.RefreshClickListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.util.List;

/**
 * 帖子回复的评论列表。
 */
public class CommentView extends LinearLayout implements Handler.Callback
{

	public static final int COMMENT_REQUEST_COUNT = 20;

	public static final String TAG = "CommentView";

	/**
	 * Static and reset by every construction to the app cache directory plus lgt and a trailing
	 * separator, so the most recently built view sets it for all readers.
	 */
	public static String BASE_FOLDER;

	/**
	 * Index of this view's post in dataModel; cases 4 and 5 of handleMessage look the post up by
	 * it, while case 3 and timeouts use the pid in arg1.
	 */
	private int position;

	private PostListModel dataModel;

	private ExpandCollapseBar expandCollapseBar;

	private View loadingView;

	private TextView retryView;

	private Handler handler;

	private CommentLoadFinishedListener loadFinishedListener;

	/** 评论文字的颜色 */
	private int textColor;

	public static int getPosition(CommentView view)
	{
		return view.position;
	}

	public static ForumPost getCommentAt(CommentView view, int position)
	{
		return view.getCommentAt(position);
	}

	/**
	 * Gives outside classes, such as the task and click listeners built with this view, the
	 * handler whose callback is handleMessage.
	 */
	public static Handler getMessageHandler(CommentView view)
	{
		return view.handler;
	}

	public CommentView(Context context)
	{
		super(context);
		initViews();
	}

	public CommentView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	private void initViews()
	{
		// Handler(Callback) binds to the constructing thread's looper, so the view must be built
		// on the UI thread for handleMessage to run there.
		handler = new Handler(this);

		textColor = getResources().getColor(R.color.lgt_content_color);

		BASE_FOLDER = getContext().getCacheDir().getAbsolutePath() + File.separator + "lgt" + File.separator;

		// Inflated with no parent so it can be attached and detached as a child; the three control
		// views are created once and reused.
		loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_lgt_loading, null);
		expandCollapseBar = createExpandCollapseBar();
		retryView = new TextView(getContext());
		retryView.setText("加载失败,点击重试");
		retryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.lgt_comment_text_size));
		retryView.setGravity(Gravity.CENTER);
		retryView.setTextColor(0xFF2B90EE);
		// Tapping retry goes to LoadMoreClickListener with this view.
		retryView.setOnClickListener(new LoadMoreClickListener(this));
	}

	private ForumPost getCommentAt(int position)
	{
		// Returns null while no model is set; callers test for null.
		if (dataModel != null) return dataModel.getPost(position);
		return null;
	}

	private ForumPost findCommentAt(int pid)
	{
		if (dataModel != null) return dataModel.findPostByPid(pid);
		return null;
	}

	private void onCommentLoadFinished(int position)
	{
		if (loadFinishedListener != null)
		{
			loadFinishedListener.onCommentLoadFinished(position);
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		if (msg == null) return false;
		switch (msg.what)
		{
			case 3:
				// The loading view goes first whatever the outcome, and the pending timeout for
				// this pid is cancelled so the default branch cannot later mark the post as
				// failed.
				removeView(loadingView);
				String jsonString = (String) msg.obj;
				ForumPost post = findCommentAt(msg.arg1);
				removeTimeoutMessage(msg);
				if (post != null)
				{
					if (jsonString == null || "".equals(jsonString))
					{
						// Type 6 is the same failure state the timeout branch sets.
						post.setDisplayType(6);
						onCommentLoadFinished(-1);
						Logger.error(TAG, "handleMessage():WHAT_NEW_COMMENT_jsonString=" + jsonString);
						return false;
					}
					// Type 7 is set before parsing, so a parse result other than 0, -8 or 2 leaves
					// the post at 7 and no listener is told.
					post.setDisplayType(7);
					int errorCode = PostJsonParser.parseCommentResponse(dataModel, msg.arg1, jsonString);
					if (errorCode == 0)
					{
						post.setDisplayType(7);
						onCommentLoadFinished(-1);
					}
					else if (errorCode == -8)
					{
						post.setDisplayType(7);
						// For -8 the show-comments flag is written back with its own value, so it
						// stays as it was.
						post.setShowComments(post.isShowComments());
						onCommentLoadFinished(-1);
					}
					else if (errorCode == 2)
					{
						post.setDisplayType(6);
						onCommentLoadFinished(-1);
					}
				}
				else
				{
					Logger.error(TAG, "handleMessage():WHAT_NEW_COMMENT_post is null!");
				}
				break;
			case 4:
				removeView(loadingView);
				// Case 4 collapses the post at position to type 4 and reports that position; case
				// 5 expands it to type 7 and reports -1.
				post = getCommentAt(position);
				if (post != null)
				{
					post.setShowComments(false);
					post.setDisplayType(4);
					onCommentLoadFinished(position);
				}
				break;
			case 5:
				removeView(loadingView);
				post = getCommentAt(position);
				if (post != null)
				{
					post.setShowComments(true);
					post.setDisplayType(7);
					onCommentLoadFinished(-1);
				}

				break;
			default:
				// Any other what, including the negative -1 - pid codes, marks the post with pid
				// arg1 as failed.
				if (dataModel != null)
				{
					post = dataModel.findPostByPid(msg.arg1);
					if (post != null)
					{
						// 请求超时
						post.setDisplayType(6);
						onCommentLoadFinished(-1);
						Logger.info(TAG, "handleMessage():time out msg");
					}
				}
				break;
		}
		// A false return lets the Handler also run its own handleMessage, which does nothing for a
		// plain Handler.
		return false;
	}

	private int countCommentViews()
	{
		// Only comment lines are counted: each control view present as a child is subtracted.
		// Example: 4 children with the bar attached give 3. Hidden lines still count, so they are
		// reused.
		int count = getChildCount();
		if (-1 != indexOfChild(expandCollapseBar)) count--;
		if (-1 != indexOfChild(loadingView)) count--;
		if (-1 != indexOfChild(retryView)) count--;
		return count;
	}

	/**
	 * 显示帖子回复，复用已有的回复视图，不足时新建，多余的隐藏。
	 * 
	 * @param comments
	 *            帖子回复列表。
	 */
	public void showComments(List comments, int commentsOperation, boolean isCommentSectionVisible)
	{
		if (comments != null && isCommentSectionVisible)
		{
			// Comment lines occupy child indexes 0 to viewCount-1 because each control view is
			// added last; getChildAt(j) relies on that order.
			int viewCount = countCommentViews();
			int size = comments.size();
			int i = 0;
			if (viewCount <= size)
			{
				for (int j = 0; j < viewCount; j++, i++)
				{
					TextView commentView = (TextView) getChildAt(j);
					// Elements of the raw list must be CharSequence or the cast fails.
					commentView.setText((CharSequence) comments.get(j));
					commentView.setVisibility(VISIBLE);
				}
				for (; i < size; i++)
				{
					TextView commentView = new TextView(getContext());
					commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.lgt_comment_text_size));
					commentView.setPadding(0, 1, 0, 1);
					commentView.setTextColor(textColor);
					commentView.setText((CharSequence) comments.get(i));
					commentView.setVisibility(VISIBLE);
					// LinkMovementMethod lets links inside the comment text respond to taps.
					commentView.setMovementMethod(LinkMovementMethod.getInstance());
					// New lines land after any control child; the showLookMoreCommentButton call
					// below moves the control back to the end.
					addView(commentView);
				}
			}
			else
			{
				for (int j = 0; j < size; j++, i++)
				{
					TextView commentView = (TextView) getChildAt(j);
					commentView.setText((CharSequence) comments.get(j));
					commentView.setVisibility(VISIBLE);
				}
				for (; i < viewCount; i++)
				{
					TextView commentView = (TextView) getChildAt(i);
					commentView.setVisibility(GONE);
				}
			}

			showLookMoreCommentButton(commentsOperation);
			setVisibility(VISIBLE);
		}
		else
		{
			// Null comments or a hidden section hide the whole view but keep its children for
			// reuse.
			setVisibility(GONE);
		}
	}

	private ExpandCollapseBar createExpandCollapseBar()
	{
		ExpandCollapseBar layout = new ExpandCollapseBar(getContext());

		TextView collapseView = new TextView(getContext());
		TextView moreView = new TextView(getContext());
		layout.addView(collapseView);
		layout.addView(moreView);

		// The bar keeps its two texts in fields so showLookMoreCommentButton can toggle each one.
		layout.collapseView = collapseView;
		layout.moreView = moreView;

		collapseView.setText("收起");
		collapseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.lgt_comment_text_size));
		collapseView.setTextColor(0xFF2B90EE);
		// Collapse taps go to RefreshClickListener and more taps to CommentLoadClickListener, each
		// built with this view.
		collapseView.setOnClickListener(new RefreshClickListener(this));

		moreView.setText("查看更多");
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.lgt_comment_text_size));
		// The 20px left gap separates more from collapse; case 3 below drops it when collapse is
		// hidden, and case 1 restores it.
		moreView.setPadding(20, 0, 0, 0);
		moreView.setTextColor(0xFF2B90EE);
		moreView.setOnClickListener(new CommentLoadClickListener(this));

		return layout;
	}

	/**
	 * 根据操作类型显示收起/查看更多按钮、加载视图或重试视图。
	 * 
	 * @param operation
	 */
	public void showLookMoreCommentButton(int operation)
	{
		// All control views are removed first, so afterwards at most one is attached, and it is
		// last. Operation 1 shows collapse and more, 2 collapse only, 3 more only, 4 and 5
		// loading, 6 retry; any other value leaves no control.
		removeView(expandCollapseBar);
		removeView(loadingView);
		removeView(retryView);
		switch (operation)
		{
			case 1:
				addView(expandCollapseBar);
				expandCollapseBar.setTextVisibility(expandCollapseBar.collapseView, VISIBLE);
				expandCollapseBar.moreView.setPadding(20, 0, 0, 0);
				expandCollapseBar.setTextVisibility(expandCollapseBar.moreView, VISIBLE);
				break;
			case 2:
				addView(expandCollapseBar);
				expandCollapseBar.setTextVisibility(expandCollapseBar.collapseView, VISIBLE);
				expandCollapseBar.setTextVisibility(expandCollapseBar.moreView, GONE);
				break;
			case 3:
				addView(expandCollapseBar);
				expandCollapseBar.setTextVisibility(expandCollapseBar.collapseView, GONE);
				expandCollapseBar.moreView.setPadding(0, 0, 0, 0);
				expandCollapseBar.setTextVisibility(expandCollapseBar.moreView, VISIBLE);
				break;
			case 4:
			case 5:
				addView(loadingView);
				break;
			case 6:
				// Centred wrap-content params keep the retry text in the middle of the row.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				retryView.setLayoutParams(lp);
				addView(retryView);
				break;
			default:
				break;
		}
	}

	public void showLoadingView()
	{
		// Only what is needed changes, so repeated calls still leave a single loading view.
		if (-1 != indexOfChild(expandCollapseBar))
		{
			removeView(expandCollapseBar);
		}
		if (-1 != indexOfChild(retryView))
		{
			removeView(retryView);
		}
		if (-1 == indexOfChild(loadingView))
		{
			addView(loadingView);
		}
	}

	private void removeTimeoutMessage(Message msg)
	{
		if (msg != null)
		{
			// The timeout code is -1 minus the pid in arg1, as CommentLoadTask sets it, e.g. pid 57
			// gives -58.
			int what = -1 - msg.arg1;

			if (handler != null)
			{
				handler.removeMessages(what);
				Logger.info(TAG, "removeTimeOutMsg():remove timeout msg,what=" + what);
			}
		}
	}

	public boolean isConnected(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null)
			{
				// True when the active network is connected or connecting; no service or no active
				// network gives false.
				return info.isConnectedOrConnecting();
			}
		}
		return false;
	}

	private String buildCommentUrl(int pid, int cid, int num)
	{

		// Any negative argument gives null. Example: pid 57, cid 0 and num 20 append pid=57, cid=0
		// and limit=20 after the fixed query.
		if (pid < 0 || cid < 0 || num < 0) return null;

		StringBuilder url = new StringBuilder(getContext().getString(R.string.lgt_comment_url)).append("?method=group.getCommentList&return=json&allowHtml=0");
		url.append("&pid=").append(pid).append("&cid=").append(cid).append("&limit=").append(num);
		return url.toString();
	}

	/**
	 * 请求更多的回复。
	 */
	public void requestMoreComments(int pid, int cid, int num)
	{
		if (isConnected(getContext()))
		{
			ForumPost post = findCommentAt(pid);
			if (post != null)
			{
				showLoadingView();
				// The post is marked loading (type 4) before the thread starts; handleMessage
				// later sets 6 or 7 from the reply or the timeout.
				post.setDisplayType(4);
				String url = buildCommentUrl(pid, cid, num);
				// The request runs on a new thread for each call, keeping the UI thread free.
				new Thread(new CommentLoadTask(this, pid, url)).start();
			}
			else
			{
				Logger.error(TAG, "requestMoreComments():post is null!");
			}
		}
		else
		{
			// Offline taps only show a toast; the post's state and the children stay unchanged.
			CustomToast.makeText(getContext(), "网络连接失败,请检查您的网络", 2000, 1).show();
		}
	}

	public void setCommentLoadFinishedListener(CommentLoadFinishedListener loadFinishedListener)
	{
		this.loadFinishedListener = loadFinishedListener;
	}

	public PostListModel getDataModel()
	{
		return dataModel;
	}

	public void setDataModel(PostListModel dataModel)
	{
		this.dataModel = dataModel;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}
}
