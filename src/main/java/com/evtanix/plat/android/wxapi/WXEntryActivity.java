/*
 * Receives callbacks from the WeChat SDK: onCreate builds the API object and passes it the
 * launching intent, which dispatches to onReq for requests from WeChat or onResp for the result of
 * a share this app sent. A share result is reported as a success or failure event before the
 * activity closes. A show-message request turns its extInfo string into jump parameters for
 * WeChatShare, then launches the app's own package.
 */
package com.evtanix.plat.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.JumpParams;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ShareDialogController;
import com.evtanix.optimize.WeChatShare;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI wxApi;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        wxApi.handleIntent(this.getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
		//微信发送的请求将回调到onReq方法
		switch (req.getType()) {
		 case 3: // COMMAND_GETMESSAGE_FROM_WX
			 Logger.debug("WXEntryActivity", "COMMAND_GETMESSAGE_FROM_WX");
			 break;
		 case 4: // COMMAND_SHOWMESSAGE_FROM_WX
			 handleShowMessage((ShowMessageFromWX.Req) req);         
			 break;
		 default:
			 break;		
		}
	}
	
	@Override
	public void onResp(BaseResp resp) {
		//第三方应用发送到微信的请求处理后的响应结果，回调到onResp方法
			String reslt ="";
			// Only errCode 0 counts as success; every other code is reported as wx_fail.
			switch (resp.errCode) {
				case 0:
					reslt = " 分享成功 ";
					WeChatShare.reportShareEvent("wx_success");
					break;
				default:
					WeChatShare.reportShareEvent("wx_fail");
					reslt = "分享失败";
					break;
			}
			// A toast appears only for a success while an activity holder exists and the last
			// share scene is 2.
			if (AppContext.getActivityHolder() != null) {
				if (resp.errCode == 0) {
					if (ShareDialogController.lastShareScene == 2) {
						AppContext.getActivityHolder().showToast(reslt, false, false);
					}
				}
			}
		
			finish();
	}
	
    private void handleShowMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage msg = req.message;
		WXAppExtendObject mediaObj  = (WXAppExtendObject)msg.mediaObject;
    	Intent showmsgIntent = getPackageManager().getLaunchIntentForPackage("com.evtanix.plat.android");
    	String fromStockcode = null;
    	String fromAdvertiseid = null;
    	int p2값=0;
    	if(mediaObj.extInfo != null){
    		// extInfo needs at least three underscore-separated fields: abc_12_5 gives stock code
    		// abc, advertise id 12 and p2값 5, which getShareCode maps to intentid. With fewer
    		// fields both ids stay null and p2값 stays 0, so intentid is 0.
    		String[] vallist = mediaObj.extInfo.split("_");
    		if(vallist.length > 2){
    			fromStockcode = vallist[0];
    			fromAdvertiseid = vallist[1];
    			try {
					p2값 = Integer.valueOf(vallist[2]);
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
			
    		int intentid = 0;
			if(p2값 != -1 && p2값 != 0){
				intentid = ShareDialogController.getShareCode(p2값);
			}
			
    		JumpParams jumpParam = new JumpParams(intentid, fromAdvertiseid, fromStockcode, "weixin_app");
    		WeChatShare.setShareCallback(jumpParam);
    	}
    	
    	// Started whether or not extInfo was present.
    	startActivity(showmsgIntent);
    	finish();
    }
}
