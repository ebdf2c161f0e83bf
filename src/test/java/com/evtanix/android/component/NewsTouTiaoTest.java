package com.evtanix.android.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.AbsListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;
import com.evtanix.stubs.http.WebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * News headlines (page 2701, NewsPullToRefreshComponent holding NewsTouTiao): the page loads the
 * headline column from the news web stand-in and lists its items.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTouTiaoTest {
	private StartedApp app;
	private WebServer web;

	@After
	public void stop() {
		if (web != null) {
			web.stop();
		}
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void headlinesListTheStandInsItems() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		int port;
		try {
			port = web.start(9530); // the port of the app's headline URL (strings.xml news_toutiao_url)
		} catch (IOException busy) {
			port = web.start(0);
		}
		app = new StartedApp().start();
		RequestMessage open = new RequestMessage(1, 2701);
		if (port != 9530) {
			// the page takes another feed URL as runtime parameter 19
			open.setParam(new RuntimeParam(19, "http://127.0.0.1:" + port + "/news/toutiao/list_1/headline.xml"));
		}
		AppContext.dispatchEvent(open);

		// row 0 is the banner; the rows after it show the titles of the stand-in's headlines
		assertTrue(StartedApp.waitFor(() -> titles().contains("央行开展逆回购操作 市场流动性合理充裕")));
		assertTrue(titles().contains("新能源汽车销量再创新高"));
	}

	/** Scrolled to the end, the list asks for the next page (list_2) and adds its headlines. */
	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		headlinesListTheStandInsItems();
		NewsTouTiao page = MiscPagesTest.find(app.main.getWindow().getDecorView(), NewsTouTiao.class);
		assertFalse(titles().contains("半导体板块午后拉升"));
		page.setSelection(page.getCount() - 1);
		StartedApp.idle(200);
		page.onScrollStateChanged(page, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // the scroll stops
		assertTrue(StartedApp.waitFor(() -> page.adapter.getCount() == 7));
		page.setSelection(6);
		assertTrue(StartedApp.waitFor(() -> titles().contains("半导体板块午后拉升")));
	}

	/** Pulled down once every page is listed, the list starts again at page 1; scrolled to the end, page 2 comes again. */
	@Test
	public void aPullAfterTheLastPageLetsTheNextPageComeAgain() throws Exception {
		scrollingToTheEndLoadsTheNextPage();
		NewsTouTiao page = MiscPagesTest.find(app.main.getWindow().getDecorView(), NewsTouTiao.class);
		page.setSelection(0);
		StartedApp.idle(200);
		View pull = MiscPagesTest.find(app.main.getWindow().getDecorView(), NewsPullToRefreshComponent.class);
		long t = android.os.SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int i = 1; i <= 30; i++) { // the finger moves 450 px down
			pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100, 50 + i * 15, 0));
		}
		pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 310, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
		assertTrue(StartedApp.waitFor(() -> page.adapter.getCount() == 5));
		page.setSelection(page.getCount() - 1);
		StartedApp.idle(200);
		page.onScrollStateChanged(page, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(StartedApp.waitFor(() -> page.adapter.getCount() == 7));
	}

	/** On a short screen the user scrolls down: the rows that come in show headlines, never the banner's row. */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "w320dp-h300dp")
	public void rowsScrolledInDoNotReuseTheBanner() throws Exception {
		headlinesListTheStandInsItems();
		NewsTouTiao page = MiscPagesTest.find(app.main.getWindow().getDecorView(), NewsTouTiao.class);
		for (int i = 0; i < 30; i++) {
			page.scrollListBy(40);
			StartedApp.idle(40);
		}
		assertTrue("row 0 is scrolled off", page.getFirstVisiblePosition() > 0);
		for (int i = 0; i < page.getChildCount(); i++) {
			assertTrue("row " + (page.getFirstVisiblePosition() + i) + " holds no banner", com.evtanix.android.weituo.component
					.WeituoLoginTest.find(page.getChildAt(i), NewsTouTiaoAdsView.class) == null);
		}
	}

	/** The banner shows the first headline's picture; tapping it opens that headline's article. */
	@Test
	public void bannerShowsTheFirstHeadlinesPictureAndOpensIt() throws Exception {
		headlinesListTheStandInsItems();
		View root = app.main.getWindow().getDecorView();
		android.widget.ImageView[] picture = new android.widget.ImageView[1];
		assertTrue("the banner shows a picture of the first item's shape (480x200)", StartedApp.waitFor(() -> {
			NewsTouTiaoAdsView ads = MiscPagesTest.find(root, NewsTouTiaoAdsView.class);
			picture[0] = ads == null ? null : MiscPagesTest.find(ads, android.widget.ImageView.class);
			if (picture[0] == null || !(picture[0].getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
				return false;
			}
			android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) picture[0].getDrawable()).getBitmap();
			return b.getWidth() * 200 == b.getHeight() * 480;
		}));
		picture[0].performClick();
		assertTrue(StartedApp.waitFor(() -> {
			NewsZXContentPage page = MiscPagesTest.find(root, NewsZXContentPage.class);
			String url = page == null ? null : org.robolectric.Shadows.shadowOf((Browser) page.findViewById(R.id.browser)).getLastLoadedUrl();
			return url != null && url.endsWith("/news/article/90001.html");
		}));
		// the article is its browser's only page: the title bar's back returns to the headlines
		app.main.findViewById(R.id.title_bar_left).performClick();
		assertTrue(StartedApp.waitFor(() -> MiscPagesTest.find(root, NewsZXContentPage.class) == null
				&& MiscPagesTest.find(root, NewsTouTiao.class) != null));
	}

	/** A feed that can't be reached shows the page's 请求失败！ toast. */
	@Test
	public void unreachableFeedShowsTheFailure() throws Exception {
		app = new StartedApp().start();
		RequestMessage open = new RequestMessage(1, 2701);
		open.setParam(new RuntimeParam(19, "http://127.0.0.1:1/news/toutiao/list_1/headline.xml"));
		AppContext.dispatchEvent(open);
		ShadowWindowManagerImpl windows = Shadow.extract(app.main.getSystemService(Context.WINDOW_SERVICE));
		assertTrue(StartedApp.waitFor(() -> windows.getViews().stream().anyMatch(v -> v.findViewById(R.id.message) instanceof TextView
				&& "请求失败！".equals(((TextView) v.findViewById(R.id.message)).getText().toString()))));
	}

	private List<String> titles() {
		List<String> out = new ArrayList<>();
		collect(app.main.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v instanceof TextView && v.getId() == R.id.view_newsgroup_item_title && v.isShown()) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
