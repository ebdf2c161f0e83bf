/*
 * Base node of a small layout tree drawn on a Canvas. It holds its position, size, parent size and
 * layout params, computes its bounds in layout, and routes touches to an OnItemTouchListener.
 * Bounds include the right and bottom margins, so getRight, getBottom and containsPoint reach past
 * the drawn size by those margins. layoutParams must be set before layout, getRight, getBottom or
 * touch dispatch, since all of them read it.
 */
package com.evtanix.optimize;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Iterator;

public abstract class LayoutItem {
	
	public int left;
	public int top;
	/**
	 * Passed back as the index in onItemTouch.
	 */
	protected int idx; 
	protected int width;
	protected int height;
	public LayoutItem parent;
    public int parentWidth;
    public int parentHeight;
    /**
     * Touches reach the listener only while state is 0; with any other value, touches inside the
     * item are still consumed.
     */
    protected int state = 0;
	public CurveLayoutParams layoutParams = null;
	protected float anchorX;
	protected float anchorY;
	protected Paint paint = new Paint();
	public boolean widthAuto = true;
	public boolean heightAuto = true;
	/**
	 * When set, ACTION_DOWN is reported to the listener as well.
	 */
	public boolean flag = false;
	/**
	 * When set, ACTION_MOVE is reported to the listener as well.
	 */
	public boolean flag2 = false;
	
	public void setIndex(int index){
		this.idx = index;
	}
	/**
	 * 获取视图参数
	 * @return
	 */
	public CurveLayoutParams getLayoutParams(){
		return layoutParams;
	}
	/**
	 * 设置视图参数
	 * @param p
	 */
	public void setLayoutParams(CurveLayoutParams p){
		layoutParams = p;
	}
	/**
	 * 获取元素的右边坐标含边距
	 * @return
	 */
	public int getRight(){
		// Includes the right margin, so items in a row are separated by it.
		return left + width + layoutParams.rightMargin;
	}
	/**
	 * 获取元素底部坐标含边距
	 * @return
	 */
	public int getBottom(){
		return top + height + layoutParams.bottomMargin;
	}
	/**
	 * 获取元素高度
	 * @return
	 */
	public int getHeight(){
		return height;
	}
	/**
	 * 获取元素宽度
	 * @return
	 */
	public int getWidth(){
		return width;
	}
	/**
	 * 设置锚点
	 * @param x
	 * @param y
	 */
	public void setAnchor(float x, float y){
		anchorX = x;
		anchorY = y;
	}
	
