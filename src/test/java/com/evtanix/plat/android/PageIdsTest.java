/*
 * Each test dispatches a RequestMessage for one page id into a freshly started app, then waits
 * until a view of the expected component type is shown with the expected text. The app is started
 * before each test and stopped after it, so no page opened by one test is left for the next. Views
 * are looked up by walking the window's view tree with find. root() measures and lays out the
 * decor view at 480x800 before each search.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.AboutUsShenWanTextPage;
import com.evtanix.android.component.CheckPreWarningListView;
import com.evtanix.android.component.DownloadProgress;
import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.android.component.StockSearch;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AutoUpdateManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Page ids the code dispatches whose nodes were added to the page-config tree (tools/gen_resource_dat.py):
 * 2053 download progress, 2809 ShenWan about texts, 2820 the price-alert stock search.
 */
@RunWith(RobolectricTestRunner.class)
public class PageIdsTest {
	private StartedApp app;

	@Before
	public void start() throws Exception {
		app = new StartedApp().start();
	}

	@After
	public void stop() {
		app.stop();
	}

	/** AppUpdateManager.onNotifyProgress opens 2053 while a file downloads; the dialog shows the progress it reports. */
	@Test
	public void downloadProgressShowsThePercentDone() throws Exception {
		RequestMessage open = new RequestMessage(0, 2053);
		open.setFlag(false);
		AppContext.dispatchEvent(open);
		// A one-element array lets the waitFor lambda keep the dialog it found, because a lambda
		// can only capture effectively final locals.
		Dialog[] dialog = new Dialog[1];
		assertTrue(StartedApp.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
				&& find(dialog[0].getWindow().getDecorView(), DownloadProgress.class) != null));
		// 512 of 2048 bytes is 512 * 100 / 2048 = 25 percent, which is the figure the notice text
		// must show.
		AutoUpdateManager.getInstance().getFileListManager().onNotifyProgress("securities.apk", false, 512, 2048);
		TextView notice = (TextView) dialog[0].findViewById(R.id.download_progress_notice);
		assertTrue(StartedApp.waitFor(() -> "已下载25%，请稍后...".equals(notice.getText().toString())));
	}

	/** AboutUsShenWan's 软件说明 row opens 2809 with page type 2: the introduction text. */
	@Test
	public void shenwanAboutTextShowsTheIntroduction() throws Exception {
		RequestMessage open = new RequestMessage(1, 2809, false);
		// Page type 2 asks the about page for the introduction text, which is the string the
		// assertion compares against.
		open.setParam(new RuntimeParam(0, 2));
		AppContext.dispatchEvent(open);
		String intro = app.main.getString(R.string.sys_about_us_app_introduction);
		assertTrue(StartedApp.waitFor(() -> {
			AboutUsShenWanTextPage page = find(root(), AboutUsShenWanTextPage.class);
			return page != null && intro.equals(((TextView) page.findViewById(R.id.content_tv)).getText().toString());
		}));
	}

	/** The price alerts' add button opens the stock search 2820; the chosen stock opens 添加预警 (2104) with its price. */
	@Test
	public void alertSearchOpensTheAddPageWithTheStock() throws Exception {
		// the alerts are the passport user's: zhangsan signs in from the first page's 登录 (as LoginTest does)
		TextView user = (TextView) app.main.findViewById(R.id.navi_title_username);
		// The tap only records an intent for the passport login; Robolectric does not launch it,
		// so the activity is built from the recorded intent below.
		app.main.findViewById(R.id.navi_title_username_bar).performClick();
		Intent[] next = new Intent[1];
		assertTrue(StartedApp.waitFor(() -> (next[0] = shadowOf(app.main).getNextStartedActivity()) != null));
		LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, next[0]).setup().get();
		((EditText) login.findViewById(R.id.edit_username_signin)).setText("zhangsan");
		((EditText) login.findViewById(R.id.edit_password_signin)).setText("pass123");
		login.findViewById(R.id.btn_login).performClick();
		// The name in the navigation bar changes to the signed-in user once the login has gone
		// through.
		assertTrue(StartedApp.waitFor(() -> "zhangsan".equals(user.getText().toString())));
		AppContext.dispatchEvent(new RequestMessage(1, 2105));
		CheckPreWarningListView[] list = new CheckPreWarningListView[1];
		assertTrue(StartedApp.waitFor(() -> (list[0] = find(root(), CheckPreWarningListView.class)) != null));
		list[0].findViewById(R.id.img_add_warning).performClick();
		StockSearch[] search = new StockSearch[1];
		assertTrue(StartedApp.waitFor(() -> (search[0] = find(root(), StockSearch.class)) != null));
		AutoCompleteTextView input = (AutoCompleteTextView) search[0].findViewById(R.id.stock_search_autocomplete);
		input.setText("600000");
		((android.widget.Filterable) input.getAdapter()).getFilter().filter("600000");
		StartedApp.idle(500);
		// The search acts on the typed code, and the add page should then show 600000's price of
		// 6.63.
		search[0].onImeAction(-101);
		assertTrue(StartedApp.waitFor(() -> {
			PrewraningAddCondition page = find(root(), PrewraningAddCondition.class);
			return page != null && "6.63".equals(((TextView) page.findViewById(R.id.stock_price)).getText().toString());
		}));
	}

	/**
	 * The decor view is given a 480x800 size before each search, so pages added since the last
	 * pass are laid out first.
	 */
	private View root() {
		View root = app.main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return root;
	}

	/**
	 * Depth-first search in child order that returns the first match that is both of the given
	 * type and shown. A match that is not shown is passed over, but its children are still
	 * searched. Returns null when nothing matches.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v) && v.isShown()) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
