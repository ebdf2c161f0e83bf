/*
 * Runs a subscription form: a product code, its name, status and balance, an amount, and a
 * subscribe button, plus a web view that can take the form's place. Lookups go out from
 * sendRequest and subscriptions from submit, both under FRAME_ID with the id from getInstanceId.
 * In receive, field data is sent to the RefreshHandler as message 4, DataRecords become dialogs,
 * and binary content is decoded and loaded into the web view. handleResult feeds a field result to
 * onResult, which caches it in the resp fields; prepareRequest clears those fields before each
 * lookup. webViewShown decides whether the back key and handleQueryClick return to the form.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.CellItem;
import com.evtanix.optimize.ClearWebViewRunnable;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.LoadContentRunnable;
import com.evtanix.optimize.LoadHtmlRunnable;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ProgressWebViewClient;
import com.evtanix.optimize.RefreshHandler;
import com.evtanix.optimize.RefreshViewsRunnable;
import com.evtanix.optimize.RepurchaseViewHolder;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResetStateRunnable;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowRetMsgRunnable;
import com.evtanix.optimize.ShowWebViewRunnable;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.optimize.YhlcDismissOnClickListener;
import com.evtanix.optimize.YhlcRgHideKeyboardTask;
import com.evtanix.optimize.YhlcRgTextWatcher;
import com.evtanix.optimize.YhlcShowConfirmDialogRunnable;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * 银行理财认购: the product code (a six-character code is looked up at once), its name, status and the
 * available balance, the amount, and the subscribe button. The server answers a subscription with a
 * confirm text (3016: ok confirms it; 32661/32659/32660: ok opens page 3100/3101/3102); a product page
 * sent as html is shown in the web view in place of the form.
 */
public class YhlcRg extends LinearLayout implements View.OnClickListener, PageLifecycleListener, ComponentContainer, DataReceiver
{
    /** frame of all requests of the page */
    public static final int FRAME_ID = 3081;
    /** product lookup (reqtype=262144, ctrl 36676) */
    private static final int PAGE_ID = 20357;
    /** subscription and its confirmation (36721 = 0 asks, 1 confirms) */
    private static final int SUBMIT_PAGE_ID = 20358;

    /**
     * Control ids used both as request fields and as keys for reading values out of an
     * AppointDataResult.
     */
    public static final int CTRL_CODE = 36676;
    public static final int CTRL_AMOUNT = 36677;
    public static final int CTRL_NAME = 36748;
    public static final int CTRL_STATUS = 36749;
    public static final int CTRL_BALANCE = 36750;
    public static final int CTRL_CONFIRM = 36721;
    public static final int CTRL_TRADE_TYPE = 32657;

    /**
     * The what codes sent to the RefreshHandler: 4 carries an AppointDataResult as obj, and 6 is
     * sent when a lookup is asked for without a login.
     */
    public static final int HANDLER_UPDATE_CTRL_DATA = 4;
    public static final int HANDLER_LOGIN_FIRST = 6;

    public EditText codeInput;
    public TextView nameView;
    public EditText amountEdit;
    public View formLayout;
    public WebView webView;
    /**
     * needQuery is set false once a six-character code is looked up, and back to true by
     * clear(true).
     */
    public boolean needQuery = true;
    /**
     * True while the web view stands in for the form. It is set where content is loaded, and read
     * by the back key and handleQueryClick.
     */
    public boolean webViewShown = false;
    /**
     * Trade type sent as control 32657 with each subscription. onResult replaces it with a number
     * the server returns.
     */
    public int tradeType = 0;
    public String productCode = "";
    public String defaultProduct = "";

    private TextView statusText;
    private TextView balanceText;
    private TextView amountLabel;
    private Button subscribeButton;
    private RefreshHandler handler;
    private PageLayoutConfig titleStruct;
    /**
     * Holds one RepurchaseViewHolder per edit field, code first and amount second, each carrying
     * the CellItem attached to that field.
     */
    private ArrayList focusWatchers;
    private boolean pageFinished = true;

