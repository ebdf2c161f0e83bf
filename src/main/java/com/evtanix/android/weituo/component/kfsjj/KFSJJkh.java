/*
 * A LinearLayout page that lists funds returned by a server query, lets the user tick rows, and
 * sends an open-account request for the ticked funds. After inflation, initViews wires the list
 * and buttons and reads config flags. request() sends the first query once the user is logged in.
 * receive() then fills the shared static accountInfo and the row table, or shows an alert, or
 * hands a KaihuResult to the handler. The query button either opens an info dialog or calls
 * submitOpenAccount. That call builds the request body itself, or dispatches a page event and
 * waits for parseRuntimeParam to receive "agree" before sending.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.ClearDataOnDismissListener;
import com.evtanix.optimize.ConfirmInputClickListener2;
import com.evtanix.optimize.CertTypeOptions;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ItemListAdapter;
import com.evtanix.optimize.KaihuInfo;
import com.evtanix.optimize.KaihuResult;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.OpenFlagOptions;
import com.evtanix.optimize.OptionPairs;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.ReopenDialogClickListener;
import com.evtanix.optimize.RefreshListTask;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.KaihuResultHandler;
import com.evtanix.optimize.SaveFieldsClickListener;
import com.evtanix.optimize.SexOptions;
import com.evtanix.optimize.ShowAlertDialogTask;
import com.evtanix.optimize.ShowDialogOkListener;
import com.evtanix.optimize.ShowLoginFirstTask2;
import com.evtanix.optimize.ShowNoResultToastTask;
import com.evtanix.optimize.ShowQueryFailedTask;
import com.evtanix.optimize.SpinnerItemListener;
import android.util.Base64;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.TransAutoReloginManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;

/**
 * Each listener role is served by this one object: clicks on the buttons and on the form's spinner
 * layouts, row taps that toggle checkboxes, choices from the drop-down popup, and reply packets
 * from the request layer.
 */
