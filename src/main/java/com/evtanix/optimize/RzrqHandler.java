/*
 * Handler that dispatches on each message's what code; obj carries the payload, and its type
 * depends on the code. Codes 1, 2, 4 and 7 pass data results, records, tips and list responses to
 * the transaction. Codes 3, 6 and 8 reset the form and load a stock code. Codes 9 and 10 switch
 * the screen to the credit-buy or credit-sell layout. Codes 5 and 11 show a login toast or hide
 * the save box. Each sender must pair its code with the matching obj type, otherwise the casts
 * throw.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RzrqHandler extends Handler {
	final RzrqTransaction transaction;
	public RzrqHandler(RzrqTransaction transaction){
		this.transaction=transaction;
	}
	public void handleMessage(Message msg) {
	
        // A code not listed here matches no case and is ignored.
        switch (msg.what) {
            case 1:
            	RzrqTransaction.handleAppointData(transaction, (AppointDataResult) msg.obj);
                break;
            case 2:
            	RzrqTransaction.handleDataRecord(transaction, (DataRecord) msg.obj);
                break;
            case 3:
            	transaction.clear(true);
                // Search is turned off before the code text is set, so StockCodeWatcher2 sends no
                // query of its own; queryStock then does the single lookup.
                if (RzrqTransaction.getStockCodeEdit(transaction) != null) {
                	RzrqTransaction.setStockSearchEnabled(transaction, false);
                	RzrqTransaction.getStockCodeEdit(transaction).setText((String) msg.obj);
                }
                RzrqTransaction.queryStock(transaction, (String) msg.obj);
                break;
            case 4:
            	RzrqTransaction.showTip(transaction, (TipMessage) msg.obj);
                break;
            case 5:// 尚未登录
                // Code 5 ignores obj and shows a long toast with the login_first text.
                CustomToast.makeText(transaction.getContext(),transaction.getContext().getResources().getString(
                        R.string.login_first),
                        4000,
                        android.widget.Toast.LENGTH_LONG).show();
                break;
            case 6:
            	// Resubmit mode clears the form and focus, turns search back on and fills in the
            	// code field. A six-character code then makes StockCodeWatcher2 send its own
            	// code-8 query.
            	RzrqTransaction.setResubmitMode(transaction, true);
            	transaction.clear(true);
                transaction.clearFocus();
                if (RzrqTransaction.getStockCodeEdit(transaction) != null) {
                	RzrqTransaction.setStockSearchEnabled(transaction, true);
                	RzrqTransaction.getStockCodeEdit(transaction).setText((String) msg.obj);
                }
                break;
            case 7:
                // Results are applied only when obj is a QueryResponse, but the search panel's
                // visibility is updated either way, except in mode 4, where the panel is left
                // alone.
                if (msg.obj instanceof QueryResponse) {
                	RzrqTransaction.handleListData(transaction, (QueryResponse) msg.obj);
                }
                LinearLayout ll = (LinearLayout) 
                		transaction.findViewById(R.id.stock_search);
                if (RzrqTransaction.getMode(transaction) != 4) {
                    if (RzrqTransaction.getSearchAdapter(transaction).getCount() > 0) {
                        ll.setVisibility(View.VISIBLE);
                    }else{
                        ll.setVisibility(View.GONE);
                    }
                }
                break;
            case 8:
            	// Code 8 comes from StockCodeWatcher2. Unlike codes 3 and 6 it uses clear(false),
            	// and it ends resubmit mode before querying.
            	RzrqTransaction.setResubmitMode(transaction, false);
            	transaction.clear(false);
            	RzrqTransaction.queryStock(transaction, (String) msg.obj);
                break;
            case 9:// 把查询结果的股票代码填写到输入框内
                // Search is turned back on before setText, so a six-character queried code
                // triggers StockCodeWatcher2's own query. There is no break, so code 9 continues
                // into the layout setup of code 10.
                if (RzrqTransaction.getQueriedStockCode(transaction) != null) {
                    RzrqTransaction.setStockSearchEnabled(transaction, true);
                    RzrqTransaction.getStockCodeEdit(transaction).setText(RzrqTransaction.getQueriedStockCode(transaction));
                }
            	// 根据显示模式,显示对应的模式界面
            case 10:
                // Credit buy hides the left panel, relabels the available-money text, sets query
                // page 1992, and retitles the page and the confirm button. The hidden layout is
                // stored on the transaction.
                if (RzrqTransaction.isCreditBuy(transaction)) {// 融资买入
                    TextView tv = (TextView) transaction.findViewById(
                            R.id.use_promise_money);
                    RzrqTransaction.setHiddenLayout(transaction, (LinearLayout) transaction.findViewById(
                            R.id.leftLinear));
                    RzrqTransaction.getHiddenLayout(transaction).setVisibility(View.GONE);
                    tv.setText("可用余额 ");
                	RzrqTransaction.setQueryPageId(transaction, 1992);
                    RzrqTransaction.setPageTitleView(transaction, (TextView) transaction.findViewById(
                            R.id.rzmr_page_title));
                    RzrqTransaction.getPageTitleView(transaction).setText(transaction.getContext().getResources()
                            .getString(R.string.credit_bid));
                    RzrqTransaction.getQueryButton(transaction).setText("担保品查询");
                    RzrqTransaction.getQueryButton(transaction).setVisibility(View.VISIBLE);
                    RzrqTransaction.getConfirmButton(transaction).setText(transaction.getContext().getResources()
                            .getString(R.string.credit_bid));
                } else if (RzrqTransaction.isCreditSell(transaction)) {// 融券卖出
                	// Credit sell hides both side panels, uses query page 1994 and relabels the
                	// limit-price label. If neither flag is set, nothing in the layout changes.
                	RzrqTransaction.setQueryPageId(transaction, 1994);
                	((LinearLayout) transaction.findViewById(
                            R.id.rightLinear)).setVisibility(View.GONE);
                	RzrqTransaction.setHiddenLayout(transaction, (LinearLayout)
                            transaction.findViewById(R.id.leftLinear));
                	RzrqTransaction.getHiddenLayout(transaction).setVisibility(View.GONE);
                	RzrqTransaction.setPageTitleView(transaction, (TextView)
                            transaction.findViewById(R.id.rzmr_page_title));
                	RzrqTransaction.getPageTitleView(transaction).setText(transaction.getContext().getResources()
                            .getString(R.string.credit_sell));
                	RzrqTransaction.getQueryButton(transaction).setText("担保品查询");
                	RzrqTransaction.getQueryButton(transaction).setVisibility(View.VISIBLE);
                	RzrqTransaction.getConfirmButton(transaction).setText(transaction.getContext().getResources()
                                    .getString(R.string.credit_sell));
                	RzrqTransaction.getLimitPriceLabel(transaction).setText("跌停价");
                }
                break;
            case 11:
                // Only hides the save check box. Its checked state, which
                // ConfirmOrderClickListener reads, is not changed here.
                RzrqTransaction.getSaveCheckBox(transaction).setVisibility(View.GONE);
                break;
        }
	}
};
