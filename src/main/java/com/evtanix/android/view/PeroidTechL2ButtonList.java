/*
 * Holds three tab buttons (period, technical, L2), each showing one of three horizontal strips
 * that wrap a TextViewBar of selectable items. setValue splits a list of indicator ids into
 * technical and L2 groups with the StringUtils checks, labels them through a map built from
 * FlaggedPair entries, and fills the bars; the period bar always gets the fixed eight labels.
 * currentId holds the selected indicator and is shared by the tab, panel and focus methods to
 * decide which bar loses its highlight. Picks in any bar return through onSelectedChange, which
 * turns the bar index into a data id for the PeroidTechChangeListener. onFinishInflate must run
 * first, since it looks up every child view and creates the lists.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.FlaggedPair;
import com.evtanix.optimize.OnSelectionListener;
import com.evtanix.optimize.PeroidTechChangeListener;
import com.evtanix.optimize.ScrollToChildTask;
import com.evtanix.optimize.ScrollToItemTask;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 周期、技术、L2 按钮列表控件
 */
public class PeroidTechL2ButtonList extends RelativeLayout implements View.OnClickListener, OnSelectionListener {
	/**
	 * Labels and data ids are matched by position: bar index i stands for
	 * PERIOD_NAME_DEFAULT_DATAID[i] in onSelectedChange and setPeroidButtonFocus, so both arrays
	 * must keep the same length and order.
	 */
	public final static String[] PERIOD_NAME_TECH_DEFAULT = { "1分", "5分", "15分", "30分", "60分", "日", "周", "月"};
	public final static int[] PERIOD_NAME_DEFAULT_DATAID = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
	private PeroidTechChangeListener listener;
	private Button periodButton;
	private Button l2Button;
	private Button techButton;

	private HorizontalScrollView periodScroll;
	private HorizontalScrollView l2Scroll;
	private HorizontalScrollView techScroll;

	/********* 下面是我们动态生成的列表 *************/
	private TextViewBar periodBar;// 周期列表
	private TextViewBar techBar;// 技术分析
	private TextViewBar l2Bar;// L2

	/**
	 * Maps each FlaggedPair weight to its key; fillNameMap only adds to it, so entries from
	 * earlier setValue calls stay and a repeated weight overwrites the older key.
	 */
	private HashMap nameMap = null;
	/**
	 * Parallel lists: techNames[i] labels techIds[i], and l2Names[i] labels l2Ids[i]; bar indexes
	 * are turned back into ids through the id lists.
	 */
	private ArrayList techNames = null;
	private ArrayList techIds = null;
	private ArrayList l2Names = null;
	private ArrayList l2Ids = null;

	/**
	 * Width given to each scroll strip, recomputed on every measure pass.
	 */
	private int listWidth = -1;
	/**
	 * Selected indicator id, -1 until setValue or a bar pick sets it.
	 */
	private int currentId = -1;

	private boolean l2Hidden = false;

	public static TextViewBar getPeriodBar(PeroidTechL2ButtonList list) {
		return list.periodBar;
	}

	public static HorizontalScrollView getPeriodScroll(PeroidTechL2ButtonList list) {
		return list.periodScroll;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		//周期
		periodButton = (Button) findViewById(R.id.period);
		// The period tab starts active; yellow marks the active tab and white the others
		// throughout this class.
		periodButton.setTextColor(Color.YELLOW);
		periodButton.setOnClickListener(this);
		//技术
		techButton = (Button) findViewById(R.id.tech);
		techButton.setOnClickListener(this);
		//L2
		l2Button = (Button) findViewById(R.id.l2);
		l2Button.setOnClickListener(this);
		//隐藏L2
		ConfigStore configStore = AppContext.getConfigStore();
		// With no ConfigStore the value stays 0 and the L2 tab shows; only exactly 10000 hides it,
		// and l2Hidden then also frees that tab's width in setListWidth.
		int isHideChargeIndex = 0;
		if (null != configStore) {
			isHideChargeIndex = configStore.getInt("hide_charge_index", 0);
		}
		if (isHideChargeIndex == 10000) {
			l2Hidden = true;
			l2Button.setVisibility(View.GONE);
		}
		
		periodBar = (TextViewBar) findViewById(R.id.textview_bar_period);
		periodBar.setSelectedChangeListener(this);
		
		techBar = (TextViewBar) findViewById(R.id.textview_bar_tech);
		techBar.setSelectedChangeListener(this);
		
		l2Bar = (TextViewBar) findViewById(R.id.textview_bar_l2);
		l2Bar.setSelectedChangeListener(this);
		
		periodScroll = (HorizontalScrollView) findViewById(R.id.hscroll_period);
		techScroll = (HorizontalScrollView) findViewById(R.id.hscroll_tech);
		l2Scroll = (HorizontalScrollView) findViewById(R.id.hscroll_l2);

		// The lists exist only after inflation, so setValue and the focus methods must not be
		// called before this point.
		techNames = new ArrayList();
		techIds = new ArrayList();
		l2Names = new ArrayList();
		l2Ids = new ArrayList();
		nameMap = new HashMap();
	}

