// Stand-in for the recommended-app service: the app list of the system settings' recommended-app
// panel (strings.xml hx_recommend_request_url, RecommendManager) and the paged hot-app list of the
// 更多推荐 page (hot_recommend_request_url, HotAppRecommend), with the apps' icons and packages,
// answered from stubs/server-data/recommend.txt.
package com.evtanix.stubs.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes (JSON arrays RecommendListParser / HotRecommendParser read: [{"id","title","imageUrl","url"}],
 * the hot list with "productuseintroduction"):
 * <ul>
 * <li>/recommend/app - the "panel" apps</li>
 * <li>/recommend/hot/&lt;page&gt; - the "hot" apps of that page (from 1), 20 a page</li>
 * <li>/recommend/img/&lt;id&gt;.png - the app's icon, a 48x48 PNG of its colour</li>
 * <li>/recommend/apk/&lt;id&gt;.apk - the app's package, 16 KB</li>
 * </ul>
 */
final class RecommendRoutes {
	static final int PAGE = 20;

	private final List<String[]> apps = new ArrayList<>(); // id, lists, colour, title, introduction

	RecommendRoutes(Path file) throws IOException {
		for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String line = raw.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s+", 6);
			if (!"app".equals(f[0]))
				throw new IllegalArgumentException("recommend.txt: unknown record " + f[0]);
			apps.add(new String[] { f[1], f[2], f[3], f[4], f.length > 5 ? f[5] : "" });
		}
	}

	void register(WebServer server) {
		server.route("/recommend/", this::answer);
	}

	private WebServer.Reply answer(HttpExchange ex, String path) {
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/recommend/";
		if (path.equals("/recommend/app"))
			return list(base, "panel", 0, Integer.MAX_VALUE);
		if (path.matches("/recommend/hot/\\d+"))
			return list(base, "hot", (Integer.parseInt(path.substring("/recommend/hot/".length())) - 1) * PAGE, PAGE);
		for (String[] a : apps) {
			if (path.equals("/recommend/img/" + a[0] + ".png"))
				return WebServer.Reply.png(48, 48, Integer.parseInt(a[2], 16));
			if (path.equals("/recommend/apk/" + a[0] + ".apk")) {
				byte[] body = new byte[16 * 1024];
				for (int i = 0; i < body.length; i++)
					body[i] = (byte) a[0].charAt(i % a[0].length());
				return new WebServer.Reply(200, "application/vnd.android.package-archive", body);
			}
		}
		return WebServer.Reply.notFound("no recommend resource " + path);
	}

	/** The apps of the list from index from, at most count of them. */
	private WebServer.Reply list(String base, String list, int from, int count) {
		StringBuilder sb = new StringBuilder("[");
		int index = 0, shown = 0;
		for (String[] a : apps) {
			if (!("," + a[1] + ",").contains("," + list + ","))
				continue;
			if (index++ < from || shown >= count)
				continue;
			sb.append(shown++ > 0 ? "," : "").append("{\"id\":").append(WebServer.str(a[0])).append(",\"title\":").append(WebServer.str(a[3]))
					.append(",\"imageUrl\":").append(WebServer.str(base + "img/" + a[0] + ".png"))
					.append(",\"url\":").append(WebServer.str(base + "apk/" + a[0] + ".apk"))
					.append(",\"productuseintroduction\":").append(WebServer.str(a[4])).append('}');
		}
		return WebServer.Reply.text("application/json", sb.append(']').toString());
	}
}
