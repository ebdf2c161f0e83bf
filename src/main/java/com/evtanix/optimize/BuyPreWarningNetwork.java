/*
 * Sends an order request for a buy type and reacts to the reply. reportBuyType registers this
 * object with RequestRegistry, builds a post request from the login's account and user id, and
 * sends it. The reply comes back to receive, which parses a result code from the binary data and
 * posts either a success toast or a ShowBuyFailedDialog task to the owner. showFailedDialog is
 * reached through that posted task, so the dialog is built from the owner's post queue.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BuyPreWarningNetwork implements DataReceiver {

	final PrewraningSelectType owner;

	BuyPreWarningNetwork(PrewraningSelectType prewraningSelectType) {
		super();
		owner = prewraningSelectType;
	}

	@Override
	public void receive(ResponseBase response) {
		// Replies that are not a BinaryMessage are ignored, so neither a toast nor a dialog
		// appears for them.
		if (response instanceof BinaryMessage) {
			BinaryMessage msg = (BinaryMessage) response;
			byte[] bytes = msg.getData();
			// The bytes are decoded with the platform default charset only for the debug log;
			// parsing reads them again through a fresh stream.
			String string = new String(bytes);
			Logger.debug("KOP", "BuyPreWarningNetwork:" + string);
			ByteArrayInputStream in = new ByteArrayInputStream(msg.getData());
			StockTemplateParser parser = StockTemplateParser.getInstance();
			String parseCode = parser.parseCode(in);
			// Only a parsed code of "0" counts as success; any other code, null included, leads to
			// the failure dialog.
			if ("0".equals(parseCode)) {
				BuySuccessToast buySuccessToast = new BuySuccessToast(this);
				owner.post(buySuccessToast);
			}else {
				ShowBuyFailedDialog showDialog = new ShowBuyFailedDialog(this);
				owner.post(showDialog);
			}
		}
	}

	final void showFailedDialog() {
			String okButtonLabel = owner.getResources().getString(R.string.label_ok_key);
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
			AlertDialog dialog = builder
					.setTitle("订购失败！")
					.setMessage("您可以联系星辰客服 01234567")
					.setPositiveButton(okButtonLabel, new FailedDialogOkListener(this))
					.create();
			// Dismissing the dialog, by its OK button or any other way, clears focus on the owner.
			ClearFocusOnDismissListener listener = new ClearFocusOnDismissListener(this);
			dialog.setOnDismissListener(listener);
			dialog.show();
	}

	@Override
	public void request() {
	}

	 /**
	  * Does nothing when no one is logged in. A null account or user id is sent as an empty value.
	  * The account is trimmed and URL-encoded as UTF-8, and the user id is trimmed, before each
	  * fills the template in turn. For buytype X with the push switch off, the request ends with
	  * &buytype=X&smswarning=1&pushwarning=0.
	  */
	 public void reportBuyType(String buytype){
		 UserInfo2 info = AppContext.getLoginInfo();
		 if (info != null) {
			 try {
		          // The push switch is read before anything is sent and decides whether
		          // pushwarning is 1 or 0; smswarning is always 1.
		          boolean pushSwitch = PrewraningSelectType.getPushSwitch(owner).isChecked();
		           String account=info.getAccount();
		           String userId=info.getUserId();
		           String userName=account;
		           if (userName ==null) {
						userName="";
				   }
				   String userIdTemp=userId;
				   if (userIdTemp == null) {
					   userIdTemp="";
				   }
				   // The registered id ties the reply back to receive; if registering throws,
				   // nothing is sent and the exception is only printed.
				   int reg = RequestRegistry.register(this);
				   String urlTemplate="host=alarm\r\nflag=post\r\nurl=reqtype=orderpush&platform=gphone&appver=G037.08.11.1.32&account=%s&userid=%s";
				   String urlTemp=URLEncoder.encode(userName.trim(), "UTF-8");
				   String orderUrlString=StringUtils.fillPlaceholder(urlTemplate, urlTemp);
				   orderUrlString=StringUtils.fillPlaceholder(orderUrlString, userIdTemp.trim());
				   orderUrlString += "&buytype=" + buytype;
				   orderUrlString += "&smswarning=1";
				   if(pushSwitch){
					   orderUrlString += "&pushwarning=1";
				   }else{
					   orderUrlString += "&pushwarning=0";
				   }
				   AppContext.sendRequest(2104, 1313, reg, orderUrlString);
			 } catch (RequestException e) {
					e.printStackTrace();
			 } catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	 }
	 }
}
