/*
 * Builds a settings screen inside a LinearLayout and links each row to a stored preference, a
 * system setting or a navigation event. After inflation every row in RESOURCE_SYSTEM_CONFIG is
 * hidden. bindViews then shows only the rows named in R.array.system_config_ids, and simple mode
 * hides more of them. The spinners, switches and dialogs read and write the quit timeout and
 * keep-alive flag in shared preferences, and the screen-off timeout and accelerometer rotation in
 * Settings.System. Other rows dispatch RequestMessage events through AppContext. The view
 * registers as an EqListener on the login info in onFinishInflate and unregisters in onRemove. A
 * session id change clears the saved server index and posts a refresh task; static accessors let
 * helper listener classes reach the private dialog and timeout state.
 */
package com.evtanix.android.component.v14;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.component.HXRecommendApp;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.optimize.AutoRotateChangeListener;
import com.evtanix.optimize.KeepAliveChangeListener;
import com.evtanix.optimize.SystemConfigClickListener;
import com.evtanix.optimize.TimeoutDismissListener;
import com.evtanix.optimize.QuitTimeoutClickListener;
import com.evtanix.optimize.DialogDismissClickListener2;
import com.evtanix.optimize.SystemConfigRefreshTask;
import com.evtanix.optimize.AutoUpdateManager;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.BaseFrame;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.UserSwitchRequest;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.EqListener;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 系统配置
 * 
 */
public class SystemConfig extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, PageLifecycleListener,EqListener {

	/**
	 * Row ids that onFinishInflate hides and wires to this click listener before bindViews reveals
	 * the configured ones. Each id must resolve to a RelativeLayout in the inflated layout,
	 * because that loop casts and dereferences the result without a null check.
	 */
	public static final int[] RESOURCE_SYSTEM_CONFIG = {
			R.id.system_config_server, R.id.system_config_kline,
			R.id.account_login_length_layout, R.id.screen_standby_layout,
			R.id.system_config_auto_rotate, R.id.trans_auto_keep_alive,
			R.id.system_config_power_saving_setting,
			R.id.system_config_push_setting, R.id.system_config_switch_account,
			R.id.system_config_feedback, R.id.system_config_about_us,
			R.id.system_config_check_update, R.id.system_config_software_share,
			R.id.system_config_help, R.id.system_config_app_recommend,
			R.id.system_config_more };

	
	/**
	 * Server id read from the "sp_diy_server" preferences. It falls back to 6 when no user sid
	 * exists and to 100 when one does.
	 */
	private int serverMode;
	/**
	 * Position in R.array.select_server derived from serverMode by convertServerIndex(2, ...), so
	 * the array needs at least five entries.
	 */
	private int serverIndex;
	private Spinner loginLengthSpinner;
	private TextView serverText;
	private Spinner screenTimeoutSpinner;
	/**
	 * Screen-off timeouts in milliseconds. Spinner position i writes element i, so this list must
	 * stay in the same order and length as R.array.screen_time_out.
	 */
	private ArrayList<Integer> screenTimeoutOptions;
	/**
	 * Quit timeouts stored under "quitweituo_timeout". Spinner and dialog positions 0, 1 and 2 map
	 * to 15, 30 and -1.
	 */
	private ArrayList<Integer> quitTimeoutOptions;
	/**
	 * Last SCREEN_OFF_TIMEOUT read by showScreenTimeoutDialog, exposed to the dialog listeners
	 * through the static getter and setter.
	 */
	private int screenTimeout = 0;
	/**
	 * Set when the current system timeout matches no option, so that the spinner's first selection
	 * callback at position 0 does not overwrite the system value with 15000.
	 */
	private boolean skipInitialScreenTimeout = false;

	private HXSwitchButton autoRotateSwitch;
	private HXSwitchButton transKeepAliveSwitch;

	/**
	 * Created on the thread that constructs the view, so tasks posted from onSidChanged run on
	 * that thread's looper.
	 */
	private Handler handler = new Handler();

	private RelativeLayout serverLayout;
	private RelativeLayout klineLayout;
	private RelativeLayout loginLengthLayout;
	private RelativeLayout autoKeepAliveLayout;
	private RelativeLayout autoRotateLayout;
	private RelativeLayout screenStandbyLayout;
	private RelativeLayout powerSavingLayout;
	private RelativeLayout pushLayout;
	private RelativeLayout switchAccountLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout softwareShareLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout moreLayout;
	private RelativeLayout appRecommendLayout;// 应用推荐
	/**
	 * Row labels bound in bindViews and recoloured in changeBackground. They stay null until
	 * bindViews runs.
	 */
	TextView settingText;
	TextView helpText;
	TextView itemSelectServerText;
	TextView klineText;
	TextView loginLengthText;
	TextView autoKeepAliveText;
	TextView autoRotateText;
	TextView powerSavingText;
	TextView pushText;
	TextView switchAccountText;
	TextView moreText;
	TextView feedbackText;
	TextView aboutUsText;
	TextView checkUpdateText;
	TextView softwareShareText;
	TextView screenStandbyText;
	
