/*
 * Plain holder for one cash contract's number, begin and end dates, amount and bank number, all
 * kept as strings; CashContractSaveListener passes it to buildSaveRequest. Each field stays null
 * until set, and the setters store values as given, with no checks.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractInfo {
    private String contractNo;
    private String beginDate;
    private String endDate;
    private String amount;
    private String bankNo;
    /**
     * Set once at construction; none of the accessors read it.
     */
    final JhlcCashContractMaintain maintain;

    public CashContractInfo(JhlcCashContractMaintain requestWindow) {
        maintain = requestWindow;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
}
