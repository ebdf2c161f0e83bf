/*
 * Tests several pages. Each test starts the app, opens a page either by dispatching an AppContext
 * RequestMessage or by tapping through the UI, and polls with StartedApp.waitFor until the page or
 * dialog shows. signIn and the generic find are package-visible statics, and find walks the view
 * tree depth first without checking visibility. The update check test also starts a local
 * WebServer, and stop() shuts it down before the app. Some tests build their data by hand, such as
 * the dialog text or the decoded stock reply, and hand it straight to the page instead of waiting
 * for a server.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evtanix.android.component.qs.guojin.GJNewNavi;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.OpenAccountHelpActivity;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;

import com.evtanix.stubs.http.WebServer;

import java.io.File;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Message centre (page 2721) and push settings (page 2900): the signed-in user's push messages
 * come from the stand-in's "push" records; the push switch is kept where the service reads it.
 * The update dialogs (2052 optional, 2050 forced) show the text the update check hands them.
 * Feedback (1722) opens on the feedback form; its 常见问题 tab leads to the account-opening help.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscPagesTest {
	private StartedApp app;
	/**
	 * Set only by the update check test. It stays null elsewhere, and the teardown guard allows
	 * for that.
	 */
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

	/** Signs in as the passport user zhangsan through the first page's 登录 (as LoginTest does). */
	static void signIn(StartedApp app) throws Exception {
		// The main page's name view is taken before the tap so the final wait can watch its text.
		TextView user = (TextView) app.main.findViewById(R.id.navi_title_username);
		app.main.findViewById(R.id.navi_title_username_bar).performClick();
		Intent[] next = new Intent[1];
		// Polls until the tap has asked to start an activity. The intent is kept because
		// getNextStartedActivity hands out each intent only once.
		assertTrue(StartedApp.waitFor(() -> (next[0] = shadowOf(app.main).getNextStartedActivity()) != null));
		// Robolectric only records the start, so the login activity is built and set up by hand
		// from that intent.
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, next[0]).setup().get();
		((EditText) login.findViewById(R.id.edit_username_signin)).setText("zhangsan");
		((EditText) login.findViewById(R.id.edit_password_signin)).setText("pass123");
		login.findViewById(R.id.btn_login).performClick();
		// Succeeds only when the main page's name view reads zhangsan, the same sign of success
		// LoginTest uses.
		assertTrue(StartedApp.waitFor(() -> "zhangsan".equals(user.getText().toString())));
	}

	@Test
	public void messageCenterListsTheUsersPushMessages() throws Exception {
		app = new StartedApp().start();
		signIn(app);
		// Opened after signIn, because the list shows the signed-in user's messages.
		AppContext.dispatchEvent(new RequestMessage(1, 2721));
		ListView[] list = new ListView[1];
		assertTrue(StartedApp.waitFor(() -> (list[0] = (ListView) app.main.findViewById(R.id.message_list)) != null
				&& list[0].getAdapter().getCount() == 2));
		StartedApp.idle(200);
		// getView with a null convertView builds each row from the adapter directly, so the titles
		// are read without depending on the list's own laid-out children.
		TextView first = (TextView) list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.view_newsgroup_item_title);
		TextView second = (TextView) list[0].getAdapter().getView(1, null, list[0]).findViewById(R.id.view_newsgroup_item_title);
		assertEquals("交易所发布节假日休市安排", first.getText().toString());
		assertEquals("浦发银行涨幅超过2%", second.getText().toString());
		// the stock message opens 600000's page (its code looked up in the local code table)
		list[0].performItemClick(null, 1, 1);
		// The window is measured and laid out inside the poll, so the views of a page that
		// attaches later are laid out before the check.
		assertTrue("浦发银行's page shows", StartedApp.waitFor(() -> {
			View root = app.main.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			StockHeadline headline = com.evtanix.android.weituo.component.WeituoLoginTest.find(root, StockHeadline.class);
			// col_0 reading 6.63 shows the page has received the stock's figures, not just opened.
			return headline != null && headline.isShown()
					&& "6.63".equals(((TextView) headline.findViewById(R.id.col_0)).getText().toString());
		}));
	}

	/**
	 * Checks the switch's value stored in push_setting.dat under open_push, and again after a
	 * restart. The default of true in getBoolean makes a missing key fail the assertFalse.
	 */
	@Test
	public void pushSwitchIsSavedForTheService() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2900));
		ListView[] list = new ListView[1];
		assertTrue(StartedApp.waitFor(() -> (list[0] = (ListView) app.main.findViewById(R.id.listview)) != null
				&& list[0].isShown() && list[0].getChildCount() == 1));
		CheckedTextView check = (CheckedTextView) list[0].getChildAt(0).findViewById(R.id.push_check);
		assertEquals("消息推送", ((TextView) list[0].getChildAt(0).findViewById(R.id.push_name)).getText().toString());
		assertTrue(check.isChecked());

		// Taps row 0 through performItemClick, so the list's item click listener runs as it would
		// for a finger tap.
		list[0].performItemClick(list[0].getChildAt(0), 0, 0);
		assertTrue(StartedApp.waitFor(() -> !((CheckedTextView) list[0].getChildAt(0).findViewById(R.id.push_check)).isChecked()));
		assertFalse(app.main.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE).getBoolean("open_push", true));

		app.stop(); // after a restart the switch is still off
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2900));
		assertTrue(StartedApp.waitFor(() -> (list[0] = (ListView) app.main.findViewById(R.id.listview)) != null
				&& list[0].isShown() && list[0].getChildCount() == 1));
		assertFalse(((CheckedTextView) list[0].getChildAt(0).findViewById(R.id.push_check)).isChecked());
	}

	/**
	 * Opens dialog 2052 directly with its text in RuntimeParam(26, text) and the flag set to
	 * false. It then checks the content view and that cancel dismisses the dialog.
	 */
	@Test
	public void updateDialogShowsTheUpdateTextAndCancelCloses() throws Exception {
		app = new StartedApp().start();
		// as AppUpdateManager.notifyUpgrade opens it for an "upgrade_untra" file inside the update window
		RequestMessage open = new RequestMessage(0, 2052);
		// The text passed here is what the dialog's content view must show. The update check test
		// waits for the same text.
		open.setParam(new RuntimeParam(26, "新版本 2.0：修复行情刷新问题"));
		open.setFlag(false);
		AppContext.dispatchEvent(open);
		Dialog[] dialog = new Dialog[1];
		// Showing, the content view and its text are checked in one poll, so an earlier dialog or
		// one not yet filled keeps the wait going.
		assertTrue(StartedApp.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
				&& dialog[0].findViewById(R.id.content) != null
				&& "新版本 2.0：修复行情刷新问题".equals(((TextView) dialog[0].findViewById(R.id.content)).getText().toString())));

		dialog[0].findViewById(R.id.btn_cancel).performClick();
		assertTrue(StartedApp.waitFor(() -> !dialog[0].isShowing()));
	}

	/** System settings' 检查更新 asks the stand-in, which offers its newer release in the update dialog. */
	@Test
	public void updateCheckOffersTheNewerVersion() throws Exception {
		// the update manager of an earlier test's app holds that test's folders: gone, as on the app's exit
		java.lang.reflect.Field single = com.evtanix.optimize.AutoUpdateManager.class.getDeclaredField("instance");
		single.setAccessible(true);
		// In set(null, null), the first null is the receiver, which is ignored for a static field,
		// and the second is the new value.
		single.set(null, null);
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2110));
		assertTrue(StartedApp.waitFor(() -> app.main.findViewById(R.id.system_config_check_update) != null
				&& app.main.findViewById(R.id.system_config_check_update).isShown()));
		app.main.findViewById(R.id.system_config_check_update).performClick();
		Dialog[] dialog = new Dialog[1];
		assertTrue(StartedApp.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
				&& dialog[0].findViewById(R.id.content) != null
				&& "新版本 2.0：修复行情刷新问题".equals(((TextView) dialog[0].findViewById(R.id.content)).getText().toString())));

		// 立即升级 downloads the offered file from the upgrade stand-in into the cache folder
		web = new WebServer(Paths.get("stubs/server-data"));
		web.start(9530); // the port of the release url (stocks.txt)
		// The server is started before OK is tapped, so the download that OK begins can reach it.
		dialog[0].findViewById(R.id.btn_ok).performClick();
		File apk = new File(app.main.getCacheDir(), "securities.apk");
		// Waits until the cached file is exactly 64 × 1024 = 65 536 bytes, that is, fully written
		// and not merely created. A partial file keeps the wait failing.
		assertTrue(StartedApp.waitFor(() -> apk.length() == 64 * 1024));
	}

	/**
	 * Takes the same route as the optional dialog but with page 2050. It checks the OK button's 确定
	 * label and never closes the dialog.
	 */
	@Test
	public void forcedUpdateDialogShowsTheUpdateText() throws Exception {
		app = new StartedApp().start();
		// as AppUpdateManager.notifyUpgrade opens it for an "upgrade_f" file
		RequestMessage open = new RequestMessage(0, 2050);
		open.setParam(new RuntimeParam(26, "必须升级到 2.0 才能继续交易"));
		open.setFlag(false);
		AppContext.dispatchEvent(open);
		Dialog[] dialog = new Dialog[1];
		assertTrue(StartedApp.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
				&& dialog[0].findViewById(R.id.content) != null
				&& "必须升级到 2.0 才能继续交易".equals(((TextView) dialog[0].findViewById(R.id.content)).getText().toString())));
		assertEquals("确定", ((TextView) dialog[0].findViewById(R.id.btn_ok)).getText().toString());
	}

	/**
	 * Checks which tab the feedback TabHost shows before and after the question button. It then
	 * builds OpenAccountHelpActivity from the intent the help row started.
	 */
	@Test
	public void feedbackShowsTheFormAndQuestionsLeadToOpenAccountHelp() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 1722));
		FeedbackPage[] page = new FeedbackPage[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(app.main.getWindow().getDecorView(), FeedbackPage.class)) != null
				&& page[0].isShown()));
		TabHost tabs = (TabHost) page[0].findViewById(R.id.tabhost);
		WebView browser = (WebView) page[0].findViewById(R.id.browser);
		// Tab index 1, the browser, is current at first. The question button switches to index 0.
		assertEquals(1, tabs.getCurrentTab());
		assertEquals(browser, tabs.getCurrentView());
		// The browser's last loaded URL must equal the feedback_url string exactly.
		assertEquals(app.main.getString(R.string.feedback_url), shadowOf(browser).getLastLoadedUrl());

		page[0].findViewById(R.id.question_btn).performClick();
		assertEquals(0, tabs.getCurrentTab());
		assertEquals(page[0].findViewById(R.id.question_layout), tabs.getCurrentView());
		assertEquals("开户帮助", ((TextView) page[0].findViewById(R.id.openaccount_help_text)).getText().toString());
		page[0].findViewById(R.id.openaccount_layout).performClick();
		Intent started = shadowOf(app.main).getNextStartedActivity();
		assertEquals(OpenAccountHelpActivity.class.getName(), started.getComponent().getClassName());
		// the help activity shows the account-opening help page of the help site
		OpenAccountHelpActivity help = Robolectric.buildActivity(OpenAccountHelpActivity.class, started).setup().get();
		// The help page is the first child of the content frame, because OpenAccountHelpActivity
		// sets its Browser itself as the content view.
		WebView helpPage = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		// This is help_web_url with openaccount filled in, as this build's string resources define
		// it.
		assertEquals("http://127.0.0.1:9530/help/openaccount.html", shadowOf(helpPage).getLastLoadedUrl());
	}

	/**
	 * Opens page 2075 without signing in. The page loads url_guojin_news_navi, then shows a dialog
	 * asking the user to sign in. That dialog's positive button must bring up WeituoLogin.
	 */
	@Test
	public void guojinNewsAsksToSignInAndOkOpensTradingLogin() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2075));
		com.evtanix.android.component.qs.guojin.GJNewNavi[] page = new com.evtanix.android.component.qs.guojin.GJNewNavi[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(app.main.getWindow().getDecorView(),
				com.evtanix.android.component.qs.guojin.GJNewNavi.class)) != null && page[0].isShown()));
		assertEquals(app.main.getString(R.string.url_guojin_news_navi),
				shadowOf((WebView) page[0].findViewById(R.id.view_browser)).getLastLoadedUrl());
		Dialog[] dialog = new Dialog[1];
		assertTrue(StartedApp.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()));
		assertEquals("请先登录", shadowOf((android.app.AlertDialog) dialog[0]).getMessage().toString());

		((android.app.AlertDialog) dialog[0]).getButton(Dialog.BUTTON_POSITIVE).performClick();
		assertTrue(StartedApp.waitFor(() -> {
			com.evtanix.android.weituo.component.WeituoLogin login = find(app.main.getWindow().getDecorView(),
					com.evtanix.android.weituo.component.WeituoLogin.class);
			return login != null && login.isShown();
		}));
	}

	/** A news page link whose requestType is empty or not a number is ignored, the page stays. */
	@Test
	public void guojinNewsLinkWithoutANumericRequestTypeIsIgnored() throws Exception {
		GJNewNavi page = openGuojinNews();
		WebView browser = (WebView) page.findViewById(R.id.view_browser);
		// The page's WebViewClient is called directly with built URLs instead of loading them, so
		// only its decision is tested.
		android.webkit.WebViewClient client = shadowOf(browser).getWebViewClient();
		String news = app.main.getString(R.string.url_guojin_news_navi);
		// true means the client handled the URL itself. The first link's requestType is empty and
		// the second's is the word stock.
		assertTrue(client.shouldOverrideUrlLoading(browser, news + "?^requestType=^pageId=2205^code=600000"));
		assertTrue(client.shouldOverrideUrlLoading(browser, news + "?^requestType=stock^pageId=2205^code=600000"));
		// The last loaded URL is still the news URL, so neither link was loaded in the browser.
		assertEquals(news, shadowOf(browser).getLastLoadedUrl());
	}

	/** A news page's stock query (function 1307) answered with no rows still calls the page's script back. */
	@Test
	public void guojinNewsStockQueryWithNoRowsCallsThePageBack() throws Exception {
		GJNewNavi page = openGuojinNews();
		WebView browser = (WebView) page.findViewById(R.id.view_browser);
		// The link asks for query type 0 with callback showStocks and requestId 7. Both the
		// callback and the id come back in the script URL checked below.
		shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, app.main.getString(R.string.url_guojin_news_navi)
				+ "?^requestType=0^requestParams=stocklist=600000^requestCallback=showStocks^requestId=7");
		// the table reply with the columns the page reads (55, 4, 10, 34818) and no rows, decoded as the app decodes it
		java.nio.ByteBuffer reply = java.nio.ByteBuffer.allocate(42).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		reply.put("tb".getBytes()).putInt(0).putInt(0).putInt(4);
		for (int id : new int[] { 55, 4, 10, 34818 }) {
			reply.putInt(id).putShort((short) 0);
		}
		reply.putInt(0);
		// The hand-built bytes go through the app's own ResponseDecoder.decodeBlock, and the
		// result is handed straight to the page's stock request.
		GJNewNavi.getStockRequest(page).receive(com.evtanix.optimize.ResponseDecoder
				.decodeBlock(reply.array(), 0, reply.capacity(), new com.evtanix.optimize.PacketHeader2(), false));
		// Even with no rows, the page loads a javascript: URL that calls showStocks with an
		// argument carrying the request id 7.
		assertEquals("javascript:showStocks('%7C*%7C7')", shadowOf(browser).getLastLoadedUrl());
	}

	/** Starts the app and opens the news web page (2075). */
	private GJNewNavi openGuojinNews() throws Exception {
		app = new StartedApp().start();
		AppContext.dispatchEvent(new RequestMessage(1, 2075));
		GJNewNavi[] page = new GJNewNavi[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(app.main.getWindow().getDecorView(), GJNewNavi.class)) != null
				&& page[0].isShown()));
		return page[0];
	}

	/** The buy page's code field opens the app's own keyboard; 600, 0, 0, 0 and 完成 ask for 浦发银行. */
	@Test
	public void stockCodeKeyboardTypesTheCodeAndFetchesTheStock() throws Exception {
		app = new StartedApp().start();
		// Logs into trading with this account and password through WeituoLoginTest's helper before
		// the buy page is opened.
		com.evtanix.android.weituo.component.WeituoLoginTest.logIn(app, "10000001", "123456");
		com.evtanix.android.weituo.component.WeituoHost[] host = new com.evtanix.android.weituo.component.WeituoHost[1];
		assertTrue(StartedApp.waitFor(() -> (host[0] = find(app.main.getWindow().getDecorView(),
				com.evtanix.android.weituo.component.WeituoHost.class)) != null && host[0].isShown() && host[0].getChildCount() > 0));
		host[0].performItemClick(host[0].getChildAt(0), 0, host[0].getItemIdAtPosition(0)); // 买入
		com.evtanix.android.weituo.component.Transaction[] page = new com.evtanix.android.weituo.component.Transaction[1];
		assertTrue(StartedApp.waitFor(() -> (page[0] = find(app.main.getWindow().getDecorView(),
				com.evtanix.android.weituo.component.Transaction.class)) != null && page[0].isShown()));
		EditText code = (EditText) page[0].findViewById(R.id.auto_stockcode);
		code.performClick();
		// The code field's keyboard is a PopupWindow, not the system input method, so it is found
		// as the application shadow's latest popup.
		android.widget.PopupWindow popup = shadowOf(app.main.getApplication()).getLatestPopupWindow();
		assertTrue(popup != null && popup.isShowing());
		StartedApp.idle(100);
		android.inputmethodservice.KeyboardView keys = find(popup.getContentView(), android.inputmethodservice.KeyboardView.class);
		java.util.Map<String, android.inputmethodservice.Keyboard.Key> byLabel = new java.util.LinkedHashMap<>();
		for (android.inputmethodservice.Keyboard.Key k : keys.getKeyboard().getKeys()) {
			byLabel.put(k.label.toString(), k);
		}
		// Pins the exact set and order of keys. The LinkedHashMap keeps insertion order, and
		// because labels are the keys, a duplicate label would collapse and change this string.
		assertEquals("[600, 1, 2, 3, 300, 4, 5, 6, 00, 7, 8, 9, ABC, 0, 删除, 完成]", byLabel.keySet().toString());
		// 600 is a single key that types three digits, so four taps give the six digits 600000.
		for (String label : new String[] { "600", "0", "0", "0" }) {
			tap(keys, byLabel.get(label));
		}
		assertEquals("600000", code.getText().toString());
		tap(keys, byLabel.get("完成"));
		// After 完成 the popup is already closed, but the stock name fills in later, hence the wait
		// below.
		assertFalse(popup.isShowing());
		assertTrue(StartedApp.waitFor(() -> "浦发银行".equals(((TextView) page[0].findViewById(R.id.stockname)).getText().toString())));
	}

	/** A finger's tap on the middle of this key. */
	private static void tap(android.inputmethodservice.KeyboardView view, android.inputmethodservice.Keyboard.Key key) {
		long t = android.os.SystemClock.uptimeMillis();
		// Touches the key's centre at x + width / 2, y + height / 2. For example, a key at x 0
		// with width 120 is hit at 60.
		float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
		// Calls onTouchEvent directly, skipping dispatch through the parent views, with down and
		// up 50 ms apart.
		view.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The first view of this class in the tree (depth first), or null. */
	static <T extends View> T find(View root, Class<T> type) {
		// The root itself is checked first, so find(view, view's own class) returns that view.
		// Unlike the finders in the other tests, it also returns views that are not shown.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
