/*
 * Drives a multi-step contract-signing page: it first loads a list of products, then walks the
 * user through a numbered sequence of contract documents for the product picked. Server replies
 * arrive in receive. While htmlMode is false, a reply is parsed as the product list JSON, which
 * fills the table model, rows and productCodes. After a product is confirmed, htmlMode is true and
 * each reply is decoded as a Base64 document and shown in the WebView. The step field decides
 * which title, view and request sendItemRequest uses, and two config flags read in initViews
 * switch the document path. onPageFinishInflate must run before anything else, because every view,
 * the adapter and messageHandler are assigned there.
 */
package com.evtanix.android.component.jhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.ContractErrorRunnable;
import com.evtanix.optimize.ContractRetryRunnable;
import com.evtanix.optimize.ContractFallbackRunnable;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.ProductSpinnerRunnable;
import com.evtanix.optimize.ErrorDialogClickListener;
import com.evtanix.optimize.MessageDialogClickListener;
import com.evtanix.optimize.MessageDialogDismissListener;
import com.evtanix.optimize.ContractTableModel;
import com.evtanix.optimize.ContractInfoHolder;
import com.evtanix.optimize.ContractRow;
import com.evtanix.optimize.SignMessageHandler;
import com.evtanix.optimize.ContractWebViewClient;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.SpinnerItemListener;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.DataRecord;
import android.util.Base64;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产管理与委托理财子产品的合同签署页面
 */ 
