/*
 * Keeps many independent flags, strings, maps and list states behind getters and setters. Some
 * values are created with defaults on first read: chart padding, the cache and global maps, count
 * and name. The status code and the sync flags are backed by SharedPreferences. The looked-stock
 * list gathers LookedStockInfo entries only for page ids in flagIds: addLookedStock turns a
 * request into an entry, and mergeLookedStock removes entries it supersedes before appending the
 * new one at the end.
 */
package com.evtanix.optimize;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Mutable holder of runtime UI and trading settings. Some values are persisted through
 * SharedPreferencesHelper; most live only in memory.
 */
public class TradeConfig {
    /**
     * Page ids for which addLookedStock records stocks; isSupportedMarket scans it linearly, so
     * the order of ids does not matter.
     */
    public static int[] flagIds = {2205, 2215, 2216, 2217, 2210, 2224, 2225, 2226};

    private int sortType;
    /**
     * Bit set persisted under sp_key_sync_byflag; 0 also serves as the not-yet-loaded marker for
     * getSyncFlags.
     */
    private int syncFlags;
    private String cachedCode;
    private boolean enabled;
    private String cachedName;
    private String prefix;
    private String suffix;
    private ArrayList lookedStocks;
    private ListState primaryConfig;
    private ListState secondaryConfig;
    private ListState tertiaryConfig;
    private ClickHandler lastItem;
    private String label = null;
    private String nickname = null;
    /**
     * Any value up to 0 makes getCount ask defaultCount again.
     */
    private int cachedCount = -1;
    private int timeout = 300;
    private int retryCount = 0;
    private String extra = null;
    private boolean landscapeTip = false;
    private boolean selfcodePor = false;
    private boolean curvePor = false;
    private boolean pendingSave = false;
    private String pendingText = null;
    private boolean toggleQ = false;
    private boolean toggleR = false;
    private boolean visible = false;
    private HashMap configMap = null;
    private HashMap extraMap = null;
    private boolean flagZ = false;
    private boolean flagA = false;
    private boolean flagB = false;
    private boolean flagC = false;
    private boolean flagD = false;
    private boolean flagE = false;
    private boolean flagF = false;
    private boolean flagG = false;
    private String stringH = "";
    private String stringI = "";
    private int port = 6089;
    private boolean flagK = false;
    private boolean flagL = false;
    private boolean flagM = false;
    private boolean flagN = false;
    private boolean active = false;
    private boolean loaded = false;
    private boolean ready = true;
    private boolean flagS = false;
    private boolean flagT = false;
    private boolean flagU = false;
    private HashMap cache = null;
    private String lastMsg = null;
    private ChartPadding tradeConfig = null;
    /**
     * Overwritten by every getStatusCode call, not only by setStatusCode.
     */
    private int statusCode = -1;
    private int pageSize = 10;
    private int tag = -1;
    private HashMap registry = null;
    private boolean dirtyFlag = false;
    private int sequence = 0;
    /**
     * Hashtable, so each single put and get is synchronized; getListeners hands out the live table
     * itself.
     */
    private Hashtable listeners = new Hashtable();
    private boolean hidden = false;
    private String lastText = null;

    public Hashtable getListeners() {
        return listeners;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int i) {
        sequence = i;
    }

    public String getCode() {
        return cachedCode;
    }

    public void setCode(String s) {
        cachedCode = s;
    }

    public void setDirtyFlag(boolean flag) {
        dirtyFlag = flag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean b) {
        this.visible = b;
    }

    public HashMap getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(HashMap hashMap) {
        extraMap = hashMap;
    }

    public HashMap getConfigMap() {
        return configMap;
    }

