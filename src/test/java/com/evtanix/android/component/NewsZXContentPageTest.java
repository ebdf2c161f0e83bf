/*
 * Opens the news article page and checks what its browser was told to load. The page is reached
 * either by tapping the first headline row of page 2701, or by dispatching 2704 directly with a
 * StockRecord, as a headline row does. The loaded URL is read from the browser's Robolectric
 * shadow, and the HTML is fetched from the same URL over HTTP. A second test picks a font size in
 * the title bar's dialog, restarts the app and expects the dialog to offer that size again. The
 * private helpers search the decor view depth-first for shown views.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockRecord;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;
import com.evtanix.stubs.http.WebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

/**
 * News content page (2704, NewsZXContentPage): tapping the first headline of page 2701 opens the
 * content page, whose browser loads that article from the news web stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsZXContentPageTest {
	/**
	 * Locates the first headline's row in the list and is expected in the article HTML.
	 */
	private static final String FIRST_HEADLINE = "央行开展逆回购操作 市场流动性合理充裕";

	private StartedApp app;
	private WebServer web;

	/**
	 * Stops the server before the app; each is null-checked for tests that failed before starting
	 * it.
	 */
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
	public void tappingTheFirstHeadlineShowsItsArticle() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		int port;
		// Falls back to any free port when 9530 is taken; openFirstArticle then gives the page the
		// feed URL on that port.
		try {
			port = web.start(9530); // the port of the app's headline URL (strings.xml news_toutiao_url)
		} catch (IOException busy) {
			port = web.start(0);
		}
		app = new StartedApp().start();
		openFirstArticle(port);
		// Robolectric's WebView does not render: read the page the browser was given, as it is served
		String html = fetch(loadedUrl());
		assertTrue(html, html.contains("央行今日开展逆回购操作，中标利率与上期持平。"));
		assertTrue(html.contains(FIRST_HEADLINE));
	}

	/** The title bar's 字号 button: 大 and 确定 keep the size, and after a restart the dialog offers it again. */
	@Test
	public void fontSizeIsKeptAfterARestart() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		// Any free port will do: openFirstArticle passes the feed URL whenever the port is not
		// 9530.
		int port = web.start(0);
		app = new StartedApp().start();
		openFirstArticle(port);
		RadioGroup sizes = openFontDialog();
		// Before any choice, the dialog has 小 checked; the third radio button clicked next is
		// expected to be 大.
		assertEquals("小", ((RadioButton) sizes.findViewById(sizes.getCheckedRadioButtonId())).getText().toString());
		((RadioButton) sizes.getChildAt(2)).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

		// A fresh app must show the size chosen before the restart, so the choice has to outlive
		// the first app.
		app.stop();
		app = new StartedApp().start();
		// the article again, opened as a headline row opens it (NewsTouTiao.onItemClick)
		StockRecord record = new StockRecord();
		record.setName("资讯");
		record.setNick(FIRST_HEADLINE);
		// The article URL travels in the phone field; the URL is built from the port the server
		// got.
		record.setPhone("http://127.0.0.1:" + port + "/news/article/90002.html");
		record.setCount(1);
		RequestMessage open = new RequestMessage(1, 2704);
		// Parameter 24 carries the record to page 2704.
		open.setParam(new RuntimeParam(24, record));
		AppContext.dispatchEvent(open);
		assertTrue(StartedApp.waitFor(() -> loadedUrl() != null && loadedUrl().endsWith("/news/article/90002.html")));
		sizes = openFontDialog();
		assertEquals("大", ((RadioButton) sizes.findViewById(sizes.getCheckedRadioButtonId())).getText().toString());
	}

	/**
	 * Clicks the title bar's font button and returns the FontSettingLayout from the latest dialog
	 * as a RadioGroup; both asserts fail early when the button is hidden or no dialog opens.
	 */
	private RadioGroup openFontDialog() {
		View button = app.main.findViewById(R.id.title_bar_img);
		assertTrue(button.isShown());
		button.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return MiscPagesTest.find(dialog.getWindow().getDecorView(), FontSettingLayout.class);
	}

	private void openFirstArticle(int port) throws Exception {
		RequestMessage open = new RequestMessage(1, 2701);
		if (port != 9530) {
			open.setParam(new RuntimeParam(19, "http://127.0.0.1:" + port + "/news/toutiao/list_1/headline.xml"));
		}
		AppContext.dispatchEvent(open);
		// Waits until the headline row is shown, i.e. the feed has loaded.
		assertTrue(StartedApp.waitFor(() -> find(root(), TextView.class, FIRST_HEADLINE) != null));

		// the user taps the first headline row (row 0 is the banner)
		View row = rowOf(find(root(), TextView.class, FIRST_HEADLINE));
		// rowOf climbs to the list's direct child, so the parent is the ListView whose item click
		// is performed.
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		// Passing the real position and item id runs the list's item click listener just as a tap
		// would; the first headline leads to article 90002.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));

		assertTrue(StartedApp.waitFor(() -> loadedUrl() != null && loadedUrl().endsWith("/news/article/90002.html")));
	}

	private View root() {
		return app.main.getWindow().getDecorView();
	}

	/**
	 * Returns null while the content page is missing or hidden, so polling never reads a stale
	 * browser.
	 */
	private String loadedUrl() {
		NewsZXContentPage page = find(root(), NewsZXContentPage.class, null);
		if (page == null || !page.isShown()) {
			return null;
		}
		Browser browser = (Browser) page.findViewById(R.id.browser);
		return shadowOf(browser).getLastLoadedUrl();
	}

	/**
	 * Climbs parents until the view is a direct child of a ListView; a view outside any ListView
	 * would climb past the root and fail the cast.
	 */
	private static View rowOf(View v) {
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/**
	 * Depth-first, returns the first shown view of the type; with a non-null text the view must be
	 * a TextView or the cast fails.
	 */
	private static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && v.isShown()
				&& (text == null || text.equals(((TextView) v).getText().toString()))) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Reads the whole response and decodes it as UTF-8; try-with-resources closes the stream.
	 */
	private static String fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
