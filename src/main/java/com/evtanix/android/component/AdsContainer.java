/*
 * Banner ad node that registers with the HxBannerAdManager singleton and draws the bitmap of the
 * model it is given. startShowAds registers this container and then either hides it or asks the
 * manager to start showing. The displayBannerAd callback passes through showAds to showHxAds, and
 * displayDefaultAds clears the view. showHxAds scales the bitmap to the screen width, places it in
 * an inflated ImageView with a BannerAdClickListener, and reports a show event. onBackground stops
 * showing, unregisters and clears the views.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.ad.HxBannerAdManager;
import com.evtanix.android.component.ad.HxBannerAdManager.BannerAdModel;
import com.evtanix.android.component.ad.HxBannerAdManager.IChangeBannerAdShowStatus;
import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BannerAdClickListener;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ConfigStore;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.NodeCallback;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StatUrlHelper;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 广告显示控件
 */
public class AdsContainer extends AbsFirstpageNode implements IChangeBannerAdShowStatus,PageLifecycleListener{
    /**
     * Report URL prefixes stored by the latest showAds call and read by reportAdEvent.
     */
    private String showTag, clickTag;
    private ImageView adView;
    /** 当前每日一推在首页显示 **/
    public static final int TYPE_FIRSTPAGE = 1;
    /** 当前每日一推在资讯首页显示 **/
    public static final int TYPE_ZIXUNPAGE = 2;
    /**
     * Page this container sits on; defaults to the news page and is read from the first styled
     * attribute when built from XML.
     */
    private int place = TYPE_ZIXUNPAGE;

    /**
     * Static entry that lets other classes send a report through a container's private
     * reportAdEvent.
     */
    public static void reportEvent(AdsContainer container, String evtName, BannerAdModel bm, int showplaces) {
        container.reportAdEvent(evtName, bm, showplaces);
    }

    public AdsContainer(Context context) {
        super(context);
    }

