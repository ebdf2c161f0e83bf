package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListPopupWindow;

import com.evtanix.stubs.server.QuoteTradeServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * The app started as Android starts it, against the server stand-in on a free loopback port: the
 * Application, the launcher (its disclaimer agreed to), the communication service it starts, then
 * the main activity it hands over to. Tests use it to reach the pages the way a user does.
 */
public class StartedApp {
	public final QuoteTradeServer server;
	public AndroidLogoActivity launcher;
	public Intent serviceIntent;
	public Hexin main;

	public StartedApp() throws Exception {
		server = new QuoteTradeServer(Paths.get("stubs/server-data/stocks.txt"));
		int port = server.start(0);
		// the app's own dynamic-server setting points it at this machine
		RuntimeEnvironment.getApplication().getSharedPreferences("_sp_dynamic_server_address", 0).edit()
				.putString("unknown_server", "name=local\nip=127.0.0.1\ntcp_port=" + port).commit();
	}

	/** Starts the launcher and waits for its disclaimer (null if none shows). */
	public AlertDialog launch() throws Exception {
		ActivityController<AndroidLogoActivity> logo = Robolectric.buildActivity(AndroidLogoActivity.class).setup();
		launcher = logo.get();
		AlertDialog disclaimer = null;
		for (int i = 0; i < 100 && disclaimer == null; i++) {
			idle(50); // the launcher loads its resources on a background thread first
			disclaimer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		}
		return disclaimer;
	}

	/** Launches, agrees to the disclaimer, starts the service and the main activity. */
	public StartedApp start() throws Exception {
		// a restart (a second start in the same JVM) finds the disclaimer agreed to already
		boolean agreed = RuntimeEnvironment.getApplication().getSharedPreferences("_sp_disclaimer", 0)
				.getBoolean("has_agree_disclaimer", false);
		AlertDialog disclaimer = agreed ? null : launch();
		if (agreed) {
			launcher = Robolectric.buildActivity(AndroidLogoActivity.class).setup().get();
		} else {
			assertNotNull("first start shows the disclaimer", disclaimer);
			disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		idle(200);
		Application app = RuntimeEnvironment.getApplication();
		serviceIntent = shadowOf(app).getNextStartedService();
		assertNotNull("the launcher starts the communication service", serviceIntent);
		Robolectric.buildService(CommunicationService.class, serviceIntent).create().startCommand(0, 1);
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			idle(50);
			next = shadowOf(launcher).getNextStartedActivity();
		}
		assertNotNull("the launcher hands over to the main activity", next);
		assertEquals(Hexin.class.getName(), next.getComponent().getClassName());
		main = Robolectric.buildActivity(Hexin.class, next).setup().get();
		idle(500);
		// the app drops a quote asked for before its session is up, so tests begin once it is
		assertTrue("connected to the stand-in", waitFor(
				CommunicationService.getInstance().getConnectionManager()::isConnected));
		return this;
	}

	/** Lets the main looper and the app's threads (network, workers) run for about ms milliseconds. */
	public static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		} while (System.currentTimeMillis() < end);
	}

	/** A finger held on the row of this list past the long-press time, then lifted; returns the menu that pops up, or null. */
	public ListPopupWindow longPress(View list, View row) {
		long t = SystemClock.uptimeMillis();
		float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		return shadowOf(main.getApplication()).getLatestListPopupWindow();
	}

	/** Runs the app until the condition holds (or about 30 s pass); returns whether it held. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			idle(50);
		}
		return condition.getAsBoolean();
	}

	public void stop() {
		server.stop();
	}

	/** Draws the main activity's window into a PNG (native graphics). */
	public void screenshot(File file) throws Exception {
		View root = main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
