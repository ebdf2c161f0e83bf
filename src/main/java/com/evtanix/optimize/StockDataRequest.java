/*
 * Fetches data for a '|'-separated list of stock codes and hands it to a JavaScript callback in
 * the navigator's web view. With function 1247, codes are requested one at a time, using the
 * navigator's stock index: each chart reply appends a summary to the buffer and triggers the next
 * request until the list ends. Any other function sends the whole list in one request, and the
 * query reply becomes one code,name,price,change entry per stock. Both paths append '|*|' and the
 * request id, URL-encode the text and call the callback through a javascript: URL.
 */
package com.evtanix.optimize;

import android.net.Uri;
import android.util.Log;

import com.evtanix.android.component.qs.guojin.GJNewNavi;

public class StockDataRequest implements DataReceiver {
  private int functionId;
  private int requestType;
  private String stockList;
  private String callbackName;
  /**
   * Collects per-stock chart summaries across replies in the one-at-a-time path. This class never
   * resets it.
   */
  StringBuilder buffer;
  private int requestId;
  /**
   * Number of sends still awaiting a reply. Each send raises it, and release lowers it by one per
   * reply.
   */
  private int pending;
  final GJNewNavi navi;

  public StockDataRequest(GJNewNavi navi, int requestType, int functionId, String stockList, String callbackName, int requestId)
  {
    this.navi = navi; this.buffer = new StringBuilder();
    this.pending = 0; this.requestType = requestType;
    this.functionId = functionId;
    this.stockList = stockList;
    this.callbackName = callbackName;
    this.requestId = requestId;
  }

  public void request() {
    // The shared index is reset to -1 so that requestNextStock starts with the code at index 0.
    GJNewNavi.setStockIndex(this.navi, -1);
    // A value that still carries the stocklist key is reduced to just its value first.
    if (this.stockList.indexOf("stocklist") != -1) {
      this.stockList = GJNewNavi.getParamValue(this.navi, "stocklist", this.stockList);
    }
    String[] array = StringUtils.split(this.stockList, "|");
    // An empty list sends nothing.
    if (array.length > 0)
      if (this.functionId == 1247) {
        requestNextStock();
      } else {
        // Example for "A|B": the body is stocklist=A|B and rowcount=2 on CRLF-separated lines,
        // followed by the fixed kline lines.
        String innerText = "\r\n" + "stocklist" + "=" + this.stockList + "\r\nrowcount=" + array.length;
        innerText = innerText + "\r\nklineperiod=5\r\nklinecount=2";
        AppContext.sendRequestWithFlags(this.requestType, this.functionId, register(), innerText, true, false);

        this.pending += 1;
      }
  }

  private int register()
  {
    int handlerId = -1;
    try {
      handlerId = RequestRegistry.register(this);
    } catch (RequestException e) {
      e.printStackTrace();
    }
    return handlerId;
  }

  /**
   * Lowers pending for each reply and unregisters from the registry when the count reaches zero. A
   * count already at zero is left unchanged.
   */
  private synchronized void release()
  {
    if (this.pending > 0) {
      this.pending -= 1;
      if (this.pending == 0)
        RequestRegistry.unregister(register());
    }
  }

