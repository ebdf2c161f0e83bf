/*
 * Runnable that, when run, shows the given text in a CustomToast centred on the screen, built on
 * the owner's context.
 */
package com.evtanix.optimize;

import android.view.Gravity;

import com.evtanix.android.component.StockSearch;

public class SearchToastTask implements Runnable {
    
    public SearchToastTask(StockSearch owner, String str){
        this.owner = owner;
        this.str = str;
    }
    
    final StockSearch owner;

    final String str;

    @Override
    public void run() {
        CustomToast toast = CustomToast.makeText(owner.getContext(), str, 4000,
                0);
        toast.setGravity(Gravity.CENTER);
        toast.show();
    }
}
