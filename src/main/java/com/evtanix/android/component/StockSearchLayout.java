/*
 * Reads frame and page ids from the StockSearch styleable attributes when inflated, then passes
 * them to its StockSearch child once inflation finishes, so the child's selection handling knows
 * which action to take.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.ResourceIds;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class StockSearchLayout extends LinearLayout{

    private StockSearch searchView;

    private int frameId = -1;
    private int pageId = -1;

    public StockSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if(context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StockSearch);
            // Index 1 holds the frame id and index 0 the page id; both default to -1 when missing.
            frameId = array.getInt(1, -1);
            pageId = array.getInt(0, -1);
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the child has inflated, so its adapter exists when setFrameIdAndPageId uses
        // it. With no child of that id, the ids are not passed on.
        searchView = (StockSearch)findViewById(R.id.stocksearch);
        if(searchView != null){
            searchView.setFrameIdAndPageId(frameId, pageId);
        }
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColorValue(getContext(), R.color.global_bg));

    }

}
