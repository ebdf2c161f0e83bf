package com.evtanix.optimize;

import java.util.List;
import java.util.Vector;

/**
 * Builds the request text (layout in tools/payload.md): "frameid=" line, "pageList=" line, then per
 * page request a "reqpage=" and an "instanceid=" line followed by the body lines.
 */
public final class RequestBuilder {

	private static final String CRLF = "\r\n";

	private RequestBuilder() {
	}

	public static void appendHeader(final StringBuffer buffer, final int frameId) {
		buffer.append("frameid=").append(frameId).append(CRLF);
	}

	/**
	 * pageList of the buffered instance ids; with matchFrame only those buffered for frameId.
	 */
	public static void appendPageList(final StringBuffer buffer, final Vector requests, final boolean matchFrame,
			final int frameId) {
		appendPageListWithIds(buffer, requests, matchFrame, frameId, null);
	}

	// 缓存请求的实例id之后再加上CBAS的实例id
	public static void appendPageListWithIds(final StringBuffer buffer, final Vector requests,
			final boolean matchFrame, final int frameId, final Vector ids) {
		buffer.append("pageList=");
		boolean first = true;
		if (requests != null) {
			for (int i = 0; i < requests.size(); i++) {
				final BufferedRequest request = (BufferedRequest) requests.get(i);
				if (request == null || (matchFrame && request.frameId != frameId)) {
					continue;
				}
				first = appendId(buffer, request.instanceId, first);
			}
		}
		if (ids != null) {
			for (int i = 0; i < ids.size(); i++) {
				first = appendId(buffer, ((Integer) ids.get(i)).intValue(), first);
			}
		}
		buffer.append(CRLF);
	}

	/**
	 * pageList of the given instance ids (the ids carry no frame, so matchFrame has nothing to
	 * filter).
	 */
	public static void appendPageIds(final StringBuffer buffer, final int[] ids, final boolean matchFrame,
			final int frameId) {
		buffer.append("pageList=");
		boolean first = true;
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				first = appendId(buffer, ids[i], first);
			}
		}
		buffer.append(CRLF);
	}

	public static void appendPageRequest(final StringBuffer buffer, final int pageId, final int instanceId,
			final String body) {
		buffer.append("reqpage=").append(pageId).append(CRLF);
		buffer.append("instanceid=").append(instanceId).append(CRLF);
		if (body != null && body.length() > 0) {
			buffer.append(body);
			if (!body.endsWith("\n")) {
				buffer.append(CRLF);
			}
		}
	}

	/**
	 * Appends one buffered request and records its page id; returns the number appended.
	 */
	public static int appendRequest(final StringBuffer buffer, final BufferedRequest request, final List pageIds) {
		if (request == null) {
			return 0;
		}
		appendPageRequest(buffer, request.pageId, request.instanceId, request.text);
		pageIds.add(request.pageId);
		return 1;
	}

	public static int appendRequests(final StringBuffer buffer, final Vector requests, final List pageIds) {
		int count = 0;
		if (requests != null) {
			for (int i = 0; i < requests.size(); i++) {
				count += appendRequest(buffer, (BufferedRequest) requests.get(i), pageIds);
			}
		}
		return count;
	}

	private static boolean appendId(final StringBuffer buffer, final int id, final boolean first) {
		if (!first) {
			buffer.append(',');
		}
		buffer.append(id);
		return false;
	}
}
