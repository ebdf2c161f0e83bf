/*
 * Downloads the logo image from the URL held in string resources and, if it decodes, hands it to
 * the first page.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtanix.android.component.wjs.FirstPageWJS;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LogoLoadTask implements Runnable {
	final FirstPageWJS page;

	public LogoLoadTask(FirstPageWJS firstPageWJS) {
		this.page = firstPageWJS;
	}
	public void run() {
		Bitmap logo = null;
		String url = page.getContext().getResources().getString(R.string.operation_logo_url);

		HttpResponse2 httpBytesResult = HttpUtil.requestBytes(url, null, false);

		// Only a non-null reply with status 200 is decoded. Any other reply, or bytes that fail to
		// decode, leave logo null and nothing is delivered.
		if (httpBytesResult != null && httpBytesResult.statusCode == 200) {
			byte[] result = httpBytesResult.contentBytes;
			logo = BitmapFactory.decodeByteArray(result, 0, result.length);
		} 
		Logger.debug("FirstPageWJS", "image");
		if(logo != null){
			FirstPageWJS.onLogoLoaded(page, logo);
		}
	}
}
