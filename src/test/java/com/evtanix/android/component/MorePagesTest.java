/*
 * Drives pages of the running app in two ways: dispatching a RequestMessage page event through
 * AppContext, or inflating a page's layout with the main activity and calling onForeground so it
 * starts loading. Pages fill in asynchronously, so every check polls with StartedApp.waitFor. Two
 * tests first start a WebServer on port 9530 serving stubs/server-data for the page to load from.
 * The message centre test signs a user in through LoginAndRegisterActivity before inflating the
 * page. Each test sets the fields it uses, and stop tears down whatever was started.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.v14.PageDecision;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.StartedApp;
import com.evtanix.plat.android.YintaiSecurity.R;
import com.evtanix.stubs.http.WebServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pages of the web2 wave: the stock-diagnosis (正股诊断) browser 2799; and pages no page id of the
 * app's config reaches, inflated from their layouts inside the main activity: the decision (掘策)
 * tool list, the in-site letter list and the categorised message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MorePagesTest {
	/**
	 * Started by each test; stop only stops it when it is non-null.
	 */
	private StartedApp app;
	/**
	 * Stays null in the tests that load nothing over HTTP.
	 */
	private WebServer web;

	/**
	 * Runs after every test, with or without a failure; the null checks cover tests that never
	 * started a server, or failed before starting the app.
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

	/** GGButton's 正股 button opens 2799 with "url&price&change"; the page loads the url in its browser. */
	@Test
	public void zhenguBrowserLoadsTheDiagnosisPage() throws Exception {
		app = new StartedApp().start();
		// Fills the zhengu_url template with the stock code 600000; the replacement is literal,
		// since "%s" holds no regex metacharacter.
		String url = app.main.getString(R.string.zhengu_url).replaceAll("%s", "600000");
		RequestMessage msg = new RequestMessage(1, 2799);
		// The value joins the url, a price and a change with '&'; the assertions below expect the
		// browser to load only the url and the page to hand back "10.50" and "1.20%".
		msg.setParam(new RuntimeParam(39, url + "&10.50&1.20%"));
		AppContext.dispatchEvent(msg);
		// A one-element array lets the lambda store the view it finds, because a lambda cannot
		// assign a local variable.
		ZhenguBrowser[] browser = new ZhenguBrowser[1];
		// Polls until the view exists and Robolectric's shadow records the url as the last one it
		// was asked to load.
		assertTrue(StartedApp.waitFor(() -> (browser[0] = (ZhenguBrowser) app.main.findViewById(R.id.browserlist)) != null
				&& url.equals(shadowOf(browser[0]).getLastLoadedUrl())));
		assertEquals("10.50", ZhenguBrowser.getStockPrice(browser[0]));
		assertEquals("1.20%", ZhenguBrowser.getZhangdiefu(browser[0]));
	}

	/** The decision page lists the stand-in's tools, the first of each topic under the topic's name. */
	@Test
	public void decisionPageListsTheTools() throws Exception {
		// Serves files from stubs/server-data; the port below is the one the page's URL in
		// strings.xml names.
		web = new WebServer(Paths.get("stubs/server-data"));
		web.start(9530); // the port of strings.xml juece_url
		app = new StartedApp().start();
		// Inflated with no parent, so the page is never attached to a window; onForeground is what
		// starts its request.
		PageDecision page = (PageDecision) LayoutInflater.from(app.main).inflate(R.layout.page_juece, null);
		page.onForeground();
		ListView list = (ListView) page.findViewById(R.id.listview);
		// The count is read again on every poll, since the adapter fills only when the server's
		// response arrives; 3 is the tool count in the served data.
		assertTrue(StartedApp.waitFor(() -> list.getAdapter().getCount() == 3));
		ListAdapter adapter = list.getAdapter();
		// getView with a null convertView builds a fresh row on each call, so each assertion reads
		// a newly bound row.
		assertEquals("个股诊断", text(adapter.getView(0, null, list), R.id.title));
		assertEquals("选股工具", text(adapter.getView(0, null, list), R.id.father_name));
		assertEquals("主力动向", text(adapter.getView(2, null, list), R.id.title));
		assertEquals("资金监控", text(adapter.getView(2, null, list), R.id.father_name));
	}

	/** The letter list shows the stand-in's letters, newest first, with their times. */
	@Test
	public void letterListShowsTheLetters() throws Exception {
		web = new WebServer(Paths.get("stubs/server-data"));
		web.start(9530); // the port of strings.xml innerletter_url
		app = new StartedApp().start();
		InnerLetterListView page = (InnerLetterListView) LayoutInflater.from(app.main).inflate(R.layout.page_letter_list, null);
		page.onForeground();
		ListView list = (ListView) page.findViewById(R.id.listview);
		assertTrue(StartedApp.waitFor(() -> list.getAdapter().getCount() == 2));
		assertEquals("春节休市安排通知", text(list.getAdapter().getView(0, null, list), R.id.view_newsgroup_item_title));
		// Letter rows show the time as "yyyy-MM-dd HH:mm", while message centre rows below show
		// "MM-dd HH:mm".
		assertEquals("2024-01-05 16:30", text(list.getAdapter().getView(0, null, list), R.id.view_newsgroup_item_source));
		assertEquals("欢迎使用手机证券", text(list.getAdapter().getView(1, null, list), R.id.view_newsgroup_item_title));
	}

	/** The message centre groups the signed-in user's push messages by day, newest first. */
	@Test
	public void messageCenterGroupsTheUsersMessagesByDay() throws Exception {
		app = new StartedApp().start();
		TextView user = (TextView) app.main.findViewById(R.id.navi_title_username);
		// Robolectric records the login activity's intent instead of launching it, so the test
		// captures it and builds the activity itself.
		app.main.findViewById(R.id.navi_title_username_bar).performClick();
		Intent[] next = new Intent[1];
		assertTrue(StartedApp.waitFor(() -> (next[0] = shadowOf(app.main).getNextStartedActivity()) != null));
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, next[0]).setup().get();
		((EditText) login.findViewById(R.id.edit_username_signin)).setText("zhangsan");
		((EditText) login.findViewById(R.id.edit_password_signin)).setText("pass123");
		login.findViewById(R.id.btn_login).performClick();
		// The top bar shows the user name only once the sign-in has finished, which makes it the
		// signal that the message centre may be opened.
		assertTrue(StartedApp.waitFor(() -> "zhangsan".equals(user.getText().toString())));

		// Opened after the sign-in, because the messages it lists belong to the signed-in user.
		MessageCenterNew page = (MessageCenterNew) LayoutInflater.from(app.main).inflate(R.layout.page_msgcenter_gjyj_view, null);
		page.onForeground();
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.message_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// One day group holding two messages; both counts are polled together, since the groups
		// appear before their children are known.
		assertTrue(StartedApp.waitFor(() -> adapter.getGroupCount() == 1 && adapter.getChildrenCount(0) == 2));
		// The group view is itself the TextView holding the day.
		assertEquals("2024-01-05", ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
		assertEquals("交易所发布节假日休市安排", text(adapter.getChildView(0, 0, false, null, list), R.id.view_newsgroup_item_title));
		assertEquals("01-05 15:10", text(adapter.getChildView(0, 0, false, null, list), R.id.view_newsgroup_item_source));
		assertEquals("浦发银行涨幅超过2%", text(adapter.getChildView(0, 1, false, null, list), R.id.view_newsgroup_item_title));
	}

	/**
	 * Reads the text of the TextView with that id in a row; a missing id fails with a
	 * NullPointerException.
	 */
	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
