/*
 * Queries data for the stock pool page and hands the rows to a named JavaScript function.
 * handleAction in StockPoolWebViewClient creates one per owner or refreshes it with updateRequest,
 * then calls request, which registers this object with RequestRegistry and sends the query; the
 * reply arrives in receive. Rows are flattened into one ||| separated string that is escaped
 * before it goes into the script.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockPoolWebClinet;

import java.util.Locale;

public class StockPoolDataRequest implements DataReceiver {

    public StockPoolDataRequest(StockPoolWebClinet owner, int type, int subType, String param, String callbackString) {
        this.owner = owner;
        // Stays -1 until request registers this receiver.
        this.requestId = -1;
        // Column keys read in receive, in the order code, name, code type.
        this.requestKeys = new int[]{4, 10, 34818};
        this.requestType = type;
        this.requestSubType = subType;
        this.requestParam = param;
        this.callbackName = callbackString;
    }

    final StockPoolWebClinet owner;

    private int requestId;

    private final int[] requestKeys;

    private int requestType;

    private int requestSubType;

    private String requestParam;

    private String callbackName;

    /**
     * Replaces the query and callback in place, so the one object kept by the owner serves later
     * page requests.
     */
    public void updateRequest(int type, int subType, String param, String callbackString) {
        this.requestType = type;
        this.requestSubType = subType;
        this.requestParam = param;
        this.callbackName = callbackString;
    }

    @Override
    public void receive(ResponseBase response) {
        if (response instanceof QueryResponse) {
            QueryResponse qResponse = (QueryResponse) response;
            String[] codes = qResponse.getColumnData(requestKeys[0]);
            String[] names = qResponse.getColumnData(requestKeys[1]);
            String[] codeTypes = qResponse.getColumnData(requestKeys[2]);
            int count = qResponse.getRowCount();
            // An empty result sends nothing, so the page callback is not called at all.
            if (count <= 0) {
                return;
            }
            StringBuffer stockBuffer = new StringBuffer();
            for (int i = 0; i < count; i++) {
                stockBuffer.append(codes[i]).append("|||");
                stockBuffer.append(names[i]).append("|||");
                stockBuffer.append(codeTypes[i]).append("|||");
            }
            // Drops the trailing separator, e.g. two rows give "c1|||n1|||t1|||c2|||n2|||t2".
            String stockList = stockBuffer.toString().substring(0, stockBuffer.length() - 3);// 去除末尾的|||
            StringBuilder script = new StringBuilder("javascript:");
            script.append(callbackName).append("(").append("'").append(escapeForScript(stockList)).append("')");
            StockPoolWebClinet.getBrowser(owner).loadUrl(script.toString());
        }
    }

    /**
     * Replaces backslash, both quote marks, %, <, >, control characters and the line separators
     * 2028 and 2029 with a backslash-u escape of four hex digits, so the text stays one JavaScript
     * string literal inside single quotes; e.g. ' becomes backslash-u0027.
     */
    private static String escapeForScript(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                out.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public void request() {
        try {
            requestId = RequestRegistry.register(this);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        AppContext.sendRequestWithFlags(requestType, requestSubType, requestId, requestParam, true, false);
    }

    /**
     * 注销数据接收
     */
    public void cancelRequest() {
    	RequestRegistry.unregister(this);
    }
}
