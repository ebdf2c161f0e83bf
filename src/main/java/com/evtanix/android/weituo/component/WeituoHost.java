/*
 * Shows the trading menu as a ListView and reacts to the replies its menu actions bring back.
 * initMenu registers the view and builds the items from three parallel resource arrays;
 * onForeground applies the background and the item click listener. receive stores each reply's
 * title and content, then posts a runnable chosen by its code. showReloginDialog builds the
 * credit-account login dialog. The static accessors let its listener and the message handler reach
 * this page. account, checkBox and focusEditText carry state between the dialog, the login reply
 * and keyboard hiding.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CheckQsidRunnable;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ConfirmInputClickListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DismissClickListener2;
import com.evtanix.optimize.FillAccountRunnable;
import com.evtanix.optimize.FocusEditRunnable;
import com.evtanix.optimize.HideKeyboardRunnable;
import com.evtanix.optimize.HostMenuItemClickListener;
import com.evtanix.optimize.HostMessageHandler;
import com.evtanix.optimize.MenuItemData;
import com.evtanix.optimize.MenuListAdapter;
import com.evtanix.optimize.ModeItem;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SendMenuRequestRunnable;
import com.evtanix.optimize.SendQueryRequestRunnable;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.ShowConfirmDialogRunnable;
import com.evtanix.optimize.ShowInfoDialogRunnable;
import com.evtanix.optimize.ShowSecondConfirmDialogRunnable;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 交易首页（2607）：交易功能菜单；融资融券超时时弹出重新登录对话框。
 */
public class WeituoHost extends ListView implements PageLifecycleListener, ComponentContainer, DataReceiver {

	/** 融资融券超时、重新登陆对话框类型 */
	public static final int RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT = 3052;
	public static final int RZRQ_RELOGIN_DIALOG_WITH_ACCOUNT = 3051;

	private MenuListAdapter menuAdapter;
	/**
	 * Id from register in initMenu; it stays 0 if that throws, and setInstanceId can replace it.
	 */
	private int instanceId;
	/**
	 * Title and content of the latest DataRecord, overwritten before the code is checked, for the
	 * posted runnables to read through the getters.
	 */
	private String dialogTitle;
	private String dialogMessage;
	/** 重新登录对话框中的账号行与“保存账号”复选框 */
	private View hintView;
	private CheckBox checkBox;
	/**
	 * Edit whose keyboard onInputSubmitted hides; set through setFocusEditText and cleared by
	 * clearLoginInfo.
	 */
	private EditText focusEditText;
	/** 重新登录时输入的账号，登录成功后按复选框决定是否保存 */
	private String account;
	/**
	 * Public handler bound to this page; showReloginDialog sends it what 2 or 3, and
	 * parseRuntimeParam posts to it.
	 */
	public HostMessageHandler handler = new HostMessageHandler(this, null);

	public WeituoHost(Context context) {
		super(context);
	}

