/*
 * Process-wide singleton that links one display slot with the current banner ad. A slot registers
 * itself; `entryShowBannerAd` then hands it either the ad's bitmap with its show and click tags,
 * or a request for default content. `onStopBannerAdShow` asks the slot to cancel. The class also
 * holds a retention period for local images and a JSON parsing helper for the opening-ad list.
 */
package com.evtanix.android.component.ad;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据管理。
 */
public class HxBannerAdManager {

	/**
	 * Created lazily inside the synchronized `getInstance`, so concurrent first calls still
	 * produce a single instance.
	 */
	private static HxBannerAdManager instance;

	/** 正在显示广告的控件(资讯页、首页的广告位) */
	private IChangeBannerAdShowStatus showStatus;
	/** 当前持有的横幅广告及其展示/点击上报地址；没有收到广告时为 null */
	private BannerAdModel bannerAd;
	/**
	 * Passed unchanged to `displayBannerAd` together with the ad.
	 */
	private String showTag, clickTag;

	public static synchronized HxBannerAdManager getInstance(Context context) {
		if (instance == null) {
			instance = new HxBannerAdManager();
		}
		return instance;
	}

	public void addIChangeBannerAdShowStatus(IChangeBannerAdShowStatus status) {
		// Only one slot is kept; registering another replaces the previous one without cancelling
		// its ad.
		this.showStatus = status;
	}

	public void removeIChangeBannerAdShowStatus() {
		this.showStatus = null;
	}

	/** 开始展示：有带图片的横幅广告时交给广告位显示，否则广告位显示默认内容 */
	public void entryShowBannerAd() {
		// Without a registered slot there is nowhere to draw, so the call does nothing.
		if (showStatus == null) {
			return;
		}
		// Both the ad and its bitmap are required; an ad whose bitmap is null falls back to
		// default content.
		if (bannerAd != null && bannerAd.getBitmap() != null) {
			showStatus.displayBannerAd(bannerAd.getBitmap(), bannerAd, showTag, clickTag);
		} else {
			showStatus.displayDefaultAds();
		}
	}

	/** 停止展示：广告位撤下当前广告 */
	public void onStopBannerAdShow() {
		if (showStatus != null) {
			showStatus.cancelBannerAd();
		}
	}

	/** 显示横幅广告的控件 */
	public interface IChangeBannerAdShowStatus {
		void displayBannerAd(Bitmap image, BannerAdModel bm, String showTag, String clickTag);

		void cancelBannerAd();

		void displayDefaultAds();
	}

	/** 一条横幅广告 */
	public static class BannerAdModel {
		private String id;
		private String adType;
		private String jumpUrl;
		private boolean openInnerWebView;
		private Bitmap bitmap;

		public String getId() {
			return id;
		}

		/** "hexinad" 为商家广告 */
		public String getAdType() {
			return adType;
		}

		/** 点击后打开的地址，没有时点击无效 */
		public String getJumpUrl() {
			return jumpUrl;
		}

		/** true 时在应用内网页打开，否则用系统浏览器 */
		public boolean isOpenInnerWebView() {
			return openInnerWebView;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}

	/** 本地广告图片的保留时间：7天（毫秒），超过即删除 */
	public static final long KEEP_IMG_PERIOD = 7L * 24 * 60 * 60 * 1000;

	/**
	 * 解析开屏广告列表数据，返回其 JSON 对象（含 "ad"）；不是 JSON 时返回 null。
	 */
	public static JSONObject parseOpeningAdListData(String data) {
		if (data == null) {
			return null;
		}
		// Invalid text, or JSON whose top level is not an object (for example an array), throws
		// `JSONException` and yields null after the stack trace is printed.
		try {
			return new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
