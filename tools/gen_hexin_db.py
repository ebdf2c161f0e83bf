#!/usr/bin/env python3
"""Writes src/main/assets/hexin.db, the local database DatabaseHelper copies from assets on first
start (it checks for the four tables below and recopies the file when one is missing).
Tables as DatabaseManager reads and writes them; they start empty (the stock-code table is filled
by the code-table updates, hx_version is update-or-insert)."""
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
db.commit()
db.close()
