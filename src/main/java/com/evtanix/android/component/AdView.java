/*
 * Shows a web-loaded advertisement in a WebView whose visibility follows a small state machine
 * driven by changeState. Page jumps arrive through onPageJump, which calls showAd to build the ad
 * URL from AdSetting. showAd then either loads that URL or, when it is already the current one,
 * goes straight to scheduleAdShow. scheduleAdShow posts the shared AdRotationTask onto the view's
 * handler. When AdSetting reports time slices, it first starts an AdDetectionThread and posts only
 * while currentTimeIntervalFlag allows showing. A press draws an overlay, and a release inside the
 * view opens the current ad URL through AdSetting.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtanix.optimize.AdDetectionThread;
import com.evtanix.optimize.AdPageClient;
import com.evtanix.optimize.AdRotationTask;
import com.evtanix.optimize.AdViewHandler;
import com.evtanix.optimize.AdViewRefresher;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.PageJumpListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.UserInfo2;

import java.util.List;

/**
 * 广告页面
 */
public class AdView extends WebView implements PageJumpListener
{

    /**
     * 广告未初始化状态
     */
    public static final int AD_NEW_STATE = 0;
    
    /**
     * 广告已经配置状态
     */
    public static final int AD_READY_STATE = 1;
    
    /**
     * 广告可见状态
     */
    public static final int AD_SHOW_STATE = 2;

    /**
     * 广告隐藏状态
     */
    public static final int AD_HIDDEN_STATE = 3;
    
    /**
     * 广告不可用状态
     */
    public static final int AD_DESTROY_STATE = 4;

    /** 初始化完成消息 */
    public final static int INIT_FINISH_WHAT = 0;

    /** 浏览广告地址消息 */
    public final static int BROWSE_URL_WHAT = 1;

    /** 广告允许在当前领域显示 */
    public static final int FLAG_AD_ENABLE_SHOW_TIME_INTERVAL = 0;

    /** 广告禁止在当前领域显示 */
    public static final int FLAG_AD_DISABLE_SHOW_TIME_INTERVAL = 1;

    /** 广告领域标志位默认值 */
    public static final int FLAG_AD_UNSET_SHOW_TIME_INTERVAL = -1;
    
    /**
     * 当前广告状态
     */
    public int currentState;

    /**
     * 日志标识
     */
    public static final String TAG = AdView.class.getSimpleName();

    /**
     * 广告配置
     */
    private AdSetting adSetting;

    /**
     * 消息句柄
     */
    public Handler handler = new AdViewHandler(this);

    /**
     * 控制广告显示定时器
     */
    private AdRotationTask showRunnable;

    /**
     * 背景颜色
     */
    private int backgroundColor;

    /**
     * 广告界面显示时间片检测器
     */
    private AdDetectionThread detector;

    /**
     * 广告显示时间片标志
     */
    public int currentTimeIntervalFlag;
    
    /**
     * 显示动画
     */
    private Animation showAnimation;
    
    /**
     * 隐藏动画
     */
    private Animation hiddenAnimation;

