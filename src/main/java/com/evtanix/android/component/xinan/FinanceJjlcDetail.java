/*
 * Shows the detail page for one fund. parseRuntimeParam takes a fund code, stores it in a reused
 * request and sends that request through a RequestManager. onSuccess parses the reply bytes into
 * FinanceJjlcData and passes it to the handler as a message, while updateFromResponse fills the
 * header, the buy button and six label/value rows. initViews, run from onPageFinishInflate, must
 * finish first, because it looks up every view and reads the row labels. Checked info sections
 * load their own content for the current code. The buy button either asks the user to log in or
 * sends request 2604, and receive maps the returned function codes to tasks posted to the view.
 */
package com.evtanix.android.component.xinan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.xinan.FinanceJjlcInfoItem;
import com.evtanix.optimize.FinanceJjlcDetailHandler;
import com.evtanix.optimize.FinanceJjlcDialogClickListener;
import com.evtanix.optimize.FinanceJjlcNoOpListener;
import com.evtanix.optimize.FinanceJjlcRequestTask;
import com.evtanix.optimize.FinanceJjlcAlertTask;
import com.evtanix.optimize.FinanceJjlcConfirmTask;
import com.evtanix.optimize.FinanceJjlcInfoTask;
import com.evtanix.optimize.FinanceJjlcData;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.OnInfoItemCheckedListener;
import com.evtanix.optimize.FundProduct;
import com.evtanix.optimize.RequestUrls;
import com.evtanix.optimize.FormatUtils;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.RequestTask2;
import com.evtanix.optimize.HttpCallback;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.JsonParser;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceJjlcDetail extends ScrollView implements View.OnClickListener, PageLifecycleListener,ComponentContainer, DataReceiver,OnInfoItemCheckedListener,HttpCallback {
	/**
	 * Passed as the second argument to AppContext.sendRequest when the buy button is pressed.
	 */
	private final int functionId=2037;

	/**
	 * Static, so each initViews call overwrites the colours for every instance; formatValue writes
	 * these int values into the font colour attribute.
	 */
	private static int colorRed;
	private static int colorBlack;
	private static int colorGreen;
	
	private RequestTask2 request;
	private RequestManager requester;
	/**
	 * Code from the last accepted runtime parameter; stays empty until parseRuntimeParam accepts a
	 * FundProduct or a String.
	 */
	private String runtimeCode="";


	
	private TextView titleView;
	private TextView codeView;
	private TextView yieldView;
	/**
	 * Indexed by the tags "0" to "5"; labels keeps each view's original text so formatValue can
	 * put it in front of the value on every refresh.
	 */
	private TextView[] valueViews;
	
	private ArrayList infoItems;
	
	private Button buyButton;
	
	private String fundCode;
	
	private String[] labels;
	
	/**
	 * Overwritten by each successful RequestRegistry.register call; it starts at 0.
	 */
	private int sessionId;
	
	public FinanceJjlcDetail(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Every constructor creates the handler, so onSuccess always has a target to post to.
		handler=new FinanceJjlcDetailHandler(this);
	}

	public FinanceJjlcDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler=new FinanceJjlcDetailHandler(this);

	}

	public FinanceJjlcDetail(Context context) {
		super(context);
		handler=new FinanceJjlcDetailHandler(this);

	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}
	
	/**
	 * Every id looked up here must exist in the inflated layout; a missing view makes the cast or
	 * the following method call fail.
	 */
	private void initViews(){
		Resources resources=getResources();
		
		colorRed=resources.getColor(R.color.xn_red);
		colorBlack=resources.getColor(R.color.black);
		colorGreen=resources.getColor(R.color.xn_green);
		
		titleView=(TextView)findViewById(R.id.tv_title);
		codeView=(TextView)findViewById(R.id.tv_code);
		yieldView=(TextView)findViewById(R.id.tv_fdsy);
		buyButton=(Button)findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(this);

		infoItems=new ArrayList(5);
		FinanceJjlcInfoItem infoItem;
		// Each info section gets its display name as a tag and, in the loop below, this view as
		// its checked listener.
		infoItem=(FinanceJjlcInfoItem)findViewById(R.id.jjzs);
		infoItem.setTag("基金走势");
		infoItems.add(infoItem);
		infoItem=(FinanceJjlcInfoItem)findViewById(R.id.jjxx);
		infoItem.setTag("基金信息");
		infoItems.add(infoItem);
		infoItem=(FinanceJjlcInfoItem)findViewById(R.id.jjglrxx);
		infoItem.setTag("基金管理人信息");
		infoItems.add(infoItem);
		infoItem=(FinanceJjlcInfoItem)findViewById(R.id.jjtgrxx);
		infoItem.setTag("基金托管人信息");
		infoItems.add(infoItem);
		infoItem=(FinanceJjlcInfoItem)findViewById(R.id.jjjl);
		infoItem.setTag("基金经理");
		infoItems.add(infoItem);
		
		for(Object o:infoItems){
			infoItem=(FinanceJjlcInfoItem)o;
			infoItem.setOnCheckedChangeListener(this);
		}

		valueViews=new TextView[6];
		labels=new String[6];
		View view=null;
		TextView tv=null;
		// A slot stays null when no TextView carries tag String.valueOf(i), and its label then
		// stays null too.
		for(int i=0;i<6;i++){
			view=findViewWithTag(String.valueOf(i));
			if(view!=null&&view instanceof TextView){
				tv=(TextView)view;
				valueViews[i]=tv;
				labels[i]=tv.getText().toString();
			}
		}
		
	    try {
	    	// A failed registration is only printed, and sessionId keeps its previous value.
	    	sessionId=RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public PageLayoutConfig getTitleStruct() {
		return null;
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
	public void onActivity() {
	}
	@Override
	public void onBackground() {
	}
	@Override
	public void onComponentContainerBackground() {
	}
	@Override
	public void onComponentContainerForeground() {
	}
	@Override
	public void onComponentContainerRemove() {
	}
	@Override
	public void onForeground() {
	}
	@Override
	public void onRemove() {
	}
	public int OnNotifyProcess(String value) {
		return 0;
	}
	@Override
	public void lock() {
	}
	@Override
	public void unlock() {
	}
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		FundProduct fundHolding;
		// Only type 5 is handled; other types, and values that are neither FundProduct nor String,
		// are ignored. setFundCode must come before sendDetailRequest because it creates the
		// request that sendDetailRequest sends.
		if(param!=null&&param.getType()==5){
			Object value=param.getValue();
			if(value instanceof FundProduct){
				fundHolding=(FundProduct)value;
				setFundCode(fundHolding.getCode());
				sendDetailRequest();
				runtimeCode=fundHolding.getCode();
			}else if(value instanceof String){
				setFundCode((String)value);
				sendDetailRequest();
				runtimeCode=(String)value;
			}
		}
	}
	
	/**
	 * Builds "label&nbsp;<font color="N">value</font>": a non-empty value with useColor is green
	 * if it contains "-", otherwise red, and is black in all other cases. For example, index 3
	 * with "-1.25", percent and colour gives the label followed by "-1.25%" in green, while an
	 * empty value gives "--" in black.
	 */
	private Spanned formatValue(int index,String value,boolean usePercent,boolean useColor){
		StringBuilder sb=new StringBuilder();
		sb.append(labels[index]);
		sb.append("&nbsp;");
		sb.append("<font color=\"");
		
		if(useColor&&!TextUtils.isEmpty(value)){
			if(value!=null&&value.contains("-")){
				sb.append(colorGreen);
			}else{
				sb.append(colorRed);
			}
		}else{
			sb.append(colorBlack);
		}
		sb.append("\">");

		if(!TextUtils.isEmpty(value)){
			sb.append(value);
			if(usePercent){
				sb.append("%");
			}
		}else{
			sb.append("--");
		}
		sb.append("</font>");
		return Html.fromHtml(sb.toString());
	}
	
	private synchronized void setFundCode(String fundCode){
		// The request is created once and reused, and each call only overwrites its "code"
		// parameter.
		if(request==null){
			request=new RequestTask2(RequestUrls.FINANCE_DETAIL);
		}
		this.fundCode=fundCode;
		request.params.put("code", fundCode);
	}
	
	private synchronized void sendDetailRequest(){
		// Needs setFundCode to have run first, or request is null; forceRequest is set again on
		// every send.
		request.forceRequest=true;
		if(requester==null){
			requester=new RequestManager();
		}
		requester.send(request,this);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler;

	
	@Override
	public void onSuccess(byte[] result, String caption) {
		FinanceJjlcData data=null;
		// -9999 marks an empty reply, which is then posted as what 0 with an empty message.
		int resultCode=-9999;
		String message="";
		if(result!=null&&result.length>0){
			data=parseResponse(result);
			resultCode=data.status;
			message=data.text;
		}
		if(handler!=null){
			Message msg=null;
			// Success goes out as what 1 with the parsed data as obj; anything else goes out as
			// what 0, with the code in arg1 and the message text in obj.
			if(resultCode==1){
				msg=handler.obtainMessage(1,resultCode,0,data);
			}else{
				msg=handler.obtainMessage(0,resultCode,0,message);
			}
			if(msg!=null){
				handler.sendMessage(msg);
			}
		}
	}

	public void onProgress(String caption) {
	}
	
	@Override
	public void onError(Object response, String caption) {
	}

	@Override
	public void onTimeout(Object response, String caption) {
	}
	
	/**
	 * Parsing runs in two levels: JsonParser gives the outer map with string fields "totalCount"
	 * and "result", and "result" is then read again as a JSON object to look for an error code. If
	 * "result" is not a JSON object, such as a JSON array, the JSONException is swallowed,
	 * errorCode stays null and the success branch runs.
	 */
	private synchronized FinanceJjlcData parseResponse(byte[] data){
		FinanceJjlcData result=null;
		
		
		if(data!=null&&data.length>0){
			result=new FinanceJjlcData(null);
			
			try {
				String content=new String(data,"UTF-8");
				Map firstParseResult=JsonParser.parseObject(content);
				String totalCountString=(String)firstParseResult.get("totalCount");
				int totalCount=0;
				// isDigitsOnly is true for an empty string and throws on null, so an empty or
				// missing totalCount is skipped before parseInt and stays 0.
				if(!TextUtils.isEmpty(totalCountString)&&TextUtils.isDigitsOnly(totalCountString)){
					totalCount=Integer.parseInt(totalCountString);
				}
				
				String resultString=(String)firstParseResult.get("result");
				
				JSONObject jsonObject;
				String errorCode=null;
				String errorMessage=null;
				
				try {
					jsonObject=new JSONObject(resultString);
					errorCode=jsonObject.optString("code");
					errorMessage=jsonObject.optString("message");
				} catch (JSONException e) {
				}
				// A non-empty "code" means an error; for example, "-3" is not digits-only because
				// of the minus sign, so status is left as it is and only text is set.
				if(!TextUtils.isEmpty(errorCode)){
					if(TextUtils.isDigitsOnly(errorCode)){
						result.status=Integer.parseInt(errorCode);
					}
					result.text=errorMessage;
				}else{
					result.flag=totalCount;
					result.status=1;
					
					// Only the first parsed product is kept, and flag carries totalCount.
					List holdingList=FundProduct.parseList(resultString);

					
					if(holdingList!=null&&holdingList.size()>=1){
						result.item=(FundProduct)holdingList.get(0);
					}
				}
				
				
			} catch (UnsupportedEncodingException e) {
			} catch (JSONException e) {
			}
		}
		return result;
	}

	@Override
	public void onCheckedChanged(FinanceJjlcInfoItem view, boolean checked) {
		// The API is found by the section's title, not its tag, and the request is only made when
		// the section is checked and the URL is non-empty. fundCode is null until
		// parseRuntimeParam has run.
		String api=(String)FundProduct.infoUrls.get(view.getTitle());
		if(checked&&api!=null&&!"".equals(api)){
			view.initializeNetwork(api, new String[]{"code"}, new String[]{fundCode});
		}
	}
	
	public void updateFromResponse(FinanceJjlcData data){
		// fundProduct can still be null when the list was empty; nothing is filled then.
		if(data!=null&&data.item!=null){
			FundProduct fundHolding=data.item;
			fillHeader(fundHolding);
			updateBuyButton(fundHolding);
			fillDetails(fundHolding);
		}
	}

	private void fillHeader(FundProduct fundHolding){
		titleView.setText(fundHolding.getName());
		codeView.setText(fundHolding.getCode());
		yieldView.setText(fundHolding.getYield());
	}
	
	private void fillDetails(FundProduct fundHolding){
		if(valueViews.length>=6){
			valueViews[0].setText(formatValue(0,fundHolding.getNetValue(),false,true));
			valueViews[1].setText(formatValue(1,fundHolding.getTotalNetValue(),false,true));
			valueViews[2].setText(formatValue(2,FormatUtils.toDate(fundHolding.getNetValueDate()),false,false));
			valueViews[3].setText(formatValue(3,fundHolding.getGrowthRate(),true,true));
			valueViews[4].setText(formatValue(4,fundHolding.getFundType(),false,false));
			valueViews[5].setText(formatValue(5,fundHolding.getRiskLevel(),false,false));
		}
	}
	
	private void updateBuyButton(FundProduct fundHolding){
		// Only the sale status "0" enables the button with the 认购 label; any other value,
		// including null, shows 申购 and disables clicks.
		if("0".equals(fundHolding.getSaleStatus())){
			buyButton.setText("认 购");
			buyButton.setBackgroundResource(R.drawable.finance_buy_rg_xinan_bg);
			buyButton.setClickable(true);
		}else{
			buyButton.setText("申 购");
			buyButton.setBackgroundResource(R.drawable.buy_unnor);
			buyButton.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		if(v==buyButton){
			onBuyClick();
		}
	}
	
	private void onBuyClick(){
		boolean loginFlag=AppContext.getUserSession().isLoggedIn();
		if(loginFlag==false){
			showLoginDialog();
		}else{
			try {
		    	// A fresh registration is made before each buy request, so sessionId follows the
		    	// latest registration; the request is sent with an empty payload.
		    	sessionId=RequestRegistry.register(this);
				AppContext.sendRequest(2604, functionId, sessionId, "");
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showLoginDialog(){
		Resources resources=getResources();
		showDialog(resources.getString(R.string.notice),resources.getString(R.string.xi_wdlts), resources.getString(R.string.wt_login), 2602);
	}
	
	private void showDialog(String title, String message, String buttonmessage, int id)
	{
		FinanceJjlcDialogClickListener 	listener = new FinanceJjlcDialogClickListener(this, id);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext()).setTitle(title).setMessage(message);
		// A null button text falls back to the standard OK string; id 2602 comes from the login
		// dialog and is passed to the positive-button listener.
		builder.setPositiveButton(buttonmessage==null?getResources().getString(R.string.button_ok):buttonmessage, listener);
		builder.setNegativeButton(getResources().getString(R.string.button_cancel), new FinanceJjlcNoOpListener(this));
		builder.show();
	}
	
	@Override
	public void receive(ResponseBase response) {
		// Responses other than DataRecord are ignored. The function code chooses the task: 3058
		// requests again, 3073 and 3074 show an alert, 3100 shows a confirmation and any other
		// code shows an info message. Each task is posted to run on the view's UI thread.
		if(response instanceof DataRecord){
			DataRecord msg=(DataRecord)response;
			int function=msg.getCode();
			String title=msg.getTitle();
			String content=msg.getContent();

			if(function==3058){
				post(new FinanceJjlcRequestTask(this));
			}else if(function==3073||function==3074){
				post(new FinanceJjlcAlertTask(this,title,content,function));
			}else if(function==3100){
				post(new FinanceJjlcConfirmTask(this,title,content));
			}else{
				post(new FinanceJjlcInfoTask(this,title,content));
			}
		}
	}
	
	@Override
	public void request() {
	}

	public static ArrayList getInfoItems(FinanceJjlcDetail detail) {
		return detail.infoItems;
	}

	public static String getRuntimeCode(FinanceJjlcDetail detail) {
		return detail.runtimeCode;
	}
}
