/*
 * Shows a history list of buy-back requests that can be filtered by a start and end date. The page
 * comes up with a range from seven days ago to today and asks for the first twenty rows. Later
 * pages are fetched whenever scrolling stops outside the rows already loaded. Replies arrive in
 * receive(), go through pageHandler, and are turned into a list model that replaces the adapter's
 * data. Every request goes either to the fixed 2984/2008 pair (when isDefaultQuery is set) or to
 * the functionId/subFunctionId pair chosen by parseRuntimeParam, which must run before any request
 * for that pair to hold real ids.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.ListSelection;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RePurChaseLSWeiTuoEndDateListener;
import com.evtanix.optimize.RePurChaseLSWeiTuoHandler;
import com.evtanix.optimize.RePurChaseLSWeiTuoHeaderUpdate;
import com.evtanix.optimize.RePurChaseLSWeiTuoListModel;
import com.evtanix.optimize.RePurChaseLSWeiTuoNoRecordToast;
import com.evtanix.optimize.RePurChaseLSWeiTuoStartDateListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 北京预约回购业务 提前终止历史界面
 * 
 */
public class RePurChaseLSWeiTuoPage extends ColumnDragableTableWeiTuo implements View.OnClickListener,
        View.OnFocusChangeListener, PageLifecycleListener,
        ComponentContainer, DataReceiver {

    /**
     * Date fragments appended after a paging template: slot 2 carries the start date and slot 3
     * the end date, each as an eight-digit year-month-day string.
     */
    public static final String BUTTON_REQUEST_1 = "\nctrlid_2=3619\nctrlvalue_2=";
    public static final String BUTTON_REQUEST_2 = "\nctrlid_3=3620\nctrlvalue_3=";

    /**
     * Paging template with two controls; the first %s receives the start row index and the second
     * the row count.
     */
    private static String REQUEST_TEMPLATE_DEFAULT = "ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";
    /**
     * Declares ctrlcount=4 but fills only slots 0 and 1 itself, so it is always followed by the
     * requestBuffer date fragments that supply slots 2 and 3.
     */
    private static String REQUEST_TEMPLATE_FULL = "ctrlcount=4\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";//带日期查询的posid和pagenum
    /**
     * Holds the id from the latest queryRequestId() call; each request registers again and
     * overwrites it.
     */
    private int requestId;

    /**
     * Filled with -1 for every column on each reply; the header is built non-sortable.
     */
    private int[] sortIndexes;
    private int[] columnIndexes;

    private RePurChaseLSWeiTuoHandler pageHandler;

    // 日期查询按钮
    private Button queryButton;
    private EditText startDateEdit; // 开始日期显示
    private EditText endDateEdit; // 结束日期显示
    private ImageView startDateIcon; // 开始日期控件
    private ImageView endDateIcon; // 结束日期控件
    private DatePickerDialog.OnDateSetListener startDateListener; // 开始日期监听器
    private DatePickerDialog.OnDateSetListener endDateListener; // 结束日期监听器

    private List items = new ArrayList();
    private int pageSize = 6;
    private String[] headerNames = null;
    private int functionId = -1;
    private int subFunctionId = -1;

    /**
     * Query dates as "yyyyMMdd" strings; showDatePicker parses them by fixed substrings and
     * onClick by Integer.parseInt, so they must stay eight digits.
     */
    private String startDate = null;
    private String endDate = null;
    /**
     * The same dates as "yyyy-MM-dd" text for the two edit fields.
     */
    private String startDateDisplay = null;
    private String endDateDisplay = null;
    /**
     * Chooses the target of every request: true sends the 2984/2008 pair with the two-control
     * template, false sends functionId/subFunctionId with the four-control template plus
     * requestBuffer.
     */
    private Boolean isDefaultQuery = false;
    /**
     * Holds the date fragment text; it is rebuilt by request() and by the query button, and
     * buildRequestParams appends it on non-default scroll requests.
     */
    StringBuffer requestBuffer = null;

    // 获取开始时间
    public static String getStartDateDisplay(RePurChaseLSWeiTuoPage page) {
		return page.startDateDisplay;
	}

	/**
	 * These static methods give code outside the class, which receives the page as an argument,
	 * read and write access to private fields and methods; each setter returns the value it
	 * stored.
	 */
	public static String formatDate(RePurChaseLSWeiTuoPage page, int year, int month, int day) {
		return page.formatDate(year, month, day);
	}

	// 设置开始时间
    public static String setStartDate(RePurChaseLSWeiTuoPage page, String date) {
		page.startDate = date;
		return date;
	}
    // 刷新列表的数据
    public static void handleListData(RePurChaseLSWeiTuoPage page, QueryResponse listDataPacket) {
    	page.handleListData(listDataPacket);
	}

	public static EditText getStartDateEdit(RePurChaseLSWeiTuoPage page) {
		return page.startDateEdit;
	}
	//格式化显示用的日期
	public static String formatDisplayDate(RePurChaseLSWeiTuoPage page, int year, int month, int day) {
		return page.formatDisplayDate(year, month, day);
	}

	//设置开始日期显示格式
	public static String setStartDateDisplay(RePurChaseLSWeiTuoPage page, String displayDate) {
		page.startDateDisplay = displayDate;
		return displayDate;
	}

	public static String getEndDateDisplay(RePurChaseLSWeiTuoPage page) {
		return page.endDateDisplay;
	}

	public static String setEndDate(RePurChaseLSWeiTuoPage page, String date) {
		page.endDate = date;
		return date;
	}

	public static String getStartDate(RePurChaseLSWeiTuoPage page) {
		return page.startDate;
	}

	public static String getEndDate(RePurChaseLSWeiTuoPage page) {
		return page.endDate;
	}

	public static EditText getEndDateEdit(RePurChaseLSWeiTuoPage page) {
		return page.endDateEdit;
	}

	public static String setEndDateDisplay(RePurChaseLSWeiTuoPage page, String displayDate) {
		page.endDateDisplay = displayDate;
		return displayDate;
	}

	//获取排序值
	public static int[] getSortIndexes(RePurChaseLSWeiTuoPage page) {
		return page.sortIndexes;
	}

	//获取字段id
	public static int[] getColumnIndexes(RePurChaseLSWeiTuoPage page) {
		return page.columnIndexes;
	}

	//获取字段名称
	public static String[] getHeaderNames(RePurChaseLSWeiTuoPage page) {
		return page.headerNames;
	}

	/**
	 * Both constructors leave every view field null; they are filled only in onFinishInflate.
	 */
	public RePurChaseLSWeiTuoPage(Context context) {
        super(context);
    }

    public RePurChaseLSWeiTuoPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Views are looked up and the adapter is attached before the superclass finishes
        // inflation, so the base class already has listview, header and simpleListAdapter to work
        // with.
        initViews();
        super.onFinishInflate();
    }

    /**
     * 初始化实例对象
     */
    private void initViews() {
    	// The handler and the two date listeners are given this page, so they can read and change
    	// its state through the static accessors.
    	pageHandler = new RePurChaseLSWeiTuoHandler(this);
        queryButton = (Button) findViewById(R.id.btn_cx); // 查询
        queryButton.setOnClickListener(this);
        //查询日期区域
        startDateIcon = (ImageView) findViewById(R.id.start_date_iv);
        startDateIcon.setOnClickListener(this);
        endDateIcon = (ImageView) findViewById(R.id.end_date_iv);
        endDateIcon.setOnClickListener(this);
        
        startDateEdit = (EditText) findViewById(R.id.start_date_et);
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);
        
        endDateEdit = (EditText) findViewById(R.id.end_date_et);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);

        startDateListener = new RePurChaseLSWeiTuoStartDateListener(this);
        endDateListener = new RePurChaseLSWeiTuoEndDateListener(this);

        // 查询结果列表
        simpleListAdapter = new ColumnListAdapter(this);
        // 界面元素
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        //设置Adapter适配器
        listview.setAdapter(simpleListAdapter);
        
        // The page acts as scroll, item-click and drag listener, which sends idle scrolls to
        // onScrollIdle.
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        // The header takes the base class handler, which handleListData later uses to post the
        // header update.
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(handler);
    }
    // 将日期转换为字符串"20151220"
    private String formatDate(int year, int month, int day) {
        // month is the zero-based Calendar month, so 1 is added: year 2015, month 11, day 20 gives
        // "2015" + "12" + "20".
        return year + padNumber(month + 1) + padNumber(day);
    }
    
    // 将日期转换为字符串"2015-12-20"
    private String formatDisplayDate(int year, int month, int day) {
    	return year+"-" + padNumber(month + 1) + "-"
    			+ padNumber(day);
    }
    
    // 当月或者日为个位数时前面加一个0，格式为月:"03",日: "04"
    private static String padNumber(int number) {
        // Values of 10 or more are returned as they are; single digits get a leading "0", so 3
        // becomes "03".
        if (number >= 10)
            return String.valueOf(number);
        else
            return "0" + String.valueOf(number);
    }

    /**
     * 接收后台请求的数据
     */
    @Override
    public void receive(ResponseBase dataPacket) {
        try {
            // Only QueryResponse packets are handled; each is wrapped in a Message with what 7 and
            // sent to pageHandler, so the list is not rebuilt on the thread that called receive.
            // Any other packet type is ignored.
            if (dataPacket instanceof QueryResponse) {//根据请求返回的dataPacket来判断查询到的数据是否需要刷新列表
                //检查数据包类型
                QueryResponse listDataPacket = (QueryResponse) dataPacket;
                Message msg = new Message();
                msg.what = 7;
                msg.obj = listDataPacket;
                pageHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取页面的请求数据
     */
    @Override
    public void request() {
        // Sets up the default range: the end is today and the start is seven days earlier, and the
        // edit fields, strings and request fragment are refreshed on every call.
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.add moves back across month and year boundaries, so the third of a month
        // becomes a day in the month before.
        calendar.add(Calendar.DATE, -7);
        final int defaultStartYear = calendar.get(Calendar.YEAR);
        final int defaultStartMonth = calendar.get(Calendar.MONTH);
        final int defaultStartDay = calendar.get(Calendar.DAY_OF_MONTH);
        endDate = formatDate(year, month, day);
        endDateDisplay = formatDisplayDate(year, month, day);
		endDateEdit.setText(endDateDisplay);

        startDate = formatDate(defaultStartYear , defaultStartMonth , defaultStartDay);
        startDateDisplay = formatDisplayDate(defaultStartYear, defaultStartMonth, defaultStartDay);
        startDateEdit.setText(startDateDisplay);

        String startDate = this.startDate; // 开始日期
        String endDate = this.endDate; // 结束日期
        // Builds the date fragment from the freshly set fields; the later date onClick and the
        // scroll requests reuse this buffer.
        requestBuffer = new StringBuffer(BUTTON_REQUEST_1);
        requestBuffer.append(startDate).append(BUTTON_REQUEST_2)
                .append(endDate);
        
        // Because the start was moved back seven days, it never equals today here, so the full
        // template with dates is sent.
        if(startDate.equals(formatDate(year , month , day)) && endDate.equals(formatDate(year , month , day))){
    		isDefaultQuery = true;
    	}else{
    		isDefaultQuery = false;
    	}
        // Asks for rows 0 to 19.
        sendPageRequest(0, 20,requestBuffer.toString());

    }

    /**
     * 按列表可见范围请求数据
     */
    @Override
    public void onScrollIdle() {
        // Before the first reply there is no model, so scrolling sends nothing.
        if (model == null) {
            return;
        }

        super.onScrollIdle();

        int firstVisiblePosition = listview.getFirstVisiblePosition();
        int lastVisiblePosition = listview.getLastVisiblePosition();

        int headPosition = model.startRow;

        // A request is sent when the view shows rows outside the loaded window [startRow, startRow
        // + rowCount), for example startRow 0, rowCount 20 and last visible row 22. mBusy is set
        // before sending.
        if ((firstVisiblePosition < headPosition)
                || ((lastVisiblePosition >= (headPosition + model.rowCount)) && model.rowCount > 0)) {
        	mBusy = true;
        	if(isDefaultQuery){
        		AppContext.sendRequest(2984, 2008, queryRequestId(), buildRequestParams());
        	}else{
        		AppContext.sendRequest(functionId, subFunctionId, queryRequestId(), buildRequestParams());
        	}
        }
    }

    /**
     * 根据界面列表的条数拼接请求的字符串
     * 
     * @return
     */
    private String buildRequestParams() {
        // With no rows loaded, the window defaults to index 0 and 100 rows.
        int startIndex = 0;
        int requestCount = 100;

        if (model != null && model.rowCount > 0) {
            int firstVisiblePosition = listview.getFirstVisiblePosition();
            int lastVisiblePosition = listview.getLastVisiblePosition();

            // Keeps a margin of 20 rows above and 40 beyond the visible span, capped at 100: first
            // 15 and last 22 give start max(-5, 0) = 0 and count min(47, 100) = 47.
            startIndex = Math.max(firstVisiblePosition - 20, 0);
            requestCount = Math.min(lastVisiblePosition - firstVisiblePosition + 40, 100);

        }
        // A list position stored on the application, when it is set and not -1, replaces the
        // computed start index but keeps the count.
        ListSelection selection = ((HexinApplication) getContext().getApplicationContext()).getListPosition();
        if (selection != null && selection.position != -1) {
            startIndex = selection.position;
        }
        
        // Uses the same template choice as sendPageRequest so that scroll paging keeps the current
        // query mode.
        if(isDefaultQuery){
        	return String.format(REQUEST_TEMPLATE_DEFAULT, startIndex, requestCount);
        }else{
        	return String.format(REQUEST_TEMPLATE_FULL, startIndex, requestCount) + requestBuffer;
        }
    }

    /**
     * 向主站发送请求列表指令
     * 
     * @param startIndex
     *            当前列表滚动到的位置--也就是开始查询的index，0为起始位置
     * @param countPerPage
     *            每一页查询的条数
     */
    private void sendPageRequest(int startIndex, int countPerPage,String wtBtnRequest) {
        // A negative start is clamped to 0 and a negative count becomes 20; zero is passed through
        // unchanged.
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (countPerPage < 0) {
            countPerPage = 20;
        }
        String requestValue;
        // In default mode wtBtnRequest is ignored and no dates are sent.
        if(isDefaultQuery){
        	requestValue = String.format(REQUEST_TEMPLATE_DEFAULT, startIndex, countPerPage);
        	AppContext.sendRequest(2984,2008,queryRequestId(),requestValue);
        }else{
        	requestValue = String.format(REQUEST_TEMPLATE_FULL, startIndex, countPerPage)+wtBtnRequest;
        	AppContext.sendRequest(functionId, subFunctionId, queryRequestId(), requestValue);
        }
            
    }

    /**
     * Registers this page as the receiver of the next reply; on RequestException the id stays -1
     * and the request is still sent with it.
     */
    private int queryRequestId() {
        int requestId = -1;
        try {
            requestId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        this.requestId = requestId;
        return requestId;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String data) {
        return 0;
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
        // 解析参数
        if (param != null && param.getType() == 5) {
            // Only type 5 parameters are read, and their value must be an Integer. Menu 2977 maps
            // to the pair 2977/2040 and 3054 to 3054/2047; any other id leaves both ids at -1.
            int menuID = (Integer) param.getValue();
            switch (menuID) {
            case 2977:
                functionId = 2977;
                subFunctionId = 2040;
                break;
            case 3054:
            	functionId = 3054;
                subFunctionId = 2047;
            	break;
            default:
                break;
            }
        }
    }

    @Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig result = new PageLayoutConfig();
        // The title follows the same menu mapping; for any other functionId the config is returned
        // with no title set.
        if (functionId == 2977) {
            result.setTitle(getContext().getResources().getString(R.string.repurchase_title_history_weituo));
        } else if (functionId == 3054) { 
            result.setTitle(getContext().getResources().getString(R.string.repurchase_title_order_weituo));
        }
        return result;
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
    public void onClick(View view) {
        // The icon and the edit field for each date open the same picker.
        switch (view.getId()) {
        case R.id.start_date_iv:
        case R.id.start_date_et:
            showDatePicker(1);
            break;
        case R.id.end_date_iv:
        case R.id.end_date_et:
            showDatePicker(2);
            break;
        case R.id.btn_cx:
        	String startDate = this.startDate; // 开始日期
            String endDate = this.endDate; // 结束日期
            // Both strings are eight-digit year-month-day values, so integer order matches date
            // order. A null date would throw here, which is why request() sets both first.
            int startDateValue = Integer.parseInt(startDate);
            int endDateValue = Integer.parseInt(endDate);
        	if(startDateValue > endDateValue){//判断开始日期和结束日期大小
    			// After the toast, control falls through to default, which only breaks.
    			Toast.makeText(getContext(), "开始时间不能大于结束时间", 4000).show();
        	}else{
        		//查询界面的刷新调用此处逻辑去请求
                String wtBtnRequest = String.format(REQUEST_TEMPLATE_FULL, 0, 20);
                requestBuffer = new StringBuffer(BUTTON_REQUEST_1);
                requestBuffer.append(startDate).append(BUTTON_REQUEST_2).append(endDate);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
        	    // When both dates are today, the fixed 2984/2008 pair is asked with null
        	    // parameters; otherwise the four-control request starts at row 0 with 20 rows plus
        	    // the date fragment.
        	    if(startDate.equals(formatDate(year ,month ,day)) && endDate.equals(formatDate(year ,month ,day))){
                	isDefaultQuery = true;
                	AppContext.sendRequest(2984, 2008, queryRequestId(), null);
                }else{
                	isDefaultQuery = false;
                	wtBtnRequest = wtBtnRequest + requestBuffer;
                	AppContext.sendRequest(functionId, subFunctionId, queryRequestId(), wtBtnRequest);
                }
                break;
        	}
            
        default:
            break;
        }
    }

    // type: 1 开始日期，2 结束日期
    private void showDatePicker(int type) {
        // Starts from today's date, or from the stored date for that side when one exists. The
        // listener that receives the picked date is the one made in initViews.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = null;
        if (type == 1) {
            if (startDate != null) {
                // Splits "yyyyMMdd" into its parts and turns the month back into the zero-based
                // form DatePickerDialog expects.
                year = Integer.parseInt(startDate.substring(0, 4));
                month = Integer.parseInt(startDate.substring(4, 6)) - 1;
                day = Integer.parseInt(startDate.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), startDateListener, year, month, day);
        } else if (type == 2) {
            if (endDate != null) {
                year = Integer.parseInt(endDate.substring(0, 4));
                month = Integer.parseInt(endDate.substring(4, 6)) - 1;
                day = Integer.parseInt(endDate.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), endDateListener, year, month, day);
        }
        if(dialog != null){
        	dialog.show();
        }
    }

    /**
     * 解析列表的数据，并刷新列表的显示
     * 
     * @param data
     *            数据
     */
    private void handleListData(QueryResponse data) {
        // Each getData/getDataColors array must hold at least rowCount entries. A column whose texts
        // or colours are missing keeps null text and colour 0 in every row.
        int rowCount = data.getRowCount();

        int columnCount = data.getColumnCount();

        String[] names = data.getColumnNames();

        int[] columnIds = data.getColumnIds();

        // 数据有效的情况下才处理
        if (columnIds != null) {
            // Each reply resets sortIndexes to -1 for every column.
            sortIndexes = new int[columnIds.length];
            for (int i = 0; i < columnIds.length; i++) {
                sortIndexes[i] = -1;
            }

            // Cells are stored by [row][column], with the column index taken from the position in
            // columnIds and not from the column id itself.
            int[][] colors = new int[rowCount][columnIds.length];
            String[][] texts = new String[rowCount][columnIds.length];

            if (rowCount >= 0) {
                // A column whose texts or colours are missing is skipped, and its cells keep their
                // default values.
                for (int i = 0; i < columnIds.length && i < columnIds.length; i++) {
                    int columnId = columnIds[i];// 获取需要处理的字段id

                    String[] columnTexts = data.getColumnData(columnId);

                    int[] columnColors = data.getColumnColors(columnId);

                    if ((columnTexts != null) && (columnColors != null)) {
                        for (int j = 0; j < rowCount; j++) {
                            texts[j][i] = columnTexts[j];
                            colors[j][i] = columnColors[j];
                        }
                    }
                }

                RePurChaseLSWeiTuoListModel listModel = new RePurChaseLSWeiTuoListModel(this);
                listModel.columnIds = columnIds;
                listModel.rowCount = rowCount;
                listModel.columnCount = columnCount;

                listModel.values = texts;
                listModel.colors = colors;
                listModel.columnNames = names;

                // totalCount and startRow are read from the reply extras only when the masked
                // extra type equals 8192; a null extra gives 0, and otherwise these fields are
                // left as the new model sets them.
                if ((data.getExtraType(34056) & 28672) == 8192) {
                    Object extraValue = data.getExtraData(34056);
                    listModel.totalCount = (extraValue != null) ? ((Integer) extraValue).intValue() : 0;

                }

                if ((data.getExtraType(34055) & 28672) == 8192) {
                    Object extraValue = data.getExtraData(34055);
                    listModel.startRow = (extraValue != null) ? ((Integer) extraValue).intValue() : 0;
                }

                // The adapter gets the new model before the base class field points to it, so
                // onScrollIdle compares against the new window from then on.
                simpleListAdapter.setModel(listModel);
                model = listModel;

                // The header update runs on the base class handler, using the names from this
                // reply.
                handler.post(new RePurChaseLSWeiTuoHeaderUpdate(this, listModel, names));

                // An empty reply still replaces the model, and a no-record toast is then posted to
                // this view.
                if ((rowCount == 0) || (columnCount == 0)) {
                    post(new RePurChaseLSWeiTuoNoRecordToast(this));
                }

            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {//开始日期控件和结束日期控件的非按钮点击事件获取到焦点后也显示日期对话框，使用户不用多点一次
        case R.id.start_date_et:
            if(hasFocus){
                showDatePicker(1);
            }
            break;
        case R.id.end_date_et:
            if(hasFocus){
                showDatePicker(2);
            }
            break;
        default:
            break;
        }
    }
}
