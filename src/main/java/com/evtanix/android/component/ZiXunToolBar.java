/*
 * A horizontal row of text buttons built from a title array, with one button at a time shown
 * selected: larger text, the selected color and a short bar underneath. Widths come from the
 * screen width measured at construction, split evenly among the items. Colors come from the theme
 * in changeTheme, which initToolBarModel calls before building. On its first run onInitItem builds
 * the child views; later runs, from changeTheme or focus changes, only restyle them for the new
 * index.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.ParamSettingToolBar;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 资讯的默认的底部按钮 
 *
 */
public class ZiXunToolBar extends ParamSettingToolBar{
	/**
	 * Screen width in pixels, read once from the default display at construction; nothing here
	 * updates it afterwards.
	 */
	protected int screenWidth;
	/**
	 * Set as screenWidth divided by the item count, using integer division. For example, 1080
	 * pixels over 7 titles gives 154 each, and the last item, which fills the remaining width,
	 * gets 156.
	 */
	private int itemWidth;//每一个按钮的宽度
	private DisplayMetrics displayMetrics;
	WindowManager windowManager;
	
	private int selectedTextColor;
	private int unselectedTextColor;
	public ZiXunToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		Context appContext = getContext().getApplicationContext();
		windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		initDisplayMetrics();
	}
	
	public ZiXunToolBar(Context context){
		super(context);
		Context appContext = getContext().getApplicationContext();
		windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		initDisplayMetrics();
	}
	private void initDisplayMetrics(){
		displayMetrics = new DisplayMetrics();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
	}
	/**当主题切换的时候调用此方法重新更新颜色*/
	public void changeTheme() {
		Context context = getContext();
		// isPageNaviTitle picks between two color sets; in both, the selected text and the under
		// bar share one color.
		if(isPageNaviTitle){
			setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_normal_bg_img));
			selectedTextColor = ThemeManager.getColorValue(context, R.color.lingzhanggu_select_textcolor);
			unselectedTextColor = ThemeManager.getColorValue(context, R.color.weituo_pagenavi_unselect_textcolor);
			selectBottonBarColor = ThemeManager.getColorValue(context, R.color.lingzhanggu_select_textcolor);
		}else{
			setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.dragable_list_title_bg));
			selectedTextColor = ThemeManager.getColorValue(context, R.color.new_red);
			unselectedTextColor = ThemeManager.getColorValue(context, R.color.text_dark_color);
			selectBottonBarColor = ThemeManager.getColorValue(context, R.color.new_red);
		}
		// Restyles the existing buttons with the new colors while keeping the current selection.
		// itemList is null before the first build, and if lastSelect is not in the list, indexOf
		// yields -1 and no button is shown selected.
		if(itemList != null){
			onInitItem(itemList.indexOf(lastSelect));
		}
	}
	
  public void pageQueueFocusPageChange(int queueIndex, int pageCount, int focusIndex) {
	  onInitItem(focusIndex);
  }
	/**初始化状态*/
	@Override
	public void initToolBarModel(String[] titleStrings) {
		// A null or empty array leaves the bar unchanged, which also keeps the width division from
		// dividing by zero.
		if(titleStrings != null && titleStrings.length > 0){
			changeTheme();
			itemWidth = screenWidth/titleStrings.length;	//每一个按钮的宽度
			itemTexts = titleStrings;
			onInitItem(0);	//初始化项目
		}
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.dragable_list_title_bg));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	@Override
	public void onInitItem(int selectedIndex) {
		if(itemTexts == null){
			return;
		}
		int itemCount = itemTexts.length;
		Context context = getContext();
		int len = getChildCount();
		// Stays true only while no RelativeLayout child exists, meaning the buttons are not yet
		// built; finding any such child turns the build step below off.
		boolean isViewMode = true;// 是当前view赋值，还是只更改属性值
		for (int i = 0; i < len; i++) {
			View view = getChildAt(i);
			if(view instanceof RelativeLayout){
				RelativeLayout layout = (RelativeLayout) view;
				int childCount = layout.getChildCount();
				for (int j = 0; j < childCount; j++) {
					if(!(layout.getChildAt(j) instanceof TextView)){
						continue;
					}
					TextView textView = (TextView) layout.getChildAt(j);
					// Each RelativeLayout child is one button, so child index i is the button
					// index. The matching button gets the large size, the selected color and a
					// visible bar; every other button gets the normal look with its bar hidden.
					if (i == selectedIndex) {
						lastSelect = textView;
						textView.setSelected(true);
						textView.setTextColor(selectedTextColor);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLargeSize);
						ImageView bottomImageView = (ImageView) view
								.findViewById(8888);
						bottomImageView.setVisibility(VISIBLE);
					} else {
						textView.setSelected(false);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						textView.setTextColor(unselectedTextColor);
						ImageView bottomImageView = (ImageView) view
								.findViewById(8888);
						bottomImageView.setVisibility(INVISIBLE);
					}
					// In non-navigation mode, every button except the last has a divider with id
					// 8889 plus its index, and its drawable is reloaded for the current theme.
					if(!isPageNaviTitle && i != itemCount -1){
						ImageView divider = (ImageView) view.findViewById(i+8889);
						divider.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.navi_divider));
					}
				}
				isViewMode = false;
			}
		}
		if (isViewMode) {
			// On the first build, a new list replaces itemList and holds the text views in order,
			// so changeTheme can find the selected one by position.
			itemList = new ArrayList<View>(itemCount);
			for (int i = 0; i < itemCount; i++) {
			    //button中加入两个子view，一个是ImageView，表示底下的一条细线，用以显示该按钮的选中状态。
			    //另一个子view就是button本身了。
			    RelativeLayout buttonLayout = new RelativeLayout(context);
			     
				TextView textView = new TextView(context);
				textView.setTag("" + i);
				textView.setText(itemTexts[i]);
				textView.setOnClickListener(this);
				if (i == selectedIndex) {
					lastSelect = textView;
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLargeSize);
					textView.setSelected(true);
					textView.setTextColor(selectedTextColor);
				} else {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					textView.setSelected(false);
					textView.setTextColor(unselectedTextColor);
				}
				textView.setVisibility(VISIBLE);
				textView.setGravity(Gravity.CENTER);
				itemList.add(textView);
				 
				//下面加一条位于底部的线
				RelativeLayout linearLayout = new RelativeLayout(getContext());
				// The under bar sits in a full-width strip pinned to the button's bottom and
				// raised by itemPaddingBottom; the bar itself is bottomBarWidth wide and centered.
				RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, bottomBarHeight);
				lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				
				linearLayout.setLayoutParams(lineParams);
				lineParams.bottomMargin = itemPaddingBottom;
				RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(bottomBarWidth, bottomBarHeight);
				imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				ImageView bottomImageView = new ImageView(getContext());
				bottomImageView.setLayoutParams(imgParams);
				bottomImageView.setBackgroundColor(selectBottonBarColor);
				// The restyle step finds this bar again by id 8888. It searches inside each
				// button, so the same id on every button does not clash.
				bottomImageView.setId(8888);
				if(i == selectedIndex){
				    bottomImageView.setVisibility(VISIBLE);
				}else{
					bottomImageView.setVisibility(INVISIBLE);
				}
				linearLayout.addView(bottomImageView);
				buttonLayout.addView(linearLayout);
                 
				if(!isPageNaviTitle && i != itemCount -1){
					// A one-pixel-wide divider, buttonSplitHeight tall, sits vertically centered
					// at the right edge between buttons, never after the last one.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, buttonSplitHeight);
					//添加位于中间
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					ImageView divider = new ImageView(getContext());
					divider.setLayoutParams(lp);
					divider.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.navi_divider));
					divider.setId(i+8889);
					buttonLayout.addView(divider);
				}
				//最后一项填满剩余宽度
				RelativeLayout.LayoutParams params = null;
				// The last item fills the parent instead of taking itemWidth, so the pixels lost
				// to integer division stay covered.
				if(i == itemCount -1){
					params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				}else{
					params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.FILL_PARENT);
				}
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				buttonLayout.addView(textView, params);
				// The row needs its own params with the same widths, because the object above is
				// now held by the text view.
				if(i == itemCount -1){
					params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				}else{
					params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.FILL_PARENT);
				}
                addView(buttonLayout,params);
			}
		}
		invalidate();
	}
	
}
