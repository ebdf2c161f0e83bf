// Stand-in for the broker's quote/trading server: the texts it keeps for the settings pages (the
// about page) and the update check's file list.
package com.evtanix.stubs.server;

import java.util.List;

/**
 * As the client sends them: 2289/1359 "reqctrl=1401 stockcode=X" (About.request(), with
 * stockcode=600051) asks for the text the server keeps under code X; the reply is a text message
 * whose content the about page shows in place of its bundled text. The texts are the data file's
 * "text" records. A code with no text gets an empty table, so the page keeps what it shows.
 */
final class SettingsFunctions {
	private SettingsFunctions() {
	}

	static final int FRAME_TEXT = 2289;
	static final int PAGE_TEXT = 1359;
	/** a plain message: the about page shows its content, whatever the id */
	static final int TEXT_PLAIN = 0;

	static void register(Dispatcher d) {
		d.on(FRAME_TEXT, PAGE_TEXT, SettingsFunctions::text);
		Dispatcher.Handler before = d.find(0, TextFormat.RAW_PAGE);
		d.on(0, TextFormat.RAW_PAGE, c -> fileList(c, before));
	}

	/**
	 * The update check (AutoUpdateManager.request: frame 0, page 65280, data = u16 length +
	 * "app_version=V&logo_version=500&protocol=P"): the reply (BinaryMessage kind 7, which the
	 * client hands to its instance 8889) is the filelist.xml AppUpdateManager.parseFileList reads,
	 * listing the data file's first "release" whose version is newer than V, or a msg when none is.
	 */
	static void fileList(Call c, Dispatcher.Handler before) {
		byte[] d = c.request.data;
		String body = d.length > 2 ? new String(d, 2, d.length - 2, java.nio.charset.StandardCharsets.ISO_8859_1) : "";
		if (!body.startsWith("app_version=")) {
			if (before != null)
				before.handle(c);
			return;
		}
		java.util.Map<String, String> q = new java.util.HashMap<>();
		for (String pair : body.split("&"))
			q.put(pair.substring(0, Math.max(0, pair.indexOf('='))), pair.substring(pair.indexOf('=') + 1));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<filelist protocol=\"")
				.append(q.getOrDefault("protocol", "")).append("\">");
		String[] offer = null;
		for (String[] r : c.state.releases)
			if (offer == null && newer(r[1], q.get("app_version")))
				offer = r;
		if (offer == null)
			xml.append("<msg>当前已是最新版本</msg>");
		else
			xml.append("<file><option>add</option><purpose>").append(offer[0]).append("</purpose><appletversion>").append(offer[1])
					.append("</appletversion><filename>").append(offer[2]).append("</filename><url>").append(offer[3])
					.append("</url><tip>").append(offer[4]).append("</tip></file>");
		xml.append("</filelist>\n");
		c.reply(Reply.KIND_BINARY7, xml.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** Whether dotted version a is above b (missing parts count as 0). */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Num.parseInt(x[i], 0) : 0, q = i < y.length ? Num.parseInt(y[i], 0) : 0;
			if (p != q)
				return p > q;
		}
		return false;
	}

	static void text(Call c) {
		String code = c.get("stockcode");
		List<String> lines = code == null ? null : c.state.texts.get(code);
		if (lines == null) {
			c.table(new Payloads.Table().paging(0, 0));
			return;
		}
		Market.Stock s = c.market().get(code);
		c.text(TEXT_PLAIN, s == null ? code : s.name, String.join("\n", lines));
	}
}
