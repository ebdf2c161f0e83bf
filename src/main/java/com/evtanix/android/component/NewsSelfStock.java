/*
 * Shows news for the user's favourite stocks on top of the shared NewsGroup list machinery. Each
 * time it comes to the foreground, it builds a comma-separated code list from the favourites,
 * capped at 50, and formats it into the request url. It then compares that list with the previous
 * one to choose between a full refresh, a retry after an error, or the parent's default handling.
 * Replies arrive as StuffTable results. parseStruct turns their rows into NewsItem objects and
 * either appends a page or puts pulled-down rows at the head of newsItems. onStructReceived
 * collects rows into cacheItems. Paging counters such as total, currentPage, pageIndex and
 * loadedCount are shared with the parent class.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.NewsItem;
import com.evtanix.optimize.NewsXmlCodeParser;
import com.evtanix.optimize.ParseResult2;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.StuffTable;
import com.evtanix.optimize.Logger;

import java.util.ArrayList;
import java.util.Date;

/**
 * 首页导航消息之自选股
 *
 */
public class NewsSelfStock extends NewsGroup {
    /**
     * Code list seen at the last refresh; null means none seen yet or the favourites were emptied,
     * so the next non-empty list always counts as changed.
     */
    private String lastStockCodes;

    public NewsSelfStock(Context context) {
        super(context);
    }

    public NewsSelfStock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsSelfStock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cache is loaded once, before applyFooterTheme rebuilds url. The refresh, retry and
     * parent branches are exclusive, and itemClicked is reset on every path.
     */
    @Override
    public void onForeground() {

        if (isFirstLoad) {
            // The parser is created lazily and kept in dataCallback, so later loads reuse the same
            // instance.
            if (dataCallback == null) {
                dataCallback = new NewsXmlCodeParser();
            }
            loadInfomaitionCache("selfStock_news_cache.xml",dataCallback);
            isFirstLoad = false;
        }
        // Must run before the branches below, because it sets url and lastStockCodes that they
        // rely on.
        boolean needRefresh = applyFooterTheme();

        if (needRefresh) {
            // 自选股列表有变化
            hasError = false;
            refresh();
        }else {
            // Unchanged list after a failed load: the request is reissued directly instead of
            // refreshing, with lastRequestTime stamped first. With no favourites nothing is sent,
            // but the error flag is still cleared.
            if (hasError) {
                hasError = false;
                String stockCodes = getCacheKey();
                if (stockCodes != null && !stockCodes.equals("")) {
                    String url2 = StringUtils.formatUrl(url, stockCodes);
                    lastRequestTime = new Date().getTime();
                    loadUrl(url2);
                }
            }else{
                // Unchanged list and no error: the parent's foreground behaviour applies.
                super.onForeground();
            }
        }

        itemClicked = false;
    }

    /**
     * Returns true only when a non-empty code list differs from lastStockCodes, for example
     * "600000" after "600000,000001". url is rebuilt from defaultUrl on every call, even when the
     * list is empty.
     */
    private boolean applyFooterTheme() {
        boolean needRefresh = false;
        String stockCodes = getCacheKey();
        url = StringUtils.formatUrl(defaultUrl, stockCodes);
        // With no favourites, the list, loaded count and footer are cleared so no stale news stays
        // visible, and the last list is forgotten so favourites added later trigger a refresh.
        if (stockCodes == null || stockCodes.equals("")) {
            newsItems.clear();
            loadedCount = 0;
            isFirstLoad = false;
            lastStockCodes = null;
            if (adapter != null) {
                adapter.setItems(newsItems);
                adapter.notifyDataSetChanged();
            }
            if (this.getFooterViewsCount() > 0) {
                this.removeFooterView(footerView);
            }
        }else{
            if (!stockCodes.equals(lastStockCodes)) {
                needRefresh = true;
                lastStockCodes = stockCodes;
            }
        }
        return needRefresh;
    }


