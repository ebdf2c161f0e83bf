package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * Asks the margin order page's query page for the amount that can be ordered at the entered price
 * (reqctrl 4492, like PriceChangeClient); the control reply goes to the page handler as code 1.
 */
public class StockInfoRequest implements DataReceiver {
	final RzrqTransaction transaction;
	private int instanceId = -1;

	public StockInfoRequest(RzrqTransaction transaction) {
		this.transaction = transaction;
		try {
			instanceId = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void request() {
		String code = RzrqTransaction.getStockCodeEdit(transaction).getText().toString();
		String price = RzrqTransaction.getPriceEdit(transaction).getText().toString();
		if (code.length() != 6 || "".equals(price)) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("reqtype=262144\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=").append(code)
				.append("\nctrlid_1=2127\nctrlvalue_1=").append(price).append("\nreqctrl=4492");
		AppContext.sendRequest(RzrqTransaction.FRAME_ID, RzrqTransaction.getQueryPageId(transaction), instanceId, builder.toString());
	}

	@Override
	public void receive(ResponseBase result) {
		if (result instanceof AppointDataResult) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			RzrqTransaction.getHandler(transaction).sendMessage(msg);
		}
	}
}
