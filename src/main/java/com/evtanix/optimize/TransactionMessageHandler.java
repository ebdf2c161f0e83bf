/*
 * Applies messages to the transaction, switching on msg.what, on the thread whose Looper was
 * current when the handler was created. Some codes pass reply objects to the transaction's
 * handlers, some load a stock code into the code field, and some reset the form. Codes 9 and 10
 * set up the credit buy or credit sell page, and unknown codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.GuoJinRzrqTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TransactionMessageHandler extends Handler {

	final GuoJinRzrqTransaction transaction;
	public TransactionMessageHandler(GuoJinRzrqTransaction transaction) {
		super();
		this.transaction = transaction;
	}
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must match the cast each case uses or a ClassCastException is thrown; only case
		// 7 checks the type first.
		switch(msg.what) {
		case 1:
			GuoJinRzrqTransaction.handleAppointDataResult(this.transaction, (AppointDataResult)msg.obj);
			break;
		case 2:
			GuoJinRzrqTransaction.handleStockDataMessage(this.transaction, (DataRecord)msg.obj);
			break;
		case 3:
			// Code 3 clears the form, fills the code field from msg.obj with the finish-warning
			// flag off, then requests stock info for that code.
			transaction.clear(true);
			if (GuoJinRzrqTransaction.getCodeInput(this.transaction) != null) {
				GuoJinRzrqTransaction.setFinishWarningFlag(this.transaction, false);
				GuoJinRzrqTransaction.getCodeInput(this.transaction).setText((String) msg.obj);
			}
			GuoJinRzrqTransaction.requestStockInfo(this.transaction, (String) msg.obj);
			break;
		case 4:
			GuoJinRzrqTransaction.onDropdownSelectionRequest(this.transaction, (PopupOption) msg.obj);
			break;
		case 5:
			CustomToast.makeText(this.transaction.getContext(),
					this.transaction.getContext().getResources().getString(R.string.login_first),
					4000, 1).show();
			break;
		case 6:
			// Code 6 marks a reset, clears the form and focus, and sets the code text with the
			// finish-warning flag on, but requests no stock info itself.
			GuoJinRzrqTransaction.setResetFlag(this.transaction, true);
			this.transaction.clear(true);
			this.transaction.clearFocus();
			if (GuoJinRzrqTransaction.getCodeInput(this.transaction) != null) {
				GuoJinRzrqTransaction.setFinishWarningFlag(this.transaction, true);
				GuoJinRzrqTransaction.getCodeInput(this.transaction).setText((String) msg.obj);
			}
			break;
		case 7:
			if (msg.obj instanceof QueryResponse) {
				GuoJinRzrqTransaction.handleQueryResponse(this.transaction, (QueryResponse)msg.obj);
			}
			LinearLayout ll = (LinearLayout) transaction.findViewById(R.id.stock_search);
			// When the view state is 4 the search list keeps its visibility; otherwise it is shown
			// only when the search adapter has entries.
			if (GuoJinRzrqTransaction.getViewState(this.transaction) != 4){
				if (GuoJinRzrqTransaction.getSearchAdapter(this.transaction).getCount() > 0) {
					ll.setVisibility(View.VISIBLE);
				} else {
					ll.setVisibility(View.GONE);
				}
			}
			break;
		case 8:
			// Code 8 clears with false and the reset flag off, and requests stock info without
			// touching the code field.
			GuoJinRzrqTransaction.setResetFlag(this.transaction, false);
			this.transaction.clear(false);
			GuoJinRzrqTransaction.requestStockInfo(this.transaction, (String) msg.obj);
			break;
		case 9:
			// Code 9 first restores the pending stock code into the code field, then falls through
			// to the page setup of code 10.
			if (GuoJinRzrqTransaction.getPendingStockCode(this.transaction) != null) {
				GuoJinRzrqTransaction.setFinishWarningFlag(this.transaction, true);
				GuoJinRzrqTransaction.getCodeInput(this.transaction).setText(GuoJinRzrqTransaction.getPendingStockCode(this.transaction));
			}
			// falls through
		case 10:
			boolean isShowingXinyongklsl = GuoJinRzrqTransaction.isCreditBuy(this.transaction);
			// Credit buy hides both side panels, sets the use_promise_money text, title and submit
			// button, hides the collateral label and switches the page id to PAGE_BUY_LOOKUP.
			// Credit sell does the same with its own labels and PAGE_SELL_LOOKUP and also relabels
			// the limit-price label, but leaves use_promise_money alone. If neither holds, nothing
			// changes.
			if (isShowingXinyongklsl) {
				LinearLayout rightLinear = (LinearLayout) transaction
						.findViewById(R.id.rightLinear);
				rightLinear.setVisibility(View.GONE);
				TextView use_promise_money = (TextView) transaction
						.findViewById(R.id.use_promise_money);
				GuoJinRzrqTransaction.setLeftLayout(this.transaction, (LinearLayout) transaction
						.findViewById(R.id.leftLinear));
				GuoJinRzrqTransaction.getLeftLayout(this.transaction).setVisibility(View.GONE);
				use_promise_money.setText("可用余额 ");
				GuoJinRzrqTransaction.setPageId(this.transaction, GuoJinRzrqTransaction.PAGE_BUY_LOOKUP);
				GuoJinRzrqTransaction.setPageTitleView(this.transaction, (TextView) transaction
						.findViewById(R.id.rzmr_page_title));
				GuoJinRzrqTransaction.getPageTitleView(this.transaction).setText("信用买入");
				GuoJinRzrqTransaction.getCollateralView(this.transaction).setText("担保品");
				GuoJinRzrqTransaction.getCollateralView(this.transaction).setVisibility(View.INVISIBLE);
				GuoJinRzrqTransaction.getSubmitButton(this.transaction).setText("信用买入");
			} else if (GuoJinRzrqTransaction.isCreditSell(this.transaction)) {
				GuoJinRzrqTransaction.setPageId(this.transaction, GuoJinRzrqTransaction.PAGE_SELL_LOOKUP);
				LinearLayout rightLinear = (LinearLayout) transaction
						.findViewById(R.id.rightLinear);
				rightLinear.setVisibility(View.GONE);
				GuoJinRzrqTransaction.setLeftLayout(this.transaction, (LinearLayout) transaction
						.findViewById(R.id.leftLinear));
				GuoJinRzrqTransaction.getLeftLayout(this.transaction).setVisibility(View.GONE);
				GuoJinRzrqTransaction.setPageTitleView(this.transaction, (TextView) transaction
						.findViewById(R.id.rzmr_page_title));
				GuoJinRzrqTransaction.getPageTitleView(this.transaction).setText("信用卖出");
				GuoJinRzrqTransaction.getCollateralView(this.transaction).setText("担保品");
				GuoJinRzrqTransaction.getCollateralView(this.transaction).setVisibility(View.INVISIBLE);
				GuoJinRzrqTransaction.getSubmitButton(this.transaction).setText("信用卖出");
				GuoJinRzrqTransaction.getLimitPriceLabel(this.transaction).setText("跌停价");
			}
			break;
			case 11:
				// Code 11 hides the confirm check box that QueryRightConfirmListener reads to
				// choose its request.
				GuoJinRzrqTransaction.getConfirmCheckBox(this.transaction).setVisibility(View.GONE);
				break;
			case 12:
				GuoJinRzrqTransaction.handleStockDetailMsg(this.transaction, (DataRecord) msg.obj);
				break;
			default :
				break;
		}
	}


}
