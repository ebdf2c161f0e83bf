// Stand-in for the broker's quote/trading server: how the request text written by the client's
// RequestBuilder is grouped into page requests.
package com.evtanix.stubs.server;

/**
 * Groups the key=value lines of a request into page requests (/work/tools/payload.md § A):
 * {@code frameid=} and {@code pageList=} come first; each {@code reqpage=<pageId>} starts a page
 * request whose {@code instanceid=} line names the instance the reply goes to. Header keys are
 * copied into every page request. A text without {@code reqpage=} is one request of page 65280
 * for the first instance id of pageList.
 */
final class TextFormat {
	static final int RAW_PAGE = 65280;

	private TextFormat() {
	}

	static void group(Request r) {
		Request.PageRequest header = new Request.PageRequest();
		Request.PageRequest cur = null;
		for (String[] kv : r.lines) {
			if (kv[0].equals("reqpage")) {
				cur = new Request.PageRequest();
				cur.params.putAll(header.params);
				cur.pageId = Num.parseInt(kv[1], -1);
				cur.instanceId = firstInt(header.get("pagelist"), -1);
				r.pages.add(cur);
			} else if (cur != null && kv[0].equals("instanceid")) {
				cur.instanceId = Num.parseInt(kv[1], cur.instanceId);
			} else if (cur != null) {
				cur.params.put(kv[0], kv[1]);
			} else {
				header.params.put(kv[0], kv[1]);
			}
		}
		if (r.pages.isEmpty()) {
			boolean body = false;
			for (String k : header.params.keySet())
				body |= !(k.equals("frameid") || k.equals("pagelist"));
			// a bare page list ("pageList=") only tells which instances want pushes; no reply
			if (body || r.data.length > 0) {
				header.pageId = RAW_PAGE;
				header.instanceId = firstInt(header.get("pagelist"), -1);
				r.pages.add(header);
			}
		}
	}

	static int firstInt(String list, int def) {
		if (list == null)
			return def;
		for (String part : list.split("[,;| ]"))
			if (!part.isEmpty())
				return Num.parseInt(part, def);
		return def;
	}
}
