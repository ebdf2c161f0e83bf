/*
 * Builds the home screen in code after inflation: a paged grid of entry shortcuts, an image, and a
 * news list filled by a background request. Each row of ENTRIES becomes an EntryItem, and its
 * index also picks the icon from RESOURCEIDS. The grid and pager adapters and the click listeners
 * read this state back through the static accessors. Each time the page comes to the foreground,
 * loadNews runs on TaskExecutor and hands the parsed list to the handler as message 100. The
 * dialog helpers pass a request code to their confirm listener, so it can tell a login prompt
 * (2602) from a purchase prompt (5011).
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.EntryGridAdapter;
import com.evtanix.optimize.EntryItem;
import com.evtanix.optimize.EntryPagerAdapter;
import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.optimize.FirstPageCancelListener;
import com.evtanix.optimize.FirstPageConfirmListener;
import com.evtanix.optimize.FirstPageIgnoreListener;
import com.evtanix.optimize.FirstPageItemClickListener;
import com.evtanix.optimize.FirstPageMessageHandler;
import com.evtanix.optimize.FirstPageNewsClickListener;
import com.evtanix.optimize.HttpClientUtil;
import com.evtanix.optimize.JsonParser;
import com.evtanix.optimize.NewsInfo2;
import com.evtanix.optimize.NewsListAdapter;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 西南首页：上方是功能入口宫格(可左右翻页，每页 ENTRIES_PER_PAGE 个)，中间是图片，下方是金点子资讯列表
 * (web 接口 news/list)。收费栏目的资讯要先登录并开通对应产品才能打开(5023)。
 */
public class FirstPageXiNan extends LinearLayout implements PageLifecycleListener {

	/** 每个入口的图标背景，下标与入口序号相同 */
	public static final int[] RESOURCEIDS = { R.drawable.icon, R.drawable.icon, R.drawable.icon,
			R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon };

	/**
	 * Entries per pager page; the page loop in onFinishInflate steps by this, so with 4 entries
	 * and 8 per page only one grid page (start 0) is built.
	 */
	private static final int ENTRIES_PER_PAGE = 8;

	/** 入口名称和要打开的页面 id */
	private static final String[][] ENTRIES = {
		{ "行情", "2204" },
		{ "自选股", "2201" },
		{ "委托交易", "2602" },
		{ "我的金点子", "5011" },
	};

	/**
	 * Entry names in ENTRIES order, filled in onFinishInflate and read through getEntryNames; null
	 * before inflation finishes.
	 */
	private String[] entryNames;
	/**
	 * One EntryItem per ENTRIES row, in the same order, shared with the adapters through
	 * getEntryItems.
	 */
	private final List entryItems = new ArrayList();
	private AbsListView.LayoutParams itemLayoutParams;
	private ViewPager entryPager;
	private ImageView imageView;
	private ListView newsList;
	private NewsListAdapter newsAdapter;
	/**
	 * Receives message 100 carrying the parsed news list from loadNews.
	 */
	private final Handler handler = new FirstPageMessageHandler(this, null);

	public FirstPageXiNan(Context context) {
		super(context);
	}

