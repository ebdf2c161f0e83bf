/*
 * Implements a fund-transfer form and table as one Android view. The form has an amount field,
 * popup pickers for direction and type, confirm and reset buttons, and fund-value and balance
 * labels. request() checks login, registers with RequestRegistry and starts the general request
 * plus the data and position requesters. Replies come back through receive(), which sorts them by
 * type: DataRecord posts a message dialog, AppointDataResult goes to handler5, and QueryResponse
 * becomes a table model posted to the list. The amount field uses an in-app keyboard held by
 * CellItem helpers, which are rebuilt on foreground and released on background; static accessors
 * at the end expose private state to outside helper classes.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.SpinnerItemListener;
import com.evtanix.optimize.ZjZjdbPopupDismissListener;
import com.evtanix.optimize.ZjZjdbSpinnerRunnable;
import com.evtanix.optimize.ShowZjZjdbRetMsgRunnable;
import com.evtanix.optimize.ZjZjdbTableRefreshRunnable;
import com.evtanix.optimize.ZjZjdbConfirmDialogRunnable;
import com.evtanix.optimize.ZjZjdbDialogCancelListener;
import com.evtanix.optimize.ZjZjdbDialogOkListener;
import com.evtanix.optimize.ZjZjdbFocusRunnable;
import com.evtanix.optimize.ZjZjdbTableModel;
import com.evtanix.optimize.ZjZjdbDataRequester;
import com.evtanix.optimize.ZjZjdbInputHelper;
import com.evtanix.optimize.ZjZjdbHandler;
import com.evtanix.optimize.ZjZjdbPositionRequester;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.DataReceiver2;
import com.evtanix.optimize.BaseRequest;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * Several of the implemented callbacks are empty here, including onItemSelected,
 * onNothingSelected, lock, unlock, onActivity, onPageFinishInflate and parseRuntimeParam. The real
 * input paths are onClick, onFocusChange, onHexinSpinnerItemClick and receive.
 */
