/*
 * Holds one futures quote row: code, name, market, symbol, bid, ask and list index. The static
 * setters take the quote as their first argument and return the value they stored, so a caller can
 * assign and use the value in one expression. getPrice returns one of the two sides of the quote.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.OuterFuturesListView;

public class FuturesQuote
{
    private String ask;
    private String bid;
    private String code;
    /**
     * Package-visible, like symbol and market, so classes in this package can read it directly;
     * only a setter is given for it.
     */
    int index;
    private String name;
    String symbol;
    String market;
    /**
     * The list view this quote belongs to, set once in the constructor.
     */
    final OuterFuturesListView outerView;

    
    static public int setIndex(FuturesQuote futuresQuote, int index)
    {
        futuresQuote.index = index;
        return index;
    }
    
   static public String getCode(FuturesQuote futuresQuote)
    {
        return futuresQuote.code;
    }
    
    static public String setCode(FuturesQuote futuresQuote, String code)
    {
        futuresQuote.code = code;
        return code;
    }
    
    static public String getName(FuturesQuote futuresQuote)
    {
        return futuresQuote.name;
    }
    
    static public String setName(FuturesQuote futuresQuote, String name)
    {
        futuresQuote.name = name;
        return name;
    }
       
    static public String setMarket(FuturesQuote futuresQuote, String market)
    {
        futuresQuote.market = market;
        return market;
    }
    static public String setBid(FuturesQuote futuresQuote, String bid)
    {
        futuresQuote.bid = bid;
        return bid;
    }
    static public String setAsk(FuturesQuote futuresQuote, String ask)
    {
        futuresQuote.ask = ask;
        return ask;
    }
    
    static public String setSymbol(FuturesQuote futuresQuote, String symbol)
    {
        futuresQuote.symbol = symbol;
        return symbol;
    }
    
    
    public FuturesQuote( OuterFuturesListView listView){
        outerView = listView ;
    }

    /**
     * true returns the bid and false returns the ask; either one is null until its setter has run.
     */
    protected String getPrice(boolean flag)
    {
        return flag ? bid : ask;
    }
}
