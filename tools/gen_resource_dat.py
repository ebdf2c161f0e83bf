#!/usr/bin/env python3
"""Writes src/main/assets/resource.dat, the page-config tree that AppKernel reads with NodeReader.

Format (big-endian, java.io.DataInputStream): one node after another.
  Page node (PageConfig): int flags, short id, short position, short viewType, short level,
    short dataId, UTF title, short subType, byte entryCount, [byte entryFlag, entryCount x (int pageId, UTF title)]
    flags: 0xffff layout key (PageLayoutTable), 0xf0000 widget kind (0 page, 9 queue, 10 dialog, 12 tab navigation),
    0x10000000 home page, 0x20000000 cancelable, 0x40000000 refresh frame, 0x80000000 encrypted frame.
    entryFlag 1: entries are child pages; 2: the single entry is the page queue the page opens in.
  Menu node (MenuNode, type bits 0x1800000, menu type in 0xf0000; 8 = header): int flags, short id,
    byte childCount, [byte count, childCount x (short type, int key, short kind, short 0, short group, UTF text, UTF remark)]
    Menu 3999 (ServiceCodeMap default): the bottom tabs, key 0x60000000|pageId, text = title, remark = icon drawable.
    Menu 3998: per tab, in tab order, the page ids routed to that tab (key 0x70000000|tab, remark = filter,
    "a,b-c" with the separators of string.properties keys 102 and 103).
  Page menus (a page node's dataId names its menu node; DataSet reads it): per item, type = how it runs
    (AbstractUIManager.executeMenuSwitch: 3 trade/chart pages, 5 opens the page in kind, 6 self-stock and
    alerts; 0 goes to the page as RuntimeParam(30, MenuData)), key = flags << 16 | item id (flags 0x01 a
    local switch), text = title, remark = icon name (IconResourceMap), group = the MenuData weight.
"""
import struct, os

def utf(s):
    b = s.encode('utf-8')
    return struct.pack('>H', len(b)) + b

REFRESH = 0x40000000
HOME = 0x10000000

def page(pid, layout_key, title, kind=0, flags=0, position=0, view_type=0, level=1, data_id=0,
         sub_type=0, entry_flag=0, entries=()):
    f = (layout_key & 0xffff) | ((kind & 0xf) << 16) | flags
    if pid not in (2602, 2607) and in_filter(pid, TABS[3][3]):
        level += 1  # above the trading home 2607 (see TABS)
    out = struct.pack('>ihhhhh', f - (1 << 32) if f & 0x80000000 else f, pid, position, view_type, level, data_id)
    out += utf(title) + struct.pack('>h', sub_type)
    out += struct.pack('>b', len(entries))
    if entries:
        out += struct.pack('>b', entry_flag)
        for code, text in entries:
            out += struct.pack('>i', code) + utf(text)
    return out

def in_filter(pid, flt):
    return any(lo <= pid <= hi for lo, hi in ((int(r.split('-')[0]), int(r.split('-')[-1])) for r in flt.split(',')))

def menu(mid, menu_type, children, selected=None):
    f = 0x1800000 | ((menu_type & 0xf) << 16)
    out = struct.pack('>ih', f, mid) + struct.pack('>b', len(children))
    if children:
        out += struct.pack('>b', len(children) if selected is None else selected)
        for ctype, key, text, remark, *kind_group in children:
            kind, group = kind_group or (0, 0)
            out += struct.pack('>hihhh', ctype, key - (1 << 32) if key & 0x80000000 else key, kind, 0, group)
            out += utf(text) + utf(remark)
    return out

# bottom tabs: (page id, title, icon drawable, routed page ids)
# (settings pages stay in the tab they are opened from: 2284 brightness, 2287 server, 2806-2808 about us, 2900 push)
# The trading tab's pages open one level above its home 2607 (the level written in their nodes plus one):
# the holdings row opens 2607 and then the order page on it (WeituoHost.parseRuntimeParam), and
# WeituoSgedList's 返回 goes back a page, so back from a trading page returns to the trading menu.
TABS = [
    (2790, '首页', 'tab_firstpage', '2700-2799,2800'),
    (2201, '自选', 'tab_selfcode', '2201,2228,2246,2289'),
    (2204, '行情', 'tab_hangqing', '2202-2283,2285-2286,2288-2299,9001'),
    (2602, '交易', 'tab_weituo', '2600-2699,2801-2805,2809-2899,2901-3399'),
]

