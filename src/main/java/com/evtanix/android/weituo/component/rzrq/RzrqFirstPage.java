/*
 * Shows the margin-trading home page: a menu of functions, the current credit account and a logout
 * button, plus a login dialog for the credit account. Menu clicks first check login through the
 * user session. Query-type pages open through a posted runnable and other pages through a
 * dispatched RequestMessage. Login and logout go to frame 2647. A successful login reply stores
 * the account in the session cache and sets the margin-login flag; together these decide what
 * loggedInAccount returns and so what updateViews shows. Listeners, runnables and the handler use
 * the static helpers at the end to read and change the dialog, account and request state.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CancelClickListener2;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DialogDismissListener5;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FillAccountRunnable2;
import com.evtanix.optimize.FirstPageDismissListener2;
import com.evtanix.optimize.FirstPageHandler2;
import com.evtanix.optimize.FocusPasswordRunnable;
import com.evtanix.optimize.LoginClickListener2;
import com.evtanix.optimize.LogoutClickListener;
import com.evtanix.optimize.LogoutConfirmListener;
import com.evtanix.optimize.MenuAdapter;
import com.evtanix.optimize.MenuItem3;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqRequestRunnable;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 融资融券首页（2647）：信用账户登录（2647/21430）、功能菜单、退出信用账户。
 * 菜单项 type 为 0 是分组标题，否则是要打开的页面号；查询类页面经查询导航 2672 打开。
 */
