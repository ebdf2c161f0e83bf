/*
 * Wraps SOAP calls to the service at SoapConfig.endpoint in a lazily created singleton. The first
 * use logs in with a blocking request and caches the session id. query and execBizProcess then
 * reuse that id in asynchronous SoapRequestTasks whose results go to the caller's SoapCallback.
 * Static fields also hold a context, the resolved phone number and a cached points balance shared
 * with the shop screens.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.ksoap2.serialization.SoapObject;

//webservice调用客户端封装类
public class LivebosClient implements SoapCallback{

	/**
	 * Empty means not yet resolved; getPhoneNumber tries again on each call while it stays empty.
	 */
	private static String phoneNumber = "";
	private static int availableJf = 0;
	private static LivebosClient instance = null;
	/**
	 * Overwritten by every constructor call that takes a context; used for toasts.
	 */
	private static Context context = null;
	private String sessionId = null;
	private String userName = null;
	
	LivebosClient(){}

	LivebosClient(Context context){
		LivebosClient.context = context;
	}
	
	/**
	 * instance is assigned before getSessionId runs because the login task passes
	 * LivebosClient.instance as its callback.
	 */
	public static LivebosClient getInstance(Context ctx) {
		if (instance == null) {
			instance = new LivebosClient(ctx);
			instance.getSessionId();
		}
		return instance;
	}
	
	public static String getPhoneNumber()
	{
		if ("".equals(phoneNumber))
		{
			LivebosClient client = getInstance(HexinApplication.getInstance());
			phoneNumber = client.getLoginAccount();
		}
		return phoneNumber;
	}
	
	public static void setAvailableJf(int avJf){
		availableJf = avJf;
	}
	
	public static int getAvailableJf(){
		return availableJf;
	}
	
	// 未缓存时先登录再返回sessionId,之后返回缓存的sessionId
	public String getSessionId(){
		// Runs on the calling thread and blocks in task.get until the login request finishes.
		if (sessionId == null) {
			Log.e("TAG", "sessionId == null");
			SoapRequestTask task = new SoapRequestTask(LivebosClient.instance, 1, SoapConfig.endpoint,
					"http://ws.livebos.apex.com/", "login");
			task.params.put("userid", "webservice");
			task.params.put("password", "PASSWORD_PLACEHOLDER");
			task.params.put("scheme", "android");
			task.params.put("algorithm", "plain");
			task.params.put("securityCode", "");
			task.execute(new Integer[] { Integer.valueOf(0) });
			try {
				// Login counts as successful only when the response has result equal to "1". On
				// failure or an exception sessionId stays null, so the next call tries to log in
				// again.
				if (task.get() != null) {
					SoapObject result = (SoapObject) task.get();
					if (result.hasProperty("result") && "1".equals(result.getProperty("result").toString()))
						sessionId = result.getProperty("sessionId").toString();
					else
						Toast.makeText(context, "请求失败", Toast.LENGTH_LONG).show();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			return sessionId;
		}
		return sessionId;
	}
	
	public void query(SoapCallback callback, int requestType, Object data, String objName,
			ArrayList fieldArray, String condition, QueryOption queryOption)
	{
		String sid = getSessionId();
		// Without a session nothing is sent and the callback is never invoked.
		if (sid != null)
		{
			SoapRequestTask task = new SoapRequestTask( callback, requestType,
					SoapConfig.endpoint, "http://ws.livebos.apex.com/", "query");
			task.params.put("sessionId", sid);
			task.params.put("objectName", objName);
			task.params.put("params", fieldArray);
			task.params.put("condition", condition);
			task.params.put("queryOption", queryOption);
			task.result = data;
			task.execute(new Integer[]
				{ Integer.valueOf(0) });
		}
	}
	
	public void execBizProcess(SoapCallback callback, int requestType, Object userTag, String processName, 
			String queryField, ArrayList inputParams, ArrayList processParams)
	{
		String sid = getSessionId();
		if (sid != null)
		{
			SoapRequestTask task = new SoapRequestTask(callback, requestType,
					SoapConfig.endpoint, "http://ws.livebos.apex.com/", "execBizProcess");
			task.params.put("sessionId", sid);
			task.params.put("bizProcessName", processName);
			task.params.put("id", queryField);
			task.params.put("params", inputParams);
			task.params.put("variables", processParams);
			task.result = userTag;
			task.execute(new Integer[]
				{ Integer.valueOf(0) });
		}
	}
	
	/**
	 * Empty because the login response is read through task.get instead of this callback.
	 */
	@Override
	public void handleData(SoapObject response, int requestType, Object userTag) {
	}

    /**
     * Picks the account from the login info. A name starting with "mt_" gets a login prompt and no
     * account. A name starting with "mx_" uses the bound mobile number. Any other name is used as
     * it is. Missing login info or an empty name yields an empty string.
     */
    private String getLoginAccount() {
    	String account = "";
    	UserInfo2 loginInfo  = AppContext.getLoginInfo();
    	if(loginInfo != null)
    	{
    		String userName = loginInfo.getUserName();
    		if (!userName.equals(""))
    		{
    			if (userName.startsWith("mt_"))
    			{
    				Toast.makeText(context, "请登录行情账号", Toast.LENGTH_LONG).show();
    			}
    			else if (userName.startsWith("mx_"))
    			{
    				account = loginInfo.getMobile();
    				if (account == null || account.length() <= 0)
    				{
    					Toast.makeText(context, "该用户未绑定手机号", Toast.LENGTH_LONG).show();
    					account = "";
    				}
    			}
    			else
    			{
    				account = userName;
    			}
    		}
    		else
    		{
    			Toast.makeText(context, "请登录行情账号", Toast.LENGTH_LONG).show();
    		}
    	}
    	return account;
    }
}
