/*
 * Steps the ads ViewPager forward one page and re-posts the view's iterate task 3000 ms later, so
 * the carousel keeps moving page by page. On the last page it jumps back to page 0, removes this
 * task from the pager's handler and clears needIterator.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.NewsTouTiaoAdsView;

public class AdsAutoScrollTask implements Runnable
{
    final NewsTouTiaoAdsView adsView;
    
    public AdsAutoScrollTask(NewsTouTiaoAdsView newsAdsView){
        adsView = newsAdsView;
    }
    
    public void run()
    {
        if ( NewsTouTiaoAdsView.getViewPager(adsView) == null || NewsTouTiaoAdsView.getAdapter(adsView) == null ) {
            return;
        }
        int currentItem = NewsTouTiaoAdsView.getViewPager(adsView).getCurrentItem();
        int count = NewsTouTiaoAdsView.getAdapter(adsView).getCount();
        // Example: with 4 pages, pages 0 to 2 advance and page 3 takes the wrap branch.
        if (currentItem < count - 1)
        {
            
            NewsTouTiaoAdsView.getViewPager(adsView).setCurrentItem(currentItem + 1);
            NewsTouTiaoAdsView.getViewPager(adsView).postDelayed( NewsTouTiaoAdsView.getIterateTask(adsView), 3000L );
        }
        else if (currentItem >= (--count))
        {
            NewsTouTiaoAdsView.getViewPager(adsView).setCurrentItem(0);  // 让当前位置移到第0位置
            // needIterator is cleared only when the pager has a handler to remove the callback
            // from.
            if (NewsTouTiaoAdsView.getViewPager(adsView).getHandler() != null){
                NewsTouTiaoAdsView.getViewPager(adsView).getHandler().removeCallbacks(this);        // 移除 postDelayed 调用
                adsView.needIterator = false;
            }
        } 
    }
}
