/*
 * A horizontal row of text items built from a string array, where each item's tag holds its index.
 * A click selects the item, recolours the row and reports the bar's view id to the listener, with
 * the index passed twice. The selected index is kept apart from the highlight:
 * setButtonFocusByIndex and lostFocus move or drop the highlight, and setsetButtonFocusByDefault
 * restores it from selectIndex.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.OnSelectionListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 一排文字按钮（周期、指标等），点击选中一项并通知 OnSelectionListener(栏id, 项序号, 项序号)。
 */
public class TextViewBar extends LinearLayout implements View.OnClickListener {

	private OnSelectionListener listener;
	/** 选中的项，-1 表示没有 */
	private int selectIndex = -1;

	public TextViewBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public TextViewBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setSelectedChangeListener(OnSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces every item and clears the selection; a null array leaves the bar empty.
	 */
	public void setItems(String[] items) {
		removeAllViews();
		selectIndex = -1;
		if (items == null) {
			return;
		}
		for (int i = 0; i < items.length; i++) {
			TextView item = new TextView(getContext());
			item.setText(items[i]);
			item.setGravity(Gravity.CENTER);
			// Side padding is ten density-independent pixels, for example 20 px at density 2.0.
			int pad = (int) (getResources().getDisplayMetrics().density * 10);
			item.setPadding(pad, 0, pad, 0);
			// onClick reads this tag back as the item's index.
			item.setTag(Integer.valueOf(i));
			item.setOnClickListener(this);
			addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		highlight(-1);
	}

	@Override
	public void onClick(View v) {
		int index = ((Integer) v.getTag()).intValue();
		setSelectIndex(index);
		if (listener != null) {
			// Reported only after the selection and highlight have changed.
			listener.onSelectedChange(getId(), index, index);
		}
	}

	/** 选中一项并高亮 */
	public void setSelectIndex(int index) {
		// There is no range check: an index past the last item highlights nothing, while
		// selectIndex still keeps that index.
		selectIndex = index;
		highlight(index);
	}

	/** 只高亮一项，不改变选中项 */
	public void setButtonFocusByIndex(int index) {
		highlight(index);
	}

	/** 重新高亮选中项 */
	public void setsetButtonFocusByDefault() {
		highlight(selectIndex);
	}

	/** 取消高亮 */
	public void lostFocus() {
		highlight(-1);
	}

	public void removeChildView() {
		removeAllViews();
		selectIndex = -1;
	}

	/** 从第一项到第 index 项的总宽度 */
	public int getChildWidth(int index) {
		int width = 0;
		// Example: children 40, 60 and 50 px wide with index 1 give 100. An index past the end
		// sums all children, a negative one gives 0, and every width is 0 before layout.
		for (int i = 0; i <= index && i < getChildCount(); i++) {
			width += getChildAt(i).getWidth();
		}
		return width;
	}

	private void highlight(int index) {
		// An index of -1 matches no child, so every item gets the normal colour and none is
		// selected.
		int normal = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		int focus = ThemeManager.getColorValue(getContext(), R.color.tabbar_text_color);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setSelected(i == index);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(i == index ? focus : normal);
			}
		}
	}
}
