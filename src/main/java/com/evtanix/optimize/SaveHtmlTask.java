/*
 * Same write-then-notify sequence as for external storage, but into private app storage under the
 * name from getPageUrl. Message 1 goes out only after a successful flush.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.MicroLoanVerification;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 把验证问卷页写到应用的内部存储，写完后通知页面载入。
 */
public class SaveHtmlTask implements Runnable {
	final MicroLoanVerification page;

	public SaveHtmlTask(MicroLoanVerification page) {
		this.page = page;
	}

	@Override
	public void run() {
		OutputStreamWriter writer = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, so an existing file is replaced rather than appended
			// to.
			writer = new OutputStreamWriter(page.getContext().openFileOutput(MicroLoanVerification.getPageUrl(page), 0), "UTF-8");
			writer.write(MicroLoanVerification.getHtmlContent(page));
			writer.flush();
			VerificationHandler handler = MicroLoanVerification.getMessageHandler(page);
			// Without a handler the file is still written, but nothing is notified.
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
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
