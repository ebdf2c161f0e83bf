/*
 * Shows a list of transfer results and, when the config value "has_time_zzlsQuery" is 10000, a
 * start/end date range used to narrow the query. On each foreground the list is refreshed with the
 * default request, which carries no dates. Date text fields and their icons open a
 * DatePickerDialog. The picked dates come back through the two listener objects, which write this
 * page's private fields via the static setters at the end of the class. The query button compares
 * the stored yyyyMMdd dates. It then sends either the default request or one whose body holds both
 * dates.
 */
package com.evtanix.android.weituo.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TransferResultQSEndDateListener;
import com.evtanix.optimize.TransferResultQSStartDateListener;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;

/**
 * 转账结果查询
 */
public class WeiTuoTransferResultQS extends LinearLayout
		implements View.OnClickListener, View.OnFocusChangeListener, PageLifecycleListener {

	
	/**
	 * Together the two constants frame a two-control request body: TIME_REQUEST_1 comes before the
	 * start date and TIME_REQUEST_2 before the end date, as assembled in getTimeRequest.
	 */
	public static final String TIME_REQUEST_1 = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=";
	public static final String TIME_REQUEST_2 = "\nctrlid_1=36634\nctrlvalue_1=";
	private ListBase pageList;

	private EditText startDateEt, endDateEt;// 分别为开始日期和结束日期
	private ImageView startDateIv, endDateIv;// 分别为显示日历界面的imageview
	
	private DatePickerDialog.OnDateSetListener startDateListener,endDateListener;
	
	/**
	 * Read once in initViews; only the value 10000 makes the date section visible and wires its
	 * views.
	 */
	private int timeFlag;
	private Button queryButton;//查询按钮
	private String startDate = null,endDate = null;//请求中的开始结束日期
	private String startDisplay = null,endDisplay = null; //输入框中展示的日期
	
	
	public WeiTuoTransferResultQS(Context context) {

		super(context);
	}

	public WeiTuoTransferResultQS(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}

	
    @Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		initViews();
	}

    /**
     * When timeFlag is not 10000 the date views, listeners and query button are never looked up or
     * wired, so startDate and endDate stay null and the page only shows the default list loaded in
     * onForeground.
     */
    private void initViews(){
    	pageList = (ListBase) findViewById(R.id.page_list_base);
    	
    	LinearLayout timeSelect = (LinearLayout) findViewById(R.id.time_selection);
    	timeFlag =AppContext.getConfigStore().getInt("has_time_zzlsQuery", 0);
    	if(timeFlag == 10000){
    		timeSelect.setVisibility(View.VISIBLE);
    		initTimePart();
    	}
    }
    
    /**
     * 初始化时间选择部分代码
     */
    public void initTimePart(){
    	
		startDateIv = (ImageView) findViewById(R.id.start_date_iv);
		startDateIv.setOnClickListener(this);
		
		endDateIv = (ImageView) findViewById(R.id.end_date_iv);
		endDateIv.setOnClickListener(this);
		
	    startDateEt = (EditText) findViewById(R.id.start_date_et);
	    startDateEt.setOnClickListener(this);
	    startDateEt.setOnFocusChangeListener(this);
	    
	    endDateEt = (EditText) findViewById(R.id.end_date_et);
	    endDateEt.setOnClickListener(this);
	    endDateEt.setOnFocusChangeListener(this);
	    
	    queryButton = (Button) findViewById(R.id.btn_cx);
	    queryButton.setOnClickListener(this);
	    queryButton.setVisibility(View.VISIBLE);
	    
	    // The listeners take this page as argument and store the picked dates back through the
	    // static setters below.
	    startDateListener = new TransferResultQSStartDateListener(this);
	    endDateListener = new TransferResultQSEndDateListener(this);
	    // Must run after the EditText lookups above because initTime writes into startDateEt and
	    // endDateEt.
	    initTime();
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
    	
    	/*进入页面时直接使用默认查询开始日期和结束日期,都为当天*/ 
    	pageList.requestRefresh(2621, 20120, 0, null);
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
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {//仅当控件获取焦点的时候才弹出日历界面
			switch (v.getId()) {

			case R.id.start_date_et://点击开始日期edittext，显示日历选择界面
			{
				showDatePicker(1);
			}
				
				break;
			case R.id.end_date_et://点击结束日期edittext，显示日历选择界面
			{
				showDatePicker(2);
			}				
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Icon and text field share one case, so either opens the same picker; flag 1 selects the
		// start date and flag 2 the end date in showDatePicker.
		case R.id.start_date_iv://点击开始日期旁边的imageview，显示日历选择界面
		case R.id.start_date_et://点击开始日期edittext，显示日历选择界面
		{
			showDatePicker(1);
		}

			break;
		case R.id.end_date_iv://点击结束日期旁边的imageview，显示日历选择界面
		case R.id.end_date_et://点击结束日期edittext，显示日历选择界面
		{
			showDatePicker(2);
		}
			break;
		case R.id.btn_cx://点击查询按钮进行查询
		{
			query();
		}

			break;
	
		default:
			break;
		}
	}
	
	/**
	 * 点击查询按钮进行查询
	 */
	private void query(){
		/*
		 * 先判断开始日期是否大于结束日期，如果大于，则弹出错误信息*/
		String startTime = startDate;
		String endTime = endDate;
		// Dates are yyyyMMdd strings, so comparing them as integers follows calendar order: the
		// year digits weigh most, then month, then day.
		if(Integer.parseInt(startTime)> Integer.parseInt(endTime)){
			CustomToast.makeText(getContext(), "开始时间不能大于结束时间", 4000, 0).show();
		}
		else{
	
			if(isToday(startTime)&&isToday(endTime)){//如果开始日期和结束日期都等于当前日期，使用默认请求
				pageList.requestRefresh(2621, 20120, 0, null);
			}else{//如果开始日期和结束日期有任意一个不等于当前日期,则带上时间请求信息
				// The third argument 2 and the body from getTimeRequest carry both dates; the
				// other branch sends the same argument-free request as onForeground.
				pageList.requestRefresh(2621, 20120, 2, getTimeRequest());
			}
		}		
	}
	
	/**
	 * 判断日期是否为当天
	 */
	private boolean isToday(String date){
		// A null date gives false, not an exception.
		if(date!=null&&date.equals(DateUtil.getToday()))
			return true;
		else
			return false;
	}
	
	/**
	 * 获取时间请求信息
	 * @return
	 */
	public String getTimeRequest(){
		StringBuffer timeRequest = new StringBuffer();
		// Produces
		// "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=<start>\nctrlid_1=36634\nctrlvalue_1=<end>",
		// with the raw yyyyMMdd values, not the display strings.
		timeRequest.append(TIME_REQUEST_1).append(startDate).append(TIME_REQUEST_2).append(endDate);
		return timeRequest.toString();
	}
	
	/**
	 * Flag 1 targets the start date and flag 2 the end date; any other flag shows nothing. A
	 * stored yyyyMMdd value is split into year, month and day, and the month is reduced by one
	 * because DatePickerDialog counts months from zero. When the value is null the picker opens on
	 * the current date.
	 */
	private void showDatePicker(int flag) {
		
		/*
		 * 每次弹出日历界面时都先获取当前开始和结束日期*/	
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
    	DatePickerDialog dialog = null;
		if (flag == 1) {// 点击开始日期，显示日历选择界面
			if (startDate != null) {
				 year = Integer.parseInt(startDate.substring(0, 4));
				 month = Integer.parseInt(startDate.substring(4, 6)) - 1;
				 day = Integer.parseInt(startDate.substring(6, 8));
			}
			dialog = new DatePickerDialog(getContext(), startDateListener, year, month,
					day);
		} else if (flag == 2) {// 点击结束日期，显示日历选择界面
			if (endDate != null) {
				 year = Integer.parseInt(endDate.substring(0, 4));
				 month = Integer.parseInt(endDate.substring(4, 6)) - 1;
				 day = Integer.parseInt(endDate.substring(6, 8));
			}

			dialog = new DatePickerDialog(getContext(), endDateListener, year, month,
					day);
		}
		if(dialog != null)
			dialog.show();
	}

	/**
	 * 设置时间默认日期
	 * 并将当前日期作为查询开始和结束日期
	 */
	public void initTime() {
		
		/**
		 * 设置当前日期作为默认结束日期
		 * */
		endDate = DateUtil.getToday();
		// Two forms are kept for each date: the raw one from getToday feeds requests and isToday,
		// and the display one from getTodayDisplay is what the EditText shows.
		endDisplay = DateUtil.getTodayDisplay();
		endDateEt.setText(endDisplay);
		
		/**
		 * 设置默认开始日期等于结束日期
		 * */
		startDate = DateUtil.getToday();
		startDisplay = DateUtil.getTodayDisplay();
		startDateEt.setText(startDisplay);
	}


	/**
	 * These static accessors give the date listener classes access to private fields; each setter
	 * returns the value it was given.
	 */
	public static String getStartDisplay(WeiTuoTransferResultQS weiTuoTransferResultQS) {
		
		return weiTuoTransferResultQS.startDisplay;
	}


	public static String setStartDate(WeiTuoTransferResultQS weiTuoTransferResultQS,String _startDate) {
		
		weiTuoTransferResultQS.startDate = _startDate;
		return _startDate;
	}


	public static EditText getStartDateEt(WeiTuoTransferResultQS weiTuoTransferResultQS) {
		
		return weiTuoTransferResultQS.startDateEt;
	}


	public static String setStartDisplay(WeiTuoTransferResultQS weiTuoTransferResultQS,String _startDisplay) {
		
		weiTuoTransferResultQS.startDisplay = _startDisplay;
		return _startDisplay;
	}


	public static String getEndDisplay(WeiTuoTransferResultQS weiTuoTransferResultQS) {
		
		return weiTuoTransferResultQS.endDisplay;
	}


	public static String setEndDate(WeiTuoTransferResultQS weiTuoTransferResultQS,String _endDate) {
		
		weiTuoTransferResultQS.endDate = _endDate;
		return _endDate;
	}


	public static EditText getEndDateEt(WeiTuoTransferResultQS weiTuoTransferResultQS) {
		
		return weiTuoTransferResultQS.endDateEt;
	}


	public static String setEndDisplay(WeiTuoTransferResultQS weiTuoTransferResultQS,String _endDisplay) {
		
		weiTuoTransferResultQS.endDisplay = _endDisplay;
		return _endDisplay;
	}

}
