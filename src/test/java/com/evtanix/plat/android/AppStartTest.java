package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evtanix.stubs.server.QuoteTradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does: the Application, the launcher activity, the communication service
 * it starts, then the main activity it hands over to. The server stand-in runs on loopback; the
 * app is pointed at it through its own dynamic-server setting. Saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	private QuoteTradeServer server;

	@Before
	public void startServer() throws Exception {
		server = new QuoteTradeServer(Paths.get("stubs/server-data/stocks.txt"));
		int port = server.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences("_sp_dynamic_server_address", 0).edit()
				.putString("unknown_server", "name=local\nip=127.0.0.1\ntcp_port=" + port).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launcherReachesMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof HexinApplication);

		ActivityController<AndroidLogoActivity> logo = Robolectric.buildActivity(AndroidLogoActivity.class).setup();
		Intent serviceIntent = shadowOf(app).getNextStartedService();
		assertNotNull("the launcher starts the communication service", serviceIntent);
		assertEquals(CommunicationService.class.getName(), serviceIntent.getComponent().getClassName());
		Robolectric.buildService(CommunicationService.class, serviceIntent).create().startCommand(0, 1);

		Intent main = null;
		for (int i = 0; i < 100 && main == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			main = shadowOf(logo.get()).getNextStartedActivity();
		}
		assertNotNull("the launcher hands over to the main activity", main);
		assertEquals(Hexin.class.getName(), main.getComponent().getClassName());

		Hexin hexin = Robolectric.buildActivity(Hexin.class, main).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View root = hexin.getWindow().getDecorView();
		screenshot(root, new File("target/screenshot.png"));
		assertTrue(root.isShown());
	}

	private static void screenshot(View root, File file) throws Exception {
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