    /**
     * 页面是否加载完毕
     */
    private boolean loaded;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads three styled attributes by index: 0 is the background colour (default 0), and 1 and 2
     * are animation resources for showing and hiding. A missing resource (-1) falls back to a 500
     * ms alpha fade in (0 to 1) or out (1 to 0). The colour must be read before init(), which
     * applies it.
     */
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.AdView,
                defStyle, 0);
        backgroundColor = array.getColor(0, 0);
        int resourceId = array.getResourceId(1, -1);
        if (resourceId != -1) {
            showAnimation = AnimationUtils.loadAnimation(context, resourceId);
        } else {
            showAnimation = new AlphaAnimation(0F, 1F);
            showAnimation.setDuration(500l);
        }
        resourceId = array.getResourceId(2, -1);
        if (resourceId != -1) {
            hiddenAnimation = AnimationUtils.loadAnimation(context, resourceId);
        } else {
            hiddenAnimation = new AlphaAnimation(1F, 0F);
            hiddenAnimation.setDuration(500l);
        }
        array.recycle();
        init();
    }

    /**
     * 初始化广告
     */
    private void init() {
        // The flag starts unset so that the first scheduleAdShow with time slices evaluates
        // isAdShowTimeSlice once.
        changeState(AD_NEW_STATE);
        currentTimeIntervalFlag = FLAG_AD_UNSET_SHOW_TIME_INTERVAL;
        loaded = false;
        adSetting = new AdSetting(this);
        showRunnable = new AdRotationTask(this, this);
        setBackgroundColor(backgroundColor);
        setWebViewClient(new AdPageClient(this));
        WebSettings settings = getSettings();
        if(settings != null) {
            settings.setJavaScriptEnabled(true);
            // The token from AppContext.buildUserAgent is appended after a space to the WebView's
            // own user agent rather than replacing it.
            settings.setUserAgentString(settings.getUserAgentString() + ' ' + AppContext.buildUserAgent());
        }
        // Exposes this same AdSetting instance to page JavaScript under the name adSettings, so
        // the loaded page and this view share one object.
        addJavascriptInterface(adSetting, "adSettings");
    }

    /**
     * 显示广告
     */
    private void scheduleAdShow() {
        // Does nothing once destroyAd has nulled adSetting; with no time slices configured the
        // show is posted at once.
        if (adSetting != null) {
            List adTimeSlice = adSetting.getAdTimeSlice();
            // 判断当前时间是否处于广告显示领域
            if (adTimeSlice != null && adTimeSlice.size() > 0) {
                // Snapshot compared inside the lock below: if currentTimeIntervalFlag changes
                // between this read and that check, nothing is posted for this call.
                int old = currentTimeIntervalFlag;
                // A detector thread is created only when none exists. The flag is computed here
                // only while still unset, so after AD_READY_STATE drops the detector, a later
                // start reuses the previous flag. Example: flag -1 and isAdShowTimeSlice() true
                // gives flag 0 and old 0, so the show is posted.
                if (detector == null) {
                    if (currentTimeIntervalFlag == FLAG_AD_UNSET_SHOW_TIME_INTERVAL) {
                        if (adSetting.isAdShowTimeSlice()) {
                            currentTimeIntervalFlag = FLAG_AD_ENABLE_SHOW_TIME_INTERVAL;
                        } else {
                            currentTimeIntervalFlag = FLAG_AD_DISABLE_SHOW_TIME_INTERVAL;
                        }
                        old = currentTimeIntervalFlag;
                    }
                    detector = new AdDetectionThread(this, this,
                            "detectionThread");
                    detector.start();
                }
                synchronized (this) {
                    if (currentTimeIntervalFlag == FLAG_AD_ENABLE_SHOW_TIME_INTERVAL
                            && old == currentTimeIntervalFlag) {
                        // 启动广告显示
                        postAdShow();
                    }
                }
            } else {
                // 启动广告显示
                postAdShow();
            }
        }
    }

	/**
	 * Static accessors let other classes read and set private state of a given view; scheduleShow
	 * runs scheduleAdShow.
	 */
	public static AdSetting getSetting(AdView view){
		return view.adSetting;
	}
	
	public static boolean setLoaded(AdView view,boolean status){
		view.loaded = status;
		return view.loaded;
	}
	
	public static boolean isLoaded(AdView view){
		return view.loaded;
	}
	
	public static void scheduleShow(AdView view){
		view.scheduleAdShow();
	}
	/**
     * 显示广告
     * @param id 广告位ID
     * @param sessionId 登陆SESSIONID
     */
    public void showAd(int id,String sessionId) {
        // getAdId maps the page id to the pid sent in the URL; a result of -1 takes the branch
        // that builds no URL.
        int pid = adSetting.getAdId(id);
        // Cancels queued show posts and posts an AdViewRefresher. currentState is assigned
        // directly, so changeState's hide() branch is not run here.
        postAdHidden();
        currentState = AD_HIDDEN_STATE;
        if (pid != -1) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(adSetting.getUrl());
            buffer.append("?pid=");
            buffer.append(pid);
            buffer.append("&s_id=");
            buffer.append(sessionId);
            // Example: base URL U, pid 12 and session abc give U?pid=12&s_id=abc. A URL equal to
            // the recorded one only reschedules the show; otherwise settings are cleared and the
            // URL is recorded before loading.
            String newUrl = buffer.toString();
            if (newUrl.equals(adSetting.getCurrentAdUrl())) {
                scheduleAdShow();
            } else {
                adSetting.clear();
                adSetting.setCurrentAdUrl(newUrl);
                loadUrl(newUrl);
            }
        } else {
            // With no pid the state becomes ready, which also stops any detector thread.
            changeState(AD_READY_STATE);
        }
    }

    /**
     * 更新广告状态
     * @param state
     */
    public void changeState(int state){
        // The state is stored before acting; AD_NEW_STATE only records the value.
        currentState = state;
        switch (currentState) {
        case AD_SHOW_STATE:
            show();
            break;
        case AD_HIDDEN_STATE:
            hide();
            break;
        case AD_READY_STATE:
            // Stopping clears the detector's running flag and interrupts it, then drops the
            // reference so scheduleAdShow creates a fresh thread next time.
            if (detector != null) {
                detector.running = false;
                detector.interrupt();
                detector = null;
            }
            break;
        case AD_DESTROY_STATE:
            // Destroy removes queued show posts, stops the detector, then clears and nulls
            // adSetting; afterwards getAdSetting returns null and scheduleAdShow does nothing.
            handler.removeCallbacks(showRunnable);
            if (detector != null) {
                detector.running = false;
                detector.interrupt();
                detector = null;
            }
            adSetting.clear();
            adSetting = null;
            break;
        default:
            break;
        }
    }

    public void postAdShow() {
        // Handler.post queues a new message on each call, so repeated calls can run the rotation
        // task more than once.
        handler.post(showRunnable);
    }

    public void postAdHidden() {
        // Pending show posts are removed before the refresher is queued, so none of them run after
        // it.
        handler.removeCallbacks(showRunnable);
        handler.post(new AdViewRefresher(this));
    }

    public void destroyAd() {
        changeState(AD_DESTROY_STATE);
    }

    private boolean pressed;
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP falls through to ACTION_CANCEL, so pressed is cleared in both cases. A release
        // counts as a click only if its point lies inside getDrawingRect. Returning true consumes
        // every event, and WebView's own touch handling is not called.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            pressed = true;
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            Rect rect = new Rect();
            getDrawingRect(rect);
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                adSetting.browseCurrentUrl();
            }
        case MotionEvent.ACTION_CANCEL:
            pressed = false;
            invalidate();
            break;
        default:
            break;
        }
        return true;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(pressed) {
            // 0x22FFFFFF is white with low alpha, drawn over the page only while pressed.
            canvas.drawColor(0x22FFFFFF);
        }
    }
    
    /**
     * @return the adSetting
     */
    public AdSetting getAdSetting() {
        return adSetting;
    }

    void show() {
        // Only a GONE view animates in, and hide() acts only on VISIBLE; an INVISIBLE view is left
        // unchanged by both.
        if (getVisibility() == View.GONE) {
            startAnimation(showAnimation);
            setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            startAnimation(hiddenAnimation);
            setVisibility(View.GONE);
        }
    }

    /* (non-Javadoc)
     * @see com.evtanix.optimize.PageJumpListener#onPageJump(int)
     */
    @Override
    public void onPageJump(int id) {
    	UserInfo2 userInfo = AppContext.getLoginInfo();
    	String sessionId = null;
    	if(userInfo!=null){
    		sessionId = userInfo.getSid();
    	}
        // Without a login or a sid, a fixed string of sixteen zeros is passed as the session id.
        showAd(id, sessionId==null?"0000000000000000":sessionId);
    }

    /**
     * @param showAnimation the showAnimation to set
     */
    public void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * @param hiddenAnimation the hiddenAnimation to set
     */
    public void setHiddenAnimation(Animation hiddenAnimation) {
        this.hiddenAnimation = hiddenAnimation;
    }

}
