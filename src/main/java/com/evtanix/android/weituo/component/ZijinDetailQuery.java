/*
 * Displays query results as a scrollable column table for a date range, where both dates are typed
 * in yyyyMMdd form. Each request is a key=value control string sent with AppContext.sendRequest
 * under FRAMEID and PAGEID. The control string carries the begin date, the end date, a start row
 * and a row count. requestRefresh, which request() calls, asks for 20 rows from row 0. receive
 * turns a QueryResponse into a ZijinDetailModel for the list adapter and header, or shows a
 * DataRecord's title and content in a dialog. When scrolling stops outside the loaded rows,
 * onScrollIdle requests a new window sized by buildRequestContent. The public static accessors
 * expose private state and helpers to the separate listener classes that are built with this
 * instance.
 */
package com.evtanix.android.weituo.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.ListSelection;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.ZijinDetailModel;
import com.evtanix.optimize.ZijinEmptyToast;
import com.evtanix.optimize.ZijinEndDateListener;
import com.evtanix.optimize.ZijinHeaderUpdater;
import com.evtanix.optimize.ZijinInfoDialogTask;
import com.evtanix.optimize.ZijinRefreshClickListener;
import com.evtanix.optimize.ZijinStartDateListener;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ZijinDetailQuery extends ColumnDragableTableWeiTuo implements View.OnClickListener,
        View.OnFocusChangeListener, PageLifecycleListener, ComponentContainer, DataReceiver {

    /**
     * Rebuilt on every QueryResponse with one -1 entry per returned column, and exposed through
     * getSortColumnIds.
     */
    private int[] sortColumnIds;

    private int[] sortTypes;

    private int startIndex = 0;

    private String[] fieldNames = null;

    /**
     * history的开始日期
     */
    private EditText beginDateEdit;

    /**
     * history的结束日期
     */
    private EditText endDateEdit;

    /**
     * Created in initViews and passed to the begin-date DatePickerDialog in sendItemRequest; the
     * end listener below is used the same way for the end date.
     */
    private DatePickerDialog.OnDateSetListener beginDateListener;

    private DatePickerDialog.OnDateSetListener endDateListener;

    /**
     * 查询按钮
     */
    private Button confirmButton;

    /**
     * FRAMEID and PAGEID go with every request this view sends, from both requestRefresh and
     * onScrollIdle.
     */
    public static final int FRAMEID = 2611;

    public static final int PAGEID = 20113;
    public static final String TAG = "WeituoHistoryQuery";

    /**
     * Holds the font shared through the application object; loadTypeface fills it.
     */
    private Typeface digitalTypeface;

    // 供外部监听器类访问内部状态的静态方法
    public static String formatDateOf(ZijinDetailQuery query, int year, int monthOfYear, int dayOfMonth) {
        return query.formatDate(year, monthOfYear, dayOfMonth);
    }

    public static int[] getSortColumnIds(ZijinDetailQuery query) {
        return query.sortColumnIds;
    }

    public static int getStartIndex(ZijinDetailQuery query) {
        return query.startIndex;
    }

    public static EditText getBeginDateEdit(ZijinDetailQuery query) {
        return query.beginDateEdit;
    }

    public static EditText getEndDateEdit(ZijinDetailQuery query) {
        return query.endDateEdit;
    }

    /**
     * Returns false after validateDates has already shown the matching error dialog, so a caller
     * only needs to stop.
     */
    public static boolean checkDates(ZijinDetailQuery query) {
        return query.validateDates();
    }

    public static int[] getSortTypes(ZijinDetailQuery query) {
        return query.sortTypes;
    }

    public static String[] getFieldNames(ZijinDetailQuery query) {
        return query.fieldNames;
    }

    public ZijinDetailQuery(Context context) {
        super(context);
    }

    public ZijinDetailQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* (non-Javadoc)
     * @see com.evtanix.optimize.DataReceiver#receive(com.evtanix.optimize.ResponseBase)
     */
    @Override
    public void receive(ResponseBase packet) {
        if (packet instanceof QueryResponse) {
            QueryResponse list = (QueryResponse) packet;
            int count = list.getRowCount();
            int totalCount = list.getTotalCount();
            String[] columnNames = list.getColumnNames();
            String[] columnTexts = null;
            int[] columnColors = null;
            int[] columnIds = list.getColumnIds();
            // A reply without column ids returns before anything is built, so the current model
            // and table stay as they were.
            if (columnIds == null) {
                return;
            }
            sortColumnIds = new int[columnIds.length];
            for (int i = 0; i < sortColumnIds.length; i++) {
                sortColumnIds[i] = -1;
            }
            String[][] texts = null;
            int[][] colors = null;
            // The grid is rows by columns and is filled one column at a time from the per-column
            // arrays the reply returns.
            colors = new int[count][columnIds.length];
            texts = new String[count][columnIds.length];

            if (count < 0) {
                return;
            }
            for (int j = 0; j < columnIds.length && j < columnIds.length; j++) {
                int columnId = columnIds[j];
                columnTexts = list.getColumnData(columnId);
                columnColors = list.getColumnColors(columnId);
                // A column whose texts or colors are missing is skipped, so its cells keep null
                // text and a color of 0 in every row.
                if (columnTexts == null || columnColors == null) {
                    continue;
                }
                for (int i = 0; i < count; i++) {
                    texts[i][j] = columnTexts[i];
                    colors[i][j] = columnColors[i];
                }
            }
            ZijinDetailModel newModel = new ZijinDetailModel(this);
            newModel.columnIds = columnIds;
            newModel.rowCount = count;
            newModel.totalCount = totalCount;
            newModel.values = texts;
            newModel.colors = colors;
            newModel.columnNames = columnNames;
            // totalCount falls back to the row count of this reply and is replaced just below when
            // extra 34056 holds an integer; for example, 20 rows with an extra of 350 give 350.
            newModel.totalCount = (newModel.rowCount);
            newModel.startRow = 0;
            Object extraValue = 0;
            // The extra is cast to Integer only when its type bits, masked by 0x7000, equal 8192;
            // otherwise the defaults set above stay.
            if ((list.getExtraType(34056) & 0x7000) == 8192) {
                // 整形
                extraValue = list.getExtraData(34056);
                newModel.totalCount = ((extraValue == null) ? 0 : (int) (Integer) extraValue);
            }

            // A total of 0 or -1 posts a toast, but the empty model is still installed below, so
            // the table clears.
            if (newModel.totalCount == -1 || newModel.totalCount == 0) {
                post(new ZijinEmptyToast(this));
            }

            // startRow is where this reply's rows sit in the full list, and onScrollIdle compares
            // visible positions against it; it stays 0 unless the extra holds an integer.
            if ((list.getExtraType(34055) & 0x7000) == 8192) {
                // 整形
                extraValue = list.getExtraData(34055);
                newModel.startRow = ((extraValue == null) ? 0 : (int) (Integer) extraValue);
            }
            // The adapter and the field are updated before the header task is posted, so the
            // header is built from the same model the list shows.
            simpleListAdapter.setModel(newModel);
            model = newModel;
            handler.post(new ZijinHeaderUpdater(this, newModel, columnNames));
        }
        if (packet instanceof DataRecord) {
            DataRecord record = (DataRecord) packet;
            record.getCode();
            String title = record.getTitle();
            String reason = record.getContent();
            showDialog(title, reason);
        }
    }

    /**
     * Posting makes the dialog task run on the view's UI thread whatever thread called this.
     */
    public void showDialog(String title, String reason) {
        post(new ZijinInfoDialogTask(this, title, reason));
    }

    /* (non-Javadoc)
     * @see com.evtanix.optimize.DataReceiver#request()
     */
    @Override
    public void request() {
        requestRefresh();

    }

    @Override
    public void onScrollIdle() {
        // No paging happens before the first reply has set a model.
        if (model != null) {
            super.onScrollIdle();
            int firstPosition = listview.getFirstVisiblePosition();
            int lastPosition = listview.getLastVisiblePosition();
            // && binds tighter than ||, so rowCount > 0 guards only the lower-edge test. With
            // startRow 100 and rowCount 100 the loaded rows are 100 to 199, and a first visible
            // row of 95 or a last visible row of 200 sends a request.
            if (firstPosition < model.startRow || (lastPosition >= model.startRow + model.rowCount) && model.rowCount > 0) {
                // mBusy is an inherited flag and is set before the request goes out.
                mBusy = true;
                AppContext.sendRequest(FRAMEID, PAGEID, getRequestId(), buildRequestContent());
            }

        }

    }

    private String buildRequestContent() {
        StringBuilder content = new StringBuilder();
        int countWillLoad = 0;
        int countInPage = 100;
        // Without a model, or with an empty one, the request starts at row 0 and asks for 100
        // rows.
        if (model == null || model.rowCount <= 0) {
            countWillLoad = 0;
            countInPage = 100;
        }
        else {
            int firstPosition = listview.getFirstVisiblePosition();
            int lastPosition = listview.getLastVisiblePosition();
            int trailLeft = 20;
            int trailRight = 20;
            int max = 100;
            // The window is the visible span plus 20 rows on each side, capped at 100. For visible
            // rows 95 to 110 this gives 15 + 40 = 55 rows starting at row 75.
            int wholePage = Math.min(lastPosition - firstPosition + trailLeft + trailRight, max);
            countWillLoad = Math.max(firstPosition - trailLeft, 0);
            countInPage = wholePage;
        }

        int startRow = 0;
        // A saved list position on the application object, when it is not -1, overrides the
        // computed start row.
        ListSelection selection = ((HexinApplication) getContext().getApplicationContext()).getListPosition();
        if (selection != null && selection.position != -1) {
            startRow = selection.position;
        }
        else {
            startRow = countWillLoad;
        }
        // The four controls are the begin date, end date, start row and row count, with the same
        // ids that requestRefresh uses.
        content.append("ctrlcount=4\n");
        content.append("ctrlid_0=36633\nctrlvalue_0=").append(beginDateEdit.getText()).append("\n");
        content.append("ctrlid_1=36634\nctrlvalue_1=").append(endDateEdit.getText()).append("\n");
        content.append("ctrlid_2=36694\nctrlvalue_2=" + startRow).append("\n");
        content.append("ctrlid_3=36695\nctrlvalue_3=" + countInPage);

        return content.toString();
    }

    public void requestRefresh() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        StringBuilder content = new StringBuilder();
        int next = 20;
        // When both edits hold today's date, the two date controls are sent empty; otherwise the
        // edit texts are sent as typed. Both branches ask for 20 rows from row 0.
        if (dateFormat.format(calendar.getTime()).toString().equals(endDateEdit.getText().toString())
                        && dateFormat.format(calendar.getTime()).toString().equals(
                                        beginDateEdit.getText().toString())) {
            content.append("ctrlcount=4\n");
            content.append("ctrlid_0=36633\nctrlvalue_0=").append("\n");
            content.append("ctrlid_1=36634\nctrlvalue_1=").append("\n");
            content.append("ctrlid_2=36694\nctrlvalue_2=" + 0).append("\n");
            content.append("ctrlid_3=36695\nctrlvalue_3=" + next);
            AppContext.sendRequest(FRAMEID, PAGEID, getRequestId(), content.toString());

        }
        else {
            content.append("ctrlcount=4\n");
            content.append("ctrlid_0=36633\nctrlvalue_0=").append(beginDateEdit.getText()).append("\n");
            content.append("ctrlid_1=36634\nctrlvalue_1=").append(endDateEdit.getText()).append("\n");
            content.append("ctrlid_2=36694\nctrlvalue_2=" + 0).append("\n");
            content.append("ctrlid_3=36695\nctrlvalue_3=" + next);
            AppContext.sendRequest(FRAMEID, PAGEID, getRequestId(), content.toString());
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        // Views are wired first, and the font is loaded afterwards.
        super.onFinishInflate();
        initViews();
        loadTypeface(getContext());
    }

    /**
     * Connects the list, its adapter and the header, whose sorting is turned off. Both date edits
     * open a date picker on click and on focus. setDefaultDates runs last because it writes into
     * the edits found here.
     */
    private void initViews() {
        simpleListAdapter = new ColumnListAdapter(this);
        listview = (ColumnDragableListView) this.findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(handler);

        beginDateEdit = (EditText) findViewById(R.id.history_begin);
        beginDateEdit.setOnFocusChangeListener(this);
        beginDateEdit.setOnClickListener(this);
        endDateEdit = (EditText) findViewById(R.id.history_end);
        endDateEdit.setOnFocusChangeListener(this);
        endDateEdit.setOnClickListener(this);
        beginDateListener = new ZijinStartDateListener(this);
        endDateListener = new ZijinEndDateListener(this);
        confirmButton = (Button) findViewById(R.id.confirm);
        // The confirm button's refresh logic lives in ZijinRefreshClickListener, which gets this
        // instance.
        confirmButton.setOnClickListener(new ZijinRefreshClickListener(this));
        if (digitalTypeface != null) {
            beginDateEdit.setTypeface(digitalTypeface);
            endDateEdit.setTypeface(digitalTypeface);
        }
        setDefaultDates();
    }

    /**
     * Called from onForeground, so the background and both edits are recolored from ThemeManager
     * each time the page comes to the front.
     */
    private void applyTheme() {
        int textColor = ThemeManager.getColorValue(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        beginDateEdit.setTextColor(textColor);
        beginDateEdit.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_chaxun_edit_bg));
        endDateEdit.setTextColor(textColor);
        endDateEdit.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_chaxun_edit_bg));
    }

    /**
     * Reuses the font cached on the application object; if none is cached, it reads
     * fonts/digital.ttf from assets and stores it back for later instances. Any failure is only
     * logged and leaves the field unchanged.
     */
    private void loadTypeface(final Context context) {
        try {
            digitalTypeface = ((HexinApplication) context.getApplicationContext()).getTypeface();
            if (digitalTypeface == null) {
                digitalTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/digital.ttf");
                ((HexinApplication) context.getApplicationContext()).setTypeface(digitalTypeface);
            }

        } catch (Exception e) {
            Logger.error("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }
    }

    /**
     * 获取requestid
     */
    private int getRequestId() {
        // Registers this view with RequestRegistry on every call. If registration throws, the id
        // stays -1, and that value is still passed to sendRequest by the callers; onRemove
        // unregisters the view.
        int requestId = -1;
        try {
            requestId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return requestId;

    }

    /**
     * Parses both edits as yyyyMMdd, one at a time; each failure shows its own dialog under the
     * system_info title and returns false. Equal dates give 0 days and pass, so a single-day range
     * is allowed.
     */
    private boolean validateDates() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date beginDate = null;
        Date endDate = null;
        int days = 0;
        String title = getResources().getString(R.string.system_info);
        try {
            beginDate = dateFormat.parse(beginDateEdit.getText().toString());
        } catch (ParseException e) {
            showDialog(title, getResources().getString(R.string.start_date_error));
            return false;
        }
        try {
            endDate = dateFormat.parse(endDateEdit.getText().toString());
        } catch (ParseException e) {
            showDialog(title, getResources().getString(R.string.end_date_error));
            return false;
        }
        // Only the sign of the day count is tested, so an end date of 20240309 against a begin
        // date of 20240310 is rejected.
        days = (int) ((endDate.getTime() - beginDate.getTime()) / (1000 * 60 * 60 * 24));
        if (days < 0) {
            showDialog(title, getResources().getString(R.string.date_is_error));
            return false;
        }
        return true;
    }

    /**
     * 设置默认开始日期和结束日期
     */
    private void setDefaultDates() {
        // The end date is today and the begin date is seven days earlier, unless the config value
        // qsid is "343", in which case the begin date is also today.
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -7);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String simpleDateTo = dateFormat.format(date);
        String simpleDateFrom = dateFormat.format(cal.getTime());
        String startDate = simpleDateFrom;

        DeviceInfoBuilder builder = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity());
        String qsID = builder.getConfigValue("qsid");
        if ("343".equals(qsID)) {
            startDate = simpleDateTo;
        }
        else {
            startDate = simpleDateFrom;
        }

        endDateEdit.setText(simpleDateTo);
        beginDateEdit.setText(startDate);
    }

    // 弹出日期选择对话框
    private void sendItemRequest(int sourceFrom) {
        DatePickerDialog dialog = null;
        Calendar calendar = Calendar.getInstance();
        int newYear = calendar.get(Calendar.YEAR);
        int newMonth = calendar.get(Calendar.MONTH);
        int newDay = calendar.get(Calendar.DAY_OF_MONTH);
        String newDateBegin = beginDateEdit.getText().toString();
        String newDateEnd = endDateEdit.getText().toString();
        if (sourceFrom == 1) {
            if (newDateBegin != null && newDateBegin.matches("\\d{8}.*")) {
                // Only text starting with eight digits in yyyyMMdd form is parsed; other text
                // opens on today. Month is made zero-based for DatePickerDialog, so
                // "20240315" opens on month index 2.
                newYear = Integer.parseInt(newDateBegin.substring(0, 4));
                newMonth = Integer.parseInt(newDateBegin.substring(4, 6)) - 1;
                newDay = Integer.parseInt(newDateBegin.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), beginDateListener, newYear, newMonth, newDay);

        }
        else if (sourceFrom == 2) {
            // Same parsing as for the begin date, with the month made zero-based for the picker.
            if (newDateEnd != null && newDateEnd.matches("\\d{8}.*")) {
                newYear = Integer.parseInt(newDateEnd.substring(0, 4));
                newMonth = Integer.parseInt(newDateEnd.substring(4, 6)) - 1;
                newDay = Integer.parseInt(newDateEnd.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), endDateListener, newYear, newMonth, newDay);

        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @return yyyyMMdd
     */
    private String formatDate(int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as DatePickerDialog reports it, hence the + 1; (2024, 2, 5)
        // gives "20240305".
        return year + padTwoDigits(monthOfYear + 1) + padTwoDigits(dayOfMonth);
    }

    private static String padTwoDigits(int num) {

        // Values from 0 to 9 get a leading zero, so the month and day always add two characters
        // each.
        return (num >= 10) ? String.valueOf(num) : ("0" + String.valueOf(num));
    }

    /** 当页面退到后台时执行此方法 */
    @Override
    public void onBackground() {

    }

    /** 当页面处于前台时执行此方法 */
    @Override
    public void onForeground() {
        applyTheme();

    }

    /** 当页面从activity或tab中删除时执行此方法 */
    @Override
    public void onRemove() {
        // Removing the registration ends this view's link to RequestRegistry when the page is
        // removed.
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
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The click path covers a tap on an edit that already has focus, where no focus change
        // fires.
        if (v == beginDateEdit) {
            sendItemRequest(1);
        }
        else if (v == endDateEdit) {
            sendItemRequest(2);
        }

    }

    /* (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The picker opens only when an edit gains focus, not when it loses it.
        if (hasFocus) {
            if (v == beginDateEdit) {
                sendItemRequest(1);
            }
            else if (v == endDateEdit) {
                sendItemRequest(2);
            }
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
}
