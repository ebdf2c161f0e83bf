/*
 * Holds one news entry: title, image url, summary, link, id, source, read flag, position indices
 * and sort order. setDateText keeps the raw text and also parses it into a Date, which
 * NewsListAdapter2 turns into the row's date line. The static getters read the id and the link
 * from a given item.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.NewsTouTiao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsItem2
{
    private String title ;
    private String  imageUrl;
    private String dateText ;
    private Date date ;
    private String source ;
    private String link ;
    private String newsId ;
    /**
     * NewsListAdapter2 draws read titles in the light text colour and unread titles in the dark
     * one.
     */
    private boolean read ;
    private String summary ;
    private int listIndex;
    private int pageIndex;
    private int sortOrder;
    final NewsTouTiao newsView;
    
    /**
     * A new item starts marked as read, with listIndex and pageIndex at -1; this class gives no
     * setter for either index.
     */
    public NewsItem2(NewsTouTiao newstoutiao){
        newsView = newstoutiao;
        read = true;
        listIndex=-1;
        pageIndex=-1;
    }
    
    public static String getNewsIdOf(NewsItem2 newsItem2) {
        return newsItem2.newsId;
    }
    
    public static String getLinkOf(NewsItem2 item){
        return item.link;
    }
    
    public int getPageIndex(){
        return pageIndex;
    }
    
    public int getListIndex(){
        return listIndex;
    }
    
    public Date getDate(){
        return this.date;
    }
   
    public boolean isRead(){
        return this.read;
    }
    
    /**
     * 设置已读未读状态
     * @param state
     */
    public void setRead(boolean state){
        read = state;
    }
    
    public String getSummary()
    {
        return summary;
    }
    public void setSummary(String summary)
    {
        this.summary = summary;
    }
    public String getTitle()
    {
        return title;
    }
    public void setTitle(String title)
    {
        this.title = title;
    }
    public String getImageUrl()
    {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
    
    public void setDateText( String dateText )
    {
        this.dateText = dateText ;
        // The pattern is year-month-day followed by 24-hour time with seconds; a new formatter is
        // made on each call.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);  
        try{
            // If parsing fails, the stack trace is printed and date keeps its previous value,
            // which is null for a new item; dateText is stored either way.
            this.date = sf.parse(this.dateText) ;
        }catch( ParseException e ){
            e.printStackTrace();
        }
    }
    public void setSource( String source ){
        this.source = source ;
    }
    public String getLink()
    {
        return link;
    }
    public void setLink(String link)
    {
        this.link = link;
    }
    public String getNewsId()
    {
        return newsId;
    }
    public void setNewsId(String newsId)
    {
        this.newsId = newsId;
    }

    public int getSortOrder(){
        return sortOrder;
    }
    
    public void setSortOrder( int order){
        sortOrder = order;
    }
}
