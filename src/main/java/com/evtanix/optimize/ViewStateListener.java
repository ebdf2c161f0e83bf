/*
 * Callback for an adapter item click that carries an extra int state beside the usual arguments.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

public interface ViewStateListener {
	void onItemClick(AdapterView<?> parent, View view, int position, long id, int state);
}
