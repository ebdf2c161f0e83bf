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
    out = struct.pack('>ihhhhh', f - (1 << 32) if f & 0x80000000 else f, pid, position, view_type, level, data_id)
    out += utf(title) + struct.pack('>h', sub_type)
    out += struct.pack('>b', len(entries))
    if entries:
        out += struct.pack('>b', entry_flag)
        for code, text in entries:
            out += struct.pack('>i', code) + utf(text)
    return out

def menu(mid, menu_type, children):
    f = 0x1800000 | ((menu_type & 0xf) << 16)
    out = struct.pack('>ih', f, mid) + struct.pack('>b', len(children))
    if children:
        out += struct.pack('>b', len(children))
        for ctype, key, text, remark in children:
            out += struct.pack('>hihhh', ctype, key - (1 << 32) if key & 0x80000000 else key, 0, 0, 0)
            out += utf(text) + utf(remark)
    return out

# bottom tabs: (page id, title, icon drawable, routed page ids)
# (settings pages stay in the tab they are opened from: 2284 brightness, 2806-2808 about us)
TABS = [
    (2700, '首页', 'tab_firstpage', '2700-2799,2800'),
    (2201, '自选', 'tab_selfcode', '2201,2228,2246,2289'),
    (2204, '行情', 'tab_hangqing', '2202-2283,2285-2299,9001'),
    (2602, '交易', 'tab_weituo', '2600-2699,2801-2805,2809-3399'),
]

nodes = []
nodes.append(menu(3999, 8, [(7, 0x60000000 | pid, title, icon) for pid, title, icon, _ in TABS]))
nodes.append(menu(3998, 1, [(8, 0x70000000 | i, title, flt) for i, (_, title, _, flt) in enumerate(TABS)]))
# tab root pages: id, layout key (PageLayoutTable), title
# 2700 is a page queue (kind 9): its child pages are its entries, shown side by side under the
# first-page top bar; with no default child it opens on its second entry (PageQueue.currentIndex)
nodes.append(page(2700, 117, '首页', kind=9, flags=HOME, entry_flag=1, entries=((2201, '自选股'), (2204, '行情'))))
nodes.append(page(2201, 1, '自选股', flags=REFRESH))
nodes.append(page(2204, 2, '行情', flags=REFRESH))
nodes.append(page(2602, 43, '交易登录'))
# pages of each area: id, layout key (PageLayoutTable), title
# -- quotes --
# 2205 个股价格页 (GGStockPrice) opens in the stock page queue 2260 (layout key 1001), side by side with
# the K-line page 2216; the queue starts on the page that was asked for
nodes.append(page(2205, 34, '个股', level=2, entry_flag=2, entries=((2260, '个股'),)))
nodes.append(page(2260, 1001, '个股', kind=9, level=2, entry_flag=1, entries=((2205, '行情'), (2216, 'K线'))))
# 2202 指数列表 (StockIndexTable, layout key 9): index rows loaded in windows; a tap opens 2205
nodes.append(page(2202, 9, '指数'))
# -- charts --
nodes.append(page(2216, 5, '个股K线'))
# 2214 个股分时 (FenshiVerticalPage in FenShiInit): layout key 3, the free row before 5 (K-line)
nodes.append(page(2214, 3, '个股分时'))
# -- self-stock --
nodes.append(page(2228, 72, '自选股编辑'))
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
# 2621 银证转账 (WeiTuoStockToBankLayout, layout key 45): WeituoHost's menu row 银证转账; opened as the
# securities -> bank page itself until the key 47 navigation (bank<->securities, records) has its pages
nodes.append(page(2621, 45, '证券转银行'))
# 2683 撤单 (WithDrawals, layout key 101): WeituoHost's menu row 撤单
nodes.append(page(2683, 101, '撤单'))
# 2608 查询 (WeituoHistoryQuery, layout key 92): WeituoHost's menu row 查询 (no query menu page in this
# app); the page queries its date range on frame 2611
nodes.append(page(2608, 92, '历史成交'))
# -- settings --
nodes.append(page(2110, 22, '系统设置'))
nodes.append(page(2806, 213, '关于我们'))
nodes.append(page(2060, 40, '关于'))
# SystemConfig's 省电设置 row opens 2284; no code names layout key 39 otherwise
nodes.append(page(2284, 39, '亮度设置'))

out = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets', 'resource.dat')
with open(out, 'wb') as fh:
    fh.write(b''.join(nodes))
print(out, sum(len(n) for n in nodes), 'bytes')
