/*
 * Payload of what 1 messages to FinanceXnlcDetailHandler; status starts at -9999, text empty, flag
 * 0.
 */
package com.evtanix.optimize;

public class FinanceXnlcData
{
	public FinanceProduct item;
	public int status = -9999;
	public String text = "";
	public int flag = 0;

      private FinanceXnlcData() {
    }

      public FinanceXnlcData(FinanceXnlcDetailHandler handler) {
          this();
    }
      
}
