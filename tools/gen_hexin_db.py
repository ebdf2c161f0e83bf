#!/usr/bin/env python3
"""Writes src/main/assets/hexin.db, the local database DatabaseHelper copies from assets on first
start (it checks for the four tables below and recopies the file when one is missing).
Tables as DatabaseManager reads and writes them. The stock-code table (search, StockNameCache: the
message centre and push notices open a stock by it) holds the Shanghai and Shenzhen stocks and indices
of the quote server's data file, with the market ids the server's search gives (17 Shanghai, 33
Shenzhen); nothing in the app downloads it. The other tables start empty (hx_version is
update-or-insert)."""
import os, sqlite3

out = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets', 'hexin.db')
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript('''
CREATE TABLE hx_stocklist (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, name TEXT, pinyin TEXT,
    market TEXT, pinyin_key TEXT, code_key TEXT, frequency INTEGER, market_order INTEGER);
CREATE TABLE hx_searchlog (_id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, time INTEGER);
CREATE TABLE hx_newslog (_id INTEGER PRIMARY KEY AUTOINCREMENT, newsid INTEGER, type TEXT, time INTEGER, state INTEGER);
CREATE TABLE hx_version (_id INTEGER PRIMARY KEY AUTOINCREMENT, version TEXT, name TEXT, state INTEGER);
''')
stocks, pinyin = [], {}
for line in open(os.path.join(os.path.dirname(__file__), '..', 'stubs', 'server-data', 'stocks.txt'), encoding='utf-8'):
    f = line.split()
    if len(f) > 3 and f[0] == 'stock' and f[2] in ('SH', 'SZ'):
        stocks.append((f[1], f[3], '17' if f[2] == 'SH' else '33'))
    elif len(f) > 2 and f[0] == 'pinyin':
        pinyin[f[1]] = f[2]
db.executemany('INSERT INTO hx_stocklist (code, name, pinyin, market, frequency) VALUES (?, ?, ?, ?, 0)',
               [(c, n, pinyin.get(c, ''), m) for c, n, m in stocks])
db.commit()
db.close()
