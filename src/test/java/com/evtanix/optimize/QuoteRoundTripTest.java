package com.evtanix.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.StartedApp;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start against the server stand-in: quote requests for two
 * stocks come back with each stock's own price into the receiver that asked, and a dropped
 * connection is retried and reconnects.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteRoundTripTest {
	private StartedApp app;

	@After
	public void stop() {
		if (app != null) {
			app.stop();
		}
	}

	/** Last trade price of a stock in the stand-in's data file (the "tick" lines, in time order). */
	private static String lastPrice(String code) throws Exception {
		String price = null;
		for (String line : Files.readAllLines(Paths.get("stubs/server-data/stocks.txt"))) {
			String[] f = line.trim().split("\\s+");
			if (f.length > 3 && f[0].equals("tick") && f[1].equals(code)) {
				price = f[3];
			}
		}
		return price;
	}

	/** Sends the request StockWDMM sends (frame 2205, page 1269) and waits for the reply. */
	private static String quote(String code) throws Exception {
		RegistryDispatchTest.Receiver receiver = new RegistryDispatchTest.Receiver();
		int instance = RequestRegistry.register(receiver);
		AppContext.sendRequest(2205, 1269, instance, "\r\nstockcode=" + code);
		assertTrue("reply for " + code, StartedApp.waitFor(() -> !receiver.got.isEmpty()));
		RequestRegistry.unregister(receiver);
		QueryResponse reply = (QueryResponse) receiver.got.get(0);
		assertEquals(code, reply.getColumnData(4)[0]);
		return reply.getColumnData(10)[0];
	}

	@Test
	public void twoStocksComeBackWithTheirOwnPrices() throws Exception {
		app = new StartedApp().start();
		assertEquals(lastPrice("600000"), quote("600000"));
		assertEquals(lastPrice("000001"), quote("000001"));
	}

	@Test
	public void heartbeatEveryTenSecondsIsAnsweredByTheServer() throws Exception {
		app = new StartedApp().start();
		CommunicationManager cm = CommunicationService.getInstance().getConnectionManager();
		assertTrue(StartedApp.waitFor(cm::isConnected));
		int asked = app.server.getStatusQueries();
		Session session = cm.getMainSession();
		// the service's heartbeat runs on the main looper: 10 s on Robolectric's clock, no sleeping
		org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue("heartbeat reached the stand-in", StartedApp.waitFor(() -> app.server.getStatusQueries() >= asked + 1));
		// its answer is handled: the no-answer reconnect task (next server after 6 s) is called off
		java.lang.reflect.Field reconnect = CommunicationManager.class.getDeclaredField("reconnectFuture");
		reconnect.setAccessible(true);
		assertTrue("answer handled", StartedApp.waitFor(() -> {
			try {
				return reconnect.get(cm) == null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}));
		assertTrue(cm.isConnected());
		assertTrue(session == cm.getMainSession());
	}

	@Test
	public void loginCarriesItsSessionKeyWrappedWithTheServersPublicKey() throws Exception {
		app = new StartedApp().start();
		com.evtanix.android.weituo.component.WeituoLoginTest.logIn(app, "10000001", "123456");
		assertTrue("logged in", StartedApp.waitFor(() -> AppContext.getUserSession().isLoggedIn()));
		// the stand-in opened the key block with its private key: the client's response key
		byte[] opened = app.server.getLastLoginKey();
		java.lang.reflect.Field cipher = ResponseDecoder.class.getDeclaredField("cipher");
		cipher.setAccessible(true);
		java.lang.reflect.Field spec = ByteCipher.class.getDeclaredField("keySpec");
		spec.setAccessible(true);
		byte[] clientKey = ((javax.crypto.spec.SecretKeySpec) spec.get(cipher.get(null))).getEncoded();
		org.junit.Assert.assertArrayEquals(clientKey, opened);
	}

	@Test
	public void droppedConnectionIsRetried() throws Exception {
		app = new StartedApp().start();
		CommunicationManager cm = CommunicationService.getInstance().getConnectionManager();
		assertEquals(lastPrice("600000"), quote("600000"));
		Session before = cm.getMainSession();
		int port = app.server.getPort();
		app.server.stop(); // closes the client's socket too
		StartedApp.idle(500);
		app.server.start(port);
		// The client shows the drop and connects again on the user's next request (which it does not
		// keep); the new session is confirmed by the server's status answer.
		AppContext.sendRequest(2205, 1269, RequestRegistry.register(new RegistryDispatchTest.Receiver()),
				"\r\nstockcode=000001");
		assertTrue("reconnected", StartedApp.waitFor(() -> cm.getMainSession() != null
				&& cm.getMainSession() != before && cm.getConnectState() == 3 && cm.isConnected()));
		assertNotSame(before, cm.getMainSession());
		assertEquals(lastPrice("000001"), quote("000001"));
	}
}
