/*
 * Holds the text that OrderListAdapter shows in a row.
 */
package com.evtanix.optimize;

public class OrderListItem
{
    private String text;
    
    public String getText()
    {
        return this.text;
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
}
