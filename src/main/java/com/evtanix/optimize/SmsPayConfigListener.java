/*
 * Callback that receives the map SmsPayConfigLoader builds from each successfully parsed reply.
 */
package com.evtanix.optimize;

import java.util.HashMap;

public interface SmsPayConfigListener {

	public void receiveSMSPayConfigData(HashMap configMap);
}
