package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRiskTest;

import java.io.File;

/**
 * 删除上次保存的问卷页，重新请求前调用。
 */
public class DeleteHtmlRunnable implements Runnable {

	final YhlcRiskTest riskTest;

	final File file;

	public DeleteHtmlRunnable(YhlcRiskTest riskTest, File file) {
		this.riskTest = riskTest;
		this.file = file;
	}

	@Override
	public void run() {
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}
}
