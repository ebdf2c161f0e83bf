/*
 * Builds and runs an Android trade-login form as a RelativeLayout that takes on many listener
 * roles at once. Its views are bound in onFinishInflate, and config flags decide which password,
 * verification-code and selector rows are shown. A login click checks the account and the input,
 * saves the remembered entry, then sends a byte request through AppContext and arms a 20-second
 * timeout. Server replies come back through receive and parseRuntimeParam, update the Yyb and
 * account-type lists, and dispatch follow-up RequestMessages. Static accessors give objects that
 * hold this view, such as posted UI tasks and listeners, access to its private fields and methods.
 */
package com.evtanix.android.weituo.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AccountOpenManager;
import com.evtanix.optimize.ThemeChangeListener;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RequestablePageLifecycle;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLayoutConfig;
import com.evtanix.optimize.AbstractUIManager;
import com.evtanix.optimize.OnChangedListener;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ThemedCheckable;
import com.evtanix.optimize.ViewStateListener;
import com.evtanix.optimize.SendLoginRequestRunnable;
import com.evtanix.optimize.SelfListSyncTask;
import com.evtanix.optimize.BindMobileDialogTask;
import com.evtanix.optimize.MessageDialogTask;
import com.evtanix.optimize.EmergencyNoticeDialogTask;
import com.evtanix.optimize.UpdateSpinnerItemsTask;
import com.evtanix.optimize.UpdateSpinnerSelectionTask;
import com.evtanix.optimize.UpdateSpinnerDataTask;
import com.evtanix.optimize.NotifyLoginResultTask;
import com.evtanix.optimize.NotifyLoginResultDefaultTask;
import com.evtanix.optimize.SwitchInputModeTask;
import com.evtanix.optimize.TabBarVisibilityHandler;
import com.evtanix.optimize.RequestOnClickListener;
import com.evtanix.optimize.SendRequestTask;
import com.evtanix.optimize.ArrowDownDismissListener;
import com.evtanix.optimize.PopupDismissListener2;
import com.evtanix.optimize.OpenAccountAction;
import com.evtanix.optimize.ArrowResetDismissListener;
import com.evtanix.optimize.PeriodicRefreshTask;
import com.evtanix.optimize.RevisePasswordEmptyNoticeTask;
import com.evtanix.optimize.RevisePasswordErrorNoticeTask;
import com.evtanix.optimize.ShowConfirmDialogTask;
import com.evtanix.optimize.ShowYlxxDialogTask;
import com.evtanix.optimize.AccountListAdapter;
import com.evtanix.optimize.StringArrayPair;
import com.evtanix.optimize.LoginHandler;
import com.evtanix.optimize.YybListAdapter;
import com.evtanix.optimize.XNLoginStateListener;
import com.evtanix.optimize.UiDialogManager;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.UserInfo2;
import com.evtanix.optimize.UserSwitchRequest;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.MenuData;
import com.evtanix.optimize.MenuListener;
import com.evtanix.optimize.SharedPreferencesHelper;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.ErrorLog;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.BinaryMessage;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.DeviceInfoBuilder;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ShareItem;
import com.evtanix.optimize.TradeCapitalManager;
import com.evtanix.optimize.TransAutoReloginManager;
import com.evtanix.optimize.TransAutoReloginConfig;
import com.evtanix.optimize.PhoneNumberStore;
import com.evtanix.optimize.TransAutoReloginParams;
import com.evtanix.optimize.ServerConfigHolder;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One view acts as click, touch, editor-action, popup-dismiss, theme, lifecycle and data receiver,
 * so each callback tells its sources apart by comparing the View argument by identity against the
 * bound fields.
 */