    public void setConfigMap(HashMap hashMap) {
        configMap = hashMap;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public void setFlagB(boolean b) {
        flagB = b;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public void setFlagC(boolean b) {
        flagC = b;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public void setFlagD(boolean b) {
        flagD = b;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int i) {
        tag = i;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The field is always updated, but the value is persisted only when AppContext supplies an
     * activity to use as the preferences context.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        if (AppContext.getActivityHolder() == null || AppContext.getActivityHolder().getActivity() == null) {
            return;
        }
        SharedPreferencesHelper.putInt(AppContext.getActivityHolder().getActivity(), "sp_status", "sp_key_status_cfxf", statusCode);
    }

    /**
     * Recomputes the field on each call instead of returning the last value set. With no login, or
     * when StringUtils.isFlagSet reports flag 17 unset in the login flags, the result is 2. Only
     * when the flag is set is the stored preference read, defaulting to 1 if absent, and 2 is used
     * when no activity is available. So after setStatusCode(1), a user without flag 17 still reads
     * 2.
     */
    public int getStatusCode() {
        int i;
        if (AppContext.getLoginInfo() != null) {
            if (StringUtils.isFlagSet(AppContext.getLoginInfo().getFlags(), 17)) {
                i = 1;
            } else {
                i = 2;
            }
            if (i == 2) {
                this.statusCode = 2;
            } else {
                if (AppContext.getActivityHolder() == null || AppContext.getActivityHolder().getActivity() == null) {
                    this.statusCode = 2;
                } else {
                    // The stored number is returned as is, so whatever setStatusCode last
                    // persisted comes back here.
                    this.statusCode = SharedPreferencesHelper.getInt(AppContext.getActivityHolder().getActivity(), "sp_status", "sp_key_status_cfxf", i);
                }
            }
        } else {
            this.statusCode = 2;
        }
        return this.statusCode;
    }

    /**
     * Created once with left padding 10 and bar count 5; later callers get the same instance, so
     * changes made through it are shared.
     */
    public ChartPadding getTradeConfig() {
        if (tradeConfig == null) {
            tradeConfig = new ChartPadding();
            tradeConfig.setLeftPadding(10);
            tradeConfig.setBarCount(5);
        }
        return tradeConfig;
    }

    public String getLastText() {
        return lastText;
    }

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    // action: 1 sets the given bits, 2 clears them, 3 replaces all flags
    public void updateSyncFlags(int flags, android.content.Context context, int action) {
        Logger.debug("TradeConfig",
                "RuntimeDataManagersetFlagForUpdatePassport:isUpdatePassport=" + flags
                        + ",this.isUpdatePassport=" + syncFlags);
        // Example: with syncFlags 6, action 1 with flags 1 gives 7, and action 2 with flags 2
        // gives 4. The 0x7fffffff mask also clears the sign bit. Any other action leaves the value
        // unchanged, but it is still written back.
        switch (action) {
            case 1:
                this.syncFlags |= flags;
                break;
            case 2:
                this.syncFlags &= ~flags & 0x7fffffff;
                break;
            case 3:
                this.syncFlags = flags;
                break;
        }
        // Written after every call, so the stored bits follow the field.
        SharedPreferencesHelper.putInt(context, "sp_sync_byflag", "sp_key_sync_byflag", this.syncFlags);
    }

    public int getSyncFlags(android.content.Context context) {
        // Zero counts as not yet read, so the stored value is loaded, or 6 when nothing is stored.
        // After flags are cleared to 0, each call repeats the preference read and gets 0 back.
        if (syncFlags == 0) {
            syncFlags = SharedPreferencesHelper.getInt(context, "sp_sync_byflag", "sp_key_sync_byflag", 6);
        }
        return syncFlags;
    }

    public void setLastMsg(String s) {
        lastMsg = s;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }

    /**
     * Created on first read, so callers always receive a non-null map.
     */
    public HashMap getCache() {
        if (cache == null) {
            cache = new HashMap();
        }
        return cache;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        // Zero or negative means not computed. defaultCount is protected so a subclass can supply
        // the value; while it returns 0, the call repeats on every read.
        if (cachedCount <= 0) {
            cachedCount = this.defaultCount();
        }
        return cachedCount;
    }

    public String getName() {
        // A null, including one set through setName, makes the next read use defaultName; an empty
        // string is kept.
        if (cachedName == null) {
            cachedName = this.defaultName();
        }
        return cachedName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    protected int defaultCount() {
        return 0;
    }

    protected String defaultName() {
        return "";
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Records the stock a request refers to. Parameter type 1 or 21 carries a ClickHandler whose
     * name, code and extra fields build the entry. Type 6 carries a string that is passed to
     * AppContext.lookupStock and getSessionValue to fill the other two fields. Other types, or a
     * null list, param or type-6 value, record nothing.
     */
    @SuppressWarnings("unchecked")
    public void addLookedStock(RequestMessage requestPacket, int position) {
        ArrayList stockList = this.getStockList(requestPacket.getPageId());
        // The list exists only for page ids in flagIds, so requests from other pages stop here.
        if (stockList == null) return;
        RuntimeParam runtimeParam = requestPacket.getParam();
        if (runtimeParam == null) return;

        LookedStockInfo lookedStockInfo = null;
        int type = runtimeParam.getType();
        if (type == 1 || type == 21) {
            ClickHandler name = (ClickHandler) runtimeParam.getValue();
            lookedStockInfo = new LookedStockInfo(name.name, name.code, name.extra, position);
        } else if (type == 6) {
            String s2 = (String) runtimeParam.getValue();
            if (s2 == null) return;
            String sessionValue = AppContext.getSessionValue(s2);
            String lookupStock = AppContext.lookupStock(s2);
            lookedStockInfo = new LookedStockInfo(s2, lookupStock, sessionValue, position);
        }
        if (lookedStockInfo != null) {
            this.mergeLookedStock(stockList, lookedStockInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList getLookedStocks() {
        return lookedStocks;
    }

    // walks the list from the newest entry; the id convertor decides whether an older
    // entry is replaced (1) or the new one is dropped (3)
    @SuppressWarnings("unchecked")
    private void mergeLookedStock(ArrayList lookedStockList, LookedStockInfo lookedStockInfo) {
        // Decides the final append; it stays true unless the newest entry already matches or the
        // convertor returns 3.
        boolean flag = true;
        int n = lookedStockList.size();
        // An empty market is filled from the global session value for the code before it is parsed
        // below.
        if (lookedStockInfo.market == null || lookedStockInfo.market.equals("")) {
            lookedStockInfo.market = AppContext.getSessionValue(lookedStockInfo.code);
        }
        // Used for entries whose codes do not match by suffix, to decide whether they conflict
        // with the new one.
        IdConvertor2 id2 = UiDialogManager.getAppFrame().getIdConvertor();

        try {
            // A null or non-numeric market, new or existing, throws NumberFormatException. It is
            // logged and the entry is still appended, after any removals already made.
            int intValue = Integer.valueOf(lookedStockInfo.market).intValue();
            // Walking from the end means remove(i) never shifts entries not yet visited.
            for (int i = n - 1; i >= 0; i--) {
                LookedStockInfo lookedStockInfo2 = (LookedStockInfo) lookedStockList.get(i);
                // A suffix match ends the walk. If the match is already the newest entry, nothing
                // is added; otherwise the old entry is removed and the new one appended, so [A, B,
                // C] with B matched becomes [A, C, B'].
                if (lookedStockInfo2.code.endsWith(lookedStockInfo.code)) {
                    if (i == n - 1) {
                        flag = false;
                    } else {
                        lookedStockList.remove(i);
                    }
                    break;
                }
                int result = id2.resolveIdType(lookedStockInfo2.code, Integer.valueOf(lookedStockInfo2.market).intValue(),
                        lookedStockInfo.code, intValue);
                // Results other than 1 and 3 keep the entry and move on to the next older one.
                if (result == 1) {
                    lookedStockList.remove(i);
                } else if (result == 3) {
                    flag = false;
                    break;
                }
            }
        } catch (NumberFormatException ex) {
            Logger.error("TradeConfig", "addLookedStockInfo() " + ex.getMessage());
        }
        if (flag) {
            // When added, the entry goes to the end, so the list runs from oldest to newest.
            lookedStockList.add(lookedStockInfo);
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayList getStockList(int productId) {
        if (this.isSupportedMarket(productId)) {
            // Created on first use; the initial capacity of 2 does not limit its size.
            if (lookedStocks == null) {
                lookedStocks = new ArrayList(2);
            }
            return lookedStocks;
        }
        return null;
    }

    private boolean isSupportedMarket(int productId) {
        boolean b = false;
        int n = TradeConfig.flagIds.length;
        for (int i = 0; i < n; ++i) {
            if (TradeConfig.flagIds[i] == productId) {
                b = true;
                break;
            }
        }
        return b;
    }

    public ListState getSecondaryConfig() {
        return secondaryConfig;
    }

    public void setSecondaryConfig(final ListState secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
    }

    public void setPrimaryConfig(ListState config) {
        primaryConfig = config;
    }

    public ListState getPrimaryConfig() {
        return primaryConfig;
    }

    public void setTertiaryConfig(ListState config) {
        tertiaryConfig = config;
    }

    public ListState getTertiaryConfig() {
        return tertiaryConfig;
    }

    public void setLastItem(final ClickHandler lastItem) {
        this.lastItem = lastItem;
    }

    public ClickHandler getLastItem() {
        return lastItem;
    }

    public void setFlagZ(boolean z) {
        flagZ = z;
    }

    public boolean isFlagZ() {
        return flagZ;
    }

    public void setFlagA(boolean a) {
        flagA = a;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public boolean isLandscapeTip() {
        return landscapeTip;
    }

    public void setLandscapeTip(boolean landscapeTip) {
        this.landscapeTip = landscapeTip;
    }

    /**
     * Keys other than the three named settings always report true.
     */
    public boolean isSettingOn(String key) {
        if (key.equals("landscape_tip")) {
            return isLandscapeTip();
        }
        if (key.equals("selfcode_por")) {
            return isSelfcodePor();
        }
        if (key.equals("curve_por")) {
            return isCurvePor();
        }
        return true;
    }

    /**
     * Unknown keys are ignored.
     */
    public void setSetting(String key, boolean value) {
        if (key.equals("landscape_tip")) {
            setLandscapeTip(value);
        } else if (key.equals("selfcode_por")) {
            setSelfcodePor(value);
        } else if (key.equals("curve_por")) {
            setCurvePor(value);
        }
    }

    public void setFlagE(boolean e) {
        flagE = e;
    }

    public boolean isFlagE() {
        return flagE;
    }

    public boolean isSelfcodePor() {
        return selfcodePor;
    }

    public boolean isCurvePor() {
        return curvePor;
    }

    public void setSelfcodePor(boolean selfcodePor) {
        this.selfcodePor = selfcodePor;
    }

    public void setCurvePor(boolean curvePor) {
        this.curvePor = curvePor;
    }

    public boolean isFlagF() {
        return flagF;
    }

    public void setFlagF(boolean f) {
        flagF = f;
    }

    public boolean isFlagG() {
        return flagG;
    }

    public void setFlagG(boolean g) {
        flagG = g;
    }

    public String getStringH() {
        return stringH;
    }

    public void setStringH(String stringH) {
        this.stringH = stringH;
    }

    public String getStringI() {
        return stringI;
    }

    public void setStringI(String stringI) {
        this.stringI = stringI;
    }

    public String getAltName() {
        return nickname;
    }

    public void setAltName(String nickname) {
        this.nickname = nickname;
    }

    public String getPendingText() {
        return pendingText;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    public boolean isToggleQ() {
        return toggleQ;
    }

    public void setToggleQ(final boolean toggleQ) {
        this.toggleQ = toggleQ;
    }

    public boolean isToggleR() {
        return toggleR;
    }

    public void setToggleR(final boolean r) {
        toggleR = r;
    }

    public boolean isFlagK() {
        return flagK;
    }

    public boolean isFlagL() {
        return flagL;
    }

    public boolean isFlagM() {
        return flagM;
    }

    public boolean isFlagN() {
        return flagN;
    }

    public void setFlagK(final boolean flagK) {
        this.flagK = flagK;
    }

    public void setFlagL(final boolean flagL) {
        this.flagL = flagL;
    }

    public void setFlagM(final boolean flagM) {
        this.flagM = flagM;
    }

    public void setFlagN(final boolean flagN) {
        this.flagN = flagN;
    }

    public boolean isFlagS() {
        return flagS;
    }

    public void setFlagS(boolean s) {
        flagS = s;
    }

    public void setFlagT(boolean t) {
        flagT = t;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @SuppressWarnings("unchecked")
    public HashMap getRegistry() {
        return registry;
    }

    public void setRegistry(final HashMap registry) {
        this.registry = registry;
    }

    public boolean isPendingSave() {
        return pendingSave;
    }

    public void setPendingSave(final boolean pendingSave) {
        this.pendingSave = pendingSave;
    }

    /** 当前请求(加入/删除自选)的股票名称，见 getName */
    public void setName(String name) {
        cachedName = name;
    }

    /**
     * 全局键值对(股票代码 -> 市场等)，AppContext.putSessionValue / getSessionValue 读写
     */
    public HashMap getGlobalMap() {
        // Created on first read, so lookups never see a null map.
        if (globalMap == null) {
            globalMap = new HashMap();
        }
        return globalMap;
    }

    /**
     * 代码已在全局键值对中登记了市场时才是有效股票
     */
    public boolean isValidStock(String code) {
        if (code == null || code.length() == 0) {
            return false;
        }
        // A code whose recorded market is "--" counts as invalid, like one with no entry; a null
        // or empty code is rejected before the lookup.
        Object market = getGlobalMap().get(code);
        return market != null && !"--".equals(market);
    }

    public boolean isLoginDialogActive() {
        return loginDialogActive;
    }

    public void setLoginDialogActive(boolean active) {
        loginDialogActive = active;
    }

    public boolean isReadyForLogin() {
        return readyForLogin;
    }

    public void setReadyForLogin(boolean ready) {
        readyForLogin = ready;
    }

    /** 委托账号是否已登录 */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setMarginLoggedIn(boolean loggedIn) {
        marginLoggedIn = loggedIn;
    }

    /** 信用账户是否已登录（交易登录页显示或保活失效时清除） */
    public boolean isMarginLoggedIn() {
        return marginLoggedIn;
    }

    public void setOptionLoggedIn(boolean loggedIn) {
        optionLoggedIn = loggedIn;
    }

    /** 保活失效后置位，下次进入委托需要重新登录 */
    public void setNeedRelogin(boolean needRelogin) {
        this.needRelogin = needRelogin;
    }

    /** 保活时是否需要校验密码(使用 70034 而非 70024 登录包) */
    public boolean isPasswordCheckRequired() {
        return passwordCheckRequired;
    }

    /** 登记了外部调用方组件(getRegistry)时为 true */
    public boolean isFromExternalApp() {
        return registry != null;
    }

    /** 委托登录成功的通知(3044)已收到 */
    public void setLoginNotified(boolean notified) {
        loginNotified = notified;
    }

    /** 上次记下的委托登录状态，重置登录标志后据此恢复 */
    public boolean getLastLoginState() {
        return lastLoginState;
    }

    /** 保活失效后正在重新登录委托 */
    public void setResetting(boolean resetting) {
        this.resetting = resetting;
    }

    /** 券商关闭了登录后绑定手机号的提示 */
    public boolean isMobileBindDisabled() {
        return mobileBindDisabled;
    }

    /** 最近一个实时数据请求的包id */
    public void setRealDataId(int id) {
        realDataId = id;
    }

    private HashMap globalMap = null;
    private boolean loginDialogActive = false;
    private boolean readyForLogin = true;
    private boolean loggedIn = false;
    private boolean marginLoggedIn = false;
    private boolean optionLoggedIn = false;
    private boolean needRelogin = false;
    private boolean passwordCheckRequired = false;
    private int realDataId = -1;
    private boolean loginNotified = false;
    private boolean lastLoginState = false;
    private boolean resetting = false;
    private boolean mobileBindDisabled = false;
    private boolean naviBarClicked = false;

    /** 用户从首页顶栏(登录、VIP 入口)发起了登录 */
    public void setNaviBarClicked(boolean clicked) {
        naviBarClicked = clicked;
    }
}
