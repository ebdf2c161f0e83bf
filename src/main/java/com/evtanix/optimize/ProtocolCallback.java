/*
 * Defines the hook that receives each parsed protocol link's path segment, query parameters and
 * context.
 */
package com.evtanix.optimize;

import android.content.Context;

public interface ProtocolCallback {
	void onProtocol(String host, String[] actionArray,Context context);
}
