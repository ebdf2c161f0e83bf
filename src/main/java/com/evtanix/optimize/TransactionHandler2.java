/*
 * Handler that applies messages to the transaction: it routes server results to the transaction's
 * handlers, resets inputs when a stock code arrives, shows or hides the stock search list, and
 * lays the page out for credit buy or credit sell. The message's what picks the action and msg.obj
 * carries its data, which each case casts to the type it needs; codes not listed are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.GuoJinRzrqTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TransactionHandler2 extends Handler {

  final GuoJinRzrqTransaction transaction;

  /**
   * Built without a Looper, so messages run on the Looper of the thread that creates it.
   */
  public TransactionHandler2(GuoJinRzrqTransaction tx) {
    transaction = tx;
  }
  
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      GuoJinRzrqTransaction.handleAppointDataResult(transaction, (AppointDataResult) msg.obj);
      break;
    case 2:
      GuoJinRzrqTransaction.handleStockDataMessage(transaction, (DataRecord) msg.obj);
      break;
    // Clears the form, clears the finish-warning flag, writes the code into the code input when
    // one exists, then requests stock info for the code whether or not the input exists.
    case 3:
      transaction.clear(true);
      if (GuoJinRzrqTransaction.getCodeInput(transaction) != null) {
        GuoJinRzrqTransaction.setFinishWarningFlag(transaction, false);
        GuoJinRzrqTransaction.getCodeInput(transaction).setText((String) msg.obj);
      }

      GuoJinRzrqTransaction.requestStockInfo(transaction, (String) msg.obj);

      break;
    case 4:
      GuoJinRzrqTransaction.handleTransactionState(transaction, (TransactionState) msg.obj);
      break;
    // Login reminder toast; 4000 and 1 are passed as given to CustomToast.makeText.
    case 5:
      CustomToast.makeText(transaction.getContext(),
        transaction.getContext().getResources().getString(R.string.login_first), 4000,
        1).show();
      break;

    // Like case 3 but sets the reset flag and the finish-warning flag, drops focus and requests
    // nothing.
    case 6: {
      GuoJinRzrqTransaction.setResetFlag(transaction, true);
      transaction.clear(true);
      transaction.clearFocus();
      if (GuoJinRzrqTransaction.getCodeInput(transaction) != null) {
        GuoJinRzrqTransaction.setFinishWarningFlag(transaction, true);
        GuoJinRzrqTransaction.getCodeInput(transaction).setText((String) msg.obj);
      }

      break;
    }
    case 7: {
      // A non-QueryResponse obj skips the update, but the search list's visibility is still
      // recomputed.
      if (msg.obj instanceof QueryResponse) {
        GuoJinRzrqTransaction.handleQueryResponse(transaction, (QueryResponse) msg.obj);
      }
      final LinearLayout ll = (LinearLayout) transaction.findViewById(R.id.stock_search);
      // In view state 4 the list keeps its visibility; otherwise an empty search adapter hides it
      // with GONE and a non-empty one shows it.
      if (GuoJinRzrqTransaction.getViewState(transaction) != 4) {
        if (GuoJinRzrqTransaction.getSearchAdapter(transaction).getCount() <= 0) {
          ll.setVisibility(View.GONE);
        }
        else {
          ll.setVisibility(View.VISIBLE);

        }
      }
      break;
    }
    // Clears with false and clears the reset flag, then requests stock info without writing the
    // code into the code input.
    case 8:
      GuoJinRzrqTransaction.setResetFlag(transaction, false);
      transaction.clear(false);

      GuoJinRzrqTransaction.requestStockInfo(transaction, (String) msg.obj);
      break;
    case 12:
    {
      GuoJinRzrqTransaction.handleStockDetailMsg(transaction, (DataRecord) msg.obj);
      break;
    }
    // Restores a pending stock code into the code input, then falls through so case 10's layout is
    // applied as well.
    case 9:
    {
      if (GuoJinRzrqTransaction.getPendingStockCode(transaction) != null)
      {
	GuoJinRzrqTransaction.setFinishWarningFlag(transaction, true);
	GuoJinRzrqTransaction.getCodeInput(transaction).setText(GuoJinRzrqTransaction.getPendingStockCode(transaction));
      }
    }
    // falls through to apply the page layout
    case 10: 
    	 // Credit buy: hides both side panels, sets the use_promise_money text, switches the page
    	 // id to PAGE_BUY_LOOKUP and sets the title and submit button text.
    	 if(GuoJinRzrqTransaction.isCreditBuy(transaction)){
    		 final LinearLayout tv =(LinearLayout) transaction.findViewById(R.id.rightLinear);
    		 tv.setVisibility(View.GONE);
    		 final TextView tvm = (TextView)transaction.findViewById(R.id.use_promise_money);
    		 // setLeftLayout must come before getLeftLayout, which reads back what it stored; the
    		 // page title view follows the same order.
    		 GuoJinRzrqTransaction.setLeftLayout(transaction, (LinearLayout)transaction.findViewById(R.id.leftLinear));
    		 GuoJinRzrqTransaction.getLeftLayout(transaction).setVisibility(View.GONE);
    		 tvm.setText("可用余额 ");
    		 GuoJinRzrqTransaction.setPageId(transaction, GuoJinRzrqTransaction.PAGE_BUY_LOOKUP);
    		 GuoJinRzrqTransaction.setPageTitleView(transaction, (TextView)transaction.findViewById(R.id.rzmr_page_title));
    		 GuoJinRzrqTransaction.getPageTitleView(transaction).setText("信用买入");
    		 GuoJinRzrqTransaction.getCollateralView(transaction).setText("信用");
    		 // INVISIBLE hides the collateral view but keeps its space in the layout, unlike GONE.
    		 GuoJinRzrqTransaction.getCollateralView(transaction).setVisibility(View.INVISIBLE);
    		 GuoJinRzrqTransaction.getSubmitButton(transaction).setText("信用买入");
    	 }else{
    		 // Credit sell: the same hiding and relabelling with PAGE_SELL_LOOKUP, plus the
    		 // limit-price label text; when neither flag is set, case 10 changes nothing.
    		 if(GuoJinRzrqTransaction.isCreditSell(transaction)){
    			 GuoJinRzrqTransaction.setPageId(transaction, GuoJinRzrqTransaction.PAGE_SELL_LOOKUP);
    			 final LinearLayout lll =(LinearLayout) transaction.findViewById(R.id.rightLinear);
        		 lll.setVisibility(View.GONE);
        		 GuoJinRzrqTransaction.setLeftLayout(transaction, (LinearLayout)transaction.findViewById(R.id.leftLinear));
        		 GuoJinRzrqTransaction.getLeftLayout(transaction).setVisibility(View.GONE);
        		 GuoJinRzrqTransaction.setPageTitleView(transaction, (TextView)transaction.findViewById(R.id.rzmr_page_title));
        		 GuoJinRzrqTransaction.getPageTitleView(transaction).setText("信用卖出");
        		 GuoJinRzrqTransaction.getCollateralView(transaction).setText("信用");
        		 GuoJinRzrqTransaction.getCollateralView(transaction).setVisibility(View.INVISIBLE);
        		 GuoJinRzrqTransaction.getSubmitButton(transaction).setText("信用卖出");
        		 GuoJinRzrqTransaction.getLimitPriceLabel(transaction).setText("跌停价");
    		 }
    	 }
    	 break;
    // Removes the confirm check box from the layout with GONE.
    case 11:
    {
      GuoJinRzrqTransaction.getConfirmCheckBox(transaction).setVisibility(View.GONE);
      break;
    }
  }
}
}
