/*
 * Builds a row of equal-width tabs from the children of a menu node and keeps one tab highlighted
 * with a colored strip beneath it. The XML constructor reads sizes and a linked menu id, then
 * loads names, button ids, data ids and command values from that menu. Nothing is drawn until
 * onForeground calls initThemeAndView, which picks colors and either creates the tab views or
 * restyles existing ones. Clicks and setButtonFocus go through setSelectedIndex, which notifies
 * the SelectionListener with the old and new index and the new tab's data id before restyling. The
 * four parallel lists share the index used by the index-based getters.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.EntryItem2;
import com.evtanix.optimize.EntryNode;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.IntList;
import com.evtanix.optimize.MenuNode;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Node2;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelectableTabView;
import com.evtanix.optimize.SelectionListener;
import com.evtanix.optimize.StringList;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 带切换按钮的导航条控件
 */
public class ButtonBar extends LinearLayout implements View.OnClickListener, PageLifecycleListener, SelectableTabView {

	/**
	 * 按钮名称与命令值之间分隔符的配置键
	 */
	public static final String ID_STR_LINE_SEPARATOR = "101";

	public static final int INVALID_INDEX = -1;

	/**
	 * 关联的菜单id
	 */
	private int linkMenuId;

	/**
	 * 选中 的 字号的大小
	 */
	private int selectedTextSize;

	/**
	 * 选中指示带的宽度
	 */
	private int dividerWidth;

	/**
	 * Height of the selection strip under each tab, read from the styled attribute at index 2.
	 */
	private int indicatorHeight;

	/**
	 * Bottom margin of the strip's row inside each tab container, in pixels.
	 */
	private int bottomMargin;

	/**
	 * 正常字体大小
	 */
	private int normalTextSize;

	/**
	 * 切换按钮个数
	 */
	private int count = 1;

	/**
	 * 右边竖线的长度
	 */
	private int dividerHeight = 55;

	/**
	 * 选中时的文字颜色
	 */
	private int selectedTextColor;

	/**
	 * 未选中时的文字颜色
	 */
	private int normalTextColor;

	/**
	 * 选中指示带的颜色
	 */
	private int dividerColor;

	/**
	 * 当前选择的按钮
	 */
	private int selectedIndex;

	/**
	 * 按钮上显示的名字
	 */
	private StringList buttonNames;

	/**
	 * 按钮的id
	 */
	private IntList buttonIds;

	/**
	 * 页面id 即ctrlid
	 */
	protected IntList dataIds;

	/**
	 * 按钮数据 的命令值 用来给 tab 切换使用
	 */
	private StringList commandValues;

	/**
	 * 按钮上的静态数据 的 文本显示控件 列表
	 */
	protected ArrayList buttonViews;

	/**
	 * 切换按钮时监听器，以通知其他对象
	 */
	private SelectionListener selectedChangeListener;

	/**
	 * 当前得到焦点的 tab 标签
	 */
	protected TextView selectedView;

	/**
	 * 按钮的均分宽度
	 */
	private int buttonWidth;

	/**
	 * true 为夜间模式
	 */
	private boolean nightStyle = false;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ButtonBar(Context context) {
		// No attributes are read and initNode is not called, so count stays 1 while the menu id,
		// sizes and tab width stay 0.
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public ButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
	}

	/**
	 * 用于加载属性
	 * 
	 * @param context
	 * @param attrs
	 */
	private final void loadAttributes(Context context, AttributeSet attrs) {
		// Without attributes the menu id stays 0, so initNode loads no menu data and only computes
		// the width from the default count.
		if (context == null || attrs == null) {
			// 设置默认的 EntryId
			int ParentNodeID = 1;
			EntryNode node = new EntryNode(ParentNodeID);
			initNode(node);
			return;
		}

		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ButtonBar);

		int i = -1;
		// Attribute index 6 holds the menu id as a string; a missing or non-numeric value gives 0,
		// which loadButtonData treats as no linked menu.
		String connectMenuId = a.getString(6);
		try {
			i = Integer.parseInt(connectMenuId);
		} catch (NumberFormatException e) {
			// 静态配置时当作默认值
			i = 0;
		}
		linkMenuId = i;
		// These are pixel sizes, later applied with COMPLEX_UNIT_PX; 0 when the attribute is
		// absent.
		normalTextSize = a.getDimensionPixelSize(4, 0);
		selectedTextSize = a.getDimensionPixelSize(5, 0);
		nightStyle = a.getBoolean(7, false);

