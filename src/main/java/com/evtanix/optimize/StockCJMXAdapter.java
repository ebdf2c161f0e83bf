/*
 * A list adapter that draws StockCJMX rows. StockCJMXHandler passes snapshots through the static
 * updateRows, which replaces this adapter's own copies and notifies the list. getView then renders
 * each row into a CJMXTextView, with one text and one colour per id in StockCJMX.getColumnIds().
 * Each row is a Map from the column id's decimal string to a value, with a parallel Map for
 * colours.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.CJMXTextView;
import com.evtanix.android.component.StockCJMX;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * StockCJMX的数据适配器
 *
 */

public class StockCJMXAdapter extends BaseAdapter {
    
    final StockCJMX stockView;
    /**
     * The adapter owns these lists; setRows clears them and refills them from the caller's lists,
     * so the caller can change its own lists afterwards.
     */
    private List rows = new ArrayList();
    private List colorRows = new ArrayList();
    
    private StockCJMXAdapter(StockCJMX stockView) {
        super();
        this.stockView = stockView;
    }

    /**
     * This is the only public constructor; the marker argument is not used and only selects this
     * overload.
     */
    public StockCJMXAdapter(StockCJMX stockView, CJMXAdapterMarker marker) {
        this(stockView);
    }

    public static void updateRows(StockCJMXAdapter adapter, List rows, List colorRows) {
        adapter.setRows(rows, colorRows);
    }
    
    public List getRows() {
        return this.rows;
    }
    
    private void setRows(List rows, List colorRows) {
        this.rows.clear();
        this.colorRows.clear();
        
        // If either list is null, both stay empty, so text and colour rows never get out of step
        // because of a missing list.
        if(rows != null && colorRows != null) {
            this.colorRows.addAll(colorRows);
            this.rows.addAll(rows);
        }
        
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return this.rows != null ? rows.size() : 0;
                
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null, so row data is reached through getRows, not through the
        // adapter's item API.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        
        if(view == null) { /*判断是否可以复用*/
            view = new CJMXTextView(this.stockView.getContext());
        }
        
        // Both lists are bounds-checked because their lengths may differ. A position outside
        // either list returns the view without redrawing, so a recycled view keeps its previous
        // content.
        if(position >= 0 && this.rows != null && this.colorRows != null 
                && position < this.rows.size() && position < this.colorRows.size()) {
            
            Map map = (Map) this.rows.get(position);
            Map colorMap = (Map) this.colorRows.get(position);
            
            if(StockCJMX.getColumnIds() != null && StockCJMX.getColumnIds().length > 0
                                            && map != null && colorMap != null) {
                
                String[] texts = new String[StockCJMX.getColumnIds().length];
                int[] colors = new int[StockCJMX.getColumnIds().length];
                String value;
                Integer colorValue;
                
                for(int i = 0; i < StockCJMX.getColumnIds().length; i++) {
                    // Keys are the id as a decimal string; for example, id 10 is looked up as
                    // "10". A missing value shows "--".
                    value = (String) map.get("" + StockCJMX.getColumnIds()[i]);
                    if(value != null) {
                        texts[i] = value;
                    }else{
                        texts[i] = "--";
                    }
                    
                    colorValue = (Integer) colorMap.get("" + StockCJMX.getColumnIds()[i]);
                    if(colorValue != null) {
                        colors[i] = StringUtils.getColor(colorValue.intValue(), this.stockView.getContext());
                    }else{
                        // A missing colour entry falls back to this fixed colour int, while a
                        // present one is resolved through StringUtils.getColor.
                        colors[i] = -16777216;
                    }
                }
                
                // A recycled convertView may not be a CJMXTextView, so it is drawn only when the
                // type matches.
                if(view instanceof CJMXTextView) {
                    ((CJMXTextView) view).setValueAndDraw(texts, colors);
                }
            }
        }
        
        return view;
    }
}