nodes = []
nodes.append(menu(3999, 8, [(7, 0x60000000 | pid, title, icon) for pid, title, icon, _ in TABS]))
nodes.append(menu(3998, 1, [(8, 0x70000000 | i, title, flt) for i, (_, title, _, flt) in enumerate(TABS)]))
# tab root pages: id, layout key (PageLayoutTable), title
# 2790 首页 (the page the code opens as the first page: PageStackController.jumpToDefaultPage,
# AppContext, PaySupport; MenuListNode keeps it in the first tab) is a page queue (kind 9): its
# child pages are its entries, shown side by side under the first-page top bar; with no default
# child it opens on its second entry (PageQueue.currentIndex)
nodes.append(page(2790, 117, '首页', kind=9, flags=HOME, entry_flag=1, entries=((2201, '自选股'), (2204, '行情'))))
nodes.append(page(2201, 1, '自选股', flags=REFRESH))
nodes.append(page(2204, 2, '行情', flags=REFRESH))
nodes.append(page(2602, 43, '交易登录'))
# pages of each area: id, layout key (PageLayoutTable), title
# -- quotes --
# 2205 个股价格页 (GGStockPrice) opens in the stock page queue 2260 (layout key 1001), side by side with
# the intraday page 2214 (an item of a page queue: WidgetFactory.adjustItem) and the K-line page 2216; the
# queue starts on the page that was asked for
nodes.append(page(2205, 34, '个股', level=2, data_id=3995, entry_flag=2, entries=((2260, '个股'),)))
nodes.append(page(2260, 1001, '个股', kind=9, level=2, entry_flag=1, entries=((2205, '行情'), (2214, '分时'), (2216, 'K线'))))
# 2202 指数列表 (StockIndexTable, layout key 9): index rows loaded in windows; a tap opens 2205
nodes.append(page(2202, 9, '指数'))
# 2299 个股搜索 (StockSearch, layout key 73): the first page's search box (SearchClickListener) opens it
nodes.append(page(2299, 73, '搜索', level=2))
# 2276 港股 (HongKongStockTable, key 124 page_hangqing_global_table): rows of 2276/1304
nodes.append(page(2276, 124, '港股', level=2))
# 1719 / 1720 短信付费 (SendSMSPayLevel2 / ...ThreeStep, keys 142 / 143): the level-2 panel's purchase
# (StockSDMMAndCJTJContainer) opens them with the pay configuration
nodes.append(page(1719, 142, '短信付费', level=2))
nodes.append(page(1720, 143, '短信付费', level=2))
# 2246 资金流向 (SelfcodeDDETable, key 153 page_self_dde_table): the self-stock tab's page queue routes it
# (TABS 2201); its rows come from 2246/1278
nodes.append(page(2246, 153, '资金流向'))
# quotes3: sector / capital-flow / market tables (page id = the frame of their rows' request)
# 2290 全球市场 (GlobalMarket, key 121): a row opens the HK 2276 / US 2277 table
nodes.append(page(2290, 121, '全球市场', level=2))
# 2291 股指期货 (StockIndexFuturesTable, key 123): rows of 2291/1306
nodes.append(page(2291, 123, '股指期货', level=2))
# 2292 沪深 (HushenPage, key 206): groups from the A-share ranking 2312/1208; a row opens 2205
nodes.append(page(2292, 206, '沪深', level=2))
# 2293 板块 (BankuaiGGTable, key 56): sectors of 2293/1307; a row opens its stocks 2294
nodes.append(page(2293, 56, '板块', level=2))
# 2294 板块个股 (HangQingBankuaiGGTable + header, key 94): 2294/1308 rows, 2294/1309 header
nodes.append(page(2294, 94, '板块个股', level=2))
# 2295 板块资金 (BankuaiDdeTable, key 96), 2296 板块个股资金 (BankuaiGGDDETable, key 152),
# 2297 即时资金 (JiShiDDETable, key 64): rows of <id>/1278
nodes.append(page(2295, 96, '板块资金', level=2))
nodes.append(page(2296, 152, '板块个股资金', level=2))
nodes.append(page(2297, 64, '即时资金', level=2))
# 2298 阶段统计 (HangQingJieDuanTJTable, key 76): a statistic's explanation, then the result page 2236
nodes.append(page(2298, 76, '阶段统计', level=2))
# 2288 股指现货 (GuzhiBottom, key 205 page_hangqing_guzhi): the indices of 2202
nodes.append(page(2288, 205, '股指', level=2))
# 2286 行情排行 (HangQingMarketTable, key 222): the leader of each A-share ranking of 2312/1208
nodes.append(page(2286, 222, '行情排行', level=2))
# -- charts --
nodes.append(page(2216, 5, '个股K线', data_id=3993))
# 2214 个股分时 (FenshiVerticalPage in FenShiInit): layout key 3, the free row before 5 (K-line)
nodes.append(page(2214, 3, '个股分时', data_id=3994))
# the stock pages' menus (menu key): 买入/卖出 (executeMenuSwitch 3), 加入/删除自选 and 预警 (6; MenuManager
# keeps one of 6000/6019), 分时 (3) on 2205; the charts' 指标设置 (6043 K-line, 6085 分时) and the K-line's
# 前复权/不复权 (6089/6090, MenuManager keeps one; the weight is CurveSurfaceView.getCFQStatus's id). The menu
# panel shows six items; a seventh goes under More, whose slot the framework rebinds to an item when
# MenuManager swaps 6089/6090 after a pick, so the K-line menu leaves out 分时 (its page queue has the tab)
LOCAL = 0x10000
STOCK_MENU = [(3, LOCAL | 6029, '买入', 'fast_buy'), (3, LOCAL | 6030, '卖出', 'fast_sale'),
              (6, LOCAL | 6000, '加入自选', 'add_to_select_stock'), (6, LOCAL | 6019, '删除自选', 'my_select_stock'),
              (6, LOCAL | 6097, '预警', 'stock_price_icon')]
nodes.append(menu(3995, 1, STOCK_MENU + [(3, LOCAL | 6015, '分时', 'fenshi')]))
nodes.append(menu(3994, 1, STOCK_MENU + [(0, 6085, '指标设置', 'change_skill_index')]))
nodes.append(menu(3993, 1, STOCK_MENU + [(0, 6089, '前复权', 'resume_power', 0, 272),
                                  (0, 6090, '不复权', 'remove_power'), (0, 6043, '指标设置', 'change_skill_index')]))
