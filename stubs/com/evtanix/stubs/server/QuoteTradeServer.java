// Stand-in for the broker's quote/trading server (the TCP server the client's
// CommunicationManager/SocketSession talk to). Listens on loopback only.
package com.evtanix.stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Usage: {@code java -cp target/classes com.evtanix.stubs.server.QuoteTradeServer <port>
 * <data file>} (port 0 = a free port; the bound port is printed). In tests:
 * {@code new QuoteTradeServer(path).start(0)} returns the port, {@code stop()} ends it.
 * <p>
 * One thread per connection. Each request frame is parsed (header + text), split into page
 * requests, and each page request is answered by the handler registered for its frame/page id,
 * from the state loaded from the data file. Replies echo the request's package id and carry the
 * requesting component's instance id in the frameType field.
 */
public final class QuoteTradeServer {
	private final Trading state;
	private final Dispatcher dispatcher = new Dispatcher();
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
	private volatile ServerSocket server;
	private volatile boolean verbose = Boolean.getBoolean("stubserver.verbose");
	/** Server status queries answered: one when a connection opens, then one per client heartbeat. */
	private final java.util.concurrent.atomic.AtomicInteger statusQueries = new java.util.concurrent.atomic.AtomicInteger();
	/** Session key of the last encrypted login, opened with the server's private key (LoginKey). */
	private volatile byte[] lastLoginKey;

	public QuoteTradeServer(Path dataFile) throws IOException {
		this(DataFile.load(dataFile));
	}

	QuoteTradeServer(Trading state) {
		this.state = state;
		QuoteFunctions.register(dispatcher);
		QuoteFunctions2.register(dispatcher);
		QuoteFunctions3.register(dispatcher);
		TradeFunctions.register(dispatcher);
		SelfStockFunctions.register(dispatcher);
		RankingFunctions.register(dispatcher);
		SettingsFunctions.register(dispatcher);
		LoginFunctions.register(dispatcher);
		TransferFunctions.register(dispatcher);
		OrderFunctions.register(dispatcher);
		FundFunctions.register(dispatcher);
		MiscFunctions.register(dispatcher);
		WealthFunctions.register(dispatcher);
		MarginSpecialFunctions.register(dispatcher);
		MarginFunctions.register(dispatcher);
		BrokerFunctions.register(dispatcher);
		RepurchaseFunctions.register(dispatcher);
		HkFunctions.register(dispatcher);
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/** Binds 127.0.0.1:port (0 = any free port), starts accepting, returns the bound port. */
	public synchronized int start(int port) throws IOException {
		if (server != null)
			return server.getLocalPort();
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		server = ss;
		Thread t = new Thread(this::acceptLoop, "stub-quote-server-" + ss.getLocalPort());
		t.setDaemon(true);
		t.start();
		return ss.getLocalPort();
	}

	public synchronized void stop() {
		ServerSocket ss = server;
		server = null;
		if (ss != null) {
			try {
				ss.close();
			} catch (IOException ignored) {
			}
		}
		for (Socket s : clients) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
		clients.clear();
	}

	public byte[] getLastLoginKey() {
		return lastLoginKey;
	}

	public int getStatusQueries() {
		return statusQueries.get();
	}

	public int getPort() {
		ServerSocket ss = server;
		return ss == null ? -1 : ss.getLocalPort();
	}

	/** The last verification code the auth service sent to this mobile (what its owner reads in the SMS), or null. */
	public String getConfirmCode(String mobile) {
		synchronized (state) {
			return state.confirmCodes.get(mobile);
		}
	}

	private void acceptLoop() {
		ServerSocket ss = server;
		while (ss != null && !ss.isClosed()) {
			try {
				Socket s = ss.accept();
				clients.add(s);
				Thread t = new Thread(() -> serve(s), "stub-quote-conn-" + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		Session session = new Session();
		try (Socket sock = s) {
			sock.setTcpNoDelay(true);
			InputStream in = sock.getInputStream();
			OutputStream out = sock.getOutputStream();
			byte[] body;
			while ((body = Wire.readFrame(in)) != null) {
				List<Reply> replies = handle(body, session);
				for (Reply r : replies) {
					log("  -> " + r);
					Wire.writeFrame(out, r.toBody());
				}
			}
		} catch (IOException e) {
			// connection closed
		} finally {
			clients.remove(s);
		}
	}

	/** Answers one request frame body; public to the package so tests can call it directly. */
	List<Reply> handle(byte[] body, Session session) {
		Request req;
		try {
			req = Request.parse(body);
		} catch (RuntimeException e) {
			log("bad packet: " + e);
			return List.of();
		}
		log("<- " + req);
		if (req.loginKey != null)
			lastLoginKey = req.loginKey;
		if (req.type == Request.SERVER_STATUS) { // answered with the same type, frameType 0 = ready
			statusQueries.incrementAndGet();
			return List.of(new Reply(req.packageId, Request.SERVER_STATUS, 0, 0, null));
		}
		java.util.ArrayList<Reply> out = new java.util.ArrayList<>();
		if (req.isEncrypted()) {
			// never expected: the client only encrypts frames its config marks as encrypted
			Request.PageRequest p = new Request.PageRequest();
			Call c = new Call(req, p, session, state);
			c.text(3052, "提示", "服务器不支持加密请求");
			return c.replies;
		}
		String pageList = req.first("pagelist");
		if (pageList != null)
			session.pageLists.put(req.frameId, pageList);
		for (Request.PageRequest p : req.pages) {
			if (p.instanceId >= 0)
				session.lastInstance.put(req.frameId, p.instanceId);
			Call c = new Call(req, p, session, state);
			Dispatcher.Handler h = dispatcher.find(c);
			synchronized (state) {
				try {
					if (h != null)
						h.handle(c);
					else
						unknown(c);
				} catch (RuntimeException e) {
					log("handler failed: " + e);
					c.replies.clear();
					c.text(3052, "提示", "服务器处理失败：" + e);
				}
			}
			out.addAll(c.replies);
		}
		return out;
	}

	/** Not served (yet): an empty table acknowledges the request without showing anything. */
	private void unknown(Call c) {
		log("  no handler for frame " + c.frameId() + " page " + c.pageId());
		if (c.request.frameId == 2200)
			return; // behaviour statistics, sent without waiting for a reply
		c.table(new Payloads.Table().paging(0, 0));
	}

	private void log(String s) {
		if (verbose)
			System.out.println("[stub-server] " + s);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: QuoteTradeServer <port (0 = free)> <data file>");
			System.exit(2);
		}
		QuoteTradeServer s = new QuoteTradeServer(Paths.get(args[1]));
		s.setVerbose(true);
		int port = s.start(Integer.parseInt(args[0]));
		System.out.println("quote/trading server stand-in listening on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
