/*
 * Sends an add-alarm request for a price-warning page and turns the server's reply into UI work on
 * that page. submitAlarm builds a header-plus-query string and registers this object, so the reply
 * comes back through receive. receive parses binary replies of kind 4. Based on the success code,
 * it posts a success, SMS-auth, error-toast or confirm-dialog runnable to the page, so all view
 * work runs on the page's own queue. showConfirmDialog builds the dialog whose buttons lead on to
 * SMS payment or an order request.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;

public class AddConditionReceiver implements DataReceiver{
	final PrewraningAddCondition condition;

	private AddConditionReceiver(PrewraningAddCondition page) {
		this.condition = page;
	}
	
	/**
	 * The cancel listener argument is never stored. It only gives this public constructor a
	 * signature different from the private one.
	 */
	public AddConditionReceiver(PrewraningAddCondition page, PrewraningCancelListener prewraningCancelListener) {
		this(page);
	}

	public void receive(ResponseBase response) {
		if (response instanceof BinaryMessage) {
			BinaryMessage message = (BinaryMessage) response;			
			Logger.debug("KOP", "AddConditionNetWorkClinet==>" + (new String(message.getData())));
			// Only kind 4 is parsed. Any other kind, and a null parse result, are dropped without
			// any UI feedback.
			if (message.getKind() == 4) {					
				ByteArrayInputStream in = new ByteArrayInputStream(message.getData());
				StockTemplateParser parser = StockTemplateParser.getInstance();
				ParseResult result = parser.parseTradeResponse(in);
				if (result != null) {
					// Code 1 posts the success toast and row rebuild, then schedules a page
					// refresh. Code -6 leads to the SMS dialog, and codes -5, -7, -8 and -9 lead
					// to an error toast. Codes -1 to -4 open the confirm dialog only when money is
					// 0 or 1. For example, code -2 with money 0 shows the recharge button, and
					// money 1 shows the order button. All other combinations are ignored.
					if (result.getSuccess() == 1) {
						condition.post(new AddConditionSuccessRunnable(this));
						PrewraningAddCondition.doScheduleRefresh(condition);
					} else if (result.getSuccess() == -6) {
						condition.post(new AddConditionAuthRunnable(this));
					} else if (result.getSuccess() == -5 || result.getSuccess() == -7 || result.getSuccess() == -8 || result.getSuccess() == -9) {
						String str = result.getContent();
						condition.post(new AddConditionErrorRunnable(this, str));
					} else if ((result.getSuccess() == -1 || result.getSuccess() == -2 || result.getSuccess() == -3 || result.getSuccess() == -4) && (result.getMoney() == 1 || result.getMoney() == 0 )) {
						String title = result.getTitle();
						String content = result.getContent();
						int type = result.getMoney();
						String extra = result.getBuyType();
						condition.post(new AddConditionDialogRunnable(this, title, content, type, extra));
					}
				}
			}
		}
	}

	public void request() {
		
	}
	
	/**
	 * Does nothing without login info. The request is the fixed alarm header, then extraParam,
	 * then the trimmed user id. For example, extraParam "a=1" yields "...&a=1&userid=<id>". A
	 * RequestException is only printed.
	 */
	public void submitAlarm(String extraParam) {//此处extra没有经过URLEncode
		UserInfo2 info = AppContext.getLoginInfo();
		if (info != null) {
			try {
				StringBuilder builder = new StringBuilder();
				String header = "host=alarm\r\nflag=post\r\nurl=reqtype=addalarm&platform=gphone&appver=G037.08.11.1.32&";
				builder.append(header).append(extraParam);
				String userId = info.getUserId();
				builder.append("&userid=").append(userId.trim());
				AppContext.sendRequest(2104, 1313, RequestRegistry.register(this), builder.toString());
			} catch (RequestException e) {
				e.printStackTrace();
			}
		}
	}	

	/**
	 * Reached from receive through AddConditionDialogRunnable, so it runs on the page's queue.
	 * Type 0 labels the positive button with the recharge string; any other type uses the order
	 * string. AddConditionConfirmListener later uses the same type to choose between SMS payment
	 * and an order. The title is wrapped as an h5 heading placed before the content in the HTML
	 * message.
	 */
	final void showConfirmDialog(String title, String content, int type, String extra) {
		String cancel = condition.getResources().getString(R.string.button_cancel);
		String buy = condition.getResources().getString(R.string.button_dinggou);
		String charge = type == 0 ? condition.getResources().getString(R.string.button_chongzhi) : buy;
		Spanned message = Html.fromHtml("<h5>" + title + "</h5>" + content);
		Dialog confirmDialog = new AlertDialog.Builder(condition.getContext()).setMessage(message)
				.setPositiveButton(charge, new AddConditionConfirmListener(this, type, extra))
				.setNegativeButton(cancel, new AddConditionCancelListener(this)).create();
		confirmDialog.setOnDismissListener(new AddConditionDismissListener(this));
		confirmDialog.show();
	}
}