# the order and query pages' menu (2682, 2604, 3181, 3182, 2608 take it as RuntimeParam 30)
nodes.append(menu(3992, 1, [(0, 6813, '刷新', 'weituo_refresh'), (0, 6812, '意见反馈', '')]))
# 1724 指标列表 (ParamSetting, key 148): the chart's menu (CurveSurfaceView 6043/6085) opens it over the
# chart (level 3, above the stock page 2205 / its queue 2260, so back returns to the stock's K-line);
# its pages open over the list (level 4: the list saves the edited values when it is left,
# ParamSetting.saveAndNotify): 1723 指标参数 (IndexSetting, key 147), a row opens it with the row index;
# 1725 添加指标 (AddTech, key 149), the list's add item
nodes.append(page(1723, 147, '指标参数', level=4))
nodes.append(page(1724, 148, '指标设置', level=3))
nodes.append(page(1725, 149, '添加指标', level=4))
# 2305 我的指标 (MyTechSetting, key 156): the indicator list's 编辑 button (ParamSettingClickListener)
nodes.append(page(2305, 156, '我的指标', level=4))
# -- self-stock --
# 2105 股价预警 (CheckPreWarningListView, key 164 component_check_prewraning_list): the passport user's
# price alerts, the list request 2105/1313 it sends
nodes.append(page(2105, 164, '股价预警', level=2))
# 2104 添加预警 (PrewraningAddCondition, key 165): the prewarning stock search (StockSearch 2820) and the
# stock page's 预警 button open it with the stock
nodes.append(page(2104, 165, '添加预警', level=2))
# 2820 预警股票搜索 (StockSearch, key 167 page_stock_search_prewarning, frameid 2820): CheckPreWarningListView's add
# button opens it; StockSearch's 2820 branch opens 2104 with the chosen stock
nodes.append(page(2820, 167, '添加预警', level=2))
nodes.append(page(2228, 72, '自选股编辑'))
# 2289 添加自选 (StockSearch, key 66 page_stock_add): SelfcodeSetting's 添加 (SelfcodeSettingClickListener) opens it;
# StockSearch's 2289/1359 branch (// 自选) adds the chosen stock to the self stocks
nodes.append(page(2289, 66, '添加自选', level=2))
# -- news --
nodes.append(page(2701, 49, '资讯头条'))
nodes.append(page(2704, 82, '资讯内容', level=2))
# 2707 资讯栏目 (NewsColumnLm holding a NewsGroup, layout key 84): NewsColumn's rows open it with the column
nodes.append(page(2707, 84, '资讯栏目', level=2))
# -- trading --
# 2607 交易首页 (WeituoHost): WeituoLogin opens it after a successful login
nodes.append(page(2607, 53, '交易'))
# 2605 持仓 (WeiTuoChicangPage): WeituoHost's menu row 持仓
nodes.append(page(2605, 89, '持仓'))
# 2621 银证转账 (key 47 pagenavi_bank_stock_transfer, a tab navigation): WeituoHost's menu row 银证转账; the
# transfer pages send on 2621 (1826 bank -> securities, 1828 securities -> bank, 1829 records) and
# WeiTuoTransferConfirm hands its answer back to 2621. Its ButtonBar (itemLinkMenuId 3997, a separator menu)
# shows one tab per page: 2625 (WeiTuoBankToStockLayout, key 44), 2626 (WeiTuoStockToBankLayout, key 45) and
# 2624 (WeiTuoTransferResult, key 46, below).
nodes.append(page(2621, 47, '银证转账', kind=12))
nodes.append(menu(3997, 3, [(7, 2625, '银行转证券', ''), (7, 2626, '证券转银行', ''), (7, 2624, '转账记录', '')], selected=0))
nodes.append(page(2625, 44, '银行转证券'))
nodes.append(page(2626, 45, '证券转银行'))
# 2683 撤单 (WithDrawals, layout key 101): WeituoHost's menu row 撤单
nodes.append(page(2683, 101, '撤单'))
# 2608 查询 (WeituoHistoryQuery, layout key 92): WeituoHost's menu row 查询 (no query menu page in this
# app); the page queries its date range on frame 2611
nodes.append(page(2608, 92, '历史成交', data_id=3992))
# -- settings --
nodes.append(page(2110, 22, '系统设置'))
nodes.append(page(2806, 213, '关于我们'))
nodes.append(page(2060, 40, '关于'))
# 2809 用户协议 / 软件说明 (AboutUsShenWanTextPage, key 249): AboutUsShenWan's rows open it with RuntimeParam(0, 1 / 2)
nodes.append(page(2809, 249, '用户协议', level=2))
# SystemConfig's 省电设置 row opens 2284; no code names layout key 39 otherwise
nodes.append(page(2284, 39, '亮度设置'))
# 2287 服务器设置 (ChangeServer, key 25 page_change_server): SystemConfig's 服务器设置 row (openServerSetting) opens it
nodes.append(page(2287, 25, '服务器设置', level=2))
# 2033 热门推荐 (HotRecommend, key 26): the recommended-app panel's 更多推荐 (HXRecommendApp.onClick) opens it
nodes.append(page(2033, 26, '热门推荐', level=2))
# -- margin (rzrq) --
# 2647 融资融券首页 (RzrqFirstPage, key 541): WeituoHost's menu row 2647 and WeituoLogin's credit login open it;
# its menu opens the pages below (query pages through the query navigation 2672 with RuntimeParam(5, page id))
nodes.append(page(2647, 541, '融资融券'))
nodes.append(page(2648, 543, '融资买入'))
nodes.append(page(2649, 544, '融券卖出'))
nodes.append(page(2650, 548, '卖券还款'))
nodes.append(page(2652, 549, '买券还券'))
nodes.append(page(2653, 555, '直接还款'))
nodes.append(page(2654, 562, '银证转账'))
nodes.append(page(2655, 563, '信用转银行'))
nodes.append(page(2658, 564, '转账记录'))
nodes.append(page(2659, 566, '修改交易密码'))
nodes.append(page(2660, 567, '修改资金密码'))
nodes.append(page(2662, 550, '融资标的'))
nodes.append(page(2663, 552, '担保证券'))
nodes.append(page(2672, 551, '融资融券查询'))
# query pages shown inside 2672 (RzrqQueryPageNavi.QUERY_PAGES)
nodes.append(page(2664, 542, '资产负债'))
nodes.append(page(2665, 572, '信用账户'))
nodes.append(page(2666, 570, '融资负债'))
nodes.append(page(2667, 571, '融券负债'))
nodes.append(page(2671, 569, '负债明细'))
nodes.append(page(2675, 568, '交割单'))
nodes.append(page(2669, 553, '已还融资'))
nodes.append(page(2670, 554, '已还融券'))
nodes.append(page(2673, 573, '融资负债汇总'))
nodes.append(page(2674, 574, '融券负债汇总'))
nodes.append(page(2676, 580, '协议查询'))
# -- margin special / term / refinancing --
# menus (RzrqZrtYyjrFirstPage, RzrqZXFirstPage, RzrqJcFirstPage): their rows open the pages below with
# RequestMessage(0, id) and RuntimeParam(5, id)
nodes.append(page(3130, 600, '转融通预约借入'))
nodes.append(page(3132, 601, '预约借入证券'))
# 3123 提前归还申请 (its OK sends 3123/20710); 3121/3122/3124 share the list page (layout key 603)
nodes.append(page(3123, 602, '提前归还申请'))
nodes.append(page(3121, 603, '预约借入查询'))
nodes.append(page(3122, 603, '预约借入撤单'))
nodes.append(page(3124, 603, '提前归还撤单'))
# 3131 可预约证券查询: the appoint page's query button opens it
nodes.append(page(3131, 604, '可预约证券查询'))
# 3045 约定转融券业务开通 (its submit sends 3045/20725)
nodes.append(page(3045, 605, '约定转融券业务开通'))
nodes.append(page(3140, 606, '专项融券'))
nodes.append(page(3141, 607, '专项融券卖出'))
nodes.append(page(3144, 608, '买券还券'))
# 3142 直接还券 (its OK sends 3142); its 头寸持仓 button opens 3143
nodes.append(page(3142, 609, '直接还券'))
nodes.append(page(3143, 610, '头寸持仓'))
nodes.append(page(3150, 611, '期限合约'))
nodes.append(page(3151, 612, '意向委托'))
# 3152 展期申请 (its OK sends 3152/20397)
nodes.append(page(3152, 616, '展期申请'))
nodes.append(page(3153, 613, '期限合约撤单'))
nodes.append(page(3154, 615, '已了结合约查询'))
nodes.append(page(3155, 614, '标的证券查询'))
# -- trading 2 --
# 2682 买入 / 2604 卖出 (Transaction, layout keys 99/100): WeituoHost's menu rows 买入 and 卖出
nodes.append(page(2682, 99, '买入', data_id=3992))
nodes.append(page(2604, 100, '卖出', data_id=3992))
# 2612 当日委托 (TodayWeituo, layout key 91): no frame id in the code; the page queries 2619/20513
nodes.append(page(2612, 91, '当日委托'))
# 2610 当日成交 (TodayDeal, layout key 90): no frame id in the code; the page queries 2611/20510
nodes.append(page(2610, 90, '当日成交'))
# 2609 交割单 / 中签查询 (WeiTuoPHAndZQ, layout key 313): no frame id in the code; RuntimeParam 2 makes it the
# 交割单 (2611/20512), otherwise 中签查询 (2611/20511)
nodes.append(page(2609, 313, '交割单'))
# 2620 资金明细 (ZijinDetailQuery, layout key 332): no frame id in the code; the page queries 2611/20113
nodes.append(page(2620, 332, '资金明细'))
# 3058 查询申购额度 (WeituoSgedList, layout key 368; key 369 is the margin variant): the page's own frame,
# it queries 3058/20436
nodes.append(page(3058, 368, '查询申购额度'))
# 3055 新股申购 (XinguShengou, layout key 365): the page's own frame, it sends 3055/1835
nodes.append(page(3055, 365, '新股申购'))
# 3064 资金调拨 (zjZjdb, layout key 370) and 3065 股份调拨 (zjGfdb, layout key 371): the pages' own frames, their
# requests go to 3064/20515 and 3065/20518 (as 3058 and 3055 above)
nodes.append(page(3064, 370, '资金调拨'))
nodes.append(page(3065, 371, '股份调拨'))
# 2613 历史委托 (WeituoHistoryWeituoQuery, layout key 331): no frame id in the code; the page queries
# 2611/20509 for the date range of its inputs
nodes.append(page(2613, 331, '历史委托'))
# 2624 转账记录 (WeiTuoTransferResult, layout key 46, a page of the key 47 transfer navigation): no frame id in
# the code; the page queries 2621/1829
nodes.append(page(2624, 46, '转账记录'))
# 2615 交易帮助 (WeiTuoHelpList, layout key 190): no frame id in the code; the list comes from asset wt_help.xml
nodes.append(page(2615, 190, '交易帮助'))
# 3317 港股通投票申报 (HKtpsb, layout key 638): the page's own frame, it queries 3317/21617 and submits 3317/21624
nodes.append(page(3317, 638, '投票申报'))
# 3318 投票查询 (HKStockListPage, layout key 640): the voting page's 查询 button opens it with RuntimeParam(5, 3318);
# it queries 3318/21618
nodes.append(page(3318, 640, '投票查询'))
# 3183 港股通持仓 (WeiTuoChicangHKPage, layout key 633): the page's own frame, its list queries 3183/1808 and its
# capital panel 3183/1807
nodes.append(page(3183, 633, '港股通持仓'))
# 3180 港股通 (key 630 pagenavi_weituo_hk_stock, a tab navigation like 2621; keys 630-633 go with 3180-3183):
# the HK holdings' row tap opens 3180 on its sell tab 3182 with the stock (WeiTuoChicangStockListHK). Its
# ButtonBar (itemLinkMenuId 3996) shows 3181 买入 and 3182 卖出 and opens on 卖出 (the menu's selected index)
nodes.append(page(3180, 630, '港股通', kind=12))
nodes.append(menu(3996, 3, [(7, 3181, '买入', ''), (7, 3182, '卖出', '')], selected=1))
# 3181 港股通买入 / 3182 港股通卖出 (TransactionHKStock, layout keys 631/632): the HK holdings' row tap opens
# 3180 on its sell tab 3182 (WeiTuoChicangStockListHK); 3181 is the id between the entry 3180 and 3182
nodes.append(page(3181, 631, '港股通买入', level=2, data_id=3992))
nodes.append(page(3182, 632, '港股通卖出', level=2, data_id=3992))
# trade4: pages whose code names no page id (ids picked next to the trading menu's)
# 2692/2693/2694 修改交易/通讯/资金密码 (WeiTuoRevisePassword, layout keys 63/93/312; the layout's passwordTag picks
# the password; the page sends 2604/1987, 1988, 1989)
nodes.append(page(2692, 63, '修改交易密码'))
nodes.append(page(2693, 93, '修改通讯密码'))
nodes.append(page(2694, 312, '修改资金密码'))
# 2695 修改资料 (ChangeUserinfo, layout key 575): queries/changes 2678/20281
nodes.append(page(2695, 575, '修改资料'))
# 2696 资金转出 (CapitalOutflows, layout key 577): queries/sends 2678/20284
nodes.append(page(2696, 577, '资金转出'))
# 2697 预留信息 (SafetyManagementSzylxx, layout key 620): queries/sets 2678/20286
nodes.append(page(2697, 620, '预留信息'))
# 2698 手机号验证 (WeiTuoPhoneNumVerify, layout key 380): the code comes through 2016/1002 (host=auth)
nodes.append(page(2698, 380, '手机号验证'))
# 2910 多银行资金管理 (DYHZJGLFirstpage, layout key 223, its FRAME_ID): its rows are its entries
nodes.append(page(2910, 223, '多银行资金管理', entry_flag=1, entries=((2911, '银行转证券'), (2912, '证券转银行'),
                                                                (2913, '账户资金查询'), (2914, '转账流水'))))
