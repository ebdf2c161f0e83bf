package com.evtanix.plat.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evtanix.android.component.StockHeadline;
import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.android.weituo.component.WeituoLoginTest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs of the Application and the shell: the quit-trading timer (screen off with a trading
 * login: after the configured idle time the trading session ends, and screen on returns a trading
 * page to the trading login); low battery drops the server connection unless the user turned that off;
 * another app's jump to a stock opens that stock's page once the app is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	private boolean shows(Class<? extends android.view.View> type) {
		android.view.View v = WeituoLoginTest.find(app.main.getWindow().getDecorView(), type);
		return v != null && v.isShown();
	}

	@Test
	public void tradingSessionEndsAfterTheConfiguredIdleTimeWithTheScreenOff() throws Exception {
		app = new StartedApp().start();
		WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("trading home", StartedApp.waitFor(() -> AppContext.getUserSession().isFlagA() && shows(WeituoHost.class)));
		// 退出时间 in minutes (the settings page offers 15 or 30; 0 keeps the test short)
		SharedPreferencesHelper.putInt(app.main, "_sp_quitweituo_timeout", "quitweituo_timeout", 0);
		// the app is the top task (the service checks it when the screen goes off or on)
		android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
		task.topActivity = app.main.getComponentName();
		org.robolectric.Shadows.shadowOf((android.app.ActivityManager) app.main.getSystemService(android.content.Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
		app.main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue("the trading session ends", StartedApp.waitFor(() -> !AppContext.getUserSession().isFlagA()));
		app.main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue("back on the trading login", StartedApp.waitFor(() -> shows(WeituoLogin.class) && !shows(WeituoHost.class)));
		assertFalse(AppContext.getUserSession().isFlagA());
	}

	@Test
	public void jumpFromAnotherAppOpensTheStockOnceTheAppIsUp() throws Exception {
		Intent jump = new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), JumpFromOtherAppReceiver.class)
				.putExtra("param_type", "stock_assistant").putExtra("param_stock_name", "贵州茅台")
				.putExtra("param_stock_code", "600519");
		org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(jump);
		StartedApp.idle(100);
		Intent launch = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("the receiver starts the app", launch.getComponent().getClassName().endsWith("AndroidLogoActivity"));
		app = new StartedApp().start();
		// 600519 trades near 1680 in the stand-in's data, far from every other stock
		assertTrue("the stock page shows 600519's price", StartedApp.waitFor(() -> {
			StockHeadline h = WeituoLoginTest.find(app.main.getWindow().getDecorView(), StockHeadline.class);
			return AppContext.getActivityHolder().getCurrentMenuPage().getPageId() == 2205 && h != null && h.isShown()
					&& ((android.widget.TextView) h.findViewById(R.id.col_0)).getText().toString().startsWith("168");
		}));
	}

	@Test
	public void lowBatteryDropsTheConnectionUnlessTurnedOff() throws Exception {
		app = new StartedApp().start();
		com.evtanix.optimize.CommunicationManager connection = CommunicationService.getInstance().getConnectionManager();
		assertTrue(StartedApp.waitFor(connection::isConnected));
		app.main.getSharedPreferences("electric_setting.dat", 0).edit().putBoolean("isautomatic", false).commit();
		app.main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		StartedApp.idle(200);
		assertTrue("turned off: still connected", connection.isConnected());
		app.main.getSharedPreferences("electric_setting.dat", 0).edit().putBoolean("isautomatic", true).commit();
		app.main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		StartedApp.idle(200);
		assertFalse("automatic: the connection is dropped", connection.isConnected());
	}

	@Test
	public void theAppReconnectsWhenTheNetworkComesBack() throws Exception {
		app = new StartedApp().start();
		com.evtanix.optimize.CommunicationManager connection = CommunicationService.getInstance().getConnectionManager();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		Intent change = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		// Android hands the service's receiver the sticky broadcast as it registers; the receiver skips that first one
		app.main.sendBroadcast(change);
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		app.main.sendBroadcast(change);
		assertTrue("network gone: disconnected", StartedApp.waitFor(() -> !connection.isConnected()));
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(network);
		app.main.sendBroadcast(change);
		assertTrue("network back: connected to the stand-in again", StartedApp.waitFor(connection::isConnected));
	}

	/** The main screen tells the user of a lost connection (连接失败) and of its return (连接成功, not the VIP line's notice). */
	@Test
	public void theMainScreenTellsTheUserWhenTheNetworkGoesAndComesBack() throws Exception {
		app = new StartedApp().start();
		// Android hands the app's binding the service's binder (Robolectric hands none unless told): bind again with it
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new android.content.ComponentName(app.main, CommunicationService.class), CommunicationService.getInstance().onBind(app.serviceIntent));
		((com.evtanix.optimize.AppFrame) com.evtanix.optimize.UiDialogManager.getAppFrame()).startService2();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		Intent change = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		app.main.sendBroadcast(change); // the sticky first one, skipped
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		app.main.sendBroadcast(change);
		assertTrue("network gone", StartedApp.waitFor(() -> toastShows("连接失败,请检查您的网络")));
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(network);
		app.main.sendBroadcast(change);
		assertTrue("network back", StartedApp.waitFor(() -> toastShows("连接成功")));
	}

	private boolean toastShows(String message) {
		org.robolectric.shadows.ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(app.main.getSystemService(android.content.Context.WINDOW_SERVICE));
		for (android.view.View v : wm.getViews()) {
			android.view.View m = v.findViewById(R.id.message);
			if (m instanceof android.widget.TextView && message.equals(((android.widget.TextView) m).getText().toString())) {
				return true;
			}
		}
		return false;
	}
}