public class JhlcContractSign extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener
        ,AdapterView.OnItemSelectedListener ,PageLifecycleListener ,ComponentContainer ,
        DataReceiver ,SpinnerItemListener{

	/**
	 * Request bodies are CRLF-separated key=value lines: a ctrlcount header, then
	 * ctrlid_n/ctrlvalue_n pairs, each ending in "ctrlvalue_n=" so that buildRequestParams can
	 * append the value right after it.
	 */
	private static String ctrlHeadPart = "ctrlcount=6\r\nctrlid_0=36801\r\nctrlvalue_0=";
	private static String ctrlPartOne = "\r\nctrlid_1=36814\r\nctrlvalue_1=";
	private static String ctrlPartTwo = "\r\nctrlid_2=36812\r\nctrlvalue_2=";
	private static String ctrlPartThree = "\r\nctrlid_3=36813\r\nctrlvalue_3=";
	private static String ctrlPartFour = "\r\nctrlid_4=36809\r\nctrlvalue_4=";
	/**
	 * Has no count line of its own; request() writes "ctrlcount=1" before it and appends the value
	 * 1.
	 */
	private static String ctrlPartNoCount = "ctrlid_0=36824\r\nctrlvalue_0=";
	private static String ctrlPartFive = "\r\nctrlid_5=36802\r\nctrlvalue_5=";
	private LinearLayout productListLayout;
	private RelativeLayout normalLayout;
	private WebView webView;
	private ContractWebViewClient webViewClient;
	/**
	 * htmlBytes and htmlText hold the last document decoded in receive; each new document reply
	 * overwrites them.
	 */
	private byte[] htmlBytes;
	private String htmlText;
	/**
	 * Set only in parseExtendReturn while step is 3, on a 0–5 scale; sent as ctrlvalue_2 when
	 * buildRequestParams runs at step 0.
	 */
	private int riskLevel;
	private RelativeLayout productSpinner;
	/**
	 * Position last picked in the product popup; it is copied into selectedPos only when the
	 * option button is pressed.
	 */
	private int selectedIndex;
	private String[] selectProductHints = new String[] { "请选择产品" };
	private int functionNo = 20220;
	private int moduleId = 2981;
	private Button optionButton;
	private Button refreshButton;
	private Button moreButton;
	private String[] noProductMessage = new String[] { "没有可签署合同的产品" };
	/**
	 * Index into rows that buildRequestParams reads, so it must stay below rows.size() whenever a
	 * document or contract request is built.
	 */
	private int selectedPos = 0;
	private TextView titleView;
	/**
	 * -1 until a product is confirmed; onClick sets it to 1, and sendItemRequest folds step 4
	 * (when startStep is 3) and any value past 4 back to 0.
	 */
	private int step = -1;
	// 第一步，是否是html显示模式
	private boolean htmlMode = false;
	// 请求进度条是否要显示
	private boolean progressShowing = true;
	/**
	 * titles and dataIds are parallel column arrays filled from the product list JSON; dataIds
	 * also selects the "D_" keys read from each product row.
	 */
	private String[] titles = new String[0];
	private int[] dataIds = new int[0];
	private int[] columnIds;
	/**
	 * Set by parseExtendReturn when a reply holds data or content; receive reads it at once and
	 * then resets it to false.
	 */
	private boolean htmlLoaded = false;
	// 未启用江海时为3；启用江海时为4，第4步为"委托人资金来源说明书"
	private int startStep = 0;
	private String[] pendingNames = null;
	// 根据配置项is_jianghai_contract_sign判断是否启用江海的合同签署
	private boolean jianghaiEnabled = false;
	// 根据配置项is_xinan_contractsign判断是否启用新安的合同签署
	private boolean xinanEnabled = false;
	// 用户信息：姓名，性别，证件，手机号，邮政编码，邮箱，地址
	private EditText nameView = null;
	private EditText sexView = null;
	private EditText idTypeView = null;
	private EditText idNumberView = null;
	private EditText phoneView = null;
	private EditText postcodeView = null;
	private EditText emailView = null;
	private EditText addressView = null;
	private LinearLayout userInfoLayout = null;
	/**
	 * Static, so the user details written by fillUserInfoFromMessage are shared by every instance
	 * of this page.
	 */
	private static ContractInfoHolder sharedContractInfo = new ContractInfoHolder(null);
	// 请求id
	private int resultCode;
	public HexinSpinnerExpandView productSpinnerView = null;
	/**
	 * Rebuilt by each showSpinnerPopup call; onHexinSpinnerItemClick dismisses it, so that
	 * callback expects a popup to have been shown.
	 */
	PopupWindow popupWindow = null;
	/**
	 * Created in initViews; receive hands user-info replies to it as messages with what = 3.
	 */
	private SignMessageHandler messageHandler;
	/**
	 * One entry per column, all -1, copied into every row of the model's colors array.
	 */
	private int[] optionFlags;
	/**
	 * One code per product row, taken from the column whose id is 2607; it stays null for a row
	 * whose columns do not include that id.
	 */
	private String[] productCodes;
	private ColumnListAdapter tableAdapter;
	/**
	 * One ContractRow per product, added in parseContractList; buildRequestParams indexes it with
	 * selectedPos.
	 */
	private List rows = new ArrayList();
	
	public static String getCtrlPartNoCount()
	{
		return ctrlPartNoCount;
	}
	
	/**
	 * The static access* methods let helper runnables and handlers in another package read or
	 * change private members of a given page; each setter returns the value it stored.
	 */
	public static String[] accessGetSelectProductHints(JhlcContractSign contractSign)
	{
		return contractSign.selectProductHints;
	}
	
	public static void accessPostProductSpinner(JhlcContractSign contractSign, RelativeLayout layout, String[] strings, int position)
	{
		contractSign.postProductSpinner(layout, strings, position);
	}
	
	public static int accessGetModuleId(JhlcContractSign contractSign)
	{
		return contractSign.moduleId;
	}
	
	public static int accessGetFunctionNo(JhlcContractSign contractSign)
	{
		return contractSign.functionNo;
	}
	
	public static int accessQueryResultCode(JhlcContractSign contractSign)
	{
		return contractSign.queryResultCode();
	}
	
	public static String[] accessGetProductCodes(JhlcContractSign contractSign)
	{
		return contractSign.productCodes;
	}
	
	public static void accessShowResponseDialog(JhlcContractSign contractSign, ResponseBase response)
	{
		contractSign.showResponseDialog(response);
	}
	
	public static void accessFillUserInfo(JhlcContractSign contractSign, AppointDataResult appointData)
	{
		contractSign.fillUserInfoFromMessage(appointData);
	}
	
	public static int[] accessGetColumnIds(JhlcContractSign contractSign)
	{
		return contractSign.columnIds;
	}
	
	public static boolean accessSetHtmlMode(JhlcContractSign contractSign, boolean value)
	{
		contractSign.htmlMode = value;
		return value;
	}
	
	public static boolean accessSetProgressShowing(JhlcContractSign contractSign, boolean value)
	{
		contractSign.progressShowing = value;
		return value;
	}
	
	public static ColumnListAdapter accessGetTableAdapter(JhlcContractSign contractSign)
	{
		return contractSign.tableAdapter;
	}
	
	public static int[] accessGetOptionFlags(JhlcContractSign contractSign)
	{
		return contractSign.optionFlags;
	}
	
	public static String[] accessGetTitles(JhlcContractSign contractSign)
	{
		return contractSign.titles;
	}
	
	public static String[] accessGetPendingNames(JhlcContractSign contractSign)
	{
		return contractSign.pendingNames;
	}
	
	public static String[] accessGetNoProductMessage(JhlcContractSign contractSign)
	{
		return contractSign.noProductMessage;
	}
	
	public static RelativeLayout accessGetProductSpinner(JhlcContractSign contractSign)
	{
		return contractSign.productSpinner;
	}
	
	public JhlcContractSign(Context context) {
		super(context);
	}

	public JhlcContractSign(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Becomes true only after a product list reply parses successfully; onTouch uses it to enable
	 * or block the product spinner.
	 */
	private boolean spinnerClickable = false;

	@Override
	public void onClick(View v) {
		// Four views route here by id: back, option (confirm product), refresh (next step) and the
		// product spinner.
		if (v.getId() == R.id.btnMore)
		{
			goBackStep();
		}
		else if (v.getId() == R.id.button_option)
		{ // 确定选择按钮
			// With no products loaded there is no row for buildRequestParams to read, so the
			// confirm button does nothing.
			if (this.rows.size() < 1)
			{
				return;
			}
			this.selectedPos = this.selectedIndex;
			if ( this.selectedPos < 0 ) {
				this.showMessageDialog("请选择产品代码!");
			} else {
				// Confirming a product always starts the document sequence at step 1, whatever
				// step the page was on before.
				step = 1; // 下一步
				showStepOneView(step);
				sendItemRequest(step);
			}
		}
		else if (v.getId() == R.id.refreshButton)
		{
			// Refresh moves to the next document; sendItemRequest wraps steps past the last one
			// back to the product list.
			step++;
			sendItemRequest(step);
		}
		else if (v.getId() == R.id.product_code_spinner)
		{
			if ( this.productCodes != null ) {
				// Type 1 tells onHexinSpinnerItemClick to copy the picked text into the spinner
				// label and record selectedIndex.
				showSpinnerPopup(this.productSpinner, this.productCodes, 1);
			}
		}
	}

	/**
	 * Shared by the back button and the hardware back key. For example, going back from step 2
	 * moves to step 1 and sends step 1's request again; at step 0 or -1 a UiEvent(1) is dispatched
	 * to leave the page.
	 */
	private void goBackStep() {
		if (step > 0) { // 步骤大于0 步骤减1，发出请求
			step--;
			sendItemRequest(step);
			return;
		} else {
			// 已处于第一步，退出当前页面
			AppContext.dispatchEvent(new UiEvent(1));
			return;
		}
	}

	/**
	 * Switches on the step field. In the jianghai mode, steps 1–4 load a fixed page straight into
	 * the WebView. In the other modes, a request is sent, and its reply comes back through receive
	 * as a document while htmlMode is true.
	 */
	private void sendItemRequest( int requestStep )
	{
		switch(step)
		{
		case 0:
			// Step 0 restores the product list layout and blanks the WebView.
			hideAllViews(step);
			titleView.setText(getResources().getString(R.string.jhlc_contract_title));
			break;
		case 1:
			if (jianghaiEnabled)
			{
				webView.loadUrl("http://www.broker.example/content.jsp");
				titleView.setText(getResources().getString(R.string.jhlc_contract_fxjss));
			}
			else
			{
				if (xinanEnabled)
				{
					// In the xinan mode, step 1 shows the user-info form instead of a document;
					// the AppointDataResult reply fills the form by way of messageHandler.
					userInfoLayout.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					AppContext.sendRequest(moduleId, 20267, queryResultCode(), buildRequestParams(functionNo));
					titleView.setText(getResources().getString(R.string.xinan_contract_title));
				}
				else
				{
					AppContext.sendRequest(moduleId, 20250, queryResultCode(), buildRequestParams(functionNo));
					titleView.setText(getResources().getString(R.string.jhlc_contract_fxjss));
				}
			}
			break;
		case 2:
			if (jianghaiEnabled)
			{
				webView.loadUrl("http://www.broker.example/content.jsp");
				titleView.setText(getResources().getString(R.string.jhlc_contract_zcgljhsms));
			}
			else
			{
				if (xinanEnabled)
				{
					// The xinan step 2 switches back from the form to the WebView for the first
					// document.
					webView.setVisibility(View.VISIBLE);
					userInfoLayout.setVisibility(View.GONE);
					AppContext.sendRequest(moduleId, 20250, queryResultCode(), buildRequestParams(functionNo));
					titleView.setText(getResources().getString(R.string.jhlc_contract_fxjss));
				}
				else
				{
					AppContext.sendRequest(moduleId, 20250, queryResultCode(), buildRequestParams(functionNo));
					titleView.setText(getResources().getString(R.string.jhlc_contract_zcgljhsms));
				}
			}
			break;
		case 3:
			titleView.setText(getResources().getString(R.string.jhlc_contract_zcglht));
			if ( jianghaiEnabled )
			{
				webView.loadUrl("http://www.broker.example/content.jsp");
			}
			else
			{
				AppContext.sendRequest(moduleId, 20250, queryResultCode(), buildRequestParams(functionNo));
			}
			break;
		case 4:
			// A fourth document exists only when startStep is 4, that is, when the jianghai mode
			// is on.
			if (startStep==4) {
				titleView.setText("委托人资金来源说明书");
				if ( jianghaiEnabled )
				{
					webView.loadUrl("http://www.broker.example/content.jsp");
				}
				else
				{
					AppContext.sendRequest(moduleId, 20250, queryResultCode(), buildRequestParams(functionNo));
				}
			} else {
				// step must be 0 before requestContract, because buildRequestParams reads it and
				// only at 0 writes the fuller parameter set that includes riskLevel. For example,
				// with startStep 3, pressing refresh on step 3 lands here and returns to the list.
				step = 0;
				hideAllViews(step);
				titleView.setText(getResources().getString(R.string.jhlc_contract_title));
				requestContract();
				break;
			}
			break;
		default:
			step = 0;
			hideAllViews(step);
			titleView.setText(getResources().getString(R.string.jhlc_contract_title));
			requestContract();
			break;
		}
	}
	
	@Override
	public void receive(ResponseBase response){
		if (response instanceof DataRecord){
			// Error records are handed to the UI thread through View.post, because receive may be
			// called off that thread.
			post(new ContractErrorRunnable(this ,response));
		}
		else if (response instanceof AppointDataResult) {
			AppointDataResult appointDataResult = (AppointDataResult) response;
			Message msg = new Message();
			msg.what = 3;
			msg.obj = appointDataResult;
			messageHandler.sendMessage(msg);
		}
		else if (response instanceof BinaryMessage) {
			byte[] bytes = ((BinaryMessage) response).getData();
			String sessionStr;
			String decodedString;
			try {
				// htmlMode is false only until showStepOneView runs, so before that point any
				// binary reply is treated as the product list.
				if (!htmlMode) {
					sessionStr = new String(bytes, "GBK");
					JSONObject jsonObject = new JSONObject(sessionStr);
					if (jsonObject != null) {
						// titles are separated by ':' and dataID entries by ';'. The first two
						// characters of each entry are dropped before parsing, so an entry such as
						// D_2607 gives 2607.
						titles = jsonObject.getString("titles").split(":");
						String dataIdList = jsonObject.getString("dataID");
						String[] dataIdsStrs = dataIdList.split(";");
						dataIds = new int[dataIdsStrs.length];
						for (int i = 0; i < dataIdsStrs.length; i++) {
							String dataIdStr = dataIdsStrs[i].substring(2,
									dataIdsStrs[i].length());
							dataIds[i] = Integer.valueOf(dataIdStr).intValue();
						}
					}
					String dataStr = jsonObject.getString("data");
					// A false result covers null, empty or "[]" data and JSON errors; in that case
					// the spinner stays blocked and the fallback runnable is posted.
					boolean success = this.parseContractList(dataStr);
					if (success) {
						this.spinnerClickable = true;
						this.messageHandler.post(new ContractRetryRunnable(this));
					} else {
						this.spinnerClickable = false;
						// 没有产品可签
						post(new ContractFallbackRunnable(this));
					}

				} else {
					// Document replies carry Base64 text in extend_return; it is decoded and read
					// as gb2312.
					decodedString = this.parseExtendReturn(new String(bytes, "GBK"));
					if ( this.htmlLoaded ) {
						htmlBytes = Base64.decode(decodedString, 0);
						htmlText = new String(htmlBytes, "gb2312");
						// The text is cut right after "</html>" (7 characters): a tag found at
						// index 100 keeps characters 0–106. If the tag is missing or found at
						// index 0, the whole text is loaded as a URL instead.
						int i = htmlText.indexOf("</html>");
						if ( i > 0 ) {
							htmlText = htmlText.substring(0, i + 7);
							webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
						} else {
							webView.loadUrl(htmlText);
						}
					}
					else {
						// Reached when extend_return has neither data nor content, or when parsing
						// failed and htmlLoaded was never set.
						webView.loadDataWithBaseURL(null, "没有找到相应的用户协议文件(KH_Licence.txt)", "text/html", "UTF-8", null);
					}
					// 恢复为false
					this.htmlLoaded = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 弹出下拉窗口选择产品
	 */
	private void showSpinnerPopup(View view, String[] strings, int position){
		// Null or empty item arrays show no popup.
		if ((strings != null) && (strings.length > 0)) {
			productSpinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
			productSpinnerView.setAdapter(getContext(), strings, position, this);
			popupWindow = new PopupWindow(view);
			final float popWindowMarginX = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
			final float popWindowMarginY = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
			// The popup is widened by the margin on both sides and shifted left and up by it, so
			// its list lines up around the anchor view.
			popupWindow.setWidth(view.getWidth() + (int) (popWindowMarginX * 2));
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable is set because PopupWindow needs one for outside touches to
			// dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setContentView(productSpinnerView);
			popupWindow.showAsDropDown(view, -(int) popWindowMarginX, -(int) popWindowMarginY);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		}
	}

	/**
	 * Null arrays are ignored; the spinner update runs later on the UI thread through View.post.
	 */
	private void postProductSpinner(RelativeLayout spinner, String[] dataArr, int position) {
		if (dataArr != null) {
			post(new ProductSpinnerRunnable(this, dataArr, spinner, position));
		}
	}

	/**
	 * Brings back the product list layout and hides the refresh button, the WebView and the user
	 * form; clearView removes the previous document.
	 */
	private void hideAllViews(int _step) {
		productListLayout.setVisibility(View.VISIBLE);
		normalLayout.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		userInfoLayout.setVisibility(View.GONE);
		webView.clearView();
	}

	/**
	 * Acts only for step 1. Setting htmlMode here makes every later binary reply count as a
	 * document rather than a product list.
	 */
	private void showStepOneView(int step) {
		if (step == 1) {
			productListLayout.setVisibility(View.GONE);
			normalLayout.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
			htmlMode = true;
			if (xinanEnabled) {
				userInfoLayout.setVisibility(View.VISIBLE);
				titleView.setText(getResources().getString(R.string.xinan_contract_title));
			} else {
				webView.setVisibility(View.VISIBLE);
				titleView.setText(getResources().getString(R.string.jhlc_contract_fxjss));
			}
		}
	}

	/**
	 * 解析extend_return中的文档内容，第3步时同时解析风险等级
	 */
	private String parseExtendReturn(String jsonStr) {
		String content = null;
		if (jsonStr == null || "".equals(jsonStr)) {
			return content;
		}
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonStr);
			if (jsonObject != null) {
				JSONObject extendReturn = jsonObject
						.optJSONObject("extend_return");
				// True when either key holds a non-null value; when both are present, data wins
				// over content.
				if (!extendReturn.isNull("data")
						| !extendReturn.isNull("content")) {
					if (extendReturn.has("data")) {
						content = extendReturn.optString("data");
					} else if (extendReturn.has("content")) {
						content = extendReturn.optString("content");
					}
					htmlLoaded = true;
				} else {
					htmlLoaded = false;
					content = null;
				}
				if (this.step == 3) {
					String riskLevelStr;
					// A missing risk level is treated as 高风险 and becomes 5; any label not listed
					// below becomes 0.
					if (extendReturn.isNull("jj_fxjb_cur")) {
						riskLevelStr = "高风险";
					} else {
						riskLevelStr = extendReturn.optString("jj_fxjb_cur");
					}
					if ("高风险".equals(riskLevelStr)) { // 高风险
						riskLevel = 5;
					} else if ("中高风险".equals(riskLevelStr)) {// 中高风险
						riskLevel = 4;
					} else if ("中风险".equals(riskLevelStr)) { // 中风险
						riskLevel = 3;
					} else if ("中低风险".equals(riskLevelStr)) { // 中低风险
						riskLevel = 2;
					} else if ("低风险".equals(riskLevelStr)) { // 低风险
						riskLevel = 1;
					} else {
						riskLevel = 0;
					}
				}
				return content;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 请求产品列表
	@Override
	public void request() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("ctrlcount=1").append("\r\n");
		buffer.append(ctrlPartNoCount).append(1);
		AppContext.sendTextCommand(moduleId, functionNo, queryResultCode(), buffer.toString());
	}

	// 发送请求
	private void requestContract() {
		int functionId = 20221;
		AppContext.sendRequest(moduleId, functionId, queryResultCode(), buildRequestParams(functionId));
	}

	/**
	 * 解析产品列表数据
	 * 
	 * @param listStr
	 * @return 成功否
	 */
	private boolean parseContractList(String listStr) {
		ContractTableModel model;
		// These empty forms return false, so receive takes the no-product path; note that "[ ]"
		// with a space passes this check.
		if ((listStr == null) || ("".equals(listStr)) || ("[]".equals(listStr))) {
			return false;
		}
		try {
			JSONArray jsonArr = new JSONArray(listStr);
			productCodes = new String[jsonArr.length()];
			// Filled with -1 for every column and copied into each model cell's color flag.
			optionFlags = new int[dataIds.length];
			for (int i = 0; i < dataIds.length; i++) {
				optionFlags[i] = -1;
			}
			// 判断有无产品可签属
			if (jsonArr.length() < 1) {
				model = new ContractTableModel(this);
				model.columnIds = dataIds;
				model.rowCount = jsonArr.length();
				model.columnCount = dataIds.length;
				model.values = null;
				model.colors = null;
				model.columnNames = titles;
				tableAdapter.setModel(model);
				// The model is handed to the adapter and also kept in this.model.
				this.model = model;
				return true;
			}

			// For example, 2 products with dataIds [2607, 2606] give a 2×2 values array, and
			// productCodes gets one code per product. A missing "D_" key throws JSONException,
			// which makes the method return false.
			String[][] cellValues = new String[jsonArr.length()][dataIds.length];
			int[][] flags = new int[jsonArr.length()][dataIds.length];
			for (int i = 0, size = jsonArr.length(); i < size; i++) {
				JSONObject rowJson = (JSONObject) jsonArr.opt(i);
				ContractRow row = new ContractRow(this);
				for (int j = 0, len = dataIds.length; j < len; j++) {
					cellValues[i][j] = rowJson.getString("D_" + dataIds[j]);
					if (dataIds[j] == 2607) {
						productCodes[i] = cellValues[i][j];
					}
					setRowField(row, dataIds[j], cellValues[i][j]);
					flags[i][j] = optionFlags[j];
				}
				rows.add(row);
			}
			model = new ContractTableModel(this);
			// 处理数据Id和Title
			model.columnIds = dataIds;
			model.rowCount = jsonArr.length();
			model.columnCount = dataIds.length;
			model.values = cellValues;
			model.colors = flags;
			model.columnNames = titles;
			tableAdapter.setModel(model);
			this.model = model;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 将服务器返回的id值，对ContractRow对应字段进行赋值
	 * 
	 * @param row
	 * @param id
	 * @param value
	 */
	private void setRowField(ContractRow row , int id, String value) {
		switch (id) {
		case 2607:
			row.productCode = value;
			break;
		case 2606:
			row.value2606 = value;
			break;
		case 2634:
			row.value2634 = value;
			break;
		case 2631:
			row.value2631 = value;
			break;
		case 3903:
			row.value3903 = value;
			break;
		case 3904:
			row.value3904 = value;
			break;
		case 3905:
			row.value3905 = value;
			break;
		default:
			break;
		}
	}

	/**
	 * Reads rows.get(selectedPos), so it needs at least one loaded product. For example, at step 3
	 * with xinan off it sends pair 0 with value2606, pair 3 with "3" and pair 5 with value2631.
	 */
	private String buildRequestParams(int functionId) {
		StringBuffer requestBuffer = new StringBuffer();
		if (step == 0) {
			requestBuffer.append(ctrlHeadPart).append(((ContractRow) rows.get(selectedPos)).value2606);
			requestBuffer.append(ctrlPartOne).append(((ContractRow) rows.get(selectedPos)).value3903);
			requestBuffer.append(ctrlPartTwo).append(riskLevel);
			requestBuffer.append(ctrlPartThree).append(step);
			requestBuffer.append(ctrlPartFour).append(((ContractRow) rows.get(selectedPos)).value3905);
		} else {
			requestBuffer.append(ctrlHeadPart).append(((ContractRow) rows.get(selectedPos)).value2606);
		}
		// In the xinan mode step 1 is the user form, so step 2 sends 1 in this field instead of 2.
		if (xinanEnabled && step == 2) {
			requestBuffer.append(ctrlPartThree).append(step - 1);
		} else {
			requestBuffer.append(ctrlPartThree).append(step);
		}
		requestBuffer.append(ctrlPartFive).append(((ContractRow) rows.get(selectedPos)).value2631);
		return requestBuffer.toString();
	}

	/**
	 * Registers this page as the receiver for a new request and returns that request's id; if
	 * RequestException is thrown, -1 is returned and the caller still sends the request.
	 */
	private int queryResultCode() {
		resultCode = -1;
		try {
			resultCode = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return resultCode;
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}
	
	/**
	 * Assigns every view, the adapter and the handler used by the other methods; the two config
	 * flags are read here once.
	 */
	private void initViews() {
		tableAdapter = new ColumnListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(tableAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		this.messageHandler = new SignMessageHandler(this);
		nameView = (EditText) this.findViewById(R.id.et_uesr_name);
		nameView.setClickable(false);
		sexView = (EditText) this.findViewById(R.id.et_user_sex);
		sexView.setClickable(false);
		idTypeView = (EditText) this.findViewById(R.id.et_user_zjlx);
		idTypeView.setClickable(false);
		idNumberView = (EditText) this.findViewById(R.id.et_user_zjhm);
		idNumberView.setClickable(false);

		phoneView = (EditText) this.findViewById(R.id.et_user_phone);
		postcodeView = (EditText) this.findViewById(R.id.et_user_yzbm);
		emailView = (EditText) this.findViewById(R.id.et_user_email);
		addressView = (EditText) this.findViewById(R.id.et_user_address);
		userInfoLayout = (LinearLayout) this.findViewById(R.id.layout_user_info);
		this.selectedIndex = 0;
		this.titleView = (TextView) findViewById(R.id.product_subscription_title);
		this.productSpinner = (RelativeLayout) findViewById(R.id.product_code_spinner);
		this.productSpinner.setOnClickListener(this);
		this.productSpinner.setOnTouchListener(this);
		this.postProductSpinner(this.productSpinner, selectProductHints, 0);
		this.optionButton = (Button) findViewById(R.id.button_option);
		this.optionButton.setOnClickListener( this );
		this.refreshButton = (Button) findViewById(R.id.refreshButton);
		this.refreshButton.setOnClickListener(this);
		this.moreButton = (Button) findViewById(R.id.btnMore);
		this.moreButton.setOnClickListener(this);
		this.productListLayout = (LinearLayout) findViewById(R.id.product_list);
		this.normalLayout = (RelativeLayout) findViewById(R.id.normal_layout);
		this.webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);
		this.webViewClient = new ContractWebViewClient(this, null);
		// Exposes this object to the page's JavaScript under the name risktestobj.
		this.webView.addJavascriptInterface(this, "risktestobj");
		this.webView.setWebViewClient(this.webViewClient);
		// The default 10000 means a missing key leaves the jianghai mode off; only the value 0
		// turns it on and sets four steps.
		if (AppContext.getConfigStore().getInt("is_jianghai_contract_sign", 10000) == 0) {
			this.jianghaiEnabled = true;
			this.startStep = 4;
		} else {
			this.jianghaiEnabled = false;
			this.startStep = 3;
		}
		// The xinan mode is on for any non-zero value; a missing key defaults to 0 (off). Both
		// modes can be on, and sendItemRequest checks jianghai first.
		if (AppContext.getConfigStore().getInt("is_xinan_contractsign", 0) == 0)
		{
			this.xinanEnabled = false;
		}
		else
		{
			this.xinanEnabled = true;
		}
		this.selectedIndex = 0;
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
		;
	}

	@Override
	public void onForeground() {
	}

	/**
	 * After unregistering, no more replies reach receive; rows is null from here on.
	 */
	@Override
	public void onRemove() {
		if (this.tableAdapter != null) {
			this.tableAdapter = null;
		}
		this.rows = null;
		RequestRegistry.unregister(this);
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
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		selectItem(position);
	}
	
	/**
	 * Only a DataRecord with non-null content shows a dialog; a missing title falls back to "提示:".
	 * The record's code goes to the OK listener.
	 */
	private void showResponseDialog(ResponseBase response) {
		if ((response != null) && (response instanceof DataRecord)) {
			DataRecord record = (DataRecord) response;
			String title = record.getTitle();
			String message = record.getContent();
			String dialogTitle = "提示:";
			int requestCode = record.getCode();
			if (message != null) {
				if (title == null) {
					dialogTitle = "提示:";
				} else {
					dialogTitle = title;
				}
				new AlertDialog.Builder(getContext())
						.setTitle(dialogTitle)
						.setMessage(message)
						.setNegativeButton(getResources().getString(R.string.label_ok_key), new ErrorDialogClickListener(this, requestCode)).create().show();
			}
		}
	}

	/**
	 * Null or empty messages show nothing.
	 */
	private void showMessageDialog(String message) {
		if (message != null && !"".equals(message)) {
			AlertDialog dialog = new AlertDialog.Builder(getContext())
					.setTitle("提示！")
					.setMessage(message)
					.setPositiveButton("确定",
							new MessageDialogClickListener(this)).create();
			dialog.setOnDismissListener(new MessageDialogDismissListener(this));
			dialog.show();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Accepts positions from -1 up to rows.size() - 1 and reposts the spinner with productCodes at
	 * that position.
	 */
	private void selectItem(int position) {
		if (rows != null && rows.size() > position && position >= -1) {
			this.postProductSpinner(this.productSpinner, this.productCodes, position);
		}
	}

	/**
	 * Each value may hold several lines: when splitting on newline gives more than one part, the
	 * second part is used, so "a\nb" gives "b"; otherwise the whole value is kept. Each result
	 * goes both into its EditText and into the static sharedContractInfo.
	 */
	private void fillUserInfoFromMessage(AppointDataResult data) {
		if (data != null) {
			String name = data.getValue(36753); //name
			if (name != null) {
				String[] names = name.split("\n");
				if (names != null && names.length > 1) {
					name = names[1];
				}
				nameView.setText(name);
				this.sharedContractInfo.name = name;
			}
			String idType = data.getValue(36754); //证件类型
			if (idType != null) {
				String[] names = idType.split("\n");
				if (names != null && names.length > 1) {
					idType = names[1];
				}
				idTypeView.setText(idType);
				this.sharedContractInfo.idType = idType;
			}
			String idNumber = data.getValue(36755); //证件号码
			if (idNumber != null) {
				String[] names = idNumber.split("\n");
				if (names != null && names.length > 1) {
					idNumber = names[1];
				}
				idNumberView.setText(idNumber);
				this.sharedContractInfo.idNumber = idNumber;
			}
			String address = data.getValue(36756);//通讯地址
			if (address != null) {
				String[] names = address.split("\n");
				if (names != null && names.length > 1) {
					address = names[1];
				}
				this.sharedContractInfo.address = address;
				addressView.setText(address);
			}
			String postcode = data.getValue(36757); //邮政编码
			// "\n\n" is skipped on purpose: split drops trailing empty strings, so it gives zero
			// parts, and without this check the raw newlines would be shown.
			if (postcode != null && !"\n\n".equals(postcode)) {
				String[] names = postcode.split("\n");
				if (names != null && names.length > 1) {
					postcode = names[1];
				}
				this.sharedContractInfo.postcode = postcode;
				postcodeView.setText(postcode);
			}
			String phone = data.getValue(3099); //手机号码
			if (phone != null && !"\n\n".equals(phone)) {
				String[] names = phone.split("\n");
				if (names != null && names.length > 1) {
					phone = names[1];
				}
				this.sharedContractInfo.phone = phone;
				phoneView.setText(phone);
			}
			String email = data.getValue(3100);//email
			if (email != null && !"\n\n".equals(email)) {
				String[] names = email.split("\n");
				if (names != null && names.length > 1) {
					email = names[1];
				}
				this.sharedContractInfo.email = email;
				emailView.setText(email);
			}
			String sex = data.getValue(3101);//性别
			if (sex != null && !"\n\n".equals(sex)) {
				String[] names = sex.split("\n");
				if (names != null && names.length > 1) {
					sex = names[1];
				}
				this.sharedContractInfo.sex = sex;
				sexView.setText(sex);
			}
		}
	}
	
	/**
	 * 产品说明书中用于产品代码选择和查看其他详细说明
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (this.spinnerClickable) {
			this.productSpinner.setClickable(true);
			// 只有产品列表加载成功后才可点击
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (view.getId() == R.id.product_code_spinner) {
					if (this.productCodes != null) {
						this.postProductSpinner(this.productSpinner, this.productCodes, 0);
					}
				}
			}
		} else {
			this.productSpinner.setClickable(false);
		}
		return false;
	}

	/**
	 * 关闭等待对话框
	 */
	public void dismissProgressBar() {
		try {
			if (!progressShowing) {
				AbstractUIManager manager = UiDialogManager.getAppFrame().getDataManager();
				if (manager != null) {
					manager.hideWaitDialog();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Reflects the tapped list row in the spinner, but only once product codes have loaded.
		if (this.productCodes != null) {
			this.postProductSpinner(this.productSpinner, this.productCodes, position);
			this.selectItem(position);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first back-key press is handled, so a held key cannot skip through several
		// steps; it is consumed and goBackStep runs. Other keys go to the superclass.
		if ( (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_DOWN ) && 
				( event.getRepeatCount() == 0 )) {
			goBackStep();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public PageLayoutConfig getTitleStruct() {
		PageLayoutConfig config = new PageLayoutConfig();
		// A view can have only one parent (Android throws otherwise), so refreshButton is detached
		// before it is handed over as the bottom view.
		if (refreshButton.getParent()!=null)
		{
			((ViewGroup)refreshButton.getParent()).removeView(refreshButton);
		}
		config.setBottomView(refreshButton);
		config.setRightVisible(true);
		config.setMainVisible(true);
		return config;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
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
	public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout view,int position, long id, int type) {
		// Any pick closes the popup. Type 1, the type showSpinnerPopup passes, copies the picked
		// text into the spinner label and records the position for the option button.
		popupWindow.dismiss();
		switch (type) {
			case 1:
				((TextView) (productSpinner.findViewById(R.id.spinner_view)))
		        .setText(((TextView) view.findViewById(R.id.yyb_text))
		                .getText());
				this.selectedIndex = position;
				break;
			default:
				break;
		}
	}
}