	public int configState;

	private HXRecommendApp recommendView;
	private ScrollView scrollView;

	/**
	 * Two divider views, fourteen item views tagged "30" to "43" (index i holds tag i + 30), and
	 * ten arrow images tagged "60" to "69".
	 */
	View[] dividerLines = new View[2];
	View[] itemViews = new View[14];
	ImageView[] arrowViews = new ImageView[10];

	/**
	 * The option lists are built here because onFinishInflate, through initQuitTimeoutSpinner and
	 * initScreenTimeoutSpinner, already depends on them.
	 */
	public SystemConfig(Context context, AttributeSet attrs) {
		super(context, attrs);
		initOptionLists();
	}

	public SystemConfig(Context context) {
		this(context, null);
	}

	/**
	 * The two screen-timeout entries written as products evaluate to 600000 and 1800000. These are
	 * the same six values that showScreenTimeoutDialog builds locally.
	 */
	private void initOptionLists() {
		screenTimeoutOptions = new ArrayList<Integer>();
		screenTimeoutOptions.add(15000);
		screenTimeoutOptions.add(30000);
		screenTimeoutOptions.add(60000);
		screenTimeoutOptions.add(120000);
		screenTimeoutOptions.add(10 * 60000);
		screenTimeoutOptions.add(30 * 60000);
		quitTimeoutOptions = new ArrayList<Integer>();
		quitTimeoutOptions.add(15);
		quitTimeoutOptions.add(30);
		quitTimeoutOptions.add(-1);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		RelativeLayout relativeLayout = null;
		for (int i = 0; i < RESOURCE_SYSTEM_CONFIG.length; i++) {
			relativeLayout = (RelativeLayout) findViewById(RESOURCE_SYSTEM_CONFIG[i]);
			relativeLayout.setVisibility(View.GONE);
			relativeLayout.setOnClickListener(this);
		}
		
		recommendView = (HXRecommendApp) findViewById(R.id.recommed_view);
		appRecommendLayout= (RelativeLayout) findViewById(R.id.system_config_app_recommend);
		loginLengthSpinner = (Spinner) findViewById(R.id.account_login_length);
		serverText = (TextView) findViewById(R.id.select_server);
		initServerSetting();
		initQuitTimeoutSpinner();
		loginLengthSpinner.setOnItemSelectedListener(this);
		screenTimeoutSpinner = (Spinner) findViewById(R.id.screen_standby_spinner);
		initScreenTimeoutSpinner();
		screenTimeoutSpinner.setOnItemSelectedListener(this);
		autoRotateSwitch = (HXSwitchButton) findViewById(R.id.auto_rotate_screen_setting);
		initAutoRotateSwitch();

		transKeepAliveSwitch = (HXSwitchButton) findViewById(R.id.trans_auto_keep_alive_check);
		RelativeLayout transKeepAlive = (RelativeLayout) findViewById(R.id.trans_auto_keep_alive);
		transKeepAlive.setOnClickListener(this);
		initTransKeepAliveSwitch();

		initItemViews();
		bindViews();
		changeBackground();
		// Registers for sid changes. The matching removeEqListener in onRemove keeps this view
		// from being called after the page is removed.
		UserInfo2 info = AppContext.getLoginInfo();
		if(info != null){
			info.addEqListener(this);
		}
	}

