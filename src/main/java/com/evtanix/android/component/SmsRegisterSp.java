/*
 * Registers by SMS using a command and a destination number chosen by the device config values
 * "sp" and "sp_area". After inflation, initViews reads those values, wires the buttons and has
 * loadConfig request the command and number from a URL carrying them. handleStruct stores the
 * reply in cmd and num and posts a text update. Error code 4, or a mobile click with either value
 * missing, falls back to an asset file under sms/ parsed by parseConfigStream. The mobile button
 * sends cmd as the SMS body to num, and the kefu button opens the dialer.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.CmdNumParser;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.InfoLoader;
import com.evtanix.optimize.NewsStreamProcessor;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SmsRegisterSpSetText;
import com.evtanix.optimize.SmsRegisterSpSetTextSized;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.StructListener;
import com.evtanix.optimize.StuffTable;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SmsRegisterSp extends RelativeLayout implements View.OnClickListener,
		PageLifecycleListener,StructListener {
	
	/**
	 * A template with two %s: the first is filled with the command text, the second with the
	 * number.
	 */
	private static String smsBodyFormat = "用您的手机号发送%s到%s进行注册或重置密码";
	private static String urlParamsFormat = "ckmobile_sp=%s&ckmobile_area=%s";
	private static String urlParamFormat = "ckmobile_sp=%s";
	private static String assetDir = "sms/";//asset目录下sms短信注册配置目录
	
	private String sp;
	private String spArea;//江苏
	
	private String cmd;
	
	private String num;
	
	private Button backBtn;
	private Button closeBtn;
	private RelativeLayout mobileBtn;
	
	private RelativeLayout kefuBtn;
	
	private TextView contentTip;

	public static TextView getContentTip(SmsRegisterSp page) {
		return page.contentTip;
	}
	private LoginAndRegisterActivity activity;
	
	/**
	 * Built by the field initializer, so getHelperTag runs during construction; an override must
	 * not rely on subclass fields, which are not yet set.
	 */
	protected InfoLoader helper = new InfoLoader(getContext(),getHelperTag());
	
	/**
	 * Left null here; loadConfig puts in a CmdNumParser unless a subclass set one first.
	 */
	protected NewsStreamProcessor callback;
	
	
	public SmsRegisterSp(Context context) {
		super(context);
		helper.setStructListener(this);
	}

	public SmsRegisterSp(Context context, AttributeSet attrs) {
		super(context, attrs);
		helper.setStructListener(this);
	}

	public SmsRegisterSp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		helper.setStructListener(this);
	}

	@Override
	public void onClick(View v) {
		
		
		
		BehaviorLogger bl = null;
		String actionID = null;
		
		 bl = AppContext.getTradeRequest();
		 
		
		if (v == mobileBtn) {
			actionID = "smsregister.yidong";
			if(cmd==null||num==null){
				// Missing values are loaded from the asset file at once; sendSms then runs with
				// whatever cmd and num hold.
				loadAssetConfig();
			}
			sendSms(num, cmd);
			
		} else if (v == backBtn) {
			actionID = "smsregister.back";
			activity.goBack();
		}else if(v==closeBtn){
			actionID = "smsregister.close";
			activity.closeLoginPage();
		}else if(v==kefuBtn){
			actionID = "register.kefu_number";
			//直接拨号
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(getContext().getResources().getString(R.string.kefu_num)));
			if(intent.resolveActivity(activity.getPackageManager())!=null){
				activity.startActivity(intent);
			}
		}

		// Unlike SmsRegister, this logs whenever a logger exists, even when no branch set
		// actionID.
		if (bl != null ) {
			bl.recordAction(actionID, 1, BehaviorLogger.getElapsedSeconds());
		}
		
	}
	
	private void sendSms(String num,String cmd){
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("sms:" + num));
		// The body is the bare command, not the longer template text shown on screen.
		intent.putExtra("sms_body",cmd);
			

		if (intent.resolveActivity(getContext().getPackageManager()) != null) {
			((Activity) getContext()).startActivityForResult(intent, 0);
		}
	}
	
	private void initViews(){
		DeviceInfoBuilder builder = new DeviceInfoBuilder(getContext());
		//获取security默认配置参数
		sp = builder.getConfigValue("sp");
		spArea = builder.getConfigValue("sp_area");
		
		activity = (LoginAndRegisterActivity) getContext();
		contentTip =  (TextView)findViewById(R.id.register_content_tip);
		mobileBtn = (RelativeLayout) findViewById(R.id.btn_mobile);
		mobileBtn.setOnClickListener(this);
		backBtn = (Button) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		closeBtn = (Button) findViewById(R.id.close);
		closeBtn.setOnClickListener(this);
		
		kefuBtn = (RelativeLayout) findViewById(R.id.kefu_number);
		kefuBtn.setOnClickListener(this);
		
		loadConfig();
	}
	protected String getHelperTag(){
		return "SmsRegisterSp";
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		initViews();
		
	
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
	}
	@Override
	public void onRemove() {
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
	public void handleStruct(ParseResult2 result) {
		if(result!=null){
			//获取短信发送命令
			StuffTable table = (StuffTable)result;
			// Only the first row of each column is used.
			cmd = table.getColumn("cmd")[0];
			num = table.getColumn("num")[0];
			String body = null;
			//添加对特殊sp的处理
			if("pwd".equals(cmd)){
				body = StringUtils.fillPlaceholder(smsBodyFormat, cmd+"+密码");
			}else{
				body = StringUtils.fillPlaceholder(smsBodyFormat, cmd);
			}
			body = StringUtils.fillPlaceholder(body, num);
			//更新控件上显示的内容
			post(new SmsRegisterSpSetText(this, body));
		}
	}

	@Override
	public void changeInfoStatus(int status) {
		handleErrorCode(status);
	}
	
	protected void handleErrorCode(int code){
		
		switch(code){
		case 4:
			// Code 4 falls back to the bundled asset config; every other code is ignored.
			loadAssetConfig();
			break;
		default:
			break;
		}
	}
	
	protected void loadConfig(){
		//增加传递sp参数
		String url = getContext().getResources().getString(R.string.get_sp_sms_register_url);
		// The nested calls put sp in the first placeholder and spArea in the second; for example,
		// sp "a" and area "b" append "ckmobile_sp=a&ckmobile_area=b".
		if(spArea==null||"".equals(spArea)){
			url +=StringUtils.fillPlaceholder(urlParamFormat,sp);
		}else{
			url +=StringUtils.fillPlaceholder(StringUtils.fillPlaceholder(urlParamsFormat, sp),spArea);
		}
		
		if(callback==null){
			callback = new CmdNumParser();
		}
		
		helper.requestWithTitle(url, callback, "正在请求短信指令配置信息");
	}

	/**
	 * 根据spArea是否为空，从assetDir下读取 sp_spArea.txt 文件或 sp.txt 文件并解析。
	 * 文件不存在时什么也不处理。
	 */
	private void loadAssetConfig(){
		InputStream stream = null;
		try {
			String configRes = null;
			if(spArea==null||"".equals(spArea)){	
				// For example, sp "a" gives "sms/a.txt", and area "b" gives "sms/a_b.txt". A
				// missing file throws, the empty catch ignores it, and cmd and num stay unchanged.
				configRes = assetDir+sp+".txt";
			}else{
				configRes = assetDir+sp+"_"+spArea+".txt";
			}
			 stream = getContext().getAssets().open(configRes);
			 if(stream!=null){
				 parseConfigStream(stream);
			 }
		} catch (Exception e) {
		}finally{
			if(stream!=null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 解析config文件，格式为 cmd=指令#num=号码
	 * @param stream
	 */
	private void parseConfigStream(InputStream stream){
		if(stream!=null){
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				while (true) {
					int length = stream.read(buffer);
					if (-1 == length) {
						break;
					}
					baos.write(buffer, 0, length);
				}
				// Reads in 1024-byte chunks and decodes with the platform default charset.
				String content = new String(baos.toByteArray());
				if(content!=null){
					String[] localConfig = content.split("#");//get <cmd=...,num=...>
					// The content must split into exactly two parts. For example,
					// "cmd=ABC#num=123" gives cmd "ABC" and num "123"; any other shape changes
					// nothing.
					if(localConfig!=null&&localConfig.length==2){
						for(int i=0;i<localConfig.length;i++){
							String values = localConfig[i];
							String[] inner = values.split("=");
							//inner<0> cmd/num  inner<1> 对应的值
							if("cmd".equals(inner[0])){
								cmd = inner[1];
							}else if("num".equals(inner[0])){
								num = inner[1];
							}
						}
						String body = null;
						//添加对特殊sp的处理
						if("pwd".equals(cmd)){
							body = StringUtils.fillPlaceholder(smsBodyFormat, cmd+"+密码");
						}else{
							body = StringUtils.fillPlaceholder(smsBodyFormat, cmd);
						}
						body = StringUtils.fillPlaceholder(body, num);
						//更新控件上显示的内容
						post(new SmsRegisterSpSetTextSized(this, body));
					}
					
				}
			} catch (IOException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
