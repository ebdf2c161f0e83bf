/*
 * Shows a paged, column-draggable table of orders titled 当日委托, or 历史委托 when a type-12 runtime
 * parameter with value 1 switches the page id. If the session is logged in, request sends the
 * first page (offset 0, 20 rows); if not, it signals the DrwtHandler and dispatches page request
 * 2602. Each QueryResponse goes to the handler as message 1 and returns through handleData to
 * applyResponse, which builds a DrwtTableModel, installs it in the adapter and posts the table
 * refresh. When scrolling stops outside the rows the model holds, onScrollIdle requests a window
 * around the visible rows.
 */
package com.evtanix.android.component.zheshang;

import com.evtanix.optimize.RequestMessage;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.UpdateTableRunnable;
import com.evtanix.optimize.EmptyTableRunnable;
import com.evtanix.optimize.DrwtTableModel;
import com.evtanix.optimize.DrwtHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.ListSelection;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 微贷专项当日委托组件
 */
public class MicroloanDrwt extends ColumnDragableTableWeiTuo implements  View.OnClickListener,AdapterView.OnItemClickListener,DataReceiver,ComponentContainer,PageLifecycleListener{
    public static final int XEDDRWT_FRAME_ID = 3114; //微贷当日委托id
    public static final int XEDDRWT_PAGE_ID = 21513; //当日委托页面
    public static final int XED_LSWT_PAGE_ID= 21599; //历史委托页面
    private int pageId = XEDDRWT_PAGE_ID ;   //动态变更页面id，刷新页面功能
    private int instanceId;
    private String[] columnNames = null;
    private int[] columnIndexes;
    private int[] columnTypes;
    /**
     * Offset and size of the first page sent by request; nothing in this class changes them, so it
     * asks for 20 rows from row 0.
     */
    private int startPos = 0;
    private int pageSize = 20;
    private DrwtHandler handler;
    
    
    /**
     * Read by getTitleStruct; parseRuntimeParam must run first for the history title to appear.
     */
    private String titleText = "当日委托";
    public static final String LSWT_TITLE= "历史委托";
    public static final int UPDATE_TABLE_DATA = 1;
    
    public static final int HANDLER_LOGIN_FIRST = 2;
    
    public MicroloanDrwt(Context context) {
        this(context,null);
    }

    public MicroloanDrwt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int OnNotifyProcess(String event) {
        return 0;
    }

    @Override
    public void onActivity() {
        
    }
    

    
    @Override
    public void onForeground() {
        
    }

    @Override
    public void onBackground() {
        
    }

    @Override
    public void onRemove() {
        RequestRegistry.unregister(this);
        
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }
    