  public void receive(ResponseBase response)
  {
    // Runs first for every reply, whatever its type.
    release();
    if (response instanceof QueryResponse) {
      QueryResponse queryResponse = (QueryResponse)response;

      // The navigator supplies the column ids in the order code, name, price, change. All four
      // arrays are read at the same row index, with the loop bounded by the name column.
      String[] codeArray = queryResponse.getColumnData(GJNewNavi.getQueryIds(this.navi)[0]);

      String[] nameArray = queryResponse.getColumnData(GJNewNavi.getQueryIds(this.navi)[1]);

      String[] curPriceArray = queryResponse.getColumnData(GJNewNavi.getQueryIds(this.navi)[2]);

      String[] zdfArray = queryResponse.getColumnData(GJNewNavi.getQueryIds(this.navi)[3]);

      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < nameArray.length; i++) {
        // Fills the navigator's shared stock map from name to code, which the news client's page
        // 2205 lookup reads.
        GJNewNavi.getStockMap(this.navi).put(nameArray[i], codeArray[i]);
        builder.append(codeArray[i]).append(",").append(nameArray[i]).append(",").append(curPriceArray[i]).append(",").append(zdfArray[i]).append("|");
      }

      // Drops the trailing '|'. With request id 7, two rows become "c1,n1,p1,z1|c2,n2,p2,z2|*|7".
      if (builder.length() > 0) {
        builder.deleteCharAt(builder.length() - 1);
      }
      String innerText = builder.append("|*|").append(this.requestId).toString();
      // Commas stay literal while characters such as '|' are percent-encoded, '|' becoming %7C.
      innerText = Uri.encode(innerText, ",");
      String url = "javascript:" + this.callbackName + "('" + innerText + "')";
      Logger.debug("DevA", "loadUrl=" + url);
      GJNewNavi.getWebView(this.navi).loadUrl(url);
    }
    else if (response instanceof ChartStyle) {
      if (this.stockList.indexOf("stocklist") != -1) {
        this.stockList = GJNewNavi.getParamValue(this.navi, "stocklist", this.stockList);
      }
      String[] array = StringUtils.split(this.stockList, "|");
      ChartStyle curveData = (ChartStyle)response;

      String code = (String)curveData.getValue(GJNewNavi.getCurveIds(this.navi)[0]);

      double[] d1 = curveData.getDoubles(GJNewNavi.getCurveIds(this.navi)[1]);

      // The second curve id's doubles hold the start and end prices at indexes 0 and 1. The third
      // id's index 1 holds the maximum.
      double startPrice = d1[0]; double endPrice = d1[1];

      d1 = curveData.getDoubles(GJNewNavi.getCurveIds(this.navi)[2]);
      double maxPrice = d1[1];
      // Percentages are relative to the start price. Example: start 10, end 11 and max 12 give a
      // change of 10.0 and a max of 20.0. A start of 0 yields Infinity or NaN rather than an
      // exception.
      maxPrice = (maxPrice - startPrice) / startPrice * 100.0D;

      this.buffer.append(code).append(",").append(startPrice).append(",").append(endPrice).append(",").append((endPrice - startPrice) / startPrice * 100.0D);
      this.buffer.append(",").append(maxPrice).append("|");

      // The stock index points at the last code requested. While more codes follow, the thread
      // waits one second and requests the next one; otherwise the buffer is sent.
      if (GJNewNavi.getStockIndex(this.navi) + 1 < array.length) {
        try {
          Thread.sleep(1000L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        requestNextStock();
      } else {
        // The last '|' is removed and the id appended, giving for example
        // "A,10.0,11.0,10.0,20.0|*|7".
        String innerText = this.buffer.deleteCharAt(this.buffer.length() - 1).append("|*|").append(this.requestId).toString();
        innerText = Uri.encode(innerText, ",");
        String url = "javascript:" + this.callbackName + "('" + innerText + "')";
        Log.e("DevB", "loadUrl=" + url);
        GJNewNavi.getWebView(this.navi).loadUrl(url);
      }
    }
  }

  private void requestNextStock() {
    if (this.stockList.indexOf("stocklist") != -1) {
      this.stockList = GJNewNavi.getParamValue(this.navi, "stocklist", this.stockList);
    }
    String[] array = StringUtils.split(this.stockList, "|");
    if ((array != null) && (array.length == 0)) {
      return;
    }

    // Reads the code after the current index, so an index of -1 gives the first code. The index is
    // advanced only after the send.
    String code = array[(GJNewNavi.getStockIndex(this.navi) + 1)];
    if ((code == null) || ("".equals(code))) {
      return;
    }

    // Every single-stock request uses type 0 and function 1247 with start=1 and period=7.
    String innerText = "\r\nstocklist" + "=" + code + "\r\nstart=1\r\nperiod=7";
    AppContext.sendRequestWithFlags(0, 1247, register(), innerText, true, false);
    GJNewNavi.incrementStockIndex(this.navi);

    this.pending += 1;
  }
}
