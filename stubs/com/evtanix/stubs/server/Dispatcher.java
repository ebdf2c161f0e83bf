// Stand-in for the broker's quote/trading server: routes each page request to a handler by
// frame id and page id.
package com.evtanix.stubs.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers are registered per area (see {@link QuoteFunctions}, {@link TradeFunctions}) under a
 * frame id and a page id; {@link #ANY} matches every frame or page. Lookup order: frame+page,
 * any frame+page, frame+any page.
 */
final class Dispatcher {
	static final int ANY = -1;

	interface Handler {
		void handle(Call c);
	}

	private final Map<Long, Handler> handlers = new HashMap<>();
	private final java.util.List<Object[]> byKeys = new java.util.ArrayList<>();

	/** Fallback for requests whose frame/page come from page config: matched by their keys. */
	Dispatcher onKeys(java.util.function.Predicate<Call> test, Handler h) {
		byKeys.add(new Object[] { test, h });
		return this;
	}

	@SuppressWarnings("unchecked")
	Handler find(Call c) {
		Handler h = find(c.frameId(), c.pageId());
		if (h != null)
			return h;
		for (Object[] e : byKeys)
			if (((java.util.function.Predicate<Call>) e[0]).test(c))
				return (Handler) e[1];
		return null;
	}

	Dispatcher on(int frame, int page, Handler h) {
		handlers.put(key(frame, page), h);
		return this;
	}

	/** Registers one handler for several pages of one frame. */
	Dispatcher on(int frame, int[] pages, Handler h) {
		for (int p : pages)
			on(frame, p, h);
		return this;
	}

	Handler find(int frame, int page) {
		Handler h = handlers.get(key(frame, page));
		if (h == null)
			h = handlers.get(key(ANY, page));
		if (h == null)
			h = handlers.get(key(frame, ANY));
		return h;
	}

	private static long key(int frame, int page) {
		return ((long) frame << 32) | (page & 0xffffffffL);
	}
}
