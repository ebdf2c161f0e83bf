/*
 * Places a push-service order for a price-warning page and reacts to the reply. submitOrder fills
 * a request template with the URL-encoded account and the user id, then appends the buy type. It
 * registers this object so that receive gets the answer. receive reads a result code: code 0 sends
 * the page's SMS warning and posts a success toast, and code -11 is ignored. Every other code
 * posts the failure dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BuyPrewarningNetworkReceiver implements DataReceiver {
	final PrewraningAddCondition condition;

	BuyPrewarningNetworkReceiver(PrewraningAddCondition page) {
		this.condition = page;
	}

	public void receive(ResponseBase response){
		if (response instanceof BinaryMessage) {
			// Unlike AddConditionReceiver, no kind check is made; every binary reply is parsed for
			// a code.
			BinaryMessage message = (BinaryMessage) response;
			byte[] bytes = message.getData();
			Logger.debug("KOP", "BuyPreWarningNetwork:"+(new String(bytes)));
			ByteArrayInputStream in = new ByteArrayInputStream(message.getData());
			StockTemplateParser parser = StockTemplateParser.getInstance();
			String code = parser.parseCode(in);
			// A null code fails both string tests and so is treated as a failure, not ignored.
			if ("0".equals(code)) {
				PrewraningAddCondition.doSendSmsWarning(condition);
				condition.post(new BuySuccessRunnable(this));
			} else if (!"-11".equals(code)) {
				condition.post(new BuyFailureRunnable(this));
			}
		}
	}

	public void request() { }

	/**
	 * Builds a one-button dialog with fixed title and message text. It is reached through
	 * BuyFailureRunnable, so it runs on the page's queue.
	 */
	final void showFailureDialog() {
		String confirm = condition.getResources().getString(R.string.label_ok_key);
		Dialog failure = new AlertDialog.Builder(condition.getContext()).setTitle("订购失败！")
				.setMessage("您可以联系示例客服 555-0100")
				.setPositiveButton(confirm, new BuyFailureConfirmListener(this)).create();
		failure.setOnDismissListener(new BuyFailureDismissListener(this));
		failure.show();

	}
	
	public void submitOrder(String buyType) {
		UserInfo2 info = AppContext.getLoginInfo();
		if (info != null) {
			try {
				String account = info.getAccount();
				String userid = info.getUserId();
				// A null account or user id becomes an empty string, so the trim and encode calls
				// below always get a value.
				if (account == null) {
					account = "";
				}
				if (userid == null) {
					userid = "";
				}
				String extra = "host=alarm\r\nflag=post\r\nurl=reqtype=orderpush&platform=gphone&appver=G037.08.11.1.32&account=%s&userid=%s";
				// Only the account is URL-encoded; the user id and buy type go in as given. The
				// template has account before userid, and the two fill calls follow that order.
				String finalURL = StringUtils.fillPlaceholder(extra,URLEncoder.encode(account.trim(), "UTF-8"));
				finalURL = StringUtils.fillPlaceholder(finalURL, userid.trim());
				finalURL = finalURL + "&buytype=" + buyType;
				AppContext.sendRequest(2104, 1313, RequestRegistry.register(this), finalURL);
			} catch (RequestException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
