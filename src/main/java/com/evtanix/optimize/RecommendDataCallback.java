/*
 * Receives RecommendManager's item list after parsing and after image downloads.
 */
package com.evtanix.optimize;

import java.util.List;

public interface RecommendDataCallback {
	void onDataLoaded(List data);
}
