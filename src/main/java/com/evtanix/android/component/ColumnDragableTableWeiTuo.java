/*
 * Shows a server-fed table in a list and turns taps, scrolls and touches on it into app events.
 * Query replies enter through the handleTableDataReply overloads. These copy per-column values and
 * colours into row-by-column arrays, install the result as the shared model and adapter model,
 * then post a runnable to the ColumnHandler, plus an empty-data runnable when there are no rows.
 * onItemClick reads the code and name columns of the tapped row and sends a request event through
 * AppContext, chosen by page id. onScrollStateChanged and onTouch keep mBusy, scrollState and the
 * list's touch fields current so the empty onScrollIdle hook fires once a scroll settles.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnResult;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.TouchCallback;
import com.evtanix.optimize.StringList;
import com.evtanix.optimize.TableDataRunnable;
import com.evtanix.optimize.EmptyDataRunnable;
import com.evtanix.optimize.ColumnDataRunnable;
import com.evtanix.optimize.EmptyColumnRunnable;
import com.evtanix.optimize.OkClickListener;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.ColumnHandler;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ColumnDragableTableWeiTuo extends LinearLayout implements OnScrollListener, OnItemClickListener,
TouchCallback{
    
    public static final int REQUEST_DEFAULT  = 102;
    
    public static final int SORT_ORDER_CHANGED = 101;
    
    public static final int SORT_ORDER_CHANGED_WITH_DATA = 103;
    
    public LayoutInflater inflater;
    
    public static final int HQ_CODE = 5;

    public static final String TAG = "AndroidColumnDragableTable";

    public static final int SORT_ID_BY_EXTDATA = 0x8203;
    
    /**
     * True while the list is touch-scrolling or flinging. onTouch reads it on finger-up to decide
     * whether onScrollIdle still has to run.
     */
    public boolean mBusy;
    
    /**
     * Set to the list's first visible position each time scrolling goes idle.
     */
    public int mFirstVisibleItem = 0;
    
    public static final int STARTNUMBER = 0;
    
    /**
     * Rows added on each side of the visible range when getDataSize and getDataStartPos build a
     * request window.
     */
    public static final int OFFSET = 20;
    
    /**
     * Upper bound on the row count that getDataSize returns for a shifted window.
     */
    public static final int MAX_REQUEST_COUNT = 100;
    
    /**
     * Replaced as a whole by handleTableDataReply. It stays null until the first reply.
     * onItemClick and getValueById check for null, but getDataSize and getDataStartPos need a
     * reply to have arrived.
     */
    public volatile TableModel model;

    public ColumnDragableListView listview;
    
    public boolean isHeadSortable = false;
    
    public int getCurVisibleItemCount() {
        return curVisibleItemCount;
    }

    public void setCurVisibleItemCount(int curVisibleItemCount) {
        this.curVisibleItemCount = curVisibleItemCount;
    }

    public boolean isHeadSortable()
    {
        return isHeadSortable;
    }

    public void setHeadSortable(boolean isHeadSortable)
    {
        this.isHeadSortable = isHeadSortable;
    }

    /**
     * Last visibleItemCount seen by onScroll. A change in this count is what triggers
     * listview.computeItemsScroll().
     */
    public int curVisibleItemCount;
    
    public DragableListViewItemExtWeiTuo header ;
    
    public ColumnListAdapter simpleListAdapter;
    
    /**
     * Receives the data runnables posted by both handleTableDataReply overloads.
     */
    protected ColumnHandler handler = new ColumnHandler(this);
    
    public String loading;
    
    public String toast;
    
    public ColumnDragableTableWeiTuo(Context context) {
        super(context);
        init(context, null);
    }

    public ColumnDragableTableWeiTuo(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    /**
     * Last state passed to onScrollStateChanged. onTouch checks it against
     * SCROLL_STATE_TOUCH_SCROLL on finger-up.
     */
    public int scrollState;
    
    public void init(Context context, AttributeSet attrs)
    {
    	// attrs is null when the one-argument constructor is used, so the styled lookup returns
    	// defaults and the flag keeps its field value, false.
    	TypedArray arr = context.obtainStyledAttributes(attrs, ResourceIds.AndroidColumnDragableTable);
        setHeadSortable(arr.getBoolean(0, isHeadSortable));
        arr.recycle();
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());

    }
    
    /**
     * 记录当前列表的股票及选中位置
     * @param itemIndex
     */
    private void sendItemRequest(int itemIndex){
    	  ListState listState = new ListState();
          StringList codeList = new StringList();
          StringList nameList = new StringList();

          // Collects column 55 and column 4 of every model row into two parallel lists in row
          // order.
          for(int i = 0;i < model.rowCount;i++){
        	  StringList temp = codeList;
        	  temp.add(model.getValue(i, 55));
              temp = nameList;
              temp.add(model.getValue(i, 4));
          }
          // Stores the position relative to the model's first row. For example, itemIndex 27 with
          // startRow 20 is stored as 7.
          listState.setCount(itemIndex - model.startRow);
          listState.setFirst(codeList);
          listState.setSecond(nameList);
          AppContext.setCurrentPageSetting(listState);
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
    		long id) {
    	if(model == null)
    	{
    		return;
    	}
    	// Only rows held in the model are handled. With startRow 20 and rowCount 50, positions 20
    	// to 69 pass and any other tap is ignored.
    	if(position < model.startRow||position >= model.startRow + model.rowCount){
    		return;
    	}
    	// Page 4051 takes code from column 55 and name from column 5, then sends RequestMessage(1,
    	// 2242) with the flag set.
    	if(model.getPageId() == 4051)

        {
           
            String code = model
                    .getValue(position - model.startRow, 55);
            String name = model
                    .getValue(position - model.startRow, 5);
            if(model.getPageId() == 4781){
                name = model
                        .getValue(position - model.startRow, 4);
                
            }
            RequestMessage requestMessage = new RequestMessage(1, 2242);
            requestMessage.setFlag(true);
            ClickHandler item = new ClickHandler(code, name);
            RuntimeParam param = new RuntimeParam(1, item);
            requestMessage.setParam(param);
            AppContext.dispatchEvent(requestMessage);
        }
    	else if(model.getPageId() == 4781) {
    		
    		 String code = model
                     .getValue(position - model.startRow, 55);
    
             String name = model
                     .getValue(position - model.startRow, 5);
             if(model.getPageId() == 4781){
                 name = model
                         .getValue(position - model.startRow, 4);
                 
             }
             RequestMessage requestMessage = new RequestMessage(1, 2795);
             requestMessage.setFlag(true);
             ClickHandler item = new ClickHandler(code, name);
             RuntimeParam param = new RuntimeParam(1, item);
             requestMessage.setParam(param);
             AppContext.dispatchEvent(requestMessage);
    	}
    	else if(model.getPageId() == 0){
    		notifyItemClick(position);
    	}
    	else if(model.getPageId() == 5000){
    		onDragableItemSelect(position);
    	}
        else{
            String code = model
                    .getValue(position - model.startRow, 55);
            String name = model
                    .getValue(position - model.startRow, 5);
            // On the listed pages the name comes from column 4. The whole visible list and the
            // tapped position are also saved through sendItemRequest before dispatching.
            if(model.getPageId() == 4833 || model.getPageId() == 4890 
                    || model.getPageId() == 4780 || model.getPageId() == 4052 || model.getPageId() == 4049 || model.getPageId() == 4827
                    || model.getPageId() == 4983){
                name = model
                        .getValue(position - model.startRow, 4);
                sendItemRequest(position);
                
            }

            ActionRequestPacket requestPacket = new ActionRequestPacket(1, 2215, (byte) 1);
            ClickHandler item = new ClickHandler(code, name);

            RuntimeParam param = new RuntimeParam(1, item);
            param.prepare();
            requestPacket.setParam(param);
            AppContext.dispatchEvent(requestPacket);
        }
    }
    
    public void onDragableItemSelect(int position){}
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
       // The list view is updated first, so that computeItemsScroll below works from its current
       // scroll values.
       listview.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The item-scroll layout is recomputed only when the number of visible rows changes, not
        // on every scroll callback.
        if(visibleItemCount != getCurVisibleItemCount()){
            setCurVisibleItemCount(visibleItemCount);
            listview.computeItemsScroll();
        }
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
                mBusy = false;
                onScrollIdle();
                if(mFirstVisibleItem != listview.getFirstVisiblePosition()){
                    mFirstVisibleItem = listview.getFirstVisiblePosition();
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mBusy = true;         
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                mBusy = true;
                break;
            default:
                mBusy = false;
                break;
        }
    }
    
    public void onScrollIdle(){
    }
    
    public void dataSetChanged(){
    }
    
    public void notifyItemClick(int position){}

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture starts, as the first visible row and the finger's Y,
                // so that ACTION_MOVE can work out a direction.
                listview.touchDownPosition = listview.getFirstVisiblePosition();
                listview.touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // touchState 1 means a direction was found during the move, so the idle hook runs
                // on release. Otherwise it runs only if the list is still busy in the touch-scroll
                // state.
                if(listview.touchState == 1){
                    onScrollIdle();
                } else {
                    if(mBusy && scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                        onScrollIdle();
                    }
                }
                // The touch fields go back to -1, -1 and 0 so the next gesture starts with no
                // direction set.
                listview.touchDownPosition = -1;
                listview.touchDownY = -1;
                listview.touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                
                int first = listview.getFirstVisiblePosition();
                float moveY = event.getY();
                
                // 首项变化后，根据按下位置与当前位置判断滑动方向
                if(listview.touchState == 0){
                    if(listview.touchDownPosition != first){
                        double flag = (listview.touchDownPosition-first)*(listview.touchDownY-moveY);
                        if(flag > 0){
                            listview.touchState = 1;
                        } else if (flag < 0) {
                            listview.touchState = 2;
                        }
                    } else {
                        // While the first row has not changed, the down Y follows the finger, so
                        // the Y change is measured from where the row change began.
                        if(listview.touchDownPosition == first){
                            listview.touchDownY = moveY;
                        }
                    }
                }
                break;          
        }
    }
    
    /**
     * When the visible rows fall outside the loaded block, the result is the visible span plus
     * OFFSET rows on each side, capped at MAX_REQUEST_COUNT. For example, visible 30 to 45 with
     * loaded rows 0 to 40 gives min(15 + 40, 100) = 55. Otherwise it returns 100.
     */
    public int getDataSize(){
        int start = listview.getFirstVisiblePosition();
        int end = listview.getLastVisiblePosition();
        int nstart = model.getDataStartRow();
        if(start < nstart || end > nstart+model.getDataRowCount()){
            return Math.min(end - start + 2 * OFFSET, MAX_REQUEST_COUNT);
        } else {
            return 100;
        }

    }
    
    /**
     * This uses the same outside-the-block test as getDataSize. The window starts OFFSET rows
     * above the first visible row, but never below STARTNUMBER. For example, first visible 30
     * gives 10, and first visible 5 gives 0. When the visible rows are inside the block, the
     * loaded start row is kept.
     */
    public int getDataStartPos(){
        int start = listview.getFirstVisiblePosition();
        int end = listview.getLastVisiblePosition();
        int nstart = model.getDataStartRow();
        if(start < nstart || end > nstart+model.getDataRowCount()){
            return Math.max(start - OFFSET, STARTNUMBER);
        } else {            
            return nstart;
        }
    }
    /**
     * 按行号和列 id 取值
     * @param selectedIndex
     * @param id
     * @return
     */
    public String getValueById(int selectedIndex,int id){
        String value = null;
        if (model != null) {
            int minPos = model.getDataStartRow();
            // The list position becomes an index into the loaded block. For example, a block
            // starting at 40 maps position 45 to row 5. Indexes outside the block, or a null
            // model, return null.
            if(minPos > 0) {
                selectedIndex -= minPos;
            }
            if (selectedIndex >= 0 && selectedIndex < model.getDataRowCount()) {
                value = model.getValue(selectedIndex, id);
            }
        }
        return value;
    }
    
    /**
     * Page ids that share a case share one saved key. Any id not listed returns null.
     */
    public String getSaveKey(int id_type)
    {
        String key = null;
        switch(id_type){
        case 4050:
        case 4900:
            key = "marketOrder";
            break;
        case 4051:
            key = "bankuaiHOrder";
            break;
        case 4053:
        case 4952:
            key = "bankuaiGGOrder";
            break;
        case 4780:
        case 4981:
            key = "zjlxGgOrder";
            break;
        case 4781:
        case 4986:
            key =  "zjlxBankuaiOrder";
            break;
        case 4827:
        case 4992:
            key = "zjlxLiquidityOrder";
            break;
        }
        return key;
    }
    
    public void dataSetChanged(Message msg)
    {
    }
    
    public void defaultRequest(){}

    public String getStrConfigValue(String id){
        // Reads from the preference file "_sp_hexin_table", with the id as the key.
        return SharedPreferencesHelper.getString(getContext(),
                "_sp_hexin_table",id);
    }
    
    /**
     * Covers the same page ids as getSaveKey, and ids not listed return null.
     */
    public String getDefaultSortKey(int id){
        String sortKey = null;
        switch(id){
        case 4050:
        case 4900:
            sortKey = "302";
            break;
        case 4051:
            sortKey = "317";
            break;
        case 4053:
        case 4952:
            sortKey = "303";
            break;
        case 4780:
        case 4981:
            sortKey = "313";
            break;
        case 4781:
        case 4986:
            sortKey = "314";
            break;
        case 4827:
        case 4992:
            sortKey = "315";
            break;
        }
        return sortKey;
    }
    
    public String getStrPropertyValues(String id){
        String value = AppContext.getStockInfo(id);
        return value;
    }
    
    public void handleTableDataReply(QueryResponse data, TableModel columnResult) {
        int rows = data.getRowCount();       
        int totalCount = data.getTotalCount();
        String[] column_names = data.getColumnNames();
        int[] columnsId = data.getColumnIds();
        if (columnsId != null) {
            // One black entry per column, passed to the runnable with the data.
            int[] templateColumns = new int[columnsId.length];
            for (int i = 0, len = columnsId.length; i < len; i++) {
                templateColumns[i] = Color.BLACK;
            }
            int leng = columnsId.length;
            int[][] colors = new int[rows][leng];
            String[][] columResult = new String[rows][leng];
            if (rows >= 0) {
                // Values arrive grouped by column id and are placed into [row][column] cells. A
                // column lacking either values or colours leaves null text and colour 0 in its
                // cells. Each returned array must hold at least rows entries.
                for (int j = 0; j < leng; j++) {
                    int id = columnsId[j];
                    String[] attributes = data.getColumnData(id);
                    int[] colorarray = data.getColumnColors(id);
                    if (attributes != null && colorarray != null) {
                        for (int i = 0; i < rows; i++) {
                            columResult[i][j] = attributes[i];
                            colors[i][j] = colorarray[i];
                        }
                    }
                }
                columnResult.columnIds = columnsId;
                columnResult.rowCount = rows;
                columnResult.totalCount = totalCount;
                columnResult.values = columResult;
                columnResult.colors = colors;
                columnResult.columnNames = column_names;
                // A reply of this type is always treated as one page starting at row 0.
                columnResult.pageRowCount = rows;
                columnResult.startRow = 0;
                // Adapter and field get the new model before the runnable is posted, so code run
                // from the handler sees the same data.
                simpleListAdapter.setModel(columnResult);
                this.model = columnResult;

                handler.post(new TableDataRunnable(this,columnResult, column_names, templateColumns));
                // The empty-state runnable is queued on this view as well when there are no rows
                // or the total is zero.
                if (rows == 0 || totalCount == 0) {
                    post(new EmptyDataRunnable(this));
                }
            }
        }
    }
    /**
     * Same conversion as the QueryResponse overload. This one also carries extData, falls back to
     * rows when the reply's page row count is 0, and takes startRow from the reply.
     */
    public void handleTableDataReply(ColumnResult data, TableModel columnResult){
        int rows = data.getRowCount();       
        int totalCount = data.getTotalCount();
        String[] column_names = data.getColumnNames();
        int[] columnsId = data.getColumnIds();
        if (columnsId != null) {
            int[] templateColumns = new int[columnsId.length];
            for (int i = 0, len = columnsId.length; i < len; i++) {
                templateColumns[i] = Color.BLACK;
            }
            int leng = columnsId.length;
            int[][] colors = new int[rows][leng];
            String[][] columResult = new String[rows][leng];
            if (rows >= 0) {
                for (int j = 0; j < leng; j++) {
                    int id = columnsId[j];
                    String[] attributes = data.getColumnData(id);
                    int[] colorarray = data.getColumnColors(id);
                    if (attributes != null && colorarray != null) {
                        for (int i = 0; i < rows; i++) {
                            columResult[i][j] = attributes[i];
                            colors[i][j] = colorarray[i];
                        }
                    }
                }
                columnResult.columnIds = columnsId;
                columnResult.rowCount = rows;
                columnResult.totalCount = totalCount;
                columnResult.values = columResult;
                columnResult.colors = colors;
                columnResult.columnNames = column_names;
                columnResult.extData = data.extData;
                columnResult.pageRowCount = data.pageRowCount == 0 ? rows : data.pageRowCount;
                columnResult.startRow = data.startRow == 0 ? 0 : data.startRow;
                simpleListAdapter.setModel(columnResult);
                this.model = columnResult;
                
                handler.post(new ColumnDataRunnable(this,columnResult, data, column_names, templateColumns));
                if (rows == 0 || totalCount == 0) {
                    post(new EmptyColumnRunnable(this));
                }
            }
        }
    }
    /**
     * Null title or content becomes an empty string in the prompt. The dialog's ok_btn gets an
     * OkClickListener bound to this view and the dialog before the dialog is shown.
     */
    public void handleTextDataReply(DataRecord columnResult) {
        String title = columnResult.getTitle();
        String content = columnResult.getContent();
        String button = getResources().getString(
                R.string.button_ok);
        Dialog dialog = DialogFactory.createPromptDialog(getContext(),
                title == null ? "" : title.toString(), content == null ? "" : content.toString(), button);
        Button ok = (Button) dialog.findViewById(R.id.ok_btn);
        OkClickListener cancelClick = new OkClickListener(this, dialog);
        ok.setOnClickListener(cancelClick);
        dialog.show();
    }
    /**
     * 表格控件能否滚动
     * @return true 可以滚动 false不能滚动
     */
    public boolean isCanScrollAble() {
        return listview.isCanScrollAble();
    }

}
