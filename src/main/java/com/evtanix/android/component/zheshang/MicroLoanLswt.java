/*
 * Shows a history query screen with two date fields, each set through a DatePickerDialog, and a
 * query button that sends the start and end date in yyyyMMdd form to frame LISHI_FRAME_ID, page
 * LISHI_PAGE_ID. request() first checks the login state, then fills in a default range ending
 * today and starting seven days earlier, and sends the first query. Replies arrive in receive()
 * and pass through uiHandler as UPDATE_TABLE_DATA. updateTableData turns them into an
 * LswtTableModel that simpleListAdapter and the paging code share. When scrolling stops outside
 * the rows held by that model, onScrollIdle asks for a new window built by getRequestText.
 */
package com.evtanix.android.component.zheshang;

import com.evtanix.optimize.RequestMessage;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.LswtStartDateListener;
import com.evtanix.optimize.LswtEndDateListener;
import com.evtanix.optimize.LswtTableUpdater;
import com.evtanix.optimize.LswtEmptyDataTask;
import com.evtanix.optimize.LswtTableModel;
import com.evtanix.optimize.LswtHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ListSelection;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Class description：微贷查询页面
 * 
 * 
 */
public class MicroLoanLswt extends ColumnDragableTableWeiTuo implements
        View.OnClickListener, View.OnFocusChangeListener, DataReceiver,
        PageLifecycleListener {

    /** 微贷查询 历史查询 frameid */
    public static final int LISHI_FRAME_ID = 3113;
    /** 微贷查询 历史查询 pageid */
    public static final int LISHI_PAGE_ID = 21599;

    /** 起始日期 */
    private EditText startDateEdit;
    /** 起始日期组件 */
    private ImageView startDateIcon;
    /** 查询按钮 */
    private Button queryButton;

    /** 结束日期 */
    private EditText endDateEdit;
    /** 结束日期组件 */
    private ImageView endDateIcon;

    /**
     * Template for a full query. It declares four controls but formats only the first two values,
     * the row start and the second value. The caller must append BUTTON_REQUEST_1 with the start
     * date and BUTTON_REQUEST_2 with the end date to supply the third and fourth.
     */
    private static String queryFormat = "ctrlcount=4\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";
    /**
     * Two-control template that getRequestText uses for paging requests. It carries only the row
     * start and the second value, and no dates are appended to it.
     */
    private static String queryFormatShort = "ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";
    public static final String BUTTON_REQUEST_1 = "\nctrlid_2=36633\nctrlvalue_2=";
    public static final String BUTTON_REQUEST_2 = "\nctrlid_3=36634\nctrlvalue_3=";

    /**
     * Message codes handled by uiHandler; UPDATE_TABLE_DATA carries a QueryResponse in obj.
     */
    public static final int UPDATE_TABLE_DATA = 3;
    /**
     * requestLogin sends this to uiHandler before it dispatches the login event.
     */
    public static final int HANDLER_LOGIN_FIRST = 4;

    /**
     * 起始日期 格式为 yyyyMMdd
     */
    private String startDate = null;
    /**
     * 结束日期 格式为 yyyyMMdd
     */
    private String endDate = null;
    /**
     * 起始日期 格式为 yyyy-MM-dd
     */
    private String startDateText = null;
    /**
     * 结束日期 格式为 yyyy-MM-dd
     */
    private String endDateText = null;

    private String[] columnNames = null;
    /**
     * Holds one -1 per column id of the last table reply. It is set in updateTableData and read
     * only through getRowIndexes.
     */
    private int[] rowIndexes;
    private int[] columnIndexes;
    StringBuffer buffer = null;

    /**
     * Both listeners are created in bindViews with this page and handed to the DatePickerDialog
     * that showDatePicker builds.
     */
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;

    /**
     * Created in bindViews. It receives UPDATE_TABLE_DATA from receive and HANDLER_LOGIN_FIRST
     * from requestLogin.
     */
    private LswtHandler uiHandler;

    public MicroLoanLswt(Context context) {
        super(context);
    }

    public MicroLoanLswt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 格式化日期至yyyyMMdd
     * 
     * @param year
     * @param month
     * @param day
     * @return
     */
    private String formatCompactDate(int year, int month, int day) {
        // The month arrives zero-based, as Calendar and DatePickerDialog give it, so one is added.
        // Month 0 and day 5 append "0105" to the year.
        return year + padTwoDigits(month + 1) + padTwoDigits(day);
    }

    /**
     * Adds a leading zero below 10: 7 gives "07", while 12 stays "12".
     */
    private static String padTwoDigits(int n) {
        return n >= 10 ? String.valueOf(n) : "0" + String.valueOf(n);
    }

    /**
     * 格式化日期至yyyy-MM-dd
     * 
     * @param year
     * @param month
     * @param day
     * @return
     */
    private String formatDisplayDate(int year, int month, int day) {
        // Uses the same zero-based month handling as formatCompactDate, but joins the parts with
        // dashes for the edit fields. Month 0 and day 5 give the year followed by "-01-05".
        return year + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(day);
    }

    /**
     * 更新表格
     * 
     * @param msgTable
     *            持仓表格消息体
     */
    private void updateTableData(QueryResponse msgTable) {
        // maxPage holds the response's column count. Together with total, it decides below whether
        // the empty-data task is posted.
        int total = msgTable.getRowCount();
        int maxPage = msgTable.getColumnCount();
        String[] listHeaderCode = msgTable.getColumnNames();
        int[] listHeaderId = msgTable.getColumnIds();

        // With no column ids there is nothing to lay out, so the current model and list are left
        // as they are.
        if (listHeaderId == null) {
            return;
        }

        rowIndexes = new int[listHeaderId.length];

        for (int i = 0; i < listHeaderId.length; i++) {
            rowIndexes[i] = -1;
        }

        // The response stores data by column, and these arrays regroup it by row with one cell per
        // column id. With 3 rows and 2 ids, strdata is 3x2, and strdata[2][1] comes from the third
        // entry of the second column.
        String[][] strdata = new String[total][listHeaderId.length];
        int[][] numdata = new int[total][listHeaderId.length];
        if (total >= 0) {
            for (int i = 0; i < listHeaderId.length; i++) {
                String[] middleStrData = msgTable
                        .getColumnData(listHeaderId[i]);
                int[] middleNumData = msgTable.getColumnColors(listHeaderId[i]);
                // A column that lacks either text or colours is skipped. Its cells keep null text
                // and colour 0 in every row.
                if (middleStrData == null || middleNumData == null) {
                    continue;
                }
                for (int j = 0; j < total; j++) {
                    strdata[j][i] = middleStrData[j];
                    numdata[j][i] = middleNumData[j];
                }
            }
            // The model is built with this page. It keeps the ids, counts, cells and header names
            // that onScrollIdle and getRequestText later read through model.
            LswtTableModel pm = new LswtTableModel(this);
            pm.columnIds = listHeaderId;
            pm.rowCount = total;
            pm.maxPage = maxPage;
            pm.values = strdata;
            pm.colors = numdata;
            pm.columnNames = listHeaderCode;
            // totalCount and startRow are set only when the type of the matching extra field,
            // masked with 0x7000, equals 8192. A matching field with a null value gives 0;
            // otherwise the model's default stays.
            if ((msgTable.getExtraType(34056) & 0x7000) == 8192) {
                Object dataTmp = msgTable.getExtraData(34056);
                pm.totalCount = dataTmp != null ? ((Integer) dataTmp).intValue() : 0;
            }
            if ((msgTable.getExtraType(34055) & 0x7000) == 8192) {
                Object dataTmp = msgTable.getExtraData(34055);
                pm.startRow = dataTmp != null ? ((Integer) dataTmp).intValue() : 0;
            }
            // Adapter and page now share the same LswtTableModel. The table refresh itself is
            // posted to handler together with the header names instead of running inline.
            this.simpleListAdapter.setModel(pm);
            model = pm;
            handler.post(new LswtTableUpdater(this, pm, listHeaderCode));
            // A reply with no rows or no columns also posts LswtEmptyDataTask through the view's
            // own queue.
            if (total == 0 || maxPage == 0) {
                post(new LswtEmptyDataTask(this));
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // bindViews runs before super.onFinishInflate, so listview, header and simpleListAdapter
        // are already assigned when the superclass handles inflation.
        bindViews();
        super.onFinishInflate();
    }

    /**
     * 绑定布局和控件
     */
    private void bindViews() {
        uiHandler = new LswtHandler(this);

        //历史查询
        queryButton = (Button) findViewById(R.id.btn_cx);
        queryButton.setOnClickListener(this);
        //点击日历图片
        startDateIcon = (ImageView) findViewById(R.id.start_date_iv);
        startDateIcon.setOnClickListener(this);
        endDateIcon = (ImageView) findViewById(R.id.end_date_iv);
        endDateIcon.setOnClickListener(this);
        //点击日期输入框
        startDateEdit = (EditText) findViewById(R.id.start_date_et);
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);
        endDateEdit = (EditText) findViewById(R.id.end_date_et);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);

        // List, adapter and header are superclass fields. This page registers itself as the list's
        // scroll listener and drag-touch listener.
        simpleListAdapter = new ColumnListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        // 不可排序
        header.setSortable(false);
        // The header gets the superclass handler, the same one that updateTableData posts the
        // table refresh to.
        header.setMhandler(handler);
       
        // 查询起始日期
        startDateListener = new LswtStartDateListener(this);
        endDateListener = new LswtEndDateListener(this);
    }

    public int OnNotifyProcess(String procedureStr) {
        return 0;
    }

    /**
     * 取得起始（结束）日期
     * 
     * @param type
     *            1 起始日期 2 结束日期
     */
    private void showDatePicker(int type) {
        // The dialog opens on today's date unless the matching yyyyMMdd field is already set. In
        // that case the stored month is parsed and reduced by one, because DatePickerDialog counts
        // months from 0.
        Calendar c = Calendar.getInstance();
        int startYear = c.get(Calendar.YEAR);
        int startMonth = c.get(Calendar.MONTH);
        int startDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = null;
        if (type == 1) {
            if (startDate != null) {
                startYear = Integer.parseInt(startDate.substring(0, 4));
                startMonth = Integer.parseInt(startDate.substring(4, 6)) - 1;
                startDay = Integer.parseInt(startDate.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), startDateListener,
                    startYear, startMonth, startDay);
        } else if (type == 2) {
            if (endDate != null) {
                startYear = Integer.parseInt(endDate.substring(0, 4));
                startMonth = Integer.parseInt(endDate.substring(4, 6)) - 1;
                startDay = Integer.parseInt(endDate.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), endDateListener,
                    startYear, startMonth, startDay);
        }
        // A type other than 1 or 2 builds no dialog, and nothing is shown.
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onScrollIdle() {
        // There is nothing to page until the first table reply has set model.
        if (model != null) {
            super.onScrollIdle();
            int firstIndex = listview.getFirstVisiblePosition();
            int lastIndex = listview.getLastVisiblePosition();
            int start = model.startRow;
            // The model holds rows startRow through startRow + rowCount - 1. With startRow 20 and
            // rowCount 40, a first visible position of 15 or a last visible position of 60
            // triggers a request. The lower-bound check applies even when rowCount is 0.
            boolean outOfRange = firstIndex < start
                    || lastIndex >= (start + model.rowCount) && model.rowCount > 0;
            if (outOfRange) {
                // mBusy is set before the request goes out, marking the list as waiting for data.
                mBusy = true;
                AppContext.sendRequest(LISHI_FRAME_ID,
                        LISHI_PAGE_ID, getInstanceId(),
                        getRequestText());
            }
        }
    }

    /***
     * 拼接字符串
     * 
     * @return
     */
    private String getRequestText() {

        // With no model yet, or a model holding no rows, the request asks from row 0 with a second
        // value of 100.
        int start = 0;
        int end = 100;

        if (model != null && model.rowCount > 0) {
            int tmpStart = listview.getFirstVisiblePosition();
            int tmpEnd = listview.getLastVisiblePosition();
            // The window starts 20 rows above the first visible row, never below 0. Its second
            // value is the visible span plus 40, capped at 100. A first visible row of 50 and a
            // last of 60 give a start of 30 and a second value of 50.
            start = Math.max(tmpStart - 20, 0);
            end = Math.min(tmpEnd - tmpStart + 40, 100);
        }

        ListSelection workSpace = ((HexinApplication) getContext()
                .getApplicationContext()).getListPosition();
        // A saved list position other than -1 overrides the computed start.
        int nowRequestId = ((workSpace != null) && (workSpace.position != -1)) ? workSpace.position
                : start;

        // Paging requests carry no dates, only the start and the second value in the two-control
        // template.
        StringBuffer buffer = new StringBuffer(String.format(queryFormatShort,
                nowRequestId, end));
        return buffer.toString();
    }

    private int getInstanceId() {
        int instanceId = -1;
        try {
            // Registers this page with RequestRegistry and returns the id passed to sendRequest.
            // On RequestException the stack trace is printed and -1 is returned.
            instanceId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void onRemove() {
        // Removes the registration that getInstanceId makes.
        RequestRegistry.unregister(this);
    }

    @Override
    public void onBackground() {
        
    }

    @Override
    public void onForeground() {
        
    }

    @Override
    public void request() {
        // 判断当前是否是登录状态，未登陆状态先向服务器发送登录请求
        if (!AppContext.getUserSession().isLoggedIn()) {
            requestLogin();
        } else {
            // 创建实例id
            getInstanceId();

            // 默认
            Calendar calendar = Calendar.getInstance();
            Date now = new Date();
            // 结束日期
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // Both forms are kept: yyyyMMdd for requests and the dashed form for the edit field.
            endDate = formatCompactDate(year, month, dayOfMonth);
            endDateText = formatDisplayDate(year, month, dayOfMonth);
            endDateEdit.setText(endDateText);
            // The calendar is reset to the current time and moved back seven days. Calendar
            // carries the change into month and year, so the start always lies seven days before
            // the end.
            calendar.setTime(now);
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            // 起始日期
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            startDate = formatCompactDate(year, month, dayOfMonth);
            startDateText = formatDisplayDate(year, month, dayOfMonth);
            startDateEdit.setText(startDateText);

            StringBuffer buffer = new StringBuffer();
            // The first page uses start 0 and second value 20. The two dated controls are then
            // appended to complete the four that queryFormat declares.
            buffer.append(String.format(queryFormat, 0, 20));
            buffer.append(BUTTON_REQUEST_1);
            buffer.append(startDate).append(BUTTON_REQUEST_2).append(endDate);
            AppContext.sendRequest(LISHI_FRAME_ID,
                    LISHI_PAGE_ID, getInstanceId(), buffer.toString());
        }

    }

    /**
     * 发起登录请求
     */
    private void requestLogin() {
        // uiHandler is told first, then a RequestMessage with code 2602 and flag false is
        // dispatched through AppContext. No query is sent on this path.
        Message message = Message.obtain();
        message.what = HANDLER_LOGIN_FIRST;
        uiHandler.sendMessage(message);
        RequestMessage request = new RequestMessage(0, 2602);
        request.setFlag(false);
        AppContext.dispatchEvent(request);
    }

    @Override
    public void onPageFinishInflate() {
        
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        
    }

    @Override
    public void receive(ResponseBase message) {
        // Only QueryResponse replies are handled, and anything else is ignored. The reply goes to
        // uiHandler as UPDATE_TABLE_DATA instead of touching views here.
        if (message instanceof QueryResponse) {
            QueryResponse listDataMsg = (QueryResponse) message;
            Message msg = Message.obtain();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = listDataMsg;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each date's icon and edit field share one case, so either one opens the same picker.
        switch (id) {
        case R.id.start_date_iv:
        case R.id.start_date_et: {
            // 点击开始日期
            showDatePicker(1);
            break;
        }
        case R.id.end_date_iv:
        case R.id.end_date_et: {
            // 点击结束日期
            showDatePicker(2);
            break;
        }
        case R.id.btn_cx: {
            // 历史查询
            String preParam = this.startDate;
            String nextParam = this.endDate;

            // Compares yyyyMMdd as integers, so numeric order matches date order. Both dates must
            // be set; until they are, the query is not sent.
            if (preParam == null || nextParam == null) {
                return;
            }
            if (Integer.parseInt(preParam) > Integer.parseInt(nextParam)) {
                Toast.makeText(getContext(), "开始时间不能大于结束时间",
                        4000).show();
                return;
            }

            StringBuffer buffer = new StringBuffer();

            // Same request shape as request(): the first 20 rows from 0, with both chosen dates
            // appended.
            buffer.append(String.format(queryFormat, 0, 20));
            buffer.append(BUTTON_REQUEST_1).append(preParam);
            buffer.append(BUTTON_REQUEST_2).append(nextParam);
            int instanceId = getInstanceId();
            AppContext.sendRequest(LISHI_FRAME_ID,
                    LISHI_PAGE_ID, instanceId, buffer.toString());
            // The list jumps back to its first row because the new result set starts again at row
            // 0.
            listview.setSelection(0);
            break;
        }
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 改变输入框获取焦点，弹出选择日期
        if (hasFocus) {
            // Runs only when focus is gained; losing focus opens nothing.
            switch (v.getId()) {
            case R.id.start_date_et: {
                showDatePicker(1);
                break;
            }
            case R.id.end_date_et: {
                showDatePicker(2);
                break;
            }
            default:
                break;
            }
        }
    }

    @Override
    public void lock() {
       
    }

    @Override
    public void unlock() {
       
    }

    @Override
    public void onActivity() {
        
    }

    /**
     * These static accessors expose this page's private fields and formatters through the instance
     * passed in. Each setter stores its argument on that instance and returns it unchanged.
     */
    public static String getStartDateText(MicroLoanLswt lswt) {
        return lswt.startDateText;
    }

    public static String formatCompactDateOf(MicroLoanLswt lswt, int year, int month, int day) {
        return lswt.formatCompactDate(year, month, day);
    }

    public static String setStartDate(MicroLoanLswt lswt, String startDate) {
        lswt.startDate = startDate;
        return startDate;
    }

    public static void updateTableDataOf(MicroLoanLswt lswt, QueryResponse msgTable) {
        lswt.updateTableData(msgTable);
    }

    public static EditText getStartDateEdit(MicroLoanLswt lswt) {
        return lswt.startDateEdit;
    }

    public static String formatDisplayDateOf(MicroLoanLswt lswt, int year, int month, int day) {
        return lswt.formatDisplayDate(year, month, day);
    }

    public static String setStartDateText(MicroLoanLswt lswt, String startDateText) {
        lswt.startDateText = startDateText;
        return startDateText;
    }

    public static String getEndDateText(MicroLoanLswt lswt) {
        return lswt.endDateText;
    }

    public static String setEndDate(MicroLoanLswt lswt, String endDate) {
        lswt.endDate = endDate;
        return endDate;
    }

    public static EditText getEndDateEdit(MicroLoanLswt lswt) {
        return lswt.endDateEdit;
    }

    public static String setEndDateText(MicroLoanLswt lswt, String endDateText) {
        lswt.endDateText = endDateText;
        return endDateText;
    }

    public static int[] getRowIndexes(MicroLoanLswt lswt) {
        return lswt.rowIndexes;
    }

    public static int[] getColumnIndexes(MicroLoanLswt lswt) {
        return lswt.columnIndexes;
    }

    public static String[] getColumnNames(MicroLoanLswt lswt) {
        return lswt.columnNames;
    }

}