	/**
	 * 将List类中的标记对（因子）放到map中
	 * @param list
	 */
	private void fillNameMap(List list) {
		FlaggedPair pair = null;
		// A null list leaves the map unchanged; each element must be a FlaggedPair or the cast
		// throws.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				pair = (FlaggedPair) list.get(i);
				nameMap.put(pair.getWeight(), pair.getKey());
			}
		}
	}

	/**
	 * 
	 * @param selectData
	 * @param periodIndex
	 * @param limit
	 * @param list
	 */
	public void setValue(int selectData, int periodIndex, List limit, List list) {

		currentId = selectData;
		fillNameMap(list);
		int itemId = -1;
		// Clearing first makes repeated calls replace the bars' content instead of appending to
		// it.
		clearLists();//清空所有列表
		// limit must hold Integer ids; an id accepted by either L2 check goes to the L2 group,
		// anything else to the technical group, and an id with no map entry gets a null name.
		for (int i = 0; i < limit.size(); i++) {
			itemId = ((Integer) limit.get(i)).intValue();
			// 根据Id取出名字
			//如果是分析
			if (!StringUtils.isL2Index(itemId) && !StringUtils.isL2ExtraIndex(itemId)) {
				techIds.add(itemId);
				techNames.add(nameMap.get(itemId));
			} else {
				// Id 7135 is inserted at the front, so L2 ids arriving as A, 7135, B end up as
				// 7135, A, B.
				if (itemId == 7135) {
					// 7135 放在最前
					l2Ids.add(0, itemId);
					l2Names.add(0, nameMap.get(itemId));
				} else {
					l2Ids.add(itemId);
					l2Names.add(nameMap.get(itemId));
				}
			}
		}//存储数据结束
		
		// Only isL2Index picks which bar gets the initial selection; when selectData is not in
		// that bar's id list, indexOf passes -1 to setSelectIndex.
		boolean isL2 = StringUtils.isL2Index(selectData);
		if (techBar != null) {
			String[] itemNames = new String[techNames.size()];
			for (int i = 0; i < techNames.size(); i++) {
				itemNames[i] = (String) techNames.get(i);
			}
			techBar.setItems(itemNames);
			
			if (!isL2) {//如果不是L2，就有默认的选中
				techBar.setSelectIndex(techIds.indexOf(selectData));
			}
		}
		if (l2Bar != null) {
			String[] l2Items = new String[l2Names.size()];
			for (int i = 0; i < l2Names.size(); i++) {
				l2Items[i] = (String) l2Names.get(i);
			}
			l2Bar.setItems(l2Items);
			if (isL2) {
				l2Bar.setSelectIndex(l2Ids.indexOf(selectData));
			}
		}

		
		if (periodBar != null) {
			periodBar.setItems(PERIOD_NAME_TECH_DEFAULT);
			// periodIndex is used as a zero-based bar index; -1 falls back to index 5, the sixth
			// label.
			if (periodIndex != -1) {
				periodBar.setButtonFocusByIndex(periodIndex);
			} else {
				periodBar.setButtonFocusByIndex(5);
			}
		}
		// Scrolling is deferred through post so it runs later on the UI thread instead of before
		// the new items are laid out.
		post(new ScrollToItemTask(this, periodIndex));
	}


	/**
	 * 简单设值
	 * @param selectData
	 * @param period
	 */
	public void setValue(int selectData, int period) {
		// Unlike the four-argument form, period is one-based here: period 3 focuses index 2, and
		// -1 focuses index 4. The technical and L2 lists are left untouched.
		currentId = selectData;
		if (periodBar != null) {
			periodBar.setItems(PERIOD_NAME_TECH_DEFAULT);
			if (period != -1) {
				periodBar.setButtonFocusByIndex(period - 1);
			} else {
				periodBar.setButtonFocusByIndex(4);
			}
		}
		post(new ScrollToChildTask(this, period));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Strip widths follow the width offered in each measure pass.
		setListWidth(resolveSize(widthMeasureSpec));
	}

	private int resolveSize(int measureSpec) {
		int specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);
		int result;
		// AT_MOST and EXACTLY use the spec size; UNSPECIFIED gets a fixed 500 px.
		switch (specMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		default:
			result = 500;
			break;
		}
		return result;
	}
	/**
	 * 根据当前控件宽度重新计算列表宽度（结构已经由XML文件固定）
	 * 
	 * @param width
	 */
	private void setListWidth(int width) {
		// Reserves one key_height plus 5 px per visible tab: width 720 with key_height 60 gives
		// 720 - 180 - 15 = 525 with L2 shown, or 720 - 120 - 10 = 590 when hidden.
		if (l2Hidden) {
			listWidth = width
					- this.getResources()
							.getDimensionPixelOffset(R.dimen.key_height) * 2
					- 10;
		} else {
			listWidth = width
					- this.getResources()
							.getDimensionPixelOffset(R.dimen.key_height) * 3
					- 15;
		}

		// The casts require each scroll strip to sit directly inside a LinearLayout; all three
		// strips get the same width.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) periodScroll
				.getLayoutParams();
		params.width = listWidth;
		periodScroll.setLayoutParams(params);

		params = (LinearLayout.LayoutParams) l2Scroll.getLayoutParams();
		params.width = listWidth;
		l2Scroll.setLayoutParams(params);

		params = (LinearLayout.LayoutParams) techScroll.getLayoutParams();
		params.width = listWidth;
		techScroll.setLayoutParams(params);
	}

	private int indexOfId(int[] array, int id) {
		// Linear search giving the first position of id, or -1 for a null array or no match.
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				if (array[i] == id) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * 清除控件所有内容
	 */
	public void clear() {
		// Removes only the bars' child views; the id and name lists keep their contents until
		// setValue clears them.
		if (techBar != null) {
			techBar.removeChildView();
		}
		if (l2Bar != null) {
			l2Bar.removeChildView();
		}
		if (periodBar != null) {
			periodBar.removeChildView();
		}
	}

	private void clearLists() {
		// The null checks cover calls made before onFinishInflate has created the lists.
		if (techIds != null) {
			techIds.clear();
		}

		if (techNames != null) {
			techNames.clear();
		}

		if (l2Ids != null) {
			l2Ids.clear();
		}
		if (l2Names != null) {
			l2Names.clear();
		}
	}

	@Override
	public void onClick(View v) {
		// The tapped tab turns yellow first; each branch then whitens the other two tabs.
		if (v instanceof Button) {
			((Button) v).setTextColor(Color.YELLOW);
		}
		switch (v.getId()) {
		case R.id.period:
			if (periodScroll != null) {
				// Period tab: show its strip with the bar's default focus and hide the technical
				// and L2 strips.
				periodScroll.setVisibility(View.VISIBLE);
				periodBar.setsetButtonFocusByDefault();
			}
			if (techScroll != null) {
				techScroll.setVisibility(View.GONE);
			}
			if (l2Scroll != null) {
				l2Scroll.setVisibility(View.GONE);
			}
			if (techButton != null) {
				techButton.setTextColor(Color.WHITE);
			}
			if (l2Button != null) {
				l2Button.setTextColor(Color.WHITE);
			}
			break;
		case R.id.tech:
			showTechPanel();
			break;
		case R.id.l2:
			showL2Panel();
			break;
		default:
			break;
		}
	}
	/**
	 * 显示技术分析栏目
	 */
	private void showTechPanel() {
		if (periodScroll != null) {
			periodScroll.setVisibility(View.GONE);
		}
		if (techScroll != null) {
			techScroll.setVisibility(View.VISIBLE);
			techBar.setsetButtonFocusByDefault(); 
		}
		// Clears the highlight of a bar that does not hold currentId, checking the technical bar
		// first; when currentId is in neither list, only the technical bar loses it.
		if (techIds.indexOf(currentId) == -1 && techBar != null) {
			techBar.lostFocus();
		} else if (l2Ids.indexOf(currentId) == -1 && l2Bar != null) {
			l2Bar.lostFocus();
		}
		if (l2Scroll != null) {
			l2Scroll.setVisibility(View.GONE);
		}
		if (periodButton != null) {
			periodButton.setTextColor(Color.WHITE);
		}
		if (l2Button != null) {
			l2Button.setTextColor(Color.WHITE);
		}
	}
	/**
	 * 显示 L2 栏目
	 */
	private void showL2Panel() {
		if (periodScroll != null) {
			periodScroll.setVisibility(View.GONE);
		}
		if (techScroll != null) {
			techScroll.setVisibility(View.GONE);
		}
		if (l2Scroll != null) {
			l2Scroll.setVisibility(View.VISIBLE);
			l2Bar.setsetButtonFocusByDefault();
		}
		// Mirror of the check in showTechPanel, with the L2 bar checked first.
		if (l2Ids.indexOf(currentId) == -1 && l2Bar != null) {
			l2Bar.lostFocus();
		} else if (techIds.indexOf(currentId) == -1 && techBar != null) {
			techBar.lostFocus();
		}
		if (periodButton != null) {
			periodButton.setTextColor(Color.WHITE);
		}
		if (techButton != null) {
			techButton.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onSelectedIdChange(int itemId) {
	}

	@Override
	public void onSelectedChange(int id, int itemId, int index) {
		// Index -1 reports nothing; an index past the list end leaves newItem at -1, and the
		// listener is still called with it.
		if (index != -1) {
			int newItem = -1;
			switch (id) {
			case R.id.textview_bar_period:
				// For example, index 2 reports data id 2; period picks do not change currentId.
				if (index < PERIOD_NAME_DEFAULT_DATAID.length) {
					newItem = PERIOD_NAME_DEFAULT_DATAID[index];
				}
				break;
			case R.id.textview_bar_l2:
				if (index < l2Ids.size()) {
					// An L2 pick becomes currentId, and the technical bar drops its highlight
					// unless the same id is also a technical id.
					currentId = (Integer) l2Ids.get(index);
					newItem = currentId;
				}
				if (techIds.indexOf(currentId) == -1 && techBar != null) {
					techBar.lostFocus();
				}
				break;
			case R.id.textview_bar_tech:
				if (index < techIds.size()) {
					currentId = (Integer) techIds.get(index);
					newItem = currentId;
				}
				if (l2Ids.indexOf(currentId) == -1 && l2Bar != null) {
					l2Bar.lostFocus();
				}
				break;
			}
			// The listener gets the bar's view id and the data id; it stays null until
			// setOnPeroidTechL2ButtonListListener is called.
			if (listener != null) {
				listener.onPeroidOrTechChanage(id, newItem);
			}
		}
	}

	/**
	 * 设置周期按钮焦点
	 * @param dataId
	 */
	public void setPeroidButtonFocus(int dataId) {
		// Unknown data ids do nothing; while the strip is hidden only the selection index is
		// stored, without scrolling.
		int index = indexOfId(PERIOD_NAME_DEFAULT_DATAID, dataId);
		if (index != -1 && periodBar != null) {
			if (periodScroll.getVisibility() == View.VISIBLE) {
				int tempWidth = periodBar.getChildWidth(index);
				if (index == 0) {
					periodScroll.scrollBy(
							periodBar.getScrollX(), 0);
				}
				// When getChildWidth exceeds the viewport, scrolls right by the difference plus a
				// 50 px margin: child width 600 with viewport 500 scrolls 150.
				if (tempWidth > periodScroll.getWidth()) {
					periodScroll.scrollBy(
							Math.abs(tempWidth - periodScroll.getWidth() + 50), 0);
				}
				periodBar.setButtonFocusByIndex(index);
				
			} else {
				periodBar.setSelectIndex(index);
			}
		}
	}
/**
 * L2 列表滚动
 * @param index
 */
	private void focusL2Item(int index) {
		if (l2Bar != null && l2Scroll != null) {
			// Same scroll rule as the period strip: overflow beyond the viewport plus 50 px.
			int tempWidth = l2Bar.getChildWidth(index);
			if (index == 0) {
				l2Scroll.scrollTo(l2Bar.getScrollX(), 0);
			}
			if (tempWidth > l2Scroll.getWidth()) {// scrollView 和 标题栏宽度差
				l2Scroll.scrollBy(
						Math.abs(tempWidth - l2Scroll.getWidth() + 50), 0);
			}
			l2Bar.setButtonFocusByIndex(index);
			// If the technical strip is showing, switch to the L2 tab and mark it yellow here,
			// because showL2Panel only whitens the other tabs.
			if (l2Scroll != null && l2Scroll.getVisibility() != VISIBLE) {
				if (techScroll != null && techScroll.getVisibility() == VISIBLE) {
					// 技术分析在展示
					showL2Panel();
					if (l2Button != null) {
						l2Button.setTextColor(Color.YELLOW);
					}
				}
			}
		}
	}
/**
 * 技术分析滚动
 * @param index
 */
	private void focusTechItem(int index) {
		if (techBar != null && techScroll != null) {
			int tempWidth = techBar.getChildWidth(index);
			// Index 0 scrolls back to the start; otherwise the overflow plus 50 px is scrolled, as
			// for the other strips.
			if (index == 0) 
				techScroll.scrollTo(0, 0);
			else if (tempWidth > techScroll.getWidth()) {
				techScroll.scrollBy(
						Math.abs(tempWidth - techScroll.getWidth() + 50), 0);
			}
			if (techBar != null) {
				techBar.setButtonFocusByIndex(index);
			}
			// Switches to the technical tab only when the L2 strip is the one showing; when the
			// period strip shows, the focus moves without changing tabs.
			if (techScroll.getVisibility() != VISIBLE) {
				if (l2Scroll != null && l2Scroll.getVisibility() == VISIBLE) {
					showTechPanel();

					if (techButton != null) {
						techButton.setTextColor(Color.YELLOW);
					}
				}
			}
		}
	}

	/**
	 * 设置技术、L2按钮焦点
	 * @param dataId
	 */
	public void setTechButtonFocus(int dataId) {
		// currentId changes even when the id is in neither list, which affects later panel
		// switches.
		currentId = dataId;
		
		// Uses the same L2 test as setValue, so the id is searched for in the list it was stored
		// in.
		if (StringUtils.isL2Index(dataId) || StringUtils.isL2ExtraIndex(dataId)) {//如果是L2因子
			int index = l2Ids.indexOf(currentId);//dataId在l2Bar中的下标
			if (index != -1) {
				focusL2Item(index);
			}
		} else {
			int index = techIds.indexOf(currentId);//dataId在techBar中的下标 是 技术分析因子
			if (index != -1) {
				focusTechItem(index);
			}
		}
	}
	/**
	 * 设置周期、技术的监听函数
	 */
	
	public PeroidTechChangeListener getOnPeroidTechL2ButtonListListener() {
		return listener;
	}
	/**
	 * 
	 * @param listener
	 */
	public void setOnPeroidTechL2ButtonListListener(
			PeroidTechChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the XML inflation constructor exists, so this view must come from a layout that
	 * provides every id read in onFinishInflate.
	 */
	public PeroidTechL2ButtonList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
