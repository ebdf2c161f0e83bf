/*
 * Looks up an account for a mail address. queryAccount registers this object, remembers the
 * request id and sends the mail. receive unregisters that id first. When a kind-4 reply parses to
 * a share item with the summary query_account, it sends the first item's account to RegisterMail's
 * handler as message 0.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.RegisterMail;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Vector;

public class QueryAccountNetwork implements DataReceiver {

	final RegisterMail owner;
	private int requestId;

	public QueryAccountNetwork(RegisterMail registerMail) {
		super();
		owner = registerMail;
	}

	@Override
	public void receive(ResponseBase response) {
		// Unregistering happens before any check, so a reply of any type ends the request.
		RequestRegistry.unregister(requestId);
		if (response instanceof BinaryMessage) {
			BinaryMessage msg = (BinaryMessage) response;
			int ftype = msg.getKind();
			if (ftype == 4) {
				ByteArrayInputStream in = new ByteArrayInputStream(msg
						.getData());
				ShareItem logo = new ShareItem();
				StringUtils.parseShareItem(in, logo);
				if (logo.summary != null && logo.summary.equals("query_account")) {
					Vector list = logo.items;
					if (list != null && list.size() > 0) {
						HashMap map = (HashMap) list.get(0);
						String account=(String)map.get("account");
						Message msgm=new Message();
						msgm.what=0;
						msgm.obj=account;
						RegisterMail.getHandler(owner).sendMessage(msgm);
					}
				} 
			} 
		}

	}

	@Override
	public void request() {

	}
	
	public void queryAccount(String mail){
			// If registering throws, -1 is stored and the request is still sent with it.
			int reg=-1;
			try {
				reg=RequestRegistry.register(this);
			} catch (RequestException e) {
				e.printStackTrace();
			}
			requestId=reg;
			AppContext.sendRequestWithFlags(2017, 1003,  reg, mail,true,false);
	}

}
