// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by Maven Central), written from the app's
// own call in WeChatShare: Util.bmpToByteArray(Bitmap, boolean).
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class Util {
	private Util() {
	}

	/** Encodes the bitmap as PNG; recycles it afterwards when needRecycle is set. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