    /**
     * 返回cacheKey。<br>
     *  cacheKey是自选股的列表（最多取前50个），以逗号分隔；没有自选股列表时返回null。<br>
     */
    @Override
    protected String getCacheKey() {
        // Builds a string like "A,B,C" from at most the first 50 favourites; a zero-length
        // favourites array yields "" rather than null, and callers treat both alike.
        String stockCodes = null;
        String[] stockArray = AppContext.getFavoriteNames();
        StringBuffer stockCodesBuff = new StringBuffer();
        if (stockArray != null) {
            int stockNum = stockArray.length <50 ? stockArray.length : 50;
            if (stockNum >= 1) {
                stockCodesBuff.append(stockArray[0]);
            }
            // Starts at 1 because element 0 was appended without a leading comma; with 60
            // favourites only indices 0 to 49 are joined.
            for (int i = 1; i < stockNum; i++) {
                stockCodesBuff.append("," + stockArray[i]);
            }
            stockCodes = stockCodesBuff.toString();
        }
        return stockCodes;
    }
    @Override
    protected String getPageName() {
        return "NewsSelfStock";
    }

    @Override
    protected void parseStruct(ParseResult2 pr) {
        // The cast requires a StuffTable, and Integer.parseInt throws NumberFormatException if a
        // header value is not a decimal integer.
        StuffTable data = (StuffTable) pr;
        total = Integer.parseInt(data.getValue("total"));
        pageCount = Integer.parseInt(data.getValue("pages"));
        currentPage = Integer.parseInt(data.getValue("currentPage"));// 第几页
        String[] seq = data.getColumn("seq");
        String[] title = data.getColumn("title");
        String[] ctime = data.getColumn("ctime");
        String[] source = data.getColumn("source");
        String[] url = data.getColumn("url");
        String[] name = data.getColumn("name");
        requestedCount = data.getRowCount();
        // If the server answers with page 1 while pageIndex is already ahead but nothing has been
        // counted as loaded, paging restarts from 0 so the next page request starts over.
        if (currentPage == 1 && pageIndex > 0 && loadedCount == 0) {
            // 返回第一页且还没有加载到条目时，重置页码
            pageIndex = 0;
        }

        // Appends when the reply is not page 1, the list is empty, or the reply has no rows; a
        // page-1 reply over a populated list is treated as a pull-down refresh instead.
        if (currentPage != 1 || this.newsItems.size() == 0 || requestedCount == 0) {
            // 首次加载或加载下一页
            Logger.debug("NewsSelfStock", "handleResult currentRequestPageCounts==\u300b" + requestedCount);
            int currentPageSize = data.getRowCount();
            for (int i = 0; i < currentPageSize; i++) {
                NewsItem item = new NewsItem(this);
                // Rows with an empty url, title or seq are dropped, yet pageIndex still advances
                // for the reply.
                if("".equals(url[i])||"".equals(title[i])||"".equals(seq[i])){
                    // 对于解析不到的内容,请求下一页加载的时候过滤掉
                }else {
                    item.setSeq(seq[i]);
                    item.setTitle(title[i].trim());
                    item.setCtime(ctime[i]);
                    item.setSource(source[i]);
                    item.setUrl(url[i]);
                    item.setPage(currentPage);
                    item.setName(name[i]);
                    // The added flag is set only for record counts 0 or 2; other counts keep the
                    // item's default, and a stock code that does not parse as an int is caught and
                    // printed.
                    if (item.getSubject() != null && "\u81ea\u9009\u80a1" != null && item.getLevel() <= 4) {
                        try {
                            int recordCount = AppContext.getRecordCount(Integer.parseInt(item.getStockCode()), "\u81ea\u9009\u80a1");
                            if (recordCount == 0) {
                                item.setAdded(false);
                            } else if (recordCount == 2) {
                                item.setAdded(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    newsItems.add(item);
                }
            }
            // One increment per reply, whatever the number of rows kept.
            pageIndex++;
        } else {
            // 下拉刷新：把新的条目插入到列表头部
            loadedCount -= requestedCount;
            // loadedCount is reduced by the reply size first, and new rows are merged only while
            // it stays positive.
            if (loadedCount > 0) {
                Logger.debug("NewsSelfStock", "handleResult PullToRefreshListView" + ((NewsItem) this.newsItems.get(0)).getTimeText() + "," + ctime[0]);
                NewsItem item = (NewsItem) this.newsItems.get(0);
                // The current top item's time marks where old news begins; if the reply's first
                // row has that same time, nothing is new.
                if (item != null && !ctime[0].equals(item.getTimeText())) {
                    int currentPageSize = data.getRowCount();
                    for (int i = 0; i < currentPageSize; i++) {
                        // Scanning stops at the first row matching the top item's time. For
                        // example, reply times T5,T4,T3 over a list starting at T3 insert T5 at 0
                        // and T4 at 1. Unlike the append path, these rows are not checked for
                        // empty fields.
                        if(ctime[i].equals(item.getTimeText())){
                            break;
                        }else{
                            NewsItem item1 = new NewsItem(this);
                            item1.setSeq(seq[i]);
                            item1.setTitle(title[i].trim());
                            item1.setCtime(ctime[i]);
                            item1.setSource(source[i]);
                            item1.setUrl(url[i]);
                            item1.setPage(currentPage);
                            item1.setName(name[i]);
                            if (item1.getSubject() != null && "\u81ea\u9009\u80a1" != null && item1.getLevel() <= 4) {
                                try {
                                    int recordCount = AppContext.getRecordCount(Integer.parseInt(item1.getStockCode()), "\u81ea\u9009\u80a1");
                                    if (recordCount == 0) {
                                        item1.setAdded(false);
                                    } else if (recordCount == 2) {
                                        item1.setAdded(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Each new item is inserted at index i, so the new rows keep reply
                            // order at the top of the list.
                            newsItems.add(i, item1);
                        }
                    }
                }
            }
        }

    }
    @Override
    public void onStructReceived(ParseResult2 pr){
        // Results that are not a StuffTable are ignored and leave cacheItems untouched.
        if (pr instanceof StuffTable) {
            if (cacheItems == null) {
                cacheItems = new ArrayList();
            }
            StuffTable data = (StuffTable) pr;
            total = Integer.parseInt(data.getValue("total"));
            pageCount = Integer.parseInt(data.getValue("pages"));
            currentPage = Integer.parseInt(data.getValue("currentPage"));// 第几页
            String[] seq = data.getColumn("seq");
            String[] title = data.getColumn("title");
            String[] ctime = data.getColumn("ctime");
            String[] source = data.getColumn("source");
            String[] url = data.getColumn("url");
            String[] name = data.getColumn("name");
            requestedCount = data.getRowCount();
            // Every row is converted and appended to cacheItems without the empty-field filter.
            // cacheItems is created once and keeps growing across calls.
            int rows = data.getRowCount();
            for (int i = 0; i < rows; i++) {
                NewsItem item = new NewsItem(this);
                item.setSeq(seq[i]);
                item.setTitle(title[i].trim());
                item.setCtime(ctime[i]);
                item.setSource(source[i]);
                item.setUrl(url[i]);
                item.setPage(currentPage);
                item.setName(name[i]);
                if (item.getSubject() != null && "\u81ea\u9009\u80a1" != null && item.getLevel() <= 4) {
                    try {
                        int recordCount = AppContext.getRecordCount(Integer.parseInt(item.getStockCode()), "\u81ea\u9009\u80a1");
                        if (recordCount == 0) {
                            item.setAdded(false);
                        } else if (recordCount == 2) {
                            item.setAdded(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cacheItems.add(item);
            }
        }
    }
}
