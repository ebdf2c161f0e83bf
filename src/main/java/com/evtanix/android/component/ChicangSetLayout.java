/*
 * Lets the user enter an available-cash amount and edit a table of held stocks with quantity and
 * cost price, then submit both. onFinishInflate wires the child views and fills the cash field
 * from TradeCapitalManager's cached data. It also shows either the stock table or an add image,
 * depending on whether the manager's code list is empty. The OK branch of onClick validates the
 * cash and every kept row, writes them into TradeCapitalManager, sends a request registered with
 * RequestRegistry, and receive persists state and shows a toast when the reply arrives. The child
 * ChicangSetTable calls back through notifyDeleteButton and notifyaddlogo to swap the OK button
 * with the delete bar or the add logo.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.ChicangTextWatcher;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DismissClickListener9;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.OnDragListener;
import com.evtanix.optimize.OnDropListener;
import com.evtanix.optimize.OnRemoveListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockItem2;
import com.evtanix.optimize.StockListLogTask;
import com.evtanix.optimize.TitleAddClickListener;
import com.evtanix.optimize.TradeCapitalManager;
import com.evtanix.optimize.UiNotificationListener;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

public class ChicangSetLayout extends RelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener,
		PageLifecycleListener, ComponentContainer, DataReceiver, OnDragListener,
		OnDropListener, OnRemoveListener, UiNotificationListener
{
	private TextView titleView;
	private EditText leftMoneyEdit;
	private ChicangSetTable chicangTable;
	private LinearLayout tableHeadView;
	private LinearLayout addLogoLayout;
	private LinearLayout tableHeadBar;
	private LinearLayout deleteBar;

	private Button okButton;
	private TextView naviTitleView;

	private TextView chicangCountView;

	private TextView originalPriceView;
	private ImageView addLogoImage;

	private ImageView selfCodeDeleteImage;
	private TextView syzjView;
	private TextView orderListView;
	private TextView deleteItemView;

	/**
	 * Attached to leftMoneyEdit in onFinishInflate, after initViews has looked the field up;
	 * before that the field is still null.
	 */
	TextWatcher textWatcher = new ChicangTextWatcher(
			this);
	
	/**
	 * With matches(), "12.34" and "12." both fit (0 to 2 decimals), while "12.345" and
	 * "123456789.1" do not; a trailing dot is rejected separately when OK is pressed.
	 */
	private static final Pattern pricePattern = Pattern
			.compile("[0-9]{1,8}\\.[0-9]{0,2}$");

	/**
	 * With matches(), "100" fits and "123456789" (nine digits) does not; an empty string never
	 * fits because at least one digit is needed.
	 */
	private static final Pattern integerPattern = Pattern
			.compile("[0-9]{1,8}");

	// Static accessors for the input field and its validation patterns
	public static EditText getLeftMoneyEdit(ChicangSetLayout layout)
	{
		// Returns null until the layout's onFinishInflate has run initViews.
		return layout.leftMoneyEdit;
	}

	public static Pattern getIntegerPattern()
	{
		return integerPattern;
	}

	public static Pattern getPricePattern()
	{
		return pricePattern;
	}

	public ChicangSetLayout(Context context)
	{
		super(context);
	}

	public ChicangSetLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Only valid after inflation, since findViewById finds children only then; applyTheme
	 * dereferences every field looked up here, so it must come last. The OK button is wired
	 * separately in onFinishInflate.
	 */
	private void initViews()
	{
		setBackgroundColor(ThemeManager.getColorValue(this.getContext(),
				R.color.global_bg));
		titleView = (TextView) findViewById(R.id.textView2);
		leftMoneyEdit = (EditText) findViewById(R.id.leftMoney);
		tableHeadBar = (LinearLayout) findViewById(R.id.tablehead);
		naviTitleView = (TextView) findViewById(R.id.chicang_set_navi_title);
		chicangCountView = (TextView) findViewById(R.id.chicnag_count);
		originalPriceView = (TextView) findViewById(R.id.original_price);
		addLogoLayout = (LinearLayout) findViewById(R.id.addchicang_logo_layout);
		deleteBar=(LinearLayout)findViewById(R.id.mytrade_delte_bar);
		syzjView = (TextView) findViewById(R.id.mytrade_syzj);
		orderListView = (TextView) findViewById(R.id.order_list);
		deleteItemView = (TextView) findViewById(R.id.delete_item);
		addLogoImage = (ImageView) findViewById(R.id.addchicang_logo);
		selfCodeDeleteImage = (ImageView) findViewById(R.id.btn_selfcode_delete);

		applyTheme();

		deleteBar.setOnClickListener(this);
		addLogoImage.setOnClickListener(this);
	}

	private void applyTheme()
	{
		int color = ThemeManager.getColorValue(this.getContext(),
				R.color.text_dark_color);
		titleView.setTextColor(color);
		leftMoneyEdit.setTextColor(color);
		naviTitleView.setTextColor(color);
		chicangCountView.setTextColor(color);
		originalPriceView.setTextColor(color);
		syzjView.setTextColor(color);
		orderListView.setTextColor(color);
		deleteItemView.setTextColor(color);

		tableHeadBar.setBackgroundResource(ThemeManager.getDrawableResource(
				this.getContext(), R.drawable.mytrade_fenleizj_bg));
		syzjView.setBackgroundResource(ThemeManager.getDrawableResource(
				this.getContext(), R.drawable.mytrade_fenleizj_bg));
		// The dimension resource is converted to whole pixels and applied as left padding only.
		syzjView.setPadding(
				(int) this.getContext().getResources()
						.getDimension(R.dimen.mytrade_padding), 0, 0, 0);
		
		leftMoneyEdit.setBackgroundResource(ThemeManager.getDrawableResource(
				this.getContext(), R.drawable.stocksearch_background));
		addLogoImage.setBackgroundResource(ThemeManager.getDrawableResource(
				this.getContext(), R.drawable.mytrade_addchicang));
		deleteBar.setBackgroundResource(ThemeManager.getDrawableResource(
				this.getContext(), R.drawable.btn_deltbar));
		selfCodeDeleteImage.setBackgroundResource(ThemeManager.getDrawableResource(
				this.getContext(), R.drawable.selfcode_edit_delt));
		
	}

	/**
	 * Order matters: initViews first, then okButton, chicangTable and tableHeadView are assigned,
	 * because refreshVisibility dereferences all three. tableHeadView and tableHeadBar both point
	 * at R.id.tablehead.
	 */
	public void onFinishInflate()
	{
		super.onFinishInflate();
		initViews();

		leftMoneyEdit.addTextChangedListener(textWatcher);
		okButton = (Button) findViewById(R.id.mytrade_ok_button);
		okButton.setOnClickListener(this);

		chicangTable = (ChicangSetTable) findViewById(R.id.chicanglistview);
		chicangTable.setDeleteButtonListener(this);
		tableHeadView = (LinearLayout) findViewById(R.id.tablehead);

		Hashtable accountData = TradeCapitalManager.getInstance().getCachedData();
		refreshVisibility();
		String leftMoney = null;

		if (accountData != null)
		{
			leftMoney = (String) (accountData
					.get(TradeCapitalManager.ACCOUNT_FIELD_IDS[1]));
		}
		// When there is no cached account data or no cash entry, the field is set to empty rather
		// than keeping any text from the layout.
		if (leftMoney != null)
		{
			leftMoneyEdit.setText(leftMoney);		
		}
		else
		{
			leftMoneyEdit.setText("");
		}
		// Refreshes rows that the table built in its own onFinishInflate, then starts listening
		// for scroll state changes.
		chicangTable.getAdapter().notifyDataSetChanged();
		chicangTable.setOnScrollListener(this);
	}

	public boolean dispatchKeyEvent(KeyEvent event)
	{
		return super.dispatchKeyEvent(event);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// saveChicangSetData reads the EditTexts of the rows currently on screen, so typed values
		// are copied out as soon as a finger scroll starts, before those rows scroll away.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
		{
			chicangTable.saveChicangSetData();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{

	}

	private void showNoticeDialog(String dialogText)
	{
		// Title and button label come from string resources; the dialog's OK button (R.id.ok_btn)
		// gets a DismissClickListener9 holding this layout and the dialog.
		Dialog noticeDialog = DialogFactory.createPromptDialog(this.getContext(),
				this.getContext().getResources().getString(R.string.revise_notice) ,
				dialogText,
				this.getContext().getResources().getString(R.string.label_ok_key));

		Button okbutton = (Button) noticeDialog.findViewById(R.id.ok_btn);
		okbutton.setOnClickListener(new DismissClickListener9(this, noticeDialog));
		noticeDialog.show();
	}

	/**
	 * Does nothing when there is no activity holder or no focused view; otherwise it hides the
	 * soft keyboard for the focused view's window.
	 */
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

	private void refreshVisibility()
	{
		// A null or empty code list shows the add logo and hides the table and OK button; the
		// header stays visible either way. postInvalidate queues a redraw and may be called from
		// any thread.
		List<String> list = TradeCapitalManager.getInstance().getCodeList();
		if (list != null && !list.isEmpty())
		{
			tableHeadView.setVisibility(View.VISIBLE);
			chicangTable.setVisibility(View.VISIBLE);
			addLogoLayout.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
		}
		else
		{
			tableHeadView.setVisibility(View.VISIBLE);
			addLogoLayout.setVisibility(View.VISIBLE);
			chicangTable.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
		}
	
		this.postInvalidate();
	}

	public void remove(int which)
	{

	}

	@Override
	public void drop(int from, int to)
	{

	}

	@Override
	public void drag(int containerPosition, int position)
	{

	}

	
	public void onClick(View view)
	{
		if (view.getId() == R.id.mytrade_ok_button)
		{
			String strMoney = leftMoneyEdit.getText().toString();
			// Whitespace-only input such as "  " is treated as empty and shows a dialog instead of
			// submitting.
			if (strMoney == null || "".equals(strMoney.trim()))
			{
				showNoticeDialog(this
						.getContext()
						.getResources()
						.getString(R.string.please_enter_money) );
				return;
			}
			// Input like "100." passes the price pattern but is rejected here with a toast.
			if ('.' == strMoney.charAt(strMoney.length() - 1))
			{
				String message = this
						.getContext()
						.getResources()
						.getString(R.string.wrong_input);
				CustomToast toast = CustomToast.makeText(this.getContext(), message,
						2000, 0);
				toast.show();
				return;
			}
			// The cash is written to the cached data with put, keeping its other entries, and to
			// the account data after clearing it, so that table ends up holding only the cash. If
			// no account data exists yet, a new table is created and set. Both writes happen
			// before any row is validated, so they stay even if a row check below aborts the
			// submit.
			TradeCapitalManager manager = TradeCapitalManager.getInstance();
			Hashtable data = manager.getAccountData();
			manager.getCachedData().put(
					TradeCapitalManager.ACCOUNT_FIELD_IDS[1],
					strMoney);
			if (data != null)
			{
				data.clear();
				data.put(
						TradeCapitalManager.ACCOUNT_FIELD_IDS[1],
						strMoney);
			}
			else
			{
				data = new Hashtable();
				data.put(
						TradeCapitalManager.ACCOUNT_FIELD_IDS[1],
						strMoney);
				manager.setAccountData(data);
			}
			
			// The same live list that the table keeps; it is read here and at the deletion loop
			// below, before chicangTable.init clears it.
			ArrayList deleteList = chicangTable.getmDeleteStockList();
			chicangTable.saveChicangSetData();
			ArrayList<String> list = null;
			HashMap<String, StockItem2> codeMap = null;
			// needRefresh becomes true only when a deleted row comes before the first kept row.
			// Rows [A deleted, B] give true; rows [B, A deleted] give false, because list already
			// exists when A is reached.
			boolean needRefresh = false;
			int count = chicangTable.getAdapter().getCount();
			for (int i = 0; i < count; i++)
			{
				StockItem2 item = (StockItem2) chicangTable.getAdapter().getItem(
						i);
				String code = item.code.trim();
				if (deleteList != null && deleteList.contains(code))
				{
					if (list == null)
					{
						needRefresh = true;
					}
					continue;
				}

				// The first kept row with an empty quantity or cost price stops the whole submit
				// with a dialog, so no request is sent and no deletion is applied.
				if (item.quantity == null || "".equals(item.quantity))
				{
					showNoticeDialog(this
							.getContext()
							.getResources()
							.getString(R.string.please_enter_chicang));
					return;
				}

				if (item.costPrice == null || "".equals(item.costPrice))
				{
					showNoticeDialog(this
							.getContext()
							.getResources()
							.getString(R.string.please_enter_price) );
					return;
				}
				if (item.costPrice != null && item.costPrice.length() >= 1)
				{
					if ('.' == item.costPrice.charAt(item.costPrice.length() - 1))
					{
						String message = this
								.getContext()
								.getResources()
								.getString(R.string.wrong_input) ;
						CustomToast toast = CustomToast.makeText(this.getContext(), message,
								2000, 0);
						toast.show();
						return;
					}
					// A price such as "0" or "0.00" parses to zero and is rejected with its own
					// toast.
					if (Double.parseDouble(item.costPrice) == 0)
					{
						String message = this
								.getContext()
								.getResources()
								.getString(R.string.zero_input) ;
						CustomToast toast = CustomToast.makeText(this.getContext(), message,
								2000, 0);
						toast.show();
						return;
					}
				}

				// Created lazily, so when the table is empty or every row is marked for deletion,
				// setStockCodes and setStockMap receive null.
				if (list == null)
				{
					list = new ArrayList<String>();
					codeMap = new HashMap<String, StockItem2>();
				}
				list.add(code);
				codeMap.put(code, item);
			}
			manager.setStockCodes(list);
			manager.setStockMap(codeMap);
			// The request is only sent when a URL can be built; requestId stays 0 if registering
			// this receiver throws.
			String url = TradeCapitalManager.getInstance().buildPostUrl();
			if (url != null)
			{
				int requestId = 0;
				try {
					requestId = RequestRegistry.register(this);
				} catch (RequestException e) {
					e.printStackTrace();
				}

				String dataStr = manager.buildLocalDataString();

				// An empty data string sends nothing. A string ending in "=" is sent only when
				// needRefresh is true; any other non-empty string is always sent.
				if (dataStr != null && !"".equals(dataStr.trim()))
				{
					if (dataStr.endsWith("="))
					{
						if (needRefresh)
						{
							AppContext.sendRequest(2254,
									1310, requestId,
									url);
						}
					}
					else
					{
						AppContext.sendRequest(2254,
								1310, requestId, url);
					}
				}
			}
			// Deletions are applied to the manager after the request is sent; init then rebuilds
			// the table from the manager's lists and empties the delete list, and clearChoices
			// drops the check marks.
			if (deleteList != null)
			{
				for (String code : (ArrayList<String>) deleteList)
				{
					manager.removeStock(code);
				}
			}
			chicangTable.init();
			chicangTable.getAdapter().notifyDataSetChanged();
			chicangTable.clearChoices();
		}
		else if (view == addLogoImage)
		{
			// Tapping the add image dispatches a RequestMessage through AppContext.
			AppContext.dispatchEvent(new RequestMessage(1, 2302));
		}
		else if (view.getId() == R.id.mytrade_delte_bar)
		{
			// The delete bar removes every stock whose remove flag is checked.
			chicangTable.deleteStock();
		}
	}

	@Override
	public void receive(ResponseBase data)
	{
		Logger.info("sendlog", "ChicangSetLayout receive data");
		if (data instanceof BinaryMessage)
		{
			BinaryMessage msg = (BinaryMessage) data;
			String retCode = new String(msg.getData());

			if ("1".equals(retCode))
			{
				TradeCapitalManager manager = TradeCapitalManager.getInstance();
				manager.saveCapitalAccount("-1");
				manager.loadCapitalInfo();
				manager.saveHaveUsed(this.getContext(), true);
				manager.clearStockLists();
				manager.getCachedData();
				manager.getCodeList();
				manager.getCodeMap();
				// After the manager's stock lists are cleared and reloaded, the local data string
				// is rebuilt, saved and the capital info reloaded again; the saved string is then
				// handed to a StockListLogTask posted to this view's queue.
				String savedData = TradeCapitalManager.getInstance()
						.buildLocalDataString();
				TradeCapitalManager.getInstance().saveStockInfo(savedData);
				TradeCapitalManager.getInstance().loadCapitalInfo();

				String message = this.getContext().getResources().getString(R.string.leftmoney_add_succ);

				CustomToast toast = CustomToast.makeText(this.getContext(), message,
						2000, 0);
				toast.show();

				this.post(new StockListLogTask(this, savedData));
			}
			else
			{
				String message = this
						.getContext()
						.getResources()
						.getString(R.string.leftmoney_add_fail)  + "code=" + retCode;

				CustomToast toast = CustomToast.makeText(this.getContext(), message,
						2000, 0);
				toast.show();
			}
		}
		else
		{
			String message = this.getContext().getResources()
					.getString(R.string.leftmoney_add_fail);
			CustomToast toast = CustomToast.makeText(this.getContext(), message,
					2000, 0);
			toast.show();
		}
	}

	/**
	 * Called from onBackground. Unlike the OK path, it writes only to the cached data, clearing it
	 * first, skips only exactly empty text (not whitespace), and does no trailing-dot check.
	 */
	private void saveLeftMoney()
	{
		if (leftMoneyEdit != null)
		{
			String strMoney = leftMoneyEdit.getText().toString();
			if (strMoney == null || "".equals(strMoney))
			{
				return;
			}
			TradeCapitalManager manager = TradeCapitalManager.getInstance();
			Hashtable data = manager.getCachedData();

			if (data != null)
			{
				data.clear();
				data.put(
						TradeCapitalManager.ACCOUNT_FIELD_IDS[1],
						strMoney);
			}
			else
			{
				data = new Hashtable();
				data.put(
						TradeCapitalManager.ACCOUNT_FIELD_IDS[1],
						strMoney);
				manager.setCachedData(data);
			}
		}
	}

	public void request()
	{
	}

	public void onPageFinishInflate()
	{

	}

	public int OnNotifyProcess(String message)
	{
		return 0;
	}

	/**
	 * The keyboard is hidden first; saving is gated on chicangTable, which is set only in
	 * onFinishInflate after leftMoneyEdit already exists.
	 */
	public void onBackground()
	{
		hideKeyboard();
		if (chicangTable != null)
		{
			saveLeftMoney();
			chicangTable.onBackground();
		}
	}

	public void onForeground()
	{
		if (chicangTable != null)
		{
			chicangTable.onForeground();
		}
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

	public void parseRuntimeParam(RuntimeParam data)
	{
		if (data.getType() == 30)
		{
			MenuData md = (MenuData) data.getValue();
			if (md.getId() == 6093)
			{
			}
		}
		// The table adds a row when the parameter carries a ClickHandler; refreshVisibility then
		// shows the table and OK button once the first stock exists.
		if(chicangTable!=null)
		{
			chicangTable.parseRuntimeParam(data);
		}
		refreshVisibility();
	}

	public PageLayoutConfig getTitleStruct()
	{
		// Puts an add image button in the bottom view, with a TitleAddClickListener bound to this
		// layout.
		PageLayoutConfig config = new PageLayoutConfig();
		View view = ViewFactory.createImageButton(this.getContext(),
				R.drawable.mytrade_add);
		view.setOnClickListener(new TitleAddClickListener(this));
		config.setBottomView(view);
		return config;
	}

	public boolean getBottomVisiable()
	{
		return false;
	}

	public boolean onMenuItemSelected(MenuItem item)
	{
		return false;
	}

	public void onComponentContainerForeground()
	{

	}
	public void onComponentContainerBackground()
	{

	}
	public void onComponentContainerRemove()
	{

	}

	/**
	 * Called by ChicangSetTable when the checked set changes. It does nothing until both views
	 * exist, and a null argument throws on unboxing.
	 */
	public void notifyDeleteButton(Boolean isshow)
	{
		if (deleteBar != null && okButton != null)
		{
			if (isshow)
			{
				deleteBar.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.GONE);
			} else
			{
				deleteBar.setVisibility(View.GONE);
				okButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Showing the logo also hides the OK button; hiding the logo leaves the OK button as it is.
	 */
	public void notifyaddlogo( Boolean isshow)
	{
		if(addLogoLayout!=null)
		{
			if(isshow)
			{
				addLogoLayout.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.GONE);
			}else
			{
				addLogoLayout.setVisibility(View.GONE);
			}
		}		
	}
}