		bottomMargin = a.getDimensionPixelSize(0, 0);
		// getDimension returns a float, which is truncated here to whole pixels.
		dividerWidth = (int) a.getDimension(1, 0);
		indicatorHeight = (int) a.getDimension(2, 0);
		dividerHeight = (int) a.getDimension(3, 0);

		a.recycle();

		int id = 1;
		EntryNode node = new EntryNode(id);
		initNode(node);
	}

	/**
	 * 初始化
	 * 
	 * @param node
	 */
	public void initNode(EntryNode node) {
		// 加载按钮数据
		loadButtonData();
		// 计算按钮宽度
		int screenWidth = StringUtils.getScreenWidth();

		// Width per tab is an integer split of the screen width, for example 1000 / 3 = 333; the
		// last tab uses MATCH_PARENT instead of this width.
		buttonWidth = count > 0 ? screenWidth / count : 0;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 初始化适配器
	 */
	public void initThemeAndView() {
		// 设置背景
		applyThemeColors();
		// Colors must be set before layoutButtons, because both creating and restyling tabs read
		// them.
		layoutButtons();
	}

	/**
	 * 加载按钮数据
	 */
	private void loadButtonData() {
		// Data is loaded only when the linked node is a MenuNode marked as separator and the
		// separator property exists; otherwise the lists stay null and count keeps its earlier
		// value.
		if (linkMenuId != 0) {
			Node2 node = AppContext.getStockQuery(linkMenuId);
			if (node instanceof MenuNode) {
				MenuNode menuNode = (MenuNode) node;
				// 连接到top菜单时，需要对菜单项进行处理，以区分top的tab与一级菜单中需要显示在顶部的按钮
				if (menuNode.isSeparator()) {
					String separator = UiDialogManager.getAppFrame()
							.getPropertiesLoader().getString(ID_STR_LINE_SEPARATOR);
					if (separator != null) {
						count = menuNode.getChildCount();
						buttonNames = new StringList(count);
						buttonIds = new IntList(count);
						dataIds = new IntList(count);
						commandValues = new StringList(count);
						int maxLen = 0;

						for (int i = 0; i < count; i++) {
							EntryItem2 item = menuNode.getChild(i);

							String name = item.getText();
							String commandValue = "";
							// An item text made of a label, the separator and a value is split
							// into label and command value; without the separator the command
							// value is the empty string.
							if (name.contains(separator)) {
								String[] strs = StringUtils.split(name,
										separator);
								name = strs[0];
								commandValue = strs[1];
							}

							// The data id comes from the item's getLowBits and the button id from
							// getMax, both stored at the same index as the name.
							int dataId = item.getLowBits();
							int buttonId = item.getMax();

							buttonNames.add(name);
							buttonIds.add(buttonId);
							dataIds.add(dataId);
							commandValues.add(commandValue);

							int length = name.length();
							if (length > maxLen) {
								maxLen = length;
							}
						}
						// 如果设置了tab page，需要对按钮名称进行等长填补操作
						padButtonNames(maxLen);
						// The initial selection is whatever getCount of the menu node returns, not
						// a fixed 0.
						selectedIndex = menuNode.getCount();
					}
				}
			}
		}
	}

	/**
	 * 把按钮的名字长度 均统一为最大长度
	 * 
	 * @param maxLen
	 */
	private void padButtonNames(int maxLen) {
		// Pads names in place to maxLen, splitting the spaces evenly and putting an odd one on the
		// right: with maxLen 4, "AB" becomes " AB " and "ABC" becomes "ABC ".
		if (buttonNames != null && !buttonNames.isEmpty() && maxLen > 0) {
			StringBuffer buffer = new StringBuffer(); // 效率考虑
			for (int i = 0; i < count; i++) {
				String text = (String) buttonNames.get(i);
				int loop = maxLen - text.length();
				if (loop > 0) {
					int half = loop / 2;
					for (int j = 0; j < half; j++) {
						buffer.append(' ');
					}
					buffer.append(text);
					for (int j = 0; j < half; j++) {
						buffer.append(' ');
					}
					if (loop % 2 != 0) {
						buffer.append(' ');
					}
					buttonNames.set(i, buffer.toString());
					// The buffer is cleared after each padded name is stored, so it starts empty
					// for the next name.
					buffer.setLength(0);
				}
			}
		}
	}

	/**
	 * 设置 切换按钮时监听器
	 * 
	 * @return SelectionListener
	 */
	public SelectionListener getSelectedChangeListener() {
		return selectedChangeListener;
	}

	/**
	 * 设置 切换按钮时监听器 ，以通知其他对象
	 * 
	 * @param listener
	 */
	@Override
	public void setSelectedChangeListener(SelectionListener listener) {
		selectedChangeListener = listener;
	}

	/**
	 * 得到关联的菜单id
	 * 
	 * @return int
	 */
	public int getLinkMenuId() {
		return linkMenuId;
	}

	/**
	 * @param index
	 * @return String
	 */
	public String getButtonName(int index) {
		int buttonCount = getCount();
		// An out-of-range index or no loaded names gives an empty label rather than an exception.
		if (index < 0 || index >= buttonCount || buttonNames == null) {
			return "";
		}
		return (String) buttonNames.get(index);
	}

	/**
	 * 获取数据 窗口 控件实际的id
	 * 
	 * @param index
	 * @return int
	 */
	@Override
	public int getDataId(int index) {
		int buttonCount = getCount();
		if (index < 0 || index >= buttonCount || dataIds == null) {
			return 0;
		}
		return dataIds.get(index);
	}

	/**
	 * 获得 按钮 的id
	 * 
	 * @param index
	 * @return int
	 */
	public int getButtonId(int index) {
		int buttonCount = getCount();
		if (index < 0 || index >= buttonCount || buttonIds == null) {
			return 0;
		}
		return buttonIds.get(index);
	}

	/**
	 * @param index
	 * @return String
	 */
	public String getCommandValue(int index) {
		// Returns null when the index is outside either commandValues or count; an item without a
		// command holds the empty string, not null.
		if (commandValues == null || index >= commandValues.size() || index < 0) {
			return null;
		}
		int buttonCount = getCount();
		String value = null;

		if (index < 0 || index >= buttonCount) {
			return null;
		}
		value = (String) commandValues.get(index);

		return value;
	}

	/**
	 * 找到 搜索值 在 commandValues 数组中的 下标
	 * 
	 * @param value
	 * @return int
	 */
	public int getIndexWithCommandValue(String value) {
		if (commandValues == null) {
			return -1;
		}
		int commandCount = commandValues.size();
		for (int i = 0; i < commandCount; i++) {
			String commandValue = getCommandValue(i);
			// The argument must be non-null, since equals is called on it; -1 means no tab has
			// that command value.
			if (value.equals(commandValue)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return int
	 */
	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * @param index
	 */
	public void setSelectedIndex(int index) {
		int lastIndex = selectedIndex;
		selectedIndex = index;
		// Selecting the same index again does nothing: no notification and no restyle.
		if (lastIndex != index) {
			notifySelectedChange(lastIndex, index);
			layoutButtons();
		}
	}

	/**
	 * 得到按钮的个数
	 * 
	 * @return int
	 */
	public int getCount() {
		return count;
	}

	/**
	 * 获得 数据控件 id 的 表
	 * 
	 * @return the dataIds
	 */
	public IntList getDataIdList() {
		return dataIds;
	}

	/**
	 * 根据主题背景设置按钮颜色
	 */
	private void applyThemeColors() {
		Context context = getContext();

		if (nightStyle) {
			setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_normal_bg_img));
			// In night style the later matching config flag decides the background, since each
			// setBackgroundResource call replaces the previous one.
			if (AppContext.getConfigStore().getInt("is_guojin", 0) == 10000) {
				setBackgroundResource(R.drawable.titlebar_normal_bg_img_night);
			}
			if (AppContext.getConfigStore().getInt("is_guojin_taiyang", 0) == 10000) {
				setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_normal_bg_img));
			}
			// Selected text and the strip share one color resource in each style.
			selectedTextColor = ThemeManager.getColorValue(context, R.color.lingzhanggu_select_textcolor);
			normalTextColor = ThemeManager.getColorValue(context, R.color.weituo_pagenavi_unselect_textcolor);
			dividerColor = ThemeManager.getColorValue(context, R.color.lingzhanggu_select_textcolor);
		} else {
			setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.dragable_list_title_bg));
			selectedTextColor = ThemeManager.getColorValue(context, R.color.new_red);
			normalTextColor = ThemeManager.getColorValue(context, R.color.text_dark_color);
			dividerColor = ThemeManager.getColorValue(context, R.color.new_red);
		}
	}

	/**
	 * 添加tab 子控件
	 */
	private void layoutButtons() {

		// With no tabs there is nothing to build; count is 0 only if the linked menu had no
		// children.
		if (count == 0) {
			return;
		}

		int childCount = getChildCount();
		int selectedIndex = getSelectedIndex();
		boolean isInit = true;

		// If any RelativeLayout child exists the tabs are only restyled; the child's position is
		// compared with the selection, so tab containers must be this bar's children in tab order.
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (!(child instanceof RelativeLayout)) {
				continue;
			}
			RelativeLayout rel = (RelativeLayout) child;
			int itemCount = rel.getChildCount();

			for (int m = 0; m < itemCount; m++) {
				View textView = rel.getChildAt(m);
				if (textView instanceof TextView) {
					TextView tab = (TextView) rel.getChildAt(m);

					if (i == selectedIndex) {
						tab.setSelected(true);
						tab.setTextColor(selectedTextColor);
						tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
						// The strip is found by the fixed id 8888 given to it when the tab was
						// built.
						child.findViewById(8888).setVisibility(View.VISIBLE);
					} else {
						tab.setSelected(false);
						tab.setTextColor(normalTextColor);
						tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

						child.findViewById(8888).setVisibility(View.INVISIBLE);
					}

					if (!nightStyle) {
						if (i != count - 1) {
							// Dividers were given the tab's data id as view id, so they are looked
							// up by it; the last tab has none.
							ImageView divider = (ImageView) child.findViewById(getDataId(i));
							divider.setBackgroundResource(
									ThemeManager.getDrawableResource(getContext(), R.drawable.navi_divider));
						}
					}
				}
			}
			isInit = false;
		}

		// The first layout creates one container per tab holding the strip row, an optional right
		// divider and the label, added in that order.
		if (isInit) {
			buttonViews = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				RelativeLayout textContainer = new RelativeLayout(getContext());

				String name = getButtonName(i);
				TextView textView = new TextView(getContext());
				textView.setTag("" + i);

				textView.setSingleLine();
				textView.setText(name);

				if (i == selectedIndex) {
					selectedView = textView;
					textView.setSelected(true);
					// The initially selected tab reports a change from -1 while it is being built.
					notifySelectedChange(-1, i);
					textView.setTextColor(selectedTextColor);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
				} else {
					textView.setTextColor(normalTextColor);
					textView.setSelected(false);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
				}
				textView.setOnClickListener(this);
				textView.setGravity(Gravity.CENTER);
				buttonViews.add(textView);

				// 下面的 带

				RelativeLayout canvas = new RelativeLayout(getContext());
				RelativeLayout.LayoutParams situation = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight);
				situation.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				canvas.setLayoutParams(situation);

				situation.bottomMargin = bottomMargin;

				RelativeLayout.LayoutParams paintbrush = new RelativeLayout.LayoutParams(dividerWidth, indicatorHeight);
				paintbrush.addRule(RelativeLayout.CENTER_HORIZONTAL);

				ImageView triangle = new ImageView(getContext());
				triangle.setLayoutParams(paintbrush);
				triangle.setBackgroundColor(dividerColor);
				triangle.setId(8888);
				// Only the selected tab shows its strip; the others keep it INVISIBLE, so its
				// space stays reserved.
				if (i == selectedIndex) {
					triangle.setVisibility(View.VISIBLE);
				} else {
					triangle.setVisibility(View.INVISIBLE);
				}
				canvas.addView(triangle);

				textContainer.addView(canvas);

				// 带 的 结束

				if (!nightStyle) {
					if (i != count - 1) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, dividerHeight);
						params.addRule(RelativeLayout.CENTER_VERTICAL);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						ImageView divider = new ImageView(getContext());
						divider.setLayoutParams(params);
						divider.setBackgroundResource(
								ThemeManager.getDrawableResource(getContext(), R.drawable.navi_divider));

						divider.setId(getDataId(i));
						textContainer.addView(divider);
					}
				}

				RelativeLayout.LayoutParams parames;
				// The label and its container get the same width, buttonWidth except for the last
				// tab, which uses MATCH_PARENT.
				if (i == count - 1) {
					parames = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				} else {
					parames = new RelativeLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT);
				}

				textContainer.addView(textView, parames);

				if (i == count - 1) {
					parames = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				} else {
					parames = new RelativeLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				parames.addRule(RelativeLayout.CENTER_HORIZONTAL);
				addView(textContainer, parames);
			}
		}
	}

	/**
	 * 处理按钮点击
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {

		// Clicks are ignored when switching is blocked or the current tab is clicked again.
		if (!canSwitchTab() || view == selectedView) {
			return;
		}

		if (selectedView != null) {
			selectedView.setSelected(false);
			Context c = getContext();
			// The old tab is reset to the day text color resource here; setSelectedIndex then
			// restyles every tab through layoutButtons when the index changes.
			selectedView.setTextColor(ThemeManager.getColorValue(c, R.color.text_dark_color));
		}
		TextView tv = (TextView) view;
		tv.setSelected(true);
		selectedView = tv;

		// The index comes from the clicked label's position in buttonViews, which holds the labels
		// in tab order.
		int index = buttonViews.indexOf(tv);

		setSelectedIndex(index);
	}

	/**
	 * 判断是否可以切换
	 * 
	 * @return
	 */
	private boolean canSwitchTab() {
		DeviceInfoBuilder device = new DeviceInfoBuilder(
				UiDialogManager.getAppFrame().getDataManager().getActivity());
		String vipId = "";
		if (device != null) {
			vipId = device.getConfigValue("qsid");
		}
		// Only when login is required: if the tab currently selected, not the one clicked, has
		// data id 2245, 2246 or 2247, leaving it is allowed only when the device config value for
		// qsid is "166".
		if (AppContext.isLoginRequired()) {
			int dataId = getDataId(buttonViews.indexOf(selectedView));
			if (dataId == 2245 || dataId == 2246
					|| dataId == 2247) {
				if ("166".equals(vipId)) {
					return true;
				} else {
					return false;
				}
			}

		}
		return true;
	}

	/**
	 * 给按钮设置焦点
	 * 
	 * @param index
	 */
	public void setButtonFocus(int index) {
		// buttonViews exists only after the first layout, so this must be called after
		// onForeground has built the tabs.
		if (index < 0 || index >= buttonViews.size()) {
			return;
		}
		TextView tabContent = (TextView) buttonViews.get(index);
		if (tabContent != null) {
			if (selectedView != null) {
				selectedView.setSelected(false);
			}
			selectedView = tabContent;
			tabContent.setSelected(true);

			setSelectedIndex(index);
		}

	}

	/**
	 * 当切换标签页时，通知选择改变监听器
	 * 
	 * @param oldSelIndex
	 * @param newSelIndex
	 */
	private final void notifySelectedChange(int oldSelIndex, int newSelIndex) {
		if (selectedChangeListener != null) {

			// The listener gets the index change first, then the new tab's data id, which is 0 for
			// an out-of-range index.
			selectedChangeListener.onSelectedChange(oldSelIndex, newSelIndex);
			int selectedDataId = getDataId(newSelIndex);
			selectedChangeListener.onSelectedIdChange(selectedDataId);
		}
	}

	// --------------------------implements PageLifecycleListener----------------------------
	@Override
	public void onForeground() {
		// Each return to the foreground reapplies theme colors and then builds the tabs on the
		// first call or restyles them afterwards.
		initThemeAndView();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	// --------------------------end PageLifecycleListener end----------------------------

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String string) {
		return 0;
	}

}
