/*
 * Market table for US stocks built on MarketTableBase. It supplies the frame and page ids, the
 * default and alternate sort columns and the paging request text, and returns cell text unchanged.
 * A click on a loaded row stores the names and codes of all loaded rows, with the clicked index,
 * in a ListState. It then dispatches a page-jump request carrying the clicked name and code. The
 * first visible position at click time is restored when the table comes back to the foreground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ListState;
import com.evtanix.optimize.MarketBaseData;
import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringList;

/**
 * USStock股信息表的构件，继承自基本表格
 */
public class AmericanStockTable extends MarketTableBase {

    /**
     * 代码列在表格中的列号
     */
    public final static int CODE = 4;

    /**
     * 名称列在表格中的列号
     */
    public final static int NAME = 55;

    /**
     * ZHANGFU is returned as the default sort column and ZHANGDIE as the alternate one.
     */
    public final static int ZHANGFU = 34818;
    public final static int ZHANGDIE = 34820;
    public final static int JINZHI = 10;
    
    /**
     * 点击时列表的首个可见位置
     */
    private int lastPosition = -1;
    
    public AmericanStockTable(Context context) {
        super(context);
    }

    public AmericanStockTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AmericanStockTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onForeground() {
        // Restores the scroll only after at least one click and only on API level 14 or later.
        if(Build.VERSION.SDK_INT>=14&&lastPosition!=-1){
            setSelection(lastPosition);
        }
    }
    /**
     * 获取下载数据的功能号
     */
    @Override
    protected int getFrameId() {
        return 2277;
    }
    
    /**
     * 获取能执行排序的列号
     */
    @Override
    public int getDefaultColumnId() {
        return ZHANGFU;
    }

    @Override
    public int getAltColumnId() {
        return ZHANGDIE;
    }
    
    /**
     * 获取被单击项目的代码，队名称
     * @param parent 表格视图
     * @param view 被单击的行视图
     * @param position 被单击等行号
     * @param id 行ID
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        lastPosition = getFirstVisiblePosition();
        MarketBaseData tableData = adapter.getData();
        // position counts over the whole list, while tableData holds rows offset to
        // offset+rowCount-1, and clicks outside that window do nothing. Example: offset 20,
        // rowCount 10 and position 23 read row 3 and store count 3.
        if(tableData!=null 
                && position>=tableData.offset 
                && position<(tableData.offset+tableData.rowCount)){
            String name = tableData.getCellText(position-tableData.offset, NAME);
            String code = tableData.getCellText(position-tableData.offset, CODE);
            ActionRequestPacket pageJumpRequest = new ActionRequestPacket(1,2264,(byte)1);
            ClickHandler handler = new ClickHandler(name, code);
            ListState listState = new ListState();
            StringList names = new StringList();
            StringList codes = new StringList();
            // The lists cover only the loaded window in row order, so the stored count indexes
            // into them.
            for(int index=0;index < tableData.rowCount;index++){
                names.add(tableData.getCellText(index, NAME));
                codes.add(tableData.getCellText(index, CODE));
            }
            listState.setCount(position-tableData.offset);
            listState.setFirst(names);
            listState.setSecond(codes);
            AppContext.setCurrentPageSetting(listState);
            RuntimeParam param = new RuntimeParam(1, handler);
            param.prepare();
            pageJumpRequest.setParam(param);
            AppContext.dispatchEvent(pageJumpRequest);
        }
    }

    /**
     * 拼接分页请求参数
     */
    @Override
    protected void appendRequestParams(StringBuilder buf, int pageIndex, int requestCount) {
        // Example: requestCount 20 and pageIndex 40 give rowcount=20, startrow=40 and reqctrl=3706
        // on three newline-separated lines. pageIndex is sent as the start row unchanged.
        buf.append("rowcount="+requestCount+"\n")
            .append("startrow="+pageIndex+"\n")
            .append("reqctrl=3706");
    }

    /**
     * 设置单元格的文本
     */
    @Override
    public String formatValue(String text, int column) {
        return text;
    }
    
	@Override
	protected void handleMenuItem(MenuItem item) {
		super.handleMenuItem(item);
	}

	@Override
	protected int getPageId() {
        return 1305;
	}
}
