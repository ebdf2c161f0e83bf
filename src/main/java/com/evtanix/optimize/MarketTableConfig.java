/*
 * Static lookup tables for a sectioned market page, where index i in functionIds, columnIdGroups,
 * requestParams and tabTitles describes the same section. For the first four sections, the entry
 * counts of columnIdGroups[i], requestParams[i] and tabTitles[i] match (3, 6, 2 and 1). The fifth
 * section has four tab titles but no column ids or requests.
 */
package com.evtanix.optimize;

public class MarketTableConfig {

    public static final int[] functionIds = new int[] { 2311, 2312, 2313, 2323,
            2314 };

    public static final int[][] columnIdGroups = new int[][] {
            { 1206, 1206, 1206 },
            { 1208, 1208, 1208, 1208, 1208, 1208 },
            { 1209, 1297 },
            { 1208 },
            { /* empty */}

    };

    /**
     * Each request is a set of key=value lines joined by CRLF, such as rowcount, startrow,
     * sortorder, marketid and sortid. In the second section, only sortorder or sortid changes
     * between tabs.
     */
    public static final String[][] requestParams = new String[][] {
            {
                    "classifyId=0\r\nrowcount=5\r\nstartrow=0",
                    "classifyId=1\r\nrowcount=8\r\nstartrow=0",
                    "classifyId=2\r\nrowcount=9\r\nstartrow=0"
            },
            {
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=1\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=48",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=34312",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=34311",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=19"
            },
            { "rowcount=5\r\nstartrow=0", "rowcount=5\r\nstartrow=0" },
            { "rowcount=20\r\nstartrow=0\r\nsortorder=0\r\nmarketid=31\r\nsortid=34818" },
            new String[] {}
    };

    public static final int[] headerColumnIds = {
            34338,
            55,
            10,
            34818,
            34821,
            4
    };

    /**
     * Each of these arrays lists column 10, a sort column, and then name 55 and code 4. The sort
     * column matches the sortid of one second-section request; for example, turnoverColumnIds uses
     * 48, like the third request.
     */
    public static final int[] rankColumnIds = {
            10, 34818,
            55, 4
    };

    public static final int[] rankColumnIdsAlt = {
            10, 34818,
            55, 4
    };

    public static final int[] turnoverColumnIds = {
            10, 48,
            55, 4
    };

    public static final int[] amountColumnIds = {
            10, 34312,
            55, 4
    };

    public static final int[] volumeColumnIds = {
            10, 34311,
            55, 4
    };

    public static final int[] priceColumnIds = {
            10, 19,
            55, 4
    };

    public static final int[] compactColumnIds = {
            34818,
            55, 4
    };

    public static final int[] rankColumnIdsB = {
            10, 34818,
            55, 4
    };

    public static final int[] emptyColumnIds = new int[0];

    public static final String[][] tabTitles = new String[][] {
            { "国内指数", "其他指数", "股指期货" },
            { "涨幅榜", "跌幅榜", "快速涨幅", "换手率", "量比", "成交额" },
            { "行业板块", "概念板块" },
            { "港股通" },
            { "全球市场", "基金", "个股", "债券" }
    };
}
