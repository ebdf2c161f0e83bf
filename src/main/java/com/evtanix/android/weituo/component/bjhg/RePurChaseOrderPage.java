/*
 * Lists the user's pending buy-back reservations and lets each one be cancelled. request() asks
 * for the whole list with the 2981/2005 pair. QueryResponse replies go through pageHandler into
 * handleListData, and DataRecord replies are shown as toasts. Tapping a loaded row builds a detail
 * text and posts a confirmation dialog. When that dialog is confirmed, notifyDialogClick sends a
 * cancel request with values from the same row.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RePurchaseCallback;
import com.evtanix.optimize.RePurChaseOrderConfirmRunnable;
import com.evtanix.optimize.RePurChaseOrderHandler;
import com.evtanix.optimize.RePurChaseOrderHeaderUpdater;
import com.evtanix.optimize.RePurChaseOrderModel;
import com.evtanix.optimize.RePurChaseOrderNoRecordToast;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 北京预约回购业务，已预约界面
 * 
 */
public class RePurChaseOrderPage extends ColumnDragableTableWeiTuo
        implements
            View.OnClickListener,
            PageLifecycleListener,
            DataReceiver, RePurchaseCallback {
    /**
     * Reset to -1 for every column on each list reply.
     */
    private int[] sortIndexes;

    private int[] columnIndexes;

    // 返回前端的dialog提示信息
    private String dialogMessage;
    // 点击item时候返回的产品信息
    private String selectedText;
    private Button submitButton;

    /**
     * Receives list replies as messages with what 5.
     */
    private RePurChaseOrderHandler pageHandler;

    private List items = new ArrayList();

    private String[] headerNames = null;

    /**
     * Static accessors give code outside the class, which receives the page as an argument, access
     * to the private parsing method and fields.
     */
    public static void handleListData(RePurChaseOrderPage page, QueryResponse listDataPacket) {
		page.handleListData(listDataPacket);
		
	}

	public static int[] getSortIndexes(RePurChaseOrderPage repurChaseOrderPage) {
		return repurChaseOrderPage.sortIndexes;
	}

	public static int[] getColumnIndexes(RePurChaseOrderPage repurChaseOrderPage) {
		return repurChaseOrderPage.columnIndexes;
	}

	public static String[] getHeaderNames(RePurChaseOrderPage repurChaseOrderPage) {
		return repurChaseOrderPage.headerNames;
	}

	public RePurChaseOrderPage(Context context) {
        super(context);
    }

    public RePurChaseOrderPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化实例对象
     */
    @Override
    public void onFinishInflate() {
        // Views are wired before the base class finishes inflation so that it sees the adapter,
        // list and header.
        initViews();
        super.onFinishInflate();
    }
    /**
     * 初始化即将用到的布局等控件
     * Handler
     */
    private void initViews() {
    	pageHandler = new RePurChaseOrderHandler(this);
        submitButton = (Button) findViewById(R.id.btnJs);
        submitButton.setOnClickListener(this);

        simpleListAdapter = new ColumnListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(handler);
    }
    /**
     * ListView列表的点击事件
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The detail text is built for any position, but the dialog opens only for rows inside the
        // loaded window; with startRow fixed at 0 this means positions 0 to rowCount - 1.
        selectedText = buildDetailText(position);
        // 点击了有效的条目
        if ((model != null) && (position >= model.startRow)
                && (position < (model.startRow + model.rowCount))) {
            // 设置对话框的提示信息
            dialogMessage = "您是否确认撤消预约购回该产品?";
            // 弹出提示框
            showDialog("预约提前购回确认", selectedText, getContext(), dialogMessage,position);

        }
    }

    /**
     * 根据position来拼接出产品明细对话框的内容
     * 
     * @param position
     *            点击的行
     * @return 拼接好的字符串
     */
    private String buildDetailText(int position) {
        // Looks up cells by column id for the given row. Any exception during the lookup is
        // swallowed and null is returned, as it is when no model exists yet.
        String result = null;
        try {
        	if (model != null) {
                result = new StringBuilder().append("1.产品代码:  ").append(model.getValue(position, 2102))
                        .append("\n2.产品名称:  ").append(model.getValue(position, 2103))
                        .append("\n3.预约日期:  ").append(model.getValue(position, 2141))
                        .append("\n4.购回金额:  ").append(model.getValue(position, 2634))
                        .append("\n5.到期年收益:  ").append(model.getValue(position, 2276))
                        .append("\n6.提前终止年收益率:  ").append(model.getValue(position, 2277)).toString();
            }
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * 点击某个ITEM时候弹出窗口
     */
    public void showDialog(String title, String message, Context context, String button,int position) {
        // The confirmation is posted to this view's message queue rather than shown directly; the
        // button argument is passed on as the dialog's question text.
        post(new RePurChaseOrderConfirmRunnable(
                this, title, message, button,position));
    }

    /**
     * 界面上点击按钮的回调事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnJs:
                // The submit button sends no data request itself; it dispatches a RequestMessage
                // built from 1 and 2978 through AppContext.
                AppContext.dispatchEvent(new RequestMessage(1, 2978));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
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
        // The background is reapplied from the theme each time the page comes to the foreground.
        setBackgroundColor(ThemeManager.getColorValue(getContext(),
                R.color.global_bg));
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
    public void receive(ResponseBase dataPacket) {
        try {
            // List packets are passed to pageHandler; DataRecord packets, such as the answer to a
            // cancel request, have their content stored in selectedText and shown as a two-second
            // toast.
            if (dataPacket instanceof QueryResponse) {
                // 检查数据包类型
                QueryResponse packet = (QueryResponse) dataPacket;
                Message msg = new Message();
                msg.what = 5;
                msg.obj = packet;
                pageHandler.sendMessage(msg);
            } else if (dataPacket instanceof DataRecord) {
                // 检查数据包类型
                DataRecord dataRecord = (DataRecord) dataPacket;
                selectedText = dataRecord.getContent();
                // 弹出提示框
                CustomToast.makeText(getContext(), selectedText, 2000,
                        0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取真正的请求数据
     */
    @Override
    public void request() {
        // Asks for the whole list with no parameters; there is no paging on this page.
        AppContext.sendRequest(2981, 2005, queryRequestId(), null);
    }

    /**
     * Registers this page to receive the reply; a RequestException leaves the id at -1.
     */
    private int queryRequestId() {
        int requestId = -1;
        try {
            requestId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    /**
     * Unlike the paged history page, the whole reply is treated as one window that starts at row
     * 0.
     */
    private void handleListData(QueryResponse data) {
        int rowCount = data.getRowCount();

        int columnCount = data.getColumnCount();

        String[] names = data.getColumnNames();

        int[] columnIds = data.getColumnIds();

        // 数据有效的情况下才处理
        if (columnIds != null) {
            sortIndexes = new int[columnIds.length];
            for (int i = 0; i < columnIds.length; i++) {
                sortIndexes[i] = -1;
            }

            int[][] colors = new int[rowCount][columnIds.length];
            String[][] texts = new String[rowCount][columnIds.length];

            if (rowCount >= 0) {
                for (int i = 0; i < columnIds.length && i < columnIds.length; i++) {
                    int columnId = columnIds[i];// 获取需要处理的字段id

                    String[] columnTexts = data.getColumnData(columnId);

                    int[] columnColors = data.getColumnColors(columnId);

                    // Columns with missing texts or colours are skipped, so their cells keep their
                    // default values.
                    if ((columnTexts == null) || (columnColors == null)) {
                        continue;
                    }

                    for (int j = 0; j < rowCount; j++) {
                        texts[j][i] = columnTexts[j];
                        colors[j][i] = columnColors[j];
                    }

                }

                RePurChaseOrderModel listModel = new RePurChaseOrderModel(
                        this);
                listModel.columnIds = columnIds;

                listModel.rowCount = rowCount;

                listModel.columnCount = columnCount;

                listModel.values = texts;

                listModel.colors = colors;

                listModel.columnNames = names;

                // totalCount equals rowCount and startRow is 0, so onItemClick accepts exactly the
                // rows in this reply.
                listModel.totalCount = rowCount;
                listModel.startRow = 0;

                simpleListAdapter.setModel(listModel);

                model = listModel;

                // The header refresh is posted to the base class handler, followed by a no-record
                // toast when the reply has no rows or no columns.
                handler.post(
                        new RePurChaseOrderHeaderUpdater(
                                this, listModel, names));

                if ((rowCount == 0) || (columnCount == 0)) {
                    post(new RePurChaseOrderNoRecordToast(this));

                }

            }
        }
    }
    /**
     * 接口定义
     */
    @Override
    public void notifySelectStock(int index) {

    }
    /**
     * 对话框点击事件，点击确定之后才会发送请求
     */
    @Override
    public void notifyDialogClick(boolean isOk,int position) {
        // Cancel is sent only on confirmation. It reuses the 2981/2005 pair with reqctrl 5113 and
        // three controls taken from the clicked row's columns 2102, 2141 and 2130, joined with
        // "\r\n". The reply comes back through receive as a DataRecord.
        if(isOk){
        	AppContext.sendRequest(2981, 2005, queryRequestId(), "\r\nreqctrl=5113"
        			+"\r\nctrlcount=3"
        			+"\r\nctrlid_0=2102\r\nctrlvalue_0="+model.getValue(position, 2102)//<key id="2102">产品代码</key>
                    +"\r\nctrlid_1=36672\r\nctrlvalue_1="+model.getValue(position, 2141)//<key id="2141">预约日期</key>
                    +"\r\nctrlid_2=36673\r\nctrlvalue_2="+model.getValue(position, 2130)
        			);
        }
    }

    @Override
    public void requestHelp(ResponseBase response) {

    }

}
