/*
 * A toolbar group with one toggle button and four image buttons, all square, sized from
 * DimensionCache and sharing one layer 1 params object. The toolbar is the listener for its own
 * buttons: onItemTouch flips the expanded state when the toggle's index arrives, then forwards
 * every touch to the toolbar's listener. drawChildren first zeroes every child's bounds. When
 * expanded it draws all buttons in a row over fifths of the width; when collapsed it draws only
 * the toggle.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Iterator;
import java.util.List;

public class CurveZoomToolBar extends LayoutGroup implements OnItemTouchListener{
	
	private TextButtonView zoomInButton = null;
	private TextButtonView zoomOutButton = null;
	private TextButtonView leftMoveButton = null;
	private TextButtonView rightMoveButton = null;
	private TextButtonView toggleButton = null;
	/**
	 * Starts expanded; the toggle index flips it in onItemTouch, and drawChildren reads it.
	 */
	private boolean expanded = true;
	/**
	 * Square button edge in pixels; layoutChildren and drawChildren can reassign it to fit the
	 * available height or slot width.
	 */
	private int buttonSize = 0;
	 
	/**
	 * 
	 * @param ctx
	 *            Context 初始化工具条的状态，添加子控件
	 */
	public CurveZoomToolBar(Context ctx) {
		// Must be set before initButtons, which copies it into every button and into the shared
		// params.
		buttonSize = DimensionCache.DIMENS[11];
		initButtons();

	}
	/**
	 * 初始化按钮
	 */
	private void initButtons() {
		HexinApplication ctx = HexinApplication.getInstance();
		// One params object is shared by all five buttons, so changing it affects them all; layer
		// 1 makes their touches answer in LayoutItem's first dispatch pass.
		CurveLayoutParams params  = new CurveLayoutParams();
		params.height = buttonSize;
		params.width = buttonSize;
		params.layer = 1;
		toggleButton = new TextButtonView();
		toggleButton.height = buttonSize;
	    toggleButton.width =  buttonSize;
		toggleButton.setImageRes(ThemeManager.getDrawableResource(ctx,R.drawable.btn_zoom_down_default));
		toggleButton.setLayoutParams(params);
		toggleButton.setListener(
				(com.evtanix.optimize.OnItemTouchListener) this);
		// The index is what onItemTouch receives; 12 is the only one the toolbar acts on itself.
		toggleButton.idx = 12;
		// Added first, so the toggle is the leftmost button in the expanded row.
		addChild(toggleButton);

		zoomInButton = new TextButtonView();
	    zoomInButton.height = buttonSize;
	    zoomInButton.width = buttonSize;
		zoomInButton.setImageRes(ThemeManager.getDrawableResource(ctx,R.drawable.btn_zoom_up_default));
		zoomInButton.setLayoutParams(params);
		zoomInButton.setListener(
				(com.evtanix.optimize.OnItemTouchListener) this);
		zoomInButton.idx = 7;
		addChild(zoomInButton);
	    
		zoomOutButton = new TextButtonView();
	    zoomOutButton.height = buttonSize;
	    zoomOutButton.width = buttonSize;
		zoomOutButton.setImageRes(ThemeManager.getDrawableResource(ctx,R.drawable.btn_zoom_down_default));
		zoomOutButton.setLayoutParams(params);
		zoomOutButton.setListener(
				(com.evtanix.optimize.OnItemTouchListener) this);
		zoomOutButton.idx = 8;
		addChild(zoomOutButton);
	    
		leftMoveButton = new TextButtonView();
	    leftMoveButton.height = buttonSize;
	    leftMoveButton.width = buttonSize;
		leftMoveButton.setImageRes(ThemeManager.getDrawableResource(ctx,R.drawable.btn_left_move_default));
		leftMoveButton.setLayoutParams(params);
		// Track-down makes the move buttons report ACTION_DOWN as well, so they fire on press as
		// well as on release.
		leftMoveButton.setTrackDown(true);
		leftMoveButton.setListener(
				(com.evtanix.optimize.OnItemTouchListener) this);
		leftMoveButton.idx = 9;
		addChild(leftMoveButton);
		
		rightMoveButton = new TextButtonView();
	    rightMoveButton.height = buttonSize;
	    rightMoveButton.width = buttonSize;
		rightMoveButton.setImageRes(ThemeManager.getDrawableResource(ctx,R.drawable.btn_right_move_default));
		rightMoveButton.setLayoutParams(params);
		rightMoveButton.setListener(
				(com.evtanix.optimize.OnItemTouchListener) this);
		rightMoveButton.setTrackDown(true);
		rightMoveButton.idx = 10;
		addChild(rightMoveButton);
	}

	/**
	 * Called from drawChildren on every draw, so icons follow the current theme from one draw to
	 * the next.
	 */
	private void refreshButtonImages() {
		HexinApplication ctx = HexinApplication.getInstance();
		zoomInButton.setImageRes(ThemeManager.getDrawableResource(ctx,R.drawable.btn_zoom_up_default));
		zoomOutButton.setImageRes(ThemeManager.getDrawableResource(ctx, R.drawable.btn_zoom_down_default));
		leftMoveButton.setImageRes(ThemeManager.getDrawableResource(ctx, R.drawable.btn_left_move_default));
		rightMoveButton
				.setImageRes(ThemeManager.getDrawableResource(ctx,R.drawable.btn_right_move_default));
	}

	@Override
	public void layoutChildren(int top, int left) {
		 Logger.debug("curveview", "curveview_CurveZoomToolBar_dispatchMeasure:1");
		this.left = left + layoutParams.leftMargin;
		this.top = top;
		// Width runs from the margin-shifted left to the params width, or to the parent width when
		// that is not positive: parent 720 with left 20 gives 700.
		this.width =(layoutParams.width > 0 ? layoutParams.width : parentWidth) - this.left;
		// When the button size exceeds the params height, the buttons take this group's current
		// height; no child positions are set here.
		if (buttonSize > layoutParams.height) {
			buttonSize = this.height;
			this.setButtonSize(buttonSize, buttonSize);
			 Logger.debug("curveview", "curveview_CurveZoomToolBar_dispatchMeasure:2");
		}
	}

	
	@Override
	public void drawChildren(int top, int left, Canvas canvas) {
		 Logger.debug("curveview", "curveview_CurveZoomToolBar_dispatchDraw:mTop="
					+ this.top + ",mLeft=" + this.left);
		refreshButtonImages();
		Iterator item = getChildren().iterator();
		while(item.hasNext()){
			LayoutItem child = (LayoutItem)item.next();
			// Clears every child's bounds, so buttons left undrawn keep no position or size from
			// the previous draw.
			child.left = 0;
			child.top = 0;
			child.height = 0 ;
			child.width = 0;
		}
	
		if (expanded) {
		    Logger.debug("curveview", "curveview_CurveZoomToolBar_dispatchDraw:open:mTop="
					+ this.top + ",mLeft=" + this.left);
			toggleButton.setImageRes(ThemeManager.getDrawableResource(HexinApplication.getInstance(), R.drawable.btn_pack_up_default));
			
			// Five equal slots, one per child, so width 700 gives 140-pixel slots.
			int panelItemWidth = width / 5;
			 int move = this.left;
			 // Slots narrower than the button shrink every button to the slot width and place the
			 // buttons edge to edge.
			 if(panelItemWidth <buttonSize){
				 buttonSize = panelItemWidth;
				 this.setButtonSize(buttonSize, buttonSize);
				 Iterator element = getChildren().iterator();
					while(element.hasNext()){
						TextButtonView btn = (TextButtonView)element.next();
						btn.drawBitmapButton(this.top, move, canvas);
						move  +=  panelItemWidth;
					}	    
			 }else{
				 // Each step adds the button plus twice the half-gap, which equals the slot width
				 // up to rounding: slot 141 and button 60 give interval 40 and a step of 140.
				 int intervalWidth = (panelItemWidth - buttonSize)/2;
				 Iterator element = getChildren().iterator();
					while(element.hasNext()){
						TextButtonView btn = (TextButtonView)element.next();
						btn.drawBitmapButton(this.top, move, canvas);
						move = move+buttonSize + 2*intervalWidth;
					}				 
			 }
		} else {
			toggleButton.setImageRes(ThemeManager.getDrawableResource(HexinApplication.getInstance(), R.drawable.btn_deploy_default));
			toggleButton.drawBitmapButton(this.top, this.left, canvas);
		}
	}
	

	@Override
	public void onItemTouch(LayoutItem item, int index, MotionEvent event) {
		switch (index) {
		// Only the toggle index changes toolbar state; every index, the toggle's included, is
		// still forwarded to the toolbar's listener.
		case 12:
			if (expanded) {
				expanded = false;
			} else {
				expanded = true;
			}
			break;
		}
		if (onItem != null) {
			onItem.onItemTouch(item, index, event);
		}
	}
	/**
	 * Non-positive sizes are ignored; only current sizes change, so the next layout pass can reset
	 * them from params.
	 */
	public void setButtonSize(int width, int height){
		if (width > 0 && height > 0) {
			List displayItems = getChildren();
			if (displayItems != null) {
				Iterator element = displayItems.iterator();
				while(element.hasNext()){
					LayoutItem item = (LayoutItem)element.next();
					item.width = width;
					item.height = height;
				}
			}
		}
	}
}
