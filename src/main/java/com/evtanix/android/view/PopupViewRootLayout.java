/*
 * Draws a transparent layer for a PopupView from state copied in by setDrawData: with the expanded
 * flag off it uses the stored size as is, and for modes 1 to 4 it shifts that area by the popup's
 * offsets.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.evtanix.optimize.ItemState;

public class PopupViewRootLayout extends FrameLayout {

	final PopupView popupView;
	private int drawX = 0;
	private int drawY = 0;
	private int drawMode = 1;//模式
	private boolean drawFlag = true;

	public PopupViewRootLayout(PopupView view, Context context) {
		super(context);
		popupView = view;
		this.setBackgroundColor(0x00000000);
	}
    
	/**
	 * Copies ItemState fields one to one; nothing here calls invalidate, so the values take effect
	 * on the next draw.
	 */
	public void setDrawData(ItemState itemState){
		drawX = itemState.index;
		drawY = itemState.top;
		drawMode = itemState.height;
		drawFlag = itemState.expanded;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		if(!drawFlag){
			drawBackdrop(canvas,0,0,drawX,drawY);
			drawOverlay(canvas);
		}else{// 按偏移量绘制
			switch(drawMode){
			case 1:
			case 2:
			case 3:
			case 4:
				// Shifts the area down by offsetY - offsetX and shrinks it by the same amount:
				// offsetX 10, offsetY 40 and drawY 200 give y 30 and height 170.
				drawBackdrop(canvas,0,popupView.offsetY-popupView.offsetX,drawX,drawY-popupView.offsetY+popupView.offsetX);
				break;
			default:
				break;
			}
		}
		canvas.restore();
		
	}

	private void drawBackdrop(Canvas stage, int x, int y, int w, int h) {
		Paint paint = new Paint();
		paint.setAlpha(30);
	}
	
	private void drawOverlay(Canvas stage) {
	}
}
