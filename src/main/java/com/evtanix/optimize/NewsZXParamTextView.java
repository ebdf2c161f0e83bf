/*
 * TextView that also serves as a PageLifecycleListener for a NewsZXContentPage, doing its work
 * only in parseRuntimeParam; every other callback shown is empty. A type 24 parameter carries a
 * StockRecord whose fields fill the page's title, source text, news type and url, and then the
 * page loads its initial url. A type 37 parameter carries a PagingState: the item at its pageIndex
 * becomes the page's message item, and then the message page is set up.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.android.component.NewsZXContentPage;

public class NewsZXParamTextView extends TextView implements PageLifecycleListener {

    final NewsZXContentPage page;
    
    public NewsZXParamTextView(NewsZXContentPage contentPage, Context context){
        super(context);
        page = contentPage;
    }
    @Override
    public void onRemove() {
        
    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        Logger.debug( "AM_NEWS","NewsZXContentPage parseRuntimeParam()" );
        // A null parameter or any other type changes nothing.
        if ( runtimeParam != null && runtimeParam.getType() == 24 ){  
            // The record's fields map across as they stand: nick becomes the source text, count
            // the news type and phone the url.
            StockRecord record = (StockRecord) runtimeParam.getValue();
            if ( record != null )
            {   
                this.page.setTitle(record.getName());
                this.page.setSourceText(record.getNick());
                this.page.setNewsType(record.getCount());
                this.page.setUrl(record.getPhone());
                NewsZXContentPage.loadInitialUrl(this.page);
                
            }
        }else if ( runtimeParam != null && runtimeParam.getType() == 37 ){
            this.page.setMessageState((PagingState)runtimeParam.getValue());
            // The state is stored before the item is read from it; pageIndex must be a valid index
            // into its items, or get throws.
            this.page.setMessageItem((MessageItem2) this.page.getMessageState().getItems().get(this.page.getMessageState().pageIndex));
            NewsZXContentPage.initMsgPage(this.page);
        }
    }
    
    @Override
    public void unlock() {
        
    }
    
    @Override
    public void onPageFinishInflate() {
        
    }
    @Override
    public void lock() {
        
    }
    @Override
    public void onForeground() {
        
    }
    @Override
    public void onBackground() {
        
    }
    @Override
    public void onActivity() {
        
    }

}
