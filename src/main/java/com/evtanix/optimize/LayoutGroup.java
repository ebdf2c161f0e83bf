/*
 * A container LayoutItem that lays out, draws and dispatches touches to an ordered list of
 * children. Layer 0 children flow one after another, stacked vertically or horizontally according
 * to layoutMode, and the group's width and height grow to cover them. A layer 1 child is then
 * placed over them by layoutTrailingChild. Drawing runs in two passes, layer 0 first and layer 1
 * second, so layer 1 paints on top. setParentSize must reach the group before layoutChildren,
 * because weights, percent sizes and fill sizes are all computed from that parent size.
 */
package com.evtanix.optimize;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LayoutGroup extends LayoutItem {
	
	public static final int LAYOUT_VERTICAL = 1;
    public static final int LAYOUT_HORIZONTAL = 2;
	public int layoutMode = LAYOUT_HORIZONTAL;
	/**
	 * Raw list whose elements are cast to LayoutItem wherever they are used.
	 */
	private List children = new ArrayList();

    public void setLayoutMode(int mode) {
		layoutMode = mode;
	}
	/**
	 * A group paints nothing itself; its content comes only from drawChildren.
	 */
	@Override
	protected void draw(int top, int left, Canvas canvas) {
		
	}
	@Override
	public void setParentSize(int parentWidth, int parentHeight){
		 // Every child receives the group's parent size, not the group's own size; non-positive
		 // sizes throw before any child is reached.
		 super.setParentSize(parentWidth, parentHeight);
         Iterator itor = children.iterator();
         while(itor.hasNext()){
        	 LayoutItem item  = (LayoutItem)itor.next();
        	 item.setParentSize(parentWidth, parentHeight);
         }
	}
	public void drawChildren(int top, int left, Canvas canvas) {
		// Drawing a group that has no params or no children throws IllegalStateException.
		if (layoutParams == null) {
			throw new IllegalStateException("CurveLayoutParams 不能为空!");
		} else if (children == null || children.size() == 0) {
			throw new IllegalStateException("mChilds 不能为空!");
		}
		
		// Layer 0 children draw first in list order; nested groups recurse with the same top and
		// left.
		for (int i = 0; i < children.size(); i++) {
		    if(((LayoutItem)children.get(i)).layoutParams.layer == 0){
	    		LayoutItem item = (LayoutItem)children.get(i);
	    		if(item instanceof LayoutGroup){
	    			LayoutGroup temp = (LayoutGroup) item;
	    			temp.drawChildren(top, left, canvas);
	    		}else{
	    			item.draw(top, left, canvas);
	    		}
	    
		    }
		}
		
		// The second pass draws layer 1 over layer 0; items on any other layer are never drawn.
		for (int i = 0; i < children.size(); i++) {
			if (((LayoutItem) children.get(i)).layoutParams.layer == 1) {
				LayoutItem child = (LayoutItem) children.get(i);
				if (child instanceof LayoutGroup) {
					LayoutGroup group = (LayoutGroup)child;
					group.drawChildren(top, left, canvas);
				} else {
					child.draw(top, left, canvas);
				}

			}
		}
	}

	/**
	 * 布局子元素
	 * 
	 * @param top
	 * @param left
	 */
	public synchronized void layoutChildren(int top, int left) {
		if (layoutParams == null) {
			throw new IllegalStateException("CurveLayoutParams 不能为空!");
		} else if (children == null || children.size() == 0) {
			throw new IllegalStateException("mChilds 不能为空!");
		}
		// The group's own position includes its margins, but children are laid out from the top
		// and left passed in, before those margins.
		this.top = top + layoutParams.topMargin;
		this.left = left + layoutParams.leftMargin;
		// 优先内嵌子元素指定大小，将width,  height作为子元素大小的默认值
		if (height > 0 || width > 0) {
			// A non-zero width or height is taken as a fixed size for the children; with neither
			// set, the children flow according to layoutMode.
			layoutFixedHeight(top, left);
		} else {
			layoutFixedWidth(top, left);
		}
		// Runs after the flow so the trailing child can be placed against the final width and
		// height.
		layoutTrailingChild(top, left);
	}
	
	/**
	 * 固定高度布局 - 横向布局算法
	 * 
	 * @param top
	 * @param left
	 */
	private void layoutFixedHeight(int top, int left) {
		// Each layer 0 child gets the fixed height at the same top and left, and the group widens
		// to its widest child: children 100 and 150 wide give 150 when the group was narrower.
		if (height > 0) {
			for (int i = 0; i < children.size(); i++) {
				if (((LayoutItem) children.get(i)).layoutParams.layer == 0) {
					LayoutItem child = (LayoutItem) children.get(i);
					child.layoutParams.height = this.height;
					// 修改默认值, 让子元素获取视图高度.
					if(child instanceof LayoutGroup){
						// Setting the nested group's height sends its own layoutChildren down the
						// fixed-height path.
						child.height = child.layoutParams.height;
						((LayoutGroup) child).layoutChildren(top, left);
					} else {
						child.layout(top, left);
					}
					width = child.getWidth() > width ? child.getWidth() : width;
				}
			}
		} else if (width > 0) {
			// With only a fixed width, each child takes that width and the group grows to its
			// tallest child.
			for (int i = 0; i < children.size(); i++) {
				if (((LayoutItem) children.get(i)).layoutParams.layer == 0) {
					LayoutItem child = (LayoutItem) children.get(i);
					child.layoutParams.width = this.width;
					// 修改默认值, 让子元素获取视图宽度.
					child.layout(top, left);
					height = child.height > height ? child.height : height;
				}
			}
		}
	}
	/**
	 * 固定宽度布局 - 纵向布局算法
	 * 
	 * @param top
	 * @param left
	 */
	private void layoutFixedWidth(int top, int left) {
		if (layoutMode == LAYOUT_VERTICAL) {
			// Children with a weight share the space below this group's top in proportion: each is
			// laid out as if its parent ended at the bottom of its share.
			int totalWeight = 0;
			// The total includes weights on every layer, so a weighted layer 1 child still takes a
			// share.
			for (int i = 0; i < children.size(); i++) {
				totalWeight += ((LayoutItem) children.get(i)).layoutParams.weight;
			}
			// For example, parent 800, top 100 and weights 1 and 3 give shares of 175 and 525.
			int space = parentHeight - this.top;
			for (int i = 0; i < children.size(); i++) {
				if (((LayoutItem) children.get(i)).layoutParams.layer == 0) {
					LayoutItem child = (LayoutItem) children.get(i);
					if (totalWeight > 0 && child.layoutParams.weight > 0) {
						child.setParentSize(parentWidth, top + height + space * child.layoutParams.weight / totalWeight);
					}
					// Only the last child can take the rest of a percent height: with params
					// height -1 and 50 percent of an 800 parent, it gets 400 minus the height
					// already used and its vertical margins.
					if (i == children.size() - 1) {
						if (layoutParams.percentHeight != 0) {
							if (layoutParams.height == -1) {
								int parentSpace = layoutParams.percentHeight * parentHeight / 100;
								child.layoutParams.height = parentSpace
										- height - child.layoutParams.topMargin
										- child.layoutParams.bottomMargin;
								// A nested group also needs its height set so it takes the
								// fixed-height path.
								if (child instanceof LayoutGroup) {
									child.height = child.layoutParams.height;
								}						
							}
							
						
						}
					}
					if (child instanceof LayoutGroup) {
					    
						LayoutGroup group = (LayoutGroup) child;
						// Each child starts at the passed top plus the height used so far, so the
						// children stack downward.
						group.layoutChildren(top + height, left);
					} else {
						child.layout(top + height, left);
					}
					// Height is measured from the passed top to the last child's bottom, so the
					// group's own top margin counts toward it.
					height = child.getBottom() - top;
					width = child.getWidth() > width ? child.getWidth() : width;
				}else{
					// A layer 1 child is placed over the others by layoutTrailingChild; the layer 0
					// children after it are still laid out.
					continue;
				}
			}
		} else {
			for (int i = 0; i < children.size(); i++) {
				if (((LayoutItem) children.get(i)).layoutParams.layer == 0) {
					LayoutItem child = (LayoutItem) children.get(i);
				
					// Horizontal counterpart: the last child can take the rest of percentWidth of
					// the parent, less the width used and its horizontal margins.
					if (i == children.size() - 1) {
						if (layoutParams.percentWidth != 0) {
							if (layoutParams.width == -1) {
								int parentSpace = layoutParams.percentWidth * parentWidth / 100;
								child.layoutParams.width = parentSpace
										- width - child.layoutParams.leftMargin
										- child.layoutParams.rightMargin;
								
								if (child instanceof LayoutGroup) {
									child.width = parentSpace
											- width - child.layoutParams.leftMargin - child.layoutParams.rightMargin;
								}						
							}
						}
						//调整最后一个张开
						if (child.layoutParams.alignRight) {
						    // With a previous child present, that child's params width is set to
						    // end where the last child begins; the child is already placed, so
						    // this takes effect on the next layout. The running width then puts
						    // the last child against the parent's right edge.
						    if (child instanceof LayoutItem) {
	                        int childCount = children.size();
	                        if (childCount > 1) {
	                            LayoutItem item = (LayoutItem) children.get(i - 1);
	                            item.layoutParams.width = parentWidth - item.left
	                                    - child.layoutParams.width;
	                            width = parentWidth - child.layoutParams.width - child.layoutParams.leftMargin
	                                    - child.layoutParams.rightMargin;
	                        }
	                        }
	                    }
					}
					if (child instanceof LayoutGroup) {
						LayoutGroup group = (LayoutGroup) child;
						// Children are placed left to right at the running width.
						group.layoutChildren(top, left + width);
						
					} else {
						child.layout(top, left + width);
					}
					
					// Width runs from the passed left to the child's right edge, including its
					// right margin; the height is that of the tallest child.
					width = child.getRight() - left;
					child.getBottom();
					height = child.height > height ? child.height : height;
				} else {
					continue;
				}
			}
		}
	}
	/**
	 * 布局最后一个独立的元素，当参考锚点时最后一个元素的位置需要调整的.
	 * @param top
	 * @param left
	 */
	private void layoutTrailingChild(int top, int left) {
		LayoutItem trailingChild = null;
		// Only a run of layer 1 children at the start of the list counts, and the last of that run
		// is chosen; a layer 1 child after any layer 0 child is never placed here.
		for (int i = 0; i < children.size(); i++) {
			if (((LayoutItem) children.get(i)).layoutParams.layer == 1) {
				trailingChild = (LayoutItem) children.get(i);
			} else {
				break;
			}
		}
		// 如果没有独立的子元素，退出布局过程
		if (trailingChild == null) {
			return;
		}
		CurveLayoutParams param = trailingChild.getLayoutParams();
		if(param == null){
			return;
		}
		// With either keep-offset flag set, the passed top and left are used unchanged.
		if(param.keepOffsetX || param.keepOffsetY){

		}else{
			// Right alignment ends the child at the group width, so a group 700 wide and a child
			// 60 wide give left + 640; bottom alignment does the same vertically, minus the bottom
			// margin; otherwise the child goes to 0,0.
			if (param.alignRight) {
				// 依附于右
				left +=  width - param.width;
			} else if (param.alignBottom) {
				// 依附于底部
				top +=  height - param.height - param.bottomMargin;
			} else {
				top = 0;
				left = 0; 
			} 
		}
		
		if(trailingChild instanceof LayoutGroup){
			LayoutGroup group = (LayoutGroup)trailingChild;
			group.layoutChildren(top, left);
		}else{
			trailingChild.layout(top, left);
		}
	}
	/**
	 * 将分组内全部子元素置空
	 */
	public void resetLayout(){
		// Zeroes this group and every descendant before a fresh layout. layoutChildren treats any
		// non-zero size as fixed, and the flow paths only grow width and height, so values left
		// from a previous pass would change the result.
		height = 0; 
		width = 0;
		left = 0; 
		top = 0;
		if(children != null && children.size() > 0){
			Iterator element = children.iterator();
			while(element.hasNext()){
				LayoutItem item = (LayoutItem)element.next();
				if(item instanceof LayoutGroup){
					((LayoutGroup) item).resetLayout();
				}else{
					item.height = 0; 
					item.width = 0;
					item.left = 0; 
					item.top = 0;
				}
			}
		}
	}
	@Override
	public boolean dispatchTouch(MotionEvent event) {
		// Children are tried in list order and the first to consume the touch ends the search; the
		// group's own bounds and listener are not checked.
		Iterator element = children.iterator();
		while(element.hasNext()){
			LayoutItem item = (LayoutItem)element.next();
			if(item.dispatchTouch(event)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Insertion order sets the flow order, the draw order within a layer and the touch priority.
	 */
	public void addChild(LayoutItem child){
	   if(children == null  ){
		   children = new ArrayList();
	   }
	   children.add(child);
    }
	/**
	 * Returns the live list, so changes made through it change the group directly.
	 */
	public List getChildren(){
		return children;
	}
}
