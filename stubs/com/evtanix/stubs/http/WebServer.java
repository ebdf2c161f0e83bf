// Stand-in for the broker's HTTP web services (news/info feeds and other web APIs the client reads
// over HTTP): a loopback com.sun.net.httpserver server; each area adds its routes in one class
// (e.g. NewsRoutes) registered with one line in the constructor.
package com.evtanix.stubs.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** Loopback HTTP server; routes are picked by the longest matching path prefix. */
public class WebServer {

	/** Answers one request whose path starts with the route's prefix. */
	public interface Route {
		Reply answer(HttpExchange exchange, String path) throws IOException;
	}

	/** An HTTP answer: status, content type and body. */
	public static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Reply text(String type, String body) {
			return new Reply(200, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply notFound(String why) {
			return new Reply(404, "text/plain; charset=UTF-8", why.getBytes(StandardCharsets.UTF_8));
		}

		/** A plain PNG of one colour (the pictures and icons the stand-ins serve). */
		public static Reply png(int width, int height, int rgb) {
			java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
					java.awt.image.BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < height; y++)
				for (int x = 0; x < width; x++)
					image.setRGB(x, y, rgb);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			try {
				javax.imageio.ImageIO.write(image, "png", out);
			} catch (IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
			return new Reply(200, "image/png", out.toByteArray());
		}
	}

	private final Map<String, Route> routes = new LinkedHashMap<>();
	private HttpServer server;

	/** @param dataDir the folder of the stand-ins' data files (stubs/server-data) */
	public WebServer(Path dataDir) throws IOException {
		new NewsRoutes(dataDir.resolve("news.txt")).register(this);
		new LivebosRoutes(dataDir.resolve("points.txt")).register(this);
		new BrokerRoutes(dataDir.resolve("xinan.txt")).register(this);
		new LgtRoutes(dataDir.resolve("lgt.txt")).register(this);
		new LetterRoutes(dataDir.resolve("letters.txt")).register(this);
		new DecisionRoutes(dataDir.resolve("decision.txt")).register(this);
		new UpdateRoutes().register(this);
		new RecommendRoutes(dataDir.resolve("recommend.txt")).register(this);
	}

	/** A JSON string literal of s. */
	static String str(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	public void route(String prefix, Route route) {
		routes.put(prefix, route);
	}

	/** Starts on 127.0.0.1:port (0 = any free port) and returns the bound port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String best = null;
		for (String prefix : routes.keySet()) {
			if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
				best = prefix;
			}
		}
		Reply reply;
		try {
			reply = best == null ? Reply.notFound("no route for " + path) : routes.get(best).answer(ex, path);
		} catch (RuntimeException e) {
			reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}
}
