/*
 * WebViewClient for the risk test page of a KFSJJRiskTest screen. It intercepts navigation URLs
 * that carry action= commands, turns them into server requests through AppContext and
 * RequestRegistry, and receives the replies as a DataReceiver. Replies are decoded as GBK and
 * handled according to the screen's current type code, and results go back into the page by
 * loading javascript: URLs. The fields requestSeq and awaitingQuestions are shared between the
 * senders and receive: fetchQuestions sets awaitingQuestions so that the next reply for type 2642
 * or 2668 is stored as the question set instead of being parsed as a result.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.net.URLDecoder;

public class RiskTestWebClient extends WebViewClient implements DataReceiver {
	
	final KFSJJRiskTest riskTest;
	/**
	 * Id from the most recent RequestRegistry registration; each send overwrites it, so only the
	 * latest id is kept.
	 */
	private int requestSeq;
	/**
	 * Set by fetchQuestions and cleared by the first reply of type 2642 or 2668, which consumes it
	 * as question data.
	 */
	private boolean awaitingQuestions = false;
	
	private RiskTestWebClient(KFSJJRiskTest kfsjjRiskTest) {
		riskTest=kfsjjRiskTest;
	}

	public RiskTestWebClient(KFSJJRiskTest kfsjjRiskTest, RiskTestClientAccess access) {
		this(kfsjjRiskTest);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// While logged out, every URL goes only to onNotLoggedIn. Every path returns true, so the
		// WebView never navigates by itself.
		if(!UiDialogManager.getAppFrame().getUserInfo().isLoggedIn())
		{
			KFSJJRiskTest.onNotLoggedIn(riskTest);
		}
		else{
		try {
			url = URLDecoder.decode(url);
			// Element 1 of the ^-split is taken as the action's parameter, and the length >= 2
			// checks guard that index.
			String[] paramslist=StringUtils.split(url, "^");
			// Actions are tested in order and the first match wins. A URL with risk_ask_alert,
			// req_risk_ask or risk_ask_submit but no ^ parameter reaches the final branch and
			// shows the error alert; re_test_fxpc needs no parameter.
			if(url.contains("action=risk_ask_alert")&&paramslist.length>=2)
			{
				String str = StringUtils.split(url, "^")[1];
				KFSJJRiskTest.showAlert(riskTest, str);
			}
			else if(url.contains("action=req_risk_ask")&&paramslist.length>=2)
			{
				// If registration throws, the outer catch logs it and no command is sent.
				requestSeq = RequestRegistry.register(this);
				String wt_url="wt_url="+paramslist[1];
				AppContext.sendCommandWithType(2642,2050, requestSeq, 1245184, wt_url);
			}
			else if(url.contains("action=re_test_fxpc"))
			{
				// Before the fixed question page is requested, the retest flag is set and getType
				// is called with 2642; the command uses the screen's instance id, not requestSeq.
				KFSJJRiskTest.setRetest(riskTest, true);		
				KFSJJRiskTest.getType(riskTest, 2642);
				AppContext.sendCommandWithType(2642,2050, KFSJJRiskTest.getInstanceId(riskTest), 1245184, "wt_url=param*html/fxpc/mobile_ask_new.html|cmd*ajax_html|&cmd=cmd_generic_dt&");
			}
			else if(url.contains("action=risk_ask_submit")&&paramslist.length>=2)
			{
				requestSeq = RequestRegistry.register(this);
				// The submission body is a single CRLF-separated control; for example, parameter X
				// gives ctrlcount=1, ctrlid_0=32656, ctrlvalue_0=X.
				String wt_url="ctrlcount=1\r\nctrlid_0=32656\r\nctrlvalue_0="+paramslist[1];
				AppContext.sendRequest(2642, 20462, requestSeq, wt_url);
			}
			else{
				KFSJJRiskTest.showAlert(riskTest, "请求参数错误"+url);
			}
			
		} catch (Exception e) {
			// Any failure here, whether from decoding, registration or sending, is only logged,
			// and the URL is still reported as handled.
			e.printStackTrace();
		}
		}
		return true;
	}

	// webview不拦截的网络请求
	@Override
	public void onLoadResource(WebView view, String url) {
		try {
			// A malformed percent escape only logs, and the undecoded URL is then checked as it
			// is.
			url = URLDecoder.decode(url);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Resource loads are not blocked here, so req_risk_info triggers a side request while the
		// WebView carries on loading the resource.
		if(url.contains("action=req_risk_info"))
		{
			String[] paramslist=StringUtils.split(url, "^");
			if(paramslist.length>=2)
			{
				sendWtUrl(paramslist[1]);
			}
		}
	}

	/**
	 * Registers this client for the reply, prefixes the parameter with wt_url= and sends it; if
	 * registration throws, nothing is sent.
	 */
	public void sendWtUrl(String url) {
		try {
			requestSeq = RequestRegistry.register(this);
			url="wt_url="+url;
			AppContext.sendCommandFlagged(2642, 2050, requestSeq, 1245184, url,false);
		} catch (RequestException e) {
			e.printStackTrace();
		}
	}

	// 网页加载完成
	@Override
	public void onPageFinished(WebView view, String url) {
		// The two checks are independent, so after one page load both the 20463 request and a
		// question fetch may be sent.
		if(KFSJJRiskTest.isRiskAlertEnabled(riskTest))
		{
			AppContext.sendRequest(2642, 20463, KFSJJRiskTest.getInstanceId(riskTest), "");
		}
		if(KFSJJRiskTest.isDynamicMode(riskTest))
		{
			if(KFSJJRiskTest.getCurrentType(riskTest)==2642||KFSJJRiskTest.getCurrentType(riskTest)==2668)
			{
				fetchQuestions();
			}
		}
		super.onPageFinished(view, url);
	}
	
	public void fetchQuestions() {
		try {
			// If registration fails, the exception is only logged and the command still goes out
			// with the previous requestSeq value.
			requestSeq = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		// The flag is set before the command is sent, so the reply is always taken as question
		// data, whenever it arrives.
		awaitingQuestions = true;	
		AppContext.sendCommandWithType(2642,2050, requestSeq, 1245184, "wt_url=fetch_questions_dynamic");
	}
	
	// 网页加载开始
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void receive(ResponseBase packet) {
		if (packet instanceof BinaryMessage) {
			// Only BinaryMessage replies are handled, and their bytes are decoded as GBK.
			byte[] content = ((BinaryMessage) packet).getData();
			try {
				String context = new String(content,"GBK");
				if (KFSJJRiskTest.getCurrentType(riskTest)==2642) {
					if(awaitingQuestions)
					{
						KFSJJRiskTest.setQuestions(riskTest, context);
						awaitingQuestions = false;
					}
					else{
						KFSJJRiskTest.parseTestResult(riskTest, context);
						// The result code is read after parsing. A non-numeric code throws
						// NumberFormatException, which the outer catch logs, and the page then
						// gets no callback.
						if(Integer.parseInt(KFSJJRiskTest.getResultCode(riskTest))==1)
						{
							// On success, getType is called with 2643, the file name is set to
							// ht_risk_level_new.html and reload is turned off before
							// riskTest.request(); risk info is sent only if it already exists, and
							// the result view is shown only when isShowResult holds.
							KFSJJRiskTest.getType(riskTest, 2643);
							KFSJJRiskTest.setFileName(riskTest, "ht_risk_level_new.html");
							KFSJJRiskTest.setNeedReload(riskTest, false);
							riskTest.request();
							if(KFSJJRiskTest.getRiskInfo(riskTest)!=null)
							{
								sendRiskInfoRequest();
							}
							KFSJJRiskTest.setTitleText(riskTest, "风险信息查询");
							if(KFSJJRiskTest.isShowResult(riskTest))
							{
								riskTest.post(new ShowPageRunnable(this));
							}
						}
						else{
							// The failure code goes to the page's afterTest function as a quoted
							// string; for example, code 0 gives javascript:afterTest("0");.
							KFSJJRiskTest.getWebView(riskTest).loadUrl("javascript:afterTest(\""+KFSJJRiskTest.getResultCode(riskTest)+"\");");
						}
					}
				} 
				else if (KFSJJRiskTest.getCurrentType(riskTest)==2643) {
					KFSJJRiskTest.parseRiskInfo(riskTest, context);
					if(KFSJJRiskTest.getRiskInfo(riskTest)==null&&!KFSJJRiskTest.isRiskInfoLoaded(riskTest))
					{
						KFSJJRiskTest.setRiskFlag(riskTest, "-1");
					}
					// Here afterTest receives three string arguments: the result code, the level
					// text and the level description.
					KFSJJRiskTest.getWebView(riskTest).loadUrl("javascript:afterTest(\""+KFSJJRiskTest.getResultCode(riskTest)+"\", \""+KFSJJRiskTest.getRiskLevelText(riskTest)+"\",\""+KFSJJRiskTest.getRiskLevelDesc(riskTest)+"\");");
				}
				// This is a separate if, not part of the chain above, so the current type is read
				// again after the branches above have run.
				if (KFSJJRiskTest.getCurrentType(riskTest)==2644) {
					KFSJJRiskTest.parseStockTestResult(riskTest, context);
					if(Integer.parseInt(KFSJJRiskTest.getResultCode(riskTest))==1)
					{
						KFSJJRiskTest.getType(riskTest, 2645);
						KFSJJRiskTest.setFileName(riskTest, "get_risk_level.html");
						KFSJJRiskTest.setNeedReload(riskTest, false);
						riskTest.request();
						KFSJJRiskTest.setTitleText(riskTest, "股票风险测评");
					}
					else{
						KFSJJRiskTest.getWebView(riskTest).loadUrl("javascript:afterTest(\""+KFSJJRiskTest.getResultCode(riskTest)+"\");");
					}
				} else if (KFSJJRiskTest.getCurrentType(riskTest)==2645) {
					KFSJJRiskTest.parseStockRiskInfo(riskTest, context);
					// Here afterTest receives four arguments: the result code, the level info, the
					// answer info and the extra info.
					KFSJJRiskTest.getWebView(riskTest).loadUrl("javascript:afterTest( \""+ KFSJJRiskTest.getResultCode(riskTest)
							+ "\",\""+ KFSJJRiskTest.getLevelInfo(riskTest) 
							+"\", \""+ KFSJJRiskTest.getAnswerInfo(riskTest) 
							+"\",\""+ KFSJJRiskTest.getExtraInfo(riskTest)+ "\");");
					KFSJJRiskTest.setTitleText(riskTest, "股票风险信息查询");
				}
				if(KFSJJRiskTest.getCurrentType(riskTest)==2668){
					// Uses the same split as type 2642: the first reply after fetchQuestions is
					// stored as questions, and later replies are parsed as results.
					if(awaitingQuestions)
					{
						KFSJJRiskTest.setQuestions(riskTest, context);
						awaitingQuestions = false;
					}
					else{
						KFSJJRiskTest.parseDynamicResult(riskTest, context);
					    // In dynamic mode only the answers go to displayAnswer; otherwise the full
					    // four-part result goes to getResult.
					    if(KFSJJRiskTest.isDynamicMode(riskTest))
					    {
					    	// 通知网页展示答案
					    	KFSJJRiskTest.getWebView(riskTest).loadUrl("javascript:displayAnswer(\""+KFSJJRiskTest.getAnswerInfo(riskTest)+"\",\""+ KFSJJRiskTest.getExtraInfo(riskTest)+"\");");
					    }
					    else{
					    	KFSJJRiskTest.getWebView(riskTest).loadUrl("javascript:getResult( \""+KFSJJRiskTest.getResultCode(riskTest)+"\",\""+ KFSJJRiskTest.getLevelInfo(riskTest) +"\", \""+ KFSJJRiskTest.getAnswerInfo(riskTest)+"\",\""+ KFSJJRiskTest.getExtraInfo(riskTest)+"\");");
					     }
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
    /**
     * When the screen's risk info is null, no parameters are set, so the request body carries null
     * for code, level and name.
     */
    public void sendRiskInfoRequest()
    {
    	RiskInfoRequest info=new RiskInfoRequest(this);
		if (KFSJJRiskTest.getRiskInfo(riskTest) != null) {
			info.setParams(KFSJJRiskTest.getRiskInfo(riskTest).getCode(), KFSJJRiskTest.getRiskInfo(riskTest).getName(), KFSJJRiskTest.getRiskInfo(riskTest)
					.getLevel());
		}
		info.request();
    }


	@Override
	public void request() {
	}

	/**
	 * Shows str in a system_info dialog: its OK button dispatches UiEvent 1 and closes the dialog,
	 * and its cancel button only closes it.
	 */
	public void showErrorDialog(String str) {
		Dialog dialog = DialogFactory.create(riskTest.getContext(),
				riskTest.getContext().getString(R.string.system_info), str,
				riskTest.getContext().getString(
						R.string.button_cancel), riskTest.getContext()
						.getString(R.string.label_ok_key));
		Button btn = (Button) dialog.findViewById(R.id.ok_btn);
		btn.setOnClickListener(new ConfirmClickListener3(this, dialog));
		btn = (Button) dialog.findViewById(R.id.cancel_btn);
		btn.setOnClickListener(new CancelClickListener(this, dialog));
		dialog.show();
	}

}
