/*
 * Plain holder for one row from the RzrqJcTyzq list: seven string fields with getters and setters,
 * and no validation or conversion. Each field stays null until its setter is called.
 * RzrqJcTyzqHandler passes such an item to setValueFromList when it receives message code 4.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcTyzq;

public class RzrqJcTyzqItem {
    private String amount;
    private String code;
    private String market;
    private String name;
    private String price;
    private String quantity;
    private String status;
    /**
     * The owning page. It is set once in the constructor and is not read by any accessor in this
     * class.
     */
    final RzrqJcTyzq tyzq;

    public RzrqJcTyzqItem(RzrqJcTyzq rzrqJcTyzq) {
        this.tyzq = rzrqJcTyzq;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public String getMarket() {
        return this.market;
    }

    public void setMarket(String str) {
        this.market = str;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String str) {
        this.price = str;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public void setQuantity(String str) {
        this.quantity = str;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String str) {
        this.amount = str;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String str) {
        this.status = str;
    }
}
