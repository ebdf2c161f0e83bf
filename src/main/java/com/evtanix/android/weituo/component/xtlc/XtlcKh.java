/*
 * Shows a list of rows from a server query, lets the user tick rows in mode 1, and sends an
 * account-opening request for the ticked rows, sometimes after an applicant-details dialog. After
 * inflation, initViews reads the mode and config flags and request() sends the query at most once.
 * receive() branches on the response type: a QueryResponse fills the static formData and rowData
 * and then posts a list refresh; a DataRecord posts a result alert; an AppointDataResult builds a
 * user-info object for messageHandler. When webKaihuFlag is 0, submitFormData only opens another
 * page, and the real send waits until parseRuntimeParam receives "agree". The static fields
 * formData, cardTypeList, kaihuType and dialogBuilder are shared by every instance.
 */
package com.evtanix.android.weituo.component.xtlc;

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
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.SpinnerItemListener;
import com.evtanix.optimize.XtlcKhToastTask;
import com.evtanix.optimize.XtlcKhLoginTipTask;
import com.evtanix.optimize.XtlcKhAlertTask;
import com.evtanix.optimize.XtlcKhRetryAlertTask;
import com.evtanix.optimize.XtlcKhRefreshTask;
import com.evtanix.optimize.XtlcKhSaveListener;
import com.evtanix.optimize.XtlcKhKeepOpenListener;
import com.evtanix.optimize.XtlcKhSaveExtraListener;
import com.evtanix.optimize.XtlcKhCancelKeepOpenListener;
import com.evtanix.optimize.XtlcKhPopupDismissListener;
import com.evtanix.optimize.XtlcKhOptionsHolder;
import com.evtanix.optimize.XtlcKhFormData;
import com.evtanix.optimize.XtlcKhInfoHolder;
import com.evtanix.optimize.XtlcKhAccountTypeHolder;
import com.evtanix.optimize.XtlcKhGenderHolder;
import com.evtanix.optimize.XtlcKhListAdapter;
import com.evtanix.optimize.XtlcKhPickerHolder;
import com.evtanix.optimize.XtlcKhHandler;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ResourceIds;
import android.util.Base64;
import com.evtanix.optimize.TransAutoReloginManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;

/**
 * 基金开户 主动获取和可选的开户类型标志，用于设置参数
 */
