/*
 * Click handler shared by the query page's lists. It reads the code at the clicked position, saves
 * it to the search log and sends a search message of type 2.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

public class QueryItemClickListener implements AdapterView.OnItemClickListener {

    final zxgzGPGPQuery query;
    public QueryItemClickListener(zxgzGPGPQuery q) {
        this.query = q;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
        String key;
        // Compares by identity: a click on the search result list reads from the search-log
        // adapter, and any other list reads from the suggestion adapter.
        if (parent == zxgzGPGPQuery.getSearchResultList(query)) {
            // With no adapter the click is dropped, so nothing is logged and no message is sent.
            if (zxgzGPGPQuery.getSearchLogAdapter(query) == null) {
                return;
            }
            key = zxgzGPGPQuery.getSearchLogAdapter(query).getCode(postion);
            zxgzGPGPQuery.saveSearchLogOf(query, key);
        } else {
            if (zxgzGPGPQuery.getSuggestionAdapter(query) == null) {
                return;
            }
            key = zxgzGPGPQuery.getSuggestionAdapter(query).getCode(postion);
            zxgzGPGPQuery.saveSearchLogOf(query, key);
        }
        // Typed codes go through StockCodeTextWatcher with type 1; clicked items use type 2.
        zxgzGPGPQuery.sendSearchMessageOf(query, key, 2);
    }
}
