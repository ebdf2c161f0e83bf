// Stand-in for the decision (掘策) tool-list service the decision page (PageDecision) reads over HTTP
// through strings.xml juece_url, answered from stubs/server-data/decision.txt.
package com.evtanix.stubs.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Routes:
 * <ul>
 * <li>/juece/list - the tools as Base64 of the JSON PageDecision.parseJson reads:
 * {"item":[{"id","title","summary","fatherName","iconUrl","jumpUrl","extra"}]} (StringUtils.decodeContent)</li>
 * <li>/juece/tool/&lt;id&gt;.html - a tool's page</li>
 * </ul>
 */
final class DecisionRoutes {

	private final List<String[]> tools = new ArrayList<>(); // id, father, title, summary

	DecisionRoutes(Path file) throws IOException {
		for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String line = raw.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s+", 5);
			if (!"tool".equals(f[0]))
				throw new IllegalArgumentException("decision.txt: unknown record " + f[0]);
			tools.add(new String[] { f[1], f[2], f[3], f[4] });
		}
	}

	void register(WebServer server) {
		server.route("/juece/", this::answer);
	}

	private WebServer.Reply answer(HttpExchange ex, String path) {
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		if (path.equals("/juece/list")) {
			StringBuilder sb = new StringBuilder("{\"item\":[");
			for (int i = 0; i < tools.size(); i++) {
				String[] t = tools.get(i);
				sb.append(i > 0 ? "," : "").append("{\"id\":\"").append(t[0]).append("\",\"title\":\"").append(t[2])
						.append("\",\"summary\":\"").append(t[3]).append("\",\"fatherName\":\"").append(t[1])
						.append("\",\"iconUrl\":\"\",\"jumpUrl\":\"").append(base).append("/juece/tool/").append(t[0])
						.append(".html\",\"extra\":\"\"}");
			}
			sb.append("]}");
			return WebServer.Reply.text("text/plain",
					Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8)));
		}
		for (String[] t : tools)
			if (path.equals("/juece/tool/" + t[0] + ".html"))
				return WebServer.Reply.text("text/html", "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"/><title>" + t[2]
						+ "</title></head><body><h1>" + t[2] + "</h1><p>" + t[3] + "</p></body></html>\n");
		return WebServer.Reply.notFound("no decision resource " + path);
	}
}