	public WeituoHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initMenu();
	}

	private void initMenu() {
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		Context context = getContext();
		Resources resources = context.getResources();
		// The three arrays are parallel and the loop runs over names, so images and page ids must
		// be at least as long. An image name with no matching drawable resolves to 0.
		String[] itemNames = resources.getStringArray(R.array.weituo_host_item_names);
		String[] itemImages = resources.getStringArray(R.array.weituo_host_item_images);
		int[] itemPageIds = resources.getIntArray(R.array.weituo_host_item_pageids);
		MenuItemData[] datas = new MenuItemData[itemNames.length];
		for (int i = 0; i < itemNames.length; i++) {
			int image = resources.getIdentifier(itemImages[i], "drawable", context.getPackageName());
			datas[i] = new MenuItemData(itemNames[i], image, itemPageIds[i], false);
		}
		menuAdapter = new MenuListAdapter(this, context);
		menuAdapter.setItems(datas);
		setAdapter(menuAdapter);
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig config = new PageLayoutConfig();
		// The main title area is turned off for this page.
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
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		// A new click listener is set on every foreground, replacing the previous one.
		setOnItemClickListener(new HostMenuItemClickListener(this));
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		RequestRegistry.unregister(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// 持仓等页面带着股票打开交易首页时，ModeItem 的 offsetY 是要转去的买卖页；
		// 等交易首页回到栈顶（本方法返回后才退栈）再转去
		if (param != null && param.getValue() instanceof ModeItem && ((ModeItem) param.getValue()).getOffsetY() != 0) {
			// Type 1 request for the page held in offsetY; the same ModeItem is passed on as the
			// target page's runtime value.
			final RequestMessage request = new RequestMessage(1, ((ModeItem) param.getValue()).getOffsetY());
			request.setParam(new RuntimeParam(21, param.getValue()));
			handler.post(new Runnable() {
				public void run() {
					AppContext.dispatchEvent(request);
				}
			});
		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public void request() {
	}

	/**
	 * 菜单功能（2602/1989 重新登录、2983/20236、2604/2037）的应答：按应答码跳转或弹框。
	 */
	@Override
	public void receive(ResponseBase message) {
		// Only DataRecord replies are handled; title and content are stored before branching.
		if (message instanceof DataRecord) {
			DataRecord record = (DataRecord) message;
			int code = record.getCode();
			dialogTitle = record.getTitle();
			dialogMessage = record.getContent();
			// Code 3044 marks the session logged in, saves the typed account only when the
			// checkbox exists and is ticked, otherwise removes any saved account, then posts a
			// query.
			if (code == 3044) {
				// 重新登录成功
				AppContext.getUserSession().setLoggedIn(true);
				// checkBox is null until a relogin dialog has been shown, so a 3044 before that
				// removes the saved account.
				if (checkBox != null && checkBox.isChecked()) {
					if (account != null) {
						SharedPreferencesHelper.putString(getContext(), "_sp_save_rzrq_relogin_account",
								"rzrq_relogin_account", account);
					}
				} else {
					SharedPreferencesHelper.remove(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
				}
				post(new SendQueryRequestRunnable(this));
			} else if (code == 3058) {
				post(new CheckQsidRunnable(this));
			} else if (code == 36807) {
				post(new SendMenuRequestRunnable(this));
			} else if (code == 3073 || code == 3074) {
				post(new ShowConfirmDialogRunnable(this, code));
			} else if (code == 3100) {
				post(new ShowSecondConfirmDialogRunnable(this));
			} else {
				post(new ShowInfoDialogRunnable(this));
			}
		}
	}

	private void showReloginDialog(int type) {
		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_rzrq_relogin_confirmdialog, null);
		// hintView and checkBox are kept in fields so the handler and receive can reach them after
		// the dialog is built.
		hintView = dialogView.findViewById(R.id.account_layout);
		checkBox = (CheckBox) dialogView.findViewById(R.id.save_account_cb);
		EditText accountEdit = (EditText) dialogView.findViewById(R.id.account_et);
		EditText passwordEdit = (EditText) dialogView.findViewById(R.id.tranction_password_et);
		// 保存过的账号直接填入，焦点给密码框；否则焦点给账号框
		if (0 == AppContext.getConfigStore().getInt("is_rzrq_login_style", 0)) {
			String savedAccount = SharedPreferencesHelper.getString(getContext(), "_sp_save_rzrq_relogin_account",
					"rzrq_relogin_account");
			if (savedAccount != null && !"".equals(savedAccount)) {
				post(new FillAccountRunnable(this, accountEdit, savedAccount, passwordEdit));
			} else {
				post(new FocusEditRunnable(this, accountEdit));
			}
		}
		// 3052 只输密码，隐藏账号行
		handler.sendEmptyMessage(RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT == type ? 2 : 3);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("信用账号登录");
		builder.setView(dialogView);
		// OK hands the type and both edits to ConfirmInputClickListener; the builder's buttons
		// close the dialog on click.
		builder.setPositiveButton("确定", new ConfirmInputClickListener(this, type, passwordEdit, accountEdit));
		builder.setNegativeButton("取消", new DismissClickListener2(this));
		builder.create().show();
	}

	/** 未登录时打开交易登录页 */
	private void goLogin() {
		RequestMessage message = new RequestMessage(0, 2602);
		message.setFlag(false);
		AppContext.dispatchEvent(message);
	}

	/** Static accessors let the helpers in optimize/ reach the page's state. */
	public static MenuListAdapter getMenuAdapter(WeituoHost host) {
		return host.menuAdapter;
	}

	public static int getInstanceId(WeituoHost host) {
		return host.instanceId;
	}

	public static int setInstanceId(WeituoHost host, int id) {
		// The id is returned so a caller can assign it and use it in one expression.
		host.instanceId = id;
		return id;
	}

	public static String getDialogTitle(WeituoHost host) {
		return host.dialogTitle;
	}

	public static String getDialogMessage(WeituoHost host) {
		return host.dialogMessage;
	}

	public static View getHintView(WeituoHost host) {
		return host.hintView;
	}

	public static CheckBox getCheckBox(WeituoHost host) {
		return host.checkBox;
	}

	public static EditText setFocusEditText(WeituoHost host, EditText edit) {
		host.focusEditText = edit;
		return edit;
	}

	public static String setAccount(WeituoHost host, String account) {
		host.account = account;
		return account;
	}

	public static void showTipDialog(WeituoHost host, int type) {
		host.showReloginDialog(type);
	}

	public static void showLoginTip(WeituoHost host) {
		host.goLogin();
	}

	/** 退出登录：忘掉重新登录时输入的账号 */
	public static void clearLoginInfo(WeituoHost host) {
		host.account = null;
		// checkBox and hintView are kept; only the account and the edit reference are cleared.
		host.focusEditText = null;
	}

	/** 重新登录请求已发出：收起输入框的键盘 */
	public static void onInputSubmitted(WeituoHost host) {
		// Does nothing when no edit was recorded; otherwise hiding is posted to the view's queue.
		if (host.focusEditText != null) {
			host.post(new HideKeyboardRunnable(host, host.focusEditText));
		}
	}
}