nodes.append(page(2911, 224, '银行转证券', level=2))
nodes.append(page(2912, 225, '证券转银行', level=2))
nodes.append(page(2913, 228, '账户资金查询', level=2))
# 2914 转账流水 (DYHZjlscxransferHistory, layout key 229): queries 2902/20006 for its date range
nodes.append(page(2914, 229, '转账流水', level=2))
# -- repurchase --
# 2978 报价回购 (RePurchaseHost, layout key 285): WeituoHost's menu row 报价回购 and the 买入 / 已预约 pages' btnJs
# open it; its rows open the pages below with RuntimeParam(5, frame id) (RePurChaseLSWeiTuoPage: 2977 / 3054)
nodes.append(page(2978, 285, '报价回购'))
nodes.append(page(2979, 280, '报价回购买入', level=2))
nodes.append(page(2980, 286, '提前购回', level=2))
nodes.append(page(2981, 287, '预约提前购回', level=2))
nodes.append(page(2982, 288, '撤销预约', level=2))
nodes.append(page(2985, 289, '终止续约', level=2))
nodes.append(page(2986, 282, '回购撤单', level=2))
nodes.append(page(2987, 290, '全部合约', level=2))
nodes.append(page(2988, 291, '到期合约', level=2))
nodes.append(page(2989, 283, '申请流水', level=2))
nodes.append(page(2990, 297, '质押物', level=2))
nodes.append(page(3054, 284, '预约委托', level=2))
nodes.append(page(2977, 284, '历史委托', level=2))
# -- funds --
# menu pages (KFSJJFirstPage, JJCSFirstPage, hbjjFirstPage, XinSBFirstPage, zxgzFirstPage, JTFirstPage): their rows are
# the entries of their own node (title, page id); the first row is the node's title
nodes.append(page(2646, 500, '开放式基金', entry_flag=1, entries=((2633, '基金申购'), (2632, '基金认购'), (2637, '基金赎回'),
    (2638, '基金转换'), (2635, '基金持仓'), (2636, '可认购基金'), (2641, '可申购基金'), (2640, '定期定额'), (2644, '基金明细'))))
