// Stand-in for the broker's quote/trading server: one page request being answered, with the
// helpers handlers use to send replies of each payload kind.
package com.evtanix.stubs.server;

import java.util.ArrayList;
import java.util.List;

/** What a handler gets: the request, its page request, the connection's session, the state. */
final class Call {
	final Request request;
	final Request.PageRequest page;
	final Session session;
	final Trading state;
	final List<Reply> replies = new ArrayList<>();

	Call(Request request, Request.PageRequest page, Session session, Trading state) {
		this.request = request;
		this.page = page;
		this.session = session;
		this.state = state;
	}

	Market market() {
		return state.market;
	}

	int frameId() {
		return request.frameId;
	}

	int pageId() {
		return page.pageId;
	}

	/** The instance the reply goes to (header frameType); 0 when the request named none. */
	int instance() {
		return page.instanceId < 0 ? 0 : page.instanceId & 0xffff;
	}

	String get(String key) {
		return page.get(key);
	}

	/** ctrlvalue_N for the N whose ctrlid_N is this control id, or null. */
	String ctrl(int ctrlId) {
		for (int i = 0; i < 64; i++) {
			String id = page.get("ctrlid_" + i);
			if (id == null)
				continue;
			if (Num.parseInt(id, -1) == ctrlId)
				return page.get("ctrlvalue_" + i);
		}
		return null;
	}

	Call reply(int kind, byte[] payload) {
		replies.add(new Reply(request.packageId, kind, instance(), page.pageId, payload));
		return this;
	}

	Call table(Payloads.Table t) {
		return reply(Reply.KIND_TABLE, t.encode());
	}

	Call curve(Payloads.Curve c) {
		return reply(Reply.KIND_TABLE, c.encode());
	}

	Call text(int textId, String title, String content) {
		return reply(Reply.KIND_TEXT, Payloads.text(textId, title, content));
	}

	Call ctrls(Payloads.Ctrls c) {
		return reply(Reply.KIND_CTRL, c.encode());
	}

	/** The trading account logged in on this connection, or null after replying "log in first". */
	Trading.Account account() {
		if (session.account != null)
			return session.account;
		// textId 3000: the client re-sends it as frame 2602 (the trading login page) and logs out
		text(3000, "提示", "请先登录交易账户");
		return null;
	}

	int nowTime() {
		java.time.LocalTime t = java.time.LocalTime.now();
		return t.getHour() * 10000 + t.getMinute() * 100 + t.getSecond();
	}
}
