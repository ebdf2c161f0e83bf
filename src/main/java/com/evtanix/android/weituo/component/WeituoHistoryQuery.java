/*
 * Provides a page for querying historical entrust records between a start and an end date. It
 * shows the results as a list whose cells come from two parallel matrices. Date fields open a
 * DatePickerDialog, and the query and refresh buttons validate the dates before building a request
 * body. That request is sent with a session id obtained by registering this view as a
 * DataReceiver. receive() turns a QueryResponse into textMatrix/valueMatrix rows, or shows a
 * DataRecord as a dialog and clears the table. UI updates are posted as tasks that reach the
 * adapter through the static accessors at the end. The config value "wenjiaosuo", read in
 * applyTheme, and the device's "qsid" choose which request is sent.
 */
package com.evtanix.android.weituo.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.HistoryQueryAdapter;
import com.evtanix.optimize.HistoryQueryDialogTask;
import com.evtanix.optimize.HistoryQueryEndDateListener;
import com.evtanix.optimize.HistoryQueryNotifyTask;
import com.evtanix.optimize.HistoryQueryRefreshTask;
import com.evtanix.optimize.HistoryQueryStartDateListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeituoHistoryQuery extends WeiTuoActionbarFrame implements View.OnClickListener, View.OnFocusChangeListener, PageLifecycleListener, DataReceiver {
	public static final String TAG = "WeituoHistoryQuery";


	private ListView codeList;
	private EditText startDateEt, endDateEt;
	private Button queryButton;//查询按钮
	
	
	private Button refreshButton;
	private HistoryQueryAdapter adapter;
	
	/**
	 * Starts as an empty 0x0 table so the adapter has no rows before the first response; receive
	 * and resetTable replace the array whole rather than editing it.
	 */
	private String[][] textMatrix = new String[0][0];
	/**
	 * Null until the first QueryResponse, then filled cell by cell alongside textMatrix with the
	 * values from getColumnColors.
	 */
	private int[][] valueMatrix;
	
	private DatePickerDialog.OnDateSetListener startDateListener,
	endDateListener;
	
	//列表各列对应的数据项id
	private int columnIds[] = new int[] {
			2103,
			2141,
			2129,
			0,			
			2128,
			2117,
			2109,
			2131,
			2102,
			2142
	};
	
	private int rowCount = 0;
	/**
	 * Shared through the application object, so the asset font is created once and reused by later
	 * pages.
	 */
	private Typeface tf;
	private int mode;//取自配置项wenjiaosuo，为0时改用另一种请求和列标题
	
	public WeituoHistoryQuery(Context context) {
		super(context);
		
	}

	public WeituoHistoryQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	private void applyTheme(){
		
		// Re-read on every foreground; 10000 is the default when the key is absent.
		mode = AppContext.getConfigStore().getInt("wenjiaosuo",10000 );
	    int colorChicheng = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
		
		this.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
		codeList.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
		codeList.setDividerHeight(1);
		codeList.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));
				
		//输入日期部分
	    View aligntop = findViewById(R.id.aligntop);
		aligntop.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.weituo_chaxun_shuru_content_bg));
		
		RelativeLayout content = (RelativeLayout)findViewById(R.id.content);
		content.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.weituo_chaxun_shuru_outside_bg));
		
		ImageView start_end_img = (ImageView) findViewById(R.id.start_end_img);
		start_end_img.setImageResource(ThemeManager.getDrawableResource(getContext(), R.drawable.start_end_time_img));
		
		startDateEt.setTextColor(colorChicheng);
		startDateEt.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_chaxun_edit_bg));
		
		endDateEt.setTextColor(colorChicheng);
		endDateEt.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_chaxun_edit_bg));
		
		
		//历史盈亏title
		TextView shizhi = (TextView) findViewById(R.id.shizhi);
		shizhi.setTextColor(colorChicheng);
		TextView strat_time_str = (TextView) findViewById(R.id.start_time_str);
		strat_time_str.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
		TextView end_time_str = (TextView) findViewById(R.id.end_time_str);
		end_time_str.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
		
		//盈亏，持仓，成本
		TextView yingkui = (TextView) findViewById(R.id.yingkui);
		yingkui.setTextColor(colorChicheng);
		TextView chicangandcanuse = (TextView) findViewById(R.id.chicangandcanuse);
		chicangandcanuse.setTextColor(colorChicheng);
		TextView chengbenandnewprice = (TextView) findViewById(R.id.chengbenandnewprice);
		chengbenandnewprice.setTextColor(colorChicheng);
		// In mode 0 the third header reads "操作" instead of its layout text.
		if(mode == 0){
			chengbenandnewprice.setText("操作");
		}
		TextView split1 = (TextView) findViewById(R.id.weituo_history_split1);
		split1.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.list_divide_color));
		TextView split2 = (TextView) findViewById(R.id.weituo_history_split2);
		split2.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.list_divide_color));
		
		//竖线
        RelativeLayout title1 = (RelativeLayout) findViewById(R.id.title1);
        title1.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.dragable_list_title_bg));
        
        //刷新按钮
        refreshButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.refresh_button_img));
	}
	
	/**
	 * Uses the application's cached Typeface when there is one; otherwise loads fonts/digital.ttf
	 * from assets and caches it. Any failure is only logged, leaving tf null.
	 */
	private void loadFont(Context context){
		try{
			tf = ((HexinApplication)context.getApplicationContext()).getTypeface();
			if(tf == null){
				tf = Typeface.createFromAsset(context.getAssets(), "fonts/digital.ttf");
				((HexinApplication)context.getApplicationContext()).setTypeface(tf);
			}
		}catch (Exception e) {
			Logger.error("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
		}		
	}
	
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		initViews();		
		loadFont(getContext());		
	}
	
	private void initViews(){		
		codeList = (ListView) findViewById(R.id.codelist);
		startDateEt = (EditText) findViewById(R.id.history_begin);
		startDateEt.setOnFocusChangeListener(this);
		startDateEt.setOnClickListener(this);
		endDateEt = (EditText) findViewById(R.id.history_end);
		endDateEt.setOnFocusChangeListener(this);
		endDateEt.setOnClickListener(this);
		queryButton = (Button) findViewById(R.id.btn_query);
		queryButton.setOnClickListener(this);
		
		refreshButton = (Button) findViewById(R.id.refresh_buttom);
		refreshButton.setOnClickListener(this);
		
		if(tf!=null){
			startDateEt.setTypeface(tf);
			endDateEt.setTypeface(tf);
		}
		startDateListener = new HistoryQueryStartDateListener(this);
		endDateListener = new HistoryQueryEndDateListener(this);
		adapter = new HistoryQueryAdapter(this);
		codeList.setAdapter(adapter);
		
		// Runs last because it writes into both date EditTexts, which are looked up above.
		setDefaultDates();
	}

	/**
	 * @see com.evtanix.optimize.PageLifecycleListener#onForeground
	 */
	@Override
	public void onForeground() {
		// Theme and mode are reapplied on each return to the page, so a change to either while it
		// was hidden shows when it comes back.
		applyTheme();	
	}

	@Override
	public void onRemove() {
		
		// Pairs with RequestRegistry.register, which getSessionId calls on every request.
		RequestRegistry.unregister(this);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
		// Only type 30 is handled; other types return before the value is cast to MenuData.
		if(param.getType() != 30){
			return;
		}
		
		MenuData data = (MenuData) param.getValue();
		switch(data.getId()){
			case 6812:
				AppContext.dispatchEvent(new RequestMessage(1, 1722));
				break;
			case 6813:
				requestRefresh();
				break;
		}		
	}

	/**
	 * Reads the two EditTexts as typed; validation happens in onClick before this is called, but
	 * the menu path in parseRuntimeParam calls it directly.
	 */
	public void requestRefresh(){
		StringBuilder requestString = new StringBuilder();
		DeviceInfoBuilder deviceInfo = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity());
		String qsId = "";
		if (deviceInfo != null) {
			qsId = deviceInfo.getConfigValue("qsid");
		}
		String startDate = startDateEt.getText().toString();
		String endDate = endDateEt.getText().toString();
		
		//如果券商ID是343 并且查询的是当天,日期不传递 
		if("343".equals(qsId) && this.isToday()) {
			startDate = "";
			endDate = "";	
		}
		// Body example:
		// "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=<start>\r\nctrlid_1=36634\r\nctrlvalue_1=<end>\r\nreqctrl=4223\r\nrowcount=40\r\n",
		// with empty values when the qsid 343 today rule applies.
		requestString.append("ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=").append(startDate).append("\r\nctrlid_1=36634\r\nctrlvalue_1=").append(endDate).append("\r\nreqctrl=4223\r\nrowcount=40\r\n");
		// Mode 0 always uses 20509; any other mode uses 20509 only for qsid 343 with a today-only
		// range, and 1824 otherwise.
		if(mode == 0){
			AppContext.sendRequest(2611, 20509,getSessionId(),requestString.toString());
			
		}else{
			//如果券商ID是343 并且查询的是当天
			if("343".equals(qsId) && this.isToday()) {
				AppContext.sendRequest(2611, 20509,getSessionId(),requestString.toString());
			} else {
				AppContext.sendRequest(2611, 1824, getSessionId(),requestString.toString());
			}
		}
	}
	
	/**
	 * 判断起始和结束时间是否为当天
	 * @return true:是 false:不是
	 */
	private boolean isToday(){
		// Both strings are today's yyyyMMdd, so the result is true only when both fields hold
		// exactly today's date as text.
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String startDate = format.format(calendar.getTime()).toString();
		String endDate = format.format(calendar.getTime()).toString();
		return startDate.equals(startDateEt.getText().toString()) && endDate.equals(endDateEt.getText().toString());
	}
	
	@Override
	public void request() {
	}
	
	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	
	
	@Override
	public void onActivity() {
	}

	
	@Override
	public void onClick(View v) {
		// Both buttons validate before refreshing; only the query button also hides the soft
		// keyboard.
		if(v == refreshButton){
			if(validateDates()){
				requestRefresh();
			}			
		}


		else if(v == queryButton){
			if(validateDates()){
				requestRefresh();

				Button btn = (Button) v;
				InputMethodManager inputManger = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManger.hideSoftInputFromWindow(btn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		
		else if(v == startDateEt){
			showDatePicker(1);
		}
		else if(v == endDateEt){
			showDatePicker(2);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// Only gaining focus opens a picker; losing focus does nothing.
		if(hasFocus){
			if(v == startDateEt){
				showDatePicker(1);
			}
			else if(v == endDateEt){
				showDatePicker(2);
			}
		}		
	}

	public void showDialog(String title, String msg){
		// View.post queues the task on the UI thread, so this can be called from receive as well
		// as from click handlers.
		post(new HistoryQueryDialogTask(this, title, msg));
	}

	private int getSessionId(){
		// When registration throws, -1 is returned and the request is still sent with that id.
		int result = -1;
		try {
			result = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void receive(ResponseBase data) {
		
		if(data instanceof QueryResponse){
			QueryResponse listPacket = (QueryResponse)data;
			int rowCount = listPacket.getRowCount();
			int columnCount = columnIds.length;
			// Each response replaces both matrices with new arrays of rowCount by
			// columnIds.length; the column order follows columnIds.
			valueMatrix = new int[rowCount][columnCount];
			textMatrix = new String[rowCount][columnCount];
			
			for(int colIndex = 0; colIndex < columnCount && colIndex < columnIds.length; colIndex++){
				
				int fieldId = columnIds[colIndex];
				String[] strings = listPacket.getColumnData(fieldId);
				int[] values = listPacket.getColumnColors(fieldId);
				
				// A column whose text or color array is missing keeps null text and 0 values. The
				// inner loop expects each array to hold at least rowCount entries.
				if(strings != null && values != null){
					for(int rowIndex = 0; rowIndex < rowCount; rowIndex++){
						
						textMatrix[rowIndex][colIndex] = strings[rowIndex];
						valueMatrix[rowIndex][colIndex] = values[rowIndex];
					}
				}
			}
			
			// The table is rebuilt on the calling thread, and the adapter update is then posted to
			// the UI thread.
			post(new HistoryQueryRefreshTask(this));
		}
		
		// A DataRecord is shown as a dialog and the table is emptied, so stale rows from an
		// earlier query disappear.
		if(data instanceof DataRecord){
			final DataRecord dataRecord = (DataRecord) data;
			showDialog(dataRecord.getTitle(), dataRecord.getContent());
			resetTable();
		}
	}
	
	private void resetTable(){
		textMatrix = new String[0][0];
		post(new HistoryQueryNotifyTask(this));
	}
	
	/**
	 * Steps back 7 days for the start, then forward 6 for the end, so the default range covers the
	 * seven days ending yesterday, both as yyyyMMdd.
	 */
	private void setDefaultDates(){
		Date today = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);
		calendar.add(Calendar.DATE, -7);
		
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String frontDate = format.format(calendar.getTime());
		
		calendar.add(Calendar.DATE, 6);
		String backDate = format.format(calendar.getTime());
		
		endDateEt.setText(backDate);
		startDateEt.setText(frontDate);
	}
	
	private void showDatePicker(int flag){
		
		Calendar calendar = Calendar.getInstance();
        int year, monthOfYear, dayOfMonth;
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        
		String startDate = startDateEt.getText().toString();
		String endDate = endDateEt.getText().toString();
		
		DatePickerDialog dialog = null;
		if(flag == 1){
			// Only a field of exactly 8 digits is parsed; otherwise the picker opens on today's
			// date.
			if(startDate.matches("\\d{8}")){
				int sy = Integer.parseInt(startDate.substring(0, 4));
				// DatePickerDialog counts months from zero, so "01" becomes 0.
				int smo = Integer.parseInt(startDate.substring(4, 6)) - 1;
				int sd = Integer.parseInt(startDate.substring(6, 8));
				year = sy;
				monthOfYear = smo;
				dayOfMonth = sd;
			}
			dialog = new DatePickerDialog(
					getContext(), 
					startDateListener, 
					year, 
					monthOfYear, 
					dayOfMonth);
		}else if(flag == 2){
			
			if(endDate.matches("\\d{8}")){
				int ey = Integer.parseInt(endDate.substring(0, 4));
				int emo = Integer.parseInt(endDate.substring(4, 6)) - 1;
				int ed = Integer.parseInt(endDate.substring(6, 8));
				year = ey;
				monthOfYear = emo;
				dayOfMonth = ed;
			}
			
			dialog = new DatePickerDialog(
					getContext(), 
					endDateListener, 
					year, 
					monthOfYear, 
					dayOfMonth);
		}
		
		if(dialog != null){
			dialog.show();
		}
	}
	
	/**
	 * Returns false after showing a dialog when either field fails to parse as yyyyMMdd or the end
	 * precedes the start. It returns true otherwise, including when both dates are equal.
	 */
	private boolean validateDates() {
		boolean flag = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		
		String strTitle = getResources().getString(R.string.system_info);
		
		Date date1 = null;
		try {
			date1 = format.parse(startDateEt.getText().toString());
		} catch (ParseException e) {
			String startTimeError = getResources().getString(R.string.start_date_error);
			showDialog(strTitle, startTimeError);
			return flag;
		}
		
		Date date2 = null;
		try {
			date2 = format.parse(endDateEt.getText().toString());
		} catch (ParseException e) {
			String endTimeError = getResources().getString(R.string.end_date_error);
			showDialog(strTitle, endTimeError);
			return flag;
		}
		
		// Millisecond difference divided by 86,400,000 and truncated, so equal dates give 0 and
		// pass, while an end one day before the start gives -1 and fails.
		long days = (date2.getTime() - date1.getTime())/(1000 * 60 * 60 * 24);
		int dayInt = (int) days;
		if (dayInt < 0) {
			String timeReserve = getResources().getString(R.string.date_is_error);
			showDialog(strTitle, timeReserve);
		} else if(dayInt >= 0){
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Inverse of the picker's zero-based month: month index 0 and day 5 give the suffix "0105"
	 * after the year.
	 */
	private String buildDateString(int year, int month, int day){
		StringBuilder builder = new StringBuilder();
		builder.append(year).append(padTwoDigits(month + 1)).append(padTwoDigits(day));
		return builder.toString();
	}
	
	/**
	 * Numbers 0 to 9 get a leading "0" (7 becomes "07"); 10 and above are used as they are.
	 */
	private static String padTwoDigits(int number){
		String result;
		if(number >= 10){
			result = String.valueOf(number);
		}else{
			result = "0" + String.valueOf(number);
		}
		return result;
	}
	
	/**
	 * These static accessors let the listener, adapter and posted task classes reach private
	 * fields of a given page.
	 */
	public static HistoryQueryAdapter getAdapter(WeituoHistoryQuery query) {
		return query.adapter;
	}
	
	public static String getDate(WeituoHistoryQuery query, int year, int month, int day){
		return query.buildDateString(year, month, day);
	}

	public static int getRowCount(WeituoHistoryQuery query) {
		return query.rowCount;
	}

	public static EditText getStartDateEt(WeituoHistoryQuery query) {
		return query.startDateEt;
	}

	public static EditText getEndDateEt(WeituoHistoryQuery query) {
		return query.endDateEt;
	}

	public static String[][] getTextMatrix(WeituoHistoryQuery query) {
		return query.textMatrix;
	}

	public static int[][] getValueMatrix(WeituoHistoryQuery query) {
		return query.valueMatrix;
	}
}
