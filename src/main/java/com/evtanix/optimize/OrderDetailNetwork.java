/*
 * Asks the server for the details of an order by buy type and shows the answer.
 * sendOrderDetailRequest registers this object, builds a post request from the login's account and
 * user id, and sends it. receive parses binary replies of kind 4 into a title, buy type and
 * success value. It then posts an OrderDetailCallback to the owner, so the dialog is shown from
 * the owner's post queue.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PrewraningSelectType;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrderDetailNetwork implements DataReceiver {

	final PrewraningSelectType owner;

	private OrderDetailNetwork(PrewraningSelectType prewraningSelectType) {
		super();
		owner = prewraningSelectType;
	}

	public OrderDetailNetwork(PrewraningSelectType prewraningSelectType, NoticeSevenToast unused) {
		this(prewraningSelectType);
	}

	@Override
	public void receive(ResponseBase response) {
		if (response instanceof BinaryMessage) {
			BinaryMessage msg = (BinaryMessage) response;
			byte[] bytes = msg.getData();
			String string = new String(bytes);
			Logger.debug("KOP", "GetOderDetailNetWork:" + string);
			int type = msg.getKind();
			// Only messages of kind 4 are parsed; any other kind is logged and dropped. A null
			// parse result also posts nothing.
			if (type == 4) {
				ByteArrayInputStream in = new ByteArrayInputStream(msg
						.getData());
				StockTemplateParser parser = StockTemplateParser
						.getInstance();
				ParseResult result = parser.parseTradeResponse(in);
				if (result != null) {
					String orderName = result.getTitle();
					String orderId = result.getBuyType();
					// The name comes from the result's title and the id from its buy type; both
					// reach the dialog unchanged.
					int orderState = result.getSuccess();

					OrderDetailCallback showDialog = new OrderDetailCallback(this, orderName, orderId, orderState);
					owner.post(showDialog);

				}
			}
		}

	}

	@Override
	public void request() {

	}

	public void sendOrderDetailRequest(String buytype) {
		 UserInfo2 info = AppContext.getLoginInfo();
		 if (info != null) {
			 try {
		           String account=info.getAccount();
		           String userId=info.getUserId();
		           // Unlike BuyPreWarningNetwork.reportBuyType, a null account stops here before
		           // anything is registered or sent. A null user id is still sent as empty.
		           if (account ==null) {
						return;
				   }
		           String userName=account;
				   String userIdTemp=userId;
				   if (userIdTemp == null) {
					   userIdTemp="";
				   }
				   // Registering comes before sending, so the reply can find this receiver; a
				   // RequestException here skips the send.
				   int reg = RequestRegistry.register(this);
				   String urlTemplate="host=alarm\r\nflag=post\r\nurl=reqtype=getorderdetail&sid=17&platform=gphone&appver=G037.08.11.1.32&account=%s&userid=%s";
				   String urlTemp=URLEncoder.encode(userName.trim(), "UTF-8");
				   String orderUrlString=StringUtils.fillPlaceholder(urlTemplate, urlTemp);
				   orderUrlString=StringUtils.fillPlaceholder(orderUrlString, userIdTemp.trim());
				   // Unlike the order request, no smswarning or pushwarning flags are added.
				   orderUrlString += "&buytype=" + buytype;
				   AppContext.sendRequest(2104, 1313, reg, orderUrlString);
			 } catch (RequestException e) {
					e.printStackTrace();
			 } catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	 }
	 }
}
