/*
 * Data holder for one push setting row: a display name and a hint, plus the PushSetting it belongs
 * to.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PushSetting;

public class PushSettingItem {
	final PushSetting owner;
	public String name;
	public String hint;
	
		public PushSettingItem(PushSetting pushSetting,String n,String h) {
			super();
			owner = pushSetting;
			name=n;
			hint=h;
		}
}