	/**
	 * Hides every tagged item view that exists; null lookups are skipped. redline1 starts hidden,
	 * and bindViews shows it only when the help row is configured. In simple mode every item view
	 * except indexes 0 and 2 (tags "30" and "32") becomes INVISIBLE, which keeps its space.
	 * bindViews runs afterwards and may set some of them back to VISIBLE.
	 */
	private void initItemViews() {
		for (int i = 0; i <= 13; i++) {
			itemViews[i] = findViewWithTag("" + (i + 30));
			if (itemViews[i] != null) {
				itemViews[i].setVisibility(View.GONE);
			}
		}
		dividerLines[0] = findViewById(R.id.system_setting_redline0);
		dividerLines[1] = findViewById(R.id.system_setting_redline1);
		dividerLines[1].setVisibility(View.GONE);
		// Every arrow tag must be present, because changeBackground calls setBackgroundResource on
		// each entry without a null check.
		for (int i = 0; i < 10; i++) {
			arrowViews[i] = (ImageView) findViewWithTag("" + (i + 60));
		}
		if (HexinApplication.getInstance().isSimpleMode()) {
			for (int i = 0; i <= 13; i++) {
				if (i == 0 || i == 2)
					continue;
				if (itemViews[i] != null) {
					itemViews[i].setVisibility(View.INVISIBLE);
				}
			}
			findViewWithTag("12").setVisibility(View.INVISIBLE);
			dividerLines[1].setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 请求应用推荐
		TradeConfig userSession = AppContext.getUserSession();
		ConfigStore configStore = AppContext.getConfigStore();
		if( userSession!= null
				&& userSession.isReady()
				&& configStore
						.getInt("system_avaible_hxCommond",1) != 0){	
			locateScrollView();
			if(recommendView.isSetData()){
				userSession.setReady(false);
			}
		}
	}

	/**
	 * 查找包含本视图的ScrollView
	 */
	private void locateScrollView() {
		findScrollView(this);
	}

	/**
	 * The search walks up the parent chain and stops at the first ScrollView, or at the view root.
	 */
	private void findScrollView(ViewGroup view) {
		// The first call passes this LinearLayout, so the match always comes from an ancestor. If
		// no ancestor is a ScrollView, scrollView keeps whatever value it had before.
		if(view != null){
			if(view instanceof ScrollView){
				scrollView = (ScrollView) view;
			}else if(view.getParent() instanceof ViewGroup){
				findScrollView((ViewGroup) view.getParent());
			}
		}
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onForeground() {
		if(appRecommendLayout.getVisibility() == View.VISIBLE){
			recommendView.requestData();
		}
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {
		recommendView.clearListener();
		UserInfo2 info = AppContext.getLoginInfo();
		if(info != null){
			info.removeEqListener(this);
		}
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {

	}

	@Override
	public void unlock() {

	}

	/**
	 * Example: with no activity holder, readSavedServerIndex returns 0, and mode 2 maps that
	 * unknown id to position 4. A saved id of 7 maps to position 3, and a logged-in user with
	 * nothing saved gets 100, which maps to position 4.
	 */
	private void initServerSetting() {
		if (serverText != null) {
			String[] servers = getContext().getResources().getStringArray(
					R.array.select_server);

			int defaultMode = 6;
			boolean isLogin = !StringUtils.isEmpty(AppContext.getUserSid());
			if (isLogin) {
				defaultMode = 100;
			}
			// 从sharedPreferences中读取选中的服务器索引
			serverMode = readSavedServerIndex(defaultMode);

			// 用服务器ID从服务器名称列表中定位相应的名称
			serverIndex = convertServerIndex(2, serverMode);
			serverText.setText(servers[serverIndex]);
		}
	}

	/**
	 * 服务器索引与相应的服务器ID之间的转换
	 * 
	 * @param mode
	 *            1：索引换算为服务器ID；2：服务器ID换算为名称列表索引
	 * @param value
	 *            欲转换的值
	 * @return 转换后的值
	 */
	private int convertServerIndex(int mode, int value) {
		int rtn = 0;
		switch (mode) {
		case 1:// 从索引换算为服务器ID
			switch (value) {
			case 0:
				rtn = 1;
				break;
			case 1:
				rtn = 2;
				break;
			case 2:
				rtn = 3;
				break;
			case 3:
				rtn = 6;
				break;
			case 4:
				rtn = 100;
				break;
			default:
				rtn = 100;
				break;
			}
			break;
		case 2:// 从服务器ID换算为名称列表索引
			switch (value) {
			case 1:
				rtn = 0;
				break;
			case 2:
				rtn = 1;
				break;
			case 3:
				rtn = 2;
				break;
			case 6:
			case 7:
				rtn = 3;
				break;
			case 100:
				rtn = 4;
				break;
			default:
				rtn = 4;
				break;
			}
			break;
		default:
			rtn = 0;
			break;
		}
		return rtn;
	}

	private void initQuitTimeoutSpinner() {
		String[] options = getContext().getResources().getStringArray(
				R.array.trade_time_out);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		// The spinner is bound here, and its listener is attached afterwards in onFinishInflate.
		loginLengthSpinner.setAdapter(adapter);

		int defaultQuitTimeOut = 30;
		// 从本地获取退出时间
		int timeout = SharedPreferencesHelper.getInt(getContext(),
				"_sp_quitweituo_timeout",
				"quitweituo_timeout",
				defaultQuitTimeOut);
		// Example: with nothing stored, the default 30 selects position 1, and a stored -1 selects
		// position 2. The selection callback later writes the same value back to the preference.
		int selectIndex = quitTimeoutOptions.indexOf(timeout);
		loginLengthSpinner.setSelection(selectIndex);
	}

	private void initScreenTimeoutSpinner() {
		String[] options = getContext().getResources().getStringArray(
				R.array.screen_time_out);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		screenTimeoutSpinner.setAdapter(adapter);

		// If the setting cannot be read, timeout stays -1. Both that value and an unlisted one,
		// such as 300000, give selectIndex -1, and that sets the skip flag.
		ContentResolver cntRtr = getContext().getContentResolver();
		int timeout = -1;
		try {
			timeout = Settings.System.getInt(cntRtr,
					Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		int selectIndex = screenTimeoutOptions.indexOf(timeout);
		skipInitialScreenTimeout = selectIndex < 0;
		screenTimeoutSpinner.setSelection(selectIndex);
	}

	/*
	 * 自动旋转屏幕
	 */
	private boolean autoRotateOn = true;// 自动旋转屏幕选择框状态
	boolean enabled = true;

	private void initAutoRotateSwitch() {
		if (autoRotateSwitch != null) {

			// 增加屏幕旋转的判断
			int isOn = 1;
			try {
				isOn = Settings.System.getInt(getContext()
						.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			if (isOn == 1) {
				autoRotateOn = true;
			} else {
				autoRotateOn = false;
			}
			Settings.System.putInt(getContext().getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION,
					autoRotateOn ? 1 : 0);

			autoRotateSwitch.setChecked(autoRotateOn);
			autoRotateSwitch.setOnChangedListener(new AutoRotateChangeListener(this));
		}
	}

	/*
	 * 交易自动保持登录
	 */

	private void initTransKeepAliveSwitch() {
		if (transKeepAliveSwitch != null) {
			// 获取交易自动保持登录的状态
			boolean isKeepAliveOn = SharedPreferencesHelper.getBoolean(getContext(),
					"_sp_config_transaction",
					"is_trans_auto_keep_alive", true);
			transKeepAliveSwitch.setChecked(isKeepAliveOn);
			transKeepAliveSwitch.setOnChangedListener(new KeepAliveChangeListener(this));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Navigation rows dispatch a RequestMessage carrying a fixed page id. Toggle rows change
		// state in place, and the login-length and standby rows open dialogs.
		switch (v.getId()) {
		case R.id.system_config_server: {
			openServerSetting();
			break;
		}
		case R.id.system_config_kline: {
			AppContext.dispatchEvent(new RequestMessage(
					1, 1724, false));
			break;
		}
		case R.id.account_login_length_layout:{
			showLoginLengthDialog();
			break;
		}
		case R.id.screen_standby_layout: {
			showScreenTimeoutDialog();
			break;
		}
		case R.id.trans_auto_keep_alive: {
			// The new state is taken from the switch's current checked state and then persisted
			// under the key that initTransKeepAliveSwitch reads.
			boolean isKeepAliveOn = !transKeepAliveSwitch.isChecked();
			transKeepAliveSwitch.setChecked(isKeepAliveOn);
			SharedPreferencesHelper.putBoolean(getContext(),
					"_sp_config_transaction",
					"is_trans_auto_keep_alive",
					isKeepAliveOn);
			break;
		}
		case R.id.system_config_auto_rotate: {
			// The new state comes from the autoRotateOn field rather than from the switch. It is
			// written to the system setting right away, without a dialog.
			autoRotateOn = !autoRotateOn;
			autoRotateSwitch.setChecked(autoRotateOn);
			Settings.System.putInt(getContext().getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, autoRotateOn ? 1
							: 0);
			break;
		}
		case R.id.system_config_power_saving_setting: {
			AppContext.dispatchEvent(new RequestMessage(
					1, 2284, false));
			break;
		}
		case R.id.system_config_push_setting: {
			AppContext.dispatchEvent(new RequestMessage(
					1, 2900, false));
			break;
		}
		case R.id.system_config_switch_account: {// 根据配置切换账户或跳转到登录界面

			AppContext.getConfigStore().getInt("is_guojin", 0);
			ConfigStore configStore = null;
			// A change_login_type of 0, or a missing config store, takes the UserSwitchRequest
			// path. Any other value sends a command and then dispatches a request for page 2602.
			int change_login_type = 0;

			configStore = AppContext.getConfigStore();
			if (configStore != null) {
				change_login_type = configStore.getInt(
						"change_login_type", 0);
			}

			if (change_login_type == 0) {
				AppContext.dispatchEvent(new UserSwitchRequest(
						1, 0, false));
			} else {
				AppContext
						.sendCommandWithType(2602, 20307, 10000, 1310720, "");
								
						// needExtra stays false when there is no app frame or no runtime data
						// manager. In that case the request is sent without a RuntimeParam.
						boolean needExtra = false;
						BaseFrame baseFrame = UiDialogManager.getAppFrame();
						if(baseFrame != null){
							TradeConfig tradeConfig = baseFrame.getRuntimeDataManager();
							if(tradeConfig != null){
								needExtra = tradeConfig.isFlagA();
							}
						}
			
						RequestMessage requestPacket = new RequestMessage(
								0,
										2602);
						
						if(needExtra){
							RuntimeParam rp = new RuntimeParam(0,new Integer(2021));
							requestPacket.setParam(rp);
						}
						AppContext.dispatchEvent(requestPacket);
			}
			break;
		}

		case R.id.system_config_feedback: {
			AppContext.dispatchEvent(new RequestMessage(
					1, 1722, false));
			break;
		}
		case R.id.system_config_about_us:
			DeviceInfoBuilder info = new DeviceInfoBuilder(
					UiDialogManager.getAppFrame().getDataManager().getActivity());
			String qsid = info.getConfigValue("qsid");
			RequestMessage request = null;
			// The page id depends only on whether the device's "qsid" config value equals "166".
			if ("166".equals(qsid)) {
				request = new RequestMessage(
						1, 2808, false);
			} else {
				request = new RequestMessage(
						1, 2806, false);
			}
			AppContext.dispatchEvent(request);
			break;
		case R.id.system_config_more: {
			AppContext.dispatchEvent(new RequestMessage(
					1, 2066, false));
			break;
		}
		case R.id.system_config_check_update: {
			AutoUpdateManager.getInstance().checkAutoUpdate(false);
			break;
		}
		case R.id.system_config_software_share: {
			AppContext.dispatchEvent(new RequestMessage(
					1, 2230, false));
			break;
		}
		default:
		}
	}

	@SuppressWarnings("deprecation")
	private void showScreenTimeoutDialog() {
		// dialog builder
		AlertDialog.Builder rotateScreenDialogBuilder = new AlertDialog.Builder(
				getContext());
		String screenTimeoutTitle = getContext().getResources().getString(
				R.string.screen_timeout_title);
		rotateScreenDialogBuilder.setTitle(screenTimeoutTitle);
		
		ContentResolver cntRtr = getContext().getContentResolver();
		try {
			screenTimeout = Settings.System.getInt(cntRtr,
					Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		
		ArrayList<Integer> dataList = new ArrayList<Integer>();
		dataList.add(15000);// 15秒
		dataList.add(30000);// 30秒
		dataList.add(60000);// 1分钟
		dataList.add(120000);// 2分钟
		dataList.add(600000);// 10分钟
		dataList.add(1800000);// 30分钟

		// Example: a current timeout of 60000 gives position 2. An unlisted value gives -1, so no
		// item is preselected. The static accessors let the dialog listeners read and change this
		// index.
		screenTimeoutIndex = dataList.indexOf(screenTimeout);

		String[] options = getContext().getResources().getStringArray(
				R.array.screen_time_out);
		rotateScreenDialogBuilder.setSingleChoiceItems(options, screenTimeoutIndex,
				new SystemConfigClickListener(this));
		rotateScreenDialogBuilder.setPositiveButton(
				getContext().getResources().getString(R.string.button_cancel), null);

		// ready to show dialog
		AlertDialog rotateScreenDialog = rotateScreenDialogBuilder.create();

		rotateScreenDialog.setOnDismissListener(new TimeoutDismissListener(this,dataList,cntRtr));

		rotateScreenDialog.show();
	}
	private int screenTimeoutIndex = -1;
	/**
	 * The most recent login-length dialog. It is exposed through getDialog so that the button
	 * listeners can reach it.
	 */
	private Dialog dialog;

	private void showLoginLengthDialog() {
		// Reads the stored quit timeout the same way initQuitTimeoutSpinner does, so the dialog
		// and the spinner preselect the same position.
		int defaultQuitTimeOut = 30;
		// 先获取本地退出时间
		int timeout = SharedPreferencesHelper.getInt(getContext(),
				"_sp_quitweituo_timeout",
				"quitweituo_timeout",
				defaultQuitTimeOut);
		// 根据该退出时间，展示其在对话框中默认被选中
		int selectIndex = quitTimeoutOptions.indexOf(timeout);
		
		// The context must be an Activity, because it is cast here to reach its LayoutInflater.
		LayoutInflater layoutInflater = ((Activity)getContext()).getLayoutInflater();
		final SystemSettingLoginLength loginLengthchange = (SystemSettingLoginLength) layoutInflater
				.inflate(R.layout.component_login_length, null);
		
		loginLengthchange.changeImageState(selectIndex);
		dialog = DialogFactory.createTwoButtonViewDialog(getContext(),
				"选择时长",loginLengthchange, "取消","确定");
		Button ok=(Button)dialog.findViewById(R.id.ok_btn);
		ok.setOnClickListener(new QuitTimeoutClickListener(this, loginLengthchange));
		
		Button cancelBtn=(Button)dialog.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new DialogDismissClickListener2(
						this));
		// The dialog is created and stored in the field even when StringUtils.isDialogBlocked()
		// prevents it from being shown.
		if(!StringUtils.isDialogBlocked()){
			dialog.show();
		}

	}
	
	private void openServerSetting() {
		AppContext.dispatchEvent(new RequestMessage(
				1, 2287, false));
	}

	/*-------读取保存的服务器索引-----*/
	private int readSavedServerIndex(int defaultIndex) {
		// Returns 0 when there is no activity holder or activity. Otherwise it returns the saved
		// id, or defaultIndex when nothing is saved or the saved value is -1, which is the value
		// clearDiyServerIndex writes.
		int index = 0;
		Activity activity = null;
		AbstractUIManager manager = AppContext.getActivityHolder();
		if (null != manager) {
			activity = AppContext.getActivityHolder().getActivity();
		}

		if (activity != null) {
			SharedPreferences selectServerPreference = activity
					.getSharedPreferences("sp_diy_server", Context.MODE_PRIVATE);
			if (selectServerPreference != null) {
				index = selectServerPreference.getInt("sp_diy_server_index",
						defaultIndex);
				if(index == -1){
					index = defaultIndex;
				}
			}
		}
		return index;
	}
	
	/**
	 * Re-applies themed colours and drawables to everything bindViews and initItemViews collected,
	 * so it must run only after both. Null item views are skipped, but divider and arrow entries
	 * are dereferenced directly. The fourteen row layouts listed at the end share one themed
	 * background drawable.
	 */
	public void changeBackground() {
		settingText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.text_dark_color));
		helpText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.text_dark_color));
		itemSelectServerText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		klineText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		loginLengthText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		autoKeepAliveText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		autoRotateText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		powerSavingText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		pushText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		switchAccountText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		moreText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		feedbackText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		aboutUsText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		checkUpdateText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		softwareShareText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		screenStandbyText.setTextColor(ThemeManager
				.getColorValue(getContext(), R.color.hangqing_xuangu_rukou_textcolor));

		for (int i = 0; i < itemViews.length; i++) {
			if (itemViews[i] != null) {
				itemViews[i].setBackgroundColor(ThemeManager.getColorValue(
						getContext(), R.color.list_divide_color));
			}
		}

		for (int i = 0; i < dividerLines.length; i++) {
			dividerLines[i].setBackgroundColor(ThemeManager
					.getColorValue(getContext(), R.color.systemsetting_dividercolor_red));
		}

		for (int i = 0; i < arrowViews.length; i++) {
			arrowViews[i].setBackgroundResource(ThemeManager
					.getDrawableResource(getContext(), R.drawable.param_list_arrow));

		}
		
		recommendView.changeBackage();

		int itemId = ThemeManager
				.getDrawableResource(getContext(), R.drawable.system_config_background);
		serverLayout.setBackgroundResource(itemId);
		klineLayout.setBackgroundResource(itemId);
		loginLengthLayout.setBackgroundResource(itemId);
		autoKeepAliveLayout.setBackgroundResource(itemId);
		autoRotateLayout.setBackgroundResource(itemId);
		screenStandbyLayout.setBackgroundResource(itemId);
		powerSavingLayout.setBackgroundResource(itemId);
		pushLayout.setBackgroundResource(itemId);
		switchAccountLayout.setBackgroundResource(itemId);
		feedbackLayout.setBackgroundResource(itemId);
		aboutUsLayout.setBackgroundResource(itemId);
		checkUpdateLayout.setBackgroundResource(itemId);
		softwareShareLayout.setBackgroundResource(itemId);
		moreLayout.setBackgroundResource(itemId);

	}

	public void changeAutoRotateCheckBox() {
		// Lets both switches reload their themed appearance.
		autoRotateSwitch.initTheme();

		transKeepAliveSwitch.initTheme();
	}

	/**
	 * Each string in R.array.system_config_ids is compared by name, and a match reveals its row
	 * together with its separator tag. Unknown strings are ignored, and the array order does not
	 * change the row order on screen. The help row reveals redline1 instead of a tag, and the
	 * app-recommend row has no separator.
	 */
	private void bindViews() {
		Resources rs = getResources();
		settingText = (TextView) findViewById(R.id.setting_text);
		helpText = (TextView) findViewById(R.id.item_help);
		itemSelectServerText = (TextView) findViewById(R.id.item_select_servier);
		klineText = (TextView) findViewById(R.id.item_kline);
		loginLengthText = (TextView) findViewById(R.id.item_login_length);
		autoKeepAliveText = (TextView) findViewById(R.id.item_auto_keep_alive);
		autoRotateText = (TextView) findViewById(R.id.item_auto_rotate_screen);
		powerSavingText = (TextView) findViewById(R.id.item_power_saving);
		pushText = (TextView) findViewById(R.id.item_push);
		switchAccountText = (TextView) findViewById(R.id.item_switch_account);
		moreText = (TextView) findViewById(R.id.item_more_text);
		feedbackText = (TextView) findViewById(R.id.item_feedback);
		aboutUsText = (TextView) findViewById(R.id.item_about_us);
		checkUpdateText = (TextView) findViewById(R.id.item_check_update);
		softwareShareText = (TextView) findViewById(R.id.item_software_share);
		screenStandbyText = (TextView) findViewById(R.id.item_screen_standby);

		serverLayout = (RelativeLayout) findViewById(R.id.system_config_server);
		klineLayout = (RelativeLayout) findViewById(R.id.system_config_kline);
		helpLayout = (RelativeLayout) findViewById(R.id.system_config_help);
		moreLayout = (RelativeLayout) findViewById(R.id.system_config_more);
		loginLengthLayout = (RelativeLayout) findViewById(R.id.account_login_length_layout);
		autoKeepAliveLayout = (RelativeLayout) findViewById(R.id.trans_auto_keep_alive);
		autoRotateLayout = (RelativeLayout) findViewById(R.id.system_config_auto_rotate);
		screenStandbyLayout = (RelativeLayout) findViewById(R.id.screen_standby_layout);
		powerSavingLayout = (RelativeLayout) findViewById(R.id.system_config_power_saving_setting);
		pushLayout = (RelativeLayout) findViewById(R.id.system_config_push_setting);
		switchAccountLayout = (RelativeLayout) findViewById(R.id.system_config_switch_account);
		feedbackLayout = (RelativeLayout) findViewById(R.id.system_config_feedback);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.system_config_about_us);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.system_config_check_update);
		softwareShareLayout = (RelativeLayout) findViewById(R.id.system_config_software_share);

		// 取得配置列表
		rs.getStringArray(R.array.system_config_names);
		String[] arrIds = rs.getStringArray(R.array.system_config_ids);
		if (arrIds != null && arrIds.length > 0) {
			for (int i = 0; i < arrIds.length; i++) {
				if (arrIds[i].equals("system_config_server")) {
					serverLayout.setVisibility(View.VISIBLE);
					findViewWithTag("30").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_kline")) {
					klineLayout.setVisibility(View.VISIBLE);
					findViewWithTag("31").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("account_login_length_layout")) {
					loginLengthLayout.setVisibility(View.VISIBLE);
					findViewWithTag("32").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("trans_auto_keep_alive")) {
					autoKeepAliveLayout.setVisibility(View.VISIBLE);
					findViewWithTag("33").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_auto_rotate")) {
					autoRotateLayout.setVisibility(View.VISIBLE);
					findViewWithTag("35").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_power_saving_setting")) {
					powerSavingLayout.setVisibility(View.VISIBLE);
					findViewWithTag("37").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_switch_account")) {
					switchAccountLayout.setVisibility(View.VISIBLE);
					findViewWithTag("39").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_about_us")) {
					aboutUsLayout.setVisibility(View.VISIBLE);
					findViewWithTag("41").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_check_update")) {
					checkUpdateLayout.setVisibility(View.VISIBLE);
					findViewWithTag("42").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_feedback")) {
					feedbackLayout.setVisibility(View.VISIBLE);
					findViewWithTag("40").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_software_share")) {
					softwareShareLayout.setVisibility(View.VISIBLE);
					findViewWithTag("43").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_push_setting")) {
					pushLayout.setVisibility(View.VISIBLE);
					findViewWithTag("38").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_help")) {
					helpLayout.setVisibility(View.VISIBLE);
					findViewById(R.id.system_setting_redline1).setVisibility(
							View.VISIBLE);
				} else if (arrIds[i].equals("system_config_app_recommend")) {
					// 应用推荐
					appRecommendLayout.setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("system_config_more")) {
					moreLayout.setVisibility(View.VISIBLE);
					findViewWithTag("50").setVisibility(View.VISIBLE);
				} else if (arrIds[i].equals("screen_standby_layout")) {
					screenStandbyLayout.setVisibility(View.VISIBLE);
					findViewWithTag("36").setVisibility(View.VISIBLE);
				}
			}
		}
		// 判断是否要隐藏系统设置内容
		if (HexinApplication.getInstance().isSimpleMode()) {
			klineLayout.setVisibility(View.GONE);
			autoKeepAliveLayout.setVisibility(View.GONE);
			autoRotateLayout.setVisibility(View.GONE);
			screenStandbyLayout.setVisibility(View.GONE);
			powerSavingLayout.setVisibility(View.GONE);
			pushLayout.setVisibility(View.GONE);
			switchAccountLayout.setVisibility(View.GONE);
			feedbackLayout.setVisibility(View.GONE);
			aboutUsLayout.setVisibility(View.GONE);
			checkUpdateLayout.setVisibility(View.GONE);
			softwareShareLayout.setVisibility(View.GONE);

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A login-length position outside the list stores -1, the same value as the third option.
		int quitTimeout = -1;
		if (parent.getId() == R.id.account_login_length) {
			quitTimeout = position > -1 && position < quitTimeoutOptions.size() ? quitTimeoutOptions
					.get(position) : -1;
			SharedPreferencesHelper.putInt(getContext(),
					"_sp_quitweituo_timeout",
					"quitweituo_timeout", quitTimeout);
		} else if (parent.getId() == R.id.screen_standby_spinner) {
			// The skip flag is consumed by the first screen-standby callback. Only a position-0
			// callback at that moment is ignored, so a later choice of position 0 still writes
			// 15000.
			if (skipInitialScreenTimeout) {
				skipInitialScreenTimeout = false;
				if (position == 0) {
					return;
				}
			}
			ContentResolver cntRtr = getContext().getContentResolver();
			if (position > -1 && position < screenTimeoutOptions.size()) {
				int value = screenTimeoutOptions.get(position);
				Settings.System.putInt(cntRtr,
						Settings.System.SCREEN_OFF_TIMEOUT, value);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Writes -1, which readSavedServerIndex treats as "use the default". The file name is the same
	 * one readSavedServerIndex opens through the activity. commit() writes synchronously before
	 * the refresh task is posted.
	 */
	private void clearDiyServerIndex(){
		CommunicationService client = CommunicationService.getInstance();
		SharedPreferences sp = client.getSharedPreferences("sp_diy_server",
				Context.MODE_PRIVATE);
		sp.edit().putInt("sp_diy_server_index", -1).commit();
	}
	
	
	@Override
	public void onNameChanged(String oldname, String newname) {

	}

	@Override
	public void onSidChanged(String oldsid, String newsid) {
		// A null on either side, or an unchanged sid, leaves the saved server untouched. Only a
		// real change clears it and schedules the posted task.
		if(newsid == null || oldsid == null || oldsid.equals(newsid)){
			return ;
		}
		clearDiyServerIndex();
		handler.post(new SystemConfigRefreshTask(this));
	}

	@Override
	public String getUserLicense() {
		// Fixed identifier returned for this page.
		return "systemConfig";
	}

	@Override
	public boolean isMultiable() {
		return false;
	}

	/**
	 * The static accessors below expose private state to listener classes in another package. The
	 * setters return the value they stored.
	 */
	public static int getScreenTimeoutIndex(SystemConfig systemconfig) {
		return systemconfig.screenTimeoutIndex;
	}

	public static int setScreenTimeoutIndex(SystemConfig systemconfig,int index) {
		systemconfig.screenTimeoutIndex = index;
		return index;
	}

	public static int getScreenTimeout(SystemConfig systemconfig) {
		return systemconfig.screenTimeout;
	}

	public static int setScreenTimeout(SystemConfig systemconfig,int timeout) {
		systemconfig.screenTimeout = timeout;
		return timeout;
	}

	public static ArrayList getQuitTimeoutOptions(SystemConfig systemconfig) {
		return systemconfig.quitTimeoutOptions;
	}

	public static Dialog getDialog(SystemConfig systemconfig) {
		return systemconfig.dialog;
	}

	/**
	 * Re-reads the saved server id and relabels serverText through initServerSetting. This does
	 * nothing when serverText was not found.
	 */
	public static void refreshServerText(SystemConfig systemconfig) {
		systemconfig.initServerSetting();
	}
	
}