	public FirstPageXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		Context context = getContext();
		entryNames = new String[ENTRIES.length];
		// Each row index must also be a valid RESOURCEIDS index, so ENTRIES may hold at most 8
		// rows or the loop throws ArrayIndexOutOfBoundsException. Each id string must parse as an
		// int or parseInt throws NumberFormatException.
		for (int i = 0; i < ENTRIES.length; i++) {
			EntryItem item = new EntryItem(this);
			item.name = ENTRIES[i][0];
			item.frameId = Integer.parseInt(ENTRIES[i][1]);
			item.resource = RESOURCEIDS[i];
			entryNames[i] = item.name;
			entryItems.add(item);
		}
		// One params object for all grid cells, handed out by getItemLayoutParams: full width,
		// with height wrapping the content.
		itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);

		FirstPageItemClickListener entryListener = new FirstPageItemClickListener(this);
		ArrayList<View> pages = new ArrayList<View>();
		// One GridView per block of ENTRIES_PER_PAGE entries: 4 entries give one page, 9 would
		// give starts 0 and 8 and so two pages. Each grid has its own EntryGridAdapter but all
		// share one click listener.
		for (int start = 0; start < ENTRIES.length; start += ENTRIES_PER_PAGE) {
			GridView grid = new GridView(context);
			grid.setNumColumns(4);
			grid.setAdapter(new EntryGridAdapter(this));
			grid.setOnItemClickListener(entryListener);
			pages.add(grid);
		}
		entryPager = new ViewPager(context);
		entryPager.setAdapter(new EntryPagerAdapter(this, pages, entryListener));
		// Height 0 with weight 2, against weight 3 for the news list, splits the space left after
		// the image 2:3 between the pager and the list.
		addView(entryPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 2));

		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		newsList = new ListView(context);
		// Starts empty; the handler fills it from the message-100 result.
		newsAdapter = new NewsListAdapter(this, new ArrayList());
		newsList.setAdapter(newsAdapter);
		newsList.setOnItemClickListener(new FirstPageNewsClickListener(this));
		addView(newsList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3));
	}

	@Override
	public void onForeground() {
		// Runs the network read off the UI thread; it repeats on every return to the foreground,
		// so the list is refreshed each time.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				loadNews();
			}
		});
	}

	/** 后台读取资讯列表，交给 handler(消息 100) */
	private void loadNews() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("pageNo", "1"));
		try {
			String json = HttpClientUtil.getString(ExceptionHandler.NEWS_LIST_URL, params, 1);
			Map result = JsonParser.parseObject(json);
			// A null parse result sends no message, so the list keeps its previous contents; any
			// exception is only printed, with the same effect.
			if (result != null) {
				// The "result" field must hold a string, which NewsInfo2 parses again; any other
				// type throws ClassCastException, which the catch below handles.
				List news = NewsInfo2.parseNewsList((String) result.get("result"));
				handler.obtainMessage(100, news).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 打开入口对应的页面 */
	public void openEntry(EntryItem item) {
		// A frameId of 0 means there is no page to open, so the click does nothing.
		if (item.frameId != 0) {
			AppContext.dispatchEvent(new RequestMessage(1, item.frameId));
		}
	}

	/** 免费栏目(不检查产品权限)：ExceptionHandler.SKIP_CHECK_PRODUCTS 中列出的栏目 */
	public boolean isFreeForum(String forumId) {
		// Exact, case-sensitive match against the listed ids; a null forumId matches nothing and
		// returns false.
		for (String free : ExceptionHandler.SKIP_CHECK_PRODUCTS) {
			if (free.equals(forumId)) {
				return true;
			}
		}
		return false;
	}

	private void showDialog(String title, String message, String confirm, int requestCode) {
		Resources res = getResources();
		// A null confirm label falls back to the generic OK text; the positive listener gets
		// requestCode, while the negative one gets no code.
		new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
				.setPositiveButton(confirm == null ? res.getString(R.string.button_ok) : confirm,
						new FirstPageConfirmListener(this, requestCode))
				.setNegativeButton(res.getString(R.string.button_cancel), new FirstPageCancelListener(this))
				.show();
	}

	/**
	 * Asks the user to log in; confirming carries 2602, the same id as the 委托交易 entry.
	 */
	public static void toLogin(FirstPageXiNan owner) {
		Resources res = owner.getResources();
		owner.showDialog(res.getString(R.string.notice), res.getString(R.string.xi_wdlts),
				res.getString(R.string.wt_login), 2602);
	}

	/**
	 * Shown when the product is not yet opened; confirming carries 5011, the id of the 我的金点子
	 * entry.
	 */
	public static void purchaseProducts(FirstPageXiNan owner) {
		Resources res = owner.getResources();
		owner.showDialog(res.getString(R.string.notice), res.getString(R.string.xi_wsqts),
				res.getString(R.string.jdz_wdjdz), 5011);
	}

	/**
	 * Same message as purchaseProducts, but with a single OK button and no request code.
	 */
	public static void showNoPermission(FirstPageXiNan owner) {
		Resources res = owner.getResources();
		new AlertDialog.Builder(owner.getContext()).setTitle(res.getString(R.string.notice))
				.setMessage(res.getString(R.string.xi_wsqts))
				.setPositiveButton(res.getString(R.string.button_ok), new FirstPageIgnoreListener(owner)).show();
	}

	/**
	 * These static accessors give the adapter and listener classes the private state; they return
	 * the live objects.
	 */
	public static String[] getEntryNames(FirstPageXiNan owner) {
		return owner.entryNames;
	}

	public static List getEntryItems(FirstPageXiNan owner) {
		return owner.entryItems;
	}

	public static AbsListView.LayoutParams getItemLayoutParams(FirstPageXiNan owner) {
		return owner.itemLayoutParams;
	}

	public static NewsListAdapter getNewsAdapter(FirstPageXiNan owner) {
		return owner.newsAdapter;
	}

	public static ImageView getImageView(FirstPageXiNan owner) {
		return owner.imageView;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onPageFinishInflate() {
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
