package com.evtanix.plat.android;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.GGStockPrice;
import com.evtanix.android.component.MarketTable;
import com.evtanix.android.component.SelfcodeSetting;
import com.evtanix.android.component.StockSearchLayout;
import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens within three touches of the start on a 360 x 740 dp phone, reached by touches only:
 * each control a screen shows has a size, lies on the screen and takes the touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	@Test
	public void everyControlWithinThreeTouchesOfTheStartIsOnTheScreenAndTakesATouch() throws Exception {
		app = new StartedApp().start();
		ViewGroup tabs = app.main.findViewById(R.id.tab_widget);
		checkScreen();
		touch(app.main.findViewById(R.id.viewsearch_layout));
		opens(StockSearchLayout.class);
		touch(app.main.findViewById(R.id.title_bar_left));

		touch(tabs.getChildAt(2)); // 行情
		MarketTable table = opens(MarketTable.class);
		assertTrue("rows arrive", StartedApp.waitFor(() -> table.getChildCount() > 0 && table.getChildAt(0).getHeight() > 0));
		touch(table.getChildAt(0).findViewById(R.id.view_simple_table_item_name));
		opens(GGStockPrice.class);
		touch(app.main.findViewById(R.id.title_bar_left));

		touch(tabs.getChildAt(1)); // 自选
		assertTrue(StartedApp.waitFor(() -> text("编辑") != null));
		checkScreen();
		touch(text("编辑"));
		opens(SelfcodeSetting.class);
		touch(app.main.findViewById(R.id.title_bar_left));

		touch(tabs.getChildAt(3)); // 交易
		WeituoLogin login = opens(WeituoLogin.class);
		touch(login.findViewById(R.id.weituo_btn_login)); // no account yet: the prompt says so
		android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue("the prompt shows", prompt != null && prompt.isShowing());
		checkControls(prompt.getWindow().getDecorView(), bounds(prompt.getWindow().getDecorView()));
		touch(prompt.findViewById(R.id.ok_btn));
		assertTrue("确定 closes the prompt", !prompt.isShowing());
		touch(login.findViewById(R.id.weituo_edit_account));
		((EditText) login.findViewById(R.id.weituo_edit_account)).setText("10000001");
		((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText("123456");
		touch(login.findViewById(R.id.weituo_btn_login));
		WeituoHost home = opens(WeituoHost.class);
		touch(home.getChildAt(0)); // 买入
		opens(Transaction.class);
	}

	/** Waits for a page of this class to show, then checks the screen. */
	private <T extends View> T opens(Class<T> page) throws Exception {
		Object[] found = new Object[1];
		assertTrue(page.getSimpleName() + " shows", StartedApp.waitFor(
				() -> (found[0] = find(app.main.getWindow().getDecorView(), page)) != null && ((View) found[0]).isShown()));
		StartedApp.idle(300);
		checkScreen();
		return page.cast(found[0]);
	}

	/** Every shown control (clickable, or text) that no parent clips or scrolls away has a size and lies on the screen. */
	private void checkScreen() {
		View root = app.main.getWindow().getDecorView();
		checkControls(root, new Rect(0, 0, root.getWidth(), root.getHeight()));
	}

	private void checkControls(View v, Rect parent) {
		if (v.getVisibility() != View.VISIBLE || (v.getId() == R.id.tab_widget && v.getLayoutParams().height == 0)) {
			return; // hidden, or the tab bar a full-screen page folds away (BasePage)
		}
		Rect r = bounds(v);
		if (v.isClickable() || (v instanceof TextView && ((TextView) v).getText().length() > 0)) {
			assertTrue(describe(v) + " has a size", v.getWidth() > 0 && v.getHeight() > 0);
			assertTrue(describe(v) + " lies within " + parent.toShortString(), parent.contains(r));
		}
		if (v instanceof ViewGroup && !scrolls(v)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				checkControls(((ViewGroup) v).getChildAt(i), r);
			}
		}
	}

	/** A finger on the middle of the control: it must be shown, sized, on the screen and the one that gets the touch. */
	private void touch(View v) throws Exception {
		View root = v.getRootView();
		Rect r = bounds(v);
		assertTrue(describe(v) + " shown with a size", v.isShown() && !r.isEmpty());
		assertTrue(describe(v) + " on the screen", new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r));
		int x = r.centerX(), y = r.centerY(); // in the control's window, as its root gets the touch
		View hit = hit(root, x, y);
		boolean reached = hit != null && (inside(hit, v) || inside(v, hit)); // a list or table takes its rows' touches

		assertTrue(describe(v) + " takes the touch (" + describe(hit) + " lies over it)", reached);
		long t = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		StartedApp.idle(500);
	}

	private static boolean inside(View v, View group) {
		for (View h = v; h != null; h = h.getParent() instanceof View ? (View) h.getParent() : null) {
			if (h == group) {
				return true;
			}
		}
		return false;
	}

	/** The topmost shown clickable view under the point, as a touch finds it (later children lie over earlier ones). */
	private static View hit(View v, int x, int y) {
		if (v.getVisibility() != View.VISIBLE || !bounds(v).contains(x, y)) {
			return null;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View h = hit(g.getChildAt(i), x, y);
				if (h != null) {
					return h;
				}
			}
		}
		return v.isClickable() ? v : null;
	}

	/** Lists, scroll views, page scrollers and column tables move their content under the finger. */
	private static boolean scrolls(View v) {
		return v instanceof android.widget.AbsListView || v instanceof android.widget.ScrollView
				|| v instanceof android.widget.HorizontalScrollView || v instanceof com.evtanix.android.view.ViewScroller
				|| v instanceof com.evtanix.android.component.DragableListViewItem;
	}

	private static Rect bounds(View v) {
		int[] p = new int[2];
		v.getLocationInWindow(p);
		return new Rect(p[0], p[1], p[0] + v.getWidth(), p[1] + v.getHeight());
	}

	private static String describe(View v) {
		if (v == null) {
			return "nothing";
		}
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		return v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "")
				+ " " + bounds(v).toShortString();
	}

	private View text(String s) {
		return find(app.main.getWindow().getDecorView(), TextView.class, s);
	}

	private static <T extends View> T find(View v, Class<T> type) {
		return find(v, type, null);
	}

	private static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && v.isShown() && (text == null || text.equals(((TextView) v).getText().toString()))) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T r = find(((ViewGroup) v).getChildAt(i), type, text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}
}
