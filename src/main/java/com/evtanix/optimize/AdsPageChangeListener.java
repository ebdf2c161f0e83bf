/*
 * Keeps the ads view's current index and page indicator in step with the ViewPager. For a selected
 * page other than the first, it sends a stat request built from the ad's id when the ad's url
 * field parses as the integer 0.
 */
package com.evtanix.optimize;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.NewsTouTiaoAdsView;

public class AdsPageChangeListener implements ViewPager.OnPageChangeListener
{
    final NewsTouTiaoAdsView adsView;
    
    public AdsPageChangeListener(NewsTouTiaoAdsView newsAdsView){
        adsView = newsAdsView;
    }
    
    public void onPageScrollStateChanged(int state){
        
    }
    public void onPageScrolled(int index, float scroll,  int remain ){
        
    }
    
    /**
     * The index is stored before the indicator is notified; index 0 is left out of the stat
     * request.
     */
    public void onPageSelected( int index ){
        NewsTouTiaoAdsView.setCurrentIndex(adsView, index);
        NewsTouTiaoAdsView.getPageIndex(adsView).notifyPageChanged(index);
        if ( NewsTouTiaoAdsView.getCurrentIndex(adsView) != 0 ){
            StuffItem item = NewsTouTiaoAdsView.getAdapter(adsView).getAd( NewsTouTiaoAdsView.getCurrentIndex(adsView) );
            if ( item != null ){
                try {
                    // A non-numeric or null url throws NumberFormatException, which is printed and
                    // skips the request.
                    if ( Integer.parseInt(item.getUrl()) == 0 ){
                        StatUrlHelper.sendRequestAsync(StatUrlHelper.buildJiaodianUrl("http://stat.example/q?",item.getId(),1),false);
                    }
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            
         }
    }
}
