/*
 * On the system battery-low broadcast, reads the isautomatic flag from the electric_setting.dat
 * preferences and logs it. When the flag is true it calls AppContext.stopService; any other
 * broadcast action is ignored.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Logger;

public class BetteryLowReceiver extends BroadcastReceiver {
	private static String autoFlagKey = "isautomatic"; // 是否自动处理的key
	@Override
	public void onReceive(Context context, Intent intent) {
		// 电池电量不足时处理
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_LOW.equals(action)) {
			SharedPreferences share =context.getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE);
			if(null != share){//获得用户存储的数据
                // The default of true means a user who never saved the setting gets automatic
                // handling.
                boolean b = share.getBoolean(autoFlagKey, true);
                if( b ){
                    Logger.debug("dianliang", "true");
                }else{
                    Logger.debug("dianliang", "false");
                }
                
                if(b){//设置为自动时进行处理
                    Logger.debug("dianliang", "jinrusdidianliangkongzhi");
                    AppContext.stopService();
                }
			}
		}
	}
}
