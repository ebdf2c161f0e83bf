/*
 * Table model for the bookable-securities screen, fixed to page id 4445 and taking its frame id
 * from the screen once the TableModel base is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjeBookableSecurities;

public class BookableSecuritiesRequest extends TableModel {
    
    final RzrqZrtYyjeBookableSecurities securities;

    public BookableSecuritiesRequest(RzrqZrtYyjeBookableSecurities securities) {
        super(securities);
        this.securities = securities;
        pageId = 4445;
        frameId = RzrqZrtYyjeBookableSecurities.getFrameId(securities);
    }

}
