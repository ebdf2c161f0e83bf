// Stand-in for the broker's upgrade download server: serves the package file the update check's
// file list names (stubs/server-data/stocks.txt "release" records point their url here).
package com.evtanix.stubs.http;

import com.sun.net.httpserver.HttpExchange;

/**
 * Route /update/&lt;file name&gt;: the file's bytes, 64 KB (the client's download writes them into its
 * cache folder under the name the file list gives, with a progress notification).
 */
final class UpdateRoutes {
	static final int SIZE = 64 * 1024;

	void register(WebServer server) {
		server.route("/update/", this::answer);
	}

	private WebServer.Reply answer(HttpExchange ex, String path) {
		String name = path.substring("/update/".length());
		if (name.isEmpty() || name.contains("/"))
			return WebServer.Reply.notFound("no update file " + path);
		byte[] body = new byte[SIZE];
		byte[] seed = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		for (int i = 0; i < SIZE; i++)
			body[i] = seed[i % seed.length];
		return new WebServer.Reply(200, "application/vnd.android.package-archive", body);
	}
}
