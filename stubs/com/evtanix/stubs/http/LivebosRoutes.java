// Stand-in for the broker's SOAP web service (the points/"Livebos" business service the HuaXin pages
// call through ksoap2: LivebosClient, SoapRequestTask, WebserviceTask): answers the SOAP 1.1
// operations login, query and execBizProcess from stubs/server-data/points.txt, with the points
// balance kept in memory (an exchange takes its points off). The app reaches it through its
// web-service setting (SharedPreferences "_sp_soap_service", key "endpoint").
package com.evtanix.stubs.http;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Route /service/ (any path under it). Replies are {op}Response/return elements holding, for a
 * query, the six fixed fields result, message, count, hasMore, metaData, queryId followed by one
 * "records" element per row (its first field the row id, then the columns of metaData).
 * <ul>
 * <li>login: result 1 and a sessionId</li>
 * <li>query WSCX_KHJF_JFCX, param SJ = phone: the points account (id, phone, available points, name,
 * 0, available points as shown)</li>
 * <li>query WSCX_JFCP_CPCX: the gifts (产品ID, 产品名称, 类型名称, 价格, 面额)</li>
 * <li>execBizProcess TJFDHMX_HX_M1, params SJ, DHCP (gift), DHSL (count), DHJF (points): the exchange</li>
 * </ul>
 */
final class LivebosRoutes {
	static final String[] GIFT_COLUMNS = { "产品ID", "产品名称", "类型名称", "价格", "面额" };

	private final Map<String, String[]> members = new LinkedHashMap<>(); // phone -> {name, points}
	private final Map<String, String[]> gifts = new LinkedHashMap<>(); // id -> {id, name, type, price, face}
	private int sessions;

	LivebosRoutes(Path file) throws IOException {
		for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			int hash = raw.indexOf('#');
			String line = (hash >= 0 ? raw.substring(0, hash) : raw).trim();
			if (line.isEmpty())
				continue;
			String[] f = line.split("\\s+");
			switch (f[0]) {
			case "member":
				members.put(f[1], new String[] { f[2], f[3] });
				break;
			case "gift":
				gifts.put(f[1], new String[] { f[1], f[3], f[2], f[4], f[5] });
				break;
			default:
				throw new IllegalArgumentException("points.txt: unknown record " + f[0]);
			}
		}
	}

	void register(WebServer server) {
		server.route("/service/", this::answer);
	}

	private synchronized WebServer.Reply answer(HttpExchange ex, String path) throws IOException {
		Element op;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(ex.getRequestBody());
			op = first(first(doc.getDocumentElement(), "Body"), null);
		} catch (Exception e) {
			return fault("bad request: " + e.getMessage());
		}
		if (op == null)
			return fault("no operation");
		String name = op.getLocalName();
		StringBuilder ret = new StringBuilder();
		switch (name) {
		case "login":
			ret.append(field("result", "1")).append(field("message", "登录成功")).append(field("sessionId", "S" + (++sessions)));
			break;
		case "query":
			query(text(op, "objectName"), params(op), ret);
			break;
		case "execBizProcess":
			exchange(text(op, "bizProcessName"), params(op), ret);
			break;
		default:
			return fault("unknown operation " + name);
		}
		String ns = op.getNamespaceURI() == null ? "" : op.getNamespaceURI();
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + name + "Response xmlns:ns=\"" + esc(ns) + "\"><return>" + ret + "</return></ns:" + name + "Response>"
				+ "</soap:Body></soap:Envelope>";
		return WebServer.Reply.text("text/xml", xml);
	}

	private void query(String object, Map<String, String> params, StringBuilder ret) {
		List<String[]> rows = new ArrayList<>();
		String[] columns;
		if ("WSCX_KHJF_JFCX".equals(object)) {
			columns = new String[] { "手机号", "可用积分", "姓名", "冻结积分", "积分" };
			String[] m = members.get(params.get("SJ"));
			if (m != null)
				rows.add(new String[] { "1", params.get("SJ"), m[1], m[0], "0", m[1] });
		} else if ("WSCX_JFCP_CPCX".equals(object)) {
			columns = GIFT_COLUMNS;
			for (String[] g : gifts.values()) {
				String[] row = new String[g.length + 1];
				row[0] = g[0];
				System.arraycopy(g, 0, row, 1, g.length);
				rows.add(row);
			}
		} else {
			ret.append(field("result", "-1")).append(field("message", "没有对象" + object));
			return;
		}
		ret.append(field("result", "1")).append(field("message", "查询成功")).append(field("count", String.valueOf(rows.size())))
				.append(field("hasMore", "false"));
		ret.append("<metaData>");
		for (String c : columns)
			ret.append("<colInfo>").append(field("label", c)).append("</colInfo>");
		ret.append(field("colCount", String.valueOf(columns.length))).append("</metaData>");
		ret.append(field("queryId", object));
		for (String[] row : rows) {
			ret.append("<records>");
			for (String v : row)
				ret.append(field("values", v));
			ret.append("</records>");
		}
	}

	private void exchange(String process, Map<String, String> params, StringBuilder ret) {
		String[] m = members.get(params.get("SJ"));
		String[] g = gifts.get(params.get("DHCP"));
		int count = parse(params.get("DHSL"));
		if (!"TJFDHMX_HX_M1".equals(process) || m == null || g == null || count <= 0) {
			ret.append(field("result", "-1")).append(field("message", "兑换失败：申请无效"));
			return;
		}
		int need = parse(g[3]) * count;
		int have = parse(m[1]);
		if (need > have) {
			ret.append(field("result", "-1")).append(field("message", "兑换失败：可用积分" + have + "，需要" + need));
			return;
		}
		m[1] = String.valueOf(have - need);
		ret.append(field("result", "1")).append(field("message", "兑换成功：" + g[1] + " x" + count + "，剩余积分" + m[1]));
	}

	/** the name/value pairs of the repeated "params" elements */
	private static Map<String, String> params(Element op) {
		Map<String, String> out = new LinkedHashMap<>();
		NodeList list = op.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n instanceof Element && "params".equals(n.getLocalName()))
				out.put(text((Element) n, "name"), text((Element) n, "value"));
		}
		return out;
	}

	private static String text(Element parent, String name) {
		Element e = first(parent, name);
		return e == null ? null : e.getTextContent();
	}

	private static Element first(Element parent, String name) {
		if (parent == null)
			return null;
		NodeList list = parent.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n instanceof Element && (name == null || name.equals(n.getLocalName())))
				return (Element) n;
		}
		return null;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String field(String name, String value) {
		return "<" + name + ">" + esc(value == null ? "" : value) + "</" + name + ">";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static WebServer.Reply fault(String why) {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + esc(why) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		return new WebServer.Reply(500, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}
}
