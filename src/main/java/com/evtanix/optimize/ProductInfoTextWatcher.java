/*
 * Watches the product code input of a YhlcProductInfoQuery and starts a lookup once six characters
 * are present. beforeTextChanged saves the old text. afterTextChanged updates the query's flags,
 * clears the result when the field is emptied after a query, or sends the code onward.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class ProductInfoTextWatcher implements TextWatcher
{
    final YhlcProductInfoQuery query;

    public ProductInfoTextWatcher(YhlcProductInfoQuery query)
    {
        this.query = query;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        YhlcProductInfoQuery.setLastText(query, s.toString());
    }

    /**
     * Example: typing 12345 sets needQuery true. The sixth character gives a length of 6 and, with
     * the input ready, stores the code and sends it with 8, the what value for which
     * ProductInfoHandler calls queryProduct. Emptying the field after a query resets the queried
     * flag, the result and the product name.
     */
    @Override
    public void afterTextChanged(Editable editable)
    {
        if (YhlcProductInfoQuery.getCodeInput(query).getText() != null)
        {
            String text = YhlcProductInfoQuery.getCodeInput(query).getText().toString();
            if (text.length() < 6)
                YhlcProductInfoQuery.setNeedQuery(query, true);
            if ((YhlcProductInfoQuery.isQueried(query)) && (text.length() == 0) && (YhlcProductInfoQuery.isInputReady(query)))
            {
                YhlcProductInfoQuery.setQueried(query, false);
                YhlcProductInfoQuery.clearResult(query);
                YhlcProductInfoQuery.setInputReady(query, true);
                YhlcProductInfoQuery.setProductName(query, "");
            } else if ((text.length() == 6) && (YhlcProductInfoQuery.isInputReady(query)))
            {
                // a full six-character code was entered: query it
                YhlcProductInfoQuery.setNeedQuery(query, false);
                YhlcProductInfoQuery.setProductCode(query, text);
                YhlcProductInfoQuery.sendCodeMessage(query, text, 8);
            }
        }
    }
}
