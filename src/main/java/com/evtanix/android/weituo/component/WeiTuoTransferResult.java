/*
 * A list page of transfer records. request() asks frame 2621, page 1829. receive() turns a
 * QueryResponse into one TransferRecordItem per row, filled from three columns, and posts a
 * refresh task; a DataRecord is passed to an entry task instead. The adapter created in
 * onFinishInflate is given this view. The public static helpers expose items and the private
 * dialog and setter to code outside the class.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.TransferResultRefreshTask;
import com.evtanix.optimize.TransferResultEntryTask;
import com.evtanix.optimize.TransferResultCloseClickListener;
import com.evtanix.optimize.TransferResultDismissListener;
import com.evtanix.optimize.TransferResultAdapter;
import com.evtanix.optimize.TransferRecordItem;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WeiTuoTransferResult extends WeiTuoActionbarFrame
        implements PageLifecycleListener, DataReceiver {

    private ListView resultList;

    private TransferResultAdapter resultAdapter;

    private TransferRecordItem[] items;

    private int instanceId = -1;

    /**
     * Columns read for each row. Each column fills one text property and one integer colour
     * property of every item.
     */
    private static final int[] resultFieldIds = new int[]{2109, 2110, 2105};

    public static void showDialogFor(WeiTuoTransferResult weiTuoTransferResult, String title, String text) {
        weiTuoTransferResult.showDialog(title, text);
    }

    public static void setItemsFor(WeiTuoTransferResult weiTuoTransferResult, TransferRecordItem[] items) {
        weiTuoTransferResult.setItems(items);
    }

    public static TransferRecordItem[] getItems(WeiTuoTransferResult weiTuoTransferResult) {
        return weiTuoTransferResult.items;
    }

    public WeiTuoTransferResult(Context context) {
        super(context);
    }

    public WeiTuoTransferResult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoTransferResult(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        resultList = (ListView) findViewById(R.id.result);
        resultAdapter = new TransferResultAdapter(this, null);
        resultList.setAdapter(resultAdapter);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));

        resultList.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));

        resultList.setDividerHeight(1);
        resultList.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title);
        titleLayout.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.dragable_list_title_bg));

        ((TextView) findViewById(R.id.type)).setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        ((TextView) findViewById(R.id.status)).setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        ((TextView) findViewById(R.id.transfer_money)).setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
    }

    public void receive(ResponseBase dataPacket) {
        if (!(dataPacket instanceof QueryResponse)) {
            if (!(dataPacket instanceof DataRecord)) {
                return;
            }
            DataRecord record = (DataRecord) dataPacket;
            post(new TransferResultEntryTask(this, record));
            return;
        }

        QueryResponse listPacket = (QueryResponse) dataPacket;
        int count = listPacket.getRowCount();
        // The array is replaced on each reply. A row count of 0 gives an empty array.
        items = new TransferRecordItem[count];
        for (int i = 0; i < count; i++) {
            items[i] = new TransferRecordItem();
        }

        // The qsid config lookup sits inside the loop, so it runs once for each of the three
        // columns.
        for (int i = 0; i < resultFieldIds.length; i++) {
            String[] columnTexts;
            int[] columnColors;
            // For qsid 181 the 2109 column is read from field 2201
            if ("181".equals(
                    new DeviceInfoBuilder(
                            UiDialogManager.getAppFrame().getDataManager().getActivity())
                            .getConfigValue("qsid"))) {
                if (resultFieldIds[i] != 2109) {
                    columnTexts = listPacket.getColumnData(resultFieldIds[i]);
                    columnColors = listPacket.getColumnColors(resultFieldIds[i]);
                } else {
                    columnTexts = listPacket.getColumnData(2201);
                    columnColors = listPacket.getColumnColors(2201);
                }
            } else {
                columnTexts = listPacket.getColumnData(resultFieldIds[i]);
                columnColors = listPacket.getColumnColors(resultFieldIds[i]);
            }

            // A missing column leaves those two properties unset on every item. Each column's text
            // and colour arrays must hold at least count entries.
            if (columnTexts != null) {
                for (int j = 0; j < count; j++) {
                    // Column 2105 fills amount and position, 2109 fills date and status, and 2110
                    // fills businessName and quantity. The second value of each pair comes from
                    // the colour array.
                    switch (resultFieldIds[i]) {
                        case 2105:
                            items[j].setAmount(columnTexts[j]);
                            items[j].setPosition(columnColors[j]);
                            break;
                        case 2109:
                            items[j].setDate(columnTexts[j]);
                            items[j].setStatus(columnColors[j]);
                            break;
                        case 2110:
                            items[j].setBusinessName(columnTexts[j]);
                            items[j].setQuantity(columnColors[j]);
                            break;
                    }
                }
            }
        }
        post(new TransferResultRefreshTask(this));
    }

    /**
     * An empty message shows nothing. The default title here ends with a full-width colon, unlike
     * the stock-to-bank page.
     */
    private void showDialog(String title, String message) {
        if ((message == null) || ("".equals(message))) {
            return;
        }
        if ((title == null) || ("".equals(title))) {
            title = "提示：";
        }
        Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, message, "确定");
        View okButton = dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new TransferResultCloseClickListener(this, dialog));
        dialog.setOnDismissListener(new TransferResultDismissListener(this));
        dialog.show();
    }

    /**
     * A null array is ignored. Otherwise the adapter is notified so the list redraws from the new
     * items.
     */
    private void setItems(TransferRecordItem[] newItems) {
        if (newItems != null) {
            items = newItems;
            resultAdapter.notifyDataSetChanged();
        }
    }

    public void request() {
        AppContext.sendTextCommand(2621, 1829, getInstanceid(), "");
    }

    public int getInstanceid() {
        try {
            instanceId = RequestRegistry.register(this);
        } catch (RequestException requestException) {
            requestException.printStackTrace();
        }
        return instanceId;
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    public void lock() {
    }

    public void onBackground() {
    }

    /**
     * Theme colours are reapplied each time the page comes forward, so a theme change is picked up
     * then.
     */
    public void onForeground() {
        applyTheme();
    }

    public void onPageFinishInflate() {
    }

    public void onRemove() {
        RequestRegistry.unregister(this);
    }

    public void onActivity() {
    }

    public void parseRuntimeParam(RuntimeParam param) {
    }

    public void unlock() {
    }

}
