/*
 * Shows an SMS-registration page with three carrier buttons, each sending an SMS to the number at
 * index 0, 1 or 2 of phoneNums, plus back and close buttons. The config value
 * "double_authentication" picks the mode. At 0 the numbers come from three string resources. At
 * 10000 the buttons are relabelled and the numbers come either from the register_phone_nums array
 * (when "qs_name" is 0) or from a request made through InfoLoader. The loader calls handleStruct,
 * which fills smsInfo and posts SmsRegisterTask; the static doRegister reaches updateView, which
 * rebuilds phoneNums and the slots from smsInfo. onBackground empties the list and onForeground
 * refills it.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.DialogParams;
import com.evtanix.optimize.InfoLoader;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SmsRegisterAlertDialogTask;
import com.evtanix.optimize.SmsRegisterTask;
import com.evtanix.optimize.SmsRegisterViews;
import com.evtanix.optimize.StructListener;
import com.evtanix.optimize.StuffTable;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SmsRegister extends RelativeLayout implements View.OnClickListener,
		PageLifecycleListener,StructListener {
	/**
	 * Holds the numbers received online, stored in DialogParams fields: checked is the
	 * united-registration flag, and title, content and url hold the mobile, unicom and tele
	 * numbers. It stays null until handleStruct runs.
	 */
	DialogParams smsInfo = null;

	/**
	 * These positions in phoneNums tie each carrier button to its number; onClick checks the list
	 * size before reading each one.
	 */
	public static final int MOBILE_CODE_INDEX = 0;
	public static final int UNICOM_CODE_INDEX = 1;
	public static final int TELE_CODE_INDEX = 2;
	private LoginAndRegisterActivity activity;
	private RelativeLayout mobileBtn;
	private RelativeLayout unicomBtn;
	private RelativeLayout teleBtn;

	/**
	 * Created afresh by each initViews call; it holds number strings in carrier order, and "#"
	 * marks a hidden slot after updateView.
	 */
	private Vector phoneNums;
	
	private Button backBtn;
	private Button closeBtn;
	
	private TextView mobileLabel;
	private TextView unicomLabel;
	private TextView teleLabel;
	private TextView mobileNumText;
	private TextView unicomNumText;
	private TextView teleNumText;
	/**
	 * Recycled and nulled in onRemove; updateView shows it in img1 for united registration.
	 */
	private Bitmap logoBitmap = null;
	
	/**
	 * Set only in mode 10000 by initViews, and cleared in onRemove; in every other mode it stays
	 * null.
	 */
	protected InfoLoader httpHelper;
	
	
	public SmsRegister(Context context) {
		super(context);
	}

	public SmsRegister(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(logoBitmap==null){
			// Only this constructor, the one layout inflation calls, decodes the logo; the other
			// two leave logoBitmap null.
			logoBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.qs_logo);
		}
	}

	public SmsRegister(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// initViews looks up child views, so it can only run once inflation has attached them.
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
		// Clearing the numbers makes every carrier button do nothing on click until onForeground,
		// updateView or initViews fills the list again.
		if (phoneNums != null)
			phoneNums.clear();
		
	}

	@Override
	public void onForeground() {
		// Refills only a list that exists and is empty, as after onBackground. Mode 0 restores the
		// three resources; otherwise received online data is replayed through updateView;
		// otherwise mode 10000 with qs_name 0 rereads the array. Any other case leaves the list
		// empty.
		if (phoneNums != null && phoneNums.isEmpty()) {
			int level = AppContext.getConfigStore().getInt(
					"double_authentication", 0);
			if (level == 0) {
				phoneNums.add(getContext().getResources().getString(R.string.mobile_num));
				phoneNums.add(getContext().getResources().getString(R.string.unicom_num));
				phoneNums.add(getContext().getResources().getString(R.string.tele_num));
			} else if (smsInfo != null) {
				updateView();
			} else if (level == 10000 && AppContext.getConfigStore().getInt("qs_name", 0) == 0) {
				String[] localNumbers = getContext().getResources().getStringArray(R.array.register_phone_nums);
				for (int i = 0; i < localNumbers.length; i++) {
					phoneNums.add(localNumbers[i]);
				}
			}
		}
	}
	@Override
	public void onRemove() {
		 if(logoBitmap!=null){
			 logoBitmap.recycle();
			 logoBitmap = null;
		 }
		 if(httpHelper!=null){
			 // Detaching this page from the loader stops later results from reaching handleStruct
			 // after removal.
			 httpHelper.setStructListener(null);
			 httpHelper = null;
		 }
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
	public void onClick(View v) {
		// Each carrier branch needs enough numbers in the list; with the list cleared, a carrier
		// click matches no branch and nothing is logged, since actionID stays null.
		BehaviorLogger bl = null;
		String actionID = null;
		
		 bl = AppContext.getTradeRequest();
		 
		
		if (v == mobileBtn && phoneNums.size() >= 1) {
			sendSmsTo((String) phoneNums.get(MOBILE_CODE_INDEX));
			actionID = "smsregister.yidong";
		} else if (v == unicomBtn && phoneNums.size() >= 2) {
			sendSmsTo((String) phoneNums.get(UNICOM_CODE_INDEX));
			actionID = "smsregister.liantong";
		} else if (v == teleBtn && phoneNums.size() >= 3) {
			sendSmsTo((String) phoneNums.get(TELE_CODE_INDEX));
			actionID = "smsregister.dianxin";
		} else if (v == backBtn) {
			actionID = "smsregister.back";
			activity.goBack();
		}else if(v==closeBtn){
			actionID = "smsregister.close";
 			  		  
			// Close depends on the mode: 0 closes the login page, 10000 shows the exit layout, and
			// any other level only logs the click.
			int level = AppContext.getConfigStore().getInt(
					"double_authentication", 0);
			
			if(level==0){
				activity.closeLoginPage();
			}else if(level==10000){
				activity.showLayout(R.layout.page_exit_app_qs, 2);
			}
			
		}

		if (bl != null && actionID != null) {
			bl.recordAction(actionID, 1, BehaviorLogger.getElapsedSeconds());
		}

	}

	private void sendSmsTo(String num) {
		// Builds an "sms:" URI from the number; the body comes from prefix_pwd in mode 0 or
		// prefix_pwd_qs in mode 10000, and other levels send no body.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("sms:" + num));
		int level = AppContext.getConfigStore().getInt(
				"double_authentication", 0);
		
		if (level == 0) {
			intent.putExtra("sms_body", getContext().getResources().getString(
					R.string.prefix_pwd));
		} else if (level == 10000) {
			intent.putExtra("sms_body", getContext().getResources().getString(
					R.string.prefix_pwd_qs));
		}

		// Starts only when some app resolves the intent, otherwise nothing happens; the cast
		// requires the view's context to be an Activity.
		if (intent.resolveActivity(getContext().getPackageManager()) != null) {
			((Activity) getContext()).startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * A qsName of 0 sends no request. A qsName of 7, for example, requests xingye_sms_url +
	 * "?qs_name=7", and the reply arrives in handleStruct or changeInfoStatus.
	 */
	private void loadSmsUrl(int qsName){
		if(qsName!=0){
			String url = getContext().getResources().getString(R.string.xingye_sms_url)+"?qs_name="+qsName;
			String tip = getContext().getResources().getString(R.string.qs_get_sms_registe_tip);
			httpHelper.requestWithTitle(url, null, tip);
		}
	}

	@Override
	public void handleStruct(ParseResult2 result) {
		//把开户参数传递给主线程
		if(result instanceof StuffTable){
			smsInfo = new DialogParams();
			StuffTable table = (StuffTable)result;
			// Only the exact text "true" in the first row of isUnited sets united registration;
			// any other value clears it.
			if("true".equals(table.getColumn("isUnited")[0])){//如果是联合开户
				smsInfo.checked = true;
				
			}else{
				smsInfo.checked = false;
			}
			// A missing column leaves its field null, and buildPhoneList turns that into "#".
			if(table.getColumn("mobile_num")!=null){
				String mobileNum = table.getColumn("mobile_num")[0];
				smsInfo.title =  mobileNum;
			}
				
			if(table.getColumn("unicom_num")!=null){
				String unicomNum = table.getColumn("unicom_num")[0];
				smsInfo.content = unicomNum;
			}
				
			if(table.getColumn("tele_num")!=null){
				String teleNum = table.getColumn("tele_num")[0];
				smsInfo.url = teleNum;
			}
			// View.post queues the task on the UI thread's message queue, which is where smsInfo
			// gets shown.
			post(new SmsRegisterTask(this));
		}
	}

	@Override
	public void changeInfoStatus(int status){
		handleErrorCode(status);
	}
	
	/**
	 * Codes 4 and 5 show the same notice; every other code is ignored.
	 */
	protected void handleErrorCode(int code){
		switch(code){
		case 4:
			showNotice(getContext().getResources()
					.getString(R.string.notice),
					getContext().getResources()
							.getString(R.string.qs_get_sms_register_err_info));
			break;
		case 5:
			showNotice(getContext().getResources()
					.getString(R.string.notice),
					getContext().getResources()
							.getString(R.string.qs_get_sms_register_err_info));
			break;
		default:
			break;
		}
		
	}
	
	private void showNotice(CharSequence title,CharSequence subTitle){
	
		post(new SmsRegisterAlertDialogTask(this, title, subTitle));
			
	}
	
	/**
	 * With online data, returns exactly three entries in carrier order, using "#" for a blank
	 * number so updateView can hide that slot. A null title, content or url counts as blank.
	 */
	private List buildPhoneList(int qsName){
		// For example, title "A", content null and url " " give ["A", "#", "#"].
		List cfg = new ArrayList();
		if(smsInfo!=null&&qsName!=0){//如果smsInfo是线上获取的
				if(smsInfo.title!=null&&!"".equals(smsInfo.title.trim())){
					cfg.add(smsInfo.title);
				}else{
					cfg.add("#");
				}
				if(smsInfo.content!=null&&!"".equals(smsInfo.content.trim())){
					cfg.add(smsInfo.content);
				}else{
					cfg.add("#");
				}
				if(smsInfo.url!=null&&!"".equals(smsInfo.url.trim())){
					cfg.add(smsInfo.url);
				}else{
					cfg.add("#");
				}
				
		}else{//如果本地配置
			String[] localNumbers = getContext().getResources().getStringArray(R.array.register_phone_nums);
			for(String spec:localNumbers){
				cfg.add(spec);
			}
		}
		return cfg;
	}
	
	/**
	 * These static helpers let outside tasks reach private members.
	 */
	public static void doRegister(SmsRegister register) {
		register.updateView();
	}

	public static LoginAndRegisterActivity getActivity(SmsRegister register) {
		return register.activity;
	}

	public static void initViews(SmsRegister register) {
		register.initViews();
	}

	private void initViews(){
		// A new Vector on each call drops any numbers held before.
		phoneNums = new Vector();
		
		activity = (LoginAndRegisterActivity) getContext();
		mobileBtn = (RelativeLayout) findViewById(R.id.btn_mobile);
		mobileBtn.setOnClickListener(this);
		unicomBtn = (RelativeLayout) findViewById(R.id.btn_link);
		unicomBtn.setOnClickListener(this);
		teleBtn = (RelativeLayout) findViewById(R.id.btn_tele);
		teleBtn.setOnClickListener(this);
		
		backBtn = (Button) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		
		closeBtn = (Button) findViewById(R.id.close);
		closeBtn.setOnClickListener(this);
		
		int level = AppContext.getConfigStore().getInt(
				"double_authentication", 0);
		// Mode 10000 relabels the back and close buttons and the notice texts.
		if(level ==10000){
			backBtn.setText(getContext().getResources().getString(R.string.selfcodebar_login));
			closeBtn.setText(getContext().getResources().getString(R.string.btn_exit_str));
		}
		
		TextView noticeText = (TextView) findViewById(R.id.sms_register_notice);
		TextView pwdNoticeText = (TextView) findViewById(R.id.register_pwd_notice);
		if(level==10000){
			noticeText.setText(getContext().getResources().getString(R.string.sms_register_notice_qs));
			pwdNoticeText.setText(getContext().getResources().getString(R.string.register_pwd_qs));
		}

		int authLevel = AppContext.getConfigStore().getInt(
				"double_authentication", 0);
		if(authLevel==0){
			phoneNums.clear();
			phoneNums.add(getContext().getResources().getString(R.string.mobile_num));
			phoneNums.add(getContext().getResources().getString(R.string.unicom_num));
			phoneNums.add(getContext().getResources().getString(R.string.tele_num));
						
		}else if(authLevel==10000){
		
			mobileLabel = (TextView) findViewById(R.id.yidong);
			unicomLabel = (TextView) findViewById(R.id.liantong);
			teleLabel = (TextView) findViewById(R.id.dianxin);
			
			mobileNumText = (TextView) findViewById(R.id.yidongNum);
			unicomNumText = (TextView) findViewById(R.id.liantongNum);
			teleNumText = (TextView) findViewById(R.id.dianxinNum);
			// The number texts start blank so that hidden or pending slots show nothing.
			mobileNumText.setText("");
			unicomNumText.setText("");
			teleNumText.setText("");
		
			httpHelper = new InfoLoader(getContext(),"SmsRegister" );
			httpHelper.setStructListener(this);
			//从本地保存的获取qs_name 如果有就从线上去获取电话号码，否则就从R.array中读取电话号码并且在前台显示
			int qsName = AppContext.getConfigStore().getInt("qs_name", 0);
			
			if(qsName==0){//从本地读取
				// The array may hold at most three entries, one per slot. An empty entry hides
				// that button and label but stays in phoneNums, so the later indexes still line
				// up.
				SmsRegisterViews[] views = new SmsRegisterViews[]{new SmsRegisterViews(this, mobileBtn, mobileLabel, mobileNumText),
						new SmsRegisterViews(this,unicomBtn,unicomLabel,unicomNumText),
						new SmsRegisterViews(this,teleBtn,teleLabel,teleNumText)};
				
				String[] localNumbers = getContext().getResources().getStringArray(R.array.register_phone_nums);
				phoneNums.clear();
				for (int i = 0; i < localNumbers.length; i++) {// Vector包含号码列表
					phoneNums.add(localNumbers[i]);
					if(localNumbers[i]==null||localNumbers[i].length()==0){//如果没有就不显示了
						views[i].container.setVisibility(View.GONE);
						views[i].firstText.setVisibility(View.GONE);
					}else{
						views[i].secondText.setText(localNumbers[i]);		
					}
				}
			}
			else{
				// On the online path phoneNums stays empty until handleStruct's task leads to
				// updateView.
				loadSmsUrl(qsName);
			}
			}
	}

	private void updateView(){
		// When smsInfo is null the cleared list stays empty and the slots are left unchanged, so
		// no carrier click does anything.
		int qsName = AppContext.getConfigStore().getInt("qs_name", 0);
		List cfgList = buildPhoneList(qsName);
		phoneNums.clear();
		if(smsInfo!=null){
			// United registration shows only the mobile slot, with the title number and the logo,
			// so phoneNums gets one entry and only mobileBtn can send.
			if(smsInfo.checked==true){//如果需要联合开户
				if(mobileLabel!=null)
					mobileLabel.setText(getContext().getResources().getString(R.string.sms_register_title));
				if(mobileNumText!=null)
					mobileNumText.setText(smsInfo.title);
				unicomBtn.setVisibility(View.GONE);
				if(unicomLabel!=null)
					unicomLabel.setVisibility(View.GONE);
				if(teleBtn!=null)
					teleBtn.setVisibility(View.GONE);
				if(teleLabel!=null)
					teleLabel.setVisibility(View.GONE);
				ImageView img = (ImageView)findViewById(R.id.img1);
				img.setImageBitmap(logoBitmap);
				phoneNums.add(smsInfo.title);
				
			}else{
				SmsRegisterViews[] views = new SmsRegisterViews[]{new SmsRegisterViews(this, mobileBtn, mobileLabel, mobileNumText),
						new SmsRegisterViews(this,unicomBtn,unicomLabel,unicomNumText),
						new SmsRegisterViews(this,teleBtn,teleLabel,teleNumText)};
				
				// Every entry, "#" included, is added so that positions match the buttons. cfgList
				// must not exceed the three slots.
				for (int i = 0; i < cfgList.size(); i++) {// Vector包含号码列表
					phoneNums.add(cfgList.get(i));
					if("#".equals(cfgList.get(i))){//设定号码没有传
						views[i].container.setVisibility(View.GONE);
						views[i].firstText.setVisibility(View.GONE);
					}else{
						views[i].secondText.setText((CharSequence) cfgList.get(i));		
					}
				}
			}
		}
		
	
	}
	

}
