/*
 * An expandable list that shows a menu of trading entries and drives a credit-account relogin
 * dialog and server replies. Entries come from a parsed page config, or from resource arrays when
 * the config is empty, and become MenuItemData rows in a WeituoHostAdapter. Replies reach receive,
 * which records the server host and address and then posts a runnable chosen by response code onto
 * the view's queue. The dialog's two edit fields report key, focus and click events to this view,
 * which routes them through selectView to show the input of the matching binding cell and hide the
 * others. Static methods read or set private fields and run private actions for a given instance.
 */
package com.evtanix.android.component.huaxin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.optimize.WeituoHostChildClickListener;
import com.evtanix.optimize.WeituoHostFocusRunnable;
import com.evtanix.optimize.WeituoHostLoginDialogListener;
import com.evtanix.optimize.WeituoHostDismissListener;
import com.evtanix.optimize.WeituoHostHideKeyboardRunnable;
import com.evtanix.optimize.WeituoHostDelayedQueryRunnable;
import com.evtanix.optimize.WeituoHostQsidRunnable;
import com.evtanix.optimize.WeituoHostRefreshRunnable;
import com.evtanix.optimize.WeituoHostConfirmDialogRunnable;
import com.evtanix.optimize.WeituoHostSpecialResponseRunnable;
import com.evtanix.optimize.WeituoHostDefaultResponseRunnable;
import com.evtanix.optimize.WeituoHostSavedAccountRunnable;
import com.evtanix.optimize.WeituoHostInputBinding;
import com.evtanix.optimize.WeituoHostHandler;
import com.evtanix.optimize.WeituoHostAdapter;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.MenuItemData;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.PageConfigUtil;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class WeituoHostHuaxin extends ExpandableListView implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, CompoundButton.OnCheckedChangeListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {
	 
	private final int pageId = 2037;
	/**
	 * itemNames, itemImages and itemPageIds are parallel arrays: row i uses entry i of each, so
	 * the other two must be at least as long as itemNames.
	 */
	private String[] itemNames;
	private String[] itemImages;
	private int[] itemPageIds;
	/**
	 * serverHost and serverAddress stay null until the first DataRecord arrives, then are
	 * overwritten by each one.
	 */
	private String serverHost = null;
	private String serverAddress = null;
	private WeituoHostAdapter adapter;
	private LinearLayout accountLayout;
	private View reloginDialogView;
	private CheckBox saveAccountCheckBox;
	/**
	 * Mirrors the save-account checkbox; it starts true, so a 3044 reply saves the account even if
	 * the box is never toggled.
	 */
	private boolean rememberAccount = true;
	private String reloginAccount;
	/**
	 * Built with this view; showReloginDialog sends it the message codes below.
	 */
	public WeituoHostHandler handler = new WeituoHostHandler(this, null);

	public static final int SHOW_RZRQ_RELOGIN_DIALOG = 1;
	public static final int HIDE_RELOGIN_DIALOG_ACCOUNT = 2;
	public static final int SHOW_RELOGIN_DIALOG_ACCOUNT = 3;
	public static final int SHOW_RELOGIN_ACCOUNT = 4;
	
	/** 融资融券超时、重新登陆对话框类型 */
	public static final int RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT = 3052;
	/**
	 * Type values for showReloginDialog: 3052 makes it send HIDE_RELOGIN_DIALOG_ACCOUNT, and any
	 * other value sends SHOW_RELOGIN_DIALOG_ACCOUNT.
	 */
	public static final int RZRQ_RELOGIN_DIALOG_WITH_ACCOUNT = 3051;

	/**
	 * Starts as the registration result; it stays 0 if registration throws.
	 */
	private int currentIndex;

	public WeituoHostHuaxin(Context context) {
		super(context);
	}

	public WeituoHostHuaxin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeituoHostHuaxin(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	@Override
	public void onFinishInflate() {
		initItems();
	}

	private void initItems() {
		try {
			// A failed registration is only printed, and setup goes on.
			currentIndex = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		Context context = getContext();
		Resources resources = context.getResources();

		adapter = new WeituoHostAdapter(this, getContext());
		 List<String> groupNamelist = new ArrayList<String>();
		PageConfigUtil pageConfigUtil = PageConfigUtil.getInstance();
		// The parsed lists are read as index 0 for names, 1 for page ids as decimal strings, and 2
		// for image names; a non-numeric id makes Integer.valueOf throw NumberFormatException.
		pageConfigUtil.parse("host.xml");
		List<List<String>> pageConfigList = pageConfigUtil.getConfigList();
		// A non-empty config must hold at least three inner lists, or get(2) throws.
		if (pageConfigList.size() > 0) {
			itemNames = new String[pageConfigList.get(0).size()];
			pageConfigList.get(0).toArray(itemNames);
			itemImages = new String[pageConfigList.get(2).size()];
			pageConfigList.get(2).toArray(itemImages);
			int pageIdListSize = pageConfigList.get(1).size();
			itemPageIds = new int[pageIdListSize];
			for (int wi = 0; wi < pageIdListSize; wi++) {
				itemPageIds[wi] = Integer.valueOf(pageConfigList.get(1).get(wi)).intValue();
			}
		} else {
			itemNames = resources.getStringArray(R.array.weituo_host_item_names);
			itemImages = resources.getStringArray(R.array.weituo_host_item_images);
			itemPageIds = resources.getIntArray(R.array.weituo_host_item_pageids);
		}
		MenuItemData[] datas = new MenuItemData[itemNames.length];
		for (int i = 0; i < itemNames.length; i++) {
			String name = itemNames[i];
			// getIdentifier returns 0 when the package has no drawable with that name, so the row
			// gets resource id 0.
			int image = resources.getIdentifier(itemImages[i], "drawable", context.getPackageName());
			int pageidData = itemPageIds[i];
			datas[i] = new MenuItemData(name, image, pageidData, false);
		}
		adapter.setItems(datas);

		// The adapter is attached only after its items are set; a null group indicator removes the
		// default expand arrow.
		this.setAdapter(adapter);
		this.setGroupIndicator(null);
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig config = new PageLayoutConfig();
		config.setMainVisible(false);
		return config;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		applyBackground();
		// A new child-click listener replaces the old one on each foreground.
		this.setOnChildClickListener(new WeituoHostChildClickListener(this));
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			rememberAccount = true;
		} else {
			rememberAccount = false;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is handled, and key-up returns false so it passes on. Back is consumed
		// when selectView(null) returns 0, meaning the last binding whose shown input was hidden
		// had index 0.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean processed = super.onKeyDown(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_BACK && selectView(null) == 0) {
				processed = true;
			}
			return processed;
		}
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			selectView(view);
		}
	}

	@Override
	public void onClick(View view) {
		selectView(view);
	}

	@Override
	public void request() {
	}

	private void sendRequest() {
		RequestMessage message = new RequestMessage(0, 2602);
		message.setFlag(false);
		AppContext.dispatchEvent(message);
	}

	private ArrayList<WeituoHostInputBinding> viewBindings;

	/**
	 * Walks every binding with a cell. The binding whose view equals the argument gets a posted
	 * keyboard-hide runnable and its cell input shown; each other binding with a shown input has
	 * it hidden, and its index is recorded. Returns the last such index, or -1 when nothing was
	 * hidden. Example: binding 0 shown and binding 1 hidden, with the view matching binding 1,
	 * hides 0, shows 1 and returns 0.
	 */
	private int selectView(View view) {
		int index = -1;

		if (viewBindings != null && viewBindings.size() > 0) {
			for (int i = 0; i < viewBindings.size(); i++) {
				WeituoHostInputBinding binding = viewBindings.get(i);
				if (binding != null) {
					CellItem cell = binding.cell;
					if (cell != null) {
						boolean hasfocus = binding.view == view;
						if (hasfocus) {
							post(new WeituoHostHideKeyboardRunnable(this, view));
							activateInput(cell);

							// Below API 14 the raw input type is set to 0 (TYPE_NULL), so the
							// system soft keyboard is not raised for the field.
							if (Build.VERSION.SDK_INT < 14) {
								if (view instanceof AutoCompleteTextView) {
									((AutoCompleteTextView) view).setRawInputType(0);
								} else if (view instanceof EditText) {
									((EditText) view).setRawInputType(0);
								}
							}
						} else if (dismissInput(cell)) {
							index = binding.index;
						}
					}
				}
			}
		}

		return index;
	}

	private void activateInput(CellItem cell) {
		if (!cell.isInputShown()) {
			cell.showInput(true, getContext());
		}
	}

	/**
	 * True only when an input was actually shown and then hidden.
	 */
	private boolean dismissInput(CellItem cell) {
		boolean dismissed = false;
		if (cell.isInputShown()) {
			cell.hideInput();
			dismissed = true;
		}
		return dismissed;
	}

	/**
	 * Hides and then releases every cell, but the binding list itself stays in place.
	 */
	private void releaseBindings() {
		if (viewBindings != null && viewBindings.size() > 0) {
			for (int i = 0; i < viewBindings.size(); i++) {
				WeituoHostInputBinding binding = viewBindings.get(i);
				if (binding != null) {
					CellItem cell = binding.cell;
					if (cell != null) {
						cell.hideInput();
						cell.release();
					}
				}
			}
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back press is consumed when it hid a cell input; only the first shown input closes per
		// press, so two shown inputs take two presses.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkForSoftKeyBoards()) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public boolean checkForSoftKeyBoards() {
		boolean keyboardDisappear = false;
		if (viewBindings != null) {
			for (int i = 0; i < viewBindings.size(); i++) {
				WeituoHostInputBinding binding = viewBindings.get(i);
				if (binding != null) {
					CellItem cell = binding.cell;
					if (null != cell && cell.isInputShown()) {
						cell.hideInput();
						keyboardDisappear = true;
						break;
					}
				}
			}
		}
		return keyboardDisappear;
	}

	private void sendStatistic() {
		AppContext.sendCommandWithType(2602, 0x4f73, 10000, 1310720, "");
	}

	private void applyBackground() {
		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
	}

	/**
	 * 根据不同的返回的数据进行UI界面相应的处理；
	 */
	@Override
	public void receive(ResponseBase message) {
		// Every DataRecord updates the stored server host and address before dispatch,
		// whatever its response code.
		if (message instanceof DataRecord) {
			DataRecord protocalMsg = (DataRecord) message;
			int responseCode = protocalMsg.getCode();
			serverHost = protocalMsg.getServerHost();
			serverAddress = protocalMsg.getServerAddress();

			// 3044 marks the app frame as logged in and then saves or removes the stored relogin
			// account. With rememberAccount true and reloginAccount null, the stored value is left
			// as it was.
			if (responseCode == 3044) {
				UiDialogManager.getAppFrame().setLoggedIn(true);
				if (rememberAccount) {
					if (reloginAccount != null) {
						SharedPreferencesHelper.putString(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account",
								reloginAccount);
					}
				} else {
					SharedPreferencesHelper.remove(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
				}

				// Each branch posts its work onto the view's queue, so it runs on the UI thread.
				post(new WeituoHostDelayedQueryRunnable(this));
			} else if (responseCode == 3058) {
				post(new WeituoHostQsidRunnable(this));
			} else if (responseCode == 36807) {
				post(new WeituoHostRefreshRunnable(this));
			} else if (responseCode == 3073
					|| responseCode == 3074) {
				// Both codes share one runnable, which is given the code so it can tell them
				// apart.
				post(new WeituoHostConfirmDialogRunnable(this, responseCode));
			} else if (responseCode == 3100) {
				post(new WeituoHostSpecialResponseRunnable(this));
			} else {
				// Any other code, including 0, takes the default runnable.
				post(new WeituoHostDefaultResponseRunnable(this));
			}
		}
	}

	public static int setCurrentIndex(WeituoHostHuaxin host, int index) {
		host.currentIndex = index;
		return index;
	}

	/**
	 * Delegates to selectView, so it also changes which inputs are shown, not just looks up an
	 * index.
	 */
	public static int findIndexOfView(WeituoHostHuaxin host, View view) {
		return host.selectView(view);
	}

	private void showReloginDialog(int type) {
		// Each call inflates a fresh view and replaces accountLayout and saveAccountCheckBox, so
		// the static getters return the latest dialog's views.
		reloginDialogView = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_rzrq_relogin_confirmdialog, null);
		accountLayout = (LinearLayout) reloginDialogView.findViewById(R.id.account_layout);
		AlertDialog.Builder mdialog = new AlertDialog.Builder(getContext(),R.style.JiaoYiDialog);
			mdialog.setTitle("信用账号登录");
		mdialog.setView(reloginDialogView);
		saveAccountCheckBox = (CheckBox) reloginDialogView.findViewById(R.id.save_account_cb);
		// rememberAccount keeps its previous value until this box is toggled.
		saveAccountCheckBox.setOnCheckedChangeListener(this);

		EditText et1 = (EditText) reloginDialogView.findViewById(R.id.account_et);
		et1.setOnKeyListener(this);
		et1.setOnFocusChangeListener(this);
		et1.setOnClickListener(this);

		EditText et2 = (EditText) reloginDialogView.findViewById(R.id.tranction_password_et);
		et2.setOnKeyListener(this);
		et2.setOnFocusChangeListener(this);
		et2.setOnClickListener(this);
		
		// Prefill runs only when the config value is 0, which is also the default. A non-empty
		// saved account is posted along with both fields; otherwise the account field gets focus.
		if(0 == AppContext.getConfigStore().getInt("is_rzrq_login_style", 0)){
			String sharedAccount = SharedPreferencesHelper.getString(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
			if (sharedAccount != null && !"".equals(sharedAccount)) {
				post(new WeituoHostSavedAccountRunnable(this,et1,sharedAccount,et2));
			} else {
				post(new WeituoHostFocusRunnable(this,et1));
			}
		}

		if (RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT == type) {
			handler.sendEmptyMessage(HIDE_RELOGIN_DIALOG_ACCOUNT);
		} else {
			handler.sendEmptyMessage(SHOW_RELOGIN_DIALOG_ACCOUNT);
		}
		// The confirm listener receives the dialog type and both fields, with the password field
		// before the account field.
		mdialog.setPositiveButton("确定", new WeituoHostLoginDialogListener(this,type,et2,et1));
		mdialog.setNegativeButton("取消", new WeituoHostDismissListener(this));
		mdialog.create();
		mdialog.show();
	}

	public static CheckBox getSaveAccountCheckBox(WeituoHostHuaxin l) {
		return l.saveAccountCheckBox;
	}

	public static void triggerSendStatistic(WeituoHostHuaxin host) {
		host.sendStatistic();
	}

	public static LinearLayout getAccountLayout(WeituoHostHuaxin host) {
		return host.accountLayout;
	}

	public static WeituoHostAdapter getItemAdapter(WeituoHostHuaxin host) {
		return host.adapter;
	}

	public static String setReloginAccount(WeituoHostHuaxin host, String account) {

		host.reloginAccount = account;
		return account;
	}

	public static void triggerSendRequest(WeituoHostHuaxin host) {
		host.sendRequest();
	}

	public static void showReloginDialogFor(WeituoHostHuaxin host, int type) {
		host.showReloginDialog(type);
	}

	public static void triggerReleaseBindings(WeituoHostHuaxin host) {
		host.releaseBindings();
	}

	public static int getCurrentIndex(WeituoHostHuaxin host) {
		return host.currentIndex;
	}

	public static String getServerHost(WeituoHostHuaxin host) {
		return host.serverHost;
	}

	public static String getServerAddress(WeituoHostHuaxin host) {
		return host.serverAddress;
	}

	/**
	 * 无下发动作
	 */
	@Override
	public void onComponentContainerForeground() {
		// Sets a shared static frame id each time the container comes to the foreground.
		WeiTuoActionbarFrame.curFrameid = 2680;
	}

	/**
	 * 无下发动作
	 */
	@Override
	public void onComponentContainerBackground() {
	}

	/**
	 * 无下发动作
	 */
	@Override
	public void onComponentContainerRemove() {
	}

	/**
	 * 无下发动作
	 */
	@Override
	public void onRemove() {
	}

	/**
	 * 无下发动作
	 */
	@Override
	public void onActivity() {
	}

	/**
	 * 无下发动作
	 */
	@Override
	public void lock() {
	}

	/**
	 * 无下发动作
	 */
	@Override
	public void unlock() {
	}

}
