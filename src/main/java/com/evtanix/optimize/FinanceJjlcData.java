/*
 * Payload of what 1 messages to FinanceJjlcDetailHandler; status starts at -9999, text empty, flag
 * 0.
 */
package com.evtanix.optimize;

public class FinanceJjlcData
{
	public FundProduct item;
	public int status = -9999;
	public String text = "";
	public int flag = 0;

      private FinanceJjlcData() {
    }

      public FinanceJjlcData(FinanceJjlcDetailHandler handler) {
          this();
    }
      
}
