/*
 * A registration page that collects a username, a password and its confirmation, a phone number
 * and a verification code. After inflation it binds its views and reads the countdown label and
 * length from resources. Each click either shows an alert through the host
 * LoginAndRegisterActivity or starts a RegisterVerifyRequest or RegisterRequest that is given this
 * page. parseXmlResponse copies the code and msg attributes of a ret element into fields. The
 * static accessors at the end expose private state (text buffer, handler, countdown runnable and
 * counter, login client) to helper classes such as CountdownRunnable.
 */
package com.evtanix.android.component.qs.guojin;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.CountdownRunnable;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.LoginRequest2;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RegisterRequest;
import com.evtanix.optimize.RegisterVerifyRequest;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GJNormalRegister extends LinearLayout implements View.OnClickListener, PageLifecycleListener,DataReceiver{

	public final static String TAG = "GJNormalRegiste";
	
	public GJNormalRegister(Context context) {
		super(context);
	}
	public GJNormalRegister(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	/** 
	 * 普通注册的页面编号
	 * */
	public static final int PAGEID = 1007;
	/** 
	 * 注册页面的frameid
	 * */
	public static final int FRAMEID = 2003;
	
	/** 
	 * 登录页面的pageid 
	 * */
	public static final int LOGIN_PAGEID = 1001;
	
	/** 
	 * 登录页面的frameid
	 * */
	public static final int LOGIN_FRAMEID = 2054;
	
	/**
	 * 获取验证码 pageid
	 * */
	public static final int AUTHCODE_PAGEID = 739;
	
	/**
	 * Assigned only in onFinishInflate, so onClick and showDialogInfo need inflation to have
	 * finished first.
	 */
	private LoginAndRegisterActivity activity;
	
	private Button titleBackButton;
	
	private EditText usernameInput;
	
	private EditText passwordInput;
	
	private EditText passwordConfirmInput;
	
	private EditText phoneInput;
	
	private EditText authCodeInput;
	
	private TextView disclaimerText;

	private Button authCodeButton;
	
	private Button submitButton;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Throws ClassCastException if the view is inflated under any context other than a
		// LoginAndRegisterActivity.
		activity = (LoginAndRegisterActivity)getContext();
		titleBackButton = (Button) findViewById(R.id.btn_title_back);
		titleBackButton.setOnClickListener(this);
		usernameInput = (EditText) findViewById(R.id.et_reg_username);
		passwordInput =(EditText) findViewById(R.id.et_reg_password);
		passwordConfirmInput = (EditText) findViewById(R.id.et_reg_password_config);
		phoneInput = (EditText) findViewById(R.id.et_reg_phonenum);
		authCodeInput = (EditText)findViewById(R.id.et_authcode);
		disclaimerText = (TextView) findViewById(R.id.tv_disclaimer);
		// The statement text is wrapped in <u> so it renders underlined. Clicking it opens the
		// disclaimer layout (see onClick).
		disclaimerText.setText(Html.fromHtml("<u>" + getContext().getResources().getString(R.string.system_config_statement)+"</u>"));
		disclaimerText.setOnClickListener(this);
		authCodeButton = (Button) findViewById(R.id.btn_getauthcode);
		authCodeButton.setOnClickListener(this);
		submitButton =(Button) findViewById(R.id.btn_reg_submit);
		submitButton.setOnClickListener(this);
		// These two assignments replace the field defaults, because field initialisers run at
		// construction and inflation finishes later.
		Resources res = getContext().getResources();
		authCodeLabel = res.getString(R.string.button_register_getPwd);
		// Integer.parseInt throws NumberFormatException out of inflation unless the resource is a
		// plain integer string.
		disableTime = Integer.parseInt(res.getString(R.string.button_register_disable_time));
	}
	
	@Override
	public void lock() {
		
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	public int OnNotifyProcess(String content) {

		return 0;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the bound widgets. A click from any other view
		// does nothing.
		if(v == titleBackButton){
			activity.goBack();
		}else if(v == authCodeButton){
			// The phone number is checked with isValidPhone before any verification request is
			// built.
			String mobileNum = phoneInput.getText().toString();
			if(!isValidPhone(mobileNum)){
				activity.showAlert(R.string.revise_notice,R.string.guojin_alert_registe_phone_error);
			}else{
				//添加验证请求
				new RegisterVerifyRequest(this,mobileNum).request();
			}
		}else if(v == submitButton){
			String username = usernameInput.getText().toString();
			// Checks run in a fixed order: username non-empty, password non-empty, confirmation
			// equal, phone valid, code non-empty. Only the first failure is reported. For example,
			// an empty username with a bad phone shows just the username alert. No field is
			// trimmed, so a username of a single space passes.
			if(username != null && !"".equals(username)){
				String password = passwordInput.getText().toString();
				if(password != null && !"".equals(password)){
					String passwordConfirm = passwordConfirmInput.getText().toString();
					// The comparison is exact, so "abc" and "abc " count as a mismatch and show
					// the confirmation alert.
					if(passwordConfirm != null && password.equals(passwordConfirm)){
						String phone = phoneInput.getText().toString();
						if(!isValidPhone(phone)){
							activity.showAlert(R.string.revise_notice,R.string.guojin_alert_registe_phone_error);
						}else{
							String authCode = authCodeInput.getText().toString();
							if(authCode != null && !"".equals(authCode)){
								// password and passwordConfirm are both sent and are equal at this
								// point.
								new RegisterRequest(this, 
										username, password, passwordConfirm, authCode, phone).request();
							}else{
								activity.showAlert(R.string.revise_notice,R.string.guojin_alert_registe_authcode_error);
							}
						}
					}else{
						activity.showAlert(R.string.revise_notice,R.string.guojin_alert_registe_password_config_error);
					}
				}else{
					activity.showAlert(R.string.revise_notice,R.string.guojin_alert_registe_password_error);
				}
			}else{
				activity.showAlert(R.string.revise_notice,R.string.guojin_alert_registe_username_error);
			}
		}else if(v == disclaimerText){
			activity.showLayout(R.layout.page_guojin_disclaimer,0);
		}
	}

	/**
	 * 验证手机号码是否有效
	 * */
	private boolean isValidPhone(String phoneNumber){
		// Null or empty input is rejected before the regex is compiled.
		if(phoneNumber == null || phoneNumber.length() == 0){
			return false;
		}else{
			// Accepts exactly eleven digits starting with 1. "13812345678" matches, while
			// "+8613812345678" or "138 1234 5678" do not. The pattern is compiled again on every
			// call.
			return Pattern.compile("^1\\d{10}$").matcher(phoneNumber).matches();
		}
	}
	
	/**
	 * 将结果信息弹窗显示
	 * @param msg 信息
	 * */
	public void showDialogInfo(String msg){
		// Delegates display to the host activity's showMessage.
		activity.showMessage(msg);
	}
	
	
	@Override
	public void request() {
		
	}

	@Override
	public void receive(ResponseBase response) {
	}

	
	
	/**
	 * <?xml version="1.0" encoding="utf-8"?>
	 * <ret code="0" msg=""/>
	 * */
	public static final String TAG_RET = "ret";
	
	/**
	 * Parsed attribute names are lowercased before comparison, so "CODE" also matches. These
	 * constants must therefore stay lowercase. The element name "ret" is compared
	 * case-sensitively.
	 */
	public static final String TAG_CODE = "code";
	
	public static final String TAG_MSG = "msg";
	
	/**
	 * Read and written only through getRequestBuffer and setRequestBuffer.
	 */
	private StringBuffer textBuffer;
	
	/**
	 * Not reset before a parse, so a response without a msg attribute keeps the previous value.
	 */
	private String resultMessage;
	
	private int resultCode;

	/**
	 * Walks pull-parser events until END_DOCUMENT and acts only on START_TAG events named "ret".
	 * Every such element is processed, so later ones overwrite earlier results. For <ret code="0"
	 * msg="ok"/>, resultCode becomes 0 and resultMessage becomes "ok". On an IOException,
	 * XmlPullParserException or non-numeric code, parsing stops quietly and keeps whatever was set
	 * before the failure. With msg="x" placed before code="abc", resultMessage is still "x".
	 */
	private void parseXmlResponse(Reader reader){
        try {  
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
            XmlPullParser parser = factory.newPullParser(); // 得到pull解析器  
            parser.setInput(reader);// 为pull解析器设置要解析的XML数据  
            int event = parser.getEventType(); // 得到事件类型  
            while (event != XmlPullParser.END_DOCUMENT) {  
                switch (event) {  
                case XmlPullParser.START_DOCUMENT:  
                    break;  
                case XmlPullParser.START_TAG:  
                    String name = parser.getName(); // 获得当前节点的名称  
                    if(TAG_RET.equals(name)){  
                       	int count = parser.getAttributeCount();
                		if(count > 0){
                			for(int i=0;i < count ; i++){
                				String attributeName = parser.getAttributeName(i);
                				if(TAG_CODE.equals(attributeName.toLowerCase())){
                					resultCode = Integer.parseInt(parser.getAttributeValue(i));
                				}else if (TAG_MSG.equals(attributeName.toLowerCase())){
                					resultMessage = parser.getAttributeValue(i);
                				}
                			}
                		}
                    }  
                    break;  
                case XmlPullParser.END_TAG:  
                    break;  
                }  
                event = parser.next(); // 下一个事件事件类型  
            }  
  
        } catch (IOException e) {  
            // 解析失败时保留已解析出的结果
        } catch (XmlPullParserException e) {  
        }catch (NumberFormatException e) {
		}finally{
			// The reader is closed in every case, so callers cannot reuse it after parsing.
			try {
				if(reader!=null){
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}  
    }  
	/**
	 * Set and read only through setLoginClient and getLoginClient.
	 */
	private LoginRequest2 request;
	/**
	 * new Handler() binds to the Looper of the thread that constructs this view.
	 */
	private Handler handler = new Handler();
	/**
	 * Used only until onFinishInflate loads the label from resources.
	 */
	private String authCodeLabel = "获取验证码";
	/**
	 * Total countdown seconds from resources. countdownSeconds holds the remaining value and
	 * changes only through the static setters below.
	 */
	private int disableTime;
	private int countdownSeconds;
	/**
	 * One instance per page, built during field initialisation with a reference to this page. It
	 * is exposed through getCountdownRunnable next to getHandler.
	 */
	private final Runnable countdownTask = new CountdownRunnable(this);

	/**
	 * These static accessors take the page explicitly and do no null check, so passing null throws
	 * NullPointerException.
	 */
	public static StringBuffer getRequestBuffer(GJNormalRegister register) {
		return register.textBuffer;
	}

	public static void setRequestBuffer(GJNormalRegister register, StringBuffer buffer) {
		register.textBuffer = buffer;
	}

	public static LoginAndRegisterActivity getHostActivity(GJNormalRegister register) {
		return register.activity;
	}

	public static LoginRequest2 getLoginClient(GJNormalRegister register) {
		return register.request;
	}

	public static void setLoginClient(GJNormalRegister register, LoginRequest2 request) {
		register.request = request;
	}

	/**
	 * Entry point for callers to feed a response. It closes the reader when done.
	 */
	public static void parseResponse(GJNormalRegister register, Reader reader) {
		register.parseXmlResponse(reader);
	}

	public static String getResultMessage(GJNormalRegister register) {
		return register.resultMessage;
	}

	public static Handler getHandler(GJNormalRegister register) {
		return register.handler;
	}

	public static Runnable getCountdownRunnable(GJNormalRegister register) {
		return register.countdownTask;
	}

	public static Button getVerifyButton(GJNormalRegister register) {
		return register.authCodeButton;
	}

	public static String getVerifyButtonText(GJNormalRegister register) {
		return register.authCodeLabel;
	}

	/** 验证码按钮倒计时的总秒数 */
	public static int getCountdownTotal(GJNormalRegister register) {
		return register.disableTime;
	}

	public static int getCountdown(GJNormalRegister register) {
		return register.countdownSeconds;
	}

	public static void setCountdown(GJNormalRegister register, int seconds) {
		register.countdownSeconds = seconds;
	}

	/**
	 * Has no lower bound; the caller decides when to stop counting.
	 */
	public static void decrementCountdown(GJNormalRegister register) {
		register.countdownSeconds--;
	}
}