nodes.append(page(2687, 400, '基金', entry_flag=1, entries=((2633, '基金申购'), (2637, '基金赎回'), (2635, '基金持仓'))))
nodes.append(page(2677, 328, '货币基金', entry_flag=1, entries=((2678, '货币基金申购'), (2679, '货币基金赎回'), (2681, '委托查询'),
    (2684, '撤单'))))
nodes.append(page(2962, 232, '三板交易', entry_flag=1, entries=((2961, '当日委托'), (2959, '意向行情'))))
nodes.append(page(3309, 670, '股份转让', entry_flag=1, entries=((3306, '撤单'), (3307, '委托查询'), (3308, '意向委托查询'), (3305, '挂牌行情'))))
nodes.append(page(3215, 650, '金通组合', entry_flag=1, entries=((3217, '组合补仓'), (3216, '组合拆散'), (3218, '持仓查询'),
    (3219, '历史委托'))))
# 2633 基金申购 (KFSJJjjsg, layout key 503): its own requests are frame 2633 (2633/2024 query, 2633/2025 confirm)
nodes.append(page(2633, 503, '基金申购'))
# 2632 基金认购 (KFSJJjjrg, layout key 501): its own requests are frame 2632 (2632/2021 query, 2632/2022 confirm)
nodes.append(page(2632, 501, '基金认购'))
# 2635 基金持仓 (KFSJJccjj, layout key 507): no frame id in the code; the page queries 2604/2026
nodes.append(page(2635, 507, '基金持仓'))
# 2636 可认购基金 (KFSJJKeRenGouJJ, layout key 502): no frame id in the code; the page queries 2604/2023
nodes.append(page(2636, 502, '可认购基金'))
# 2641 可申购基金 (KFSJJKeShenGouJJ, layout key 518): no frame id in the code; the page queries 2604/2031
nodes.append(page(2641, 518, '可申购基金'))
# 2644 基金明细 (KFSJJmx, layout key 306): no frame id in the code; the page queries 2604/2032
nodes.append(page(2644, 306, '基金明细'))
# 2637 基金赎回 (KFSJJjjsh, layout key 504): no frame id in the code (2604 is 卖出); the page queries 2604/2027
nodes.append(page(2637, 504, '基金赎回'))
# 2638 基金转换 (KFSJJjjzh, layout key 505): no frame id in the code; the page queries 2604/2029
nodes.append(page(2638, 505, '基金转换'))
# 2640 定期定额 (KFSJJdqde, layout key 519): no frame id in the code; the page queries 2604/20458; a row opens
# 2639 协议修改 (KFSJJxyxg, layout key 522) with the agreement number; that page queries 2604/20460
nodes.append(page(2640, 519, '定期定额'))
nodes.append(page(2639, 522, '协议修改', level=2))
# 2643 新增协议 (KFSJJxzxy, layout key 521): KFSJJxyxg's 新增 button opens frame 2643; the page queries 2604/20459
nodes.append(page(2643, 521, '新增定投协议', level=2))
# 2681 货币基金委托查询 (HbjjWtQuery, layout key 333): no frame id in the code; the page queries 2678/20402
# 2678 货币基金申购 (hbJJjjsg, layout key 329): its own requests are frame 2678 (2678/20401, 2678/20403)
nodes.append(page(2678, 329, '货币基金申购'))
# 2679 货币基金赎回 (hbJJjjsh, layout key 330): its own requests are frame 2679 (20404-20407)
nodes.append(page(2679, 330, '货币基金赎回'))
nodes.append(page(2681, 333, '货币基金委托查询'))
# 2684 货币基金撤单 (HbjjWtChedan, layout key 334): no frame id in the code; the page queries 2679/20408
nodes.append(page(2684, 334, '货币基金撤单'))
# 2690 场内基金赎回 (CNJJjjsh, layout key 310) and 2691 场内基金转换 (CNJJjjzh, layout key 311): no frame ids in
# the code; the pages send on frame 2633 (CNJJjjzh's 2633/20601 and 2633/20609)
nodes.append(page(2690, 310, '场内基金赎回'))
nodes.append(page(2691, 311, '场内基金转换'))
# 3048 开户协议 (KfsjjKhAgreement, layout key 396): KFSJJkh opens frame 3048 before an account opening
nodes.append(page(3048, 396, '开户协议', level=2))
# 2651 基金开户 (KFSJJkh, layout key 511): its own requests are frame 2651 (2651/2044 list, 2045 submit, 2046 refresh)
nodes.append(page(2651, 511, '基金开户'))
# 3218 金通持仓 (JinTongCXCCPage, layout key 658) and 3219 金通历史委托 (JinTongLSWeiTuoPage, layout key 659):
# no frame ids in the code; the pages query 3218/21736 and 3218/21738 (金通 pages send on frames 3216/3217)
nodes.append(page(3218, 658, '金通持仓'))
nodes.append(page(3219, 659, '金通历史委托'))
# 3217 金通组合补仓 (JinTongZHBCPage, layout key 657): its own requests are frame 3217 (3217/21731)
nodes.append(page(3217, 657, '金通组合补仓'))
# 3216 金通组合拆散 (JinTongZHCSPage, layout key 656): its own requests are frame 3216 (21734, 21735)
nodes.append(page(3216, 656, '金通组合拆散'))
# 3306 股份转让撤单 (zxgzWithDrawals, layout key 673) and 3307 股份转让委托查询 (zxgzListPage, layout key 676):
# no frame ids in the code; the pages send on 3306 (zxgzGPGPQuery sends on 3305)
# 2961 三板当日委托 (XinSBTodayWeiTuo, layout key 243): no frame id in the code; the page queries 2619/20110
nodes.append(page(2961, 243, '三板当日委托'))
# 2959 三板意向行情 (XinSBYXDCX, layout key 240) and 3305 股份转让挂牌行情 (zxgzGPGPQuery, layout key 675): the pages'
# own frames (2959/20108, 3305/21802: the open orders on three-board stocks)
nodes.append(page(2959, 240, '意向行情'))
nodes.append(page(3305, 675, '挂牌行情'))
nodes.append(page(3306, 673, '股份转让撤单'))
# 2956 意向买入 / 2957 意向卖出 (XinSBTransaction, layout keys 233/234): XinSBYXDCX opens them with {代码, 价格, 数量};
# the page sends on its own frame (2956/1804, 2957/1805)
nodes.append(page(2956, 233, '意向买入', level=2))
nodes.append(page(2957, 234, '意向卖出', level=2))
nodes.append(page(3307, 676, '股份转让委托查询'))
# 3308 股份转让意向委托查询 (zxgzYXDCX, layout key 674): no frame id in the code; the page queries 3306/21809
nodes.append(page(3308, 674, '股份转让意向委托查询'))
# -- wealth --
# 3191 信托理财 (XtlcFirstPage, key 425): the trust-wealth menu (rows open 3193/3197/3196); it asks 3191/20342
# for the risk assessment (ids picked next to XtlcRg's 3193/20343)
nodes.append(page(3191, 425, '信托理财'))
# 3193 信托理财认购 (XtlcRg, layout key 428): the trust subscription page; its own requests go to frame 3193
nodes.append(page(3193, 428, '信托认购'))
# 3195 信托开户 (XtlcKh, layout key 426 page_weituo_xtlc_wkh): XtlcRg's 3117 dialog (开户) opens it (FirstStepDialogListener)
nodes.append(page(3195, 426, '信托开户'))
# 3040 权益须知 (JhlcAsssts, layout key 350): opened with RuntimeParam(5, 3040) as ErrorDialogClickListener opens it (5, 3052)
nodes.append(page(3040, 350, '权益须知'))
# 3080 银行理财 (YhlcFirstPage, key 402): the bank-wealth menu (rows open 3081/3082/3083); it asks 3080/20356
# for the risk assessment (ids picked next to YhlcRg's, the code names none)
nodes.append(page(3080, 402, '银行理财'))
# 3081 银行理财认购 (YhlcRg, layout key 403): its own requests go to frame 3081 (pages 20357 lookup,
# 20358 subscribe/confirm: ids picked next to YhlcCd's 3082/20359, the code names none)
nodes.append(page(3081, 403, '银行理财认购'))
# 3083 银行理财当日委托 (YhlcDrwt, key 422) and 3196 信托理财撤单 (XtlcCd, key 430): list pages whose requests
# go to their own frame (3083/20360, 3196/20344: ids picked next to YhlcCd 3082/20359 and XtlcRg 3193/20343)
nodes.append(page(3083, 422, '银行理财当日委托'))
# 3082 银行理财撤单 (YhlcCd, key 404): its cancel request goes to 3082/20359 (RepurchaseConfirmClickListener)
nodes.append(page(3082, 404, '银行理财撤单'))
# 3084 银行理财产品查询 (YhlcProductInfoQuery, key 408; 3084/20361 picked next to 3083/20360): a row of the 3080 menu
nodes.append(page(3084, 408, '银行理财产品查询'))
nodes.append(page(3196, 430, '信托理财撤单'))
# 3037 现金理财 (JhlcFirstPage, key 320): the cash-wealth menu (id picked next to JhlcProductQuery's 3038); its rows
# open their frame with RuntimeParam(5, frame id): 3034 产品撤单 (JhlcProductCheDan, key 324; 3051 is its
# channel variant), 3038 产品查询 (JhlcProductQuery, key 326), 3040 权益须知
nodes.append(page(3037, 320, '现金理财'))
nodes.append(page(3034, 324, '产品撤单'))
nodes.append(page(3051, 324, '产品撤单'))
nodes.append(page(3038, 326, '产品查询'))
# 3035 合同维护 (JhlcCashContractMaintain, key 363; id picked, the code names none): 3035/20244 list, 20245 save, 20246 delete
nodes.append(page(3035, 363, '合同维护'))
# 3036 限额设置 (JhlcCashLimitSet, key 355; id picked): 3036/20247 list, 20248 set (36721 0 check / 1 confirm)
nodes.append(page(3036, 355, '限额设置'))
# 3053 预约取款 (JhlcAppointmentWithdrawals, key 354; id picked, the code names page 20262): 3053/20261 list, 20262 submit/delete
nodes.append(page(3053, 354, '预约取款'))
# 2642 风险测评 (XtlcRiskTest, key 433): FirstPageConfirmListener2 / DzhtPositiveClickListener open it
nodes.append(page(2642, 433, '风险测评'))
# 3091 (the bank/trust menus' "take the risk test first" OK: YhlcFirstPageConfirmListener, FirstPageConfirmListener3)
# and 3192 (XtlcRg's 3118 dialog, button 风险测评: SecondStepDialogListener) open the risk test: the only risk test
# layout key the table has is 433
nodes.append(page(3091, 433, '风险测评'))
nodes.append(page(3192, 433, '风险测评'))
# 3197 信托开户 (XtlcKhPageNavi, key 427, id picked next to 3196): shows 3195 inside; its 开户资料 button opens
# 3113 (XtlcKh, key 426, with RuntimeParam(0, "userclass"): the account form)
nodes.append(page(3197, 427, '信托开户'))
nodes.append(page(3113, 426, '开户资料'))
# -- xinan --
# 3026 止盈自动赎回 (SxzlXinanRedemption, layout key 399): its own requests go to frame 3026 (20280 account,
# 20232 set); SxzlXinanFirstPage's menu row opens it
nodes.append(page(3026, 399, '止盈自动赎回'))
# 2735 随心止亏 / 2737 修改保留额度 (SxzlXinanOpenAndStop, layout key 398): the page switches its form by
# the frame id it is opened with (parseRuntimeParam 2735 / 2737), as SxzlXinanFirstPage's menu rows send it
nodes.append(page(2735, 398, '随心止亏'))
nodes.append(page(2737, 398, '修改保留额度'))
# 5024 金点子资讯列表 (ZiXunListXINan, key 452) and 5023 资讯详情 (ZiXunDetailXINan, key 453): the JDZ news
# forum rows (GroupItemClickListener) and news rows (ChildItemClickListener, ZiXunListXINan, FirstPageXiNan)
nodes.append(page(5024, 452, '金点子', level=2))
nodes.append(page(5023, 453, '资讯详情', level=2))
# 5022 信托产品详情 (FinanceXTLCDetail, key 471): FinanceXtlcXiNan's product rows
nodes.append(page(5022, 471, '产品详情', level=2))
# 5011 我的金点子 (JDZWdjdzXiNan, key 464): FirstPageXiNan's entry, the dialogs' "我的金点子" button
# (ZiXunListXINan, WdjdzConfirmListener, WyjrDzxysConfirmListener)
nodes.append(page(5011, 464, '我的金点子', level=2))
# 5001 我要加入 (JDZWyjrXiNan, key 460): the "我要加入" button of JDZWdjdzXiNan's list (WdjdzListJoinClickListener)
nodes.append(page(5001, 460, '我要加入', level=2))
# 5003 我要升级 (JDZWysjXiNan, key 462): JDZWdjdzXiNan's 我要升级 button (WdjdzHandler)
nodes.append(page(5003, 462, '我要升级', level=2))
# 3106 银行理财认购 (YhlcRgXiNan, key 494): FinanceYHLCDetail's buy button, with RuntimeParam(6, product id)
nodes.append(page(3106, 494, '银行理财认购'))
# 5030 体验卡申请 (JDZFxntyksqXiNan, key 491) and 5032 体验卡激活 (JDZFxntykjhXiNan, key 492): the 申请 / 激活
# buttons of WeiTuoLoginNonuserXiNan (the experience-voucher login)
nodes.append(page(5030, 491, '体验卡申请', level=2))
nodes.append(page(5032, 492, '体验卡激活', level=2))
# -- misc --
# 2721 消息中心 (MessageCenter, layout key 157): its own push-list request goes out on frame 2721
nodes.append(page(2721, 157, '消息中心', level=2))
# 2900 推送设置 (PushSetting, layout key 41): SystemConfig's 推送设置 row opens it
nodes.append(page(2900, 41, '推送设置', level=2))
# 2052 升级提示 (UpdateFriendly, layout key 107) / 2050 强制升级 (UpdateForce, key 110): dialogs the update
# check (AppUpdateManager.notifyUpgrade) opens with the update text
nodes.append(page(2052, 107, '升级提示', kind=10, level=2))
nodes.append(page(2050, 110, '强制升级', kind=10, level=2))
# 2053 下载进度 (DownloadProgress, key 108, its DIALOGID): AppUpdateManager.onNotifyProgress opens it while downloading
nodes.append(page(2053, 108, '下载进度', kind=10, level=2))
# 1722 意见反馈 (FeedbackPage, layout key 145): SystemConfig's 意见反馈 row opens it
nodes.append(page(1722, 145, '意见反馈', level=2))
# 2075 资讯导航 (GJNewNavi, layout key 379): GJFirstPage opens it with the news url (param 19 "url@backUrl");
# WeituoLogin returns to it as the pending page after the login its "请先登录" dialog asks for
nodes.append(page(2075, 379, '资讯', level=2))
# 2799 正股诊断 (ZhenguBrowserList, layout key 199): GGButton's 正股 button opens it with param 39
# "url&price&change" (zhengu_url with the stock name)
nodes.append(page(2799, 199, '正股诊断', level=2))

out = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets', 'resource.dat')
with open(out, 'wb') as fh:
    fh.write(b''.join(nodes))
print(out, sum(len(n) for n in nodes), 'bytes')
