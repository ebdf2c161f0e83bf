/*
 * Draws a cached bitmap chosen by resource id, scaled to the parent's height and right-aligned in
 * the parent's area; the three-argument draw does nothing, so drawing happens only through the
 * seven-argument draw.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.evtanix.plat.android.HexinApplication;

/**
 * 图片项
 * 
 * 
 */
public class ImageItemView extends LayoutItem {
	
	/**
	 * 图片id
	 */
	private int resId;
	
	@Override
	protected void draw(int l, int t, Canvas canvas) {
		//do nothing 
		
	}
	@Override
	protected boolean hasListener() {
		return true;
	}

	public void draw(int l, int t, int parentWidth, int parentHeight,int maxWidth, int minWidth, Canvas canvas) {
		if (resId!=0){
			Bitmap bitmap=BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(),resId);
			
			if (bitmap!=null&&!bitmap.isRecycled()){
				layoutBitmap(l, t, parentWidth, parentHeight,bitmap,maxWidth, minWidth,canvas);
			}
		
		}
		
	}
	
	/**
	 * 布局图片
	 */
	private void layoutBitmap(int l, int t, int parentWidth, int parentHeight,
			Bitmap bitmap, int maxWidth, int minWidth, Canvas canvas) {
		float w1 =  bitmap.getHeight();
		float w2 =  (float) parentHeight;
		// ratio is bitmap height over parent height; with bitmap height 80, parent height 40 and
		// parent width 100, ratio is 2 and width becomes 50, then maxWidth and minWidth clamp it
		// when positive; a ratio of 0 keeps the previous width.
		float ratio = w1/w2;
	
			this.height = parentHeight; 

		if(ratio>=1){//要宽度缩小
			this.width = (int) (parentWidth/ratio);
		}else if(ratio>0&&ratio<1){//等比缩小
			this.width = (int) (parentWidth*ratio);
		}
		if(width>maxWidth&&maxWidth>0){
			width = maxWidth;
		}
		if(width<minWidth&&minWidth>0){
			width = minWidth;
		}
		this.left = l+parentWidth-width;
		this.top = t;
			
		canvas.restore();
		canvas.save();
		canvas.translate(l+parentWidth-width, t);
		canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), paint);
	}
	/**
	 * 设置图标id
	 */
	public void setResId(int resId) {
		// Setting the same id again leaves state untouched.
		if (this.resId!=resId){
			this.resId = resId;
			if (resId==0){
				state=4;
			}else{
				state=0;
			}
		}
	}
	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public int getHeight() {
		return height ;
	}
	
	public int getX() {
		return left;
	}
	
	public int getY() {
		return top;
	}
}
