// Stand-in for the broker's news/info web service: serves the news column lists (the XML the
// client's NewsXmlDigestParser/NewsListXmlProcessor read) and the article pages, from
// stubs/server-data/news.txt (format described at the top of that file).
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes:
 * <ul>
 * <li>/news/&lt;column&gt;/list_&lt;page&gt;/&lt;any&gt;.xml - one page of a column (the client builds the next page's
 * URL by replacing the number after the last '_')</li>
 * <li>/news/article/&lt;id&gt;.html - the article page</li>
 * <li>/news/img/&lt;name&gt; - the picture of an item that has one ("image" records; the item's imgurl,
 * which NewsTouTiao shows in its banner for the first item and as the row picture), a PNG of the record's size</li>
 * <li>/news/columns.xml - the column list (NewsColumn): each column's name, how many items it has on
 * the feed's latest day, and the URL of its first page</li>
 * </ul>
 */
final class NewsRoutes {
	private static final Pattern LIST = Pattern.compile("/news/([^/]+)/list_(\\d+)/[^/]*");
	private static final Pattern ARTICLE = Pattern.compile("/news/article/(\\d+)\\.html");

	static final class Item {
		String column, id, time, source, title;
		String img;
		int imgWidth, imgHeight;
		final List<String> text = new ArrayList<>();
	}

	private int pageSize = 10;
	private final Map<String, String> columns = new LinkedHashMap<>();
	private final Map<String, Item> items = new LinkedHashMap<>();

	NewsRoutes(Path file) throws IOException {
		for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			int hash = raw.indexOf('#');
			String line = (hash >= 0 ? raw.substring(0, hash) : raw).trim();
			if (line.isEmpty())
				continue;
			String[] f = line.split("\\s+", 7);
			switch (f[0]) {
			case "pagesize":
				pageSize = Integer.parseInt(f[1]);
				break;
			case "column":
				columns.put(f[1], line.split("\\s+", 3)[2]);
				break;
			case "item": {
				Item it = new Item();
				it.column = f[1];
				it.id = f[2];
				it.time = f[3] + " " + f[4];
				it.source = f[5];
				it.title = f[6];
				items.put(it.id, it);
				break;
			}
			case "image": { // image <article id> <file name> <width> <height>
				Item it = items.get(f[1]);
				it.img = f[2];
				it.imgWidth = Integer.parseInt(f[3]);
				it.imgHeight = Integer.parseInt(f[4]);
				break;
			}
			case "text": {
				String[] t = line.split("\\s+", 3);
				items.get(t[1]).text.add(t[2]);
				break;
			}
			default:
				throw new IllegalArgumentException("news.txt: unknown record " + f[0]);
			}
		}
	}

	void register(WebServer server) {
		server.route("/news/", this::answer);
	}

	private WebServer.Reply answer(HttpExchange ex, String path) {
		Matcher m = ARTICLE.matcher(path);
		if (m.matches()) {
			Item it = items.get(m.group(1));
			return it == null ? WebServer.Reply.notFound("no article " + m.group(1)) : WebServer.Reply.text("text/html", article(it));
		}
		if (path.startsWith("/news/img/"))
			for (Item it : items.values())
				if (it.img != null && path.equals("/news/img/" + it.img))
					return WebServer.Reply.png(it.imgWidth, it.imgHeight, 0xd0463c);
		if (path.equals("/news/columns.xml"))
			return WebServer.Reply.text("text/xml", columnList("http://" + ex.getRequestHeaders().getFirst("Host")));
		m = LIST.matcher(path);
		if (m.matches()) {
			String column = m.group(1);
			if (!columns.containsKey(column))
				return WebServer.Reply.notFound("no column " + column);
			String host = ex.getRequestHeaders().getFirst("Host");
			return WebServer.Reply.text("text/xml", list(column, Integer.parseInt(m.group(2)), "http://" + host));
		}
		return WebServer.Reply.notFound("no news resource " + path);
	}

	/** One page of a column, in the layout NewsXmlDigestParser reads (page params, then items). */
	private String list(String column, int page, String base) {
		List<Item> all = new ArrayList<>();
		for (Item it : items.values())
			if (it.column.equals(column))
				all.add(it);
		int pages = Math.max(1, (all.size() + pageSize - 1) / pageSize);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<news>");
		sb.append("<columnName>").append(esc(columns.get(column))).append("</columnName>");
		sb.append("<total>").append(all.size()).append("</total>");
		sb.append("<pages>").append(pages).append("</pages>");
		sb.append("<currentPage>").append(page).append("</currentPage>\n<list>\n");
		for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(all.size(), page * pageSize); i++) {
			Item it = all.get(i);
			sb.append("<item><seq>").append(it.id).append("</seq><title>").append(esc(it.title))
					.append("</title><ctime>").append(it.time).append("</ctime><source>").append(esc(it.source))
					.append("</source><url>").append(base).append("/news/article/").append(it.id)
					.append(".html</url><digest>").append(esc(it.text.isEmpty() ? "" : it.text.get(0)))
					.append("</digest><imgurl>").append(it.img == null ? "" : base + "/news/img/" + it.img)
					.append("</imgurl></item>\n"); // every item has the tag: the parser fills its columns by position
		}
		return sb.append("</list>\n</news>\n").toString();
	}

	/** The columns with their item count on the latest day of the feed, one row element each (DefaultParser). */
	private String columnList(String base) {
		String latest = "";
		for (Item it : items.values())
			if (it.time.compareTo(latest) > 0)
				latest = it.time;
		String day = latest.isEmpty() ? "" : latest.substring(0, 10);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<columns>\n");
		for (Map.Entry<String, String> c : columns.entrySet()) {
			int today = 0;
			for (Item it : items.values())
				if (it.column.equals(c.getKey()) && it.time.startsWith(day))
					today++;
			// the column id leads each row: NewsDataParser takes a row's fields from its second child on
			sb.append("<column>\n<id>").append(c.getKey()).append("</id>\n<name>").append(esc(c.getValue())).append("</name>\n<today>").append(today)
					.append("</today>\n<url>").append(base).append("/news/").append(c.getKey())
					.append("/list_1/column.xml</url>\n</column>\n");
		}
		return sb.append("</columns>\n").toString();
	}

	private static String article(Item it) {
		StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"/><title>")
				.append(esc(it.title)).append("</title></head><body>\n<h1>").append(esc(it.title))
				.append("</h1>\n<blockquote>来源:").append(esc(it.source)).append(" 发布时间:").append(it.time)
				.append("</blockquote>\n");
		for (String p : it.text)
			sb.append("<p>").append(esc(p)).append("</p>\n");
		return sb.append("</body></html>\n").toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
