package com.evtanix.optimize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.StartedApp;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The framing (FD FD FD FD + 8 hex digits + 0) written by SocketSession/SendThread and scanned by
 * ReceiveThread, and the packet header + text CommunicationManager writes for
 * AppContext.sendRequest, read back on the far end of a loopback socket with the client's own reader.
 */
@RunWith(RobolectricTestRunner.class)
public class WireProtocolTest {
	private final List<Socket> sockets = new CopyOnWriteArrayList<Socket>();

	/** The far end: the client's reader (ReceiveThread) and writer (SendThread) on one socket. */
	static class Peer implements SessionCallback {
		final SocketSession session = new SocketSession(0);
		final List<byte[]> bodies = new CopyOnWriteArrayList<byte[]>();

		Peer(Socket socket) throws Exception {
			session.socket = socket;
			session.input = socket.getInputStream();
			session.output = socket.getOutputStream();
			session.setCallback(this);
			session.startReceiveThread();
			session.startSendThread();
		}

		public void onDataReceived(byte[] buf, int off, int len, int sessionId, int count) {
			byte[] body = new byte[len];
			System.arraycopy(buf, off, body, 0, len);
			bodies.add(body);
		}

		public void onStatusChanged(int sessionType, int status) {
		}
	}

	private Socket[] pair() throws Exception {
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Socket a = new Socket(InetAddress.getLoopbackAddress(), ss.getLocalPort());
			Socket b = ss.accept();
			sockets.add(a);
			sockets.add(b);
			return new Socket[] { a, b };
		}
	}

	@After
	public void close() throws Exception {
		for (Socket s : sockets) {
			s.close();
		}
	}

	// -- framing --

	@Test
	public void frameHeaderIsFourFdThenEightHexDigitsThenZero() {
		byte[] h = SocketSession.buildHeader(300);
		byte[] want = { (byte) 0xfd, (byte) 0xfd, (byte) 0xfd, (byte) 0xfd, '0', '0', '0', '0', '0', '1', '2', 'c', 0 };
		assertArrayEquals(want, h);
	}

	@Test
	public void receiverResyncsPastNoiseAndSkipsEmptyOrUnterminatedFrames() throws Exception {
		Socket[] s = pair();
		Peer far = new Peer(s[1]);
		OutputStream raw = s[0].getOutputStream();
		ByteArrayOutputStream junk = new ByteArrayOutputStream();
		junk.write(new byte[] { 'x', (byte) 0xfd, (byte) 0xfd, (byte) 0xfd, 'y' }); // 3 sync bytes only
		junk.write(SocketSession.buildHeader(0)); // empty frame: skipped
		byte[] bad = SocketSession.buildHeader(2);
		bad[12] = 1; // no terminator: not a frame
		junk.write(bad);
		raw.write(junk.toByteArray());
		// then a frame written by the client's SendThread
		SocketSession near = new SocketSession(0);
		near.output = raw;
		near.startSendThread();
		near.onPacket("hello".getBytes(StandardCharsets.US_ASCII), false, 0, 0);
		assertTrue(StartedApp.waitFor(() -> far.bodies.size() >= 1));
		assertEquals(1, far.bodies.size());
		assertEquals("hello", new String(far.bodies.get(0), StandardCharsets.US_ASCII));
	}

	/** the server closes the connection in the middle of a body: the part read is not handed on as a packet */
	@Test
	public void bodyCutShortByTheServerClosingIsNotDelivered() throws Exception {
		Socket[] s = pair();
		Peer far = new Peer(s[1]);
		OutputStream raw = s[0].getOutputStream();
		raw.write(SocketSession.buildHeader(10));
		raw.write("hell".getBytes(StandardCharsets.US_ASCII));
		s[0].shutdownOutput();
		assertTrue("the session is marked closed", StartedApp.waitFor(() -> far.session.sendFlag == 10));
		assertEquals(0, far.bodies.size());
	}

	/** two sessions (quote and trading) receiving at once each get every frame of their own */
	@Test
	public void twoSessionsReceivingAtOnceKeepTheirFrames() throws Exception {
		int[] counts = new int[2];
		Thread[] readers = new Thread[2];
		for (int k = 0; k < 2; k++) {
			ByteArrayOutputStream frames = new ByteArrayOutputStream();
			for (int n = 0; n < 5000; n++) {
				frames.write(SocketSession.buildHeader(5 + k * 300));
				frames.write(new byte[5 + k * 300]);
			}
			SocketSession session = new SocketSession(k);
			session.input = new java.io.ByteArrayInputStream(frames.toByteArray());
			int own = k;
			session.setCallback(new SessionCallback() {
				public void onDataReceived(byte[] buf, int off, int len, int sessionId, int count) {
					counts[own] += len == 5 + own * 300 ? 1 : 0;
				}

				public void onStatusChanged(int sessionType, int status) {
				}
			});
			readers[k] = new ReceiveThread(session, "ReceiveThread" + k);
		}
		readers[0].start();
		readers[1].start();
		readers[0].join();
		readers[1].join();
		assertArrayEquals(new int[] { 5000, 5000 }, counts);
	}

	// -- request header and text, written by CommunicationManager for AppContext.sendRequest --

	private Peer server;
	private CommunicationManager cm;

	private void connectSocket() throws Exception {
		Robolectric.buildService(CommunicationService.class).create();
		cm = CommunicationService.getInstance().getConnectionManager();
		// the service's own first connect (to the configured servers, nobody listening) runs its course first
		StartedApp.idle(300);
		assertTrue(StartedApp.waitFor(() -> cm.getConnectState() == 1 && cm.getMainSession() == null));
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			cm.connect2(new ServerInfo("test", "127.0.0.1", ss.getLocalPort(), 80, true, true, false, 0, 0));
			Socket s = ss.accept();
			sockets.add(s);
			server = new Peer(s);
		}
		assertTrue("socket session up", StartedApp.waitFor(() -> cm.getConnectState() == 3));
	}

	private void connectService() throws Exception {
		connectSocket();
		// The client first asks the server's status (a bare header of type 0x06); status 0 confirms the session.
		assertTrue(StartedApp.waitFor(() -> server.bodies.size() >= 1));
		byte[] ask = server.bodies.remove(0);
		assertEquals(0x06, PacketHeader2.parse(ask, 0, ask.length).getRequestId());
		assertEquals(false, cm.isConnected());
		server.session.onPacket(Replies.packet(-1, 0x06, 0, 0, 0, new byte[0]), false, 0, 0);
		assertTrue("the status answer confirms the session", StartedApp.waitFor(cm::isConnected));
	}

	@Test
	public void serverThatNeverAnswersTheStatusQueryIsLeftForTheNext() throws Exception {
		connectSocket();
		Session first = cm.getMainSession();
		assertTrue("status asked", StartedApp.waitFor(() -> server.bodies.size() >= 1));
		// not answered: after reconnectDelay (6 s) the reconnect task closes this session, tries the next server
		assertTrue(StartedApp.waitFor(() -> first.status == 7 && cm.getMainSession() != first));
		assertFalse(cm.isConnected());
	}

	private static int u16(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
	}

	@Test
	public void asciiRequestHeaderAndText() throws Exception {
		connectService();
		RegistryDispatchTest.Receiver receiver = new RegistryDispatchTest.Receiver();
		int instance = RequestRegistry.register(receiver);
		AppContext.sendRequest(2205, 1269, instance, "\r\nstockcode=600000");
		assertTrue(StartedApp.waitFor(() -> server.bodies.size() >= 1));
		byte[] body = server.bodies.get(0);
		PacketHeader2 h = PacketHeader2.parse(body, 0, body.length);
		String text = "frameid=2205\r\npageList=" + instance + "\r\nreqpage=1269\r\ninstanceid=" + instance
				+ "\r\n\r\nstockcode=600000\r\n";
		assertEquals("header length", 28, u16(body, 0));
		assertEquals("@2 package id", cm.getPackageId(), h.getTotalLength());
		assertEquals("@6 type: request + ASCII bit", 65536 | 0x1000000, h.getRequestId());
		assertEquals("@10 frame id", 2205, u16(body, 10));
		assertEquals("@12 text length", text.length(), h.getPageId());
		assertEquals("@20 data length", 0, h.getSessionId());
		assertEquals(28 + text.length(), body.length);
		assertEquals(text, new String(body, 28, text.length(), StandardCharsets.US_ASCII));

		// the reply echoes the package id and carries the instance id: it reaches the receiver
		server.session.onPacket(Replies.packet(h.getTotalLength(), 0, instance, 0, 1269,
				Replies.table("tb", "600000", "浦发银行", 0xFFFF0000)), false, 0, 0);
		assertTrue(StartedApp.waitFor(() -> receiver.got.size() >= 1));
		assertEquals("浦发银行", ((QueryResponse) receiver.got.get(0)).getColumnData(2103)[0]);
	}

	@Test
	public void nonAsciiTextIsUtf16WithoutTheAsciiBit() throws Exception {
		connectService();
		AppContext.sendRequest(2205, 1269, 10001, "\r\nname=浦发");
		assertTrue(StartedApp.waitFor(() -> server.bodies.size() >= 1));
		byte[] body = server.bodies.get(0);
		PacketHeader2 h = PacketHeader2.parse(body, 0, body.length);
		String text = "frameid=2205\r\npageList=10001\r\nreqpage=1269\r\ninstanceid=10001\r\n\r\nname=浦发\r\n";
		assertEquals(65536, h.getRequestId());
		assertEquals("@12 = bytes of UTF-16 text", text.length() * 2, h.getPageId());
		assertEquals(text, new String(body, 28, text.length() * 2, StandardCharsets.UTF_16LE));
	}
}