public class XtlcKh extends LinearLayout implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PageLifecycleListener,
		DataReceiver, SpinnerItemListener {

	private LayoutInflater inflater;
	/**
	 * Read from styled attribute index 0 with a default of 1; only mode 1 wires the query and
	 * select buttons, allocates selectedState and actually sends submissions.
	 */
	private int mode; // 模式 1：查询开户状态 2：直接开户
	/**
	 * The query id is used by request(), the check id by onForeground(), and the submit id by both
	 * submit paths; responses return through receive().
	 */
	private final int queryRequestId = 2044;
	private final int submitRequestId = 2045;
	private final int checkRequestId = 2046;
	private ListView listView = null;
	private XtlcKhListAdapter listAdapter;
	/**
	 * Indexed [row][column], with columns in getColumnIds order; column 0 of each selected row is
	 * the value joined into the submit payload.
	 */
	private String[][] rowData; // 保存ListDataPacket请求的数据
	private Button queryButton = null; // 查询按钮
	/**
	 * Set after the first query so request() never repeats it; onForeground() re-checks only once
	 * it is true.
	 */
	private boolean requested = false; // 数据是否发送请求

	// XtlcKhInfo
	private static AlertDialog.Builder dialogBuilder = null; // 开户信息
	private EditText legalNameEt = null; // 法人姓名
	private EditText agentNameEt = null; // 经办人姓名
	private EditText agentPhoneEt = null; // 经办人手机
	private EditText agentIdNumberEt = null; // 经办人证件号码
	private Spinner agentIdTypeSpinner = null; // 经办人证件类型
	/**
	 * Read from config with a default of 10000; only the value 0 routes submission through the
	 * separate agreement page and parseRuntimeParam.
	 */
	private int webKaihuFlag;
	/**
	 * Appended to every SharedPreferences key in loadSavedForm and saveForm, so saved form values
	 * are kept apart per keep-alive code.
	 */
	private String userKey; // 用户ID
	private Button selectButton = null;
	private String resultKey = null; // 查询结果
	private String resultValue = null;
	/**
	 * True means the select button will next tick every row; false means it will clear them.
	 */
	private boolean selectAllMode = true; // 全部选择和取消
	/**
	 * One entry per row, 1 for ticked and 0 otherwise; it is allocated only in mode 1 and is
	 * rebuilt all zero on each QueryResponse.
	 */
	private int[] selectedState; // 存储哪些行已经选中
	private int[] selectedPositions; // 选中的开户项目


	// 基金开户配置
	private static int kaihuType = 0; // 开户类型 1：直接开户 0：不能开户
	/**
	 * Both mode fields read the same config key; 0 picks the legal-person dialog layout, 10000
	 * picks the extended layout, and other values get a title only.
	 */
	private int kaihuDialogMode; // 开户模式
	private int kaihuInfoMode; // 开户信息模式
	/**
	 * Set by submitFormData when it opens the agreement page, and cleared once parseRuntimeParam
	 * has handled "agree".
	 */
	private boolean awaitingConfirm = false; // 是否等待回调
	/**
	 * Last runtime parameter value as a string; "agree" and "userclass" are the values that
	 * trigger behaviour here.
	 */
	private String pendingAction = null; 
	private static XtlcKhPickerHolder cardTypeList = null; // 证件类型
	/**
	 * Static, so values entered or received stay in place across instances and view recreation.
	 */
	private static XtlcKhFormData formData = new XtlcKhFormData(null); // 保存的表单结果，配置和信息保存
	private XtlcKhHandler messageHandler; // 处理查询法人开户信息
	/**
	 * Holds the extended submit payload until onForeground clears it; an AppointDataResult copies
	 * it into the phone field and needs it to be non-null.
	 */
	private String pendingPayload; // 待发送的请求数据

	// 基金开户XtlcKhInfoNew
	private EditText nameEt;
	private EditText zjAccountEt;
	private RelativeLayout certTypeSpinnerLayout;
	private EditText certNumberEt;
	private RelativeLayout billSortSpinnerLayout;
	private RelativeLayout sexSpinnerLayout;
	private RelativeLayout openFlagSpinnerLayout;
	private EditText jjAccountEt;
	private EditText emailEt;
	private EditText addressEt;
	private EditText postCodeEt;
	private EditText mobilePhoneEt;
	private EditText telephoneEt;
	private EditText workPhoneEt;
	private EditText homePhoneEt;
	// 下拉选择的当前位置
	private int certTypeIndex = 0;
	private int billSortIndex = 0;
	private int sexIndex = 0;
	private int openFlagIndex = 0;

	/**
	 * These static accessors expose private fields and methods to code outside the class and add
	 * no logic of their own.
	 */
	public static int[] getSelectedState(XtlcKh input) {
		return input.selectedState;
	}

	public static void refreshSelectText(XtlcKh input) {
		input.updateSelectText();
	}

	public static XtlcKhFormData getFormData() {
		return formData;
	}

	public static String getResultKey(XtlcKh input) {
		return input.resultKey;
	}

	public static void setAllSelected(XtlcKh input, int value) {
		input.applySelectionState(value);
	}

	public static void applyQueryEnabled(XtlcKh input, Boolean value) {
		input.setQueryEnabled(value);
	}

	public static XtlcKhPickerHolder getCardTypeList() {
		return cardTypeList;
	}

	public static String getResultValue(XtlcKh input) {
		return input.resultValue;
	}

	public static String getQueryParam(XtlcKh input, int value) {
		return input.buildQueryParam(value);
	}

	public static XtlcKhListAdapter getListAdapter(XtlcKh input) {
		return input.listAdapter;
	}

	public static void updateSelectState(XtlcKh input) {
		input.refreshQueryButton();
	}

	public static Button getSelectButton(XtlcKh input) {
		return input.selectButton;
	}

	public static int getMode(XtlcKh input) {
		return input.mode;
	}

	public static String[][] getRowData(XtlcKh input) {
		return input.rowData;
	}

	public static EditText getLegalNameEt(XtlcKh input) {
		return input.legalNameEt;
	}

	public static EditText getAgentNameEt(XtlcKh input) {
		return input.agentNameEt;
	}

	public static EditText getAgentPhoneEt(XtlcKh input) {
		return input.agentPhoneEt;
	}

	public static EditText getAgentIdNumberEt(XtlcKh input) {
		return input.agentIdNumberEt;
	}

	public static Spinner getAgentIdTypeSpinner(XtlcKh input) {
		return input.agentIdTypeSpinner;
	}

	public static void saveFormData(XtlcKh input) {
		input.saveForm();
	}

	public static void submitForm(XtlcKh input) {
		input.submitFormData();
	}

	public static EditText getNameEt(XtlcKh input) {
		return input.nameEt;
	}

	public static EditText getZjAccountEt(XtlcKh input) {
		return input.zjAccountEt;
	}

	public static EditText getCertNumberEt(XtlcKh input) {
		return input.certNumberEt;
	}

	public static EditText getJjAccountEt(XtlcKh input) {
		return input.jjAccountEt;
	}

	public static EditText getAddressEt(XtlcKh input) {
		return input.addressEt;
	}

	public static EditText getEmailEt(XtlcKh input) {
		return input.emailEt;
	}

	public static EditText getPostCodeEt(XtlcKh input) {
		return input.postCodeEt;
	}

	public static EditText getMobilePhoneEt(XtlcKh input) {
		return input.mobilePhoneEt;
	}

	public static EditText getTelephoneEt(XtlcKh input) {
		return input.telephoneEt;
	}

	public static EditText getWorkPhoneEt(XtlcKh input) {
		return input.workPhoneEt;
	}

	public static EditText getHomePhoneEt(XtlcKh input) {
		return input.homePhoneEt;
	}

	public static LayoutInflater getInflater(XtlcKh input) {
		return input.inflater;
	}

	/**
	 * This constructor skips readAttributes, so mode stays 0 and initViews builds neither the mode
	 * 1 nor the mode 2 list setup.
	 */
	public XtlcKh(Context context) {
		super(context);
	}

	public XtlcKh(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onHexinSpinnerItemClick(AdapterView parent, LinearLayout itemLayout,
			int position, long id, int spinnerType) {
		popupWindow.dismiss();
		switch (spinnerType) {
		case 1: // 证件类型
			((TextView) certTypeSpinnerLayout
					.findViewById(R.id.spinner_view))
					.setText(((TextView) itemLayout
							.findViewById(R.id.yyb_text)).getText());
			formData.certTypeIndex = position;
			certTypeIndex = position;
			break;

		case 2: // 账单分发方式
			((TextView) billSortSpinnerLayout
					.findViewById(R.id.spinner_view))
					.setText(((TextView) itemLayout
							.findViewById(R.id.yyb_text)).getText());
			formData.billSortIndex = position;
			billSortIndex = position;
			break;

		case 3: // 性别
			((TextView) sexSpinnerLayout
					.findViewById(R.id.spinner_view))
					.setText(((TextView) itemLayout
							.findViewById(R.id.yyb_text)).getText());
			formData.sexIndex = position;
			sexIndex = position;
			break;

		case 4: // 开户类型
			((TextView) openFlagSpinnerLayout
					.findViewById(R.id.spinner_view))
					.setText(((TextView) itemLayout
							.findViewById(R.id.yyb_text)).getText());
			formData.openFlagIndex = position;
			openFlagIndex = position;
			// Position 0 of the open-flag list locks the fund-account field, and any other
			// position makes it editable again.
			if (position == 0) {
				jjAccountEt.setEnabled(false);
				jjAccountEt.setFocusable(false);
			} else {
				jjAccountEt.setEnabled(true);
				jjAccountEt.setFocusable(true);
			}
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (mode == 1) {
			CheckBox cb = (CheckBox) view.findViewById(R.id.select);
			cb.toggle();
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	/**
	 * Always returns 0 and ignores the action.
	 */
	public int OnNotifyProcess(String action) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		if (requested) {
			// 发送查询请求
			if (mode == 1) {
				AppContext.sendRequest(3194,
						checkRequestId, this.getInstanceId(), buildQueryParam(1));
			} else {
				AppContext.sendRequest(3194, checkRequestId,
						this.getInstanceId(), buildQueryParam(2));
			}
		}
		// Clearing this means an AppointDataResult that arrives later posts the retry alert
		// instead of messaging the handler.
		pendingPayload = null;
		// 是否同意基金开户协议书
		if ("agree".equals(pendingAction) || "userclass".equals(pendingAction)) {
			pendingAction = null;
		}
	}

	@Override
	public void onRemove() {
		selectedPositions = null;
		rowData = null;
		selectedState = null;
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
		if (param.getValue() != null) {
			pendingAction = param.getValue().toString();
			if (awaitingConfirm && "agree".equals(pendingAction)) {
				// 构造发送信息
				StringBuilder sb2 = new StringBuilder();
				// Joins column 0 of each ticked row with "|": rows A and C ticked give "A|C|", and
				// deleteCharAt then drops the trailing bar, so at least one row must be ticked.
				for (int i = 0; i < selectedState.length; i++) {
					if (selectedState[i] == 1) {
						sb2.append(rowData[i][0]).append("|");
					}
				}
				sb2.deleteCharAt(sb2.length() - 1);
				StringBuilder sb = new StringBuilder();
				// awaitingConfirm is only set when webKaihuFlag is 0, so in practice the branch
				// follows kaihuType: 1 adds the five legal-person fields, making six controls, and
				// anything else sends the id list alone.
				if (kaihuType == 1 && webKaihuFlag == 0) {
					sb.append("ctrlcount=6\nctrlid_0=36734\n"); // 注册其他基金ID
					sb.append("ctrlvalue_0=");
					sb.append(sb2);
					sb.append("\nctrlid_1=36774\nctrlvalue_1=").append(
							formData.legalName); // 法人姓名
					sb.append("\nctrlid_2=36775\nctrlvalue_2=")
							.append(formData.agentName); // 经办人姓名
					sb.append("\nctrlid_3=36776\nctrlvalue_3=").append(
							formData.agentPhone); // 经办人手机号
					sb.append("\nctrlid_4=36777\nctrlvalue_4=").append(
							formData.agentIdType); // 经办人证件类型
					sb.append("\nctrlid_5=36778\nctrlvalue_5=").append(
							formData.agentIdNumber); // 经办人证件号
				} else {
					sb.append("ctrlcount=1\nctrlid_0=36734\n"); // 注册其他基金ID
					sb.append("ctrlvalue_0=");
					sb.append(sb2);
				}
				// 发送请求
				if (mode == 1) {
					AppContext.sendRequest(3194, submitRequestId,
							this.getInstanceId(), sb.toString());
				}
				awaitingConfirm = false;
			} else if ("userclass".equals(pendingAction)) {
				showFormDialog();
				param.setValue(null);
			}
		}
	}

	@Override
	public void receive(ResponseBase dataPacket) {
		if (dataPacket != null) {
			if (dataPacket instanceof QueryResponse) {
				QueryResponse d = (QueryResponse) dataPacket;
				if (formData == null) {
					formData = new XtlcKhFormData(null);
				}
				try {
					Object kaihuTypeObj = d.getExtraData(3096); // 直接开户功能开关
					Object certTypesObj = d.getExtraData(3097); // 证件类型
					Object certNumberObj = d.getExtraData(3098); // 证件号
					Object billSortOptionsObj = d
							.getExtraData(3099); // 账单分发方式
					Object emailObj = d.getExtraData(3100); // 邮箱
					Object addressObj = d.getExtraData(3101); // 地址
					Object postCodeObj = d.getExtraData(3103); // 邮编
					Object mobileObj = d.getExtraData(3102); // 手机
					Object telephoneObj = d.getExtraData(3104); // 固话
					Object workPhoneObj = d.getExtraData(3105); // 单位电话
					Object homePhoneObj = d.getExtraData(3106); // 住宅电话
					Object nameObj = d.getExtraData(3107); // 姓名
					Object zjAccountObj = d.getExtraData(3108); // 资金账号  
					Object sexObj = d.getExtraData(3109);// 性别
					Object certTypeNameObj = d.getExtraData(3110);// 证件类型名称
					// 获取开户配置
					if (kaihuTypeObj instanceof String) {
						kaihuType = Integer.valueOf(((String) kaihuTypeObj));
					}
					if (certTypesObj instanceof String) {
						cardTypeList = parseCardTypes((String) certTypesObj);
						formData.certTypes = cardTypeList;
					}
					if (certNumberObj instanceof String) {
						formData.certNumber = (String) certNumberObj;
					}
					if (billSortOptionsObj instanceof String) {
						XtlcKhOptionsHolder billSortOptions = parseIdTypes((String) billSortOptionsObj);
						formData.billSortOptions = billSortOptions;
					}
					if (emailObj instanceof String) {
						formData.email = ((String) emailObj).trim();
					}
					if (addressObj instanceof String) {
						formData.address = ((String) addressObj).trim();
					}
					if (postCodeObj instanceof String) {
						formData.postCode = ((String) postCodeObj).trim();
					}
					if (mobileObj instanceof String) {
						formData.mobile = ((String) mobileObj).trim();
					}
					if (telephoneObj instanceof String) {
						formData.telephone = ((String) telephoneObj).trim();
					}
					if (workPhoneObj instanceof String) {
						formData.workPhone = ((String) workPhoneObj).trim();
					}
					if (homePhoneObj instanceof String) {
						formData.homePhone = ((String) homePhoneObj).trim();
					}
					if (nameObj instanceof String) {
						formData.name = ((String) nameObj).trim();
					}
					if (zjAccountObj instanceof String) {
						formData.zjAccount = ((String) zjAccountObj).trim();
					}
					// 开户发送数据初始化
					if (formData.sexOptions == null) {
						formData.sexOptions = new XtlcKhGenderHolder(this, null);
					}
					if (sexObj instanceof Integer) {
						for (int i = 0; i < formData.sexOptions.codes.length; i++) {
							if (formData.sexOptions.codes[i] == ((Integer) sexObj)
									.intValue()) {
								sexIndex = i;
								formData.sexIndex = i;
							}
						}
					}
					// The certificate name is matched against the labels and the first match wins;
					// if nothing matches, the earlier index is kept.
					if (certTypeNameObj instanceof String && formData.certTypes != null) {
						String certTypeStr = (String)certTypeNameObj;
						for (int i = 0;i < formData.certTypes.labels.length;i++) {
							if (formData.certTypes.labels[i].equals(certTypeStr)) {
								certTypeIndex = i;
								formData.certTypeIndex = i;
								break; 
							}
						}
					}
					// 常量初始化
					formData.sexOptions = new XtlcKhGenderHolder(this, null);
					formData.openFlagOptions = new XtlcKhAccountTypeHolder(this,
							null);
				} catch (Exception mp) {
					// 出错时设置为不能开户
					XtlcKh.kaihuType = 0;
					XtlcKh.cardTypeList = null;
					Log.e(
							"XtlcKh",
							"账户类型查询失败或者证件类型获取失败");
				}

				int size = d.getRowCount(); // 总共多少行
				// 获取字段id数组
				int[] fieldIds = d.getColumnIds();
				// 获取listfield值
				if (fieldIds != null) {
					selectedPositions = new int[fieldIds.length];
					for (int i = 0; i < fieldIds.length; i++) {
						selectedPositions[i] = -1;
					}
					// 初始化缓存数据二维数组rowData
					rowData = new String[size][fieldIds.length];
					int fieldSize = fieldIds.length;
					for (int i = 0; i < fieldSize; i++) {
						String[] listFieldVals = d.getColumnData(fieldIds[i]);
						// 将获取的字段值重新排列 rowData[行][字段]
						if (listFieldVals != null) {
							for (int j = 0; j < size; j++) {
								if (!"".equals(listFieldVals[j])) {
									rowData[j][i] = "--";
									rowData[j][i] = listFieldVals[j];
								}
							}
						}
					}
					if (rowData == null) {
						post(new XtlcKhToastTask(this));
					} else {
						// 判断是否选择模式
						if (mode == 1) {
							selectedState = new int[rowData.length];
						}
						loadListData();
					}
				}
			} else if (dataPacket instanceof DataRecord) {
				// Code, title and content are stored for the alert task, which reads the title and
				// content through getResultKey and getResultValue.
				DataRecord record = (DataRecord) dataPacket;
				int count = record.getCode();
				resultKey = record.getTitle();
				resultValue = record.getContent();
				post(new XtlcKhAlertTask(this, count));
			} else if (dataPacket instanceof AppointDataResult) {
				// For each field id the value is split on newlines and only the second line is
				// used; with fewer than two lines the field stays unset.
				AppointDataResult result = (AppointDataResult) dataPacket;
				XtlcKhInfoHolder userInfo = new XtlcKhInfoHolder(this);
				String nameStr = result.getValue(36721);
				if (nameStr != null) {
					String[] strings = nameStr.split("\n");
					if (strings.length > 1) {
						if (strings[1] != null) {
							userInfo.name = strings[1];
						}
					}
				}
				String idStr = result.getValue(36713);
				if (idStr != null) {
					String[] strings = idStr.split("\n");
					if (strings.length > 1) {
						if (strings[1] != null) {
							// 将%3D还原为=后解码
							String encryStr = strings[1];
							encryStr = encryStr.replace("%3D", "=");
							byte[] bytes = Base64
									.decode(encryStr, 0);
							try {
								encryStr = new String(bytes, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							userInfo.idNumber = encryStr;
						}
					}
				}
				userInfo.phone = pendingPayload;
				// The handler gets message 1 only when both the decoded id number and the pending
				// payload exist; otherwise a retry alert is posted.
				if (userInfo.idNumber != null && pendingPayload != null) {
					Message m = new Message();
					m.what = 1;
					m.obj = userInfo;
					messageHandler.sendMessage(m);
				} else {
					post(new XtlcKhRetryAlertTask(this));
				}
			}
		}
	}

	/**
	 * Not logged in leads to the login prompt. Otherwise the query is sent once per instance and
	 * skipped while pendingAction is "agree", and that "agree" is then consumed.
	 */
	public void request() {
		if (!AppContext.getUserSession().isLoggedIn()) {
			showLoginRequired();
		} else {
			if (!requested && !("agree".equals(pendingAction))) {
				// 发送查询请求
				if (mode == 1) {
					AppContext.sendTextCommand(3194,
							queryRequestId, this.getInstanceId(), buildQueryParam(1));
				} else {
					AppContext.sendTextCommand(3194, queryRequestId,
							this.getInstanceId(), buildQueryParam(2));
				}
				requested = true;
			}
			if ("agree".equals(pendingAction)) {
				pendingAction = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 执行交易
		if (v == queryButton) {
			// 以下是选择开户，下一步是填写开户信息
			if (kaihuType == 1 && kaihuInfoMode == 10000 ) {//直接弹出
				 loadSavedForm();
				 showFormDialog();
			} else {
				submitFormData();
			}
		} else if (v.getId() == R.id.btn_select) {
			// 选择按钮
			if (selectAllMode) {
				applySelectionState(1);
				selectButton.setText(R.string.kfsjj_button_cancle);
				selectAllMode = false;
			} else {
				applySelectionState(0);
				selectButton.setText(R.string.kfsjj_button_select);
				selectAllMode = true;
			}
			// 刷新列表
			listAdapter.refresh();
			// 选择更改查询按钮状态
			refreshQueryButton();
		}
		// 开户信息 下拉类型选择
		if (v == certTypeSpinnerLayout && formData.certTypes != null) {
			showSpinnerPopup(certTypeSpinnerLayout, formData.certTypes.labels, 1);
		}
		if (v == billSortSpinnerLayout && formData.billSortOptions != null) {
			showSpinnerPopup(billSortSpinnerLayout, formData.billSortOptions.values, 2);
		}
		if (v == sexSpinnerLayout && formData.sexOptions != null) {
			showSpinnerPopup(sexSpinnerLayout, formData.sexOptions.labels, 3);
		}
		if (v == openFlagSpinnerLayout && formData.openFlagOptions != null) {
			showSpinnerPopup(openFlagSpinnerLayout, formData.openFlagOptions.labels, 4);
		}
	}

	/**
	 * Attribute index 0 holds the mode with a default of 1; the TypedArray must be recycled after
	 * reading.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.XTLCTransaction);
		mode = a.getInt(0, 1);
		a.recycle();
	}

	private void initViews() {
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		// 产品信息
		listView = (ListView) findViewById(R.id.lv_wkhlist);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// 是否仅仅作为开户
		webKaihuFlag = AppContext.getConfigStore().getInt(
				"is_kfsjj_kaihu_web", 10000);
		// 直接查询开户状态
		if (mode == 1) {
			queryButton = (Button) findViewById(R.id.cxBtn);
			queryButton.setOnClickListener(this);
			// The button starts disabled, and refreshQueryButton enables it once any row is
			// ticked.
			queryButton.setEnabled(false);
			// 选择按钮
			selectButton = (Button) findViewById(R.id.btn_select);
			selectButton.setOnClickListener(this);
			selectButton.setVisibility(View.VISIBLE);
			// 列表
			listAdapter = new XtlcKhListAdapter(this, null);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(this);
		} else if (mode == 2) {
			listAdapter = new XtlcKhListAdapter(this, null);
			listView.setAdapter(listAdapter);
		}
		// 开户配置以及数据筛选
		kaihuInfoMode = AppContext.getConfigStore().getInt(
				"is_kfsjj_kaihu_info", 0); // 开户信息模式
		kaihuDialogMode = AppContext.getConfigStore().getInt(
				"is_kfsjj_kaihu_info", 0);
		userKey = TransAutoReloginManager.getInstance(getContext())
				.getKeepAliveCode();
		// 提供handler处理数据填充
		messageHandler = new XtlcKhHandler(this, null);
	}

	/**
	 * 构造数据发送参数
	 */
	private String buildQueryParam(int kaihuFlag) {
		StringBuilder sb = new StringBuilder();
		sb.append("ctrlcount=1\nctrlid_0=36733\n");
		sb.append("ctrlvalue_0=").append(kaihuFlag);
		return sb.toString();
	}

	/**
	 * 选择更改查询按钮状态
	 */
	private void refreshQueryButton() {
		boolean enable = false;
		if (selectedState != null) {
			for ( int i = 0;i < selectedState.length;i++) {
				if (selectedState[i] == 1) {
					enable = true;
					break;
				}
			}
		}
		setQueryEnabled(Boolean.valueOf(enable));
	}

	/**
	 * 修改状态
	 * 
	 * @param i
	 */
	private void applySelectionState(int i) {
		if (selectedState != null && selectedState.length > 0) {
			for (int j = 0; j < selectedState.length; j++) {
				selectedState[j] = i;
			}
		}
	}

	/**
	 * 更新UI按钮
	 * 
	 * @param b
	 */
	private void setQueryEnabled(Boolean b) {
		if (queryButton != null) {
			queryButton.setEnabled(b.booleanValue());
		}
	}

	/**
	 * 选择更改
	 */
	private void updateSelectText() {
		int count = 0;
		for (int j = 0; j < selectedState.length; j++) {
			if (selectedState[j] == 1) {
				count++;
			}
		}
		if (count == selectedState.length && selectAllMode) {
			selectButton.setText(R.string.kfsjj_button_cancle);
			selectAllMode = false;
		} else if (count != selectedState.length && !selectAllMode) {
			selectButton.setText(R.string.kfsjj_button_select);
			selectAllMode = true;
		}
	}

	/**
	 * 寻找证件类型从服务器数据与本地的对应
	 */
	private int findCardTypeIndex() {
		for ( int i = 0; i < cardTypeList.codes.length; i++) {
			if (cardTypeList.codes[i].equals(formData.agentIdType)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 加载数据
	 */
	private void loadListData() {
		post(new XtlcKhRefreshTask(this));
	}

	/**
	 * Registers this view on every call and returns -1 if registration throws; each request send
	 * calls this.
	 */
	public int getInstanceId() {
		int d = -1;
		try {
			d = RequestRegistry.register(this);
		} catch (RequestException re) {
			re.printStackTrace();
		}
		return d;
	}

	/**
	 * 加载文本框保存的值
	 */
	private void loadSavedForm() {
		String legalName = SharedPreferencesHelper.getString(getContext(),
				"sb_xd_jgkh_frxm", "sb_key_xd_jgkh_frxm" + userKey); // 法人姓名SP存储
		String agentName = SharedPreferencesHelper.getString(getContext(),
				"sb_xd_jgkh_jbrxm", "sb_key_xd_jgkh_jbrxm" + userKey); // 经办人姓名SP存储
		String agentPhone = SharedPreferencesHelper.getString(getContext(),
				"sb_xd_jgkh_jbrsj", "sb_key_xd_jgkh_jbrsj" + userKey); // 经办人手机SP存储
		String agentIdNumber = SharedPreferencesHelper.getString(getContext(),
				"sb_xd_jgkh_jbrzjhm", "sb_key_xd_jgkh_jbrzjhm" + userKey); // 经办人证件号码SP存储
		String agentIdType = SharedPreferencesHelper.getString(getContext(),
				"sb_xd_jgkh_jbrzjlx", "sb_key_xd_jgkh_jbrzjlx" + userKey); // 经办人证件类型SP存储
		if (legalName != null)
			formData.legalName = legalName; // 赋值
		if (agentName != null)
			formData.agentName = agentName; // 赋值
		if (agentPhone != null)
			formData.agentPhone = agentPhone; // 赋值
		if (agentIdNumber != null)
			formData.agentIdNumber = agentIdNumber; // 赋值
		if (agentIdType != null)
			formData.agentIdType = agentIdType; // 赋值
	}

	/**
	 * 将表单信息存储在sp中
	 */
	private void saveForm() {
		// 法人信息
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_frxm",
				"sb_key_xd_jgkh_frxm" + userKey, formData.legalName);
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_jbrxm",
				"sb_key_xd_jgkh_jbrxm" + userKey, formData.agentName);
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_jbrsj",
				"sb_key_xd_jgkh_jbrsj" + userKey, formData.agentPhone);
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_jbrzjhm",
				"sb_key_xd_jgkh_jbrzjhm" + userKey, formData.agentIdNumber);
		SharedPreferencesHelper.putString(getContext(), "sb_xd_jgkh_jbrzjlx",
				"sb_key_xd_jgkh_jbrzjlx" + userKey, formData.agentIdType);
	}

	/**
	 * 提交表单数据
	 */
	private void submitFormData() {
		int count = 0;
		for (int j = 0; j < selectedState.length; j++) {
			if (selectedState[j] == 1) {
				count++;
			}
		}
		if (count > 0) {
			if (webKaihuFlag == 0) {
				RequestMessage requestPacket = new RequestMessage(
						0, 3048);
				requestPacket.setParam(new RuntimeParam(
						5,
						Integer.valueOf(3048)));
				requestPacket.setPageId(3048);
				AppContext.dispatchEvent(requestPacket);
				awaitingConfirm = true;
			} else { // 构造发送信息
				StringBuilder sb = new StringBuilder();
				sb.append("ctrlcount=13\nctrlid_0=36734\n"); // 注册其他基金ID
				sb.append("ctrlvalue_0=");
				// Same join as in parseRuntimeParam: the ticked rows' column 0 values separated by
				// "|", with the trailing bar removed.
				for (int j = 0; j < selectedState.length; j++) {
					if (selectedState[j] == 1) {
						sb.append(rowData[j][0]).append("|");
					}
				}
				sb.deleteCharAt(sb.length() - 1);
				sb.append("\nctrlid_1=36833\nctrlvalue_1=").append(
						formData.zjAccount); // 资金账号
				sb.append("\nctrlid_2=36834\nctrlvalue_2=").append(
						formData.mobile); // 手机号码
				sb.append("\nctrlid_3=36835\nctrlvalue_3=").append(
						formData.address); // 地址
				// Certificate type, bill sort and sex are sent as list positions taken from
				// formData, not as the codes parsed from the server.
				sb.append("\nctrlid_4=36836\nctrlvalue_4=").append(
						formData.certTypeIndex); // 证件类型
				sb.append("\nctrlid_5=36837\nctrlvalue_5=").append(
						formData.billSortIndex); // 账单分发方式
				sb.append("\nctrlid_6=36838\nctrlvalue_6=").append(
						formData.name); // 姓名
				sb.append("\nctrlid_7=36839\nctrlvalue_7=").append(
						formData.certNumber); // 证件号码
				sb.append("\nctrlid_8=36840\nctrlvalue_8=").append(
						formData.email); // 邮箱
				sb.append("\nctrlid_9=36841\nctrlvalue_9=").append(
						formData.telephone); // 固定电话
				sb.append("\nctrlid_10=36842\nctrlvalue_10=").append(
						formData.postCode); // 邮编
				sb.append("\nctrlid_11=36843\nctrlvalue_11=").append(
						formData.sexIndex); // 性别
				// The last control is sent with an empty value.
				sb.append("\nctrlid_12=36721\nctrlvalue_12=");
				// 发送请求
				if (mode == 1) {
					// The payload is stored before sending so an AppointDataResult can use it
					// later.
					pendingPayload = sb.toString();
					AppContext.sendRequest(3194, submitRequestId,
							this.getInstanceId(), pendingPayload);
				}
			}
		}
	}

	// 通过Builder显示开户信息
	private void showFormDialog() {
		// A new builder replaces the static one on every call; the dialog mode picks between the
		// legal-person layout and the extended layout.
		dialogBuilder = new AlertDialog.Builder(getContext(),
				R.style.JiaoYiDialog);
		Resources res = getResources();
		dialogBuilder.setTitle(res
				.getString(R.string.kfsjj_text_kh_kfxx));
		if (kaihuDialogMode == 0) {
			View v = LayoutInflater.from(getContext())
					.inflate(R.layout.view_kfsjj_khxx_dialog, null);
			legalNameEt = (EditText) v.findViewById(R.id.found_kh_frxm);
			legalNameEt.setText(formData.legalName);
			agentNameEt = (EditText) v.findViewById(R.id.found_kh_jbrxm);
			agentNameEt.setText(formData.agentName);
			agentPhoneEt = (EditText) v.findViewById(R.id.found_kh_jbrsj);
			agentPhoneEt.setText(formData.agentPhone);
			agentIdNumberEt = (EditText) v.findViewById(R.id.found_kh_jbrzjhm);
			agentIdNumberEt.setText(formData.agentIdNumber);
			agentIdTypeSpinner = (Spinner) v.findViewById(R.id.found_kh_jbrzjlx);
			// The agent id type spinner lists cardTypeList labels, so this layout needs a parsed
			// certificate list.
			agentIdTypeSpinner.setAdapter(new ArrayAdapter(
					getContext(), android.R.layout.simple_spinner_item,
					cardTypeList.labels));
			agentIdTypeSpinner.setSelection(findCardTypeIndex());
			dialogBuilder.setView(v);
			// 保存
			dialogBuilder.setPositiveButton(
					getContext().getResources().getString(R.string.button_ok),
					new XtlcKhSaveListener(this));
			// 取消
			dialogBuilder
					.setNegativeButton(getContext().getResources().getString(
							R.string.button_cancel),
			                new XtlcKhKeepOpenListener(this));
		} else if (kaihuDialogMode == 10000) {
			View v = LayoutInflater.from(getContext())
					.inflate(R.layout.view_kfsjj_khxx_dialog_new, null);
			nameEt = (EditText) v.findViewById(R.id.form_name_et);
			zjAccountEt = (EditText) v.findViewById(R.id.form_zj_account_et);
			certTypeSpinnerLayout = (RelativeLayout) v.findViewById(R.id.form_cert_type_sp);
			certNumberEt = (EditText) v.findViewById(R.id.form_cert_number_et);
			billSortSpinnerLayout = (RelativeLayout) v.findViewById(R.id.form_bill_sort_sp);
			sexSpinnerLayout = (RelativeLayout) v.findViewById(R.id.form_sex_sp);
			openFlagSpinnerLayout = (RelativeLayout) v.findViewById(R.id.form_open_flag_sp);
			jjAccountEt = (EditText) v.findViewById(R.id.form_jj_account_et);
			emailEt = (EditText) v.findViewById(R.id.form_emal_et);
			addressEt = (EditText) v.findViewById(R.id.form_address_et);
			postCodeEt = (EditText) v.findViewById(R.id.form_post_code_et);
			mobilePhoneEt = (EditText) v.findViewById(R.id.form_mobile_phone_et);
			telephoneEt = (EditText) v.findViewById(R.id.form_telephone_et);
			workPhoneEt = (EditText) v.findViewById(R.id.form_work_phone_et);
			homePhoneEt = (EditText) v.findViewById(R.id.form_home_phone_et);
			if (formData != null) {
				nameEt.setText(formData.name);
				zjAccountEt.setText(formData.zjAccount);
				certTypeSpinnerLayout.setOnClickListener(this);
				TextView spinnerView = (TextView)certTypeSpinnerLayout.findViewById(R.id.spinner_view);
				// Each spinner label is looked up by its saved index, and the bill, sex and
				// open-flag layouts get click listeners only when their options exist.
				if (formData.certTypes != null)
					spinnerView.setText(formData.certTypes.labels[certTypeIndex]);
				certNumberEt.setText(formData.certNumber);
				if (formData.billSortOptions != null) {
					billSortSpinnerLayout.setOnClickListener(this);
					spinnerView = (TextView)billSortSpinnerLayout.findViewById(R.id.spinner_view);
					spinnerView.setText(formData.billSortOptions.values[billSortIndex]);
				}
				if (formData.sexOptions != null) {
					sexSpinnerLayout.setOnClickListener(this);
					spinnerView = (TextView)sexSpinnerLayout.findViewById(R.id.spinner_view);
					spinnerView.setText(formData.sexOptions.labels[sexIndex]);
				}
				if (formData.openFlagOptions != null) {
					openFlagSpinnerLayout.setOnClickListener(this);
					spinnerView = (TextView)openFlagSpinnerLayout.findViewById(R.id.spinner_view);
					spinnerView.setText(formData.openFlagOptions.labels[openFlagIndex]);
				}
				jjAccountEt.setText(formData.jjAccount);
				emailEt.setText(formData.email);
				addressEt.setText(formData.address);
				postCodeEt.setText(formData.postCode);
				mobilePhoneEt.setText(formData.mobile);
				telephoneEt.setText(formData.telephone);
				workPhoneEt.setText(formData.workPhone);
				homePhoneEt.setText(formData.homePhone);
			}
			dialogBuilder.setView(v);
			dialogBuilder.setPositiveButton(
					getContext().getResources().getString(R.string.button_ok),
					new XtlcKhSaveExtraListener(this));
			// 取消
			dialogBuilder
					.setNegativeButton(getContext().getResources().getString(
							R.string.button_cancel),
							new XtlcKhCancelKeepOpenListener(this));
		}
		dialogBuilder.create();
		dialogBuilder.show();
	}

	/**
	 * Replaced by each showSpinnerPopup call and dismissed from onHexinSpinnerItemClick.
	 */
	PopupWindow popupWindow;
	public HexinSpinnerExpandView spinnerExpandView;

	/**
	 * 在控件下方弹出下拉选择列表
	 */
	private void showSpinnerPopup(View v, String[] dataList, int type) {
		if (dataList == null && dataList.length <= 0) {
			return;
		}
		spinnerExpandView = (HexinSpinnerExpandView) LayoutInflater
				.from(getContext()).inflate(
						R.layout.component_weituo_spinner_expand_list,
						null);
		spinnerExpandView.setAdapter(getContext(), dataList, type, this);
		popupWindow = new PopupWindow(v);
		float popViewMarginLeft = getResources().getDimension(
				R.dimen.weituo_login_popwindow_margin_left);
		float popViewMarginTop = getResources().getDimension(
				R.dimen.weituo_login_popwindow_margin_top);
		popupWindow.setWidth(v.getWidth() + (int) (2
				* popViewMarginLeft));
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true); // 设置点击popupWindow外屏幕其它区域时关闭弹出窗口
		popupWindow.setFocusable(true); // 设置获取焦点
		popupWindow.setContentView(spinnerExpandView);
		popupWindow.showAsDropDown(v,
				(int)-popViewMarginLeft, (int)-popViewMarginTop);
		popupWindow
				.setOnDismissListener(new XtlcKhPopupDismissListener(this));
	}

	/**
	 * 解析证件类型
	 */
	private XtlcKhPickerHolder parseCardTypes(String info) {
		String[] arr = info.split("#");
		arr = arr[1].split("\\|");
		int index = 0;
		XtlcKhPickerHolder kh = new XtlcKhPickerHolder(this, null);
		String[] ids = new String[arr.length / 2];
		String[] labels = new String[arr.length / 2];
		while ( index < arr.length / 2) {
			ids[index] = arr[index * 2];
			labels[index] = arr[index * 2 + 1];
			index++;
		}
		kh.codes = ids;
		kh.labels = labels;
		return kh;
	}

	/**
	 * 解析选择信息
	 */
	private XtlcKhOptionsHolder parseIdTypes(String info) {
		String[] arr = info.split("\\|");
		int index = 0;
		XtlcKhOptionsHolder kh = new XtlcKhOptionsHolder(this, null);
		String[] names = new String[arr.length / 2];
		String[] values = new String[arr.length / 2];
		while (index < arr.length / 2) {
			names[index] = arr[index * 2];
			values[index] = arr[index * 2 + 1];
			index++;
		}
		kh.names = names;
		kh.values = values;
		return kh;
	}

	/**
	 * 显示没有登陆的提示
	 */
	private void showLoginRequired() {
		// Posts the login tip and also dispatches a page request with its flag set to false.
		post(new XtlcKhLoginTipTask(this));
		RequestMessage pack = new RequestMessage(
				0, 2602);
		pack.setFlag(false);
		AppContext.dispatchEvent(pack);
	}
}
