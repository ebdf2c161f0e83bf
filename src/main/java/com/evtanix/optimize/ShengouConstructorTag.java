package com.evtanix.optimize;

/**
 * Marks the call of ShengouViewHolder's public constructor from XinguShengou; it carries nothing,
 * and XinguShengou passes null.
 */
public final class ShengouConstructorTag {

	private ShengouConstructorTag() {
	}
}