public class KFSJJkh extends LinearLayout implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PageLifecycleListener,
		DataReceiver, SpinnerItemListener {

	/**
	 * Request ids passed as the second argument of AppContext.sendRequest; submitOpenAccount and
	 * onForeground use the literal values 2045 and 2046 rather than these fields.
	 */
	private final int queryRequestId = 2044; // 查询
	private final int submitRequestId = 2045; // 提交
	private final int notifyRequestId = 2046; // 刷新

	/**
	 * Static, so every instance shares it; it is parsed from extra data 3096 in receive and reset
	 * to 0 when that parsing throws, and the value 1 selects the dialog path in onClick and the
	 * six-field body in parseRuntimeParam.
	 */
	private static int fundOpenMode = 0;
	/**
	 * Static builder that showAccountDialog replaces on every call.
	 */
	private static AlertDialog.Builder myDialog = null;
	/**
	 * Static option list built by parseCertTypes; it is set to null when parsing in receive fails,
	 * and it fills the agent certificate-type spinner in the mode-0 dialog.
	 */
	private static CertTypeOptions certTypeList = null;
	/**
	 * Static form data created once and shared by all instances; receive overwrites fields from
	 * the server, and loadFormCache overlays cached agent fields on top of them.
	 */
	private static KaihuInfo accountInfo = new KaihuInfo(null);
	private LayoutInflater mLayoutInflater;
	private KaihuResultHandler handler;
	private ListView listView = null;
	private Button queryButton = null;
	private Button selectAllButton;
	/**
	 * Becomes true after the first query is sent in request(); after that request() sends nothing
	 * more, and onForeground sends a refresh request instead.
	 */
	private boolean isnext = false;
	/**
	 * 可转让基金单元格列表
	 ***/
	private int[] rowKeys;
	/**
	 * 可转让基金数据
	 ***/
	private String[][] itemTable;
	/**
	 * 可转让基金列表的checkbox选中状态
	 ***/
	private int[] checkedStates;
	/**
	 * Adapter created in initViews for either view mode; it reads itemTable and checkedStates
	 * through the static accessors at the end of the class.
	 */
	private ItemListAdapter listAdapter;

	private EditText nameIF;
	private EditText zjAccountIF;
	private RelativeLayout certTypeSpinner;
	private EditText certNumberIF;
	private RelativeLayout billSortSpinner;
	private RelativeLayout sexSpinnerLayout;
	private RelativeLayout openFlagSpinnerLayout;
	private EditText jjAccountIF;
	private EditText emailIF;
	private EditText addressIF;
	private EditText postCodeIF;
	private EditText mobilePhoneIF;
	private EditText telephoneIF;
	private EditText workPhoneIF;
	private EditText homePhoneIF;

	/**
	 * Positions of the current choice in each option array. onHexinSpinnerItemClick and receive
	 * keep them equal to the matching accountInfo fields, and showAccountDialog uses them to label
	 * the spinners, so each must stay below the length of its names array.
	 */
	private int certTypeIndex;
	private int billSortIndex;
	private int sexIndex;
	private int openFlagIndex;

	/**
	 * True while the select button offers "select all"; onClick and updateSelectAllText flip it
	 * together with the button text.
	 */
	private boolean selectMode = true;
	/**
	 * Last value delivered to parseRuntimeParam; "agree" and "userclass" are cleared again in
	 * onForeground and request so they act only once.
	 */
	private String runtimeAction = null;
	/*
	 * 开户方式标记
	 * */
	private int webKaihuFlag;
	/**
	 * Keep-alive code from TransAutoReloginManager, appended to every cache key so each user's
	 * cached form is stored separately.
	 */
	private String userKey;
	/**
	 * Both modes are read from the same config key "is_kfsjj_kaihu_info"; dialogInfoMode picks the
	 * dialog layout (0 or 10000) and kaihuInfoMode gates the dialog path in onClick.
	 */
	private int dialogInfoMode=0;
	private int kaihuInfoMode=0;

	private static final int VIEW_MODE_QUERY = 1;
	private static final int VIEW_MODE_NOTIFY = 2;
	/**
	 * Body of the last directly sent submit request; receive copies it into KaihuResult, and
	 * onForeground clears it.
	 */
	private String requestBody = null;
	/**
	 * 列表模式
	 **/
	private int viewMode;

	/**
	 * Fields of the mode-0 dialog, assigned each time showAccountDialog inflates it and read back
	 * by the dialog button listeners through the static getters.
	 */
	private EditText frxmEdit = null;
	private EditText jbrxmEdit = null;
	private EditText jbrsjEdit = null;
	private EditText jbrzjhmEdit = null;
	private Spinner jbrzjlxSpinner = null;

	/**
	 * Filled from a DataRecord in receive just before ShowAlertDialogTask is posted, and readable
	 * through getNotifyTitle and getNotifyContent.
	 */
	private String notifyTitle = null;
	private String notifyContent = null;

	private String tempTextA = null;
	private String tempTextB = null;

	/**
	 * This constructor skips readAttributes, so viewMode keeps its default 0, which matches
	 * neither VIEW_MODE constant.
	 */
	public KFSJJkh(Context context) {
		super(context);
	}

	public KFSJJkh(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view mode must be known before onFinishInflate runs initViews, which branches on it.
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				ResourceIds.KFSJJTransaction);
		// Index 0 of the styleable holds the mode; it defaults to VIEW_MODE_QUERY when the XML
		// does not set it, and recycle returns the array to the pool.
		viewMode = typedArray.getInt(0, VIEW_MODE_QUERY);
		typedArray.recycle();
	}

	private void initViews() {
		if (mLayoutInflater == null) {
			mLayoutInflater = LayoutInflater.from(getContext());
		}
		// Runs from onFinishInflate, so the child views from the layout already exist for
		// findViewById.
		listView = (ListView) findViewById(R.id.lv_wkhlist);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		// Any value other than 0, including the default 10000, makes submitOpenAccount build and
		// send the body directly instead of dispatching the agree page.
		webKaihuFlag = AppContext.getConfigStore().getInt(
				"is_kfsjj_kaihu_web", 10000);
		if (viewMode == VIEW_MODE_QUERY) {
			queryButton = (Button) findViewById(R.id.cxBtn);
			queryButton.setOnClickListener(this);
			// The button stays disabled until updateQueryButton finds at least one ticked row.
			queryButton.setEnabled(false);
			
			selectAllButton = (Button) findViewById(R.id.btn_select);
			selectAllButton.setOnClickListener(this);
			selectAllButton.setVisibility(View.VISIBLE);
			
			listAdapter = new ItemListAdapter(this,null);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(this);
		} else if (viewMode == VIEW_MODE_NOTIFY) {
			listAdapter = new ItemListAdapter(this, null);
			listView.setAdapter(listAdapter);
		}
		kaihuInfoMode=AppContext.getConfigStore().getInt("is_kfsjj_kaihu_info", 0);
		dialogInfoMode = AppContext.getConfigStore().getInt(
				"is_kfsjj_kaihu_info", 0);
		userKey = TransAutoReloginManager.getInstance(getContext())
				.getKeepAliveCode();
		// Receives the what=1 message carrying a KaihuResult built in receive.
		handler = new KaihuResultHandler(this, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}

	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onClick(View view) {
		// The query button either opens the info dialog or submits directly. The remaining checks
		// compare against the form's spinner layouts, which stay null until the mode-10000 dialog
		// inflates them, so they match only clicks coming from that dialog.
		if (view == queryButton) {//点击按钮开户
			// Because kaihuInfoMode and dialogInfoMode come from the same config key, this branch
			// always opens the mode-10000 form layout.
			if(fundOpenMode == 1&&kaihuInfoMode==10000){
				loadFormCache();// 尝试加载缓存
				showAccountDialog();
				return;
			}else{
				submitOpenAccount();
			}
		} else if (view.getId() == R.id.btn_select){//全选
			// For example, with selectMode true every state becomes 1, the label becomes the
			// cancel text and selectMode becomes false; the next click reverses all three.
			if(selectMode){
				setAllCheckStates(1);
				selectAllButton.setText(R.string.kfsjj_button_cancle);
				selectMode = false;
			}else{
				setAllCheckStates(0);
				selectAllButton.setText(R.string.kfsjj_button_select);
				selectMode = true;
			}
			// The adapter is refreshed first so the checkboxes match checkedStates, and then the
			// query button is enabled or disabled from those same states.
			listAdapter.refresh();
			updateQueryButton();
		}
		// The last argument is the source id (1 to 4) that onHexinSpinnerItemClick switches on to
		// know which field was chosen.
		if (view == certTypeSpinner) {//开启下拉
			if (accountInfo.certTypes != null) {
				showSpinnerPopup(certTypeSpinner, accountInfo.certTypes.names, 1);
			}
		}
		if (view == billSortSpinner) {
			if (accountInfo.billSortOptions != null) {
				showSpinnerPopup(billSortSpinner, accountInfo.billSortOptions.names, 2);
			}
		}
		if (view == sexSpinnerLayout) {
			if (accountInfo.sexOptions != null) {
				showSpinnerPopup(sexSpinnerLayout, accountInfo.sexOptions.names, 3);
			}
		}
		if (view == openFlagSpinnerLayout) {
			if (accountInfo.openFlagOptions != null) {
				showSpinnerPopup(openFlagSpinnerLayout, accountInfo.openFlagOptions.names, 4);
			}
		}
	}

	public HexinSpinnerExpandView expandSpinner = null;
	PopupWindow dropDownPopup = null;

	/**
	 * 在指定控件下方弹出下拉列表
	 */
	private void showSpinnerPopup(View spinnerParentView, String[] items,
			int spinnerSourceID) {
		// A null or empty option list shows no popup at all.
		if (items != null && items.length > 0) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			expandSpinner = (HexinSpinnerExpandView) inflater.inflate(
					R.layout.component_weituo_spinner_expand_list, null);

			expandSpinner.setAdapter(getContext(), items, spinnerSourceID, this);
			dropDownPopup = new PopupWindow(spinnerParentView);
			float paddingLeft = getResources().getDimension(
					R.dimen.weituo_login_popwindow_margin_left);
			float paddingTop = getResources().getDimension(
					R.dimen.weituo_login_popwindow_margin_top);
			// The popup is widened by the margin on both sides and shifted left by one margin, so
			// it overhangs the anchor equally on each side; for example, a 300 px anchor with a 10
			// px margin gives a 320 px popup placed at x offset -10.
			dropDownPopup.setWidth(spinnerParentView.getWidth()
					+ (int) (paddingLeft * 2));
			dropDownPopup.setHeight(LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that outside-touchable and focusable popups can be
			// dismissed by touching outside them on older platforms.
			dropDownPopup.setBackgroundDrawable(new BitmapDrawable());
			dropDownPopup.setOutsideTouchable(true);
			dropDownPopup.setFocusable(true);
			dropDownPopup.setContentView(expandSpinner);
			dropDownPopup.showAsDropDown(spinnerParentView, -(int) paddingLeft,
					-(int) paddingTop);

			dropDownPopup.setOnDismissListener(new ClearDataOnDismissListener(
					this));
		}
	}

	private void showAccountDialog() {
		// The builder is rebuilt on every call, so each dialog is filled from the current
		// accountInfo and index values.
		myDialog = new AlertDialog.Builder (getContext(),R.style.JiaoYiDialog);
		Resources resources = getResources();
		myDialog.setTitle(resources
				.getString(R.string.kfsjj_text_kh_kfxx));
		// Mode 0 shows only the legal-person and agent fields, mode 10000 shows the full personal
		// form, and any other value gives a dialog with a title but no body or buttons.
		if(dialogInfoMode ==0){
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View dialogView = inflater.inflate(
					R.layout.view_kfsjj_khxx_dialog, null);
			frxmEdit = (EditText) dialogView.findViewById(R.id.found_kh_frxm);
			frxmEdit.setText(accountInfo.legalPersonName);
			jbrxmEdit = (EditText) dialogView.findViewById(R.id.found_kh_jbrxm);
			jbrxmEdit.setText(accountInfo.agentName);
			jbrsjEdit = (EditText) dialogView.findViewById(R.id.found_kh_jbrsj);
			jbrsjEdit.setText(accountInfo.agentPhone);
			jbrzjhmEdit = (EditText) dialogView
					.findViewById(R.id.found_kh_jbrzjhm);
			jbrzjhmEdit.setText(accountInfo.agentCertNumber);
			jbrzjlxSpinner = (Spinner) dialogView
					.findViewById(R.id.found_kh_jbrzjlx);
			// Without a certificate-type list the agent spinner gets no adapter and no selection.
			if (certTypeList != null) {
				jbrzjlxSpinner.setAdapter(new ArrayAdapter(getContext(),
						android.R.layout.simple_spinner_item, certTypeList.names));
				jbrzjlxSpinner.setSelection(findCertTypeIndex());
			}

			myDialog.setView(dialogView);
			myDialog.setPositiveButton(
					getContext().getResources().getString(
							R.string.button_ok),
					new ConfirmInputClickListener2(this));
			myDialog.setNegativeButton(
					getContext().getResources().getString(
							R.string.button_cancel),
					new ReopenDialogClickListener(this));
		}else if(dialogInfoMode ==10000){
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View dialogView = inflater.inflate(
					R.layout.view_kfsjj_khxx_dialog_new, null);
			nameIF = (EditText) dialogView.findViewById(R.id.form_name_et);
			zjAccountIF = (EditText) dialogView
					.findViewById(R.id.form_zj_account_et);
			certTypeSpinner = (RelativeLayout) dialogView
					.findViewById(R.id.form_cert_type_sp);
			certNumberIF = (EditText) dialogView
					.findViewById(R.id.form_cert_number_et);
			billSortSpinner = (RelativeLayout) dialogView
					.findViewById(R.id.form_bill_sort_sp);
			sexSpinnerLayout = (RelativeLayout) dialogView
					.findViewById(R.id.form_sex_sp);
			openFlagSpinnerLayout = (RelativeLayout) dialogView
					.findViewById(R.id.form_open_flag_sp);
			jjAccountIF = (EditText) dialogView.findViewById(R.id.form_jj_account_et);
			emailIF = (EditText) dialogView.findViewById(R.id.form_emal_et);
			addressIF = (EditText) dialogView.findViewById(R.id.form_address_et);
			postCodeIF = (EditText) dialogView
					.findViewById(R.id.form_post_code_et);
			mobilePhoneIF = (EditText) dialogView
					.findViewById(R.id.form_mobile_phone_et);
			telephoneIF = (EditText) dialogView.findViewById(R.id.form_telephone_et);
			workPhoneIF = (EditText) dialogView
					.findViewById(R.id.form_work_phone_et);
			homePhoneIF = (EditText) dialogView
					.findViewById(R.id.form_home_phone_et);
			// Click listeners for bill sort, sex and open flag are attached only when their
			// options exist; the certificate-type layout always gets one, and onClick checks for
			// null options itself.
			if (accountInfo != null) {
				nameIF.setText(accountInfo.name);
				zjAccountIF.setText(accountInfo.capitalAccount);
				certTypeSpinner.setOnClickListener(this);
				TextView text = (TextView) certTypeSpinner
						.findViewById(R.id.spinner_view);
				if (accountInfo.certTypes != null) {
					// certTypeIndex must be a valid position in names; it comes from receive or
					// from a popup choice.
					text.setText(accountInfo.certTypes.names[certTypeIndex]);
				}
				certNumberIF.setText(accountInfo.certNumber);

				if (accountInfo.billSortOptions != null) {
					billSortSpinner.setOnClickListener(this);
					TextView billSortTV = (TextView) billSortSpinner
							.findViewById(R.id.spinner_view);
					billSortTV.setText(accountInfo.billSortOptions.names[billSortIndex]);
				}

				if (accountInfo.sexOptions != null) {
					sexSpinnerLayout.setOnClickListener(this);
					((TextView) sexSpinnerLayout.findViewById(R.id.spinner_view))
							.setText(accountInfo.sexOptions.names[sexIndex]);
				}
				if (accountInfo.openFlagOptions != null) {
					openFlagSpinnerLayout.setOnClickListener(this);
					((TextView) openFlagSpinnerLayout
							.findViewById(R.id.spinner_view))
							.setText(accountInfo.openFlagOptions.names[openFlagIndex]);
				}
				jjAccountIF.setText(accountInfo.fundAccount);
				emailIF.setText(accountInfo.email);
				addressIF.setText(accountInfo.address);
				postCodeIF.setText(accountInfo.postCode);
				mobilePhoneIF.setText(accountInfo.mobilePhone);
				telephoneIF.setText(accountInfo.telephone);
				workPhoneIF.setText(accountInfo.workPhone);
				homePhoneIF.setText(accountInfo.homePhone);
			}

			myDialog.setView(dialogView);
			myDialog.setPositiveButton(
					getContext().getResources().getString(
							R.string.button_ok),
					new SaveFieldsClickListener(this));
			myDialog.setNegativeButton(
					getContext().getResources().getString(
							R.string.button_cancel),
					new ShowDialogOkListener(this));
		}

		myDialog.create();
		// show() creates the dialog from the builder and displays it.
		myDialog.show();
	}

	/**
	 * Linear search for accountInfo.agentCertType among the codes; it returns 0 when there is no
	 * match, including when agentCertType is null. For example, codes {"A","B"} with "B" return 1.
	 * The caller checks first that certTypeList is not null.
	 */
	private int findCertTypeIndex() {
		for (int i = 0; i < certTypeList.codes.length; i++) {
			if (certTypeList.codes[i].equals(accountInfo.agentCertType))
				return i;
		}
		return 0;
	}

	/**
	 * The page is registered anew on each call; if registration throws, -1 is returned and passed
	 * on as the instance id.
	 */
	public int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException ex) {
			ex.printStackTrace();
		}
		return instanceId;
	}

	public void lock() {
	}

	public void unlock() {
	}

	public int OnNotifyProcess(String message) {
			return 0;
	}

	public void onActivity() {
	}

	public void onBackground() {
	}

	public void onForeground() {
		// The first query is sent by request(); each later return to the foreground sends refresh
		// request 2046 with flag 1 in query mode and 2 otherwise.
		if (isnext) {
			if(viewMode == VIEW_MODE_QUERY){
				AppContext.sendRequest(2651, 2046, getInstanceId(),
				buildQueryText(1));// 进来刷新列表
			}else{
				AppContext.sendRequest(2651, 2046, getInstanceId(),
				buildQueryText(2));// 进来刷新列表
			}
		}
		// Clearing requestBody means a later AppointDataResult without a fresh direct submit is
		// reported as a failed query.
		requestBody = null;
		if ("agree".equals(runtimeAction)
				|| "userclass".equals(runtimeAction)) {
			runtimeAction = null;
		}
	}

	public void onPageFinishInflate() {
	}

	/**
	 * Releases the table and the tick states; the shared static accountInfo and certTypeList are
	 * kept.
	 */
	public void onRemove() {
		rowKeys = null;
		itemTable = null;
		checkedStates = null;

	}

	/**
	 * 保存开户信息至本地
	 */
	private void saveFormCache() {
		// Only the five legal-person and agent fields are cached; each uses its own preference
		// name and a key suffixed with userKey.
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_frxm",
				"sb_key_xd_jgkh_frxm" + userKey, accountInfo.legalPersonName);
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_jbrxm",
				"sb_key_xd_jgkh_jbrxm" + userKey, accountInfo.agentName);
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_jbrsj",
				"sb_key_xd_jgkh_jbrsj" + userKey, accountInfo.agentPhone);
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_jbrzjhm",
				"sb_key_xd_jgkh_jbrzjhm" + userKey, accountInfo.agentCertNumber);
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_jbrzjlx",
				"sb_key_xd_jgkh_jbrzjlx" + userKey, accountInfo.agentCertType);
	}

	/**
	 * 加载本地缓存过的开户信息<br>
	 * 若没有找到缓存则使用默认值
	 */
	private void loadFormCache() {
		// A field is overwritten only when a cached value exists, so a null read keeps what
		// receive or an earlier load put there.
		String frxm = SharedPreferencesHelper.getString(getContext(), "sb_xd_jgkh_frxm",
				"sb_key_xd_jgkh_frxm" + userKey);
		String jbrxm = SharedPreferencesHelper.getString(getContext(), "sb_xd_jgkh_jbrxm",
				"sb_key_xd_jgkh_jbrxm" + userKey);
		String jbrsj = SharedPreferencesHelper.getString(getContext(), "sb_xd_jgkh_jbrsj",
				"sb_key_xd_jgkh_jbrsj" + userKey);
		String jbrzjhm = SharedPreferencesHelper.getString(getContext(), "sb_xd_jgkh_jbrzjhm",
				"sb_key_xd_jgkh_jbrzjhm" + userKey);
		String jbrzjlx = SharedPreferencesHelper.getString(getContext(), "sb_xd_jgkh_jbrzjlx",
				"sb_key_xd_jgkh_jbrzjlx" + userKey);
		if (frxm != null)
			accountInfo.legalPersonName = frxm;
		if (jbrxm != null)
			accountInfo.agentName = jbrxm;
		if (jbrsj != null)
			accountInfo.agentPhone = jbrsj;
		if (jbrzjhm != null)
			accountInfo.agentCertNumber = jbrzjhm;
		if (jbrzjlx != null)
			accountInfo.agentCertType = jbrzjlx;
	}

	/**
	 * 提交开户信息
	 */
	private void submitOpenAccount() {
		// The ticked rows are counted first, and nothing happens when none are ticked;
		// checkedStates must already exist, which refreshList ensures in query mode.
		int count = 0;
		for (int i = 0; i < this.checkedStates.length; i++) {
			if (this.checkedStates[i] == 1) {
				count++;
			}
		}
		if (count > 0) {
			// With flag 0 the agree page 3048 is opened and awaitingAgree is set, and the actual
			// submit is built later in parseRuntimeParam once "agree" comes back.
			if(webKaihuFlag==0){
				RequestMessage agreeRequest = new RequestMessage(0, 3048);
				agreeRequest.setParam(new RuntimeParam(
				5, Integer.valueOf(3048)));
				agreeRequest.setPageId(3048);
				AppContext.dispatchEvent(agreeRequest);
				awaitingAgree = true;
			}else{
				// The body is a newline-separated list of ctrlid_N and ctrlvalue_N lines under a
				// ctrlcount header, and thirteen controls, 0 to 12, follow.
				StringBuilder body = new StringBuilder();
				body
						.append("ctrlcount=13")
						.append("\nctrlid_0=36734\nctrlvalue_0=");
				// Control 0 joins column 0 of each ticked row with "|"; for example, ticked codes
				// X and Z give "X|Z|".
				for (int i = 0; i < this.checkedStates.length; i++) {
					if (this.checkedStates[i] == 1)
						body.append(this.itemTable[i][0])
								.append("|");
				}
				// This removes the trailing bar, so "X|Z|" becomes "X|Z"; count > 0 guarantees
				// that the last character is a bar.
				body.deleteCharAt(-1 + body.length());
				body.append("\nctrlid_1=");
				body.append(36833).append("\nctrlvalue_1=").append(
						this.accountInfo.capitalAccount);
				body.append("\nctrlid_2=").append(36834).append(
						"\nctrlvalue_2=").append(this.accountInfo.mobilePhone);
				body.append("\nctrlid_3=").append(36835).append(
						"\nctrlvalue_3=").append(this.accountInfo.address);
				// Certificate type, bill sort and sex are sent as positions in their option
				// arrays, not as the codes parsed into those arrays.
				body.append("\nctrlid_4=").append(36836).append(
						"\nctrlvalue_4=").append(this.accountInfo.certTypeIndex);
				body.append("\nctrlid_5=").append(36837).append(
						"\nctrlvalue_5=").append(this.accountInfo.billSortIndex);
				body.append("\nctrlid_6=").append(36838).append(
						"\nctrlvalue_6=").append(this.accountInfo.name);
				body.append("\nctrlid_7=").append(36839).append(
						"\nctrlvalue_7=").append(this.accountInfo.certNumber);
				body.append("\nctrlid_8=").append(36840).append(
						"\nctrlvalue_8=").append(this.accountInfo.email);
				body.append("\nctrlid_9=").append(36841).append(
						"\nctrlvalue_9=").append(this.accountInfo.telephone);
				body.append("\nctrlid_10=").append(36842).append(
						"\nctrlvalue_10=").append(this.accountInfo.postCode);
				body.append("\nctrlid_11=").append(36843).append(
						"\nctrlvalue_11=").append(this.accountInfo.sexIndex);
				// Control 12 is sent with an empty value; the reply's value for the same id 36721
				// is read in receive as the account code.
				body.append("\nctrlid_12=").append(36721).append(
						"\nctrlvalue_12=");
				// Only query mode sends; the body is kept in requestBody so that receive can
				// attach it to the KaihuResult.
				if (this.viewMode == 1) {
					this.requestBody = body.toString();
					AppContext.sendRequest(2651, 2045,
							getInstanceId(), this.requestBody);
				}
			}
			
		}
	}

	/**
	 * The reply type chooses the work: a QueryResponse refreshes the form data and the list, a
	 * DataRecord shows an alert, and an AppointDataResult is turned into a KaihuResult for the
	 * handler.
	 */
	public void receive(ResponseBase dataPacket) {
		if (dataPacket != null) {//返回数据不为空
			if (dataPacket instanceof QueryResponse) {//复录表格或者复录文字数据对象
				QueryResponse listPacket = (QueryResponse) dataPacket;
				// accountInfo is static, so this keeps the form filled even if it was cleared
				// elsewhere.
				if(accountInfo == null){
					accountInfo = new KaihuInfo(null);
				}
				try {
					Object openMode = listPacket.getExtraData(3096);//开户方式
					Object certTypes = listPacket.getExtraData(3097);//证件类型
					Object certNumber = listPacket.getExtraData(3098);//证件号码
					Object billSort = listPacket.getExtraData(3099);//对账单寄送方式
					Object email = listPacket.getExtraData(3100);//邮箱
					Object address = listPacket.getExtraData(3101);//邮寄地址
					Object postCode = listPacket.getExtraData(3103);//邮政编码
					Object mobilePhone = listPacket.getExtraData(3102);//手机
					Object telephone = listPacket.getExtraData(3104);//区号-电话号-分机号
					Object workPhone = listPacket.getExtraData(3105);//工作电话
					Object homePhone = listPacket.getExtraData(3106);//住宅电话
					Object name = listPacket
							.getExtraData(3107);//姓名
					Object capitalAccount = listPacket
							.getExtraData(3108);//资金账号
					Object sex = listPacket
							.getExtraData(3109);//性别
					Object certTypeText = listPacket
							.getExtraData(3110);//证件类型对应的文字
					// A non-numeric open mode throws NumberFormatException; the catch then resets
					// fundOpenMode and certTypeList, while fields assigned before the throw keep
					// their new values.
					if (openMode instanceof String) {
						fundOpenMode = Integer
								.valueOf((String) openMode).intValue();//开户方式
					}
					if (certTypes instanceof String) {
						String certTypesText = (String) certTypes;
						// parseCertTypes throws when the text has no '#' segment, which also lands
						// in the catch below.
						certTypeList = parseCertTypes(certTypesText);//解读证件类型
						accountInfo.certTypes = certTypeList;
					}
					if (certNumber instanceof String) {
						accountInfo.certNumber = (String) certNumber;
					}
					OptionPairs billSortOptions = null;
					if (billSort instanceof String) {
						String billSortText = (String) billSort;
						billSortOptions = parseOptionPairs(billSortText);
						accountInfo.billSortOptions = billSortOptions;
					}
					if (email instanceof String) {
						accountInfo.email = ((String) email).trim();
					}
					if (address instanceof String) {
						accountInfo.address = ((String) address).trim();
					}
					if (postCode instanceof String) {
						accountInfo.postCode = ((String) postCode).trim();
					}
					if (mobilePhone instanceof String) {
						accountInfo.mobilePhone = ((String) mobilePhone).trim();
					}
					if (telephone instanceof String) {
						accountInfo.telephone = ((String) telephone).trim();
					}
					if (workPhone instanceof String) {
						accountInfo.workPhone = ((String) workPhone).trim();
					}
					if (homePhone instanceof String) {
						accountInfo.homePhone = ((String) homePhone).trim();
					}
					if (name instanceof String) {
						accountInfo.name = ((String) name).trim();
					}
					if (capitalAccount instanceof String) {
						accountInfo.capitalAccount = ((String) capitalAccount).trim();
					}
					// Sex must arrive as an Integer. It is matched against sexOptions.values with
					// no break, so the last matching position wins, and with no match both indices
					// keep their previous values.
					if (sex instanceof Integer) {
						int sexValue = Integer.valueOf(String.valueOf(sex))
								.intValue();
						// sexOptions is built here when no earlier packet has built it yet.
						if (this.accountInfo.sexOptions == null) {
							this.accountInfo.sexOptions = new SexOptions(this, null);
						}
						for (int i = 0; i < this.accountInfo.sexOptions.values.length; i++) {
							if (this.accountInfo.sexOptions.values[i] == sexValue) {
								this.sexIndex = i;
								this.accountInfo.sexIndex = i;
							}
						}
					}
					// The certificate type is matched by its display text, the first match wins,
					// and nothing is done until certTypes has been parsed.
					if (((certTypeText instanceof String))
							&& (this.accountInfo.certTypes != null)) {
						String certTypeName = (String) certTypeText;
						for (int i = 0; i < this.accountInfo.certTypes.names.length; i++) {
							if (this.accountInfo.certTypes.names[i].equals(certTypeName)) {
								this.certTypeIndex = i;
								this.accountInfo.certTypeIndex = i;
								break;
							}
						}
					}
					this.accountInfo.sexOptions = new SexOptions(this, null);
					this.accountInfo.openFlagOptions = new OpenFlagOptions(this, null);

				} catch (Exception e) {
					fundOpenMode = 0;
					certTypeList = null;
					Log.e("KFSJJkh",
							"账户类型查询失败或者证件类型获取失败");
				}
				// The table is rowCount rows by one column per id; for example, 3 rows and 4
				// column ids give a 3x4 String array.
				int rowCount = listPacket.getRowCount();
				int[] columnIds = listPacket.getColumnIds();
				
				int columnCount = 0;
				if (columnIds != null) {
					// Every row key starts at -1.
					this.rowKeys = new int[columnIds.length];
					for (int i = 0; i < columnIds.length; i++) {
						this.rowKeys[i] = -1;
					}
					String[][] itemTable = ((String[][]) Array.newInstance(
							String.class, new int[] { rowCount,
									columnIds.length }));
					columnCount = columnIds.length;
					for (int column = 0; column < columnCount; column++) {
						String[] columnData = listPacket
								.getColumnData(columnIds[column]);
						// A column without data stays null in every row.
						if (columnData == null) {
							continue;
						}
						for (int i = 0; i < rowCount; i++) {
							// Empty strings are not copied, so those cells stay null.
							if (!"".equals(columnData[i])) {
								itemTable[i][column] = "--";
								itemTable[i][column] = columnData[i];
							}
						}
					}
					if (itemTable == null) {
						post(new ShowNoResultToastTask(this));
					} else {
						// The list is refreshed only when the reply carries column ids; otherwise
						// the old table stays on screen.
						refreshList(itemTable);
					}
				}

			} else if (dataPacket instanceof DataRecord) {
				DataRecord record = (DataRecord) dataPacket;
				int code = record.getCode();
				this.notifyTitle = record.getTitle();
				this.notifyContent = record.getContent();
				// The code is passed to the alert task, which runs on the UI thread via post.
				post(new ShowAlertDialogTask(this, code));
			} else if (dataPacket instanceof AppointDataResult) {//账户检查MSG
				AppointDataResult appointDataResult = (AppointDataResult) dataPacket;
				KaihuResult result = new KaihuResult(this);
				// The value is split into lines and the second line is used; for example,
				// "head\nA123" gives the account code "A123".
				String accountValue = appointDataResult
						.getValue(36721);
				if (accountValue != null) {
					String[] accountLines = accountValue.split("\n");
					if ((accountLines.length > 1) && (accountLines[1] != null)) {
						result.accountCode = accountLines[1];
					}
				}
				String content = appointDataResult
						.getValue(36713);
				if (content != null) {
					String[] contentLines = content.split("\n");
					if ((contentLines.length > 1) && (contentLines[1] != null)) {
						// The second line is Base64 text in which "%3D" stands for "="; for
						// example, "aGk%3D" becomes "aGk=" and decodes to "hi". Base64.decode with
						// flag 0 uses the default alphabet and throws IllegalArgumentException on
						// malformed input.
						content = contentLines[1].replace("%3D", "=");
						byte[] data = Base64.decode(
								content, 0);
						try {
							// If decoding as UTF-8 fails, content keeps the undecoded Base64 text.
							content = new String(data, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e
									.printStackTrace();
						}
						result.content = content;
					}
				}
				result.requestBody = this.requestBody;
				// Both the decoded content and the body of the last direct submit are needed;
				// otherwise a failure notice is posted instead of the message to the handler.
				if ((result.content == null) || (this.requestBody == null)) {
					// 账户检查失败
					post(new ShowQueryFailedTask(this));
				} else {
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					this.handler.sendMessage(message);
				}
			}
		}
	}

	/**
	 * 解析得到证件类型
	 */
	private CertTypeOptions parseCertTypes(String text) {
		// The text between the first and second '#' is split on "|" into code/name pairs; for
		// example, "x#01|N1|02|N2" gives codes {"01","02"} and names {"N1","N2"}. An odd trailing
		// element is dropped, and text without '#' throws ArrayIndexOutOfBoundsException.
		int i = 0;
		String[] parts = text.split("#")[1].split("\\|");
		CertTypeOptions certTypeOptions = new CertTypeOptions(this, null);
		String[] codes = new String[parts.length
				/ 2];
		String[] names = new String[parts.length
				/ 2];
		int j = 0;
		while (i < parts.length / 2) {
			codes[i] = parts[j];
			names[i] = parts[(j + 1)];
			i++;
			j += 2;

		}
		certTypeOptions.codes = codes; // 证件代码
		certTypeOptions.names = names; // 证件类型
		return certTypeOptions;
	}

	/**
	 * 解析
	 */
	private OptionPairs parseOptionPairs(String text) {
		// The whole text is split on "|" into code/name pairs; for example, "1|Mail|2|Email" gives
		// codes {"1","2"}. A lone trailing element is dropped, and text without a bar gives empty
		// arrays.
		int i = 0;
		String[] parts = text.split("\\|");

		OptionPairs pairs = new OptionPairs(this, null);
		String[] codes = new String[parts.length
				/ 2];
		String[] names = new String[parts.length
				/ 2];
		int j = 0;
		while (i < parts.length / 2) {
			codes[i] = parts[j];
			names[i] = parts[(j + 1)];
			i++;
			j += 2;

		}
		pairs.codes = codes; // 代码
		pairs.names = names; // 名称
		return pairs;
	}

	/**
	 * 请求列表数据
	 */
	public void request() {
		// A user who is not logged in gets the login prompt. Otherwise query 2044 is sent only on
		// the first call (isnext false), and it is skipped while runtimeAction is "agree", which
		// is then cleared.
		boolean loggedIn = AppContext.getUserSession().isLoggedIn();//是否已登录
		if (!loggedIn) {
			requestLogin();
		} else {
			if ((!this.isnext) && (!"agree".equals(this.runtimeAction))) {
				if (this.viewMode == VIEW_MODE_QUERY) {
					AppContext.sendRequest(2651, queryRequestId,
							getInstanceId(), buildQueryText(1));  //发送请求
				} else {
					AppContext.sendRequest(2651, queryRequestId,
							getInstanceId(), buildQueryText(2));
				}
				this.isnext = true;
			}
			if ("agree".equals(this.runtimeAction))
				this.runtimeAction = null;
		}
	}

	/** The new table goes in on the UI thread, where the list reads it (replies come on another thread). */
	private void refreshList(final String[][] table) {
		post(new Runnable() {
			public void run() {
				itemTable = table;
				if (viewMode == VIEW_MODE_QUERY) {
					// Each new table resets every tick to 0 in query mode, so earlier selections
					// do not carry over to new rows; notify mode keeps no tick states.
					checkedStates = new int[table.length];
				}
				new RefreshListTask(KFSJJkh.this).run();
			}
		});
	}

	/**
	 * Only query mode toggles the row's checkbox; in notify mode a row tap has no effect.
	 */
	public void onItemClick(AdapterView parent, View itemView, int position,
			long id) {
		if (this.viewMode == VIEW_MODE_QUERY) {
			((CheckBox) itemView.findViewById(R.id.select)).toggle();
		}
	}

	/**
	 * A login notice is posted to the UI thread and page event 2602 is dispatched with its flag
	 * set to false.
	 */
	private void requestLogin() {
		post(new ShowLoginFirstTask2(this));
		RequestMessage loginRequest = new RequestMessage(0, 2602);
		loginRequest.setFlag(false);
		AppContext.dispatchEvent(loginRequest);
	}

	/**
	 * Set by submitOpenAccount when the agree page is opened, and cleared once parseRuntimeParam
	 * has sent the submit.
	 */
	private boolean awaitingAgree = false;

	/**
	 * The parameter value is stored as runtimeAction. "agree" completes a pending submit, and
	 * "userclass" opens the info dialog.
	 */
	public void parseRuntimeParam(RuntimeParam param) {
		if (param.getValue() != null) {
			this.runtimeAction = param.getValue().toString();
			if ((this.awaitingAgree)
					&& ("agree".equals(this.runtimeAction))) {
				// The fund codes are joined the same way as in submitOpenAccount, and the trailing
				// bar is removed.
				StringBuilder fundCodes = new StringBuilder();
				for (int i = 0; i < this.checkedStates.length; i++) {
					if (this.checkedStates[i] == 1)
						fundCodes.append(this.itemTable[i][0])
								.append("|");
				}
				fundCodes.deleteCharAt(-1 + fundCodes
						.length());
				StringBuilder body = new StringBuilder();
				
				// The short six-field form carrying legal person and agent details is used only
				// when fundOpenMode is 1 and webKaihuFlag is 0. Every other combination sends just
				// the selected fund codes.
				if (fundOpenMode != 1 || webKaihuFlag != 0) {
					body
							.append("ctrlcount=")
							.append(1)
							.append("\nctrlid_0=")
							.append(36734).append("\nctrlvalue_0=")
							.append(fundCodes);
				} else {
					body
							.append("ctrlcount=")
							.append(6)
							.append("\nctrlid_0=")
							.append(36734)//基金代码
							.append("\nctrlvalue_0=")
							.append(fundCodes);
							body.append("\nctrlid_1=").append(36774)
							.append("\nctrlvalue_1=")
							.append(accountInfo.legalPersonName);
					body
							.append("\nctrlid_2=").append(36775)
							.append("\nctrlvalue_2=")
							.append(accountInfo.agentName);
					body
							.append("\nctrlid_3=").append(36776)
							.append("\nctrlvalue_3=")
							.append(accountInfo.agentPhone);
					body
							.append("\nctrlid_4=").append(36777)
							.append("\nctrlvalue_4=")
							.append(accountInfo.agentCertType);
					body
							.append("\nctrlid_5=").append(36778)
							.append("\nctrlvalue_5=")
							.append(accountInfo.agentCertNumber);
				}

				// Only query mode sends the submit; clearing awaitingAgree keeps a repeated
				// "agree" from sending it again.
				if (this.viewMode == VIEW_MODE_QUERY) {//如果是查询模式,复录界面
					AppContext.sendRequest(2651, submitRequestId,
							getInstanceId(), body.toString());
				}
				this.awaitingAgree = false;
			} else if ("userclass".equals(this.runtimeAction)) {//"userclass"
				// The parameter value is cleared after the dialog opens, so the same parameter
				// does not reopen it.
				showAccountDialog();
				param.setValue(null);
			}
		}
	}

	/**
	 * The query button is enabled as soon as one tick is found; null states leave it disabled.
	 */
	private void updateQueryButton() {
		boolean enable = false;
		if (this.checkedStates != null) {
			for (int i = 0; i < this.checkedStates.length; i++) {
				if (this.checkedStates[i] == 1) {
					enable = true;
					break;
				}
			}
		}
		setQueryButtonEnabled(Boolean.valueOf(enable));
	}

	/**
	 * The label switches only when it is out of step with the selection. For example, with 3 rows
	 * all ticked and selectMode true, it becomes the cancel text; if one tick is then removed, it
	 * returns to the select text. checkedStates must not be null here.
	 */
	private void updateSelectAllText() {
		int selectCount = 0;
		for (int i = 0; i < this.checkedStates.length; i++) {
			if (this.checkedStates[i] == 1) {
				selectCount++;
			}
		}
		if ((selectCount == this.checkedStates.length) && (this.selectMode)) {
			selectAllButton.setText(R.string.kfsjj_button_cancle);
			selectMode = false;
		} else if ((selectCount != this.checkedStates.length)
				&& (!this.selectMode)) {
			selectAllButton.setText(R.string.kfsjj_button_select);
			selectMode = true;
		}

	}
	
	//全选监听
	private void setAllCheckStates(int states) {
		// Null or empty tick arrays are left untouched.
		if ((this.checkedStates != null) && (this.checkedStates.length > 0))
			for (int i = 0; i < this.checkedStates.length; i++) {
				this.checkedStates[i] = states;
			}
	}

	private void setQueryButtonEnabled(Boolean enabled) {
		if (this.queryButton != null) {
			this.queryButton.setEnabled(enabled.booleanValue());
		}
	}

	/**
	 * The popup is dismissed, and the chosen item's text is copied onto the matching spinner
	 * label. The position is stored both in accountInfo and in the page's own index, so the dialog
	 * and the submit body agree.
	 */
	public void onHexinSpinnerItemClick(AdapterView parent,
			LinearLayout itemLayout, int position, long id, int spinnerSourceId) {
		dropDownPopup.dismiss();
		TextView text = null;
		switch (spinnerSourceId) {
		case 1:// 证件类型
			text = (TextView) certTypeSpinner.findViewById(R.id.spinner_view);
			text.setText(((TextView) itemLayout.findViewById(R.id.yyb_text))
					.getText());
			accountInfo.certTypeIndex = position;
			this.certTypeIndex = position;
			break;
		case 2:// 对账单寄送方式
			text = (TextView) billSortSpinner.findViewById(R.id.spinner_view);
			text.setText(((TextView) itemLayout.findViewById(R.id.yyb_text))
					.getText());
			accountInfo.billSortIndex = position;
			this.billSortIndex = position;
			break;
		case 3:// 性别
			text = (TextView) sexSpinnerLayout.findViewById(R.id.spinner_view);
			text.setText(((TextView) itemLayout.findViewById(R.id.yyb_text))
					.getText());
			accountInfo.sexIndex = position;
			this.sexIndex = position;
			break;
		case 4:// 开户标志
			text = (TextView) openFlagSpinnerLayout
					.findViewById(R.id.spinner_view);
			text.setText(((TextView) itemLayout.findViewById(R.id.yyb_text))
					.getText());
			accountInfo.openFlagIndex = position;
			this.openFlagIndex = position;
			// Position 0 of the open-flag options locks the fund account field, and any other
			// choice unlocks it; jjAccountIF exists only after the mode-10000 dialog is shown.
			if (position == 0) {
				jjAccountIF.setEnabled(false);
				jjAccountIF.setFocusable(false);
			} else {
				jjAccountIF.setEnabled(true);
				jjAccountIF.setFocusable(true);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * Static accessors for the helper classes in optimize/ (dialogs, list adapter, tasks).
	 */
	public static EditText getFrxmEdit(KFSJJkh page) {
		return page.frxmEdit;
	}

	public static EditText getJbrxmEdit(KFSJJkh page) {
		return page.jbrxmEdit;
	}

	public static EditText getJbrsjEdit(KFSJJkh page) {
		return page.jbrsjEdit;
	}

	public static EditText getJbrzjhmEdit(KFSJJkh page) {
		return page.jbrzjhmEdit;
	}

	public static Spinner getJbrzjlxSpinner(KFSJJkh page) {
		return page.jbrzjlxSpinner;
	}

	public static EditText getNameEdit(KFSJJkh page) {
		return page.nameIF;
	}

	public static EditText getZjAccountEdit(KFSJJkh page) {
		return page.zjAccountIF;
	}

	public static EditText getCertNumberEdit(KFSJJkh page) {
		return page.certNumberIF;
	}

	public static EditText getJjAccountEdit(KFSJJkh page) {
		return page.jjAccountIF;
	}

	public static EditText getAddressEdit(KFSJJkh page) {
		return page.addressIF;
	}

	public static EditText getEmailEdit(KFSJJkh page) {
		return page.emailIF;
	}

	public static EditText getPostCodeEdit(KFSJJkh page) {
		return page.postCodeIF;
	}

	public static EditText getMobilePhoneEdit(KFSJJkh page) {
		return page.mobilePhoneIF;
	}

	public static EditText getTelephoneEdit(KFSJJkh page) {
		return page.telephoneIF;
	}

	public static EditText getWorkPhoneEdit(KFSJJkh page) {
		return page.workPhoneIF;
	}

	public static EditText getHomePhoneEdit(KFSJJkh page) {
		return page.homePhoneIF;
	}

	public static String getNotifyTitle(KFSJJkh page) {
		return page.notifyTitle;
	}

	public static String getNotifyContent(KFSJJkh page) {
		return page.notifyContent;
	}

	public static void saveFormCache(KFSJJkh page) {
		// Static wrapper so helper classes, such as the dialog button listeners, can call the
		// private method.
		page.saveFormCache();
	}

	public static void submitOpenAccount(KFSJJkh page) {
		// Static wrapper that runs the same count, choice and send steps as a click on the query
		// button.
		page.submitOpenAccount();
	}

	public static String[][] getItemTable(KFSJJkh page) {
		return page.itemTable;
	}

	public static int[] getCheckedStates(KFSJJkh page) {
		return page.checkedStates;
	}

	public static int getViewMode(KFSJJkh page) {
		return page.viewMode;
	}

	public static LayoutInflater getLayoutInflater(KFSJJkh page) {
		return page.mLayoutInflater;
	}

	public static ItemListAdapter getListAdapter(KFSJJkh page) {
		return page.listAdapter;
	}

	public static void setAllCheckStates(KFSJJkh page, int states) {
		page.setAllCheckStates(states);
	}

	public static void updateQueryButton(KFSJJkh page) {
		page.updateQueryButton();
	}

	public static void updateSelectAllText(KFSJJkh page) {
		page.updateSelectAllText();
	}

	public static String buildQueryText(KFSJJkh page, int flag) {
		return page.buildQueryText(flag);
	}

	public static KaihuInfo getAccountInfo() {
		// This needs no page argument because accountInfo is one static object shared by every
		// instance.
		return accountInfo;
	}

	public static CertTypeOptions getCertTypeList() {
		return certTypeList;
	}

	/**
	 * 构建请求字符串
	 */
	private String buildQueryText(int flag) {
		// It sends a single control whose value is the flag; for example, flag 1 gives
		// "ctrlcount=1\nctrlid_0=36733\nctrlvalue_0=1".
		StringBuilder builder = new StringBuilder();
		builder.append("ctrlcount=").append(1).append(
				"\nctrlid_0=").append(36733);
		builder.append("\nctrlvalue_0=").append(flag);
		return builder.toString();
	}


}
