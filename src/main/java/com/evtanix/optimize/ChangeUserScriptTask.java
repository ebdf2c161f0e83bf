/*
 * Runnable that loads a javascript: URL into the owner's browser when run, calling the page
 * function changuser with the stored user id as a single-quoted argument, so the call runs inside
 * the web page.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockPoolWebClinet;

public class ChangeUserScriptTask implements Runnable {
    
    public ChangeUserScriptTask(StockPoolWebClinet owner, String userId){
        this.owner = owner;
        this.userId = userId;
    }
    final StockPoolWebClinet owner;

    final String userId;

    @Override
    public void run() {
        StringBuilder script = new StringBuilder("javascript:");
        script.append("changuser('");
        script.append(userId);
        script.append("')");
        StockPoolWebClinet.getBrowser(owner).loadUrl(script.toString());
    }
}
