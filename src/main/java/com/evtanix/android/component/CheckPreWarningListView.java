/*
 * Shows a user's price alerts as one list that switches between active alerts and alert history
 * using two tab buttons, and lets a row open an edit panel to change or cancel its alert. Each
 * list is requested by request(), which registers the view with RequestRegistry and sends the
 * account, the current state and the user id. receive() parses the XML reply with parseItems and
 * posts a PreWarningListUpdater so the list is updated on the UI thread. Each button click passes
 * through onClick, which checks the login before anything else. The public static accessors let
 * helper listener objects, each built with this view, read and set its private fields.
 * onFinishInflate must run initViews before initData, because initData wires the tabs and list
 * that initViews looks up.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PreWarningItemClickListener;
import com.evtanix.optimize.PreWarningListUpdater;
import com.evtanix.optimize.CheckPreWarningClickListener;
import com.evtanix.optimize.CheckPreWarningImageGetter;
import com.evtanix.optimize.PreWarningKeyListener;
import com.evtanix.optimize.AdapterRefreshRunnable;
import com.evtanix.optimize.PanelOutAnimationListener;
import com.evtanix.optimize.DialogDismissListener7;
import com.evtanix.optimize.LoginConfirmListener;
import com.evtanix.optimize.PreWarningDismissListener;
import com.evtanix.optimize.PreWarningAnimationListener;
import com.evtanix.optimize.CancelWarningCallback;
import com.evtanix.optimize.FinishRequestTask;
import com.evtanix.optimize.PreWarningItem;
import com.evtanix.optimize.PreWarningAdapter;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 查看价格预警的一个页面
 * @category 价格提醒的listview
 * 
 */

