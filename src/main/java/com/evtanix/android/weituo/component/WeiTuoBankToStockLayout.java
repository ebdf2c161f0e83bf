package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.ViewStateListener;
import com.evtanix.optimize.BankLayoutCloseClickListener;
import com.evtanix.optimize.BankLayoutVisibilityRunnable;
import com.evtanix.optimize.BankLayoutCloseDismissListener;
import com.evtanix.optimize.BankLayoutActionClickListener;
import com.evtanix.optimize.BankLayoutDismissClickListener;
import com.evtanix.optimize.BankLayoutDismissListener;
import com.evtanix.optimize.BankLayoutLinesRunnable;
import com.evtanix.optimize.BankLayoutTextRunnable;
import com.evtanix.optimize.BankLayoutResponseRunnable;
import com.evtanix.optimize.BankLayoutDataRunnable;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Form for moving money from a bank account to the securities account. It asks the server which
 * fields apply, hides the ones it marks absent, then sends the transfer and shows the server's
 * confirmation.
 */
public class WeiTuoBankToStockLayout extends WeiTuoActionbarFrame
        implements View.OnClickListener, View.OnFocusChangeListener, PopupWindow.OnDismissListener,
        TextView.OnEditorActionListener, PageLifecycleListener, DataReceiver, ViewStateListener {

    private int instanceId = -1;

    private TextView bankNameText;

    private String[] bankNames = null;

    private RelativeLayout bankRow;

    private EditText bankPassword;

    private EditText moneyPassword;

    private EditText transferMoney;

    private TextView bankMoneyValue;

    private PopupWindow accountPopup;

    private HexinSpinnerExpandView spinnerView;

    private Button transferButton;

    private int selectedIndex;

    private LinearLayout rectLayout;

    private String lastValue;

    private TextView splitLine1;
    private TextView splitLine2;

    /**
     * Field ids read from each reply, in this order. 118 is the bank list, 99 the bank password,
     * 100 the fund password, 101 the amount and 102 the bank balance text; the same ids label the
     * fields in the transfer request.
     */
    private static int[] keyCodes = new int[]{118, 99, 100, 101, 102};

    /**
     * Static accessors let the posted tasks and listeners reach private state and methods.
     */
    public static TextView getInfoText(WeiTuoBankToStockLayout layout) {
        return layout.bankMoneyValue;
    }

    public static void handleResponse(WeiTuoBankToStockLayout layout, ResponseBase dataPacket) {
        layout.showConfirmDialog(dataPacket);
    }

    public static void setData(WeiTuoBankToStockLayout layout, String title, String text) {
        layout.showDialog(title, text);
    }

    public static void setLines(WeiTuoBankToStockLayout layout, String[] bankNames) {
        layout.updateBankNames(bankNames);
    }

    /** recordPair 的第二个参数：0 提示框关闭，1 确认框关闭 */
    public static int getCloseCode(WeiTuoBankToStockLayout layout) {
        return 0;
    }

    public static int getOpenCode(WeiTuoBankToStockLayout layout) {
        return 1;
    }

    public WeiTuoBankToStockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeiTuoBankToStockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiTuoBankToStockLayout(Context context) {
        this(context, null);
    }

    private void initViews() {
        bankRow = (RelativeLayout) findViewById(R.id.bank_row);

        bankPassword = (EditText) findViewById(R.id.bank_password);
        bankPassword.setOnFocusChangeListener(this);

        moneyPassword = (EditText) findViewById(R.id.money_password);
        moneyPassword.setOnFocusChangeListener(this);

        transferMoney = (EditText) findViewById(R.id.transfer_money);
        transferMoney.setOnFocusChangeListener(this);

        bankMoneyValue = (TextView) findViewById(R.id.bank_money_value);
        transferButton = (Button) findViewById(R.id.button_transfer);
        rectLayout = (LinearLayout) findViewById(R.id.rect);
        splitLine1 = (TextView) findViewById(R.id.splt1);
        splitLine2 = (TextView) findViewById(R.id.splt2);

        bankNameText = (TextView) findViewById(R.id.bank_name);

        bankRow.setOnClickListener(this);

        bankPassword.setOnEditorActionListener(this);
        transferMoney.setOnEditorActionListener(this);
        moneyPassword.setOnEditorActionListener(this);

        transferButton.setOnClickListener(this);

        // Action 6 (done) on the amount field submits, relabelled "转账"; the password fields use 5
        // (next) to move focus on.
        transferMoney.setImeOptions(6);
        transferMoney.setImeActionLabel("转账", 6);
        moneyPassword.setImeOptions(5);
        bankPassword.setImeOptions(5);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));

        bankRow.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_login_round_rectangle_normal));

        bankPassword.setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
        bankPassword.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        moneyPassword.setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
        moneyPassword.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        transferMoney.setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
        transferMoney.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        ((TextView) findViewById(R.id.bank_money)).setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        bankMoneyValue.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));

        transferButton.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        transferButton.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.weituo_blue_button));

        rectLayout.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_login_round_rectangle_normal));

        splitLine1.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.list_divide_color));
        splitLine2.setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.list_divide_color));

        bankNameText.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void showMessage(String message) {
        showDialog(null, message);
    }

    /**
     * An empty or null message shows nothing, and an empty title falls back to "提示".
     */
    private void showDialog(String title, String message) {
        if ((message == null) || ("".equals(message))) {
            return;
        }
        if ((title == null) || ("".equals(title))) {
            title = "提示";
        }
        Dialog dialog = DialogFactory.createPromptDialog(getContext(), title, message, "确定");
        View okButton = dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new BankLayoutCloseClickListener(this, dialog));
        dialog.setOnDismissListener(new BankLayoutCloseDismissListener(this));
        dialog.show();
    }

    /**
     * Only a DataRecord gets the two-button confirmation; any other packet is ignored.
     */
    private void showConfirmDialog(ResponseBase dataPacket) {
        if (dataPacket instanceof DataRecord) {
            DataRecord dataRecord = (DataRecord) dataPacket;
            Dialog dialog = DialogFactory.createConfirmDialog(getContext(), "银行转证券确认", dataRecord.getContent(), "取消", "确定");
            View okBtn = dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new BankLayoutActionClickListener(this, dialog));
            View cancelBtn = dialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new BankLayoutDismissClickListener(this, dialog));
            dialog.setOnDismissListener(new BankLayoutDismissListener(this));
            dialog.show();
        }
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    public void lock() {
    }

    public void onBackground() {
    }

    public void onForeground() {
        applyTheme();
    }

    public void onPageFinishInflate() {
    }

    /**
     * Drops the registration made by getInstanceid so replies stop arriving after the page is
     * gone.
     */
    public void onRemove() {
        RequestRegistry.unregister(this);
    }

    public void onActivity() {
    }

    /**
     * A DataRecord payload in the runtime parameter is shown as a dialog with its title and
     * message.
     */
    public void parseRuntimeParam(RuntimeParam param) {
        Object value = null;
        if (param != null) {
            value = param.getValue();
        }
        if (value instanceof DataRecord) {
            DataRecord dataRecord = (DataRecord) value;
            showDialog(dataRecord.getTitle(), dataRecord.getContent());
        }
    }

    @Override
    public void unlock() {
    }

    /**
     * Runs off the UI thread, so every view change is posted. A DataRecord with code 3014 goes to
     * the confirmation path and any other record is shown as a message. A null packet or one of
     * another type does nothing.
     */
    public void receive(ResponseBase dataPacket) {
        AppointDataResult dataResult;
        DataRecord dataRecord;
        if ((dataPacket == null) || (!(dataPacket instanceof AppointDataResult))) {
            if (dataPacket instanceof DataRecord) {
                dataRecord = (DataRecord) dataPacket;
                if (dataRecord.getCode() == 3014) {
                    post(new BankLayoutResponseRunnable(this, dataPacket));
                } else {
                    post(new BankLayoutDataRunnable(this, dataRecord));
                }
            }
            return;
        }

        dataResult = (AppointDataResult) dataPacket;
        String result;
        int ctrlId;
        for (int i = 0; i < keyCodes.length; i++) {
            // Flag bit not set: the field carries a value; otherwise its views are hidden
            if ((dataResult.getInt(keyCodes[i]) & 0x8000000) != 134217728) {
                result = dataResult.getValue(keyCodes[i]);
                switch (keyCodes[i]) {
                    case 102:
                        // An empty balance string leaves the balance view untouched.
                        if ((result == null) || ("".equals(result))) {
                            break;
                        }
                        try {
                            // The shown value sits between the first two line breaks
                            int firstBreak = result.indexOf('\n');
                            int secondBreak = result.indexOf('\n', firstBreak + 1);
                            String balance = result.substring(firstBreak + 1, secondBreak);
                            if ((balance != null) && (!"null".equals(balance))) {
                                post(new BankLayoutTextRunnable(this, balance));
                            }
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    case 118:
                        // The bank list is rebuilt only when its text differs from the last one
                        // seen, so a repeated reply does not reset the selection.
                        if ((((lastValue != null) && (!lastValue.equals(result))) || (lastValue == null)) && (result != null)) {
                            lastValue = result;
                            post(new BankLayoutLinesRunnable(this, result));
                        }
                        break;
                }
            } else {
                ctrlId = keyCodes[i];
                switch (ctrlId) {
                    case 100:
                        setViewVisibility(moneyPassword, 8);
                        setViewVisibility(splitLine2, 8);
                        break;
                    case 102:
                        setViewVisibility(bankMoneyValue, 8);
                        break;
                    case 101:
                        setViewVisibility(transferMoney, 8);
                        setViewVisibility(splitLine2, 8);
                        break;
                    case 118:
                        setViewVisibility(bankRow, 8);
                        break;
                    case 99:
                        setViewVisibility(bankPassword, 8);
                        setViewVisibility(splitLine1, 8);
                        break;
                }
            }
        }

        // Whichever input is last and still visible gets the submit action. For example, with the
        // amount hidden, the fund password submits. Visibility changes are posted, so this reads
        // the state before this reply's hides are applied.
        if (transferMoney.getVisibility() == View.VISIBLE) {
            transferMoney.setImeOptions(6);
            transferMoney.setImeActionLabel("转账", 6);
            moneyPassword.setImeOptions(5);
            bankPassword.setImeOptions(5);
        } else if (moneyPassword.getVisibility() == View.VISIBLE) {
            moneyPassword.setImeOptions(6);
            moneyPassword.setImeActionLabel("转账", 6);
            bankPassword.setImeOptions(5);
        } else if (bankPassword.getVisibility() == View.VISIBLE) {
            bankPassword.setImeOptions(6);
            bankPassword.setImeActionLabel("转账", 6);
        }
    }

    /**
     * Posted so the change happens on the UI thread, whatever thread the caller is on.
     */
    private void setViewVisibility(View view, int visibility) {
        post(new BankLayoutVisibilityRunnable(this, view, visibility));
    }

    /**
     * A new list resets the selection to the first bank; a null or empty list keeps the old one.
     */
    private void updateBankNames(String[] bankName) {
        if ((bankName == null) || (bankName.length <= 0)) {
            return;
        }
        selectedIndex = 0;
        bankNameText.setText(bankName[0]);
        bankNames = bankName;
    }

    private void selectBankName(int index) {
        if ((bankNames == null) || ("".equals(bankNames))) {
            return;
        }
        bankNameText.setText(bankNames[index]);
    }

    /**
     * Asks for the form description. The reply comes back through receive.
     */
    public void request() {
        AppContext.sendTextCommand(2621, 1826, getInstanceid(), "");
    }

    /**
     * Registers again on every call and returns the new id. On failure it returns the previous id,
     * which is -1 before any success.
     */
    public int getInstanceid() {
        try {
            instanceId = RequestRegistry.register(this);
        } catch (RequestException requestException) {
            requestException.printStackTrace();
        }
        return instanceId;
    }

    public void onClick(View v) {
        handleClick(v);
    }

    private void handleClick(View v) {
        // No transfer or popup is possible until a bank list has arrived.
        if ((selectedIndex < 0) || (bankNames == null) || (bankNames.length < 0)) {
            return;
        }
        if (v.getId() == R.id.button_transfer) {
            String passwd = bankPassword.getText().toString();
            // A hidden field is not required, and its empty text is still sent.
            if ((bankPassword.getVisibility() == View.VISIBLE) && ((passwd == null) || ("".equals(passwd)))) {
                showMessage(getResources().getString(R.string.wt_bank_password));
                return;
            }
            String zjPasswd = moneyPassword.getText().toString();
            if ((moneyPassword.getVisibility() == View.VISIBLE) && ((zjPasswd == null) || ("".equals(zjPasswd)))) {
                showMessage(getResources().getString(R.string.wt_zijin_password));
                return;
            }
            String transfer = transferMoney.getText().toString();
            if ((transferMoney.getVisibility() == View.VISIBLE) && ((transfer == null) || ("".equals(transfer)))) {
                showMessage(getResources().getString(R.string.wt_transfer_money));
                return;
            }
            // Request body, one key=value per CRLF line. For example, bank 0 and amount 100 give
            // "ctrlvalue_0=0" and "ctrlvalue_3=100", always four controls followed by
            // reqctrl=6012.
            String param = new StringBuilder().
                    append("ctrlcount=4").append("\r\n")
                    .append("ctrlid_0=118").append("\r\n")
                    .append("ctrlvalue_0=")
                    .append(selectedIndex)
                    .append("\r\n")
                    .append("ctrlid_1=99")
                    .append("\r\n")
                    .append("ctrlvalue_1=")
                    .append(passwd)
                    .append("\r\n")
                    .append("ctrlid_2=100")
                    .append("\r\n")
                    .append("ctrlvalue_2=")
                    .append(zjPasswd)
                    .append("\r\n")
                    .append("ctrlid_3=101")
                    .append("\r\n")
                    .append("ctrlvalue_3=")
                    .append(transfer)
                    .append("\r\n")
                    .append("reqctrl=6012")
                    .toString();
            AppContext.sendRequest(2621, 1826, getInstanceid(), param);
        } else if (v == bankRow) {
            showBankPopup();
        }
    }

    private void showBankPopup() {
        if ((bankNames == null) || (bankNames.length <= 0)) {
            return;
        }
        spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).
                inflate(R.layout.component_weituo_login_yyb_list, null);
        spinnerView.setAdapter(getContext(), bankNames, 1, this);
        accountPopup = new PopupWindow(bankRow);
        // Width is 2px wider than the row and the popup is offset (-1, -5), so it lines up with
        // the row's rounded border.
        accountPopup.setWidth(bankRow.getWidth() + 2);
        accountPopup.setHeight(-2);
        // The popup needs a background drawable before outside touches will dismiss it.
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setContentView(spinnerView);
        accountPopup.showAsDropDown(bankRow, -1, -5);
        accountPopup.setOnDismissListener(this);
    }

    /**
     * Only the amount field submits from the keyboard. Returning false leaves the default IME
     * handling in place.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == transferMoney) {
            handleClick(transferButton);
        }
        return false;
    }

    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Frees the spinner's data each time the popup closes; the next open inflates a new one.
     */
    public void onDismiss() {
        if (spinnerView != null) {
            spinnerView.clearData();
            spinnerView = null;
        }
    }

    /**
     * Callback from the spinner list; the position indexes bankNames.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id, int selected) {
        selectedIndex = position;
        selectBankName(selectedIndex);
        accountPopup.dismiss();
    }
}
