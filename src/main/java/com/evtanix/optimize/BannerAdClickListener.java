/*
 * Handles a tap on a banner ad. When the ad model has a jump URL, it reports a click event through
 * AdsContainer with the ad's position. It then opens the URL either inside the app through
 * PageLoadState or in the external browser, as the model's isOpenInnerWebView flag chooses. A
 * model without a URL makes the tap do nothing.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.view.View;

import com.evtanix.android.component.AdsContainer;
import com.evtanix.android.component.ad.HxBannerAdManager;

/**
 * 摘要：广告点击事件
 */
public class BannerAdClickListener implements View.OnClickListener
{
    final AdsContainer container;
    final HxBannerAdManager.BannerAdModel model;
    final int position;
    final Activity activity;

    public BannerAdClickListener(AdsContainer container, HxBannerAdManager.BannerAdModel model, int position, Activity activity)
    {
        this.container = container;
        this.model = model;
        this.position = position;
        this.activity = activity;
    }

    /**
     * 监听广告点击事件
     */
    @Override
    public void onClick(View v)
    {
        if (this.model.getJumpUrl() != null)
        {
            // Exceptions from reporting or opening are printed and swallowed, so they do not
            // propagate out of onClick.
            try
            {
                // 上报广告点击
                AdsContainer.reportEvent(this.container, "click", this.model, this.position);

                // The click is reported before the URL is opened, so it is sent even if opening
                // then fails.
                PageLoadState urlHandle = new PageLoadState();
                String url = this.model.getJumpUrl();

                if (this.model.isOpenInnerWebView())
                {
                    urlHandle.handleUrl(url, null, null, this.activity, null, true);
                }
                else
                {
                    StringUtils.openInBrowser(url);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