public class zjZjdb extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, PageLifecycleListener,
        DataReceiver, SpinnerItemListener, DataReceiver2 {

    /**
     * These are message codes for handler5. In this class only CLEAR_DATA, UPDATE_CTRL_DATA and
     * HANDLER_LOGIN_FIRST are actually sent.
     */
    public static final int CLEAR_DATA = 7;
    public static final int UPDATE_CTRL_DATA = 4;
    public static final int UPDATE_TEXT_DATA = 5;
    public static final int UPDATE_TABLE_DATA = 3;
    public static final int HANDLER_LOGIN_FIRST = 6;
    public static final int UPDATE_DATA_ZIJIN = 8;
    public static final int SHOW_ERROR_DIALOG = 2;
    public static final int SHOW_CONFIRM_DIALOG = 1;
    /**
     * Both arrays are loaded from string resources in initViews and stay null until then;
     * postSpinner returns early on null.
     */
    private String[] typeNames;
    private String[] directionNames;
    /**
     * 调拨金额editText
     */
    private EditText amountEdit;

    /**
     * 重置按钮
     */
    private Button resetButton;
    /**
     * 方向选择
     */
    private RelativeLayout directionLayout, typeLayout;
    /**
     * 当方向选择时的索引值，默认为0
     */
    private int directionIndex;
    /**
     * 当币种选择时的索引值，默认为0，此时请求值为R
     */
    private int typeIndex;

    /**
     * 确认按钮
     */
    private Button confirmButton;
    /**
     * 基金市值
     */
    private TextView fundValueView;
    /**
     * 可调余额
     */
    private TextView availableBalanceView;
    /**
     * 异步请求的处理 handler
     */
    private ZjZjdbHandler handler5;
    /**
     * 可能包含软键盘的Views
     */
    private ArrayList inputHelpers;
    /**
     * 返回的提示信息
     */
    private String retMessage;
    /**
     * This is reloaded from resources every time a DataRecord arrives, and it is read back through
     * getReviseNotice.
     */
    private String reviseNotice;

    /**
     * 包含所有返回的列索引列索引，在业务层使用
     */
    private int[] columnIndexes;

    /**
     * 标识当前view的listview是否刷新完毕
     */
    private boolean dataReady;

    /**
     * 网络请求对象
     */
    private ZjZjdbDataRequester dataRequester = new ZjZjdbDataRequester(this);

    /**
     * 持仓请求
     */
    private ZjZjdbPositionRequester positionRequester = new ZjZjdbPositionRequester(this);

    /**
     * A new spinner view and a new popup are created on every showSpinnerPopup call.
     * onHexinSpinnerItemClick dismisses popupWindow, so it depends on a popup having been shown
     * first.
     */
    public HexinSpinnerExpandView spinnerView = null;
    PopupWindow popupWindow = null;

    /**
     * Field initializers run after super(context) returns, so both requesters already exist when
     * attach is called.
     */
    public zjZjdb(Context context) {
        super(context);
        this.dataRequester.attach(this);
        positionRequester.attach(this);
    }

    public zjZjdb(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dataRequester.attach(this);
        positionRequester.attach(this);
    }

    /**
     * initViews runs before the base onFinishInflate so that listview, simpleListAdapter and
     * header are assigned before the base class finishes its own inflation work.
     */
    @Override
    public void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    /**
     * Children are looked up by id, so this must run after inflation. handler5 is created first
     * because receive() and requestLoginFirst() send messages through it.
     */
    private void initViews() {
        this.handler5 = new ZjZjdbHandler(this);
        this.confirmButton = (Button) findViewById(R.id.btn_confrim);
        this.confirmButton.setOnClickListener(this);
        this.resetButton = (Button) findViewById(R.id.btn_reset);
        this.resetButton.setOnClickListener(this);
        this.fundValueView = (TextView) findViewById(R.id.fund_value);
        this.availableBalanceView = (TextView) findViewById(R.id.jzjy_avail_balance);
        this.amountEdit = (EditText) findViewById(R.id.diaobo_fene_et);
        this.amountEdit.setOnFocusChangeListener(this);
        this.amountEdit.setOnClickListener(this);
        // The system soft input is turned off here; the CellItem keyboard attached in initHelpers
        // is shown instead when the field gains focus.
        AppContext.disableSoftInput(amountEdit);

        directionNames = getResources().getStringArray(R.array.diaobo_direction);
        typeNames = getResources().getStringArray(R.array.huobi_type);
        directionLayout = (RelativeLayout) findViewById(R.id.diaobo_direction_sp);
        directionLayout.setOnClickListener(this);
        typeLayout = (RelativeLayout) findViewById(R.id.huobi_type_sp);
        typeLayout.setOnClickListener(this);

        // Setting the spinner text is posted to the view's queue, so it happens on a later UI
        // pass, not inside initViews.
        postSpinner(directionLayout, directionNames, 0);
        // 币种选择
        postSpinner(typeLayout, typeNames, 0);

        // 初始化列表
        this.simpleListAdapter = new ColumnListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        this.listview.setAdapter(this.simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        this.header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        this.header.setSortable(false);
        // The header gets the base class handler, not handler5.
        this.header.setMhandler(handler);
        this.toast = getResources().getString(R.string.list_notice);
        this.loading = getResources().getString(R.string.list_loading);
        // dataReady starts false and is changed only through setDataReady.
        this.dataReady = false;
        initHelpers();
    }

    @Override
    public void onClick(View view) {
        int resourId = view.getId();
        switch (resourId) {
        case R.id.diaobo_fene_et:
            AppContext.disableSoftInput(amountEdit);
            handleFocus(view);
            break;
        case R.id.btn_confrim:
            String amountString = amountEdit.getText().toString();
            // Only an empty string or exactly "0" is rejected. For example, "0.00" or "00" passes
            // on to the confirmation dialog.
            if (amountString == null || amountString.equals("") || amountString.equals("0")) {
                Toast.makeText(getContext(), "调拨金额不能小于等于0！", Toast.LENGTH_LONG * 4000).show();
            } else {
                String messageTitle = getResources().getString(R.string.notice);

                // The summary uses the text currently shown in each spinner, not directionIndex or
                // typeIndex.
                String directionString = ((TextView) (directionLayout.findViewById(R.id.spinner_view))).getText().toString();
                String typeString = ((TextView) typeLayout.findViewById(R.id.spinner_view)).getText().toString();
                String amountString1 = amountEdit.getText().toString();
                StringBuffer sb = new StringBuffer();
                sb.append("调拨方向:").append(directionString + "\n").append("币       种:").append(typeString + "\n").append("调拨金额:").append(amountString1 + "\n")

                        .append("\n").append("您是否确认以上调拨?").append("\n");
                // showDialog only posts a runnable, so the keyboards are hidden before the dialog
                // actually appears.
                showDialog(messageTitle, sb.toString(), getContext());
                hideAllKeyboards();
            }
            break;
        // Reset clears the amount, returns both pickers to entry 0 and zeroes both indexes. Unlike
        // resetForm, it leaves the fund-value and balance labels as they are.
        case R.id.btn_reset:
            amountEdit.setText("");
            postSpinner(directionLayout, directionNames, 0);
            postSpinner(typeLayout, typeNames, 0);
            this.typeIndex = 0;
            this.directionIndex = 0;

            hideAllKeyboards();

            break;
        // Flag 1 or 2 is passed back in onHexinSpinnerItemClick to pick which layout and index to
        // update.
        case R.id.diaobo_direction_sp:
            showSpinnerPopup(directionLayout, directionNames, 1);
            break;
        case R.id.huobi_type_sp:
            showSpinnerPopup(typeLayout, typeNames, 2);
            break;
        default:
            break;
        }
    }

    /**
     * Nothing is shown for a null or empty list. The popup is the anchor width plus margin_left on
     * each side, shifted left by margin_left and up by margin_top. For example, an anchor 300 px
     * wide with a margin of 10 gives a 320 px popup that overhangs by 10 px on each side.
     */
    private void showSpinnerPopup(View view, String[] typeString, int spinnerFlag) {
        if (typeString != null && typeString.length > 0) {
            spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
            spinnerView.setAdapter(getContext(), typeString, spinnerFlag, this);
            popupWindow = new PopupWindow(view);
            float margin_left = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float margin_top = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            popupWindow.setWidth(view.getWidth()+(int)(margin_left*2));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background drawable for outside touches to dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.setContentView(spinnerView);
            popupWindow.showAsDropDown(view,-(int)margin_left,-(int)margin_top);
            popupWindow.setOnDismissListener(new ZjZjdbPopupDismissListener(this));
        }
    }

    /**
     * Clears the list and builds a single helper for the amount field. This is called from
     * initViews and again from each onForeground, so every return to the foreground gets a fresh
     * CellItem.
     */
    private void initHelpers() {
        if (inputHelpers == null) {
            inputHelpers = new ArrayList();
        }
        inputHelpers.clear();

        new ZjZjdbInputHelper(this, null);
        // 调拨金额输入
        CellItem amountItem = new CellItem(getContext(), 1);
        amountItem.attachEditText(amountEdit);
        ZjZjdbInputHelper helper_amount = new ZjZjdbInputHelper(this, null);
        helper_amount.editText = amountEdit;
        helper_amount.cellItem = amountItem;
        // keyboardId 2 is the value handleFocus returns when this helper's keyboard is the one it
        // hides.
        helper_amount.keyboardId = 2;
        inputHelpers.add(helper_amount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        // This pairs with onForeground: the keyboards are hidden and released here, and
        // initHelpers rebuilds them later.
        releaseInputHelpers();
    }

    @Override
    public void onForeground() {
        initHelpers();
    }

    @Override
    public void onRemove() {
        // This undoes the registration made in queryAccountIndex.
        RequestRegistry.unregister(this);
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

    /**
     * The runnable receives the layout, the names and the index to display, and it runs on a later
     * UI pass.
     */
    private void postSpinner(RelativeLayout layout, String[] typeString, int spinnerIndex) {
        if (typeString == null) {
            return;
        }
        ZjZjdbSpinnerRunnable spinnerRunnable = new ZjZjdbSpinnerRunnable(this, typeString, layout, spinnerIndex);
        post(spinnerRunnable);
    }

    @Override
    public void receiveData(ResponseBase data, BaseRequest respNo) {
        // The request argument is ignored; every reply goes through receive().
        receive(data);
    }

    @Override
    public void receive(ResponseBase data) {
        if (data instanceof DataRecord) {
            DataRecord stockDataMessage = (DataRecord) data;
            retMessage = stockDataMessage.getContent();
            reviseNotice = getResources().getString(R.string.revise_notice);
            // The message runnable is posted only when the record has content. It reads retMessage
            // and reviseNotice through the static getters.
            if (retMessage != null && reviseNotice != null) {
                ShowZjZjdbRetMsgRunnable showRetMsgRunnable = new ShowZjZjdbRetMsgRunnable(this);
                post(showRetMsgRunnable);
            }
            // A record whose code is 3004 also sends CLEAR_DATA to handler5, after the message
            // runnable has been posted.
            if (3004 == stockDataMessage.getCode()) {
                Message message = new Message();
                message.what = CLEAR_DATA;
                handler5.sendMessage(message);
            }
        } else if (data instanceof AppointDataResult) {
            // The result goes to handler5 as message.obj under UPDATE_CTRL_DATA. The handler is
            // what receives it, not this method.
            AppointDataResult dataPackage = (AppointDataResult) data;
            Message message = new Message();
            message.what = UPDATE_CTRL_DATA;
            message.obj = dataPackage;
            handler5.sendMessage(message);
        } else if (data instanceof QueryResponse) {
            QueryResponse queryResponse = (QueryResponse) data;
            int rowCount = queryResponse.getRowCount();
            int columnCount = queryResponse.getColumnCount();
            String[] titles = queryResponse.getColumnNames();
            int[] columnIDs = queryResponse.getColumnIds();
            // When a reply has no column ids, it is dropped and the current table stays as it is.
            if (columnIDs == null) {
                return;
            }
            // The grids are sized rows by columnIDs.length. The columnCount from the reply is
            // stored in the model but is not used for sizing.
            int[][] colors = new int[rowCount][columnIDs.length];
            String[][] datas = new String[rowCount][columnIDs.length];

            // Every entry is reset to -1 on each table reply, and this method fills in nothing
            // more.
            columnIndexes = new int[columnIDs.length];
            for (int i = 0; i < columnIDs.length; i++) {
                columnIndexes[i] = -1;
            }

            int column = 0;
            for (int i = 0; i < columnIDs.length; i++) {
                int id = columnIDs[i];
                // Id 5 is read from the data stored under id 4. For example, ids {5, 7} fill
                // column 0 from getColumnData(4) and column 1 from getColumnData(7).
                if (id == 5) {
                    id = 4;
                }
                String[] columnDatas = queryResponse.getColumnData(id);
                int[] columnColors = queryResponse.getColumnColors(id);
                // If either data or colors is missing for a column, its cells stay null with color
                // 0. The column counter still advances, so table positions stay aligned with
                // columnIDs.
                if (columnDatas != null && columnColors != null) {
                    for (int j = 0; j < rowCount; j++) {
                        // An empty cell is shown as "--".
                        if ("".equals(columnDatas[j])) {
                            datas[j][column] = "--";
                        } else {
                            datas[j][column] = columnDatas[j];
                        }
                        colors[j][column] = columnColors[j];
                    }
                }
                column++;
            }

            ZjZjdbTableModel model = new ZjZjdbTableModel(this);
            model.columnIds = columnIDs;
            model.rowCount = rowCount;
            model.columnCount = columnCount;
            model.values = datas;
            model.colors = colors;
            model.columnNames = titles;

            queryResponse.getExtraType(34056);
            // selectedValue is set only when the bits masked by 0x7000 equal 0x2000 (8192). A null
            // extra gives 0.
            if ((queryResponse.getExtraType(34055) & 0x7000) == 8192) {
                Object obj = queryResponse.getExtraData(34055);
                model.selectedValue = obj != null ? ((Integer) obj).intValue() : 0;
            }
            // The adapter gets the model right away on the calling thread, while the table refresh
            // is posted through the base handler.
            simpleListAdapter.setModel(model);
            this.model = model;
            handler.post(new ZjZjdbTableRefreshRunnable(this, model, titles));

        }
    }

    /**
     * The context argument is not used; the dialog is built later by the posted runnable.
     */
    public void showDialog(String title, String message, Context context) {
        post(new ZjZjdbConfirmDialogRunnable(this, title, message));
    }

    /**
     * Builds and shows a dialog with message1 as the title and message2, padded with blank lines,
     * as the body. Both button listeners are given the dialog instance.
     */
    public void showRetMsgDialog(String message1, String message2) {
        final Dialog retMsgDlg;
        retMsgDlg = new Dialog(getContext(), R.style.WeituoConfirmDialog);
        retMsgDlg.setContentView(R.layout.component_repurchase_confirm);
        TextView confirmTitle = (TextView) retMsgDlg.findViewById(R.id.weituo_confirm_type);
        confirmTitle.setText(message1);
        TextView message = (TextView) retMsgDlg.findViewById(R.id.weituo_confirm_text);
        message.setLineSpacing(3.4f, 2f);
        message.setText("\n" + message2 + "\n");
        Button cancleButton = (Button) retMsgDlg.findViewById(R.id.dialog_button_cancle);
        cancleButton.setOnClickListener(new ZjZjdbDialogCancelListener(this, retMsgDlg));

        Button okButton = (Button) retMsgDlg.findViewById(R.id.dialog_button_ok);
        okButton.setOnClickListener(new ZjZjdbDialogOkListener(this, retMsgDlg));

        retMsgDlg.show();
    }

    /**
     * First tells handler5 that login is needed, then dispatches a RequestMessage with ids 0 and
     * 2602 and the flag set to false.
     */
    private void requestLoginFirst() {
        Message confirmRetmsg;
        confirmRetmsg = new Message();
        confirmRetmsg.what = HANDLER_LOGIN_FIRST;
        handler5.sendMessage(confirmRetmsg);
        RequestMessage requestMessage = new RequestMessage(0, 2602);
        requestMessage.setFlag(false);
        AppContext.dispatchEvent(requestMessage);
    }

    /**
     * When logged in, the index from RequestRegistry is sent with the request even if it is -1.
     * The data and position requesters are then triggered in that order.
     */
    @Override
    public void request() {
        if (!UiDialogManager.getAppFrame().getRuntimeDataManager().isLoggedIn()) {
            requestLoginFirst();
        } else {
            int accountIndex = queryAccountIndex();
            AppContext.sendRequest(3064, 20515, accountIndex, null);
            dataRequester.request();
            positionRequester.request();
        }
    }

    /**
     * Returns the value from RequestRegistry.register, or -1 when that throws RequestException.
     * Each call registers again.
     */
    private int queryAccountIndex() {
        int index = -1;
        try {
            index = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Walks every helper. The one whose editText is the given view gets its keyboard shown; every
     * other helper's keyboard is hidden. The result is the keyboardId of the last helper actually
     * hidden, or -1, and current callers ignore it.
     */
    private int handleFocus(View view) {
        int technologyID = -1;
        if (inputHelpers != null && inputHelpers.size() > 0) {
            for (int index = 0; index < inputHelpers.size(); index++) {
                ZjZjdbInputHelper helper = (ZjZjdbInputHelper) inputHelpers.get(index);
                if (helper != null) {
                    CellItem cellItem = helper.cellItem;
                    if (cellItem != null) {
                        if (helper.editText == view) {
                            // 得到焦点，弹出键盘，并隐藏系统键盘
                            post(new ZjZjdbFocusRunnable(this, view));
                            showSoftKeyboard(cellItem);
                            // Below API 14 the raw input type is set to TYPE_NULL, so tapping the
                            // field does not bring up the system keyboard.
                            if (Build.VERSION.SDK_INT < 14) {
                                if (view instanceof AutoCompleteTextView) {
                                    ((AutoCompleteTextView) view).setRawInputType(InputType.TYPE_NULL);
                                } else if (view instanceof EditText) {
                                    ((EditText) view).setRawInputType(InputType.TYPE_NULL);
                                }
                            }

                        } else {
                            // 失去焦点，关闭键盘
                            boolean hasHidden = hideSoftKeyboard(cellItem);
                            if (hasHidden) {
                                technologyID = helper.keyboardId;
                            }
                        }
                    }
                }
            }
        }
        return technologyID;
    }

    /**
     * Showing only when hidden avoids calling show twice on an open keyboard.
     */
    private void showSoftKeyboard(CellItem item) {
        if (!item.isShowing()) {
            item.show(true, getContext());
        }
    }

    /**
     * Returns true only when a visible keyboard was actually hidden; this lets handleFocus record
     * which helper closed.
     */
    private boolean hideSoftKeyboard(CellItem item) {
        boolean hasHidden = false;
        if (item.isShowing()) {
            item.hide();
            hasHidden = true;
        }
        return hasHidden;
    }

    /**
     * Each CellItem is hidden and then released, but the list keeps its helpers until initHelpers
     * clears it.
     */
    private void releaseInputHelpers() {
        if (inputHelpers != null && inputHelpers.size() > 0) {
            for (int index = 0; index < inputHelpers.size(); index++) {
                ZjZjdbInputHelper helper = (ZjZjdbInputHelper) inputHelpers.get(index);
                if (helper != null) {
                    CellItem cellItem = helper.cellItem;
                    if (cellItem != null) {
                        cellItem.hide();
                        cellItem.release();
                    }
                }
            }
        }
    }

    /**
     * Unlike releaseInputHelpers, this only hides the keyboards, so they can be shown again
     * without being rebuilt.
     */
    private void hideAllKeyboards() {
        if (inputHelpers != null && inputHelpers.size() > 0) {
            for (int index = 0; index < inputHelpers.size(); index++) {
                ZjZjdbInputHelper helper = (ZjZjdbInputHelper) inputHelpers.get(index);
                if (helper != null) {
                    CellItem cellItem = helper.cellItem;
                    if (cellItem != null) {
                        cellItem.hide();
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When a custom keyboard was open, Back only closes it and the event is consumed;
        // otherwise normal Back handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkForSoftKeyBoards()) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds three id/value lines. Type index 0 becomes "R"; any other index is written as its
     * number. For example, typeIndex 0, amount "100" and directionIndex 1 give
     * "ctrlcount=3\nctrlid_0=36739\nctrlvalue_0=R\nctrlid_1=36725\nctrlvalue_1=100\nctrlid_2=36779\nctrlvalue_2=1",
     * with no trailing newline.
     */
    private String buildCtrlString() {
        StringBuffer ctrlBuffer = new StringBuffer();
        String amountString = amountEdit.getText().toString();
        String typeString = this.typeIndex == 0 ? "R" : this.typeIndex + "";
        ctrlBuffer.append("ctrlcount=3\n").append("ctrlid_0=36739\n").append("ctrlvalue_0=").append(typeString).append("\n").append("ctrlid_1=36725\n").append("ctrlvalue_1=").append(amountString).append("\n").append("ctrlid_2=36779\n").append("ctrlvalue_2=").append(this.directionIndex);
        return ctrlBuffer.toString();
    }

    /**
     * Each value is looked up by id and trimmed. A null or empty value leaves that label's
     * previous text unchanged.
     */
    private void applyBalanceData(AppointDataResult result) {
        if (result != null) {
            String fundValue = result.getValue(36844);
            if (fundValue != null && !fundValue.equals("")) {
                fundValue = fundValue.trim();
                this.fundValueView.setText(fundValue);
            }

            String balanceValue = result.getValue(37040);
            if (balanceValue != null && !balanceValue.equals("")) {
                balanceValue = balanceValue.trim();
                this.availableBalanceView.setText(balanceValue);
            }
        }
    }

    /**
     * Hides at most one keyboard, the first one found open, and reports whether it did.
     */
    public boolean checkForSoftKeyBoards() {
        boolean hasHidden = false;
        for (int index = 0; index < inputHelpers.size(); index++) {
            ZjZjdbInputHelper helper = (ZjZjdbInputHelper) inputHelpers.get(index);
            if (helper != null) {
                CellItem item = helper.cellItem;
                if (item != null && item.isShowing()) {
                    item.hide();
                    hasHidden = true;
                    break;
                }
            }
        }
        return hasHidden;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is handled here; losing focus does not hide the keyboard in this
        // method.
        if (hasFocus) {
            AppContext.disableSoftInput(amountEdit);
            handleFocus(v);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout layout, int position, long id, int spinnerFlag) {
        // The popup is dismissed first, then the tapped row's text is copied into the matching
        // spinner and the position is stored as that picker's index.
        popupWindow.dismiss();
        switch (spinnerFlag) {
            case 1:
                ((TextView) directionLayout.findViewById(R.id.spinner_view)).setText(((TextView) layout.findViewById(R.id.yyb_text)).getText());
                directionIndex = position;
                break;
            case 2:
                ((TextView) typeLayout.findViewById(R.id.spinner_view)).setText(((TextView) layout.findViewById(R.id.yyb_text)).getText());
                typeIndex = position;
                break;
            default:
                break;
        }
    }

    /**
     * These static members let code outside the class read or change private state and call
     * private methods on a given instance.
     */
    public static void applyBalanceData(zjZjdb view, AppointDataResult result) {
        view.applyBalanceData(result);
    }

    /** 清空金额、市值和余额，调拨方向与币种回到第一项 */
    public static void resetForm(zjZjdb view) {
        view.amountEdit.setText("");
        view.fundValueView.setText("");
        view.availableBalanceView.setText("");
        // The spinner text is reset on a later posted pass, but both indexes become 0 immediately.
        view.postSpinner(view.directionLayout, view.directionNames, 0);
        view.postSpinner(view.typeLayout, view.typeNames, 0);
        view.directionIndex = 0;
        view.typeIndex = 0;
    }

    public static int getAccountIndex(zjZjdb view) {
        // Each call registers the view with RequestRegistry again.
        return view.queryAccountIndex();
    }

    public static String getCtrlString(zjZjdb view) {
        return view.buildCtrlString();
    }

    public static int[] getColumnIndexes(zjZjdb view) {
        // Returns the array itself, which is null until the first QueryResponse with column ids
        // arrives.
        return view.columnIndexes;
    }

    public static void setDataReady(zjZjdb view, boolean ready) {
        view.dataReady = ready;
    }

    public static String getRetMessage(zjZjdb view) {
        // Returns null until a DataRecord has been received.
        return view.retMessage;
    }

    public static String getReviseNotice(zjZjdb view) {
        return view.reviseNotice;
    }
}
