/*
 * Loads the user's two product records on a worker thread and reports back to the page's handler.
 * It makes two requests to userProductUrl, each with the user id as khh and the common parameter,
 * first with type "1" and then with type "2". Each response's "result" is parsed into a
 * ProductClass. When at least one record has a code, both are written to slots 0 and 1 of
 * UserInfoManager's product array and message 1 is sent; otherwise, or on any exception, message 2
 * is sent.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * JDZWdjdzXiNan内部类。 重新加载产品信息
 * 
 */
public class WdjdzDataLoader implements Runnable
{
    final JDZWdjdzXiNan page;

    public void run()
    {
        try
        {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("khh", UserInfoManager.getInstance().getUserId()));
            params.add(new BasicNameValuePair("type", "1"));
            params.add(ExceptionHandler.getCommonParam());
            // 获得字符串
            ProductClass firstProduct = ProductClass.parse((String) JsonParser.parseObject(HttpClientUtil.getString(ExceptionHandler.userProductUrl, params, 1)).get("result"));
            ArrayList params1 = new ArrayList();
            params1.add(new BasicNameValuePair("khh", UserInfoManager.getInstance().getUserId()));
            params1.add(new BasicNameValuePair("type", "2"));
            params1.add(ExceptionHandler.getCommonParam());
            ProductClass secondProduct = ProductClass.parse((String) JsonParser.parseObject(HttpClientUtil.getString(ExceptionHandler.userProductUrl, params1, 1)).get("result"));
            // Both codes must be null to count as no products; one non-null code is enough to
            // store both records.
            if (firstProduct.getCode() != null || secondProduct.getCode() != null)
            {
                ProductClass products[];
                if (UserInfoManager.getProductClasses() == null)
                {
                    products = new ProductClass[2];
                } else
                {
                    // An existing array is overwritten in place at slots 0 and 1, so it must hold
                    // at least two elements.
                    products = UserInfoManager.getProductClasses();
                }
                products[0] = firstProduct;
                products[1] = secondProduct;
                // 设置新的产品信息
                UserInfoManager.setProductClasses(products);
                // 刷新界面
                JDZWdjdzXiNan.getHandler(page).sendEmptyMessage(1);
                // Returning here keeps message 2 from being sent after message 1.
                return;
            }
        }
        catch (Exception exception)
        {
        }
        // 未获得产品或请求失败
        JDZWdjdzXiNan.getHandler(page).sendEmptyMessage(2);
    }

    private WdjdzDataLoader(JDZWdjdzXiNan page)
    {
        this.page = page;
    }

    public WdjdzDataLoader(JDZWdjdzXiNan page, WdjdzHandler handler)
    {
        this(page);
    }
}
