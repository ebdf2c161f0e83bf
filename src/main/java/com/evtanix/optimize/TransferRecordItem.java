/*
 * Mutable holder for one transfer record, with three text fields and three int fields. Callers
 * fill it in after the no-argument constructor and read it back through plain accessors.
 */
package com.evtanix.optimize;

public class TransferRecordItem
{

    private String businessName;
    private String date;
    private String amount;
    /**
     * Until their setters are called, the int fields read 0 and the String fields read null.
     */
    private int status;
    private int quantity;
    private int position;

    public TransferRecordItem()
    {
    }

    public void setDate(String s)
    {
        date = s;
    }

    public String getDate()
    {
        return date;
    }

    public void setBusinessName(String s)
    {
        businessName = s;
    }

    public String getBusinessName()
    {
        return businessName;
    }

    public void setAmount(String s)
    {
        amount = s;
    }

    public String getAmount()
    {
        return amount;
    }

    public void setStatus(int i)
    {
        status = i;
    }

    public int getStatus()
    {
        return status;
    }

    public void setQuantity(int i)
    {
        quantity = i;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setPosition(int i)
    {
        position = i;
    }

    public int getPosition()
    {
        return position;
    }
}
