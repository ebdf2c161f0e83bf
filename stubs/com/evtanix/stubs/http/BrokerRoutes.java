// Stand-in for the broker's (XiNan) web API that the XiNan pages read over HTTP (ExceptionHandler's
// addresses under the "evtanix.web.url" base): the JDZ news forums and details, the wealth product
// lists and details, and the ad positions, from stubs/server-data/xinan.txt (format at its top).
package com.evtanix.stubs.http;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes (GET, parameters in the query string; every answer is {"totalCount":n,"result":...}, and a
 * refusal is a result object {"code":"-1","message":...}):
 * <ul>
 * <li>/news/info?forumId=&amp;pageNo=&amp;pageSize= - one page of a forum's items (XNJDZList)</li>
 * <li>/news/list?pageNo= - the newest items of all forums (FirstPageXiNan)</li>
 * <li>/news/detail?id=&lt;rid&gt; - one item with its content (ZiXunDetailXINan)</li>
 * <li>/product/xtlcList - the trust products (FinanceXtlcXiNan); /product/yhlcList - the bank products (FinanceYhlcXiNan);
 * /product/xnlcList - the own products (FinanceXiNanLiCai); /product/jjlcList - the funds (FinanceJjlcXiNan); /product/xtlcDetail?id=,
 * /product/yhlcDetail?id=, /product/xnlcDetail?id= - one product (the detail pages)</li>
 * <li>/ad/list?position= - the ads of a position (ADViewPapers)</li>
 * <li>/service/contacts - the customer service contacts (JDZKhfwXiNan)</li>
 * <li>/product/serviceList.html - the product/service list web page (JDZCpylbXiNan)</li>
 * <li>/service/rate?id=&lt;codes&gt; - the member levels' commission rates (JDZWysjXiNan); /service/apply,
 * /service/submit - a trial / upgrade application (JDZTysqXinan, JDZWysjXiNan): the result's code is
 * positive when it is kept</li>
 * <li>/card/industryList, /card/districtList?parentId=&lt;industry ibm&gt;, /card/branchList?parentId=&lt;district
 * post&gt; - the choices of the trial-card application (JDZFxntyksqXiNan); /card/apply?khxm=&amp;sj=&amp;yyb=&amp;nsqdj= - a
 * trial-card application (kept for a known branch and a level 1-4); /card/activate?khxm=&amp;khlb=&amp;tykh=&amp;sj=&amp;xb= -
 * activates an issued, not yet activated trial card (JDZFxntykjhXiNan)</li>
 * </ul>
 */
final class BrokerRoutes {

	static final class News {
		String forumId, rid, title;
		long time;
		final List<String> text = new ArrayList<>();
	}

	private final Map<String, News> news = new LinkedHashMap<>();
	private final List<String[]> products = new ArrayList<>();
	private final List<String[]> funds = new ArrayList<>();
	private final List<String[]> ads = new ArrayList<>();
	private final List<String[]> contacts = new ArrayList<>();
	private final List<String[]> levels = new ArrayList<>();
	private final List<String[]> industries = new ArrayList<>();
	private final List<String[]> districts = new ArrayList<>();
	private final List<String[]> branches = new ArrayList<>();
	/** trial cards: card number -> the mobile it was activated for, "" while not activated */
	private final Map<String, String> cards = new LinkedHashMap<>();
	/** the applications received (service/apply, service/submit): their parameters */
	final List<Map<String, String>> applications = new ArrayList<>();

