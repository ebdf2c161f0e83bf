/*
 * Submits the page's application form on a worker thread. It builds the request fields from the
 * page's account info, selected product, a formatted date and the new commission, and posts them
 * to submitUrl. It then reads code and message from the response's "result" object. A parsed
 * result is posted to the page as a WyjrDzxysSubmitResultRunnable, which ends the task; any
 * exception instead ends the task here, sets errorMessage and sends what 0 to the page's handler.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * JDZWyjrDzxysXiNan内部类。异步提交申请，并在UI线程提示结果。
 */
public class WyjrDzxysSubmitTask implements Runnable
{
    final JDZWyjrDzxysXiNan page;

    public void run()
    {
    	JSONObject jsonobject;//获取到从后台传过来的参数
       
        String s;//获得结果集的消息类容
        int i;//获得结果集的编码
        //初始化
        ArrayList arraylist = new ArrayList();
        arraylist.clear();
        arraylist.add(new BasicNameValuePair("ywlx", "1"));
        arraylist.add(new BasicNameValuePair("ddly", "3"));
        // khh and yyb take the account info's getGender and getZipCode values as they are
        // returned.
        arraylist.add(new BasicNameValuePair("khh",  JDZWyjrDzxysXiNan.getAccountInfo(page).getGender()));
        arraylist.add(new BasicNameValuePair("yyb",  JDZWyjrDzxysXiNan.getAccountInfo(page).getZipCode()));
        // A selected product id of 0 is sent as an empty string and any other id as its decimal
        // text; for example, 7 becomes "7".
        arraylist.add(new BasicNameValuePair("xfwcp",  (JDZWyjrDzxysXiNan.getSelectedProductId(page) == 0) ? "" : ("" + JDZWyjrDzxysXiNan.getSelectedProductId(page))));
        // The date text comes from the page's formatDate with the pattern yyyyMMdd.
        arraylist.add(new BasicNameValuePair("djrq",  JDZWyjrDzxysXiNan.formatDate(page, "yyyyMMdd")));
        arraylist.add(new BasicNameValuePair("yyj",  JDZWyjrDzxysXiNan.getAccountInfo(page).getLevel()));
        arraylist.add(new BasicNameValuePair("xyj",  "" + JDZWyjrDzxysXiNan.getNewCommission(page)));
        arraylist.add(ExceptionHandler.getCommonParam());
        
       
        try
        {
        	// 获得字符串
            s = HttpClientUtil.getString(ExceptionHandler.submitUrl, arraylist, 1);
            jsonobject = new JSONObject(s);
            jsonobject = jsonobject.getJSONObject("result");
            String result =  jsonobject.optString("message");
        	// getInt throws when code is missing or not numeric, which skips the post and takes
        	// the error branch, while a missing message only yields an empty string.
        	i = jsonobject.getInt("code");
        
            // 执行UI线程
            page.post(new WyjrDzxysSubmitResultRunnable(this, i,result));
        } catch (Exception exception1)
        {
            UserInfoManager.getInstance().endTask();
            // 获得消息对象
            Message message = new Message();
            message.what = 0;
            //显示错误提醒
            JDZWyjrDzxysXiNan.errorMessage = "提交信息出错！";
            JDZWyjrDzxysXiNan.getHandler(page).sendMessage(message);
            exception1.printStackTrace();
        }

    }


    private WyjrDzxysSubmitTask(JDZWyjrDzxysXiNan page)
    {
        this.page = page;
    }

    public WyjrDzxysSubmitTask(JDZWyjrDzxysXiNan page, WyjrDzxysHandler handler)
    {
        this(page);
    }
}
