package com.evtanix.optimize;

/**
 * A page request held by CommunicationManager until its frame's requests are sent together.
 */
class BufferedRequest {
	final CommunicationManager owner;
	int frameId;
	int pageId;
	int instanceId;
	String text;

	BufferedRequest(final CommunicationManager owner, final int frameId, final int pageId, final int instanceId,
			final String text) {
		this.owner = owner;
		this.frameId = frameId;
		this.pageId = pageId;
		this.instanceId = instanceId;
		this.text = text;
	}
}