    public AdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.AdsContainer);
        // A missing attribute keeps TYPE_ZIXUNPAGE, for which onForeground does not start ads.
        place = array.getInt(0, TYPE_ZIXUNPAGE);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    public void showAds(int showplaces, BannerAdModel bm, String showTag, String clickTag){
        Logger.info("HxBannerAdManager", "AdsContainer showAds");
        // Tags are saved before the activity check, so they change even when nothing is shown.
        // Only models with ad type "hexinad" are displayed; other types and a null model leave the
        // view as it is.
        this.showTag = showTag;
        this.clickTag = clickTag;
        
        if (AppContext.getActivityHolder() == null) {
            return;
        }
        Activity currActivity = AppContext.getActivityHolder().getActivity();
        
        if (bm != null) {
            if ("hexinad".equals(bm.getAdType())) {
                showHxAds(currActivity, showplaces, bm);
            }
        }
    }
    
    public void showDefaultAds(){
        // Default ads mean an empty container: all child views are removed.
        removeAllViews();
    }
    
    private BitmapDrawable scaleToScreen(Activity activity, Bitmap src) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapDrawable bd = new BitmapDrawable(getResources(), src);
        // Both axes use screen width over bitmap width, which keeps the aspect ratio. Example: a
        // 540x200 bitmap on a 1080-pixel-wide screen gets factor 2.0 and becomes 1080x400. A
        // bitmap already as wide as the screen is wrapped unscaled.
        if(dm.widthPixels != src.getWidth()){
            float scalex = (float)dm.widthPixels/(float)src.getWidth();
            float scaley = scalex;
            Matrix scalematrix = new Matrix();
            scalematrix.postScale(scalex, scaley);
            Bitmap scaleImg = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), scalematrix, true);
            bd = new BitmapDrawable(getResources(), scaleImg);
        }
        return bd;
    }
    
    /**
     * 显示商家广告。
     */
    private void showHxAds(final Activity activity, int showplaces, final BannerAdModel bm) {
        Logger.info("HxBannerAdManager", "showHXAds");
    	if (activity == null || bm == null) {
            return;
        }
        Bitmap bmp = bm.getBitmap();
        // A null bitmap leaves the previous ad in place. The show event is reported before the
        // bitmap goes through ThemeManager.filterBitmap.
        if (bmp != null) {
            removeAllViews();
            reportAdEvent("show", bm, showplaces);
            
            bmp = ThemeManager.filterBitmap(bmp);
            final BitmapDrawable bd = scaleToScreen(activity, bmp);
            // A new ImageView is inflated for every ad; adView keeps only the latest one.
            adView = (ImageView) inflate(getContext(), R.layout.hx_banner_ad_view, null);
            adView.setOnClickListener(new BannerAdClickListener(this, bm, showplaces, activity));
            adView.setImageDrawable(bd);
            addView(adView);
        }
    }
    
    /**
     * 发送广告展示/点击/失败上报统计
     *
     * @param evtName   "show"-展示;"click"-点击;"fail"-失败.
     * @param bm
     * @param showplaces 1-每日一推在首页进行显示;2-每日一推在资讯首页进行显示
     * @return void
     */
    private void reportAdEvent(String evtName, BannerAdModel bm, int showplaces) {
        // showplaces 2 is reported as zixun and any other value as index.
        String places = "index";
        if (showplaces == 2) {
            places = "zixun";
        }

        String url = null;
        if ("show".equals(evtName)) {   //展示
            if (showTag != null) {
                // A tag already ending in '?' gets the query without a leading '?'; otherwise one
                // is added. Click reports use clickTag as the prefix, and show and fail reports
                // use showTag. An unrecognised event name leaves url null.
                if (showTag.lastIndexOf("?") == showTag.length() - 1) {
                    url = buildUrl("id=adm_%s_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=", bm.getId(), showTag, evtName, places);
                } else {
                    url = buildUrl("?id=adm_%s_%s&ld=mobile&fid=adm_%s,adm_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=", bm.getId(), showTag, evtName, places);
                }
            }
        } else if ("click".equals(evtName)) {  //点击
            if (showTag != null) {
                if (showTag.lastIndexOf("?") == showTag.length() - 1) {
                    url = buildUrl("id=admc_%s_%s&ld=mobile&fid=admc_%s,admc_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=", bm.getId(), clickTag, evtName, places);
                } else {
                    url = buildUrl("?id=admc_%s_%s&ld=mobile&fid=admc_%s,admc_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=", bm.getId(), clickTag, evtName, places);
                }
            }
        } else if ("fail".equals(evtName)) {   // 失败
            if (showTag != null) {
                if (showTag.lastIndexOf("?") == showTag.length() - 1) {
                    url = buildUrl("id=admf_%s_%s&ld=mobile&fid=admf_%s,admf_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=", bm.getId(), showTag, evtName, places);
                } else {
                    url = buildUrl("?id=admf_%s_%s&ld=mobile&fid=admf_%s,admf_all&client_userid=&platform=gphone&app_ver=%s&operator=android%s&adsize=", bm.getId(), showTag, evtName, places);
                }
            }
        }

        StatUrlHelper.sendRequestAsync(url, false);

    }
    
    /**
     * 生成用来上报广告展示/点击统计的URL
     *
     * @param evtName  "show"-广告展示;"click"-广告点击
     * @param utm 上报地址前缀，为空时返回null
     * @return
     */
    private String buildUrl(String urlTemplate, String adId, String utm, String evtName, String places) {
        // Placeholders are filled in order with places, adId twice, a fixed app version string and
        // the OS release. Example: prefix P?, places zixun and id 7 for a show give
        // P?id=adm_zixun_7&ld=mobile&fid=adm_7,adm_all&... A null prefix returns null.
        if (utm != null) {
            return utm + String.format(urlTemplate,
                    places,
                    adId,
                    adId,
                    "G037.08.11",
                    android.os.Build.VERSION.RELEASE);
        } else {
            return null;
        }
    }

    /**
     * This hook and the other empty overrides below do nothing, and OnNotifyProcess always returns
     * 0.
     */
    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public void onBackground() {
        Logger.info("AM_ADS","AdsContainer onBackground");
        // Order: stop the manager's banner showing, call removeIChangeBannerAdShowStatus, then
        // clear the views so no stale banner stays attached.
        HxBannerAdManager.getInstance(getContext()).onStopBannerAdShow();
        HxBannerAdManager.getInstance(getContext()).removeIChangeBannerAdShowStatus();
        removeAllViews();
    }

    @Override
    public void onForeground() {
        Logger.info("AM_ADS", "AdsContainer onForeground this.place=" + place);
        // News-page containers start only through an explicit startShowAds or reStartDisPlayAds
        // call.
        if (place != TYPE_ZIXUNPAGE) {
            startShowAds();
        }
    }

    public void startShowAds(){
        // Registration happens before the shouldHideAds check, so a hidden container stays
        // registered. INVISIBLE keeps the view's layout space.
        HxBannerAdManager.getInstance(getContext()).addIChangeBannerAdShowStatus(this);
        if(StringUtils.shouldHideAds()) {
            setVisibility(View.INVISIBLE);
        } else {
            showBannerIfEnabled();
        }
    }

    @Override
    public void onRemove() {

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

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    protected void requestNodeData(NodeEntity entity, NodeCallback callback) {

    }

    @Override
    protected void refreshNodeData(NodeEntity entity, NodeCallback callback) {

    }

    @Override
    protected void onNodeData(Object data) {
        
    }
    
    private void showBannerIfEnabled() {
        ConfigStore configStore = AppContext.getConfigStore();
        // Shows only when a config store exists and its is_show_admob_advs value, default 1,
        // equals 1; otherwise visibility is left unchanged.
        if (configStore != null
                && (configStore.getInt("is_show_admob_advs", 1) == 1)) {
            this.setVisibility(View.VISIBLE); // 显示广告View
            HxBannerAdManager.getInstance(getContext()).entryShowBannerAd();
        }
    }

    @Override
    public void displayBannerAd(Bitmap image, BannerAdModel bm, String showTag, String clickTag) {
        // The image argument is not passed on: showHxAds takes the bitmap from the model, and
        // place selects the reported page.
        Logger.info("AM_ADS", "AdsContainer displayBannerAd place=" + place);
        showAds(place, bm, showTag, clickTag);
    }

    @Override
    public void cancelBannerAd() {

    }

    @Override
    public void displayDefaultAds() {
        Logger.info("AM_ADS", "AdsContainer displayDefaultAds place=" + place);
        showDefaultAds();
    }
    
    /**
     * Stops the current banner showing, then runs startShowAds, which calls
     * addIChangeBannerAdShowStatus again.
     */
    public void reStartDisPlayAds() {
    	//停止当前的广告展示
		HxBannerAdManager.getInstance(getContext()).onStopBannerAdShow();
		//重新开始展示广告
		startShowAds();
	}
}