	BrokerRoutes(Path file) throws IOException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			int hash = raw.indexOf('#');
			String line = (hash >= 0 ? raw.substring(0, hash) : raw).trim();
			if (line.isEmpty())
				continue;
			String kind = line.split("\\s+", 2)[0];
			switch (kind) {
			case "news": {
				String[] f = line.split("\\s+", 6);
				News n = new News();
				n.forumId = f[1];
				n.rid = f[2];
				try {
					n.time = format.parse(f[3] + " " + f[4]).getTime();
				} catch (ParseException e) {
					throw new IllegalArgumentException("xinan.txt: bad time in " + line);
				}
				n.title = f[5];
				news.put(n.rid, n);
				break;
			}
			case "text": {
				String[] f = line.split("\\s+", 3);
				news.get(f[1]).text.add(f[2]);
				break;
			}
			case "product":
				products.add(line.split("\\s+", 10));
				break;
			case "fund":
				funds.add(line.split("\\s+", 8));
				break;
			case "ad":
				ads.add(line.split("\\s+", 4));
				break;
			case "contact":
				contacts.add(line.split("\\s+", 3));
				break;
			case "level":
				levels.add(line.split("\\s+", 4));
				break;
			case "industry":
				industries.add(line.split("\\s+", 4));
				break;
			case "district":
				districts.add(line.split("\\s+", 5));
				break;
			case "branch":
				branches.add(line.split("\\s+", 6));
				break;
			case "card":
				cards.put(line.split("\\s+")[1], "");
				break;
			default:
				throw new IllegalArgumentException("xinan.txt: unknown record " + kind);
			}
		}
	}

	void register(WebServer server) {
		server.route("/news/info", (ex, path) -> newsPage(query(ex)));
		server.route("/news/list", (ex, path) -> latestNews(query(ex)));
		server.route("/news/detail", (ex, path) -> newsDetail(query(ex)));
		server.route("/product/xtlcList", (ex, path) -> productList("xtlc"));
		server.route("/product/yhlcList", (ex, path) -> productList("yhlc"));
		server.route("/product/xnlcList", (ex, path) -> productList("xnlc"));
		server.route("/product/jjlcList", (ex, path) -> fundList());
		server.route("/product/xtlcDetail", (ex, path) -> product(query(ex)));
		server.route("/product/xnlcDetail", (ex, path) -> product(query(ex)));
		server.route("/product/yhlcDetail", (ex, path) -> product(query(ex)));
		server.route("/ad/list", (ex, path) -> adList(query(ex)));
		server.route("/service/contacts", (ex, path) -> contactList());
		server.route("/product/serviceList.html", (ex, path) -> serviceListPage());
		server.route("/service/rate", (ex, path) -> rates(query(ex)));
		server.route("/service/apply", (ex, path) -> application(query(ex)));
		server.route("/service/submit", (ex, path) -> application(query(ex)));
		server.route("/card/industryList", (ex, path) -> industryList());
		server.route("/card/districtList", (ex, path) -> districtList(query(ex)));
		server.route("/card/branchList", (ex, path) -> branchList(query(ex)));
		server.route("/card/apply", (ex, path) -> cardApplication(query(ex)));
		server.route("/card/activate", (ex, path) -> cardActivation(query(ex)));
	}

	private WebServer.Reply newsPage(Map<String, String> q) {
		List<News> all = new ArrayList<>();
		for (News n : news.values())
			if (n.forumId.equals(q.get("forumId")))
				all.add(n);
		int size = parse(q.get("pageSize"), 20);
		int page = Math.max(1, parse(q.get("pageNo"), 1));
		List<String> rows = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
			rows.add(newsJson(all.get(i), false));
		return answer(all.size(), "[" + String.join(",", rows) + "]");
	}

	private WebServer.Reply latestNews(Map<String, String> q) {
		List<News> all = new ArrayList<>(news.values());
		all.sort((a, b) -> Long.compare(b.time, a.time));
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < Math.min(all.size(), 20); i++)
			rows.add(newsJson(all.get(i), false));
		return answer(all.size(), "[" + String.join(",", rows) + "]");
	}

	private WebServer.Reply newsDetail(Map<String, String> q) {
		News n = news.get(q.get("id"));
		if (n == null)
			return refusal("没有找到该资讯");
		return answer(1, newsJson(n, true));
	}

	private static String newsJson(News n, boolean withContent) {
		return "{\"title\":" + str(n.title) + ",\"annex\":\"\",\"forumId\":" + str(n.forumId) + ",\"forumName\":\"\""
				+ ",\"createtime\":" + str(String.valueOf(n.time)) + ",\"updatetime\":" + str(String.valueOf(n.time))
				+ ",\"type\":\"text\",\"rid\":" + str(n.rid) + ",\"keyword\":\"\",\"intro\":\"\",\"content\":"
				+ str(withContent ? String.join("<br/>", n.text) : "") + ",\"contentId\":" + str(n.rid) + "}";
	}

	private WebServer.Reply productList(String kind) {
		List<String> rows = new ArrayList<>();
		for (String[] p : products)
			if (p[1].equals(kind))
				rows.add(productJson(p));
		return answer(rows.size(), "[" + String.join(",", rows) + "]");
	}

	/** the funds (FinanceJjlcXiNan), as FundProduct reads them */
	private WebServer.Reply fundList() {
		List<String> rows = new ArrayList<>();
		for (String[] f : funds)
			rows.add("{\"code\":" + str(f[1]) + ",\"netValue\":" + str(f[2]) + ",\"totalNetValue\":" + str(f[3])
					+ ",\"growthRate\":" + str(f[4]) + ",\"fundType\":" + str(f[5]) + ",\"riskLevel\":" + str(f[6])
					+ ",\"name\":" + str(f[7]) + ",\"yield\":\"\",\"netValueDate\":\"20261211\",\"saleStatus\":\"0\"}");
		return answer(rows.size(), "[" + String.join(",", rows) + "]");
	}

	private WebServer.Reply product(Map<String, String> q) {
		for (String[] p : products)
			if (p[2].equals(q.get("id")))
				return answer(1, "[" + productJson(p) + "]");
		return refusal("没有找到该产品");
	}

	private static String productJson(String[] p) {
		return "{\"id\":" + str(p[2]) + ",\"code\":" + str(p[3]) + ",\"name\":" + str(p[9]) + ",\"fdsy\":\"\""
				+ ",\"yieldRate\":" + str(p[4]) + ",\"term\":" + str(p[5]) + ",\"raiseStartDate\":\"20261201\""
				+ ",\"raiseEndDate\":\"20261231\",\"minAmount\":" + str(p[6]) + ",\"riskLevel\":" + str(p[7])
				+ ",\"valueDate\":\"20270101\",\"dueDate\":\"\",\"remark\":\"\",\"status\":" + str(p[8]) + "}";
	}

	private WebServer.Reply adList(Map<String, String> q) {
		List<String> rows = new ArrayList<>();
		for (String[] a : ads)
			if (a[1].equals(q.get("position")))
				rows.add("{\"imageUrl\":" + str(a[2]) + ",\"linkUrl\":" + str(a.length > 3 ? a[3] : "") + "}");
		return answer(rows.size(), "[" + String.join(",", rows) + "]");
	}

	/** the product/service list web page (JDZCpylbXiNan): one table row per product */
	private WebServer.Reply serviceListPage() {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>产品服务一览表</title></head><body>"
				+ "<table><tr><th>产品</th><th>代码</th><th>预期收益率</th><th>期限</th><th>起购金额</th></tr>");
		for (String[] p : products)
			sb.append("<tr><td>").append(p[9]).append("</td><td>").append(p[3]).append("</td><td>").append(p[4])
					.append("%</td><td>").append(p[5]).append("</td><td>").append(p[6]).append("</td></tr>");
		return WebServer.Reply.text("text/html", sb.append("</table></body></html>").toString());
	}

	/** the commission rates of the member levels whose codes are listed in id (comma-separated) */
	private WebServer.Reply rates(Map<String, String> q) {
		List<String> ids = java.util.Arrays.asList(String.valueOf(q.get("id")).split(","));
		List<String> rows = new ArrayList<>();
		for (String[] l : levels)
			if (ids.contains(l[1]))
				rows.add("{\"cpdm\":" + str(l[1]) + ",\"cpmc\":" + str(l[3]) + ",\"yjl\":" + l[2] + "}");
		return answer(rows.size(), "[" + String.join(",", rows) + "]");
	}

	/** an application (trial or upgrade): kept when it names the customer (khh), refused otherwise */
	private synchronized WebServer.Reply application(Map<String, String> q) {
		String customer = q.get("khh");
		if (customer == null || customer.isEmpty() || "null".equals(customer))
			return answer(0, "{\"code\":-1,\"message\":\"缺少客户号，申请未提交\"}");
		applications.add(q);
		return answer(1, "{\"code\":" + applications.size() + ",\"message\":\"申请已提交\"}");
	}

	private WebServer.Reply industryList() {
		List<String> rows = new ArrayList<>();
		for (String[] i : industries)
			rows.add("{\"name\":" + str(i[3]) + ",\"ibm\":" + str(i[1]) + ",\"cbm\":" + str(i[2]) + "}");
		return answer(rows.size(), "[" + String.join(",", rows) + "]");
	}

	private WebServer.Reply districtList(Map<String, String> q) {
		List<String> rows = new ArrayList<>();
		for (String[] d : districts)
			if (d[1].equals(q.get("parentId")))
				rows.add("{\"name\":" + str(d[4]) + ",\"parent\":" + str(d[1]) + ",\"post\":" + str(d[2]) + ",\"code\":" + str(d[3]) + "}");
		return answer(rows.size(), "[" + String.join(",", rows) + "]");
	}

	private WebServer.Reply branchList(Map<String, String> q) {
		List<String> rows = new ArrayList<>();
		for (String[] b : branches)
			if (b[1].equals(q.get("parentId")))
				rows.add("{\"name\":" + str(b[5]) + ",\"city\":" + str(b[4]) + ",\"province\":" + str(b[3]) + ",\"rid\":" + str(b[2]) + "}");
		return answer(rows.size(), "[" + String.join(",", rows) + "]");
	}

	/** a trial-card application: kept when it names a known branch (yyb), a level 1-4 (nsqdj), a name and a mobile */
	private synchronized WebServer.Reply cardApplication(Map<String, String> q) {
		boolean branch = false;
		for (String[] b : branches)
			branch |= b[2].equals(q.get("yyb"));
		int level = parse(q.get("nsqdj"), 0);
		if (!branch || level < 1 || level > 4 || q.get("khxm") == null || q.get("khxm").isEmpty() || q.get("sj") == null)
			return answer(0, "{\"code\":-1,\"message\":\"申请信息不全，申请未提交\"}");
		applications.add(q);
		return answer(1, "{\"code\":" + applications.size() + ",\"message\":\"申请已提交\"}");
	}

	/** activates an issued trial card (tykh) for a mobile (sj); an unknown or already activated card is refused */
	private synchronized WebServer.Reply cardActivation(Map<String, String> q) {
		String card = q.get("tykh");
		String state = card == null ? null : cards.get(card);
		if (state == null)
			return answer(0, "{\"code\":-1,\"message\":\"体验卡号不存在\"}");
		if (!state.isEmpty())
			return answer(0, "{\"code\":-1,\"message\":\"该体验卡已激活\"}");
		String mobile = q.get("sj");
		if (mobile == null || mobile.isEmpty() || q.get("khxm") == null || q.get("khxm").isEmpty())
			return answer(0, "{\"code\":-1,\"message\":\"激活信息不全\"}");
		cards.put(card, mobile);
		return answer(1, "{\"code\":1,\"message\":\"激活成功\"}");
	}

	private WebServer.Reply contactList() {
		List<String> rows = new ArrayList<>();
		for (String[] c : contacts)
			rows.add("{\"name\":" + str(c[2]) + ",\"telphone\":" + str(c[1]) + "}");
		return answer(rows.size(), "[" + String.join(",", rows) + "]");
	}

	private static WebServer.Reply answer(int total, String result) {
		return WebServer.Reply.text("application/json", "{\"totalCount\":\"" + total + "\",\"result\":" + result + "}");
	}

	private static WebServer.Reply refusal(String message) {
		return answer(0, "{\"code\":\"-1\",\"message\":" + str(message) + "}");
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static int parse(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static String str(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : (s == null ? "" : s).toCharArray()) {
			if (ch == '"' || ch == '\\')
				sb.append('\\');
			sb.append(ch);
		}
		return sb.append('"').toString();
	}
}
