// Stand-in for the in-site letter (站内信) service the letter list (InnerLetterListView) reads over
// HTTP through strings.xml innerletter_url, answered from stubs/server-data/letters.txt.
package com.evtanix.stubs.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes:
 * <ul>
 * <li>/letter/list - every letter, newest first, as the JSON JsonStuffParser reads:
 * {"item":[{"id":"..","title":"..","stime":"..","url":".."}]}</li>
 * <li>/letter/&lt;id&gt;.html - the letter's page (the url of its list entry)</li>
 * </ul>
 */
final class LetterRoutes {

	static final class Letter {
		String id, time, title;
		final List<String> text = new ArrayList<>();
	}

	private final Map<String, Letter> letters = new LinkedHashMap<>();

	LetterRoutes(Path file) throws IOException {
		for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String line = raw.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s+", 5);
			switch (f[0]) {
			case "letter": {
				Letter l = new Letter();
				l.id = f[1];
				l.time = f[2] + " " + f[3];
				l.title = f[4];
				letters.put(l.id, l);
				break;
			}
			case "text":
				letters.get(f[1]).text.add(line.split("\\s+", 3)[2]);
				break;
			default:
				throw new IllegalArgumentException("letters.txt: unknown record " + f[0]);
			}
		}
	}

	void register(WebServer server) {
		server.route("/letter/", this::answer);
	}

	private WebServer.Reply answer(HttpExchange ex, String path) {
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		if (path.equals("/letter/list")) {
			List<Letter> all = new ArrayList<>(letters.values());
			StringBuilder sb = new StringBuilder("{\"item\":[");
			for (int i = all.size() - 1; i >= 0; i--) {
				Letter l = all.get(i);
				sb.append("{\"id\":\"").append(l.id).append("\",\"title\":\"").append(json(l.title))
						.append("\",\"stime\":\"").append(l.time).append("\",\"url\":\"").append(base)
						.append("/letter/").append(l.id).append(".html\"}").append(i > 0 ? "," : "");
			}
			return WebServer.Reply.text("application/json", sb.append("]}").toString());
		}
		if (path.startsWith("/letter/") && path.endsWith(".html")) {
			Letter l = letters.get(path.substring("/letter/".length(), path.length() - ".html".length()));
			if (l == null)
				return WebServer.Reply.notFound("no letter " + path);
			StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"/><title>")
					.append(esc(l.title)).append("</title></head><body>\n<h1>").append(esc(l.title)).append("</h1>\n");
			for (String p : l.text)
				sb.append("<p>").append(esc(p)).append("</p>\n");
			return WebServer.Reply.text("text/html", sb.append("</body></html>\n").toString());
		}
		return WebServer.Reply.notFound("no letter resource " + path);
	}

	private static String json(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
