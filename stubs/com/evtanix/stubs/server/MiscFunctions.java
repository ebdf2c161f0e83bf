// Stand-in for the broker's push-message service, which the client reaches over the quote/trading
// server's channel: the message centre's list of push messages kept for a passport user.
package com.evtanix.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * As the client sends it: 2721/2689 "host=push flag=post url=reqtype=pushinfo&username=<user>&userid=
 * <id>&platform=gphone SerApd=selfstock" (MessageCenter.requestPushInfo). The reply is a binary
 * message (BinaryMessage kind 4) holding the XML the message centre parses:
 * &lt;pushlist&gt;&lt;push&gt;&lt;id/&gt;&lt;title/&gt;&lt;seq/&gt;&lt;stockcode/&gt;&lt;date/&gt;&lt;/push&gt;...&lt;/pushlist&gt;, the
 * data-file "push" records of the user named by userid (the sign-in name; username is the
 * nickname), newest first. A user with none gets an empty list.
 */
final class MiscFunctions {
	private MiscFunctions() {
	}

	static final int FRAME_PUSH = 2721;
	static final int PAGE_PUSH = 2689;

	static void register(Dispatcher d) {
		d.on(FRAME_PUSH, PAGE_PUSH, MiscFunctions::pushList);
	}

	static void pushList(Call c) {
		String user = null;
		String url = c.get("url");
		if (url != null) {
			for (String pair : url.split("&")) {
				// the passport user's name goes out as userid (username carries the nickname)
				if (pair.startsWith("userid=")) {
					user = pair.substring("userid=".length());
				}
			}
		}
		List<String[]> messages = user == null ? null : c.state.pushes.get(user);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><pushlist>");
		if (messages != null) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				String[] m = messages.get(i);
				xml.append("<push><id>").append(m[0]).append("</id><title>").append(escape(m[4]))
						.append("</title><seq>").append(m[3]).append("</seq><stockcode>").append(m[2])
						.append("</stockcode><date>").append(m[1]).append("</date></push>");
			}
		}
		xml.append("</pushlist>");
		c.reply(Reply.KIND_BINARY9, xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
