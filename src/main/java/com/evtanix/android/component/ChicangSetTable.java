/*
 * Shows the editable stock rows for ChicangSetLayout as a multi-choice list backed by stockList.
 * init fills stockList from TradeCapitalManager's code list and map, and saveChicangSetData copies
 * text typed into the visible rows back into stockList and the manager. Tapping a row's remove
 * flag records its code in mDeleteStockList and tells the listener set through
 * setDeleteButtonListener, so the layout can show its delete bar. deleteStock then removes those
 * codes from the manager and the list, while drop keeps checked positions aligned with rows as
 * they move.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.view.TouchInterceptor;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ChicangListAdapter;
import com.evtanix.optimize.OnDragListener;
import com.evtanix.optimize.OnDropListener;
import com.evtanix.optimize.OnRemoveListener;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockItem2;
import com.evtanix.optimize.TradeCapitalManager;
import com.evtanix.optimize.UiNotificationListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ChicangSetTable extends TouchInterceptor implements View.OnClickListener, PageLifecycleListener, OnDragListener, OnDropListener, OnRemoveListener
{
	private ChicangListAdapter adapter;
	private UiNotificationListener deleteButtonListener;

	/**
	 * stockList holds one StockItem2 per row, indexed by list position; mDeleteStockList holds the
	 * code strings of rows whose remove flag is checked.
	 */
	private ArrayList<StockItem2> stockList = new ArrayList<StockItem2>();
	private ArrayList mDeleteStockList = new ArrayList();

	// Static accessors for the list data
	public static ArrayList<StockItem2> getStockList(ChicangSetTable table)
	{
		return table.stockList;
	}

	public static ArrayList getDeleteStockList(ChicangSetTable table)
	{
		return table.mDeleteStockList;
	}

	public ChicangSetTable(Context context)
	{
		super(context);
	}

	public ChicangSetTable(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ChicangListAdapter getAdapter()
	{
		return this.adapter;
	}

	public void onFinishInflate()
	{
		super.onFinishInflate();

		// The adapter must exist before init, which calls adapter.notifyDataSetChanged when the
		// manager has codes.
		adapter = new ChicangListAdapter(this);
		setDropListener(this);
		setDragListener(this);
		setRemoveListener(this);
		setChoiceMode(CHOICE_MODE_MULTIPLE);
		init();
		setAdapter(adapter);
		setDivider(new ColorDrawable(ThemeManager.getColorValue(
				this.getContext(), R.color.list_divide_color)));
		setDividerHeight(1);
		setSelector(ThemeManager.getDrawableResource(this.getContext(),
				R.drawable.list_item_pressed_bg));
	}

	/**
	 * Rebuilds stockList in the manager's code order, e.g. codes [A, B] give [map(A), map(B)], and
	 * always empties the delete list. The adapter is notified only when there are codes, so
	 * callers emptying the list notify it themselves, as the layout does after submit.
	 */
	public void init()
	{
		TradeCapitalManager manager = TradeCapitalManager.getInstance();
		List<String> codeList = manager.getCodeList();
		HashMap<String, StockItem2> stockMap = manager.getCodeMap();
		int size = codeList != null ? codeList.size() : 0;
		stockList.clear();
		mDeleteStockList.clear();
		if (codeList != null && size > 0)
		{
			for (int index = 0; index < size; index++)
			{
				String code = codeList.get(index);
				stockList.add(stockMap.get(code));
			}
			adapter.notifyDataSetChanged();
		}
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void onPageFinishInflate()
	{
	}

	public int OnNotifyProcess(String message)
	{
		return 0;
	}

	/**
	 * Hides the keyboard, then copies the visible rows' edits into stockList and the manager.
	 */
	public void onBackground()
	{
		this.hideKeyboard();
		saveChicangSetData();
	}

	public void onForeground()
	{
	}

	public void onRemove()
	{
	}

	public void onActivity()
	{
	}

	public void lock()
	{
	}

	public void unlock()
	{
	}

	/**
	 * Only ClickHandler data adds a row. The stock starts with empty volume and price, and the adapter
	 * gets the row only if the manager accepts it.
	 */
	public void parseRuntimeParam(RuntimeParam data)
	{
		ClickHandler item = null;
		if (data != null)
		{
			Object value = data.getValue();
			if (value instanceof ClickHandler)
			{
				item = (ClickHandler) value;
			}
		}
		if (item != null)
		{
			TradeCapitalManager manager = TradeCapitalManager.getInstance();
			StockItem2 stock = new StockItem2(Objects.requireNonNull(manager));
			stock.name = item.name;
			stock.code = item.code;
			stock.quantity = "";
			stock.costPrice = "";
			if (manager.addStock(stock))
			{
				adapter.addItem(stock);
			}
		}
	}

	/**
	 * Only rows on screen are read; child index i maps to list position firstVisible + i. With the
	 * first visible position at 5, the third child replaces stockList[7]. Off-screen rows keep the
	 * values saved earlier. Each rebuilt item is also passed to manager.addStock, whose result is
	 * not checked, and the method returns true in every case.
	 */
	public boolean saveChicangSetData()
	{
		TradeCapitalManager manager = TradeCapitalManager.getInstance();
		int visibleCount = this.getChildCount();
		int firstPosition = this.getFirstVisiblePosition();
		for (int index = 0; index < visibleCount; index++)
		{
			View view = this.getChildAt(index);
			EditText priceView = (EditText) view
					.findViewById(R.id.edit_stockprice);
			EditText volumeView = (EditText) view
					.findViewById(R.id.edit_stockvolume);
			TextView nameView = (TextView) view
					.findViewById(R.id.view_touchinterceptor_stockname);
			TextView codeView = (TextView) view
					.findViewById(R.id.view_touchinterceptor_stockcode);
			String priceStr = priceView.getText().toString();
			String volumeStr = volumeView.getText().toString();
			String code = codeView.getText().toString();
			String name = nameView.getText().toString();

			StockItem2 stock = new StockItem2(Objects.requireNonNull(manager));
			stock.name = name;
			stock.code = code;
			stock.quantity = volumeStr;
			stock.costPrice = priceStr;
			stockList.remove(firstPosition + index);
			stockList.add(firstPosition + index, stock);

			manager.addStock(stock);
		}

		return true;
	}

	
	public void remove(int position)
	{

	}

	@Override
	public void drop(int from, int to)
	{
		SparseBooleanArray itemStatusArray = this.getCheckedItemPositions();
		int count = stockList.size();
		// The checked flags are copied into a list, moved exactly like the row, and written back
		// so the check marks follow the rows. With 3 rows, only 0 checked, and drop(0, 2), [T, F,
		// F] becomes [F, F] and then [F, F, T]. This happens only when at least one position has
		// an entry.
		if (itemStatusArray.size() > 0)
		{
			ArrayList statusList = new ArrayList(count);
			for (int index = 0; index < count; index++)
			{
				statusList.add(index, itemStatusArray.get(index));
			}
			if (from < to)
			{
				statusList.add(to, statusList.remove(from));
			}
			else
			{
				statusList.add(to, statusList.remove(from));
			}
			for (int index = 0; index < count; index++)
			{
				itemStatusArray.put(index, (Boolean) statusList.get(index));
			}
		}
		adapter.moveItem(from, to);
	}

	@Override
	public void drag(int containerPosition, int position)
	{
		// Saves typed values before a drag starts so they move with the row.
		saveChicangSetData();
	}

	public void onClick(View view)
	{
		// The flag is toggled here by hand, and the row's code is read from the code view in the
		// same parent. Checking adds the code and shows the delete bar; unchecking removes it and
		// hides the bar once nothing is left.
		if (view.getId() == R.id.view_touchinterceptor_removeflag
				&& view instanceof CheckedTextView)
		{
			CheckedTextView ctv = (CheckedTextView) view;
			ctv.setChecked(!ctv.isChecked());
			View parent = (View) view.getParent();
			TextView codeView = (TextView) parent
					.findViewById(R.id.view_touchinterceptor_stockcode);

			if (ctv.isChecked())
			{
				mDeleteStockList.add(codeView.getText().toString());
				if (deleteButtonListener != null)
				{
					deleteButtonListener.notifyDeleteButton(true);
				}
			}
			else
			{
				mDeleteStockList.remove(codeView.getText().toString());
				if (mDeleteStockList.size() == 0)
				{
					if (deleteButtonListener != null)
					{
						deleteButtonListener.notifyDeleteButton(false);
					}
				}
			}

			// Finds the visible row that holds the tapped flag and mirrors its state into the
			// list's choice state, which drop reads.
			int count = this.getChildCount();
			for (int index = 0; index < count; index++)
			{
				View row = this.getChildAt(index);
				View checkView = row
						.findViewById(R.id.view_touchinterceptor_removeflag);
				if (view == checkView)
				{
					this.setItemChecked(
							this.getFirstVisiblePosition() + index,
							ctv.isChecked());
				}
			}
		}
	}

	public void deleteStock()
	{
		// Each recorded code is matched against every row; matches are removed from the manager
		// and stockList. Afterwards the delete list and check marks are cleared, the delete bar is
		// hidden, and the add logo is shown when no rows remain.
		if (mDeleteStockList != null && mDeleteStockList.size() > 0)
		{
			for (int i = 0; i < mDeleteStockList.size(); i++)
			{
				for (int j = 0; j < stockList.size(); j++)
				{
					if (stockList.get(j).code
							.equals(mDeleteStockList.get(i)))
					{
						TradeCapitalManager.getInstance().removeStock(
								stockList.get(j).code);
						stockList.remove(j);
					}
				}
			}
			mDeleteStockList.clear();
			// 将勾选状态信息全部清除
			clearChoices();
			adapter.notifyDataSetChanged();

			if (deleteButtonListener != null)
			{
				deleteButtonListener.notifyDeleteButton(false);
				if (0==stockList.size())
					{
						deleteButtonListener.notifyaddlogo(true);
					}
			}
		}
	}

	private void hideKeyboard()
	{
		AbstractUIManager uim = AppContext.getActivityHolder();
		if (uim != null)
		{
			View view = uim.getActivity().getCurrentFocus();
			if (view != null)
			{
				InputMethodManager imm = (InputMethodManager) this.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public ArrayList getmDeleteStockList()
	{
		// Returns the live list, not a copy, so later changes here, such as init clearing it, are
		// seen by the caller.
		return mDeleteStockList;
	}

	public void setDeleteButtonListener(UiNotificationListener listener)
	{
		deleteButtonListener = listener;
	}

}
