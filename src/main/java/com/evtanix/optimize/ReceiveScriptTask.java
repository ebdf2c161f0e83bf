/*
 * Runnable posted from StockPoolWebViewClient.receive that turns a binary reply into text,
 * URL-encodes it and passes it to the page's receive JavaScript function in the owner's browser.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockPoolWebClinet;

import java.net.URLEncoder;

class ReceiveScriptTask implements Runnable {

    ReceiveScriptTask(StockPoolWebViewClient owner, byte[] data){
        this.owner = owner;
        this.data = data;
    }
    
    final StockPoolWebViewClient owner;

    final byte[] data;

    @Override
    public void run() {
        try {
            String strData = new String(data);
            // The bytes are first decoded with the platform default charset only to look for the
            // marker "GB"; when it is found they are decoded again as GBK.
            if (strData.contains("GB")) {
                strData = new String(data, "GBK");
            }
            // URL-encoding turns quotes and other special characters into %XX sequences, so the
            // data cannot end the single-quoted script argument early.
            strData = URLEncoder.encode(strData);
            if (strData != null) {
                // receive(strData)
                StringBuilder script = new StringBuilder("javascript:");
                script.append("receive(");
                script.append("'").append(strData).append("'");
                script.append(")");
                StockPoolWebClinet.getBrowser(owner.owner).loadUrl(script.toString());
            }
        } catch (Exception e) {
            // Any failure, such as an unsupported charset, is only logged and no script is sent.
            e.printStackTrace();
        }
    }
}
