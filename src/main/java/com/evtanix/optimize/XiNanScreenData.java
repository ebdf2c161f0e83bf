/*
 * Filter data, as title and value arrays, sent in what 4 messages.
 */
package com.evtanix.optimize;

// 筛选
public class XiNanScreenData
{
	public String[] titles;
	public String[] values;
      private XiNanScreenData() {
	}

      public XiNanScreenData(XiNanDialogClickListener listener) {
          this();
	}
}
