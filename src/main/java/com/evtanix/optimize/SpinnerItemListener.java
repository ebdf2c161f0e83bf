/*
 * Callback for a spinner item click that passes the clicked LinearLayout and an extra int state
 * along with the usual adapter arguments.
 */
package com.evtanix.optimize;

import android.widget.AdapterView;
import android.widget.LinearLayout;

public interface SpinnerItemListener {
	void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout view,
			int position, long id, int state);
}