    /**
     * Defaults taken from a type-0 runtime parameter and read back through the static getters.
     */
    private String defaultName;
    private String defaultStatus;
    private String defaultBalance;

    /**
     * Fields of the last lookup reply, trimmed. respTradeType is "" rather than null when the
     * value is absent.
     */
    private String respProduct;
    private String respName;
    private String respStatus;
    private String respBalance;
    private String respTradeType = "";
    private String respAmount;
    private String respProductCode;

    /**
     * Title and text of the last DataRecord that is not one of the confirm codes. They are stored
     * before ShowRetMsgRunnable is posted and exposed through getRetTitle and getRetMessage.
     */
    private String retTitle;
    private String retMessage;
    /**
     * Last html decoded from a BinaryMessage. While it is empty, handleQueryClick sends a new
     * lookup instead of showing the page.
     */
    private String webContent = "";

    public YhlcRg(Context context)
    {
        super(context);
    }

    public YhlcRg(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // request() and parseRuntimeParam send messages to this handler, so both rely on inflation
        // having finished.
        handler = new RefreshHandler(this);
        formLayout = findViewById(R.id.content_layout);
        codeInput = (EditText) findViewById(R.id.found_code_et);
        nameView = (TextView) findViewById(R.id.productName);
        statusText = (TextView) findViewById(R.id.status);
        balanceText = (TextView) findViewById(R.id.ava_amount_tvshow);
        amountLabel = (TextView) findViewById(R.id.item_title);
        amountEdit = (EditText) findViewById(R.id.rengou_jine_et);
        subscribeButton = (Button) findViewById(R.id.btn_rengou);
        subscribeButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new YhlcRgTextWatcher(this));
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // Content loaded into the web view defaults to UTF-8 where it names no encoding. Binary
        // replies are decoded as GBK in receive before they are loaded.
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new ProgressWebViewClient(this));
        initFocusWatchers();
        titleStruct = new PageLayoutConfig();
        titleStruct.setContentView(ViewFactory.createMiddleTitle(getContext(), "银行理财认购"));
    }

    private void initFocusWatchers()
    {
        // A CellItem is attached to each EditText, indexed 0 for the code and 1 for the amount.
        // The holders let the two hide methods reach these CellItems.
        focusWatchers = new ArrayList();
        EditText[] edits = { codeInput, amountEdit };
        for (int i = 0; i < edits.length; i++)
        {
            CellItem cellItem = new CellItem(getContext(), i);
            cellItem.attachEditText(edits[i]);
            RepurchaseViewHolder holder = new RepurchaseViewHolder(this, null);
            holder.view = edits[i];
            holder.data = cellItem;
            holder.position = i;
            focusWatchers.add(holder);
        }
    }

    public void hideAllInputMethods()
    {
        // Hides every CellItem's input. The null checks make this a no-op before onFinishInflate
        // has built the list.
        for (int i = 0; focusWatchers != null && i < focusWatchers.size(); i++)
        {
            RepurchaseViewHolder holder = (RepurchaseViewHolder) focusWatchers.get(i);
            if (holder != null && holder.data != null)
                holder.data.hide();
        }
    }

    /**
     * Hides only the first CellItem that is showing and reports true, so one back press closes one
     * input.
     */
    private boolean hideShownInputMethod()
    {
        for (int i = 0; focusWatchers != null && i < focusWatchers.size(); i++)
        {
            RepurchaseViewHolder holder = (RepurchaseViewHolder) focusWatchers.get(i);
            if (holder != null && holder.data != null && holder.data.isShowing())
            {
                holder.data.hide();
                return true;
            }
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only key-up is handled. An open input is closed first; otherwise a shown web view is
        // swapped back to the form; only when neither applies does the key go to the parent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            if (hideShownInputMethod())
                return true;
            // back from the product page returns to the form
            if (webViewShown)
            {
                post(new ResetStateRunnable(this));
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void onClick(View view)
    {
        if (view.getId() == R.id.btn_rengou)
        {
            // Both the soft keyboard and every CellItem input are closed before submit validates
            // and sends.
            post(new YhlcRgHideKeyboardTask(this, view));
            hideAllInputMethods();
            submit();
        }
    }

    private void submit()
    {
        String code = codeInput.getText().toString();
        String amount = amountEdit.getText().toString();
        // The checks run in order: code length, amount parse, then amount sign. Any failure shows
        // a toast and sends nothing.
        if (code.length() < 6)
        {
            Toast.makeText(getContext(), getResources().getString(R.string.kfsjj_text_input_code), Toast.LENGTH_LONG).show();
            return;
        }
        double money = 0;
        try
        {
            money = Double.parseDouble(amount);
        }
        catch (NumberFormatException e)
        {
            Toast.makeText(getContext(), getResources().getString(R.string.money_formate_error), Toast.LENGTH_LONG).show();
            return;
        }
        // A parsed but non-positive amount, such as "0" or "-5", shows the amount field's hint as
        // the toast.
        if (money <= 0)
        {
            Toast.makeText(getContext(), amountEdit.getHint(), Toast.LENGTH_LONG).show();
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Example: code "1234567" and amount "1000.50" with tradeType 2 send 36676=123456,
        // 36677=1000.50 as typed, 36721=0 and 32657=2. The last value has no trailing newline.
        builder.append("ctrlcount=4\n");
        builder.append("ctrlid_0=").append(CTRL_CODE).append("\nctrlvalue_0=").append(code.substring(0, 6)).append("\n");
        builder.append("ctrlid_1=").append(CTRL_AMOUNT).append("\nctrlvalue_1=").append(amount).append("\n");
        builder.append("ctrlid_2=").append(CTRL_CONFIRM).append("\nctrlvalue_2=0\n");
        builder.append("ctrlid_3=").append(CTRL_TRADE_TYPE).append("\nctrlvalue_3=").append(tradeType);
        AppContext.sendRequest(FRAME_ID, SUBMIT_PAGE_ID, getInstanceId(), builder.toString());
    }

    public void request()
    {
        // Without a login nothing is looked up. Message 6 goes to the handler, and a
        // RequestMessage(0, 2602) with its flag cleared is dispatched.
        if (!AppContext.getUserSession().isLoggedIn())
        {
            handler.sendEmptyMessage(HANDLER_LOGIN_FIRST);
            RequestMessage requestMessage = new RequestMessage(0, 2602);
            requestMessage.setFlag(false);
            AppContext.dispatchEvent(requestMessage);
            return;
        }
        sendRequest();
    }

    /** looks up the product the page was opened with, or asks for the empty form (balance) */
    public void sendRequest()
    {
        // A null code is sent as empty. Only a length of exactly 6 clears needQuery, so "12345" or
        // "" leave it as it was.
        String code = productCode == null ? "" : productCode;
        if (code.length() == 6)
            needQuery = false;
        prepareRequest();
        // Lookups put reqtype=262144 ahead of the single code control and use PAGE_ID, unlike
        // submit.
        AppContext.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(),
                "reqtype=262144\nctrlcount=1\nctrlid_0=" + CTRL_CODE + "\nctrlvalue_0=" + code);
    }

    /** forgets the last reply, so a partial reply does not show fields of the previous product */
    public void prepareRequest()
    {
        respProduct = null;
        respName = null;
        respStatus = null;
        respBalance = null;
        respTradeType = "";
        respAmount = null;
        respProductCode = null;
    }

    /** the title-bar button: shows the product page again, or returns from it to the form */
    public void handleQueryClick()
    {
        // Three cases: leave a shown web view, show again the html kept in webContent, or, when
        // none is kept, look the product up again.
        if (webViewShown)
        {
            post(new ResetStateRunnable(this));
        }
        else if (webContent != null && webContent.length() > 0)
        {
            // Clear, load and show are posted in this order, so they run one after another on the
            // UI thread. webViewShown is set at once, before they run.
            post(new ClearWebViewRunnable(this));
            post(new LoadHtmlRunnable(this, webContent));
            post(new ShowWebViewRunnable(this));
            webViewShown = true;
        }
        else
        {
            request();
        }
    }

    public void receive(ResponseBase packet)
    {
        if (packet instanceof DataRecord)
        {
            DataRecord record = (DataRecord) packet;
            int code = record.getCode();
            // These four codes go to the confirm dialog with the code attached. Every other code
            // is shown as a plain message.
            if (code == 3016 || code == 32661 || code == 32659 || code == 32660)
            {
                post(new YhlcShowConfirmDialogRunnable(this, record.getTitle(), record.getContent(), code));
            }
            else
            {
                retTitle = record.getTitle();
                retMessage = record.getContent();
                post(new ShowRetMsgRunnable(this));
            }
        }
        else if (packet instanceof AppointDataResult)
        {
            // Field data is not applied here. It is sent to the handler as message 4, with the
            // result as obj.
            Message message = handler.obtainMessage(HANDLER_UPDATE_CTRL_DATA, packet);
            handler.sendMessage(message);
        }
        else if (packet instanceof BinaryMessage)
        {
            try
            {
                // The bytes are read as GBK. If that charset is unavailable, the view and
                // webContent both keep their old state.
                webContent = new String(((BinaryMessage) packet).getData(), "GBK");
            }
            catch (java.io.UnsupportedEncodingException e)
            {
                e.printStackTrace();
                return;
            }
            post(new ClearWebViewRunnable(this));
            // LoadContentRunnable gets the index of the closing html tag, which is -1 when the
            // text has none.
            post(new LoadContentRunnable(this, webContent.indexOf("</html>"), webContent));
            post(new ShowWebViewRunnable(this));
            webViewShown = true;
        }
    }

    private void onResult(AppointDataResult result)
    {
        // Every field is trimmed. A missing value stays null, except the trade type, which becomes
        // "".
        respProduct = trim(result.getValue(CTRL_CODE));
        respProductCode = respProduct;
        respName = trim(result.getValue(CTRL_NAME));
        respStatus = trim(result.getValue(CTRL_STATUS));
        respBalance = trim(result.getValue(CTRL_BALANCE));
        respAmount = trim(result.getValue(CTRL_AMOUNT));
        String type = trim(result.getValue(CTRL_TRADE_TYPE));
        respTradeType = type == null ? "" : type;
        try
        {
            // tradeType keeps its previous value when the reply has no trade type or a non-numeric
            // one. For example, " 2 " trims to "2" and sets 2.
            tradeType = respTradeType.length() > 0 ? Integer.parseInt(respTradeType) : tradeType;
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        // The views are refreshed from the resp fields by a posted runnable.
        post(new RefreshViewsRunnable(this));
    }

    private static String trim(String value)
    {
        return value == null ? null : value.trim();
    }

    public void clear(boolean clearCode)
    {
        // clear(false) keeps the code and needQuery. Both forms clear the name, status and amount,
        // and neither touches the balance.
        if (clearCode)
        {
            needQuery = true;
            codeInput.setText("");
        }
        nameView.setText("");
        statusText.setText("");
        amountEdit.setText("");
    }

    public void showRetMsgDialog(String title, String message)
    {
        // One OK button, whose listener is a YhlcDismissOnClickListener built with this page.
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
                .setPositiveButton(getResources().getString(R.string.button_ok), new YhlcDismissOnClickListener(this))
                .create().show();
    }

    public void dismissProgressBar()
    {
        // pageFinished is set before the lookup, so it is true even when the dialog manager cannot
        // be reached. A NullPointerException from the getAppFrame chain is printed and ignored.
        pageFinished = true;
        try
        {
            AbstractUIManager manager = UiDialogManager.getAppFrame().getDataManager();
            if (manager != null)
                manager.hideWaitDialog();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    public void parseRuntimeParam(RuntimeParam param)
    {
        if (param == null)
            return;
        if (param.getType() == 0 && param.getValue() instanceof String)
        {
            // code|name|status|balance: the defaults restored by message 8
            String[] values = ((String) param.getValue()).split("\\|");
            // split takes a regex, hence the escaped pipe, and it drops trailing empty strings.
            // "123456|Name|Open|" gives 3 parts and is ignored, while "123456|Name|Open|100" sets
            // all four defaults and the code.
            if (values.length >= 4)
            {
                defaultProduct = values[0];
                defaultName = values[1];
                defaultStatus = values[2];
                defaultBalance = values[3];
                productCode = values[0];
                handler.sendEmptyMessage(8);
            }
        }
        else if (param.getType() == 6 && param.getValue() instanceof String)
        {
            // Type 6 only sets the code for the next sendRequest, and no message is sent.
            productCode = (String) param.getValue();
        }
    }

    public int getInstanceId()
    {
        try
        {
            // Registers on each call, and returns -1 if registration throws.
            return RequestRegistry.register(this);
        }
        catch (RequestException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    public PageLayoutConfig getTitleStruct()
    {
        return titleStruct;
    }

    public boolean getBottomVisiable()
    {
        return true;
    }

    public boolean onMenuItemSelected(MenuItem menuItem)
    {
        return false;
    }

    public void onComponentContainerForeground()
    {
    }

    public void onComponentContainerBackground()
    {
    }

    public void onComponentContainerRemove()
    {
    }

    public void onForeground()
    {
    }

    public void onBackground()
    {
        // Going to the background closes any CellItem input.
        hideAllInputMethods();
    }

    public void onPageFinishInflate()
    {
    }

    public void onRemove()
    {
        // Drops the registration made by getInstanceId.
        RequestRegistry.unregister(this);
    }

    public void onActivity()
    {
    }

    public void lock()
    {
    }

    public void unlock()
    {
    }

    public static int getFrameId()
    {
        return SUBMIT_PAGE_ID;
    }

    public static int getPageId()
    {
        return PAGE_ID;
    }

    public static void prepareJump(YhlcRg rg)
    {
        // Closes the inputs and posts a reset of the page state.
        rg.hideAllInputMethods();
        rg.post(new ResetStateRunnable(rg));
    }

    public static void jumpToPage(YhlcRg rg, int frameId)
    {
        // Dispatches RequestMessage(1, frameId), the same event the menu page sends for a tapped
        // item.
        AppContext.dispatchEvent(new RequestMessage(1, frameId));
    }

    public static void setPageFinished(YhlcRg rg, boolean finished)
    {
        rg.pageFinished = finished;
    }

    public static void handleResult(YhlcRg rg, AppointDataResult result)
    {
        // Hands a received AppointDataResult to onResult, which caches its fields and refreshes
        // the views.
        rg.onResult(result);
    }

    public static Handler getHandler(YhlcRg rg)
    {
        return rg.handler;
    }

    public static void setWebContent(YhlcRg rg, String content)
    {
        rg.webContent = content;
    }

    public static String getDefaultName(YhlcRg rg)
    {
        return rg.defaultName;
    }

    public static String getDefaultStatus(YhlcRg rg)
    {
        return rg.defaultStatus;
    }

    public static String getDefaultBalance(YhlcRg rg)
    {
        return rg.defaultBalance;
    }

    public static TextView getStatusText(YhlcRg rg)
    {
        return rg.statusText;
    }

    public static TextView getBalanceText(YhlcRg rg)
    {
        return rg.balanceText;
    }

    public static TextView getAmountLabel(YhlcRg rg)
    {
        return rg.amountLabel;
    }

    public static String getRespProduct(YhlcRg rg)
    {
        return rg.respProduct;
    }

    public static String getRespName(YhlcRg rg)
    {
        return rg.respName;
    }

    public static String getRespStatus(YhlcRg rg)
    {
        return rg.respStatus;
    }

    public static String getRespBalance(YhlcRg rg)
    {
        return rg.respBalance;
    }

    public static String getRespTradeType(YhlcRg rg)
    {
        return rg.respTradeType;
    }

    public static String getRespAmount(YhlcRg rg)
    {
        return rg.respAmount;
    }

    public static String getRespProductCode(YhlcRg rg)
    {
        return rg.respProductCode;
    }

    public static String getRetTitle(YhlcRg rg)
    {
        return rg.retTitle;
    }

    public static String getRetMessage(YhlcRg rg)
    {
        return rg.retMessage;
    }
}
