/*
 * Holds ad display settings for an AdView and fills them from JavaScript. Each executeScript call
 * loads a "javascript:window.adSettings.<call>" URL into the AdView and increments pendingCalls,
 * and each setter decrements it. The count returns to zero once every issued script has called its
 * setter. initSettingOnLoad issues the four setting scripts and schedules the AdStateChecker on a
 * Handler. The static accessors let that checker read pendingCalls, the handler, the AdView and
 * the time slices. clear resets everything and cancels the checker, and isAdShowTimeSlice tests
 * the current local time against the parsed slices.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.AdStateChecker;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.RuntimeParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdSetting extends View implements PageLifecycleListener {
    	public static final String TAG = AdSetting.class.getSimpleName();
    
    public static final String JS_LINK_NAME = "adSettings";

    /**
     * All seven ad type constants share the value 10001, so every page id in adIdTable maps to
     * that same value.
     */
    public static final Integer HANG_QING_ZI_XUN = 10001;

    public static final Integer DA_PAN_FEN_SHI = 10001;

    public static final Integer DA_PAN_K_XIAN = 10001;

    public static final Integer DA_PAN_BAO_JIA = 10001;

    public static final Integer GE_GU_FEN_SHI = 10001;

    public static final Integer GE_GU_K_XIAN = 10001;

    public static final Integer GE_GU_BAO_JIA = 10001;

    private String currentAdUrl;

    private int expires;

    private int showInterval;

    private int hideInterval;

    private List adTimeSlices;

    private String url;
    
    /**
     * Filled from adIdTable only by the AdView constructor. With the layout constructors it stays
     * empty, and getAdId returns -1.
     */
    private Map adIdMap = new HashMap<Integer, Integer>();
    
    /**
     * Each row is {page id, ad type}; the AdView constructor copies the rows into adIdMap.
     */
    private Integer[][] adIdTable = new Integer[][]
    {
        { 2201, HANG_QING_ZI_XUN },
        { 2202, HANG_QING_ZI_XUN },
        { 2203, HANG_QING_ZI_XUN },
        { 2204, HANG_QING_ZI_XUN },
        { 2221, HANG_QING_ZI_XUN },
        { 2223, DA_PAN_FEN_SHI },
        { 2225, DA_PAN_K_XIAN },
        { 2210, DA_PAN_BAO_JIA },
        { 2214, GE_GU_FEN_SHI },
        { 2216, GE_GU_K_XIAN },
        { 2205, GE_GU_BAO_JIA }
    };
    
    /**
     * Counts script calls sent but not yet answered by a setter. executeScript increments it, each
     * setter decrements it, and clear sets it to 0.
     */
    private int pendingCalls;

    private Handler handler = new Handler();

    public Runnable checkRunnable = new AdStateChecker(this);

    private AdView adView;

    // 以下静态方法供外部辅助类访问内部状态
    public static int setPendingCalls(AdSetting setting, int pendingCalls) {
        setting.pendingCalls = pendingCalls;
        return pendingCalls;
    }

    public static AdView getAdView(AdSetting setting) {
        return setting.adView;
    }

    public static int getPendingCalls(AdSetting setting) {
        return setting.pendingCalls;
    }

    public static Handler getHandler(AdSetting setting) {
        return setting.handler;
    }

    public static List getAdTimeSlices(AdSetting setting) {
        return setting.adTimeSlices;
    }

    public AdSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The only constructor that sets adView. executeScript dereferences adView, so instances built
     * by the other constructors cannot run scripts.
     */
    public AdSetting(AdView adView) {
        super(adView.getContext());
        this.adView = adView;
        for (Integer[] pair : adIdTable) {
            adIdMap.put(pair[0], pair[1]);
        }
    }

    // 初始界面时广告设置
    public void initSettingOnLoad() {
        // 设置广告控制器
        executeScript("setShowInterval(ad_display_sec)");
        executeScript("setHideInterval(ad_hidden_sec)");
        executeScript("setAdTimeSlice(ad_timeslice)");
        executeScript("setExpires(expire_days)");
        
        // 延时启动检查任务
        handler.postDelayed(checkRunnable, 10);
    }

    // 重置广告的所有参数
    public void clear() {
        // -1 marks each numeric setting as unset.
        showInterval = -1;
        hideInterval = -1;
        if (adTimeSlices != null) {
            adTimeSlices.clear();
        }
        adTimeSlices = null;
        expires = -1;
        handler.removeCallbacks(checkRunnable);
        pendingCalls = 0;
        currentAdUrl = "";
    }

    // 设置显示广告时间
    public void setShowInterval(String showInterval) {
        // Seconds from the script become milliseconds, so "30" gives 30000. Null or empty input
        // gives -1.
        this.showInterval = showInterval != null && showInterval.length() > 0 ? Integer
                .parseInt(showInterval) * 1000 : -1;
        --pendingCalls;
    }

    // 获取显示广告时间
    public int getShowInterval() {
        return showInterval;
    }

    // 设置隐藏广告时间
    public void setHideInterval(String hideInterval) {
        this.hideInterval = hideInterval != null && hideInterval.length() > 0 ? Integer
                .parseInt(hideInterval) * 1000 : -1;
        --pendingCalls;
    }

    // 获取隐藏广告时间
    public int getHideInterval() {
        return hideInterval;
    }

    // 设置广告时间段
    public void setAdTimeSlice(String adTimeSlice) {
        // Expects ";"-separated "start-end" pairs of HHMM numbers. For example,
        // "0930-1130;1300-1500" yields [930, 1130, 1300, 1500]. Entries with no inner "-" or that
        // fail to parse are skipped. Null or empty input leaves the previous list in place.
        if (adTimeSlice != null && adTimeSlice.length() > 0) {
            this.adTimeSlices = new ArrayList();
            String[] timeStrArray = adTimeSlice.split(";");
            if (timeStrArray != null && timeStrArray.length > 0) {
                for (String timeStr : timeStrArray) {
                    int index = timeStr.indexOf("-");
                    if (index > 0 && index < timeStr.length() - 1) {
                        String startTime = timeStr.substring(0, index);
                        String endTime = timeStr.substring(index + 1);
                        try {
                            Integer startIntTime = Integer.parseInt(startTime);
                            Integer endIntTime = Integer.parseInt(endTime);
                            this.adTimeSlices.add(startIntTime);
                            this.adTimeSlices.add(endIntTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The decrement runs for every input, so a callback with unusable text still counts as
        // answered.
        --pendingCalls;
    }

    // 获取广告时间段
    public List getAdTimeSlice() {
        return adTimeSlices;
    }

    // 判断当前时间是否展示广告
    public boolean isAdShowTimeSlice() {
        boolean show = false;
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        // No slices at all means ads may show at any time of day.
        if (adTimeSlices == null || adTimeSlices.size() == 0) {
            show = true;
        } else {
            // Builds the current time in the same HHMM form, so 14:05 gives 1405. Pairs are read
            // two at a time with inclusive bounds, so 1405 falls inside 1300-1500.
            int now = calendar.get(Calendar.HOUR_OF_DAY) * 100
                    + calendar.get(Calendar.MINUTE);
            for (int i = 0; !show && i < adTimeSlices.size() / 2; ++i) {
                Integer startTime = (Integer) adTimeSlices.get(i * 2);
                Integer endTime = (Integer) adTimeSlices.get(i * 2 + 1);
                if (now >= startTime && now <= endTime) {
                    show = true;
                }
            }
        }
        return show;
    }

    // 设置广告过期时间
    public void setExpires(int expires) {
        // Unlike the other setters, this one takes an int and stores it unconverted.
        this.expires = expires;
        --pendingCalls;
    }

    // 获取广告过期时间
    public int getExpires() {
        return expires;
    }

    // 浏览当前页面
    public void browseCurrentUrl() {
        // Goes through executeScript, so this call also increments pendingCalls.
        executeScript("fetchCurrentUrl(aObj)");
    }

    public int getAdId(int bankId) {
        int id = -1;
        if (adIdMap != null) {
            // bankId is autoboxed to Integer for the lookup, and an unknown id gives -1.
            Object adId = adIdMap.get(bankId);
            id = adId != null ? ((Integer) adId).intValue() : -1;
        }
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public String getCurrentAdUrl() {
        return currentAdUrl;
    }

    public void setCurrentAdUrl(String currentAdUrl) {
        this.currentAdUrl = currentAdUrl;
    }

    private void executeScript(String script) {
        // For example, "setExpires(expire_days)" becomes
        // "javascript:window.adSettings.setExpires(expire_days)".
        adView.loadUrl("javascript:window." + JS_LINK_NAME + "." + script);
        pendingCalls++;
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void lock() {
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
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void unlock() {
    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        
    }
}
