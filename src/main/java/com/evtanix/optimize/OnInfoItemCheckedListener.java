/*
 * A single callback that receives the item that changed and whether it is now checked.
 */
package com.evtanix.optimize;

import com.evtanix.android.xinan.FinanceJjlcInfoItem;

/**
 * 基金详情中信息栏(FinanceJjlcInfoItem)展开/收起时的回调。
 */
public interface OnInfoItemCheckedListener {
	void onCheckedChanged(FinanceJjlcInfoItem view, boolean checked);
}
