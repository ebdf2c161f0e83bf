// Stand-in for the forum (LGT community) JSON API the client reads over HTTP: the hot-post page
// (strings.xml lgt_hotpost_url) and the comment list of a post (lgt_comment_url,
// method=group.getCommentList), answered from stubs/server-data/lgt.txt.
package com.evtanix.stubs.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes (the JSON PostJsonParser reads: {"errorCode":0,"result":{...}}):
 * <ul>
 * <li>/lgt/hotpost - every post, keyed by pid, with its author's user info; statObj.replynum is the
 * post's comment count</li>
 * <li>/lgt/api.php?method=group.getCommentList&amp;pid=&amp;cid=&amp;limit= - up to limit comments of
 * the post, newest first: with cid 0 the newest, else those older than comment cid (the client sorts each
 * answer newest first, appends it and asks for more with the last one's id, ForumPost.getLastCommentId),
 * with the user info of their authors and targets</li>
 * <li>/lgt/img/&lt;name&gt; - the picture of a post that has one ("image" records; the post's img field
 * points here), a PNG of the size the record gives, and its quarter-size thumbnail &lt;name&gt;_small</li>
 * </ul>
 */
final class LgtRoutes {

	static final class Post {
		int pid, fid, uid;
		long ctime;
		String from, content;
		String img;
		int imgWidth, imgHeight;
	}

	static final class Comment {
		int cid, pid, aid, tid;
		long ctime;
		String content;
	}

	private final Map<Integer, String> users = new LinkedHashMap<>();
	private final Map<Integer, Post> posts = new LinkedHashMap<>();
	private final List<Comment> comments = new ArrayList<>();

	LgtRoutes(Path file) throws IOException {
		for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String line = raw.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s+");
			switch (f[0]) {
			case "user":
				users.put(Integer.parseInt(f[1]), f[2]);
				break;
			case "post": {
				Post p = new Post();
				p.pid = Integer.parseInt(f[1]);
				p.fid = Integer.parseInt(f[2]);
				p.uid = Integer.parseInt(f[3]);
				p.ctime = Long.parseLong(f[4]);
				p.from = f[5];
				p.content = line.split("\\s+", 7)[6];
				posts.put(p.pid, p);
				break;
			}
			case "image": { // image <pid> <file name> <width> <height>
				Post p = posts.get(Integer.parseInt(f[1]));
				p.img = f[2];
				p.imgWidth = Integer.parseInt(f[3]);
				p.imgHeight = Integer.parseInt(f[4]);
				break;
			}
			case "comment": {
				Comment c = new Comment();
				c.cid = Integer.parseInt(f[1]);
				c.pid = Integer.parseInt(f[2]);
				c.aid = Integer.parseInt(f[3]);
				c.tid = Integer.parseInt(f[4]);
				c.ctime = Long.parseLong(f[5]);
				c.content = line.split("\\s+", 7)[6];
				comments.add(c);
				break;
			}
			default:
				throw new IllegalArgumentException("lgt.txt: unknown record " + f[0]);
			}
		}
	}

	void register(WebServer server) {
		server.route("/lgt/", this::answer);
	}

	private WebServer.Reply answer(HttpExchange ex, String path) {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		if (path.equals("/lgt/hotpost"))
			return json(hotPosts("http://" + ex.getRequestHeaders().getFirst("Host")));
		if (path.startsWith("/lgt/img/"))
			for (Post p : posts.values()) {
				String name = path.substring("/lgt/img/".length());
				if (name.equals(p.img))
					return WebServer.Reply.png(p.imgWidth, p.imgHeight, 0x2b90ee);
				// the thumbnail the list shows: "_small" before the first '.' (ForumPost.getSmallImageName)
				if (p.img != null && name.equals(p.img.replaceFirst("\\.", "_small.")))
					return WebServer.Reply.png(p.imgWidth / 4, p.imgHeight / 4, 0x2b90ee);
			}
		if (path.equals("/lgt/api.php") && "group.getCommentList".equals(q.get("method"))) {
			Post post = posts.get(Integer.parseInt(q.getOrDefault("pid", "0")));
			if (post == null)
				return json("{\"errorCode\":-1}");
			return json(commentList(post.pid, Integer.parseInt(q.getOrDefault("cid", "0")),
					Integer.parseInt(q.getOrDefault("limit", "20"))));
		}
		return WebServer.Reply.notFound("no forum resource " + path);
	}

	private String hotPosts(String base) {
		StringBuilder list = new StringBuilder();
		Set<Integer> uids = new LinkedHashSet<>();
		for (Post p : posts.values()) {
			int count = 0;
			for (Comment c : comments)
				if (c.pid == p.pid)
					count++;
			if (list.length() > 0)
				list.append(',');
			list.append('"').append(p.pid).append("\":{\"pid\":").append(p.pid).append(",\"fid\":").append(p.fid)
					.append(",\"uid\":").append(p.uid).append(",\"ctime\":").append(p.ctime)
					.append(",\"from\":").append(WebServer.str(p.from)).append(",\"content\":").append(WebServer.str(p.content))
					.append(p.img == null ? "" : ",\"img\":" + WebServer.str(base + "/lgt/img/" + p.img))
					.append(",\"statObj\":{\"pid\":").append(p.pid).append(",\"replynum\":").append(count).append("}}");
			uids.add(p.uid);
		}
		return "{\"errorCode\":0,\"result\":{\"postlist\":{" + list + "},\"userinfo\":" + userInfo(uids) + "}}";
	}

	private String commentList(int pid, int beforeCid, int limit) {
		StringBuilder list = new StringBuilder();
		Set<Integer> uids = new LinkedHashSet<>();
		int n = 0;
		for (int i = comments.size() - 1; i >= 0; i--) { // the data file lists them oldest first
			Comment c = comments.get(i);
			if (c.pid != pid || (beforeCid > 0 && c.cid >= beforeCid) || n >= limit)
				continue;
			n++;
			if (list.length() > 0)
				list.append(',');
			list.append('"').append(c.cid).append("\":{\"cid\":").append(c.cid).append(",\"pid\":").append(c.pid)
					.append(",\"aid\":").append(c.aid).append(",\"rid\":").append(c.tid == 0 ? 0 : c.cid)
					.append(",\"tid\":").append(c.tid).append(",\"ctime\":").append(c.ctime)
					.append(",\"valid\":1,\"content\":").append(WebServer.str(c.content)).append('}');
			uids.add(c.aid);
			if (c.tid != 0)
				uids.add(c.tid);
		}
		return "{\"errorCode\":0,\"result\":{\"commentlist\":{" + list + "},\"userinfo\":" + userInfo(uids) + "}}";
	}

	private String userInfo(Set<Integer> uids) {
		StringBuilder sb = new StringBuilder("{");
		for (int uid : uids) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append('"').append(uid).append("\":{\"userid\":").append(uid).append(",\"nickname\":")
					.append(WebServer.str(users.getOrDefault(uid, String.valueOf(uid)))).append('}');
		}
		return sb.append('}').toString();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0)
					q.put(kv.substring(0, eq), kv.substring(eq + 1));
			}
		return q;
	}

	private static WebServer.Reply json(String body) {
		return WebServer.Reply.text("application/json", body);
	}
}
