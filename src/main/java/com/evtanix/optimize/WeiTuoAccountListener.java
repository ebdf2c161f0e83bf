/*
 * Callback interface whose single method receives a name string on change.
 */
package com.evtanix.optimize;

public interface WeiTuoAccountListener {
	void onWeiTuoAccountChange(String name);
}