public class RzrqFirstPage extends LinearLayout implements AdapterView.OnItemClickListener,
		PageLifecycleListener, ComponentContainer, DataReceiver {

	/**
	 * Frame id for login and logout requests.
	 */
	public static final int FRAME_ID = 2647;
	public static final int PAGE_LOGIN = 21430;
	/**
	 * Sent by logout with an empty parameter string.
	 */
	public static final int PAGE_LOGOUT = 21431;
	/** 文本回复：信用账户登录成功 */
	private static final int TEXT_LOGIN_OK = 3044;

	/**
	 * Preferences file and key for the remembered account, written only when the save box is
	 * checked at a successful login.
	 */
	private static final String SP_NAME = "_sp_save_rzrq_relogin_account";
	private static final String SP_KEY = "rzrq_relogin_account";

	private ListView menuList;
	private MenuAdapter menuAdapter;
	private TextView accountView;
	private Button logoutButton;
	/**
	 * Current login dialog or null, kept so a second dialog is not opened while one is showing.
	 */
	private Dialog loginDialog;
	private CheckBox accountCheckBox;
	/**
	 * Account being logged in, set from outside through setAccount. A successful reply stores this
	 * value, so it must be set before the login reply arrives.
	 */
	private String account;
	/** 交易会话缓存中已登录信用账号的键 */
	static final String KEY_CREDIT_ACCOUNT = "rzrq_credit_account";
	/**
	 * Page number of the last query-type menu item, read back by the posted runnable.
	 */
	private int requestParamValue;
	/**
	 * Last registered id; it stays -1 until a registration succeeds.
	 */
	private int instanceId = -1;
	private FirstPageHandler2 uiHandler = new FirstPageHandler2(this, (FirstPageDismissListener2) null);

	public RzrqFirstPage(Context context) {
		super(context);
	}

	public RzrqFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		menuList = (ListView) findViewById(R.id.listview);
		menuAdapter = new MenuAdapter(this, (FirstPageDismissListener2) null);
		// Items of type 0 are section titles that ignore clicks. Every other type is a page
		// number, taken from the query list or from a fixed frame constant.
		menuAdapter.setItems(new MenuItem3[] {
				new MenuItem3(this, "交易", 0),
				new MenuItem3(this, "融资买入", RzrqQueryPageNavi.FRAME_FINANCING_BUY),
				new MenuItem3(this, "融券卖出", RzrqQueryPageNavi.FRAME_SECURITY_SOLD),
				new MenuItem3(this, "卖券还款", RzrqQueryPageNavi.FRAME_SOLD_REPAY),
				new MenuItem3(this, "买券还券", RzrqQueryPageNavi.FRAME_BUY_RETURN),
				new MenuItem3(this, "直接还款", RzrqQueryPageNavi.FRAME_ZJHK),
				new MenuItem3(this, "查询", 0),
				new MenuItem3(this, "资产负债", RzrqQueryPageNavi.QUERY_PAGES[0]),
				new MenuItem3(this, "信用账户", RzrqQueryPageNavi.QUERY_PAGES[1]),
				new MenuItem3(this, "融资负债", RzrqQueryPageNavi.QUERY_PAGES[2]),
				new MenuItem3(this, "融券负债", RzrqQueryPageNavi.QUERY_PAGES[3]),
				new MenuItem3(this, "负债明细", RzrqQueryPageNavi.QUERY_PAGES[4]),
				new MenuItem3(this, "交割单", RzrqQueryPageNavi.QUERY_PAGES[5]),
				new MenuItem3(this, "已还融资", RzrqQueryPageNavi.QUERY_PAGES[6]),
				new MenuItem3(this, "已还融券", RzrqQueryPageNavi.QUERY_PAGES[7]),
				new MenuItem3(this, "融资负债汇总", RzrqQueryPageNavi.QUERY_PAGES[8]),
				new MenuItem3(this, "融券负债汇总", RzrqQueryPageNavi.QUERY_PAGES[9]),
				new MenuItem3(this, "协议查询", RzrqQueryPageNavi.QUERY_PAGES[10]),
				new MenuItem3(this, "融资标的", RzrqQueryPageNavi.FRAME_RZBD),
				new MenuItem3(this, "担保证券", RzrqQueryPageNavi.FRAME_CREDIT_FUND_STOCK),
				new MenuItem3(this, "其他", 0),
				new MenuItem3(this, "银证转账", RzrqQueryPageNavi.FRAME_YZZZ),
				new MenuItem3(this, "信用转银行", RzrqQueryPageNavi.FRAME_YZZZ_TO_BANK),
				new MenuItem3(this, "转账记录", RzrqQueryPageNavi.FRAME_TRANSFER_RECORD),
				new MenuItem3(this, "修改交易密码", RzrqQueryPageNavi.FRAME_CHANGE_PASSWORD),
				new MenuItem3(this, "修改资金密码", RzrqQueryPageNavi.FRAME_CHANGE_FUND_PASSWORD) });
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
		accountView = (TextView) findViewById(R.id.accout);
		logoutButton = (Button) findViewById(R.id.btn_login);
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		// Sets the account label and logout button from the session right after inflation.
		updateViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MenuItem3 item = (MenuItem3) menuAdapter.getItem(position);
		// Checks run in order: a title row does nothing, then a user with no recorded credit
		// account gets the login dialog instead of the page.
		if (item.type == 0) {
			return;
		}
		if (loggedInAccount() == null) {
			showLoginDialog();
			return;
		}
		// A page found in RzrqQueryPageNavi's list is stored before the runnable is posted, so the
		// runnable reads it through getRequestParamValue after this click returns. Any other page
		// number is dispatched directly as a RequestMessage.
		if (RzrqQueryPageNavi.indexOfPage(item.type) >= 0) {
			requestParamValue = item.type;
			post(new RzrqRequestRunnable(this));
		} else {
			AppContext.dispatchEvent(new RequestMessage(0, item.type));
		}
	}

	/** 信用账户登录框：保存过的账号直接填入，焦点给密码框 */
	private void showLoginDialog() {
		// Returns early while a dialog is showing, so repeated clicks open only one. A dismissed
		// or null dialog is rebuilt with a fresh view.
		if (loginDialog != null && loginDialog.isShowing()) {
			return;
		}
		View view = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_rzrq_relogin_confirmdialog,
				null);
		accountCheckBox = (CheckBox) view.findViewById(R.id.save_account_cb);
		EditText accountEdit = (EditText) view.findViewById(R.id.account_et);
		EditText passwordEdit = (EditText) view.findViewById(R.id.tranction_password_et);
		// A stored non-empty account is filled in through a posted runnable; otherwise a different
		// runnable is posted with the empty account field.
		String savedAccount = SharedPreferencesHelper.getString(getContext(), SP_NAME, SP_KEY);
		if (savedAccount != null && !"".equals(savedAccount)) {
			post(new FillAccountRunnable2(this, accountEdit, savedAccount, passwordEdit));
		} else {
			post(new FocusPasswordRunnable(this, accountEdit));
		}
		// The login listener receives both fields so it can read the account and password; cancel
		// has its own listener.
		loginDialog = DialogFactory.createTwoButtonViewDialog(getContext(), "信用账号登录", view, "取消", "登录");
		((Button) loginDialog.findViewById(R.id.ok_btn))
				.setOnClickListener(new LoginClickListener2(this, accountEdit, passwordEdit));
		((Button) loginDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new CancelClickListener2(this));
		loginDialog.show();
	}

	public void showLogoutDialog() {
		// Confirming runs LogoutConfirmListener; cancelling uses the page's dismiss listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(R.string.system_info));
		builder.setMessage("确定退出信用账户？");
		builder.setPositiveButton(getResources().getString(R.string.button_ok), new LogoutConfirmListener(this));
		builder.setNegativeButton(getResources().getString(R.string.button_cancel),
				new FirstPageDismissListener2(this));
		builder.create().show();
	}

	public void showRetMsgDialog(int type, String message) {
		// Shows the message in a one-button prompt whose OK button closes it through
		// DialogDismissListener5.
		Dialog dialog = DialogFactory.createPromptDialog(getContext(), getResources().getString(R.string.system_info),
				message, getResources().getString(R.string.button_ok));
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new DialogDismissListener5(this, dialog));
		dialog.show();
	}

	private void logout() {
		// Sends the logout request and clears the cached account at once, without waiting for a
		// reply, then refreshes the label and button.
		AppContext.sendRequest(FRAME_ID, PAGE_LOGOUT, getInstanceId(this), "");
		AppContext.getUserSession().getCache().remove(KEY_CREDIT_ACCOUNT);
		updateViews();
	}

	/** 已登录的信用账号（与交易会话同存），未登录为 null */
	private static String loggedInAccount() {
		// Null whenever the margin-login flag is false; otherwise whatever the session cache holds
		// under KEY_CREDIT_ACCOUNT, cast to String.
		return AppContext.getUserSession().isMarginLoggedIn()
				? (String) AppContext.getUserSession().getCache().get(KEY_CREDIT_ACCOUNT) : null;
	}

	private void updateViews() {
		String loggedInAccount = loggedInAccount();
		// A non-null account shows its number and the logout button. Null shows the not-logged-in
		// text and removes the button from the layout.
		accountView.setText(loggedInAccount != null ? "信用账号：" + loggedInAccount : "未登录信用账户");
		logoutButton.setVisibility(loggedInAccount != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void receive(ResponseBase data) {
		// Only text replies matter. Code TEXT_LOGIN_OK records the account and the login flag,
		// saves the account when the box is checked and sends handler message 1. Any other code
		// sends message 2 with the reply content.
		if (!(data instanceof DataRecord)) {
			return;
		}
		DataRecord record = (DataRecord) data;
		if (record.getCode() == TEXT_LOGIN_OK) {
			// Stores the account field as it was set before the request; if setAccount was never
			// called, null is stored.
			AppContext.getUserSession().getCache().put(KEY_CREDIT_ACCOUNT, account);
			AppContext.getUserSession().setMarginLoggedIn(true);
			// The checkbox is null until the login dialog has been built once.
			if (accountCheckBox != null && accountCheckBox.isChecked()) {
				SharedPreferencesHelper.putString(getContext(), SP_NAME, SP_KEY, account);
			}
			uiHandler.sendEmptyMessage(1);
		} else {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = record.getContent();
			uiHandler.sendMessage(msg);
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void onForeground() {
		// Each return refreshes the label and asks for login again if no credit account is
		// recorded.
		updateViews();
		if (loggedInAccount() == null) {
			showLoginDialog();
		}
	}

	@Override
	public void onBackground() {
		// The dialog is dismissed and dropped, so the next showLoginDialog builds a new one.
		if (loginDialog != null) {
			loginDialog.dismiss();
			loginDialog = null;
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Stops replies from reaching a page that has been removed.
		RequestRegistry.unregister(this);
	}

	/**
	 * Other lifecycle and container callbacks need no work.
	 */
	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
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

	/**
	 * No bottom bar, custom title or menu handling.
	 */
	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menuItem) {
		return false;
	}

	// ---- 供 optimize 中的监听器、任务访问 ----

	public static int getInstanceId(RzrqFirstPage page) {
		// Registers the page on every call. On RequestException it returns the previous id, which
		// is initially -1.
		try {
			page.instanceId = RequestRegistry.register(page);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return page.instanceId;
	}

	public static Dialog getLoginDialog(RzrqFirstPage page) {
		return page.loginDialog;
	}

	public static void setLoginDialog(RzrqFirstPage page, Dialog dialog) {
		// Lets outside code clear or replace the dialog reference that showLoginDialog checks
		// before opening a new one.
		page.loginDialog = dialog;
	}

	public static CheckBox getAccountCheckBox(RzrqFirstPage page) {
		return page.accountCheckBox;
	}

	public static void setAccount(RzrqFirstPage page, String account) {
		page.account = account;
	}

	public static int getRequestParamValue(RzrqFirstPage page) {
		return page.requestParamValue;
	}

	/**
	 * Exposes the private refresh step to the listeners and handler in optimize; doLogout does the
	 * same for logout.
	 */
	public static void updatePage(RzrqFirstPage page) {
		page.updateViews();
	}

	public static void doLogout(RzrqFirstPage page) {
		page.logout();
	}
}
