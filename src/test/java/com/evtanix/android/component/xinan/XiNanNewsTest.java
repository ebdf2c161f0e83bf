package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ExceptionHandler;
import com.evtanix.optimize.FinanceProduct;
import com.evtanix.optimize.HttpClientUtil;
import com.evtanix.optimize.JsonParser;
import com.evtanix.optimize.NewsInfo;
import com.evtanix.optimize.NewsInfo2;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;
import com.evtanix.stubs.http.WebServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.List;

/**
 * The XiNan JDZ news and wealth product pages, against the broker web API stand-in (BrokerRoutes, data in
 * stubs/server-data/xinan.txt): a forum row opens its list (5024, ZiXunListXINan), whose items
 * need a JDZ user; a news row opens the detail (5023, ZiXunDetailXINan) with the item's content; a
 * trust product row opens its detail (5022, FinanceXTLCDetail) read by the product's id.
 */
@RunWith(RobolectricTestRunner.class)
public class XiNanNewsTest {
	private static WebServer web;
	private StartedApp app;

	@BeforeClass
	public static void startWeb() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		int port = web.start(0);
		// the app reads its broker web API base from this setting (ExceptionHandler.baseUrl)
		System.setProperty("evtanix.web.url", "http://127.0.0.1:" + port + "/");
	}

	@AfterClass
	public static void stopWeb() {
		web.stop();
	}

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void aForumListsItsNewsAndAsksAGuestToLogIn() throws Exception {
		app = new StartedApp().start();
		// as GroupItemClickListener opens a forum of the JDZ subject list
		ListView list = (ListView) openForum("金点子晨会", "6001").findViewById(android.R.id.list);
		assertTrue("the forum's two items are listed", StartedApp.waitFor(() -> list.getChildCount() == 2));
		assertEquals("金点子晨会：市场震荡整理，关注消费板块", firstText(list.getChildAt(0)));
		assertEquals("金点子晨会：银行股估值修复", firstText(list.getChildAt(1)));

		// a guest (no JDZ user) tapping an item is asked to log in first
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		assertTrue(StartedApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您尚未登录，请先登录", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getMessage().toString());
	}

	/** A forum of 25 items lists its first page (20); scrolled to the end, the list adds the other 5, each once. */
	@Test
	public void scrollingToTheEndOfAForumAddsItsNextPage() throws Exception {
		try {
			ListView list = openLongForum();
			list.setSelection(19);
			assertTrue("the next page is added", StartedApp.waitFor(() -> list.getAdapter().getCount() == 25));
			java.util.Set<String> titles = new java.util.HashSet<>();
			for (int i = 0; i < 25; i++)
				titles.add(((NewsInfo2) list.getAdapter().getItem(i)).getTitle());
			assertEquals(25, titles.size());
		} finally {
			restartWeb(Paths.get("stubs/server-data"));
		}
	}

	/** Pulled down with no network, the forum keeps its rows while it refreshes: the user can still scroll them. */
	@Test
	public void aForumPulledDownWithNoNetworkStillScrolls() throws Exception {
		try {
			ListView list = openLongForum();
			web.stop();
			View pull = (View) list.getParent().getParent(); // the XNJDZList around the list
			long t = android.os.SystemClock.uptimeMillis();
			pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
			for (int i = 1; i <= 30; i++) // the finger moves 450 px down
				pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, 50 + i * 15, 0));
			pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 310, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
			StartedApp.idle(500);
			t = android.os.SystemClock.uptimeMillis();
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
			for (int i = 1; i <= 20; i++) // then drags the rows up
				list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, 300 - i * 15, 0));
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 210, android.view.MotionEvent.ACTION_UP, 100, 0, 0));
			StartedApp.idle(200);
			assertTrue(list.getFirstVisiblePosition() > 0);
		} finally {
			restartWeb(Paths.get("stubs/server-data"));
		}
	}

	/** Opens forum 6009 (25 items, longer than a page) from the stand-in, on the app's address, given that forum. */
	private ListView openLongForum() throws Exception {
		java.nio.file.Path data = java.nio.file.Files.createTempDirectory("xinan");
		for (java.nio.file.Path f : java.nio.file.Files.newDirectoryStream(Paths.get("stubs/server-data")))
			java.nio.file.Files.copy(f, data.resolve(f.getFileName()));
		StringBuilder more = new StringBuilder();
		for (int i = 0; i < 25; i++)
			more.append(String.format("news 6009 %d 2020-01-%02d 10:00 晨会纪要第%d期%n", 96000 + i, 25 - i, i));
		java.nio.file.Files.write(data.resolve("xinan.txt"), more.toString().getBytes("UTF-8"), java.nio.file.StandardOpenOption.APPEND);
		restartWeb(data);
		app = new StartedApp().start();
		ListView list = (ListView) openForum("晨会纪要", "6009").findViewById(android.R.id.list);
		assertTrue("the first page", StartedApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20));
		return list;
	}

	/** Opens forum 5024 with this forum's title and id; returns its news page once shown. */
	private ZiXunListXINan openForum(String title, String id) throws Exception {
		NewsInfo forum = new NewsInfo();
		forum.title = title;
		forum.url = id;
		RequestMessage open = new RequestMessage(1, 5024);
		open.setParam(new RuntimeParam(12, forum));
		AppContext.dispatchEvent(open);
		ZiXunListXINan[] page = new ZiXunListXINan[1];
		assertTrue("the news list shows", StartedApp.waitFor(() -> (page[0] = find(ZiXunListXINan.class)) != null
				&& page[0].isShown()));
		return page[0];
	}

	private static void restartWeb(java.nio.file.Path data) throws Exception {
		web.stop();
		web = new WebServer(data);
		web.start(java.net.URI.create(System.getProperty("evtanix.web.url")).getPort());
	}

	@Test
	public void aNewsRowOpensItsContent() throws Exception {
		app = new StartedApp().start();
		// as ChildItemClickListener opens a news item of a forum
		NewsInfo2 item = new NewsInfo2();
		item.setRid("90201");
		item.setTitle("营业部金点子：浦发银行(600000)点评");
		JDZMessageContent content = openItem(item);
		assertTrue("the title shows", StartedApp.waitFor(() -> "营业部金点子：浦发银行(600000)点评".equals(
				((TextView) content.getChildAt(0)).getText().toString())));
		assertTrue("the stand-in's content arrives", StartedApp.waitFor(() -> ((TextView) content.getChildAt(3)).getText()
				.toString().contains("公司三季度净利润同比增长")));
	}

	/** A PDF item's downloaded attachment goes to the viewer as a content address that it may read. */
	@Test
	public void aPdfItemOpensItsAttachmentInAViewer() throws Exception {
		app = new StartedApp().start();
		java.io.File pdf = new java.io.File(app.main.getCacheDir(), "jdz/90301.pdf");
		pdf.getParentFile().mkdirs();
		java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4".getBytes("UTF-8"));
		NewsInfo2 item = new NewsInfo2();
		item.setType("pdf");
		item.setAnnex("annex/90301.pdf");
		item.setTitle("金点子月报");
		TextView annex = (TextView) openItem(item).getChildAt(2);
		assertTrue("the downloaded attachment", StartedApp.waitFor(() -> "打开附件：90301.pdf".equals(annex.getText().toString())));
		annex.performClick();
		android.content.Intent viewer = org.robolectric.Shadows.shadowOf(app.main).getNextStartedActivity();
		assertEquals("application/pdf", viewer.getType());
		assertEquals("content", viewer.getData().getScheme());
		assertTrue((viewer.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (android.database.Cursor file = app.main.getContentResolver().query(viewer.getData(), null, null, null, null)) {
			assertTrue("the provider serves the file", file.moveToFirst());
			assertEquals("90301.pdf", file.getString(file.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
			assertEquals(8, file.getLong(file.getColumnIndex(android.provider.OpenableColumns.SIZE)));
		}
	}

	/** Opens the news detail (5023) of this item, as ChildItemClickListener does; returns its content once shown. */
	private JDZMessageContent openItem(NewsInfo2 item) throws Exception {
		RequestMessage open = new RequestMessage(1, 5023);
		open.setParam(new RuntimeParam(12, item));
		AppContext.dispatchEvent(open);
		JDZMessageContent[] content = new JDZMessageContent[1];
		assertTrue("the detail shows", StartedApp.waitFor(() -> (content[0] = find(JDZMessageContent.class)) != null
				&& content[0].isShown()));
		return content[0];
	}

	@Test
	public void aTrustProductRowOpensItsDetail() throws Exception {
		app = new StartedApp().start();
		// the first row of FinanceXtlcXiNan, parsed from the stand-in's list as that page does
		String json = HttpClientUtil.getString(ExceptionHandler.XTLC_LIST_URL, null, 1);
		List products = FinanceProduct.parseList((String) JsonParser.parseObject(json).get("result"));
		RequestMessage open = new RequestMessage(0, 5022);
		open.setParam(new RuntimeParam(5, products.get(0)));
		AppContext.dispatchEvent(open);

		FinanceXTLCDetail[] page = new FinanceXTLCDetail[1];
		assertTrue("the product detail shows", StartedApp.waitFor(() -> (page[0] = find(FinanceXTLCDetail.class)) != null
				&& page[0].isShown()));
		TextView title = (TextView) page[0].findViewById(R.id.tv_title);
		assertTrue("the stand-in's detail arrives", StartedApp.waitFor(() -> "西南信托稳健1号".equals(title.getText().toString())));
		assertEquals("XT7001", ((TextView) page[0].findViewById(R.id.tv_code)).getText().toString());
		assertEquals("预期年化收益率：\u00a06.80%", ((TextView) page[0].findViewWithTag("0")).getText().toString());
		assertEquals("认 购", ((TextView) page[0].findViewById(R.id.btn_buy)).getText().toString());
	}

	private static String firstText(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String s = firstText(((ViewGroup) v).getChildAt(i));
				if (s != null)
					return s;
			}
		return null;
	}

	private <T extends View> T find(Class<T> type) {
		return WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
	}
}
