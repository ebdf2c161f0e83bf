/*
 * Makes a darkened ARGB_8888 copy of a bitmap. It draws the source through a colour-matrix filter
 * that scales red, green and blue by one factor and leaves alpha as it is. The Paint and the
 * matrix are kept and reused across calls.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.lang.ref.SoftReference;

public class BitmapDimmer {

	/**
	 * Multiplier applied to each colour channel; at 0.8 a red value of 200 becomes 160.
	 */
	private float scale = 0.8f;

	private Paint paint;

	private ColorMatrix colorMatrix;

	public BitmapDimmer() {
		paint = new Paint();
		paint.setAntiAlias(true);
	}


	public Bitmap dimBitmap(Bitmap bitmap) {
		Bitmap newBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBmp);
		// The matrix is created on the first call and reused afterwards.
		if (colorMatrix == null) {
			colorMatrix = new ColorMatrix();
		}
		colorMatrix.reset();
		colorMatrix.setScale(scale, scale, scale, 1);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		SoftReference<Bitmap> bmpReference = new SoftReference<Bitmap>(newBmp);
		return bmpReference.get();
	}

}
