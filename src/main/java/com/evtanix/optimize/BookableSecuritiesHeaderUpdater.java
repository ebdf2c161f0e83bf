/*
 * Runnable that refreshes the bookable-securities list header. It gives the header the request
 * model and the column values together with the screen's header ids, sets the header on the list
 * view again, and then asks the adapter to redraw the rows.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

/**
 * 更新标题的命令
 */
public class BookableSecuritiesHeaderUpdater implements Runnable {
    
    final RzrqZrtYyjeBookableSecurities securities;
    final BookableSecuritiesRequest model;
    /**
     * Header texts, passed to the header alongside the screen's header ids.
     */
    final String[] values;

    public BookableSecuritiesHeaderUpdater(RzrqZrtYyjeBookableSecurities securities, final BookableSecuritiesRequest requestModel, final String[] rows) {
        this.securities = securities;
        this.model = requestModel;
        this.values = rows;
    }
    
    public void run() {
          // Nothing happens while the adapter is null, so an update posted before the list is
          // built is dropped, not deferred.
          if(securities.simpleListAdapter != null){
              securities.header.setModel(model);
              securities.header.setValues(values, RzrqZrtYyjeBookableSecurities.getHeaderIds(securities)); // 更新标题的内容
              securities.listview.setListHeader(securities.header);
              // 刷新
              if (securities.simpleListAdapter != null) {
                  securities.simpleListAdapter.notifyDataSetChanged();
              }
          }
    }
}