public class WeituoLogin extends RelativeLayout implements View.OnClickListener, View.OnTouchListener,
        PopupWindow.OnDismissListener, TextView.OnEditorActionListener, ThemeChangeListener, PageLifecycleListener,
        RequestablePageLifecycle, ComponentContainer, DataReceiver, OnChangedListener, ViewStateListener, MenuListener {

    /**
     * Static, so it is shared by every instance and holds the context of the most recently
     * initialised one; it stays null until initViews first runs.
     */
    private static Context mContext;
    /**
     * Bottom edge from the previous onLayout pass, shared by all instances; zero means no pass has
     * run yet, so the first layout never toggles the tab bar.
     */
    private static int lastLayoutHeight = 0;
    /**
     * When true, onLayout takes the tab bar height off the new bottom before comparing, so hiding
     * the bar does not itself look like a keyboard-driven shrink.
     */
    private static boolean hasHide = false;
    /**
     * Shared timer whose single worker thread runs the delayed SelfListSyncTask for every
     * instance; it is separate from the per-instance login timeout timer.
     */
    private static final Timer loginTradeTimer = new Timer("timer_AppNetOperationManager");
    /**
     * onLayout sends message 0 to this handler when the layout shrinks and message 1 when the
     * layout returns to its initial height.
     */
    static Handler handler = new TabBarVisibilityHandler();

    private TextView mPageDownBtn;
    private ImageView mPageDownImage;
    private RelativeLayout mAccountTypeGroupWeituo;
    private RelativeLayout mAccountTypeGroup;
    private TextView mAccountTypeBtn;
    private ImageView mPageDown2Image;
    private ImageButton mStockingBtn;
    /**
     * Created lazily by showPopAccoutList and then reused, so its width is fixed by the views'
     * widths at the first show.
     */
    private PopupWindow mSgListPopupWindow;
    private AccountListAdapter mAdapter;
    private ListView mSgListView;
    /**
     * Singleton from ServerConfigHolder.getInstance; it holds the saved login entries, the current
     * entry, an item index and a cache that onForeground checks.
     */
    private ServerConfigHolder mWeituoInfoManager;
    /**
     * initViews runs its body only while this is false.
     */
    private boolean mInited;
    /**
     * Receives numbered messages from this class: 0 with a text value from field 36635, 1 after
     * the lists are reset, 2 with an account string, 4 for a title refresh, and 5 with a saved Yyb
     * index in arg1.
     */
    private LoginHandler msgHandler;
    /**
     * Created on the first login request and cancelled only in onRemove; it runs the one-shot
     * login timeout task.
     */
    private Timer mTimer;
    /**
     * The pending timeout task; receive, parseRuntimeParam and the next login cancel it, so a
     * reply that arrives within 20 seconds stops the timeout action.
     */
    private TimerTask timerTask;
    /**
     * Set from outside through setLoadingDialog; dismissLoadingDialog drops the reference only
     * after dismissing a dialog that is showing.
     */
    private Dialog loadingDialog;
    /**
     * 是否使用带短信验证的登录请求
     */
    private boolean mSmsVerify;
    /**
     * The user's entry, which validateInput compares exactly against the code shown in
     * mAuthenticodeText.
     */
    private EditText mEditAuthenticode;
    /**
     * Shows a four-digit code made on the device; tapping it makes a new code and clears the entry
     * field.
     */
    private TextView mAuthenticodeText;
    private TextView mTitleInfo;
    /**
     * Its reset() result gates phone-number verification in handleClick and onForeground, and
     * getPhoneNumber supplies the PHONE= value for the login request.
     */
    private PhoneNumberStore phoneNumberUtil;
    private XNLoginStateListener xnTradeLoginListener;
    /**
     * Read once in initViews from the device config key "qsid"; the value "166" shows the title
     * info and schedules a SelfListSyncTask after login.
     */
    private String qid;
    /**
     * Each use checks this for null first, so page callbacks are forwarded to it only when it has
     * been set.
     */
    private JumpAppView jumpAppView;
    private Button mLoginBtn;
    private EditText mEditAccount;
    private ThemedCheckable mAccountCheckBox;
    private EditText mEditTradePassword;
    private EditText mEditComPassword;
    private EditText mEditDynamicPassword;
    private ThemedCheckable mComPasswordCheckBox;
    private PopupWindow mYybListPopupWindow;
    /**
     * Shared by both the Yyb popup and the account-type popup; onDismiss clears its data and drops
     * it.
     */
    private HexinSpinnerExpandView mSpinnerView;
    private ImageView mPassImage;
    /**
     * Single input used when the selector-style password mode is on; position decides whether its
     * text is sent as the communication password or as the dynamic password.
     */
    private EditText mPassType;
    /**
     * Int array read from resources; the first entry is passed to updatePassType, which only acts
     * on the values 0 and 1.
     */
    private int[] typeresid;
    private RelativeLayout mChangeWorldStyle;
    private RelativeLayout mWordStyleGroup;
    private TextView mPageDownBtnWeituo;
    private ImageView mPageDown1Image;
    private PopupWindow mWordstylePopup;
    private YybListAdapter mPageDownAdapter3;
    private ListView mWordstyleList;
    private RelativeLayout mChangeYybViewWeituo;
    private RelativeLayout mChangeYyb;
    private TextView mOpenAnAccount = null;
    /**
     * 0 means mPassType holds the communication password and 1 the dynamic password;
     * sendLoginRequest and validateInput read it to route that text.
     */
    private int position = 0;
    /**
     * -1 means no entry of the account list is selected.
     */
    private int mAccountListIndex = -1;
    /**
     * Stays null until server data supplies a list; handleClick opens the Yyb popup, the account
     * list and the word-style list only when it is non-empty.
     */
    private String[] mYybList = null;
    private int mYybIndex = 0;
    /**
     * Null until server data arrives; onTouch treats null as the trigger to call request() instead
     * of gating the touch.
     */
    private String[] mAccountTypes = null;
    private String[] mAccountTypeValues = null;
    /**
     * Index into mAccountTypes; submitLogin reads mAccountTypes at this index, so it must stay in
     * range whenever the array is set.
     */
    private int mAccoutType = 0;
    /**
     * When true, a successful relogin does not show the Ylxx dialog.
     */
    private boolean mNeedRefresh = false;
    /**
     * Set when a text record with code 3053 arrives and cleared by the next login success, which
     * then takes the relogin branch.
     */
    private boolean mIsReLogin = false;
    private boolean mFirstShow = true;
    private final String mNoticeTitle;
    /**
     * Set by a runtime param of type 38; the next login success sends RequestMessage(1, 2250) and
     * clears the flag.
     */
    private boolean mPendingJump;
    /**
     * True by default; a weituo_login_to_user_login value of 10000 makes it false, and then login
     * and touch gating skip checkAccountStatus.
     */
    private boolean mWeituoLogin;
    /**
     * Counts request() calls in this mode; when login is required, only the first call dispatches
     * a user switch and later calls post the account request.
     */
    private int mRequestCount;
    /**
     * One-shot flag: when set, postAccountRequest posts a NotifyLoginResultTask instead of the
     * default task and clears the flag.
     */
    private boolean mSpecialNotify;
    /**
     * Tracks whether the tab bar is considered shown, so onLayout sends each hide or show message
     * once per change.
     */
    private boolean mTabShown;
    /**
     * First bottom edge seen by onLayout; the tab bar is shown again only when the bottom equals
     * this value exactly.
     */
    private int mInitialHeight;
    /**
     * When true, a query_account reply is read as an open-account result; createReqMsg resets it
     * to false on every query it builds.
     */
    private boolean waitingAccountQuery;
    /**
     * User id passed as pwd in the add_user request; null or empty makes requestOpenMoniAccount
     * log and return.
     */
    private String mLastOpenUserId;
    private int mIndicatorIndex;
    /**
     * 验证码是否显示
     */
    private boolean mAuthenticodeShown;
    /**
     * 是否需要验证手机号
     */
    private int mIsNeedValidPhoneNum;
    /**
     * 验证手机号请求 间隔时间
     */
    private long verifyTimeout;
    /**
     * 验证手机号请求 时间单位
     */
    private TimeUnit verifyTimeUnit;
    /**
     * 验证手机号请求 任务执行器
     */
    private ScheduledExecutorService verifyService;
    /**
     * 待执行的请求
     */
    private String pendingRequestId;
    /**
     * One-shot flag set by runtime code 2702; the next login success dispatches RequestMessage(0,
     * 2702) instead of the normal follow-up, and onBackground clears it.
     */
    private boolean mNeedBindAccount;
    /**
     * One-shot flag set by runtime code 3200; the next login success dispatches RequestMessage(0,
     * 3200), and onBackground clears it.
     */
    private boolean mNeedCheckAccount;
    /**
     * When true, choosing a Yyb sends a control request to the server; onItemClick sets it back to
     * true after each selection, so any suppression lasts for one selection only.
     */
    private boolean mSendYybChange;

    /**
     * The static accessors below let code that holds a WeituoLogin read and write its private
     * state or call its private methods; each setter returns the value it stored.
     */
    public static PopupWindow getAccountListPopup(WeituoLogin login) {
        return login.mSgListPopupWindow;
    }

    public static AccountListAdapter getAccountListAdapter(WeituoLogin login) {
        return login.mAdapter;
    }

    public static int[] getPassTypeIds(WeituoLogin login) {
        return login.typeresid;
    }

    public static int getAccountListIndex(WeituoLogin login) {
        return login.mAccountListIndex;
    }

    public static PopupWindow getWordStylePopup(WeituoLogin login) {
        return login.mWordstylePopup;
    }

    public static TextView getWordStyleView(WeituoLogin login) {
        return login.mPageDownBtnWeituo;
    }

    public static int getPosition(WeituoLogin login) {
        return login.position;
    }

    public static int setPosition(WeituoLogin login, int position) {
        login.position = position;
        return position;
    }

    public static Dialog setLoadingDialog(WeituoLogin login, Dialog dialog) {
        login.loadingDialog = dialog;
        return dialog;
    }

    /**
     * Builds a themed dialog without showing or storing it; it returns null when context is null,
     * and callers store it through setLoadingDialog.
     */
    public static Dialog buildLoadingDialog(WeituoLogin login, Context context) {
        return login.createLoadingDialog(context);
    }

    /**
     * Returns null before any instance has run initViews.
     */
    public static Context getStaticContext() {
        return mContext;
    }

    public static EditText getPassTypeEdit(WeituoLogin login) {
        return login.mPassType;
    }

    public static void callApplyLoginMode(WeituoLogin login, Object msg) {
        login.applyLoginMode(msg);
    }

    /**
     * isSend chooses between AppContext.sendRequest and sendTextCommand; the body is built as
     * described at sendTradeRequest.
     */
    public static void callSendTradeRequest(WeituoLogin login, boolean isSend, int id, int subcode, int reqctrl,
            String phonenum, String yybids) {
        login.sendTradeRequest(isSend, id, subcode, reqctrl, phonenum, yybids);
    }

    public static void callPostAccountRequest(WeituoLogin login, boolean refresh, String userId) {
        login.postAccountRequest(refresh, userId);
    }

    public static void callUpdateYybList(WeituoLogin login, String[] items, int selected) {
        login.updateYybList(items, selected);
    }

    public static boolean setNeedRefresh(WeituoLogin login, boolean needRefresh) {
        login.mNeedRefresh = needRefresh;
        return needRefresh;
    }

    /**
     * Static, so it changes onLayout for every instance at once.
     */
    public static boolean setHasHide(boolean hide) {
        WeituoLogin.hasHide = hide;
        return hide;
    }

    public static String[] setYybList(WeituoLogin login, String[] items) {
        login.mYybList = items;
        return items;
    }

    public static int setYybIndex(WeituoLogin login, int index) {
        login.mYybIndex = index;
        return index;
    }

    public static ImageView getPassImage(WeituoLogin login) {
        return login.mPassImage;
    }

    public static boolean setFirstShow(WeituoLogin login, boolean firstShow) {
        login.mFirstShow = firstShow;
        return firstShow;
    }

    public static String[] setAccountTypes(WeituoLogin login, String[] items) {
        login.mAccountTypes = items;
        return items;
    }

    public static int setAccountTypeIndex(WeituoLogin login, int index) {
        login.mAccoutType = index;
        return index;
    }

    public static ImageView getPageDownImage(WeituoLogin login) {
        return login.mPageDownImage;
    }

    public static boolean setSpecialNotify(WeituoLogin login, boolean specialNotify) {
        login.mSpecialNotify = specialNotify;
        return specialNotify;
    }

    public static String[] setAccountTypeValues(WeituoLogin login, String[] items) {
        login.mAccountTypeValues = items;
        return items;
    }

    public static void callCancelWeituoTimer(WeituoLogin login) {
        login.cancelWeituoTimer();
    }

    public static void callUpdatePassType(WeituoLogin login, int resid) {
        login.updatePassType(resid);
    }

    public static int setAccountListIndex(WeituoLogin login, int index) {
        login.mAccountListIndex = index;
        return index;
    }

    public static boolean isSmsVerify(WeituoLogin login) {
        return login.mSmsVerify;
    }

    public static int callGetSecurityLevel(WeituoLogin login) {
        return login.getSecurityLevel();
    }

    public static boolean isFirstShow(WeituoLogin login) {
        return login.mFirstShow;
    }

    public static void callSendStartupRequest(WeituoLogin login) {
        login.sendStartupRequest();
    }

    public static void callResetTradeState(WeituoLogin login) {
        login.resetTradeState();
    }

    public static void callDismissLoadingDialog(WeituoLogin login) {
        login.dismissLoadingDialog();
    }

    public static Dialog getLoadingDialog(WeituoLogin login) {
        return login.loadingDialog;
    }

    public static TextView getPageDownBtn(WeituoLogin login) {
        return login.mPageDownBtn;
    }

    public static void callRequestTitleRefresh(WeituoLogin login) {
        login.requestTitleRefresh();
    }

    public static String[] getYybList(WeituoLogin login) {
        return login.mYybList;
    }

    public static int getYybIndex(WeituoLogin login) {
        return login.mYybIndex;
    }

    public static ServerConfigHolder getWeituoInfoManager(WeituoLogin login) {
        return login.mWeituoInfoManager;
    }

    public static void callFillSavedAccount(WeituoLogin login) {
        login.fillSavedAccount();
    }

    public static TextView getAccountTypeBtn(WeituoLogin login) {
        return login.mAccountTypeBtn;
    }

    public static String[] getAccountTypes(WeituoLogin login) {
        return login.mAccountTypes;
    }

    public static int getAccountTypeIndex(WeituoLogin login) {
        return login.mAccoutType;
    }

    public static String[] getAccountTypeValues(WeituoLogin login) {
        return login.mAccountTypeValues;
    }

    public static EditText getEditAccount(WeituoLogin login) {
        return login.mEditAccount;
    }

    public static EditText getEditComPassword(WeituoLogin login) {
        return login.mEditComPassword;
    }

    public static EditText getEditDynamicPassword(WeituoLogin login) {
        return login.mEditDynamicPassword;
    }

    public static EditText getEditTradePassword(WeituoLogin login) {
        return login.mEditTradePassword;
    }

    public static ImageView getPageDown1Image(WeituoLogin login) {
        return login.mPageDown1Image;
    }

    /**
     * Only fields are defaulted here, among them a verify delay of 1 second; views are bound later
     * in onFinishInflate, so the methods that touch views must not run before inflation completes.
     */
    public WeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNoticeTitle = "公告";
        mPendingJump = false;
        mWeituoLogin = true;
        mRequestCount = 0;
        mSpecialNotify = false;
        mTabShown = true;
        mInitialHeight = 0;
        waitingAccountQuery = false;
        mLastOpenUserId = null;
        mIndicatorIndex = 0;
        mAuthenticodeShown = false;
        mIsNeedValidPhoneNum = 0;
        verifyTimeout = 1L;
        verifyTimeUnit = TimeUnit.SECONDS;
        verifyService = null;
        pendingRequestId = null;
        mNeedBindAccount = false;
        mNeedCheckAccount = false;
        mSendYybChange = true;
    }

    public XNLoginStateListener getOnXNLoginStateChangedListener() {
        return xnTradeLoginListener;
    }

    public void setOnXNLoginStateChangedListener(XNLoginStateListener listener) {
        xnTradeLoginListener = listener;
    }

    /**
     * Passes null attributes to the two-argument constructor, so both paths start from the same
     * field defaults.
     */
    public WeituoLogin(Context context) {
        this(context, null);
    }

    /**
     * initViews has to run before clearAllFocus, because clearAllFocus dereferences the bound
     * fields without null checks.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        clearAllFocus();
    }

    /**
     * Binds the views, registers this as their listener, and then reads config flags to hide or
     * show rows. Each field is bound before a hide method clears its text, so the order of the
     * find calls matters.
     */
    private void initViews() {

        if (!mInited) {
            msgHandler = new LoginHandler(this);
            mContext = getContext();
            // A value of 10000 turns on phone-number verification before login; the default 0
            // leaves it off.
            mIsNeedValidPhoneNum = AppContext.getConfigStore().getInt("is_phone_num_verify", 0);
            phoneNumberUtil = new PhoneNumberStore(mContext);
            mWeituoInfoManager = ServerConfigHolder.getInstance(getContext());

            initIndicator(mIndicatorIndex);

            // 登陆
            mLoginBtn = (Button) findViewById(R.id.weituo_btn_login);
            mLoginBtn.setOnClickListener(this);
            mLoginBtn.setOnTouchListener(this);

            // 账号
            mEditAccount = (EditText) findViewById(R.id.weituo_edit_account);
            mEditAccount.setOnClickListener(this);
            mEditAccount.setOnTouchListener(this);

            // Check-state changes arrive in onChanged, which couples the two remember boxes.
            mAccountCheckBox = (ThemedCheckable) findViewById(R.id.weituo_cb_account);
            mAccountCheckBox.setOnChangedListener(this);

            // 交易密码
            mEditTradePassword = (EditText) findViewById(R.id.weituo_edit_trade_password);
            mEditTradePassword.setOnClickListener(this);
            mEditTradePassword.setOnTouchListener(this);

            // 通讯密码
            mEditComPassword = (EditText) findViewById(R.id.weituo_edit_com_password);
            mEditComPassword.setOnClickListener(this);
            mEditComPassword.setOnTouchListener(this);

            mComPasswordCheckBox = (ThemedCheckable) findViewById(R.id.weituo_cb_com_password);
            mComPasswordCheckBox.setOnChangedListener(this);
            //切换密码布局
            mPassType = (EditText) findViewById(R.id.change_pass_type_et);
            mPassImage = (ImageView) findViewById(R.id.change_pass_type_image);
            typeresid = getContext().getResources().getIntArray(R.array.change_pass_type_id);


            // 营业部
            mChangeYybViewWeituo = (RelativeLayout) findViewById(R.id.weituo_yyb_layout);
            mChangeYyb = (RelativeLayout) findViewById(R.id.yyb_layout);
            mChangeYyb.setOnClickListener(this);
            mChangeYyb.setOnTouchListener(this);
            mPageDownBtn = (TextView) findViewById(R.id.yyb_view);
            mPageDownImage = (ImageView) findViewById(R.id.arrow_image);

            mChangeWorldStyle = (RelativeLayout) findViewById(R.id.weituo_wordstyle_layout);
            mWordStyleGroup = (RelativeLayout) findViewById(R.id.wordstyle_layout);
            // The word-style row may be absent from the layout, so its listeners are attached only
            // when it is found.
            if (mWordStyleGroup != null) {
                mWordStyleGroup.setOnClickListener(this);
                mWordStyleGroup.setOnTouchListener(this);
            }
            mPageDownBtnWeituo = (TextView) findViewById(R.id.wordstyle_view);
            mPageDown1Image = (ImageView) findViewById(R.id.arrow_image1);


            mOpenAnAccount = (TextView) findViewById(R.id.open_an_account);
            if (mOpenAnAccount != null) {
                mOpenAnAccount.setOnClickListener(this);
            }

            // 账号类型
            mAccountTypeGroupWeituo = (RelativeLayout) findViewById(R.id.weituo_zhlx_layout);
            // This wrapper gets only touch gating; clicks that open the popup come from
            // mAccountTypeGroup.
            mAccountTypeGroupWeituo.setOnTouchListener(this);
            mAccountTypeGroup = (RelativeLayout) findViewById(R.id.zhlx_layout);
            mAccountTypeGroup.setOnClickListener(this);
            mAccountTypeGroup.setOnTouchListener(this);
            mPageDown2Image = (ImageView) findViewById(R.id.arrow_image2);
            mAccountTypeBtn = (TextView) findViewById(R.id.weituo_btn_account);
            // 动态口令
            mEditDynamicPassword = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);
            mEditDynamicPassword.setOnTouchListener(this);
            // A dynamic_token value of 0 hides the dynamic password row and empties the field, so
            // no stale text is sent with the login.
            if (AppContext.getConfigStore().getInt("dynamic_token", 0) == 0) {

                // 隐藏动态口令
                hideDynamicPass();
                mEditDynamicPassword.setText("");
            }

            // 隐藏通讯密码
            if (AppContext.getConfigStore().getInt("communication_pass", 0) == 10000) {
                hideTransactionPassword();
            }

            if (AppContext.getConfigStore().getInt("weituo_login_to_user_login", 0) == 10000) {
                mWeituoLogin = false;
            }

            // 验证码
            mEditAuthenticode = (EditText) findViewById(R.id.weituo_edit_authenticode);
            mAuthenticodeText = (TextView) findViewById(R.id.wt_text_authenticode);
            mAuthenticodeText.setOnClickListener(this);
            // 10000 shows the code row with a fresh code and 0 hides it; any other value leaves
            // the row as inflated and mAuthenticodeShown false, so validateInput then skips the
            // code check.
            int authenticodeSetting = AppContext.getConfigStore().getInt("show_authenticode", 0);
            if (authenticodeSetting == 10000) {
                showAuthenticode();
            } else if (authenticodeSetting == 0) {
                hideAuthenticode();
            }

            // With the selector style off (0), the combined password-type row is hidden. Otherwise
            // the three separate rows are hidden and mPassType is set up from the first entry of
            // typeresid.
            if (AppContext.getConfigStore().getInt("weituo_login_command_is_selectbox_style", 0) == 0) {
                hideChangePasswordLayout();
            } else {
                resetPassLayouts();
                if (typeresid.length >= 0) {
                    updatePassType(typeresid[0]);
                }
            }

            // Adds a square button built in code before the last child of the account row.
            // Example: a dimension of 40 px gives a 40 by 40 button with a 20 px right margin.
            View accountLayout = findViewById(R.id.weituo_layout_account);
            if (accountLayout != null && accountLayout instanceof ViewGroup) {
                ViewGroup accountGroup = (ViewGroup) accountLayout;
                mStockingBtn = new ImageButton(getContext());
                float size = getResources().getDimension(R.dimen.moni_login_icon_width);
                mStockingBtn.setBackgroundResource(R.drawable.weituo_muti_accout_btn);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) size, (int) size);
                params.rightMargin = (int) size / 2;
                mStockingBtn.setOnClickListener(this);
                accountGroup.addView(mStockingBtn, accountGroup.getChildCount() - 1, params);
            }
            // Registers this as the menu listener; onRemove clears the registration.
            AppContext.getActivityHolder().getMenuState().setListener(this);

            mEditAccount.setOnEditorActionListener(this);
            mEditTradePassword.setOnEditorActionListener(this);
            mEditComPassword.setOnEditorActionListener(this);
            mEditDynamicPassword.setOnEditorActionListener(this);

            // Mode 3 is the default: trade and communication fields go to Next, and the dynamic
            // field ends with a Done action.
            setImeActions(3);

            mTitleInfo = (TextView) findViewById(R.id.title_info);
            qid = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity())
                    .getConfigValue("qsid");
            if ("166".equals(qid)) {
                mTitleInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing when the layout has no such row.
     */
    private void hideChangePasswordLayout() {
        LinearLayout changPasswordTypesLayout = (LinearLayout) findViewById(R.id.weituo_layout_change_password);
        if (changPasswordTypesLayout != null) {
            changPasswordTypesLayout.setVisibility(GONE);
        }
    }

    /**
     * Each hide method also clears its field, so switching to selector mode drops any text typed
     * into the separate rows.
     */
    private void resetPassLayouts() {
        hideTransactionPassword();
        hideDynamicPass();
        hideAuthenticode();
    }

    /**
     * When mPassType is hidden, a SwitchInputModeTask is posted and this call changes nothing
     * else, because visibility is checked right away. When visible, only resid 0 or 1 sets the
     * hint, icon and position; for example resid 1 sets position 1, so the typed text is later
     * sent as the dynamic password.
     */
    private void updatePassType(int resid) {
        if (mPassType.getVisibility() == View.GONE) {
            post(new SwitchInputModeTask(this, resid));
        }
        if (mPassType.getVisibility() == View.VISIBLE) {
            String hint = null;
            int imageResource = -1;
            if (resid == 0) {
                imageResource = ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_login_icon_compwd);
                hint = getResources().getString(R.string.wt_login_tx_pass);
                position = 0;
            } else if (resid == 1) {
                imageResource = ThemeManager.getDrawableResource(getContext(), R.drawable.jiaoyi_login_icon_kouling);
                hint = getResources().getString(R.string.weituo_edit_com_dynamic_password);
                position = 1;
            }

            if (hint != null) {
                mPassType.setText("");
                mPassType.setHint(hint);
            }

            if (imageResource != -1) {
                mPassImage.setImageResource(imageResource);
            }
        }
    }

    /**
     * Runs on every onForeground; besides colors it resets both dropdown arrows to the down image.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));
        mEditAccount.setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
        mEditAccount.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        mEditTradePassword.setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
        mEditTradePassword.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        mEditComPassword.setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
        mEditComPassword.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        mAccountCheckBox.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        mComPasswordCheckBox.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        mEditDynamicPassword.setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
        mEditDynamicPassword.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        mPageDownBtn.setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
        mPageDownBtn.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        mPageDownImage.setImageResource(ThemeManager.getDrawableResource(getContext(),
                R.drawable.jiaoyi_login_arrow_down));
        mAccountTypeBtn.setTextColor(ThemeManager.getColorValue(getContext(), R.color.text_dark_color));
        mAccountTypeBtn.setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));
        mPageDown2Image.setImageResource(ThemeManager.getDrawableResource(getContext(),
                R.drawable.jiaoyi_login_arrow_down));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.edit_layout);
        if (linearLayout != null) {
            linearLayout.setBackgroundResource(ThemeManager.getDrawableResource(getContext(),
                    R.drawable.jiaoyi_login_round_rectangle_normal));
        }
    }


    /**
     * Width is four times the large font size plus 10 px, centred in a half-screen slot. Example:
     * widthPixels 1080 and a width of 200 give index 1 a left margin of 540 + 170 = 710.
     */
    private void initIndicator(int index) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int indicatorWidth = (int) (getResources().getDimension(R.dimen.weituo_font_size_large) * 4) + 10;
        int offSet = metrics.widthPixels / 2;

        LayoutParams params = new LayoutParams(indicatorWidth, (int) (5 * metrics.density));
        params.leftMargin = index * offSet + (offSet - indicatorWidth) / 2;
        params.addRule(ALIGN_PARENT_BOTTOM);
    }


    /**
     * Returns true when login must wait. A null or anonymous user dispatches UserSwitchRequest(1,
     * 0, false); a user with a user id but no mobile starts an account query through
     * doSpecialRequest. It returns false when the mobile is present, or when both mobile and user
     * id are empty. Callers go on only on false, and both branches have side effects.
     */
    private boolean checkAccountStatus(UserInfo2 loginInfo) {
        boolean flag = false;
        if (loginInfo == null || loginInfo.isAnonymous()) {
            UserSwitchRequest resetRequest = new UserSwitchRequest(1, 0, false);
            AppContext.dispatchEvent(resetRequest);
            flag = true;
        } else if (loginInfo.getMobile() == null
                || loginInfo.getMobile().length() == 0) {
            if (!StringUtils.isEmpty(loginInfo.getUserId())) {
                doSpecialRequest();
                flag = true;
            }
        }
        return flag;
    }

    /**
     * onEditorAction also calls handleClick directly, so keyboard submits take the same path.
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * Login runs only when a login user exists; the other branches open popups or refresh the code
     * and do not need a login user.
     */
    private void handleClick(View view) {
        UserInfo2 loginInfo = AppContext.getLoginInfo();

        if (view == mOpenAnAccount) {//开立模拟账号
            AccountOpenManager manager = AccountOpenManager.getInstance(getContext().getApplicationContext());
            manager.setCallback(new OpenAccountAction(this));
            manager.open();
        } //选择营业部
        else if (view == mChangeYyb) {
            // Both popups open only when their item array is non-empty, since the spinner adapters
            // are built from these arrays.
            if (mYybList != null && mYybList.length > 0) {
                showYybPopup();
            }
        } else if (view == mAccountTypeGroup) {
            if (mAccountTypes != null && mAccountTypes.length > 0) {
                showAccountTypePopup();
            }
        } else if (view == mAuthenticodeText) {
            refreshAuthenticode();
        }//多账号列表
        else if (view == mStockingBtn) {
            // Both the account list and the word-style list require a non-empty Yyb list.
            if (mYybList == null || 0 == mYybList.length) {
                return;
            }
            showPopAccoutList();
        }
        else if (view == mWordStyleGroup) {
            if (mYybList == null || 0 == mYybList.length) {
                return;
            }
            showPopWordStyleList();
        } //登录
        else if (view == mLoginBtn && loginInfo != null) {
            // When reset() returns false and verification is on, RequestMessage(0, 3060) is
            // dispatched instead of logging in. This does not happen when is_guojin is 10000 and a
            // pending request id is set.
            int isGuojin = AppContext.getConfigStore().getInt("is_guojin", 0);
            if (!phoneNumberUtil.reset() && mIsNeedValidPhoneNum == 10000
                    && (isGuojin != 10000 || this.pendingRequestId == null)) {
                if (mIsNeedValidPhoneNum == 10000) {
                    AppContext.dispatchEvent(new RequestMessage(0, 3060));
                }
            } else if (mWeituoLogin) {
                if (!checkAccountStatus(loginInfo) && validateInput()) {
                    submitLogin();
                    sendLoginRequest();
                }
            } else if (validateInput()) {
                submitLogin();
                sendLoginRequest();
            }
        }
    }


    /**
     * Builds a new popup each time it opens. Its width is the anchor width plus twice the left
     * margin, and it is shifted left by that margin so it overhangs both sides equally. For
     * example, a 600 px anchor with a 16 px margin gives a 632 px popup at x -16. The spinner is
     * given type 0, which onItemClick treats as a Yyb choice.
     */
    private void showYybPopup() {
        if (mYybList != null && mYybList.length > 0) {
            mPageDownImage.setImageResource(ThemeManager.getDrawableResource(getContext(),
                    R.drawable.jiaoyi_login_arrow_up));
            mSpinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_yyb_list,
                    null);
            mSpinnerView.setAdapter(mContext, mYybList, 0, this);
            mYybListPopupWindow = new PopupWindow(mChangeYybViewWeituo);
            float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            mYybListPopupWindow.setWidth(mChangeYybViewWeituo.getWidth() + (int) (2 * marginLeft));
            mYybListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mYybListPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            mYybListPopupWindow.setOutsideTouchable(true);
            mYybListPopupWindow.setFocusable(true);
            mYybListPopupWindow.setContentView(mSpinnerView);
            mYybListPopupWindow.showAsDropDown(mChangeYybViewWeituo, -(int) marginLeft, -(int) marginTop);
            mYybListPopupWindow.setOnDismissListener(new ArrowResetDismissListener(this));
        }
    }

    /**
     * Same geometry as the Yyb popup, but anchored on the account-type row and given type 1. Its
     * dismiss goes to this.onDismiss, which resets the account-type arrow.
     */
    private void showAccountTypePopup() {
        if (mAccountTypes != null && mAccountTypes.length > 0) {
            mPageDown2Image.setImageResource(ThemeManager.getDrawableResource(getContext(),
                    R.drawable.jiaoyi_login_arrow_up));
            mSpinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_yyb_list,
                    null);
            mSpinnerView.setAdapter(mContext, mAccountTypes, 1, this);
            mYybListPopupWindow = new PopupWindow(mAccountTypeGroupWeituo);
            float marginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float marginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            mYybListPopupWindow.setWidth(mAccountTypeGroupWeituo.getWidth() + (int) (2 * marginLeft));
            mYybListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mYybListPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            mYybListPopupWindow.setOutsideTouchable(true);
            mYybListPopupWindow.setFocusable(true);
            mYybListPopupWindow.setContentView(mSpinnerView);
            mYybListPopupWindow.showAsDropDown(mAccountTypeGroupWeituo, -(int) marginLeft, -(int) marginTop);
            mYybListPopupWindow.setOnDismissListener(this);
        }
    }


    /**
     * 提交登录信息
     */
    private void submitLogin() {
        TransAutoReloginParams config = new TransAutoReloginParams();
        config.autoLogin = mAccountCheckBox.isChecked();
        config.enabled = mComPasswordCheckBox.isChecked();
        String account = config.autoLogin ? mEditAccount.getText().toString() : "";
        config.remark = account;
        config.key = account;
        config.tag = config.enabled ? mEditComPassword.getText()
                .toString() : "";
        config.retryCount = mAccoutType;
        if (mAccountTypes != null) {
            // Indexes the arrays with the current indices, so those indices must be in range
            // whenever the arrays are non-null.
            config.accountTypeName = mAccountTypes[mAccoutType];
        }
        if (mYybList != null) {
            config.yybName = mYybList[mYybIndex];
            config.subject = mYybList[mYybIndex];
        }
        if (config.autoLogin) {
            ServerConfigHolder.getInstance(getContext()).addEntry(config, mYybIndex, mAccoutType);
            mWeituoInfoManager.updateSnapshot();
        }
    }

    /**
     * The Yyb index and the account-type index share the preference file "weituo_login_index"
     * under separate keys; a missing key reads as 0.
     */
    private void saveYybIndex(int index) {
        SharedPreferencesHelper.putInt(getContext(), "weituo_login_index", "_key_wt_yyb_index", index);
    }

    private int loadYybIndex() {
        return SharedPreferencesHelper.getInt(getContext(), "weituo_login_index", "_key_wt_yyb_index", 0);
    }

    private void saveAccountTypeIndex(int index) {
        SharedPreferencesHelper.putInt(getContext(), "weituo_login_index", "_key_wt_account_type_index", index);
    }

    private int loadAccountTypeIndex() {
        return SharedPreferencesHelper.getInt(getContext(), "weituo_login_index", "_key_wt_account_type_index", 0);
    }

    /**
     * Cancels only the pending timeout task; the timer thread stays alive until onRemove cancels
     * mTimer.
     */
    private void cancelWeituoTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * True when the login user exists and either this mode is off, or the account check passes and
     * a Yyb list is loaded. The account check may dispatch a user switch or an account query as a
     * side effect.
     */
    private boolean checkCanLogin() {
        boolean result = false;
        UserInfo2 loginInfo = AppContext.getLoginInfo();
        if (loginInfo != null) {
            if (!mWeituoLogin) {
                result = true;
            } else if (!checkAccountStatus(loginInfo)) {
                if (mYybList != null && mYybList.length > 0) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * Trims the user id and URL-encodes it as GB2312. If encoding throws, the untrimmed id is
     * used. Example: "abc" gives
     * "host=auth\r\nurl=verify?reqtype=query_account&fieldid=110&notcheck=1&account=abc".
     */
    private String createReqMsg(String userId) {
        waitingAccountQuery = false;
        try {
            userId = URLEncoder.encode(userId.trim(), "GB2312");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("host=auth\r\n");
        sb.append("url=verify?reqtype=query_account&fieldid=110&notcheck=1"
                + "&account=" + userId);
        return sb.toString();
    }


    /**
     * 发送登录请求
     */
    private void sendLoginRequest() {
        StringBuilder loginInfo = new StringBuilder();

        if (mWeituoInfoManager == null) {
            ErrorLog.log("2.3 loginWeiTuo error weituoInfoManager is null");
        } else {
            // The route prefix joins menuId, nodeId, framePath and bizId with '#' and ends with
            // '#'. For example 1, 2, p, b gives "1#2#p#b#"; with no current entry the prefix is
            // empty.
            TransAutoReloginParams yybInfo = mWeituoInfoManager.getCurrentEntry();
            if (yybInfo == null) {
                ErrorLog.log("2.3 loginWeiTuo error yybInfo is null");
            } else {
                loginInfo
                        .append(yybInfo.menuId)
                        .append("#").append(yybInfo.nodeId)
                        .append("#").append(yybInfo.framePath)
                        .append("#").append(yybInfo.bizId)
                        .append("#");
            }

            TransAutoReloginManager instance = TransAutoReloginManager.getInstance(getContext());
            if (instance == null) {
                ErrorLog.log("2.3 loginWeiTuo error instance is null");
            } else {
                String pwTx = "";
                if (mEditComPassword != null && mEditComPassword.getText() != null) {
                    pwTx = mEditComPassword.getText().toString();
                }
                String pwDtok = "";
                if (mEditDynamicPassword != null && null != mEditDynamicPassword.getText()) {
                    pwDtok = mEditDynamicPassword.getText().toString();
                }
                // In selector style, the mPassType text replaces the communication password
                // (position 0) or the dynamic password (position 1); the other value keeps its
                // separate field's text.
                int showsource = AppContext.getConfigStore().getInt("weituo_login_command_is_selectbox_style", 0);
                if (10000 == showsource) {
                    switch (position) {
                        case 0:
                            pwTx = mPassType.getText().toString();
                            break;
                        case 1:
                            pwDtok = mPassType.getText().toString();
                            break;
                        default:
                            break;
                    }
                }

                String name = "";
                if (mEditAccount != null && null != mEditAccount.getText()) {
                    name = mEditAccount.getText().toString();
                }
                String pwUnion = "";
                if (mEditTradePassword != null && null != mEditTradePassword.getText()) {
                    pwUnion = mEditTradePassword.getText().toString();
                }
                String phoneNumber = phoneNumberUtil.getPhoneNumber();

                StringBuilder data = new StringBuilder();
                String dottext = "";
                if ("".equals(pwTx)) {
                    dottext = mEditComPassword == null ? "mEditComPassword null"
                            : "mEditComPassword not null";
                    data.append(dottext);
                }
                if (mYybList == null) {
                    dottext = "mStrsYYB null";
                    data.append('\n');
                    data.append(dottext);
                }
                if (mAccountTypeBtn == null) {
                    dottext = "mBtnAccountType null";
                    data.append('\n').append(dottext);
                }

                // A non-empty phone number is sent as "PHONE=" plus the number; null or empty is
                // passed through unchanged.
                if (null != phoneNumber && !"".equals(phoneNumber)) {
                    phoneNumber = "PHONE=" + phoneNumber;
                }

                // Sends "1" when any verification code was typed and null otherwise; the code
                // itself is never sent, since it is checked locally in validateInput.
                String text = null;
                if (mEditAuthenticode != null && !"".equals(mEditAuthenticode.getText().toString())) {
                    text = "1";
                }

                TransAutoReloginConfig reloginConfig = new TransAutoReloginConfig(
                        instance,
                        name,
                        pwUnion,
                        pwTx,
                        mYybIndex + "",
                        mAccoutType + "",
                        pwDtok,
                        loginInfo.toString(),
                        phoneNumber,
                        text
                );
                // Stored before sending, together with the current time as the keep-alive time, so
                // later relogins can reuse these values.
                instance.setConfig(reloginConfig);
                instance.setLastKeepAliveTime(System.currentTimeMillis());

                // "0" is sent when AppContext reports trade mode and "1" otherwise.
                String status = "1";
                if (AppContext.isTradeMode()) {
                    status = "0";
                }
                byte[] valueBytes = null;
                int dataType = 0;
                // Both branches build the same buffer; mSmsVerify, set from field 36642 of the
                // last server data, only picks the data type 70034 or 70024.
                if (mSmsVerify) {
                    valueBytes = instance.buildRequestBuffer(
                            reloginConfig.account,
                            reloginConfig.tradePassword,
                            reloginConfig.comPassword,
                            reloginConfig.yybIndex,
                            reloginConfig.accountTypeIndex,
                            reloginConfig.dynamicPassword,
                            reloginConfig.loginInfo,
                            "" + getSecurityLevel(),
                            status,
                            null,
                            reloginConfig.phone,
                            reloginConfig.authenticode);
                    dataType = 70034;
                } else {
                    valueBytes = instance.buildRequestBuffer(
                            reloginConfig.account,
                            reloginConfig.tradePassword,
                            reloginConfig.comPassword,
                            reloginConfig.yybIndex,
                            reloginConfig.accountTypeIndex,
                            reloginConfig.dynamicPassword,
                            reloginConfig.loginInfo,
                            "" + getSecurityLevel(),
                            status,
                            null,
                            reloginConfig.phone,
                            reloginConfig.authenticode);
                    dataType = 70024;
                }


                AppContext.sendBytes(2602, 1803, dataType, valueBytes, 0, valueBytes.length, false, false, true);
                // If an earlier timeout is still pending, it is cancelled and sendTradeAction(2,
                // -1) is issued before the new timeout is armed.
                if (mTimer == null) {
                    mTimer = new Timer("timer_WeituoLogin");
                }
                if (timerTask != null) {
                    cancelWeituoTimer();
                    AppContext.sendTradeAction(2, -1);
                }
                // 登录超时检测
                timerTask = new PeriodicRefreshTask(this);
                mTimer.schedule(timerTask, 20000);
            }
        }
    }

    /**
     * 提交前输入框不为空验证
     *
     * @return
     */
    private boolean validateInput() {
        // 判断账号是否为空
        if (mEditAccount != null) {
            String account = mEditAccount.getText().toString();
            if (account == null || "".equals(account)) {
                showDialog(getResources().getString(R.string.revise_notice),
                        getResources().getString(R.string.wt_notice_account_empty));
                return false;
            }
        }

        // 判断交易密码是否为空
        if (mEditTradePassword != null) {
            String tradePassword = mEditTradePassword.getText().toString();
            if (tradePassword == null || "".endsWith(tradePassword)) {
                showDialog(getResources().getString(R.string.revise_notice),
                        getResources().getString(R.string.wt_notice_password_empty));
                return false;
            }
        }

        // 判断至少输入一种密码
        String qsId = new DeviceInfoBuilder(UiDialogManager.getAppFrame().getDataManager().getActivity())
                .getConfigValue("qsid");
        // qsid is read again from the device config on each validation, unlike qid, which is
        // cached in initViews.
        if ("55".equals(qsId)) {
            String password = "";
            String dynamicPwd = "";
            switch (position) {
                case 0://密码
                    password = mPassType.getText().toString();
                    break;
                case 1://动态口令
                    dynamicPwd = mPassType.getText().toString();
                    break;
                default:
                    break;
            }
            // Only the variable chosen by position is filled, so this checks that mPassType is
            // non-empty; any position other than 0 or 1 leaves both empty and always fails.
            if ("".equals(dynamicPwd) && "".equals(password)) {
                showDialog(getResources().getString(R.string.revise_notice),
                        getResources().getString(R.string.all_no_str));
                return false;
            }
        }

        // 判断验证码是否为空
        if (mEditAuthenticode != null && mAuthenticodeShown) {
            String enteredCode = mEditAuthenticode.getText().toString();
            if (enteredCode == null || "".endsWith(enteredCode)) {
                post(new RevisePasswordEmptyNoticeTask(this));
                return false;
            } else {
                String shownCode = mAuthenticodeText.getText().toString();
                if (!enteredCode.equals(shownCode)) {
                    post(new RevisePasswordErrorNoticeTask(this));
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Unchecking remember-account also unchecks and disables remember-communication-password, so
     * the communication password is never saved without the account.
     */
    @Override
    public void onChanged(ThemedCheckable checkBox, boolean isChecked) {
        if (mAccountCheckBox == checkBox) {
            if (isChecked) {
                mComPasswordCheckBox.setEnabled(true);
            } else {
                mComPasswordCheckBox.setChecked(false);
                mComPasswordCheckBox.setEnabled(false);
            }
        }
    }


    /**
     * Every field except mPassType must be bound, since only mPassType is null-checked here.
     */
    private void clearAllFocus() {
        mLoginBtn.clearFocus();
        mEditAccount.clearFocus();
        mAccountCheckBox.clearFocus();
        mEditTradePassword.clearFocus();
        mEditComPassword.clearFocus();
        mEditDynamicPassword.clearFocus();
        mComPasswordCheckBox.clearFocus();
        mChangeYyb.clearFocus();
        mAccountTypeBtn.clearFocus();
        mEditAuthenticode.clearFocus();
        if (mPassType != null) {
            mPassType.clearFocus();
        }

    }

    @Override
    public void onPageFinishInflate() {
        if (jumpAppView != null) {
            jumpAppView.onPageFinishInflate();
        }
    }

    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Drops typed secrets and pending work when the page leaves the screen: passwords, the pending
     * request id, the phone-verify executor, the one-shot bind and check flags, and the account
     * popup. It also switches the window to pan mode.
     */
    @Override
    public void onBackground() {
        clearAllFocus();
        clearPasswords();
        pendingRequestId = null;
        if (verifyService != null && !verifyService.isShutdown()) {
            verifyService.shutdownNow();
            verifyService = null;
        }
        setWindowSoftInputMode(false);
        mNeedBindAccount = false;
        mNeedCheckAccount = false;
        removePopAccoutList();
    }

    /**
     * The communication password is kept when its remember box is checked, so the restored saved
     * value survives going to the background.
     */
    private void clearPasswords() {
        if (mEditTradePassword != null && null != mEditTradePassword.getText()
                && mEditTradePassword.getText().toString().length() > 0) {
            mEditTradePassword.setText("");
        }
        if (mPassType != null && null != mPassType.getText() && mPassType.getText().toString().length() > 0) {
            mPassType.setText("");
        }
        if (mEditComPassword != null && !mComPasswordCheckBox.isChecked()
                && null != mEditComPassword.getText()
                && mEditComPassword.getText().toString().length() > 0) {
            mEditComPassword.setText("");
        }
    }


    /**
     * The order runs: title refresh when the cache is non-empty, account message, trade-state
     * reset, phone verification scheduling, resize mode, a fresh code, theme. Each return to the
     * foreground therefore shows a new verification code.
     */
    @Override
    public void onForeground() {
        if (mWeituoInfoManager != null && mWeituoInfoManager.getCache() != null
                && mWeituoInfoManager.getCache().size() > 0) {
            requestTitleRefresh();
        }
        updateLoginAccount();
        resetTradeState();
        clearAllFocus();

        // Verification is scheduled only when no request id is pending.
        if (!phoneNumberUtil.reset() && mIsNeedValidPhoneNum == 10000 && pendingRequestId == null) {
            gotoVerifyPhoneNum();
        }

        setWindowSoftInputMode(true);
        refreshAuthenticode();
        applyTheme();
        if (jumpAppView != null) {
            jumpAppView.onForeground();
        }
    }

    /**
     * Clears the login flags and label, then sets loggedIn back to the last login state, so
     * loggedIn ends equal to getLastLoginState().
     */
    private void resetTradeState() {
        TradeConfig config = AppContext.getUserSession();
        if (config != null) {
            config.setLoggedIn(false);
            config.setMarginLoggedIn(false);
            config.setLoginNotified(false);
            config.setOptionLoggedIn(false);
            config.setLoggedIn(config.getLastLoginState());
            config.setLabel(null);
        }
    }

    /**
     * Cancelling mTimer ends its thread. The registry entry added by getSecurityLevel is
     * unregistered here, and the phone-verify executor is shut down.
     */
    @Override
    public void onRemove() {
        if (mAccountCheckBox != null) {
            mAccountCheckBox.clear();
        }
        if (mComPasswordCheckBox != null) {
            mComPasswordCheckBox.clear();
        }
        if (null != jumpAppView) {
            jumpAppView.onRemove();
        }
        RequestRegistry.unregister(this);
        AbstractUIManager activityHolder = AppContext.getActivityHolder();
        if (activityHolder != null) {
            activityHolder.getMenuState().clearListener(this);
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        cancelWeituoTimer();
        if (verifyService != null && !verifyService.isShutdown()) {
            verifyService.shutdownNow();
            verifyService = null;
        }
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

    /**
     * Type 41 only stores a pending request id. For type 30, a failed account check returns early,
     * and menu ids 6031 and 6032 dispatch their requests and return. All other paths fall through
     * to handling by the value's runtime type.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam data) {

        if (data == null) {
            return;
        }

        if (data.getType() == 41) {
            pendingRequestId = data.getValue().toString();
        } else {
            if (data.getType() == 30) {
                UserInfo2 loginInfo = AppContext.getLoginInfo();
                if (checkAccountStatus(loginInfo)) {
                    return;
                }
                // A type-30 param must carry a MenuData value, or this cast throws.
                MenuData menudata = ((MenuData) data.getValue());
                switch (menudata.getId()) {
                    case 6031:
                        AppContext.dispatchEvent(new RequestMessage(1, 2012));
                        return;
                    case 6032:
                        AppContext.dispatchEvent(new RequestMessage(1, 2015));
                        return;
                    default:
                        break;
                }
            }

            if (data.getType() == 38) {
                mPendingJump = true;
            }
            Object value = data.getValue();
            // A record with code 3000 shows the login_first toast for 4000 ms.
            if (value instanceof DataRecord) {
                DataRecord textStruct = (DataRecord) value;
                if (textStruct.getCode() == 3000) {
                    CustomToast.makeText(mContext, getContext().getResources().getString(R.string.login_first), 4000,
                            1).show();
                }
            } else if (value instanceof Integer) {
                // 2702, 3200 and 2021 arm one-shot flags read on the next success or account
                // request; 2000 and 2001 show the add-success and add-duplicate toasts.
                int code = (Integer) value;
                if (code == 2702) {
                    mNeedBindAccount = true;
                } else if (code == 3200) {
                    mNeedCheckAccount = true;
                } else if (code == 2021) {
                    mSpecialNotify = true;
                } else if (code == 2000) {
                    CustomToast.makeText(mContext, getResources().getString(R.string.yyb_add_success), 2000,
                            2).show();
                } else if (code == 2001) {
                    CustomToast.makeText(mContext,
                            getResources().getString(R.string.yyb_add_duplicate), 2000,
                            4).show();
                }
            } else if (value instanceof BinaryMessage) {
                // A binary reply counts as the login answer, so the timeout is cancelled before
                // handling.
                cancelWeituoTimer();
                handleRequestResult((BinaryMessage) value);
            } else if (value instanceof String) {
                value.toString();
                getResources().getString(R.string.shipanjiaoyi_button);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * The timeout is cancelled for any packet, even one whose type matches none of the branches
     * below.
     */
    @Override
    public void receive(ResponseBase packet) {
        cancelWeituoTimer();
        if (packet instanceof DataRecord) {
            handleTextStruct((DataRecord) packet);
        } else if (packet instanceof BinaryMessage) {
            handleRequestResult((BinaryMessage) packet);
        } else if (packet instanceof AppointDataResult) {
            handleAppointDataResult((AppointDataResult) packet);
        }
    }

    /**
     * Posted so the dialog is built on the UI thread; this makes it callable from timer threads.
     */
    public void showGoWeituoHostDialog(CharSequence title, CharSequence message) {
        post(new ShowConfirmDialogTask(this, title, message));
    }


    private void showYlxxDialog() {
        post(new ShowYlxxDialogTask(this));
    }

    /**
     * Applies theme colors to the title, the divider lines, the hint and the OK button of the Ylxx
     * layout; the dialog is returned without being shown.
     */
    private Dialog createLoadingDialog(final Context context) {
        if (context == null) {
            return null;
        }
        Dialog loginDialog = new Dialog(context, R.style.JiaoYiDialog);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_ylxx_info_view, null);

        contentView.setBackgroundColor(
                ThemeManager.getColorValue(context, R.color.global_bg));
        ((TextView) contentView.findViewById(R.id.dialog_title)).setTextColor(ThemeManager.getColorValue(context, R.color.text_dark_color));

        contentView.findViewById(R.id.top_line).setBackgroundColor(ThemeManager.getColorValue(context, R.color.list_divide_color));
        contentView.findViewById(R.id.bottom_line).setBackgroundColor(ThemeManager.getColorValue(context, R.color.new_blue));
        ((EditText) contentView.findViewById(R.id.ylxx_et)).setHintTextColor(ThemeManager.getColorValue(getContext(), R.color.text_light_color));

        Button dialogBtn = ((Button) contentView.findViewById(R.id.ok_btn));
        dialogBtn.setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.jiaoyi_dialog_btn_bg));
        dialogBtn.setTextColor(ThemeManager.getColorValue(context, R.color.new_blue));

        loginDialog.setContentView(contentView);

        return loginDialog;
    }


    private void sendStartupRequest() {
        AppContext.sendCommandWithType(2602, 20307, 10000, 1310720, "");
    }


    /**
     * Records whose kind is in the listed set are handled by code, including reset, resend,
     * emergency notice and relogin marking. Outside that set, code 3044 confirms a login, and
     * other codes show dialogs. The title defaults to the prompt text when the record has none.
     */
    private void handleTextStruct(DataRecord record) {

        int textStructType = record.getCode();
        CharSequence title = "提示";
        if (record.getTitle() != null && !"".equals(record.getTitle())) {
            title = record.getTitle();
        }

        String content = record.getContent();
        Logger.error("WeituoLogin", "handleTextStruct##" + content);


        if (record.getKind() == 2012
                || record.getKind() == 2616
                || record.getKind() == 2602
                || record.getKind() == 1803
                || record.getKind() == 1818
                || record.getKind() == 1817) {

            if (textStructType == 3026
                    || record.getCode() == 1026
                    || record.getCode() == 1013) {
                // The login user is dereferenced without a null check here.
                UserInfo2 loginInfo = AppContext.getLoginInfo();
                if (loginInfo.isAnonymous()) {
                    UserSwitchRequest resetRequest = new UserSwitchRequest(1, 0, false);
                    AppContext.dispatchEvent(resetRequest);
                } else if (StringUtils.isEmpty(loginInfo.getUserId())
                        || (loginInfo.getMobile() != null && loginInfo.getMobile().length() != 0)) {
                    if (textStructType == 3026) {
                        resetSelectLists();
                    }
                }
            }

            if (textStructType == 3045) {
                // Code 3045 posts SendLoginRequestRunnable, so the login request is built again on
                // the UI thread.
                post(new SendLoginRequestRunnable(this));
            } else if (textStructType == 3046) {
                if (content != null && !"".equals(content)) {
                    showEmergyDialog(content);
                }
            } else if (textStructType == 3053) {
                mIsReLogin = true;
            }

        } else if (textStructType == 3044) {
            if ("166".equals(qid)) {
                scheduleSelfListSync(1000L);
            }
            String accountStr = mEditAccount.getText().toString();

            TradeConfig config = AppContext.getUserSession();
            config.setLoginNotified(true);
            config.setLoggedIn(true);
            config.setNeedRelogin(false);

            if (mIsReLogin) {
                mIsReLogin = false;
                if (!mNeedRefresh) {
                    showYlxxDialog();
                }
            } else {
                RequestMessage req = new RequestMessage(0, 2647);
                RuntimeParam param = new RuntimeParam(0, "xyyyb");
                req.setFlag(false);
                req.setParam(param);
                AppContext.dispatchEvent(req);
                if (xnTradeLoginListener != null) {
                    xnTradeLoginListener.onStateChanged(accountStr, null, 1);
                }
            }
        } else if (textStructType == 3052
                || textStructType == 3051) {
            showDialog(title, content);
        } else if (textStructType == 3088) {
            showGoWeituoHostDialog(title, content);
        } else if (title != null && content != null) {
            showDialog(title, content);
        }
        Logger.logSpeed(record.getKind(), record.getCount(), record.getTotal(), 10, "COMPONENT_SHOW_ENTILY");
    }

    /**
     * Clears both selectors by passing empty arrays with index 0, then sends handler message 1.
     */
    private void resetSelectLists() {
        updateYybList(new String[0], 0);
        updateAccountTypeList(new String[0], 0);
        msgHandler.sendEmptyMessage(1);
    }

    /**
     * Kind 1 is a login success and kind 4 is a reply to the query_account request; other kinds
     * are ignored.
     */
    private void handleRequestResult(BinaryMessage packet) {
        switch (packet.getKind()) {
            case 1: {
                // 交易密码登录成功回报
                handleLoginSuccess(packet);
                Logger.logSpeed(2602, 1803, packet.getTotal(), 10, "COMPONENT_SHOW_ENTILY");
                String accountStr = mEditAccount.getText().toString();
                if (xnTradeLoginListener != null) {
                    xnTradeLoginListener.onStateChanged(accountStr, null, 1);
                }
                break;
            }
            case 4: {
                ShareItem item = new ShareItem();
                // The reply is parsed into a ShareItem; only one whose summary is "query_account"
                // is handled.
                StringUtils.parseShareItem(new ByteArrayInputStream(packet.getData()), item);
                if (item.summary != null && item.summary.equals("query_account")) {
                    if (waitingAccountQuery) {
                        // Here the url field carries the return code: "0" goes on to the add_user
                        // request, "-1" shows the item title as a toast, and other values are
                        // logged.
                        if ("0".equals(item.url)) {
                            requestOpenMoniAccount();
                        } else if ("-1".equals(item.url)) {
                            CustomToast.makeText(getContext(), item.title, 2000,
                                    0).show();
                        } else {
                            Logger.info("WeituoLogin", "unknown return code");
                        }
                        waitingAccountQuery = false;
                    } else {
                        Vector result = item.items;
                        if (result != null && result.size() > 0) {
                            // The "ckmobile" value of the first row is stored on the login user
                            // even when empty. A non-empty mobile goes on to the account request;
                            // an empty one shows either the bind prompt or an info dialog when
                            // binding is disabled for the session.
                            String mobile = (String) ((HashMap) result.get(0)).get("ckmobile");
                            AppContext.getLoginInfo().setMobile(mobile);
                            if (mobile != null && mobile.length() != 0) {
                                // 当前用户已绑定手机号
                                postAccountRequest(true, mobile);
                            } else {
                                // 当前用户未绑定手机号，提示绑定
                                TradeConfig userSession = AppContext.getUserSession();
                                if (userSession != null && userSession.isMobileBindDisabled()) {
                                    showDialog(getResources().getString(R.string.mobile_bind_title),
                                            getResources().getString(R.string.mobile_bind_content));
                                } else {
                                    createBindMobileDialog(getContext().getResources().getString(
                                            R.string.mobile_bind_title));
                                }
                            }
                        }
                    }
                }
                Logger.logSpeed(2016, 1002, packet.getTotal(), 10, "COMPONENT_SHOW_ENTILY");
                break;
            }
            default:
                break;
        }
    }


    /**
     * Status -1 means a restored login. Otherwise the packet fills the Yyb list from field 36609,
     * the account types from 36610, the SMS flag from 36642 and, when enabled, the login-mode text
     * from 36635; each is a newline-separated string. Selected indices come from the low byte, so
     * getInt 0x0102 gives 2.
     */
    private void handleAppointDataResult(AppointDataResult appointDataResult) {

        int count = appointDataResult.getStatus();
        if (count == -1) {
            loginAfterRestore();
        } else {
            String yybListContent = appointDataResult.getValue(36609);
            Logger.debug("DebugTag", "content=" + yybListContent);
            int yybIdx = appointDataResult.getInt(36609) & 0xff;
            if (yybListContent != null) {
                String[] strsYYB = yybListContent.split("\n");
                if (yybListContent != null) {
                    updateYybList(strsYYB, yybIdx);
                }
            }

            // 更新营业部索引
            int idx = loadYybIndex();
            // The length check reads mYybList directly, while the new list is only applied by the
            // task posted above. When mYybList is null, the status value is used instead. A
            // differing saved index is sent back through handler message 5.
            if (yybIdx != idx && (mYybList != null ? mYybList.length : count) > 0) {
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = idx;
                msgHandler.sendMessage(msg);
            }
            String btnText = appointDataResult.getValue(36610);
            if (btnText != null) {
                String[] btnStrs = btnText.split("\n");
                StringArrayPair accountTypeArray = parseSelectItems(btnStrs);
                int accountType = appointDataResult.getInt(36610) & 0xff;
                int savedIndex = loadAccountTypeIndex();

                int index = mWeituoInfoManager.getItemIndex();

                // A non-zero server index that differs from the saved one wins and is stored in
                // the manager; otherwise the manager's index is used unless it is -1, then the
                // saved index. Example: server 0, manager -1, saved 1 selects 1.
                if (accountType != savedIndex && accountType != 0) {
                    mWeituoInfoManager.setItemIndex(accountType);
                } else if (index != -1) {
                    accountType = index;
                } else {
                    accountType = savedIndex;
                }

                applyYybSelection(accountTypeArray, accountType);
            }

            // Reset on every packet; it becomes true only when the first line parses to 1, and a
            // parse failure leaves it false.
            mSmsVerify = false;
            String smsVerifyStr = appointDataResult.getValue(36642);
            if (smsVerifyStr != null) {
                String[] smsVerifyItems = smsVerifyStr.split("\n");
                if (smsVerifyItems != null && smsVerifyItems.length > 0) {
                    try {
                        if (Integer.parseInt(smsVerifyItems[0]) == 1) {
                            mSmsVerify = true;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Only when double_authentication is 0, the first line of field 36635 goes to the
            // handler as message 0.
            if (AppContext.getConfigStore().getInt("double_authentication", 0) == 0) {
                String authen = appointDataResult.getValue(36635);
                if (authen != null && authen.length() > 0) {
                    String[] authens = authen.split("\n");
                    if (authens.length >= 1) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = authens[0];
                        msgHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * 每项首字符为取值，其余为显示名称
     */
    private StringArrayPair parseSelectItems(String[] items) {
        StringArrayPair selectItems = null;
        if (items != null && items.length > 0) {
            selectItems = new StringArrayPair(null);
            selectItems.names = new String[items.length];
            selectItems.values = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                selectItems.names[i] = items[i].substring(1);
                selectItems.values[i] = items[i].substring(0, 1);
            }
        }
        return selectItems;
    }

    /**
     * A packet with data counts as success: the session is marked logged in and labelled with the
     * typed account, then exactly one follow-up is chosen. A null packet or null data shows the
     * system notice, sends trade action 4, and clears the stored relogin config and keep-alive
     * time.
     */
    private void handleLoginSuccess(BinaryMessage packet) {
        if (packet != null && packet.getData() != null) {
            if ("166".equals(qid)) {
                scheduleSelfListSync(1000L);
            }

            ((HexinApplication) getContext().getApplicationContext()).setCurrentTag((String) null);

            TradeConfig config = AppContext.getUserSession();
            if (config != null) {
                config.setLoggedIn(true);
                config.setFlagA(true);
                config.setLabel(mEditAccount.getText().toString());
                // Bind takes priority, then check; only when neither flag is set does the jump,
                // firewall, relogin or default follow-up run.
                if (mNeedBindAccount) {
                    mNeedBindAccount = false;
                    RequestMessage req = new RequestMessage(0, 2702);
                    req.setFlag(false);
                    req.setIndex(0);
                    AppContext.dispatchEvent(req);
                } else if (mNeedCheckAccount) {
                    mNeedCheckAccount = false;
                    RequestMessage req = new RequestMessage(0, 3200);
                    req.setFlag(false);
                    AppContext.dispatchEvent(req);
                } else {
                    RequestMessage req = null;
                    // The 2250 request built here is sent only when the relogin branch follows;
                    // the 2075 and default branches replace it with their own request.
                    if (mPendingJump) {
                        TradeCapitalManager capitalManager = TradeCapitalManager.getInstance();
                        capitalManager.needRelogin = true;
                        capitalManager.pendingDelete = false;
                        mPendingJump = false;
                        req = new RequestMessage(1, 2250);
                        req.setIndex(0);
                        config.setNeedRelogin(false);
                        config.setResetting(true);
                    }

                    boolean showfirewall = AppContext.getConfigStore().getInt("is_guojin", 0) == 10000;
                    // Request 2075 replaces the normal follow-up only when is_guojin is 10000 and
                    // the pending id is exactly "2075"; the id is consumed.
                    if (pendingRequestId != null && showfirewall && pendingRequestId.equals(String.valueOf(2075))) {
                        config.setLabel(mEditAccount.getText().toString());
                        req = new RequestMessage(0, 2075);
                        pendingRequestId = null;
                    } else if (mIsReLogin) {
                        mIsReLogin = false;
                        if (!mNeedRefresh) {
                            showYlxxDialog();
                        }
                    } else {
                        req = new RequestMessage(0, 2607);
                    }
                    if (req != null) {
                        req.setFlag(false);
                        AppContext.dispatchEvent(req);
                    }
                }
            }

        } else {
            showDialog(getContext().getResources().getString(R.string.system_info),
                    getContext().getResources().getString(R.string.weituo_notice));
            AppContext.sendTradeAction(4, -1);
            TransAutoReloginManager.getInstance(getContext()).setConfig((TransAutoReloginConfig) null);

            TransAutoReloginManager.getInstance(getContext())
                    .setLastKeepAliveTime(0L);
        }
    }

    /**
     * Runs on the shared static timer, so the task may fire after this view has been removed.
     */
    private void scheduleSelfListSync(long delay) {
        loginTradeTimer.schedule(new SelfListSyncTask(this), delay);
    }


    /**
     * Uses the runtime data manager's session, records the restore flag in preferences, labels the
     * session with its alternate name, then dispatches 2075 or 2607 by the same pending-id rule as
     * a normal success.
     */
    private void loginAfterRestore() {
        ((HexinApplication) getContext().getApplicationContext()).setCurrentTag((String) null);

        TradeConfig config = UiDialogManager.getAppFrame().getRuntimeDataManager();
        config.setLoggedIn(true);
        SharedPreferencesHelper.putBoolean(getContext(), "is_restore_gj_zx_login", "_key_guojin_zx_autologin",
                true);
        config.setLabel(config.getAltName());
        boolean showfirewall = AppContext.getConfigStore().getInt("is_guojin", 0) == 10000;
        if (pendingRequestId != null && showfirewall && pendingRequestId.equals(String.valueOf(2075))) {
            RequestMessage req = new RequestMessage(0, 2075);
            req.setFlag(false);
            AppContext.dispatchEvent(req);
            pendingRequestId = null;
        } else {
            RequestMessage req = new RequestMessage(0, 2607);
            req.setFlag(false);
            AppContext.dispatchEvent(req);
        }
    }


    /**
     * The field is cleared only after dismissing a dialog that is showing, so a created but
     * unshown dialog stays referenced.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Posted like the other dialog helpers, so callers on any thread queue the dialog for the UI
     * thread.
     */
    public void createBindMobileDialog(String message) {
        post(new BindMobileDialogTask(this, message));
    }

    public void showDialog(CharSequence title, CharSequence message) {
        post(new MessageDialogTask(this, title, message));
    }

    public void showEmergyDialog(String message) {
        post(new EmergencyNoticeDialogTask(this, message));
    }


    /**
     * The list change is applied later by the posted task; a null array is ignored.
     */
    private void updateYybList(String[] items, int selected) {
        if (items != null) {
            post(new UpdateSpinnerItemsTask(this, items, selected));
        }
    }


    private void updateAccountTypeList(String[] items, int selected) {
        if (items != null) {
            post(new UpdateSpinnerSelectionTask(this, items, selected));
        }
    }


    private void applyYybSelection(StringArrayPair pair, int selected) {
        if (pair != null) {
            post(new UpdateSpinnerDataTask(this, pair, selected));
        }
    }


    /**
     * Restores the current saved entry only when its subject equals the Yyb name on screen;
     * otherwise the fields are cleared, remember-account is checked and remember-password
     * unchecked. The dynamic password is always cleared.
     */
    private void fillSavedAccount() {
        String yybName = mPageDownBtn != null ? mPageDownBtn.getText().toString() : null;
        String accountType = mAccountTypeBtn != null ? mAccountTypeBtn.getText().toString() : null;
        if (yybName == null || accountType == null) {
            return;
        }
        TransAutoReloginParams config = ServerConfigHolder.getInstance(getContext()).getCurrentEntry();
        if (config == null || !isSameYyb(config.subject)) {
            mEditAccount.setText("");
            mEditComPassword.setText("");
            mAccountCheckBox.setChecked(true);
            mComPasswordCheckBox.setChecked(false);
        } else {
            mEditAccount.setText(config.remark);
            mAccountCheckBox.setChecked(config.autoLogin);
            mEditComPassword.setText(config.tag);
            mComPasswordCheckBox.setChecked(config.enabled);
        }
        mEditDynamicPassword.setText("");
    }

    /**
     * Exact string comparison against the text currently displayed.
     */
    private boolean isSameYyb(String yybName) {
        String curYybName = mPageDownBtn.getText().toString();
        return curYybName != null && yybName.equals(curYybName);
    }

    /**
     * Builds "reqctrl=N\r\nmobile=P" and appends "\r\nyyblist=..." only when ids are given.
     * Example: 5, "138", "a,b" gives "reqctrl=5\r\nmobile=138\r\nyyblist=a,b".
     */
    private void sendTradeRequest(boolean isSend, int id, int subcode, int reqctrl, String phonenum, String yybids) {
        StringBuilder request = new StringBuilder();
        request.append("reqctrl=").append(reqctrl).append("\r\n")
                .append("mobile=").append(phonenum);
        if (yybids != null && yybids.length() > 0) {
            request.append("\r\n").append("yyblist=").append(yybids);
        }
        if (isSend) {
            AppContext.sendRequest(id, subcode, getSecurityLevel(), request.toString());
        } else {
            AppContext.sendTextCommand(id, subcode, getSecurityLevel(), request.toString());
        }
    }

    /**
     * Uses sendTextCommand, while doSpecialRequest sends the same query with sendRequest.
     */
    private void sendAccountQuery(String userId) {
        String reqMsg = createReqMsg(userId);
        AppContext.sendTextCommand(2016, 1002, getSecurityLevel(), reqMsg);
    }

    /**
     * Registers this view with RequestRegistry on each call and returns the id, or -1 if
     * registration throws; onRemove unregisters it.
     */
    private int getSecurityLevel() {
        int requestId = -1;
        try {
            requestId = RequestRegistry.register(WeituoLogin.this);
        } catch (RequestException e) {

            e.printStackTrace();
        }
        return requestId;
    }

    /**
     * In this mode, when no login is required, a user without a mobile but with a user id gets an
     * account query, and everyone else goes to the account request. When login is required, the
     * first call dispatches a user switch and later calls post the account request.
     */
    @Override
    public void request() {
        UserInfo2 loginInfo = AppContext
                .getLoginInfo();
        if (mWeituoLogin) {
            ++mRequestCount;
            if (!AppContext.isLoginRequired()) {
                if (loginInfo.getMobile() == null
                        || loginInfo.getMobile().length() == 0) {
                    if (!StringUtils.isEmpty(loginInfo.getUserId())) {
                        sendAccountQuery(loginInfo.getUserId());
                    } else {
                        postAccountRequest(true, loginInfo.getMobile());
                    }
                } else {
                    postAccountRequest(true, loginInfo.getMobile());
                }
            } else {
                if (mRequestCount == 1) {
                    UserSwitchRequest resetRequest = new UserSwitchRequest(1, 0, false);
                    AppContext.dispatchEvent(resetRequest);
                } else {
                    postAccountRequest(true, loginInfo.getMobile());
                }
            }
        } else {
            postAccountRequest(true, loginInfo.getMobile());
        }
    }

    private void requestTitleRefresh() {
        msgHandler.sendEmptyMessage(4);
    }

    /**
     * The 10 ms delay queues the task after the current UI work; mSpecialNotify selects the
     * one-shot variant.
     */
    private void postAccountRequest(boolean refresh, String userId) {
        if (mSpecialNotify) {
            mSpecialNotify = false;
            postDelayed(new NotifyLoginResultTask(this, refresh, userId), 10L);
        } else {
            postDelayed(new NotifyLoginResultDefaultTask(this, refresh, userId), 10L);
        }
    }

    /**
     * mAuthenticodeShown follows these two methods, and validateInput relies on it instead of on
     * the layout's visibility.
     */
    private void hideAuthenticode() {
        LinearLayout authenLayout = (LinearLayout) findViewById(R.id.wt_authenticode_layout);
        authenLayout.setVisibility(GONE);
        mAuthenticodeShown = false;
    }

    /**
     * The code is refreshed before the row is marked shown, so a shown row always has a fresh code
     * and an empty entry.
     */
    private void showAuthenticode() {
        LinearLayout authenLayout = (LinearLayout) findViewById(R.id.wt_authenticode_layout);
        authenLayout.setVisibility(VISIBLE);
        refreshAuthenticode();
        mAuthenticodeShown = true;
    }

    private void refreshAuthenticode() {
        String random = generateAuthenticode();
        mAuthenticodeText.setText(random);
        mEditAuthenticode.setText("");
    }

    /**
     * nextInt(9999) yields 0 to 9998, zero-padded to four digits; for example 42 becomes "0042".
     */
    private String generateAuthenticode() {
        int random = new Random().nextInt(9999);
        String authenticode = String.format("%04d", random);
        return authenticode;
    }

    /**
     * 显示通讯密码输入框
     */
    private void showTransactionPassword() {

        LinearLayout layoutTransactionPassword = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (layoutTransactionPassword.getVisibility() == View.GONE) {
            layoutTransactionPassword.setVisibility(View.VISIBLE);
        }

        View splitor2 = findViewById(R.id.line2);
        if (splitor2.getVisibility() == View.GONE) {
            splitor2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏通讯密码输入框
     */
    private void hideTransactionPassword() {

        mEditComPassword.setText("");
        LinearLayout commPassLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (commPassLayout.getVisibility() == View.VISIBLE) {
            commPassLayout.setVisibility(View.GONE);
        }

        View splitor2 = findViewById(R.id.line2);
        if (splitor2.getVisibility() == View.VISIBLE) {
            splitor2.setVisibility(View.GONE);
        }
    }

    private void showDynamicPass() {
        LinearLayout dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicLayout.getVisibility() == View.GONE) {
            dynamicLayout.setVisibility(View.VISIBLE);
        }

        View splitor3 = findViewById(R.id.line3);
        if (splitor3.getVisibility() == View.GONE) {
            splitor3.setVisibility(View.VISIBLE);
        }
    }

    private void hideDynamicPass() {
        mEditDynamicPassword.setText("");
        LinearLayout dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicLayout.getVisibility() == View.VISIBLE) {
            dynamicLayout.setVisibility(View.GONE);
        }

        View splitor3 = findViewById(R.id.line3);
        if (splitor3.getVisibility() == View.VISIBLE) {
            splitor3.setVisibility(View.GONE);
        }
    }


    /**
     * Mode 3 shows only the dynamic row, 1 hides both extra rows, 2 shows only the communication
     * row, and any other number shows both. A non-numeric string is caught and changes nothing,
     * and a non-String value is ignored.
     */
    private void applyLoginMode(Object msg) {
        try {
            if (msg instanceof String) {
                int loginMode = Integer.parseInt((String) msg);
                switch (loginMode) {
                    case 3:
                        hideTransactionPassword();
                        showDynamicPass();
                        setImeActions(3);
                        break;
                    case 1:
                        hideTransactionPassword();
                        hideDynamicPass();

                        setImeActions(1);
                        break;
                    case 2:
                        hideDynamicPass();
                        showTransactionPassword();

                        setImeActions(2);
                        break;
                    default:
                        showTransactionPassword();
                        showDynamicPass();
                        setImeActions(3);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last visible field gets a Done action labelled as login and the earlier ones get Next;
     * unknown modes leave the IME options as they are.
     */
    private void setImeActions(int loginMode) {
        switch (loginMode) {
            case 1:
                mEditTradePassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mEditTradePassword.setImeActionLabel("登陆",
                        EditorInfo.IME_ACTION_DONE);
                break;
            case 2:
                mEditTradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                mEditComPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mEditComPassword.setImeActionLabel("登陆",
                        EditorInfo.IME_ACTION_DONE);
                break;
            case 3:
                mEditTradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mEditComPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                mEditDynamicPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mEditDynamicPassword.setImeActionLabel("登陆",
                        EditorInfo.IME_ACTION_DONE);
                break;

            default:
                break;
        }
    }

    @Override
    public IBinder getApplicationWindowToken() {
        return super.getApplicationWindowToken();
    }

    /**
     * Toggles the saved-account list below the account field; its width is the account field plus
     * the stocking button. The snapshot is updated each time the list is dismissed from here.
     */
    public void showPopAccoutList() {
        if (mSgListPopupWindow == null) {
            mAdapter = new AccountListAdapter(this);
            mSgListView = new ListView(mContext);
            mSgListView.setBackgroundResource(R.drawable.jiaoyi_login_pulldown_listview_bg);
            mSgListView.setCacheColorHint(R.color.transparent);
            mSgListView.setFooterDividersEnabled(true);
            mSgListPopupWindow = new PopupWindow(mSgListView,
                    mEditAccount.getWidth() + mStockingBtn.getWidth(),
                    LayoutParams.WRAP_CONTENT);
            mSgListView.setAdapter(mAdapter);
            mSgListPopupWindow.setFocusable(true);
            mSgListPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mSgListPopupWindow.setOnDismissListener(new PopupDismissListener2(this));
        }

        if (mSgListPopupWindow.isShowing()) {
            mWeituoInfoManager.updateSnapshot();
            mSgListPopupWindow.dismiss();
        } else if (!mSgListPopupWindow.isShowing()) {
            mAdapter.notifyDataSetChanged();
            mSgListPopupWindow.showAsDropDown(mEditAccount);
        }
    }

    public void removePopAccoutList() {
        if (mSgListPopupWindow != null && mSgListPopupWindow.isShowing()) {
            mWeituoInfoManager.updateSnapshot();
            mSgListPopupWindow.dismiss();
        }
    }

    /**
     * The foreground sets resize with the keyboard hidden, and the background goes back to pan;
     * this depends on a live activity from the activity holder.
     */
    private void setWindowSoftInputMode(boolean resize) {
        AbstractUIManager activityHolder = AppContext
                .getActivityHolder();
        if (activityHolder != null) {
            Activity activity = activityHolder.getActivity();
            if (activity != null) {
                if (resize) {
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                } else {
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        }
    }

    /**
     * On ACTION_DOWN over the form views: if the account types are not yet loaded, request() runs
     * and the touch passes through. Otherwise the touch is consumed whenever checkCanLogin is
     * false, which blocks focusing or pressing until the account is usable.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == mEditAccount
                    || v == mEditComPassword
                    || v == mEditTradePassword
                    || v == mEditDynamicPassword
                    || v == mChangeYyb
                    || v == mAccountTypeGroup
                    || v == mLoginBtn) {

                if (mAccountTypes == null) {
                    request();
                } else {
                    if (checkCanLogin()) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Moves focus to the next visible field, and the last field triggers handleClick on the login
     * button. Returning true consumes the action; returning false after login lets the default
     * action run.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        LinearLayout transactionPasswordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        LinearLayout dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (view == mEditAccount) {
            mEditTradePassword.requestFocus();
        } else if (view == mEditTradePassword) {
            if (transactionPasswordLayout.getVisibility() == View.VISIBLE) {
                mEditComPassword.requestFocus();
            } else if (dynamicLayout.getVisibility() == View.VISIBLE) {
                mEditDynamicPassword.requestFocus();
                return true;
            } else {
                handleClick(mLoginBtn);
                return false;
            }
        } else if (view == mEditComPassword) {
            if (dynamicLayout.getVisibility() == View.VISIBLE) {
                mEditDynamicPassword.requestFocus();
                return true;
            } else {
                handleClick(mLoginBtn);
                return false;
            }
        } else if (view == mEditDynamicPassword) {
            handleClick(mLoginBtn);
            return false;
        }
        return true;
    }

    /**
     * 查询当前用户的账号信息
     */
    public void doSpecialRequest() {
        UserInfo2 userInfo = AppContext.getLoginInfo();
        if (userInfo != null && (!userInfo.isAnonymous())) {
            String reqMsg = createReqMsg(userInfo.getUserId());
            AppContext.sendRequest(
                    2016,
                    1002,
                    getSecurityLevel(),
                    reqMsg);
        }
    }

    /**
     * Treats a shrinking bottom as the keyboard opening. For example, an initial bottom of 1600
     * dropping to 900 hides the tab bar and jumpAppView, and only a return to exactly 1600 shows
     * them again. The tab bar height is taken off when hasHide is set.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.mInitialHeight == 0) {
            this.mInitialHeight = bottom;
        }
        if (lastLayoutHeight != 0) {
            if (hasHide) {
                bottom -= AppContext.getActivityHolder().getActivity().getResources()
                        .getDimensionPixelSize(R.dimen.tabbar_height);
            }
            // 高度变小时隐藏底部栏，恢复到初始高度时再显示
            if (lastLayoutHeight > bottom && mTabShown) {
                mTabShown = false;
                handler.sendEmptyMessage(0);
                if (jumpAppView != null) {
                    jumpAppView.setVisibility(View.INVISIBLE);
                }
            } else if (bottom == this.mInitialHeight && !mTabShown) {
                mTabShown = true;
                handler.sendEmptyMessage(1);
                if (jumpAppView != null && jumpAppView.getChildCount() > 0) {
                    jumpAppView.setVisibility(View.VISIBLE);
                }
            }
        }
        lastLayoutHeight = bottom;
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Type 1 saves the account-type index, clears the trade password and applies the selection. A
     * Yyb choice also clears the trade password, saves the index, and sends a control request
     * carrying the index, then refills the saved account. fillSavedAccount reads mPageDownBtn
     * right away, while updateYybList only posts its update.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int index,
                            long id, int parentType) {

        mYybListPopupWindow.dismiss();
        if (parentType == 1) {
            saveAccountTypeIndex(index);
            mEditTradePassword.setText("");
            updateAccountTypeList(mAccountTypes, index);
        } else {
            mEditTradePassword.setText("");

            saveYybIndex(index);
            if (mSendYybChange && mYybList.length > 0) {
                // Example for index 2:
                // "reqtype=262144\r\nctrlcount=1\r\nctrlid_0=36609\r\nctrlvalue_0=2\r\nreqctrl=4483".
                String text = new StringBuilder().append("reqtype=262144\r\n")
                        .append("ctrlcount=1\r\n")
                        .append("ctrlid_0=36609\r\n")
                        .append("ctrlvalue_0=").append(index).append("\r\n")
                        .append("reqctrl=4483").toString();

                AppContext.sendRequest(2602, 1803, getSecurityLevel(), text);
            }
            mSendYybChange = true;
            updateYybList(mYybList, index);
            fillSavedAccount();
        }
    }

    /**
     * Also runs when the container goes to the background; it releases the shared spinner and
     * resets the account-type arrow.
     */
    @Override
    public void onDismiss() {
        if (mSpinnerView != null) {
            mSpinnerView.clearData();
            mSpinnerView = null;
        }
        mPageDown2Image.setImageResource(ThemeManager.getDrawableResource(getContext(),
                R.drawable.jiaoyi_login_arrow_down));
    }

    /**
     * Returns null when the app's menu is disabled; otherwise a settings button bound to a
     * RequestOnClickListener and a title built from the app name.
     */
    @Override
    public PageLayoutConfig getTitleStruct() {
        PageLayoutConfig config = null;
        if (HexinApplication.getInstance().isMenuEnabled()) {
            config = new PageLayoutConfig();
            config.setBottomView(ViewFactory.createLeftTitleBar(getContext(), getResources().getString(R.string.weituo_login_head_menu_settings), 1,
                    new RequestOnClickListener(this)));
            config.setContentView(ViewFactory.createMiddleTitle(getContext(), getResources().getString(R.string.app_name) + "委托交易"));
        }

        return config;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }


    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * The theme listener lives from the container's foreground until its removal; going to the
     * background only releases the popup spinner.
     */
    @Override
    public void onComponentContainerForeground() {
        ThemeManager.addThemeListener(this);
    }

    @Override
    public void onComponentContainerBackground() {
        onDismiss();
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeListener(this);
    }

    /**
     * A user id starting with "mx_" is replaced by the mobile, or by the user name when the mobile
     * is empty; an empty result sends nothing, otherwise handler message 2 carries the account.
     */
    private void updateLoginAccount() {
        UserInfo2 loginInfo = AppContext.getLoginInfo();
        if (loginInfo != null) {
            String account = loginInfo.getUserId();

            if (account != null && account.indexOf("mx_") == 0) {
                account = loginInfo.getMobile();
                if (account == null || "".equals(account)) {
                    account = loginInfo.getUserName();
                }
            }

            if (account == null || "".equals(account)) {
                return;
            }
            sendAccountMessage(account);
        }
    }

    private void sendAccountMessage(String account) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = account;
        msgHandler.sendMessage(msg);
    }

    private void requestOpenMoniAccount() {
        if (mLastOpenUserId == null || "".equals(mLastOpenUserId)) {
            Logger.info("WeituoLogin", "requestOpenMoniAccount -> msg is error");
            return;
        }
        String reqMsg = buildAddUserRequest(mLastOpenUserId);
        AppContext.sendRequestWithFlags(
                2110,
                1101,
                getSecurityLevel(),
                reqMsg,
                false,
                true);
    }

    /**
     * Returns null when there is no login user. usrname is the GB2312-encoded, trimmed id of the
     * login user, and pwd is the given id:
     * "host=trade\r\nurl=verify?reqtype=add_user&usrname=...&pwd=...".
     */
    private String buildAddUserRequest(String userId) {
        UserInfo2 loginInfo = AppContext
                .getLoginInfo();
        if (loginInfo == null) {
            return null;
        }
        String name = loginInfo.getUserId();
        try {
            name = URLEncoder.encode(name.trim(), "GB2312");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        String url = "url=verify?reqtype=add_user&usrname=" + name + "&pwd="
                + userId;

        StringBuilder sb = new StringBuilder();
        sb.append("host=trade\r\n");
        sb.append(url);
        return sb.toString();
    }

    /**
     * 手机验证
     */
    public void gotoVerifyPhoneNum() {
        if (verifyService != null) {
            try {
                verifyService.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        verifyService = Executors.newSingleThreadScheduledExecutor();
        verifyService.schedule(new SendRequestTask(this), verifyTimeout, verifyTimeUnit);
    }

    /**
     * Refreshes only the two checkboxes; the other colors are reapplied by applyTheme on the next
     * onForeground.
     */
    @Override
    public void notifyThemeChanged() {
        mAccountCheckBox.initTheme();
        mComPasswordCheckBox.initTheme();
    }

    /**
     * Created lazily at the width of the word-style row, then toggled; opening turns the arrow up,
     * and the dismiss listener handles the arrow afterwards.
     */
    public void showPopWordStyleList() {
        if (mWordstylePopup == null) {
            mPageDownAdapter3 = new YybListAdapter(this);
            mWordstyleList = new ListView(mContext);
            mWordstyleList.setBackgroundResource(R.drawable.jiaoyi_login_pulldown_listview_bg);
            mWordstyleList.setCacheColorHint(R.color.transparent);
            mWordstyleList.setFooterDividersEnabled(true);
            mWordstyleList.setAdapter(mPageDownAdapter3);
            mWordstyleList.setDivider(new ColorDrawable(ThemeManager.getColorValue(getContext(), R.color.list_divide_color)));
            mWordstyleList.setDividerHeight(1);
            mWordstyleList.setSelector(ThemeManager.getDrawableResource(getContext(), R.drawable.list_item_pressed_bg));

            mWordstylePopup = new PopupWindow(mWordstyleList,
                    mChangeWorldStyle.getWidth(), LayoutParams.WRAP_CONTENT);
            mWordstylePopup.setFocusable(true);
            mWordstylePopup.setBackgroundDrawable(new BitmapDrawable());
            mWordstylePopup.setOnDismissListener(new ArrowDownDismissListener(this));
        }
        if (mWordstylePopup.isShowing()) {
            mWordstylePopup.dismiss();
        } else if (!mWordstylePopup.isShowing()) {
            mPageDown1Image.setImageResource(ThemeManager.getDrawableResource(getContext(),
                    R.drawable.jiaoyi_login_arrow_up));
            mWordstylePopup.showAsDropDown(mChangeWorldStyle);
        }
    }
}
