/*
 * Handles first-page messages on the handler's thread. Code 1 shows the bitmap in msg.obj as the
 * logo. Code 2 hides the logo when arg1 is 0 and shows it otherwise. Code 0 refreshes the page.
 * Other codes are ignored.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.wjs.FirstPageWJS;

public class FirstPageHandler extends Handler {
	final FirstPageWJS page;

	private FirstPageHandler(FirstPageWJS firstPageWJS) {
		this.page = firstPageWJS;
	}

	public FirstPageHandler(FirstPageWJS firstPageWJS, LogoLoadTask task) {
		this(firstPageWJS);
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			Bitmap bitmap = (Bitmap) msg.obj;
			FirstPageWJS.getLogoView(page).setImageBitmap(bitmap);
			FirstPageWJS.setLogoVisible(page, true);
			break;
		case 2:
			switch (msg.arg1) {
			case 0:
				FirstPageWJS.setLogoVisible(page,false);
				break;
			default:
				FirstPageWJS.setLogoVisible(page, true);
				break;
			}
			break;
		case 0:
			FirstPageWJS.refresh(page);
			break;
		}
	}
}
