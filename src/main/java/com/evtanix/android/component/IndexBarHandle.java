/*
 * A panel that requests a table of rows each time it comes to the foreground and shows the result
 * in a marquee child view. request() registers the view with RequestRegistry to get an instance id
 * and sends the request. receive() turns a QueryResponse into per-row text and color grids for the
 * columns listed in ids, stores them in an IndexBarData model, and posts an IndexBarRefreshTask to
 * the handler. onRemove drops the model and unregisters the view from RequestRegistry.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.view.IndexBarMarquee;
import com.evtanix.optimize.IndexBarData;
import com.evtanix.optimize.IndexBarHandler;
import com.evtanix.optimize.IndexBarRefreshTask;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class IndexBarHandle extends RelativeLayout implements PageLifecycleListener, DataReceiver {

    /**
     * 定义更新跑马灯UI的常量
     */
    public static final int UPDATE_MARQUEE = 1;

    /**
     * Found by id in initViews, so it stays null until inflation has finished.
     */
    private IndexBarMarquee marquee;
    // 主线程消息循环Handler
    private IndexBarHandler handler = new IndexBarHandler(this);

    /**
     * These static accessors read the private state of the instance passed in, so classes holding
     * only the instance can reach the handler, model and marquee.
     */
    public static IndexBarHandler getHandler(IndexBarHandle instance) {
        return instance.handler;
    }
    public static IndexBarData getDataModel(IndexBarHandle instance) {
        return instance.dataModel;
    }
    public static IndexBarMarquee getMarqueeOf(IndexBarHandle instance) {
        return instance.marquee;
    }

    // 数据模型
    private IndexBarData dataModel;

    public IndexBarHandle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexBarHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexBarHandle(Context context) {
        super(context);
    }

    public IndexBarMarquee getMarquee() {
        return marquee;
    }

    public void setMarquee(IndexBarMarquee marquee) {
        this.marquee = marquee;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children have been inflated, so findViewById can locate the marquee child.
        initViews();

    }

    private void initViews() {
        dataModel = new IndexBarData(this);
        marquee = (IndexBarMarquee) findViewById(R.id.marquee);
    }

    @Override
    public void onBackground() {
    }

    /**
     * 进入前台时请求数据并设置背景
     */
    @Override
    public void onForeground() {
        request();
        this.setBackgroundResource(ThemeManager.getDrawableResource(this.getContext(), R.drawable.indexbar_drag_bg));
    }

    @Override
    public void onRemove() {
        // Any exception raised while unregistering is swallowed, so removal never fails because of
        // it.
        try {
            if (null != dataModel)
                dataModel = null;
            RequestRegistry.unregister(this);

        } catch (Exception e) {
        }

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Registers this view on every call and returns the registry's id, or -1 when registration
     * throws RequestException; request() calls it once per send, so each foreground visit
     * registers again.
     */
    public int getInstanceId() {
        int id = -1;
        try {
            id = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * Column ids read from each QueryResponse; an id's position in this array becomes its column
     * index in the model grids.
     */
    public static final int[] ids = { 55,
            10, 34818,
            34821, 19, 4};


    @Override
    public void receive(ResponseBase response) {
        if (response instanceof QueryResponse) {
            if (ids != null) {
                QueryResponse queryResponse = (QueryResponse) response;
                int rowCount = queryResponse.getRowCount();
                int colCount = queryResponse.getColumnCount();
                // The grid width is the number of ids, not colCount; for a response of 8 rows,
                // texts and colors become 8 by 6 arrays, while colCount is still stored in the
                // model.
                int currentCol = ids.length;
                int[][] colors = new int[rowCount][currentCol];
                String[][] datas = new String[rowCount][currentCol];

                for (int currentIdCol = 0; currentIdCol < currentCol
                        && currentIdCol < ids.length; currentIdCol++) {
                    int id = ids[currentIdCol];
                    String[] currentRowData = queryResponse
                            .getColumnData(id);
                    int[] colorList = queryResponse.getColumnColors(id);
                    // A column with missing data or colors is skipped, leaving null text and color
                    // 0 in every row. Otherwise both arrays are read for rowCount entries, so each
                    // must be at least that long.
                    if (currentRowData != null && colorList != null) {

                        for (int i = 0; i < rowCount; i++) {
                            datas[i][currentIdCol] = currentRowData[i];
                            colors[i][currentIdCol] = colorList[i];
                        }
                    }
                }

                // Recreates the model when onRemove has cleared it.
                if (dataModel == null) {
                    dataModel = new IndexBarData(this);
                }
                dataModel.ids = ids;
                dataModel.rowCount = rowCount;
                dataModel.columnCount = colCount;
                dataModel.texts = datas;
                dataModel.colors = colors;

                // All model fields are written before the refresh task is posted, so the task
                // reads a complete set.
                handler.post(new IndexBarRefreshTask(this));
                Logger.logSpeed(9001, 1201, response.getCount(), 10, "COMPONENT_SHOW_ENTILY");
            }
        }
    }

    @Override
    public void request() {
        AppContext.sendRequestWithFlags(9001, 1201, getInstanceId(),
                "", true, true);
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

}
