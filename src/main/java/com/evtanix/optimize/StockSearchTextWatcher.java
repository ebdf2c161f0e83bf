/*
 * Watches the search box text: before each change it stores the current text on the StockSearch
 * owner, and after each change it hides the search-log tip and history list while text is present
 * and shows them again when the box is empty.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.component.StockSearch;

/**
 * 文本框监听事件
 */
public class StockSearchTextWatcher implements TextWatcher {

    public StockSearchTextWatcher(StockSearch owner) {
        this.stockSearch = owner;
    }

    final StockSearch stockSearch;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Stores the text as it was before the edit, not the new text.
        StockSearch.setSearchText(stockSearch, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0)// 输入框输入信息后不显示上面的标题
        {
            StockSearch.getSearchLogTip(stockSearch).setVisibility(View.INVISIBLE);
            StockSearch.getHistoryList(stockSearch).setVisibility(View.INVISIBLE);
        } else {
            StockSearch.getSearchLogTip(stockSearch).setVisibility(View.VISIBLE);
            StockSearch.getHistoryList(stockSearch).setVisibility(View.VISIBLE);
        }
    }
}
