package com.evtanix.optimize;

import com.evtanix.android.component.OuterFuturesListView;

/**
 * One futures quote. The static setters return the value they store.
 */
public class FuturesQuote
{
    private String ask;
    private String bid;
    private String code;
    int index;
    private String name;
    String symbol;
    String market;
    final OuterFuturesListView outerView;

    
    static public int setIndex(FuturesQuote futuresQuote, int paramInt)
    {
        futuresQuote.index = paramInt;
        return paramInt;
    }
    
   static public String getCode(FuturesQuote futuresQuote)
    {
        return futuresQuote.code;
    }
    
    static public String setCode(FuturesQuote futuresQuote, String paramString)
    {
        futuresQuote.code = paramString;
        return paramString;
    }
    
    static public String getName(FuturesQuote futuresQuote)
    {
        return futuresQuote.name;
    }
    
    static public String setName(FuturesQuote futuresQuote, String paramString)
    {
        futuresQuote.name = paramString;
        return paramString;
    }
       
    static public String setMarket(FuturesQuote futuresQuote, String paramString)
    {
        futuresQuote.market = paramString;
        return paramString;
    }
    static public String setBid(FuturesQuote futuresQuote, String paramString)
    {
        futuresQuote.bid = paramString;
        return paramString;
    }
    static public String setAsk(FuturesQuote futuresQuote, String paramString)
    {
        futuresQuote.ask = paramString;
        return paramString;
    }
    
    static public String setSymbol(FuturesQuote futuresQuote, String paramString)
    {
        futuresQuote.symbol = paramString;
        return paramString;
    }
    
    
    public FuturesQuote( OuterFuturesListView oflv){
        outerView = oflv ;
    }

    /**
     * true returns the bid and false returns the ask.
     */
    protected String getPrice(boolean flag)
    {
        return flag ? bid : ask;
    }
}