	protected OnItemTouchListener onItem;
	/**是否开启响应点击**/
	public boolean isFree = false;
	protected boolean hasListener(){
		return isFree;
	}
	/**
	 * 点击事件传递
	 * @param event
	 * @return
	 */
	protected boolean dispatchTouch(MotionEvent event){
		// For a leaf item, the first pass answers on layer 1 and the second on layer 0, so an item
		// on any other layer never consumes a touch.
		return dispatchTouchPrimary(event)|| dispatchTouchSecondary(event);
	}
	protected boolean dispatchTouchPrimary(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
		if (!containsPoint(x, y)) {
    		return false;
    	}
		if (this instanceof LayoutGroup) {
    		// 分发给子元素
    		LayoutGroup group = (LayoutGroup) this;
    		Iterator<LayoutItem> itor = group.getChildren().iterator();
    		while(itor.hasNext()){
    			LayoutItem item = itor.next();
    			if(item.dispatchTouch(event)){
    				return true;
    			}
    		}
    	}
		// A layer 1 item with a listener consumes every touch inside it, even actions it does not
		// report, such as a move without flag2.
		if(hasListener() &&  layoutParams.layer == 1){
    		if (onItem != null && this.state == 0) {
	    		int action = event.getAction() & MotionEvent.ACTION_MASK;
	    		// The action is masked so pointer bits are ignored; UP is always reported, MOVE
	    		// only with flag2 and DOWN only with flag.
	    		if (action == MotionEvent.ACTION_UP) {
					onItem.onItemTouch(this, idx, event);
				} else if (action == MotionEvent.ACTION_MOVE && flag2) {	
					if (onItem != null) {
						onItem.onItemTouch(this, idx, event);
					}
				}else if (action == MotionEvent.ACTION_DOWN && flag) {	
					if (onItem != null) {
						onItem.onItemTouch(this, idx, event);
					}
				}
				
			}
    		return true;
    	}
    	return false;
	}
	protected boolean dispatchTouchSecondary(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
		if (!containsPoint(x, y)) {
    		return false;
    	}
		if (this instanceof LayoutGroup) {
    		// 分发给子元素
    		LayoutGroup group = (LayoutGroup) this;
    		Iterator<LayoutItem> itor = group.getChildren().iterator();
    		while(itor.hasNext()){
    			LayoutItem item = itor.next();
    			if(item.dispatchTouch(event)){
    				return true;
    			}
    		}
    	}
		if(hasListener() &&  layoutParams.layer == 0){
    		if (onItem != null && this.state == 0) {
	    		int action = event.getAction() & MotionEvent.ACTION_MASK;
				if (action == MotionEvent.ACTION_UP) {
					onItem.onItemTouch(this, idx, event);
					return true;
				} else if (action == MotionEvent.ACTION_MOVE && flag2) {	
					if (onItem != null) {
						onItem.onItemTouch(this, idx, event);
						return true;
					}
				}else if (action == MotionEvent.ACTION_DOWN && flag) {	
					if (onItem != null) {
						onItem.onItemTouch(this, idx, event);
						return true;
					}
				}
				
			}
			// Like the first pass, this consumes every touch inside the item once it has a
			// listener, whether or not anything was reported.
			return true;
    	}
    	return false;
	}
	/**
	 * 设置视图大小
	 * @param width
	 * @param height
	 */
	 public void setParentSize(int width, int height){
		// Both sizes must be positive; a zero or negative size throws and leaves the old parent
		// size in place.
		if (width > 0 && height > 0) {
    		parentHeight = height;
    		parentWidth = width;
    	} else {
    		throw new IllegalStateException(" width,  height 不能为空!");
    	}
	 }
	/**
	 * 判断点击坐标是否在控件范围内
	 * @param x
	 * @param y
	 * @return
	 */
	public  boolean containsPoint(float x, float y){
		// Edges are inclusive; the box adds the right and bottom margins, while left and top
		// already sit after their margins.
		return  (x >= left && x <= getRight() && y >= top && y <= getBottom());
	}
	/**
	 * 设置字体大小
	 * @param size
	 */
	public void setTextSize(float size){
		// Non-positive sizes and the size already set are ignored, so repeated calls leave the
		// paint untouched.
		if(!(size <= 0) && paint.getTextSize() != size ){
			paint.setTextSize(size);
		}else{
			return;
		}
	}
	/**
	 * 绘制
	 * @param top
	 * @param left
	 */
    protected void draw(int top, int left, Canvas canvas){
		
	}
	/**
	 * 布局
	 * @param top
	 * @param left
	 */
	protected void layout(int top, int left){
		// A params size above 0 is fixed and -1 fills to the parent's right or bottom less the
		// margin, so parent width 720 with margins of 10 gives left 10 and width 700; other values
		// keep the current size.
		this.left = left + layoutParams.leftMargin;
		this.top = top + layoutParams.topMargin;
		if (layoutParams.width > 0) {
			width  = layoutParams.width;
			widthAuto = false; 
		}
		if (layoutParams.height > 0) {
			height = layoutParams.height;
			heightAuto = false; 
		}
		if(layoutParams.width == -1){
			// 适应父容器宽度
			width  = parentWidth - this.left - layoutParams.rightMargin;
			widthAuto = false; 
		}
		if (layoutParams.height == -1) {
			// 适应父容器高度
			height = parentHeight - this.top - layoutParams.bottomMargin;
			heightAuto = false; 
		}
	}
	/**
	 * 设置状态
	 * @param state
	 */
	 public void setState(int state){
		this.state = state;
	 }
	public void setListener(OnItemTouchListener listener){
		// A null listener is ignored, so any earlier listener and isFree stay as they were.
		if (listener != null) {
			onItem = listener;
			isFree  = true;
		}
	}
	public float getTextHeight(){
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Line height from ascent to descent, rounded up to a whole pixel.
		return (float)Math.ceil(fm.descent - fm.ascent);
	}
	public LayoutItem getParent() {
		return parent;
	}
	public void setParent(LayoutItem parent) {
		this.parent = parent;
	}
	public void setTrackDown(boolean b) {
		flag = b;
	}
}
