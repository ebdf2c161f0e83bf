// Stand-in for the broker's quote/trading server: the texts it keeps for the settings pages (the
// about page).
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
