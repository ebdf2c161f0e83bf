/*
 * Fetches product info for the four member levels on a worker thread and stores each level's rate
 * on MemberLevel, shared state that the page reads afterwards. It sends the comma-joined level
 * codes as id to productInfoUrl and walks the "result" array. For each entry whose cpmc equals a
 * level's label, it copies yjl into that level's rate. It then sends what 1 to the page's handler,
 * or on any exception sets errorMessage and sends what 0.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JDZWyjrDzxysXiNan内部类。执行产品的加载
 */
public class WyjrDzxysProductFetcher implements Runnable
{
    final JDZWyjrDzxysXiNan page;

    public void run()
    {
        // Codes are joined in the order jinjiu, jinding, jinzuan, jinzun, with commas and no
        // spaces.
        String productIds = MemberLevel.jinjiu.code+","+MemberLevel.jinding.code+","+MemberLevel.jinzuan.code+","+MemberLevel.jinzun.code;
        JSONObject jsonobject;// 从后台获取到的字符串信息
        JSONArray jsonarray;// 结果数组
        String s;// 获得结果集
        JSONObject jsonobject1;
        Message message;//消息对象
        int i;
        // 初始化
        message = new Message();
        ArrayList arraylist = new ArrayList();
        try
        {
            arraylist.add(new BasicNameValuePair("id", productIds));
            // 获得字符串
            s = HttpClientUtil.getString(ExceptionHandler.productInfoUrl, arraylist, 1);
            jsonobject = new JSONObject(s);
            jsonarray = jsonobject.getJSONArray("result");
            i = 0;
            while(i < jsonarray.length()){
           	 // optJSONObject yields null for a non-object element; the optString call that follows
           	 // then throws into the catch branch.
           	 jsonobject1 = jsonarray.optJSONObject(i);
           	 // The four checks are independent, so an unknown cpmc changes nothing and a repeated
           	 // one overwrites the earlier rate; optDouble gives NaN when yjl is missing or not
           	 // numeric.
           	 if(MemberLevel.jinjiu.label.equals(jsonobject1.optString("cpmc"))){
           		MemberLevel.jinjiu.rate = jsonobject1.optDouble("yjl");
           	 }
           	 if(MemberLevel.jinding.label.equals(jsonobject1.optString("cpmc"))){
              		MemberLevel.jinding.rate = jsonobject1.optDouble("yjl");
           	 }
           	 if(MemberLevel.jinzuan.label.equals(jsonobject1.optString("cpmc"))){
              		MemberLevel.jinzuan.rate = jsonobject1.optDouble("yjl");
           	 }
           	 if(MemberLevel.jinzun.label.equals(jsonobject1.optString("cpmc"))){
              		MemberLevel.jinzun.rate = jsonobject1.optDouble("yjl");
           	 }
           	 i++;
            }
            // All rates are written before the success message goes out.
            message.what = 1;
            JDZWyjrDzxysXiNan.getHandler(page).sendMessage(message);
        } catch (Exception e)
        {
       	 message.what = 0;
       	 JDZWyjrDzxysXiNan.errorMessage = "请求产品信息出错";
       	 JDZWyjrDzxysXiNan.getHandler(page).sendMessage(message);
       	 e.printStackTrace();
        }
    }

    private WyjrDzxysProductFetcher(JDZWyjrDzxysXiNan page)
    {
        this.page = page;
    }

    public WyjrDzxysProductFetcher(JDZWyjrDzxysXiNan page, WyjrDzxysHandler handler)
    {
        this(page);
    }
}
