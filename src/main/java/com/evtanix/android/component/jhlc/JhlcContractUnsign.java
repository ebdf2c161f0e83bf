/*
 * Shows the contracts that can be cancelled, lets the user pick one from a dropdown, and runs the
 * server exchange that cancels it. request() registers the page and sends the first query, and
 * receive() then sorts each reply by type. A QueryResponse becomes the table model and the
 * product-name list, a DataRecord becomes an alert dialog, and a BinaryMessage carries Base64
 * agreement HTML for the embedded WebView. In web mode the option button sends a three-control
 * request at once; otherwise it swaps the list for the WebView and the refresh button, relabelled
 * confirm, sends the cancel request. Most UI updates are posted as runnables to the view's message
 * queue.
 */
package com.evtanix.android.component.jhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.JhlcUnsignDialogRunnable;
import com.evtanix.optimize.JhlcUnsignTableRunnable;
import com.evtanix.optimize.JhlcUnsignEmptyRunnable;
import com.evtanix.optimize.JhlcUnsignDismissListener;
import com.evtanix.optimize.JhlcUnsignSpinnerRunnable;
import com.evtanix.optimize.JhlcUnsignDialogClickListener;
import com.evtanix.optimize.TableModel;
import com.evtanix.optimize.JhlcUnsignWebViewClient;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.SpinnerItemListener;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.QueryResponse;
import com.evtanix.optimize.DataRecord;
import android.util.Base64;
import com.evtanix.optimize.ColumnListAdapter;
import com.evtanix.plat.android.YintaiSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JhlcContractUnsign extends ColumnDragableTableWeiTuo  implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, DataReceiver, PageLifecycleListener, SpinnerItemListener {
    /**
     * Column 2122 of the chosen row, saved by the option button in non-web mode and sent as
     * ctrlParamD's value by the refresh button; stays null until that path has run once.
     */
    private String refreshParam;
    /**
     * 请求控件参数
     */
    private static String ctrlParamA = "\r\nctrlid_0=36801\r\nctrlvalue_0=";
    /**
     * 请求控件参数
     */
    private static String ctrlParamB = "\r\nctrlid_1=36817\r\nctrlvalue_1=";
    /**
     * 请求控件参数
     */
    private static String ctrlParamC = "\r\nctrlid_2=36822\r\nctrlvalue_2=";
    /**
     * 解约控件值
     */
    private static String ctrlParamD = "\r\nctrlid_0=36814\r\nctrlvalue_0=";
    /**
     * 控件个数
     */
    private static String countParam = "ctrlcount=";
    private Button optionButton;
    private Button refreshButton;
    private RelativeLayout productCodeSpinner;
    private String[] productNames = null;  // 产品名称列表
    private String[] cachedNames = null;
    private String[] emptyProductNames = new String[] { "没有可解约产品" };
    private String[] hintProductNames = new String[] { "请选择产品" };
    private Button moreButton;
    private WebView webView;
    private JhlcUnsignWebViewClient webClient;
    private RelativeLayout normalLayout;
    private int[] extraIds;
    /**
     * Function id shared by every request this page sends; requestId is used only for the first
     * query, and the other request ids are written inline in onClick.
     */
    private int functionId = 3041;
    private int requestId = 20253;
    /**
     * Set by getInstanceId inside request(); onClick sends with this stored value, so request()
     * must run before any button request, otherwise the id is still 0.
     */
    private int instanceId;
    private LinearLayout productListLayout;
    private int[] rowFlags;
    private ColumnListAdapter listAdapter;
    /**
     * Copy of selectedIndex taken when the option button is pressed, so the row used for that
     * request is fixed at click time.
     */
    private int selectedPosition = 0;
    private boolean progressDismissed = true;
    /**
     * Row picked in the dropdown; starts at 0 and is updated by onHexinSpinnerItemClick and
     * setSelectedIndex.
     */
    private int selectedIndex;
    private String selectedCode = null;
    /**
     * Written by parseExtendData and read once in receive, which resets it to false so each binary
     * reply is judged on its own.
     */
    private boolean hasLicence = false;
    private String secondCode = null;
    private String thirdCode = null;
    /**
     * Decoded agreement bytes and, below, the HTML text cut just after its closing html tag.
     */
    private byte [] htmlBytes;
    private String htmlContent;
    /**
     * Loaded from config in initViews; nonzero sends the cancel request directly, 0 shows the
     * agreement page first.
     */
    private int webMode = 0;
    
    /**
     * Registers this page in RequestRegistry on every call and keeps the returned id; on
     * RequestException the error is logged and -1 is both stored and returned.
     */
    private int getInstanceId() {
        instanceId = -1;
        try {
            instanceId = RequestRegistry.register(this);
        }
        catch (RequestException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    public JhlcContractUnsign(Context context) {
        super(context);
    }

    public JhlcContractUnsign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after the layout is inflated, because every view here comes from findViewById;
     * onPageFinishInflate is its only caller.
     */
    private void initViews() {
        listAdapter = new ColumnListAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        listview.setAdapter(listAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);

        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        header.setSortable(false);
        header.setMhandler(handler);

        productCodeSpinner = (RelativeLayout) findViewById(R.id.product_code_spinner);
        productCodeSpinner.setOnClickListener(this); // 产品代码的点击事件
        productCodeSpinner.setOnTouchListener(this);
        // Shows the "please select" hint before any product data has arrived.
        showSpinnerDelayed(productCodeSpinner, hintProductNames, 0);  // 显示默认提示

        optionButton = (Button) findViewById(R.id.button_option);
        optionButton.setOnClickListener(this); // 点击签约、解约点击事件

        refreshButton = (Button) findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(this); // 点击刷新点击事件

        moreButton = (Button) findViewById(R.id.btnMore);
        moreButton.setOnClickListener(this);   // 点击更多点击事件

        productListLayout = (LinearLayout) findViewById(R.id.product_list);
        normalLayout = (RelativeLayout) findViewById(R.id.normal_layout);
        
        
        webView = (WebView) findViewById(R.id.webview);
        
        WebSettings ws = webView.getSettings();
        
        ws.setDefaultTextEncodingName("UTF-8");
        // Uses cached resources when present, even stale ones, and goes to the network only
        // otherwise.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setJavaScriptEnabled(true);
        webClient = new JhlcUnsignWebViewClient(this, null);
        // Exposes this page object to the WebView's scripts under the name risktestobj.
        webView.addJavascriptInterface(this, "risktestobj");
        webView.setWebViewClient(webClient);
        
        
        selectedIndex = 0;
        
        webMode = AppContext.getConfigStore().getInt("is_jhlc_htjy_web", 0);
        
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void onRemove() {
        if (listAdapter != null) {
            listAdapter = null;
        }
        // Unregisters so later replies are no longer routed to this removed page.
        RequestRegistry.unregister(this);  
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void request() {
        // The first query carries an empty parameter string and a freshly registered instance id.
        AppContext.sendRequest(functionId, requestId, getInstanceId(), "");
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onClick(View v) {
        // While the agreement WebView is showing, this button acts as back and restores the list
        // layout; otherwise it dispatches UiEvent(1) to the app.
        if (v.getId() == R.id.btnMore) {
            if (webView.getVisibility() == View.VISIBLE) {
                normalLayout.setVisibility(View.VISIBLE);
                productListLayout.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
            else {
                AppContext.dispatchEvent(new UiEvent(1));
            }
        }
        else if (v.getId() == R.id.button_option) {
            selectedPosition = selectedIndex;
            // Nothing is sent until a non-empty product list has arrived, so model holds the rows
            // being read.
            if (productNames != null && productNames.length > 0) {
                if (webMode != 0) {
                    selectedCode = model.getValue(selectedPosition, 2606);
                    secondCode = model.getValue(selectedPosition, 2607);
                    thirdCode = model.getValue(selectedPosition, 2945);
                    StringBuffer sb = new StringBuffer();
                    // Builds e.g. "ctrlcount=3" followed by three CRLF-separated ctrlid/ctrlvalue
                    // pairs holding columns 2606, 2607 and 2945 of the selected row.
                    sb.append(countParam).append(3).append(ctrlParamA).append(selectedCode).append(ctrlParamB).append(secondCode).append(ctrlParamC).append(thirdCode);
                    AppContext.sendRequest(functionId, 20271, instanceId, sb.toString());
                }
                else {
                    // Non-web path: hides the list, shows the WebView and relabels the refresh
                    // button as confirm, so its next click sends the cancel request.
                    normalLayout.setVisibility(View.GONE);
                    productListLayout.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.VISIBLE);
                    refreshButton.setText("确定");
                    webView.setVisibility(View.VISIBLE);
                    
                    selectedCode = model.getValue(selectedPosition, 2606);
                    refreshParam = model.getValue(selectedPosition, 2122);
                    StringBuffer sb = new StringBuffer();
                    // Two controls: the selected code, and control 36813 with the fixed value "4".
                    sb.append(countParam).append(2).append(ctrlParamA)
                            .append(selectedCode)
                            .append("\r\nctrlid_1=36813\r\nctrlvalue_1=")
                            .append("4");
                    AppContext.sendRequest(functionId, 20250, instanceId, sb.toString());
                }
                
            }
        }
        // 点击解约刷新
        else if (v.getId() == R.id.refreshButton) {
            // Sends the single ctrlParamD control with refreshParam whether or not the agreement
            // is showing.
            StringBuffer sb = new StringBuffer();
            sb.append(countParam).append(1).append(ctrlParamD).append(refreshParam);
            AppContext.sendRequest(functionId, 20254, instanceId, sb.toString());
            
            // When the agreement was showing, this also restores the list view, sets the label
            // back to refresh and clears the page.
            if (webView.getVisibility() == View.VISIBLE) {
                webView.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                productListLayout.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                refreshButton.setText("刷新");
                webView.clearView();
            }
            
            
        }
        else if (v.getId() == R.id.product_code_spinner && productNames != null) {
            showSpinnerPopup(productCodeSpinner, productNames, 1);
        }
    }

    @Override
    public void receive(ResponseBase message) {
        if (message instanceof DataRecord) {
            // Dialog replies are shown later through a posted runnable, which calls showDialogFor.
            post(new JhlcUnsignDialogRunnable(this, message));
        }
        else if (message instanceof QueryResponse) {// 解析合同
            QueryResponse listData = (QueryResponse) message;
            int rowCount = listData.getRowCount();
            int columnCount = listData.getColumnCount();
            String[] titles = listData.getColumnNames();
            int[] keys = listData.getColumnIds();
            // Without column ids no table is built and the previous model stays in place.
            if (keys != null) {
                rowFlags = new int[keys.length];
                for (int position = 0; position < keys.length; position++) {
                    rowFlags[position] = -1;
                }

                // Grid is rowCount by keys.length; a column whose data or colors come back null
                // keeps null values and 0 flags.
                String[][] valueStorage = new String[rowCount][keys.length];
                int[][] flagStorage = new int[rowCount][keys.length];
                // Product names always come from column 2607, whether or not that id is among
                // keys; may be null.
                productNames = listData.getColumnData(2607);  // 产品名称
                int columnIndex = 0;
                for (; columnIndex < keys.length; columnIndex++) {
                    int requestCode = keys[columnIndex];
                    String[] fieldValues = listData.getColumnData(requestCode);
                    int[] valueFlags = listData.getColumnColors(requestCode);
                    if (fieldValues != null && valueFlags != null) {
                        for (int rowPosition = 0; rowPosition < rowCount; rowPosition++) {
                            valueStorage[rowPosition][columnIndex] = fieldValues[rowPosition];
                            flagStorage[rowPosition][columnIndex] = valueFlags[rowPosition];
                        }
                    }
                }
                TableModel tempModel = new TableModel(this);
                tempModel.columnIds = keys;
                tempModel.rowCount = rowCount;
                tempModel.columnCount = columnCount;
                tempModel.values = valueStorage;
                tempModel.colors = flagStorage;
                tempModel.columnNames = titles;
                // The same model goes to the adapter and to the inherited model field that onClick
                // reads rows from.
                listAdapter.setModel(tempModel);
                model = tempModel;
                handler.post(new JhlcUnsignTableRunnable(this, tempModel, titles));
                // An empty reply posts the empty-state runnable in addition to the table runnable.
                if (rowCount == 0 || columnCount == 0) {
                    post(new JhlcUnsignEmptyRunnable(this));
                }
            }
        }
        // 解析网页内容
        else if (message instanceof BinaryMessage) {
            BinaryMessage msg = (BinaryMessage)message;
            byte[] ba = msg.getData();
            try {
                // The payload is GBK JSON text; parseExtendData returns extend_return.data and
                // sets hasLicence.
                String extendData = new String(ba, "GBK");
                extendData = parseExtendData(extendData);
                if (hasLicence) {
                    // Flag 0 is Base64.DEFAULT; the decoded bytes are read as gb2312 text.
                    htmlBytes = Base64.decode(extendData, 0);
                    htmlContent = new String(htmlBytes, "gb2312");
                    int endIndex = htmlContent.indexOf("</html>");
                    // Adds 7, the length of "</html>", so the tag is kept: a tag starting at index
                    // 100 gives substring(0, 107).
                    htmlContent = htmlContent.substring(0, endIndex+7);
                    webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
                }
                else {
                    // Without agreement data the page shows a fixed "file not found" message
                    // instead.
                    webView.loadDataWithBaseURL(null, "没有找到相应的用户协议文件(KH_Licence.txt)", "text/html", "UTF-8", null);
                }
                hasLicence = false;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }

    /**
     * Static entry points that take the page explicitly, letting other classes show a reply dialog
     * or set the dropdown selection.
     */
    public static void showDialogFor(JhlcContractUnsign page, ResponseBase message) {
        page.showDialog(message);
    }

    public static void setSelectedIndex(JhlcContractUnsign page, int index) {
        page.selectedIndex = index;
    }

    /*
     * 弹出服务端返回的提示框
     */
    private void showDialog(ResponseBase message) {
        // Only a DataRecord with non-null content shows a dialog; a missing title falls back to
        // "提示:", and the OK listener receives the record's code.
        if (message != null && message instanceof DataRecord) {
            DataRecord dialogMessage = (DataRecord) message;
            String title = dialogMessage.getTitle();
            String content = dialogMessage.getContent();
            int id = dialogMessage.getCode();
            if (content != null) {
                String dialogTitle = title == null ? "提示:" : title;
                new AlertDialog.Builder(getContext()).setTitle(dialogTitle).setMessage(content)
                        .setNegativeButton(getResources().getString(R.string.label_ok_key), new JhlcUnsignDialogClickListener(this, id)).create()
                        .show();
            }
        }
    }
    
    /**
     * Returns null for null or empty input. hasLicence becomes true only when extend_return.data
     * exists and is not JSON null. On a JSONException the error is logged and null is returned
     * with hasLicence unchanged.
     */
    private String parseExtendData(String extendData) {
        String htmlStr = null;
        if(extendData == null || "".equals(extendData)){
            return null;
        } 
        try {
            JSONObject json = new JSONObject(extendData);
            if (json != null) {
                JSONObject rootNote = json.optJSONObject("extend_return");
                htmlStr = rootNote.optString("data");
                if (rootNote.isNull("data")) {
                    hasLicence = false;
                }
                else {
                    htmlStr = rootNote.optString("data");
                    hasLicence = true;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        
        return htmlStr;
    }

    /**
     * Ignores its argument and always returns 0.
     */
    public int OnNotifyProcess(String dataString) {
        return 0;
    }

    /**
     * Hides the wait dialog through the app frame's data manager only when progressDismissed is
     * false; any exception is logged and swallowed.
     */
    public void dismissProgressBar() {
        try {
            if (!progressDismissed) {
                AbstractUIManager manager = UiDialogManager.getAppFrame().getDataManager();
                if (manager != null) {
                    manager.hideWaitDialog();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setDetailData(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Shows the clicked position in the spinner; setDetailData then posts the same update
        // again for that index.
        if (productNames != null) {
            showSpinnerDelayed(productCodeSpinner, productNames, position);
            setDetailData(position);
        }
    }

    private void setDetailData(int index) {
        // Accepts any index from -1 upward.
        if (index >= -1) {
            showSpinnerDelayed(productCodeSpinner, productNames, index);
        }
    }

    /*
     * 展开spinner列表
     */
    private void showSpinnerDelayed(final RelativeLayout item, final String[] list, final int position) {
        // A null list is ignored; otherwise the spinner is filled later by a runnable on the
        // view's queue.
        if (list == null) {
            return;
        }
        post(new JhlcUnsignSpinnerRunnable(this, list, item, position));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the click is still delivered; on ACTION_UP the spinner is reset to
        // position 0 once names are loaded.
        productCodeSpinner.setClickable(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getId() == R.id.product_code_spinner && productNames != null) {
                showSpinnerDelayed(productCodeSpinner, productNames, 0);
            }
        }
        return false;
    }

    public HexinSpinnerExpandView expandSpinner = null;

    PopupWindow popupWindow = null;

    /**
     * The popup is the parent's width plus marginLeft on each side and is shifted left by
     * marginLeft, so it overhangs both edges equally: a 300px parent with a 10px margin gives a
     * 320px popup drawn at x offset -10.
     */
    private void showSpinnerPopup(View parent, String[] list, final int i) {
        if (list == null || list.length <= 0) {
            return;
        }
        expandSpinner = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_spinner_expand_list, null);
        expandSpinner.setAdapter(getContext(), list, i, this);

        popupWindow = new PopupWindow(parent);
        final float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
        final float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
        popupWindow.setWidth(parent.getWidth() + (int) (marginLeft * 2));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(expandSpinner);
        popupWindow.showAsDropDown(parent, -(int)marginLeft, -(int)marginTop);
        popupWindow.setOnDismissListener(new JhlcUnsignDismissListener(this));

    }

    // 下拉item的点击事件
    @Override
    public void onHexinSpinnerItemClick(AdapterView adapterview, LinearLayout linearlayout, int position, long id, int windowIndex) {
        // The popup closes first; then, for window 1, the tapped row's text becomes the spinner
        // label and its position becomes selectedIndex for the option button.
        popupWindow.dismiss();

        switch (windowIndex) {
            case 1:
                TextView accountText = (TextView) productCodeSpinner.findViewById(R.id.spinner_view);
                TextView text = (TextView) linearlayout.findViewById(R.id.yyb_text);

                accountText.setText(text.getText());
                selectedIndex = position;
                break;
            default:
                break;
        }

    }

}