    @Override
    public void onScrollIdle() {
        // With no model yet there is nothing to compare, so neither the superclass nor a request
        // runs.
        if(model == null)
            return;
        super.onScrollIdle();
        int firstVisiblePosition = listview.getFirstVisiblePosition();
        int lastVisiblePosition = listview.getLastVisiblePosition();
        // && binds tighter than ||, so a visible row above the model's first row always refetches,
        // while one at or past its end does so only if the model has rows; with startRow 20 and
        // rowCount 52, first visible 15 or last visible 72 refetches.
        if (firstVisiblePosition < model.startRow || lastVisiblePosition >= model.startRow + model.rowCount && model.rowCount > 0) {
            mBusy = true;
            // Scroll fetches use getRequestText's window, not the fixed first page.
            AppContext.sendRequest(XEDDRWT_FRAME_ID,pageId,getInstanceId(), getRequestText());
        }
    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only type 12 is examined; its value is unboxed as Integer, and only 1 switches to the
        // history page and title, which nothing here switches back.
        if(param != null && param.getType() == 12){
            int type = (Integer)param.getValue();
            if(type == 1){
                titleText=LSWT_TITLE;
                pageId = XED_LSWT_PAGE_ID;
      
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
        initListView();
    }

    @Override
    public void request() {
        // When not logged in no data request goes out; requestLogin signals the handler and opens
        // page 2602 instead.
        if(!AppContext.getUserSession().isLoggedIn()){
            requestLogin();
        }else{
            // Called for its side effect: it registers this view and stores the id in the
            // instanceId field, which the next line reads.
            getInstanceId();
            AppContext.sendRequest(XEDDRWT_FRAME_ID,pageId,instanceId,getRequestStr());
        }
        
    }

    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        this.instanceId = instanceId;
        return instanceId;

    }
    
    /**
     * Newline-separated controls: 36694 holds the start offset and 36695 the row count, so the
     * initial fields give ctrlvalue_0=0 and ctrlvalue_1=20.
     */
    private String getRequestStr() {
        StringBuilder sb = new StringBuilder();
        sb.append("ctrlcount=2\n");
        sb.append("ctrlid_0=36694\n");
        sb.append("ctrlvalue_0=").append(startPos).append("\n");
        sb.append("ctrlid_1=36695\n");
        sb.append("ctrlvalue_1=").append(pageSize).append("\n");
        return sb.toString();
    }
    private String getRequestText() {
        int start = 0;
        int count = 100;
        if (model != null && model.rowCount > 0) {
            int firstVisible = listview.getFirstVisiblePosition();
            int lastVisible = listview.getLastVisiblePosition();
            // Without a model holding rows the window is rows 0 to 99. Otherwise it starts 20 rows
            // above the first visible row, clamped at 0, and spans the visible rows plus 40,
            // capped at 100; rows 50 to 62 visible give start 30 and count 52.
            start = Math.max(firstVisible - 20, 0);
            count = Math.min(((lastVisible - firstVisible) + 40), 100);
        }

        HexinApplication hexinApplication = (HexinApplication) this.getContext().getApplicationContext();
        ListSelection param = hexinApplication.getListPosition();

        // A stored list position other than -1 overrides the computed start but leaves the count
        // as is.
        if (param != null && param.position != -1) {
            start = param.position;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ctrlcount=2\n");
        sb.append("ctrlid_0=36694\n");
        sb.append("ctrlvalue_0=");
        sb.append(start).append("\n");
        sb.append("ctrlid_1=36695\n");
        sb.append("ctrlvalue_1=");
        sb.append(count).append("\n");
        return sb.toString();
    }
    
    /**
     * Hooks the list's scroll, item-click and drag-touch events to this component and gives the
     * header the superclass handler. The DrwtHandler is created last, so receive and requestLogin
     * must not run before this.
     */
    private void initListView(){
        simpleListAdapter = new ColumnListAdapter(this);
        listview = (ColumnDragableListView)findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(super.handler);
        handler = new DrwtHandler(this);
    }
    
    

    @Override
    public void receive(ResponseBase data) {
        if(data == null) return;
        // Only QueryResponse is handled; parsing is deferred to the handler as message 1, the
        // value of UPDATE_TABLE_DATA.
        if(data instanceof QueryResponse){
            QueryResponse listDataMessage = (QueryResponse)data;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = listDataMessage;
            handler.sendMessage(msg);
        }
       
    }
    
    public static void handleData(MicroloanDrwt microloanDrwt,QueryResponse listDataMessage){
        // Static bridge that lets other classes run the private applyResponse on a given
        // component.
        microloanDrwt.applyResponse(listDataMessage);
    }
    
    private void applyResponse(QueryResponse listDataMessage) {
        int count = listDataMessage.getRowCount();
        int updateid = listDataMessage.getCount();
        String[] columnNames = listDataMessage.getColumnNames();
        int[] columns = listDataMessage.getColumnIds();
        // Without column ids the reply is dropped and the current model stays.
        if (columns == null){
            return;
        }
        // Sized to the reply's column count, each entry starting at -1.
        columnIndexes = new int[columns.length];
        for(int index = 0; index < columnIndexes.length; index++) {
            columnIndexes[index] = -1;
        }
        int size = columns.length;
        // One row per record and one column per field id, in the reply's column order.
        int[][] valueTypes = new int[count][size];
        String[][] data = new String[count][size];
        if (count >= 0) {
            for (int index = 0; index < columns.length && index < size; index++) {
                int column = columns[index]; //columns 是字段id数组
                String[] columnData = listDataMessage.getColumnData(column);
                int[] valueType = listDataMessage.getColumnColors(column);
                // A column lacking data or colors is skipped, leaving its cells null and colors 0;
                // otherwise each column's arrays must hold at least count entries, since rows 0 to
                // count-1 are read.
                if (columnData == null || valueType == null)
                    continue;
                for (int rowIndex = 0; rowIndex < count; rowIndex++) {
                    data[rowIndex][index] = columnData[rowIndex];
                    valueTypes[rowIndex][index] = valueType[rowIndex];
                }
            }
            final DrwtTableModel newModel = new DrwtTableModel(this);
            newModel.columnIds = columns;
            newModel.rowCount = count;
            newModel.updateId = updateid;
            newModel.values = data;
            newModel.colors = valueTypes;
            newModel.columnNames = columnNames;
            // Total count and start row come from extras 34056 and 34055 only when the extra's
            // type masked with 28672 equals 8192; otherwise they are not set here, and a null
            // extra gives 0.
            int extraType = listDataMessage.getExtraType(34056);
            if ((extraType & 28672) == 8192) {
                Object extra = listDataMessage.getExtraData(34056);
                newModel.totalCount = (extra != null) ? (Integer) extra : 0;
            }

            extraType = listDataMessage.getExtraType(34055);
            if ((extraType & 28672) == 8192) {
                Object extra = listDataMessage.getExtraData(34055);
                newModel.startRow = (extra != null) ? (Integer) extra : 0;
            }
            // The adapter gets the new model before the model field is replaced, and the header
            // and list refresh is posted on the superclass handler with the reply's column names.
            simpleListAdapter.setModel(newModel);
            model = newModel;
            // 在界面线程中刷新列头和列表
            super.handler.post(new UpdateTableRunnable(this, newModel, columnNames));
            // An empty reply, or one with update id 0, also posts EmptyTableRunnable on this
            // view's own queue.
            if (count == 0 || updateid == 0) {
                post(new EmptyTableRunnable(this));
            }
        }
    }
    
    
    
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
    
    public static String[] getColumnNames(MicroloanDrwt microloanDrwt){
        return microloanDrwt.columnNames;
    }
    
    public static int[] getColumnTypes(MicroloanDrwt microloanDrwt){
        return microloanDrwt.columnTypes;
    }
    
    public static int[] getColumnIndexes(MicroloanDrwt microloanDrwt){
        return microloanDrwt.columnIndexes;
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public PageLayoutConfig getTitleStruct() {
        // Builds a fresh title struct on each call from titleText at that moment.
        PageLayoutConfig titleStruct  = new PageLayoutConfig();
        titleStruct.setContentView((TextView)ViewFactory.createMiddleTitle(this.getContext(), titleText) );
        return titleStruct;
    }
    
    public void onComponentContainerForeground() {
        
    }

    public void onComponentContainerBackground() {
        
    }

    public void onComponentContainerRemove() {
        
    }
    
    
    
    private void requestLogin(){
        // Sends HANDLER_LOGIN_FIRST to the handler, then dispatches a request for page 2602 with
        // its flag cleared; needs the handler, so initListView must have run.
        Message msg = Message.obtain();
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);
        RequestMessage pageRequest = new RequestMessage(0, 2602);
        pageRequest.setFlag(false);
        AppContext.dispatchEvent(pageRequest);
    }
    
}
