/*
 * Sends one request per click, addressed with the page's instance id, and leaves the page as it is
 * until a reply arrives.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.zheshang.MicroLoanPermissionOpenPre;

/**
 * 下一步：查询电子合同风险测评等级(2642/2050)，应答决定去测评还是去开通。
 */
public class PermissionPreNextListener implements View.OnClickListener {
	final MicroLoanPermissionOpenPre page;

	public PermissionPreNextListener(MicroLoanPermissionOpenPre page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		AppContext.sendCommandWithType(2642, 2050, MicroLoanPermissionOpenPre.getInstanceIdOf(page), 1245184,
				"wt_url=param*html/fxpc/get_risk_level.html|cmd*ajax_risk_level|&cmd=cmd_generic_dt&");
	}
}
