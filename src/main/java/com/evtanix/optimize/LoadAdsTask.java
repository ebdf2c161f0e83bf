/*
 * Fetches the ads feed from the url in the newstoutiao_ads_url string resource on a background
 * thread. It parses the stream with JsonNewsListParser and posts the parse result to the ads
 * view's handler as message 0, the case that AdsMessageHandler expects a StuffItemTable in.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.NewsTouTiaoAdsView;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.InputStream;

public class LoadAdsTask implements Runnable
{
    final NewsTouTiaoAdsView adsView;
    
    public LoadAdsTask(NewsTouTiaoAdsView view){
        adsView = view;
    }
    
    public void run(){
        HttpStreamResult result=NewsTouTiaoAdsView.fetchData(adsView, adsView.getContext().getResources().getString(R.string.newstoutiao_ads_url));
        // A null fetch result sends nothing, so the view keeps its current ads.
        if ( result != null ){
            InputStream stream=result.stream;
            JsonNewsListParser parser = new JsonNewsListParser();
            ParseResult2 parseresult = parser.parse( stream );
            Message message = Message.obtain();
            message.obj = parseresult;
            message.what = 0;
            // With no handler the parsed result is discarded.
            if ( NewsTouTiaoAdsView.getHandler(adsView) != null ) {
                NewsTouTiaoAdsView.getHandler(adsView).sendMessage(message);
            }
            
        }
    }
}
