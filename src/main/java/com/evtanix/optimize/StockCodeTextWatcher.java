/*
 * Watches the stock code input on the query page. It checks every edit and sends a search once a
 * full, accepted code is typed.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

public class StockCodeTextWatcher implements TextWatcher {
    final zxgzGPGPQuery query;
    public StockCodeTextWatcher(zxgzGPGPQuery c) {
        this.query = c;
    }
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs before each edit, so the stored search tag is always the text as it was before the
     * change.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //记录输入框删除或输入前的缓存
        zxgzGPGPQuery.setSearchTag(query, s.toString());
    }

    /**
     * Ignores the Editable argument and reads the current text from the page's input view instead.
     */
    public void afterTextChanged(Editable s) {
        String inputCode = "";
        if(zxgzGPGPQuery.getStockCodeInput(query).getText() == null){
            inputCode = "";
        } else {
            inputCode = zxgzGPGPQuery.getStockCodeInput(query).getText().toString();
        }
        // Empty input does nothing.
        if(inputCode == null || inputCode.length() <= 0){
        } else{
            if(query.isDigital(inputCode)){
                // For 1 to 5 digits, the search-shown flag is set, and DateUtil.isValidInput
                // rejecting the text shows an error. The three length branches check the same
                // condition.
                if(inputCode.length()<6){
                    zxgzGPGPQuery.setStockSearchShown(query, true);
                    if(inputCode.length() == 1 && !DateUtil.isValidInput(inputCode)){
                        zxgzGPGPQuery.showInputErrorOf(query);
                    }else if(inputCode.length() == 2 && !DateUtil.isValidInput(inputCode)){
                        zxgzGPGPQuery.showInputErrorOf(query);
                    } else if(inputCode.length()>2 && !DateUtil.isValidInput(inputCode)){
                        zxgzGPGPQuery.showInputErrorOf(query);
                    }
                } else{
                    // The search is sent only when isXinSBStockCode accepts the code and the flag
                    // is set, and the flag is then cleared. Example: a 6-digit code accepted with
                    // the flag set is logged and sent once. Further edits that keep 6 or more
                    // digits show the error until deleting to fewer than 6 digits sets the flag
                    // again.
                    if(query.isXinSBStockCode(inputCode) && zxgzGPGPQuery.isStockSearchShown(query)){
                        zxgzGPGPQuery.setStockSearchShown(query, false);
                        zxgzGPGPQuery.saveSearchLogOf(query,inputCode);
                        zxgzGPGPQuery.sendSearchMessageOf(query,inputCode, 1);
                    } else {
                        zxgzGPGPQuery.showInputErrorOf(query);
                    }
                }

            } else {
                // Text that is not all digits only shows an error once it reaches 6 characters.
                if(inputCode.length() >= 6){
                    //您输入的股票代码有误，请重新输入
                    zxgzGPGPQuery.showInputErrorOf(query);
                }
            }
        }
    }
}
