/*
 * Writes the page's HTML as UTF-8 to a file in app-specific external Downloads. Only after the
 * write and flush succeed does it send HANDLER_UPDATE_WEBVIEW to the page's handler, so the page
 * loads a complete file.
 */
package com.evtanix.optimize;

import android.os.Environment;

import com.evtanix.android.weituo.component.yhlc.YhlcRiskTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 把风险测评问卷页写到应用外部存储的下载目录，写完后通知页面载入。
 */
public class SaveHtmlRunnable implements Runnable {

	final YhlcRiskTest riskTest;

	public SaveHtmlRunnable(YhlcRiskTest riskTest) {
		this.riskTest = riskTest;
	}

	@Override
	public void run() {
		File dir = riskTest.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// Null when shared storage is unavailable; then nothing is written and no message is sent.
		if (dir == null) {
			return;
		}
		OutputStreamWriter writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(new File(dir, YhlcRiskTest.getFileName(riskTest))), "UTF-8");
			writer.write(YhlcRiskTest.getHtmlContent(riskTest));
			writer.flush();
			YhlcRiskTest.getHandler(riskTest).sendEmptyMessage(YhlcRiskTest.HANDLER_UPDATE_WEBVIEW);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// close also closes the wrapped FileOutputStream, and a failure there is only printed.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
