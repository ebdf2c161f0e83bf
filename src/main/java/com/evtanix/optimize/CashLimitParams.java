/*
 * Bundle of ten field-key strings for a cash-limit request. The constructor presets each key to a
 * fixed default, and a setter can replace any of them. The cash and available keys have setters
 * only, while the other eight have both a getter and a setter. The public constructor takes a
 * CashLimitRefresher only to fix its signature and never reads it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitParams {
    final JhlcCashLimitSet owner;

    private String cashKey;
    private String availableKey;
    private String orderKey;
    private String stockKey;
    private String priceKey;
    private String quantityKey;
    private String amountKey;
    private String dateKey;
    private String statusKey;
    private String moneyKey;

    /**
     * Private, so instances come only through the public constructor. Every key gets its default
     * here, so a getter returns null only after a setter stored null.
     */
    private CashLimitParams(JhlcCashLimitSet owner) {
        this.owner = owner;
        this.cashKey = "D_2908";
        this.availableKey = "D_2631";
        this.orderKey = "D_2606";
        this.stockKey = "D_2607";
        this.priceKey = "D_2122";
        this.quantityKey = "D_2109";
        this.amountKey = "D_2192";
        this.dateKey = "D_2194";
        this.statusKey = "D_3619";
        this.moneyKey = "D_2135";
    }

    /**
     * The CashLimitRefresher argument is never read; it only gives this constructor a distinct
     * signature, so passing null is fine.
     */
    public CashLimitParams(JhlcCashLimitSet owner, CashLimitRefresher unused) {
        this(owner);
    }

    public void setCashKey(String value) {
        this.cashKey = value;
    }

    public void setAvailableKey(String value) {
        this.availableKey = value;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String value) {
        this.orderKey = value;
    }

    public String getStockKey() {
        return stockKey;
    }

    public void setStockKey(String value) {
        this.stockKey = value;
    }

    public String getPriceKey() {
        return priceKey;
    }

    public void setPriceKey(String value) {
        this.priceKey = value;
    }

    public String getQuantityKey() {
        return quantityKey;
    }

    public void setQuantityKey(String value) {
        this.quantityKey = value;
    }

    public String getAmountKey() {
        return amountKey;
    }

    public void setAmountKey(String value) {
        this.amountKey = value;
    }

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String value) {
        this.dateKey = value;
    }

    public String getStatusKey() {
        return statusKey;
    }

    public void setStatusKey(String value) {
        this.statusKey = value;
    }

    public String getMoneyKey() {
        return moneyKey;
    }

    public void setMoneyKey(String value) {
        this.moneyKey = value;
    }
}
