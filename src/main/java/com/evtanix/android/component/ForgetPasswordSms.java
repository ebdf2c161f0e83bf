/*
 * Shows up to three service numbers for password recovery and opens an SMS app addressed to the
 * number the user taps. The config value "double_authentication" picks the mode. At 0 the numbers
 * come from three string resources. At 10000 they come from a string array, or, when "qs_name" is
 * non-zero, from a server reply that an InfoLoader passes to handleStruct. handleStruct stores the
 * reply in response and posts a runnable, and updateNumberViews then rebuilds phoneNums and the
 * rows from response. initViews runs from onFinishInflate and must run before anything reads the
 * views or phoneNums.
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

import com.evtanix.optimize.BehaviorLogger;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DialogParams;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.StuffTable;
import com.evtanix.optimize.InfoLoader;
import com.evtanix.optimize.StructListener;
import com.evtanix.optimize.SmsForgetRunnable;
import com.evtanix.optimize.SmsDialogRunnable;
import com.evtanix.optimize.SmsViewHolder;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ForgetPasswordSms extends RelativeLayout implements View.OnClickListener, PageLifecycleListener, StructListener
{
	private Button backButton;
	private Button closeButton;
	/**
	 * Prefix of every action tag that onClick records, for example "smsforgetpassword.back".
	 */
	public static final String FRAMEID = "smsforgetpassword";
	private RelativeLayout mobileLayout, unicomLayout, teleLayout;
	private TextView titleView;
	private TextView teleLabel;
	private TextView unicomLabel;
	private TextView mobileNumView,unicomNumView,teleNumView;
	/**
	 * Numbers in row order: onClick maps mobileLayout, unicomLayout and teleLayout to indexes 0, 1
	 * and 2, so a row only works while the list reaches its index.
	 */
	private Vector<String> phoneNums;
	/**
	 * Created only in mode 10000 by initViews, so it stays null in mode 0; onRemove nulls it
	 * again.
	 */
	private InfoLoader smsHelper;
	/**
	 * Null until a StuffTable reply arrives. Then checked comes from isUnited, and title, content
	 * and url hold the mobile, unicom and tele numbers.
	 */
	DialogParams response = null;
	private LoginAndRegisterActivity activity;
	/**
	 * Decoded only in the two-argument constructor, which is the one used when the view is
	 * inflated from XML. It is shown as the title image in the single-number layout and recycled
	 * in onRemove.
	 */
	private Bitmap unitedLogoBm = null;
	
	/**
	 * Static wrapper so code outside the class can run the private updateNumberViews for a given
	 * page.
	 */
	public static void refreshPhoneNumbers(ForgetPasswordSms instance)
	{
		instance.updateNumberViews();
	}
	public static LoginAndRegisterActivity getActivity(ForgetPasswordSms instance)
	{
		return instance.activity;
	}
	public ForgetPasswordSms(Context context) {
		super(context);
	}
	
	public ForgetPasswordSms(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(unitedLogoBm == null)
			unitedLogoBm = BitmapFactory.decodeResource(this.getContext()
					.getResources(), R.drawable.qs_logo);
	}

	public ForgetPasswordSms(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Views are looked up here because findViewById only finds the children once inflation has
		// finished.
		initViews();
	}
	@Override
	public void onPageFinishInflate()
	{
		
	}
	@Override
	public void onRemove()
	{
		if(unitedLogoBm != null)
		{
			// Frees the pixel memory at once, and nulling the field keeps the recycled bitmap from
			// being drawn or recycled twice.
			unitedLogoBm.recycle();
			unitedLogoBm = null;
		}
		if(smsHelper != null)
		{
			// Unregisters this page from the loader before dropping it, so the loader keeps no
			// reference back to a removed page.
			smsHelper.setStructListener(null);
			smsHelper = null;
		}
	}
	public int OnNotifyProcess(String name)
	{
		return 0;
	}
	@Override
	public void onActivity()
	{		
	}
	@Override
	public void onForeground()
	{
		// Refills only in mode 0 and only an empty list, so repeated foreground events add no
		// duplicates.
		if (phoneNums != null && phoneNums.isEmpty()
				&& AppContext.getConfigStore().getInt("double_authentication", 0) == 0)
		{
			phoneNums.add(this.getContext().getResources().getString(R.string.mobile_num));
			phoneNums.add(this.getContext().getResources().getString(R.string.unicom_num));
			phoneNums.add(this.getContext().getResources().getString(R.string.tele_num));
		}
	}
	@Override
	public void onBackground()
	{
		// After this clear, taps do nothing until onForeground (fixed-number mode), updateNumberViews
		// or initViews refills the list.
		if (phoneNums != null)
			phoneNums.clear();
	}
	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
	@Override
	public void lock()
	{
	}
	@Override
	public void unlock()
	{
	}
	@Override
	public void onClick(View v) {
		String tag = null;
		BehaviorLogger logger = AppContext.getTradeRequest();
		// Each size check stops a tap from indexing past the list, for example after onBackground
		// emptied it or when the single-number layout left one entry.
		if (v == mobileLayout && phoneNums.size() >= 1) {
			sendSmsTo(phoneNums.get(0));
			tag = FRAMEID+".yidong";
		} else if (v == unicomLayout && phoneNums.size() >= 2) {
			sendSmsTo(phoneNums.get(1));
			tag = FRAMEID+".liantong";
		} else if (v == teleLayout && phoneNums.size() >= 3) {
			sendSmsTo(phoneNums.get(2));
			tag = FRAMEID+".dianxin";
		} else if (v == backButton) {
			tag = FRAMEID+".back";
			activity.goBack();
		} else if (v == closeButton) {
			tag = FRAMEID+".close";
			// A mode other than 0 or 10000 does nothing here, but the close tag is still logged.
			int type = AppContext.getConfigStore().getInt("double_authentication", 0);
			if(type == 0)
			{
				activity.closeLoginPage();
			}
			else if(type == 10000)
			{
				activity.showLayout(R.layout.page_exit_app_qs, 2);
			}
		}
		// tag is only set by a handled tap, so a tap on a row whose index is missing is not
		// logged.
		if(logger != null && tag != null)
		{
			logger.recordAction(tag, 1, BehaviorLogger.getElapsedSeconds());
		}
		
	}

	/**
	 * ACTION_SENDTO with an "sms:" URI matches messaging apps only. The mode picks the prefilled
	 * body, and any other mode sends no body.
	 */
	private void sendSmsTo(String phoneNum) {
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("sms:" + phoneNum));
		int type = AppContext.getConfigStore().getInt("double_authentication", 0);
		if(type == 0)
		{
			intent.putExtra("sms_body", this.getContext()
					.getResources().getString(R.string.prefix_pwd));
		}
		else if(type == 10000)
		{
			intent.putExtra("sms_body", this.getContext().getResources().
					getString(R.string.prefix_pwd_qs));
		}
		// resolveActivity returns null when no app can take the intent; skipping the start then
		// avoids ActivityNotFoundException. The context is cast because only an Activity has
		// startActivityForResult.
		if (intent.resolveActivity(getContext().getPackageManager()) != null) {
			((Activity)getContext()).startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * Builds the request from the URL resource plus the query; for example qs_name 3 appends
	 * "?qs_name=3". It sends the request with a tip title, and zero skips it. smsHelper exists
	 * here because initViews creates it before calling this.
	 */
	private void requestSmsCode(int qs_name)
	{
		if(qs_name != 0)
		{
			String request = this.getContext().getResources()
					.getString(R.string.xingye_sms_url)+"?qs_name="+qs_name;
			smsHelper.requestWithTitle(request, null, getContext().getResources().
					getString(R.string.qs_get_sms_registe_tip));
		}
	}
	@Override
	public void handleStruct(ParseResult2 str) {
		// Other result types are ignored and leave response unchanged.
		if (str instanceof StuffTable)
		{
			response = new DialogParams();
			StuffTable tb = (StuffTable)str;
			// Only the exact string "true" in the first isUnited cell sets checked; any other
			// value, such as "TRUE", gives false.
			if("true".equals(tb.getColumn("isUnited")[0]))
			{
				response.checked = true;
			}
			else
			{
				response.checked = false;
			}
			// Each number column is optional; a missing one leaves its field null, which
			// buildPhoneList turns into "#".
			if(tb.getColumn("mobile_num") != null)
	        {
				String tmp = tb.getColumn("mobile_num")[0];
	        	response.title = tmp;
	        }
	        if(tb.getColumn("unicom_num") != null)
	        {
	        	String tmp = tb.getColumn("unicom_num")[0];
	        	response.content = tmp;
	        }
	        if(tb.getColumn("tele_num") != null)
	        {
	        	String tmp = tb.getColumn("tele_num")[0];
	        	response.url = tmp;
	        }
	        
	        // The reply comes through the loader's listener; post queues the follow-up on the
	        // view's UI thread, where widgets may be changed.
	        this.post(new SmsForgetRunnable(this));
		}
	}

	@Override
	public void changeInfoStatus(int status) {
		handleStatus(status);
		
	}

	protected void handleStatus(int status) {
		// statuses 4 and 5 are request failures
		switch(status)
		{
		case 4:
			this.showNotice(getContext().getResources().getString(R.string.notice), getContext().getResources().getString(R.string.qs_get_sms_register_err_info));
			break;
		case 5:
			this.showNotice(getContext().getResources().getString(R.string.notice), getContext().getResources().getString(R.string.qs_get_sms_register_err_info));
			break;
		default:
			break;
		}		
	}
	
	private void showNotice(CharSequence title, CharSequence content) {
		// Posted like the reply handling, so the dialog is built on the view's message queue.
		post(new SmsDialogRunnable(this, title, content));
	}
	private void updateNumberViews()
	{
		// The list is computed before phoneNums is cleared. With no response nothing is added
		// back, so no row responds to taps.
		List<String> nums = buildPhoneList(AppContext.getConfigStore().getInt("qs_name", 0));
		phoneNums.clear();
		if(response != null)
		{
			// Single-number layout: only the first row stays, and phoneNums gets exactly one
			// entry, so only the mobile row sends.
			if(response.checked == true)
			{
				titleView.setText(getContext().getResources().
						getString(R.string.sms_register_title));
				mobileNumView.setText(response.title);
				unicomLayout.setVisibility(View.GONE);
				unicomLabel.setVisibility(View.GONE);
				teleLayout.setVisibility(View.GONE);
				teleLabel.setVisibility(View.GONE);
				ImageView titleImg = (ImageView)this.findViewById(R.id.img1);
				titleImg.setImageBitmap(unitedLogoBm);
				phoneNums.add(response.title);
			}
			else
			{
		        SmsViewHolder[] viewContainer = { new SmsViewHolder(this, mobileLayout, titleView, mobileNumView),
	                    new SmsViewHolder(this, unicomLayout, unicomLabel, unicomNumView),
	                    new SmsViewHolder(this, teleLayout, teleLabel, teleNumView) };
				// Example: title set, content "  " and url null give [title, "#", "#"]. Rows two
				// and three are hidden, while phoneNums still keeps "#" at indexes 1 and 2.
				for (int i = 0; i < nums.size(); i++)
		        {
		            phoneNums.add(nums.get(i));
		            if("#".equals(nums.get(i)))
		            {
		            	viewContainer[i].layout.setVisibility(View.GONE);
		                viewContainer[i].titleView.setVisibility(View.GONE);
		            }
		            else
		            	viewContainer[i].valueView.setText(nums.get(i));
		        }
			}
		}			
	}
	
	// "#" marks a number that the server left empty
	private List<String> buildPhoneList(int qsName)
	{
		// Holds exactly three entries when response exists and qsName is non-zero; otherwise it
		// holds the register_phone_nums array as given.
		List<String> phoneList = new ArrayList<String>();
		// Calls trim on title, content and url. A number column missing from the reply leaves its
		// field null, which is treated as empty.
		if (response != null && qsName != 0)
		{
			if(response.title != null && ! "".equals(response.title.trim()))
			{
				phoneList.add(response.title);
			}
			else
			{
				phoneList.add("#");
			}
			if(response.content != null && !"".equals(response.content.trim()))
			{
				phoneList.add(response.content);
			}
			else
			{
				phoneList.add("#");
			}
			if(response.url != null && !"".equals(response.url.trim()))
			{
				phoneList.add(response.url);
			}
			else
			{
				phoneList.add("#");
			}
		}
		else
		{
			String[] phones = getContext().getResources().getStringArray(R.array.register_phone_nums);            
	        for (String num : phones)
	        {
	            phoneList.add(num);
	        }
		}
		return phoneList;
	}
	public static void initViews(ForgetPasswordSms page) {
		page.initViews();
	}

	private void initViews() {
		// A fresh Vector replaces the list on each call, so a repeated initViews starts empty.
		phoneNums = new Vector<String>();
		this.activity = (LoginAndRegisterActivity) this.getContext();
		mobileLayout = (RelativeLayout) this.findViewById(R.id.btn_mobile);
		mobileLayout.setOnClickListener(this);
		unicomLayout = (RelativeLayout) this.findViewById(R.id.btn_link);
		unicomLayout.setOnClickListener(this);
		teleLayout = (RelativeLayout) this.findViewById(R.id.btn_tele);
		teleLayout.setOnClickListener(this);
		backButton = (Button) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		closeButton = (Button) this.findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		int type = AppContext.getConfigStore().getInt("double_authentication", 0);
		if(type == 10000)
		{
			closeButton.setText(getContext().getResources().
					getString(R.string.btn_exit_str));
		}
		TextView smsNoticeText = (TextView)this.findViewById(R.id.sms_forgetpwd_notice);
		TextView modifyPwdNoticeText = (TextView)this.findViewById(R.id.modify_pwd_notice);
		if(type == 10000)
		{
			smsNoticeText.setText(getContext().getResources().getString(R.string.sms_forgetpwd_notice_qs));
			modifyPwdNoticeText.setText(getContext().getResources().getString(R.string.modify_pwd_qs));
		}
		// Mode 0 stops after the fixed numbers: the number views and smsHelper stay null in that
		// mode.
		if (type == 0)
		{			
			phoneNums.clear();
			phoneNums.add(this.getContext().getResources().getString(R.string.mobile_num));
			phoneNums.add(this.getContext().getResources().getString(R.string.unicom_num));
			phoneNums.add(this.getContext().getResources().getString(R.string.tele_num));
		}
		else if(type == 10000)
		{
			titleView = (TextView) this.findViewById(R.id.yidong);		
			unicomLabel = (TextView) this.findViewById(R.id.liantong);		
			teleLabel = (TextView) this.findViewById(R.id.dianxin);	
			mobileNumView = (TextView) this.findViewById(R.id.yidongNum);
			unicomNumView = (TextView) this.findViewById(R.id.liantongNum);
			teleNumView = (TextView) this.findViewById(R.id.dianxinNum);
			mobileNumView.setText("");
			unicomNumView.setText("");
			teleNumView.setText("");
			// The listener is set before requestSmsCode runs, so the reply reaches handleStruct.
			smsHelper = new InfoLoader(getContext(), "SmsRegister");
			smsHelper.setStructListener(this);
			int qsName = AppContext.getConfigStore().getInt("qs_name", 0);
			if(qsName == 0)
			{
				SmsViewHolder[] viewContainer = { new SmsViewHolder(this, mobileLayout, titleView, mobileNumView),
	                    new SmsViewHolder(this, unicomLayout, unicomLabel, unicomNumView),
	                    new SmsViewHolder(this, teleLayout, teleLabel, teleNumView) };
				String[] phones = getContext().getResources().getStringArray(R.array.register_phone_nums);
		        phoneNums.clear();
		        for (int i = 0; i < phones.length; i++)
		        {
		            phoneNums.add(phones[i]);
		            // A null or empty entry is still added, so indexes keep matching rows, but its
		            // row and label are hidden.
		            if (phones[i] == null || phones[i].length() == 0)
		            {
		            	viewContainer[i].layout.setVisibility(View.GONE);	                    
		            	viewContainer[i].titleView.setVisibility(View.GONE);
		            }
		            else
		            {
		                viewContainer[i].valueView.setText(phones[i]);
		            }
		        }
			}
			else
			{
				// The number texts cleared above stay blank until the reply has been processed.
				requestSmsCode(qsName);
			}
		}
	}
}