public class CheckPreWarningListView extends RelativeLayout implements View.OnClickListener
,PageLifecycleListener, ComponentContainer, DataReceiver{

    /**
     * Tab for active alerts; a click sets state to PRE_WARNING_STATUS, shows warningAdapter and
     * sends a new request.
     */
    private Button warningTab; //预警中
    private Button warnedTab; //历史预警
    /**
     * One ListView shared by both tabs; onClick and onForeground swap its adapter between
     * warningAdapter and warnedAdapter.
     */
    private ListView listView; // prewarningList ,lingzhanggu
    /**
     * Not found in initViews: showEditPanelView takes it from a list row, so it stays null until
     * the first row opens its panel, and hidePanel and dispatchKeyEvent act on whichever row set
     * it last.
     */
    private RelativeLayout editPanel;//包含修改字段
    /**
     * valueEdit and the three buttons below are also set only in showEditPanelView, and onClick
     * matches them by identity, so before any panel opens those branches cannot match.
     */
    private EditText valueEdit; // 编辑字段
    private Button finishButton; // 完成按钮
    private Button cancelButton; // 关闭编辑按钮
    private Button deleteButton; //删除按钮
    public static String APPVER;
    // 灵掌柜
    private EditText focusEdit; // 防止编辑框文字混乱

    /**
     * Both adapters are created in initData with this view and keep their data across tab
     * switches; only the ListView's adapter changes.
     */
    private PreWarningAdapter warnedAdapter = null;// 历史预警
    private PreWarningAdapter warningAdapter = null; // 预警中
    /**
     * Set from outside through setStockCode; the finish and delete branches of onClick send
     * nothing while it is null.
     */
    private String stockCode = null;
    /**
     * Copied from valueEdit when finish is pressed and exposed through getInputText.
     */
    private String inputText = null; // 修改的文本
    /**
     * Stored and read only through setEditValue and getEditValue; no method in this class reads it
     * directly.
     */
    private String editValue = null;

    /**
     * These two values are sent to the server as the "&state=" parameter in request(), so their
     * numbers matter, not just their names.
     */
    public static final int PRE_WARNING_STATUS = 1;
    public static final int HISTORY_STATUS = 3;

    /**
     * Starts as PRE_WARNING_STATUS in initData and is reset to it in onForeground; refreshTitles
     * uses it to choose which tab label to update.
     */
    private int state; // 设置是预警中  还是历史预警
    private ImageView addButton;
    private TextView tipsView;

    /**
     * 获取预警历史个数
     */
    private int historyCount = 0;
    /**
     * The edit panel of the row opened earlier; showEditPanelView hides it when a different row
     * opens its panel, so only one panel shows at a time.
     */
    private RelativeLayout lastPanel;
    /**
     * Kept only for the static setPendingIndex and getPendingIndex accessors.
     */
    private int pendingIndex;
    /**
     * Fetched in initData; the cancel branch uses it to close the soft keyboard that the edit box
     * may have opened.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Built at field initialisation with this view and attached to the list in initData.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PreWarningItemClickListener(this);

    /**
     * Base text of the alert-list request, with "\r\n" between its fields; request() appends to
     * the url field, e.g. with account "ab" and state 1 it ends "...&account=ab&state=1&userid="
     * plus the trimmed user id.
     */
    private static String requestParams = "host=alarm\r\n" + "url=index.php?reqtype=selectalarm&"
    + "platform=gphone&appver=G037.08.11.1.32"; // 获取预警请求

    /**
     * 获取预警item
     */
    public ArrayList alarmItems ;

    Html.ImageGetter imageGetter = new CheckPreWarningImageGetter(this);


    /**
     * @Description:
     * @param context
     */
    public CheckPreWarningListView(Context context) {
        super(context);
    }
    /**
     * @Description:
     * @param context
     * @param attrs
     */
    public CheckPreWarningListView(Context context, AttributeSet attrs) {
        // Layout inflation calls this constructor; all view fields stay null until onFinishInflate
        // runs.
        super(context, attrs);
    }
    
    /**
     * @Description:
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CheckPreWarningListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /* (non-Javadoc)
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews comes first because initData calls setOnClickListener on warningTab and
        // warnedTab, which initViews assigns.
        initViews();
        initData();
    }
    
    /**
     * return the state
     * 判断是 预警  还是历史 
     * @param checkPreWarningListView
     * @return
     */
    public static int getState(CheckPreWarningListView checkPreWarningListView) {
        // The static accessors from here on take the view as an argument so that helper classes
        // holding a reference to it can reach its private fields; none of them check for a null
        // argument.
        return checkPreWarningListView.state;
    }

    /**
     * public static RelativeLayout set lastPanel
     * @param checkPreWarningListView
     * @param lastPanel
     * @return
     */
    public static RelativeLayout setLastPanel(CheckPreWarningListView checkPreWarningListView,RelativeLayout lastPanel) {
        // Returns the value just stored, so a caller can assign and use it in one expression.
        checkPreWarningListView.lastPanel = lastPanel;
        return checkPreWarningListView.lastPanel;
    }

    /**
     * public static int set Pending Index
     * @param checkPreWarningListView
     * @param pendingIndex
     * @return
     */
    public static int setPendingIndex(CheckPreWarningListView checkPreWarningListView,int pendingIndex) {
        checkPreWarningListView.pendingIndex = pendingIndex;
        return checkPreWarningListView.pendingIndex ;
    }

    /**
     * set the EditValue
     * @param checkPreWarningListView
     * @param editValue
     * @return
     */
    public static String setEditValue(CheckPreWarningListView checkPreWarningListView,String editValue) {
        checkPreWarningListView.editValue = editValue;
        return checkPreWarningListView.editValue;
    }

    /**
     * public static void show Edit Panel
     * @param checkPreWarningListView
     * @param view
     * @param value
     */
    public static void showEditPanel(CheckPreWarningListView checkPreWarningListView,View view , String value) {
        // Delegates to the private showEditPanelView, which does all the panel wiring.
        checkPreWarningListView.showEditPanelView(view, value);
    }

    /**
     * get the Warning Adapter
     * @param checkPreWarningListView
     * @return
     */
    public static PreWarningAdapter getWarningAdapter(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.warningAdapter;
    }

    /**
     * set The StockCode
     * @param checkPreWarningListView
     * @param stockCode
     * @return
     */
    public static String setStockCode(CheckPreWarningListView checkPreWarningListView,String stockCode) {
        checkPreWarningListView.stockCode = stockCode ;
        return checkPreWarningListView.stockCode ;
    }

    /**
     * upDate the Titles
     * @param checkPreWarningListView
     * @param count
     */
    public static void updateTitles(CheckPreWarningListView checkPreWarningListView,int count) {
        // Delegates to refreshTitles, which reads state to decide which tab label gets the count.
        checkPreWarningListView.refreshTitles(count);
    }

    /**
     * get the WarnedAdapter
     * @param checkPreWarningListView
     * @return
     */
    public static PreWarningAdapter getWarnedAdapter(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.warnedAdapter;
    }

    /**
     *get the EditValue
     * @param checkPreWarningListView
     * @return
     */
    public static String getEditValue(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.editValue;
    }

    /**
     * get The Edit Panel 
     * @param checkPreWarningListView
     * @return
     */
    public static RelativeLayout getEditPanel(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.editPanel;
    }

    /**
     * get the ValueEdit
     * @param checkPreWarningListView
     * @return
     */
    public static EditText getValueEdit(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.valueEdit;
    }

    /**
     * get the Finish Button  
     * @param checkPreWarningListView
     * @return
     */
    public static Button getFinishButton(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.finishButton;
    }

    /**
     * get the FocusEdit
     * @param checkPreWarningListView
     * @return
     */
    public static EditText getFocusEdit(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.focusEdit ;
    }

    /**
     * get the ListView
     * @param checkPreWarningListView
     * @return
     */
    public static ListView getListView(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.listView;
    }

    /**
     * return the pending Index
     * @param checkPreWarningListView
     * @return
     */
    public static int getPendingIndex(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.pendingIndex ;
    }

    /**
     * get the InputText
     * @param checkPreWarningListView
     * @return
     */
    public static String getInputText(CheckPreWarningListView checkPreWarningListView) {
        return checkPreWarningListView.inputText ;
    }
    
    
    private void initViews() {
        // All colours and drawables go through ThemeManager, so they follow the current theme and
        // are not fixed resources.
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));

        warningTab = (Button) findViewById(R.id.btn_warning);
        warnedTab = (Button) findViewById(R.id.btn_warned);
        // Highlights the active-alert tab at once, matching the PRE_WARNING_STATUS that initData
        // sets just after.
        switchTab(0);

       
        tipsView = (TextView) findViewById(R.id.listtips);
        tipsView.setTextColor(ThemeManager.getColorValue(getContext(),R.color.text_dark_color));
        addButton = (ImageView) findViewById(R.id.img_add_warning);
        addButton.setOnClickListener(this);
        addButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.stock_warning_add_img));

        listView = (ListView) findViewById(R.id.prewarning_list);
        listView.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
        // A divider 1 pixel high in the themed divider colour.
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));
    }

    /**
     * public int On Notify Process
     */
    public int OnNotifyProcess(String message){
        // Ignores the message and always returns 0.
        return 0;
    }

    private void initData() {
        
        // The page opens on active alerts; a click on warningTab therefore sends no request until
        // the other tab has been chosen.
        state = PRE_WARNING_STATUS;
        
        warningTab.setOnClickListener(this);
        warnedTab.setOnClickListener(this);
        inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        warningAdapter = new PreWarningAdapter(this);
        warnedAdapter = new PreWarningAdapter(this);

        // Guards against a layout without the list; the adapter and item-click listener are
        // attached only when it exists.
        if (listView != null) {
            listView.setAdapter(warningAdapter);
            listView.setOnItemClickListener(itemClickListener);
        }

        // Key listener added alongside dispatchKeyEvent below, which handles the back key on its
        // own.
        this.setOnKeyListener(new PreWarningKeyListener(this));
    }

    /**
     * apply Adapter
     * @param adapter
     */
    private void applyAdapter(final PreWarningAdapter adapter) {
        // Posting puts the adapter refresh on the view's message queue, so it runs on the UI
        // thread after the current click has been handled.
        post(new AdapterRefreshRunnable(this,adapter));
    }
    
    /**
     * (非 Javadoc) 
     * <p>Title: onClick</p> 
     * <p>Description: </p> 
     * @param v 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Checked before every branch, so even cancel or a tab switch shows the login dialog
        // instead of acting when the user is not logged in.
        if (!isLoggedIn()) {// 没有登录
            showLoginDialog();
            return;
        }
        
        if(v == finishButton){
            // The text is read before hidePanel starts the slide-out, and it is kept in inputText
            // for getInputText.
            inputText = valueEdit.getText().toString();
            // Empty text or an unknown stockCode does nothing at all: the panel stays open and no
            // request is sent.
            if (inputText != null && !"".equals(inputText) && stockCode != null) {// 如果编辑值不为空
                // Starts only the slide-out animation; the update request is then sent by
                // FinishRequestTask with stockCode as its argument.
                hidePanel();
                // 开线程发出请求
                new FinishRequestTask(this,null).execute(stockCode);
            }
        } else if(v == valueEdit){
        } else if(v == cancelButton){ // 关闭窗口
            // Closing the panel does not close the keyboard, so the next line closes it using the
            // edit box's window token.
            hidePanel();
            // 避免编辑面板收起时键盘没收回去
            inputMethodManager.hideSoftInputFromWindow(valueEdit.getWindowToken(), 0);
        } else if(v == addButton){
            // Builds an event from the two given numbers and hands it to AppContext.dispatchEvent;
            // this view does not handle the result.
            RequestMessage reqMesage = new RequestMessage(1,2820);
            
            if(reqMesage!=null){
                AppContext.dispatchEvent(reqMesage);
            }

        } else if(v == deleteButton){ // 删除按钮
                               // 取消预警
            if(stockCode != null){
                // Hides the panel before the cancel request is sent through CancelWarningCallback
                // with the same stockCode.
                hidePanel();
                // 开线程发出请求
                new CancelWarningCallback(this,null).sendCancelRequest(stockCode);
            }
            
        } else if(v == warningTab){
            // A click on the tab already shown is ignored, so a repeated tap sends no second
            // request.
            if (state != PRE_WARNING_STATUS) // 假如当前状态不是预警中
            {
                state = PRE_WARNING_STATUS;// 切换到预警中
                // The state is set first because request() sends the current state; the adapter is
                // set at once and refreshed again through the posted runnable.
                listView.setAdapter(warningAdapter);
                applyAdapter(warningAdapter);
                request();
            }
        } else if(v == warnedTab){
            if (state != HISTORY_STATUS)// 假如当前状态不是历史预警
            {
                state = HISTORY_STATUS;
                // Same steps as the active tab, with HISTORY_STATUS sent so the reply fills the
                // history list.
                listView.setAdapter(warnedAdapter);
                applyAdapter(warnedAdapter);
                request();
            }
        }

    }
    
    /**
     * 判断是否登录
     * @return
     */
    private boolean isLoggedIn() {
        // Counts as logged in only when login info exists and needsRelogin() is false.
        UserInfo2 userInfo = AppContext.getLoginInfo();
        return userInfo != null && !userInfo.needsRelogin();
    }
    
    /**
     * hide The Panel
     * 将编辑框隐藏
     */
    private void hidePanel(){
        // 后台隐藏
        Animation animOut = AnimationUtils.loadAnimation(getContext(),R.anim.push_right_out);
        // Only the animation starts here; whatever happens to the panel when it ends is left to
        // PanelOutAnimationListener.
        animOut.setAnimationListener(new PanelOutAnimationListener(this));
        editPanel.startAnimation(animOut);
    }
    
    private void showLoginDialog(){
        // All dialog texts come from string resources, so they follow the app's locale.
        String Login = getResources().getString(R.string.btn_signin_str);
        String Cancel = getResources().getString(R.string.button_cancel);
        String title = getResources().getString(R.string.notice);
        String msg = getResources().getString(R.string.price_warning_notice6);
        // The positive button goes to LoginConfirmListener and the negative button to
        // DialogDismissListener7, each built with this view.
        Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(title) 
                .setMessage(msg) 
                .setPositiveButton(Login,new LoginConfirmListener(this))
                .setNegativeButton(Cancel,new DialogDismissListener7(this)) 
                .create(); 
        // Runs on every dismissal, whichever button or back press closed the dialog.
        dialog.setOnDismissListener(new PreWarningDismissListener(this));
        dialog.show(); 
    }
    
    /**
     * 显示编辑面板，只是view
     * 
     * @param view
     * @param value
     */
    private void showEditPanelView(View view, String value) {
        // Taken from the row view passed in, so each row has its own panel; that view must contain
        // all of these ids, or the setter calls on the null results throw.
        editPanel = (RelativeLayout) view.findViewById(R.id.down1); // 编辑按钮
        TextView option_split = (TextView)view.findViewById(R.id.option_split);
        option_split.setBackgroundColor(
                ThemeManager.getColorValue(getContext(), R.color.list_divide_color));

        finishButton = (Button) view.findViewById(R.id.btnFinish); // 完成关联ID
        finishButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.stock_warning_del_btn));
        finishButton.setOnClickListener(this);
        finishButton.setTextColor(ThemeManager.getColorValue(getContext(), R.color.stock_warning_del_btn_textcolor));

        cancelButton = (Button) view.findViewById(R.id.btnCancel); // 取消关联ID
        cancelButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.stock_warning_del_btn));
        cancelButton.setOnClickListener(this);
        cancelButton.setTextColor(ThemeManager.getColorValue(getContext(), R.color.stock_warning_del_btn_textcolor));

        deleteButton = (Button) view.findViewById(R.id.btnDelete); // 删除关联ID
        deleteButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.stock_warning_del_btn));
        deleteButton.setOnClickListener(this);
        deleteButton.setTextColor(ThemeManager.getColorValue(getContext(), R.color.stock_warning_del_btn_textcolor));

        valueEdit = (EditText) view.findViewById(R.id.edtvalue); // 编辑框
        // The cursor goes after the last character, e.g. a value "12.5" puts the selection at 4.
        valueEdit.setText(value);
        valueEdit.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        valueEdit.setSelection(valueEdit.getText().length());//将光标移至文件尾  
        valueEdit.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),R.drawable.stock_warning_edit_bg));
        // This view handles the edit box's clicks, but onClick's valueEdit branch does nothing
        // after the login check.
        valueEdit.setOnClickListener(this);

        // 灵掌柜
        focusEdit = (EditText) view.findViewById(R.id.focus); // 用来获得焦点
        // lastPanel is assigned here only on the first call; later changes come through
        // setLastPanel, so the else branch hides whatever panel was last stored.
        if (lastPanel == null) { // 假如上一个面板为空
            lastPanel = (RelativeLayout) view.findViewById(R.id.down1);
            // 把编辑框赋值
        } else if (lastPanel != editPanel) // 上一个面板不是所选的面板，所以就隐藏
        {
            lastPanel.setVisibility(View.GONE);
        }

        // Made visible before the slide-in starts so that the animation can be seen.
        editPanel.setVisibility(View.VISIBLE); // 为所选一栏设置显现

        // 右侧滑入效果
        Animation animIn = AnimationUtils.loadAnimation(getContext(),R.anim.push_right_in);
        // The listener for the slide-in is built with this view and handles the animation's end.
        animIn.setAnimationListener(new PreWarningAnimationListener(this));
        editPanel.startAnimation(animIn);
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.DataReceiver#receive(com.evtanix.optimize.ResponseBase)
     */
    @Override
    public void receive(ResponseBase response) {
        // Only BinaryMessage responses are parsed; any other response is ignored.
        if (response instanceof BinaryMessage) {
            BinaryMessage binaryResponse = (BinaryMessage) response;
            // The bytes are parsed on the calling thread and only the finished list goes to the UI
            // thread; it is null when the reply held no complete item.
            ByteArrayInputStream inPutSteam = new ByteArrayInputStream(binaryResponse.getData());
            ArrayList alarmItems = parseItems(inPutSteam);
            post(new PreWarningListUpdater(this,alarmItems));
        }
    }
    
    /**
     * Sends nothing without login info and an account; it registers this view for a request id and
     * sends that id with the text.
     */
    public void request() {
        try {
            UserInfo2 userInfo = AppContext.getLoginInfo();
            if (userInfo != null && userInfo.getAccount() != null) {
                int requestId = RequestRegistry.register(this);
                // The account is trimmed and then URL-encoded as UTF-8, e.g. " ab " becomes "ab";
                // a null user id is sent as an empty value.
                String requestText = requestParams + "&account="
                        + URLEncoder.encode(userInfo.getAccount().trim(),"UTF-8")
                       + "&state=" + state ;
                // The request is sent with the numbers 2105 and 1313 as given.
                AppContext.sendRequest(2105, 1313, requestId, requestText+"&userid="+(userInfo.getUserId()==null?"":userInfo.getUserId().trim()));
            }
        } catch (RequestException ex) {
            // Failures are only printed: no retry is made and the list keeps its old contents.
            ex.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }
            
    /**
     * The back key closes a visible edit panel and consumes the event, e.g. a visible panel
     * becomes GONE and true is returned; with no panel or a hidden one, normal dispatch runs.
     * Every key code is logged.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode=event.getKeyCode();
        Logger.info("prewarning", "keyCode ="+keyCode);
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            
            if (editPanel != null && editPanel.getVisibility() == View.GONE) {
                return super.dispatchKeyEvent(event);
            }
           

            if(editPanel != null && editPanel.getVisibility()==View.VISIBLE){
                editPanel.setVisibility(View.GONE);
                return true;
            }
        }
        
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Description:<初始化的值>
     */
    public void onPageFinishInflate() {

    }

    /* (non-Javadoc)
        * @see com.evtanix.optimize.PageLifecycleListener#onBackground()
        */
    
    public void onBackground() {
      
    }


    /* (non-Javadoc)
     * @see com.evtanix.optimize.PageLifecycleListener#onForeground()
     */
    public void onForeground() {
        // Coming back to the foreground resets the state field, and the list adapter and the tab
        // colours are brought back to the warning tab to match it.
        state = CheckPreWarningListView.PRE_WARNING_STATUS;
        // The adapter is set directly with no posted refresh and no request, so the list shows
        // whatever warningAdapter already holds.
        listView.setAdapter(warningAdapter);
        switchTab(0);
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.PageLifecycleListener#onRemove()
     */
    public void onRemove() {
       // Undoes the register calls made in request() when the page is removed.
       RequestRegistry.unregister(this);
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.PageLifecycleListener#onActivity()
     */
    @Override
    public void onActivity() {
        
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.PageLifecycleListener#lock()
     */
    @Override
    public void lock() {
     
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.PageLifecycleListener#unlock()
     */
    @Override
    public void unlock() {
        
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.PageLifecycleListener#parseRuntimeParam(com.evtanix.optimize.RuntimeParam)
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
     
    }



    /**
     * Reads the reply with a pull parser and keeps the fields of each item element. A history
     * element outside an item sets historyCount. For example,
     * "<history>2</history><item><id>7</id><value>10</value></item>" gives historyCount 2 and one
     * item with id "7" and value "10". It returns null when no item is closed.
     */
    private ArrayList parseItems(InputStream inlist) {
        
        ArrayList list = null;
        PreWarningItem item = null;
        ArrayList alarmItems = null;
        
        
        if (inlist != null) {
            try {
                XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
                parser.setInput(inlist, "UTF-8"); // 设置输入流 并指明编码方式
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // getName() is null for text events; those match no branch and are skipped.
                    String nodeName=parser.getName();
                    switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // A new item starts at each item start tag; the field tags after it fill
                        // this object until its end tag.
                        if ("item".equals(nodeName)) {// 每个item标签对应一条预警
                            item = new PreWarningItem(this); // 每当碰到item标签 就创建一个
                        }
                        if ("history".equals(nodeName)) { 
                            // nextText() moves the parser to the end tag of history, so the
                            // parser.next() at the end of the loop moves past it.
                            String countstr = parser.nextText();
                            if (countstr != null) {
                                try {
                                    // A count that is not a number leaves historyCount as it was.
                                    historyCount = Integer.parseInt(countstr);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else if ("id".equals(nodeName)) {
                            // Field tags seen before any item start tag are read and dropped,
                            // since item is still null.
                            String id = parser.nextText();
                            if (item != null) {
                                item.setId(id);
                            }
                        }else if ("stockinfo".equals(nodeName)) {
                            String stockInfo = parser.nextText();
                            if (item != null) {
                                item.setStockInfo(stockInfo);
                            }
                        }else if ("describe".equals(nodeName)) {
                            String describe = parser.nextText();
                            if (item != null) {
                                item.setDescribe(describe);
                            }
                        }else if ("datatime".equals(nodeName)) {
                            String dataTime = parser.nextText();
                            if (item != null) {
                                item.setDateTime(dataTime);
                            }
                        } else if ("template".equals(nodeName)) {
                            String template = parser.nextText();
                            if (item != null) {
                                item.setTemplate(template);
                            }
                        }else if ("value".equals(nodeName)) {
                            String value = parser.nextText();
                            if (item != null){
                                item.setValue(value);
                            }
                        }else if ("state".equals(nodeName)) {
                            // This local variable hides the field state; the page state is never
                            // changed here.
                            String state = parser.nextText();
                            if (item != null&& state != null) {
                                try{
                                    item.setState(Integer.parseInt(state));
                                }catch(NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }    
                        }else if ("type".equals(nodeName)) {
                            String type = parser.nextText();
                            if (item != null&& type != null) {
                                try{
                                    item.setType(Integer.parseInt(type));
                                }catch(NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        
                        break;
                    case XmlPullParser.END_TAG:
                        // Items are added only at their end tag, so an item whose end tag never
                        // comes is dropped.
                        if ("item".equals(nodeName) && item != null) {
                            if(list==null){
                                list = new ArrayList(); // 初始化list
                            }
                            list.add(item);
                            item = null;
                        }
                        break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                // A parse error ends the loop, but items closed before it are still in list and
                // are returned.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The alarmItems field is replaced only when at least one item was parsed; otherwise
            // it keeps the previous list and null is returned.
            if (list != null) {
                if (list.size() >= 0) {
                    this.alarmItems = list;
                    alarmItems = list;
                } else {
                    return null;
                }
            }
        }

        return alarmItems;
    }

    private void refreshTitles(int count) {
        // In the active state the history label shows historyCount from the last parse, e.g. count
        // 0 with historyCount 2 gives "预警中(0)" and "历史预警(2)" and shows the tips and add button.
        if(state == PRE_WARNING_STATUS){
            switchTab(0);
            warningTab.setText("预警中"+"("+count+")");
            warnedTab.setText("历史预警"+"("+historyCount+")");
            if (count == 0) {
                tipsView.setVisibility(View.VISIBLE);
                addButton.setVisibility(VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
                addButton.setVisibility(GONE);
            }
        }else if(state == HISTORY_STATUS){
            // In the history state only the history label changes; the active label keeps its last
            // count and the tips and add button are hidden.
            switchTab(1);
            warnedTab.setText("历史预警"+"("+count+")");
            tipsView.setVisibility(View.GONE);
            addButton.setVisibility(GONE);
        }
    }
    
    private void switchTab(int tabIndex){
        // Index 0 highlights the active-alert tab; any other value highlights the history tab.
        if (tabIndex == 0) {
            warningTab.setTextColor(ThemeManager.getColorValue(getContext(), R.color.lingzhanggu_select_textcolor));
            warningTab.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.btn_select_left_bg));
            warnedTab.setTextColor(ThemeManager.getColorValue(getContext(), R.color.lingzhanggu_unselect_textcolor));
            warnedTab.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.btn_unselect_right_bg));
        } else {
            warningTab.setTextColor(ThemeManager.getColorValue(getContext(), R.color.lingzhanggu_unselect_textcolor));
            warningTab.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.btn_unselect_left_bg));
            warnedTab.setTextColor(ThemeManager.getColorValue(getContext(), R.color.lingzhanggu_select_textcolor));
            warnedTab.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.btn_select_right_bg));
        }
    }

    /* (non-Javadoc)
     * @see com.evtanix.optimize.ComponentContainer#getTitleStruct()
     */
    @Override
    public PageLayoutConfig getTitleStruct() {
        // The title bar gets only a bottom image button, whose clicks go to
        // CheckPreWarningClickListener built with this view.
        PageLayoutConfig tConfig = new PageLayoutConfig();
        View bottomView = null;
        bottomView = ViewFactory.createImageButton(getContext(), R.drawable.titlebar_add_imgview_bg);
        bottomView.setOnClickListener(new CheckPreWarningClickListener(this));
        tConfig.setBottomView(bottomView);
        return tConfig;
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.ComponentContainer#getBottomVisiable()
     */
    public boolean getBottomVisiable() {
        // Always returns false.
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.ComponentContainer#onComponentContainerForeground()
     */
    @Override
    public void onComponentContainerForeground() {
 
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.ComponentContainer#onComponentContainerBackground()
     */
    @Override
    public void onComponentContainerBackground() {
     
    }
    
    /* (non-Javadoc)
     * @see com.evtanix.optimize.ComponentContainer#onComponentContainerRemove()
     */
    @Override
    public void onComponentContainerRemove() {
    
    }
    
    /**
     * Ignores the item and always returns false.
     */
    public boolean onMenuItemSelected(MenuItem oitem) {
      return false;
     }

}
