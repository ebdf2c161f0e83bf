// Stand-in for the broker's quote/trading server: reads its plain-text data file
// (stubs/server-data/stocks.txt; the format is described at the top of that file).
package com.evtanix.stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Loads stocks, ticks, daily bars, accounts, positions, bank accounts, past deals, open orders, texts and passport users. */
final class DataFile {
	private DataFile() {
	}

	static Trading load(Path file) throws IOException {
		return parse(Files.readAllLines(file, StandardCharsets.UTF_8));
	}

	static Trading parse(List<String> lines) {
		Market m = new Market();
		Trading t = new Trading(m);
		int no = 0;
		for (String raw : lines) {
			no++;
			int hash = raw.indexOf('#');
			String line = (hash >= 0 ? raw.substring(0, hash) : raw).trim();
			if (line.isEmpty())
				continue;
			String[] f = line.split("\\s+");
			try {
				switch (f[0]) {
				case "date":
					m.date = Integer.parseInt(f[1]);
					break;
				case "stock": {
					boolean index = f.length > 6 && "index".equals(f[6]);
					Market.Stock s = new Market.Stock(f[1], f[2], f[3], Num.milli(f[4], 0),
							f.length > 5 ? Long.parseLong(f[5]) : 0, index);
					m.stocks.put(s.code, s);
					break;
				}
				case "sector":
					QuoteFunctions3.record(m, f);
					break;
				case "pinyin":
					m.pinyin.put(f[1], f[2]);
					break;
				case "tick":
					stock(m, f[1]).ticks.add(new Market.Tick(Integer.parseInt(f[2]), Num.milli(f[3], 0), Long.parseLong(f[4]),
							f.length > 5 ? Num.milli(f[5], 0) : 0));
					break;
				case "day": {
					long o = Num.milli(f[3], 0), h = Num.milli(f[4], 0), l = Num.milli(f[5], 0), c = Num.milli(f[6], 0);
					long v = Long.parseLong(f[7]);
					stock(m, f[1]).days.add(new Market.Bar(Long.parseLong(f[2]), o, h, l, c, v, (o + h + l + c) / 4 * v));
					break;
				}
				case "account": {
					Trading.Account a = new Trading.Account();
					a.id = f[1];
					a.password = f[2];
					a.name = f[3];
					a.funds = Num.milli(f[4], 0);
					a.comPassword = f.length > 5 ? f[5] : "";
					t.accounts.put(a.id, a);
					break;
				}
				case "position":
					account(t, f[1]).positions.put(f[2], new Trading.Position(f[2], Long.parseLong(f[3]), Num.milli(f[4], 0)));
					break;
				case "bank": {
					Trading.Bank b = new Trading.Bank();
					b.code = f[2];
					b.name = f[3];
					b.card = f[4];
					b.balance = Num.milli(f[5], 0);
					b.password = f.length > 6 ? f[6] : "";
					account(t, f[1]).banks.add(b);
					break;
				}
				case "fund": {
					Trading.Fund fd = new Trading.Fund();
					fd.code = f[1];
					fd.name = f[2];
					fd.company = f[3];
					fd.netValue = Num.milli(f[4], 0);
					fd.feeRate = Num.milli(f[5], 0);
					fd.status = f[6];
					t.funds.put(fd.code, fd);
					break;
				}
				case "product": {
					Trading.Product pr = new Trading.Product();
					pr.code = f[1];
					pr.kind = f[2];
					pr.name = f[3];
					pr.issuer = f[4];
					pr.minAmount = Num.milli(f[5], 0);
					pr.status = f[6];
					pr.risk = f.length > 7 ? Integer.parseInt(f[7]) : 1;
					t.products.put(pr.code, pr);
					break;
				}
				case "subscription":
					account(t, f[1]).subscriptions.add(new long[] { Long.parseLong(f[2]), Num.milli(f[3], 0), Long.parseLong(f[4]) });
					break;
				case "fundshare":
					account(t, f[1]).fundShares.put(f[2], new Trading.FundShare(f[2], Num.milli(f[3], 0), Num.milli(f[4], 0)));
					break;
				case "zxtc":
				case "zxdebt":
				case "jcbd":
				case "jc":
				case "zrt":
				case "zrtjr":
				case "ydzg":
					MarginSpecialFunctions.record(t, f);
					break;
				case "hgcp":
				case "hght":
					RepurchaseFunctions.record(t, f);
					break;
				case "hkvote":
					HkFunctions.record(t, f);
					break;
				case "hklot":
					HkFunctions.lot(t, f);
					break;
				case "jtportfolio": {
					Trading.JtPortfolio jp = new Trading.JtPortfolio();
					jp.code = f[2];
					jp.name = f[3];
					jp.productCode = f[4];
					jp.productName = f[5];
					account(t, f[1]).jtPortfolios.put(jp.code, jp);
					break;
				}
				case "jtstock":
					account(t, f[1]).jtPortfolios.get(f[2]).stocks.put(f[3], new long[] { Long.parseLong(f[4]), Long.parseLong(f[5]) });
					break;
				case "fundplan": {
					Trading.FundPlan fp = new Trading.FundPlan();
					fp.no = f[2];
					fp.code = f[3];
					fp.amount = Num.milli(f[4], 0);
					fp.day = Integer.parseInt(f[5]);
					fp.endDate = f[6];
					fp.status = f[7];
					account(t, f[1]).fundPlans.add(fp);
					break;
				}
				case "user":
					t.users.put(f[1], new String[] { f[2], f.length > 3 ? f[3] : "" });
					break;
				case "order": {
					// placed as the order function places it: a buy below the last price rests open,
					// its funds frozen
					Trading.Result r = t.order(account(t, f[1]), f[3], "buy".equals(f[4]), Num.milli(f[6], 0),
							Long.parseLong(f[5]), Integer.parseInt(f[2]));
					if (!r.ok)
						throw new IllegalArgumentException(r.message);
					break;
				}
				case "alarm":
					t.alarms.computeIfAbsent(f[1], k -> new java.util.ArrayList<>())
							.add(new String[] { f[2], f[3], f[4], f[5], f[6], f[7], f[8] });
					break;
				case "push": {
					String[] msg = line.split("\\s+", 8);
					t.pushes.computeIfAbsent(msg[1], k -> new java.util.ArrayList<>()).add(new String[] { msg[2],
							msg[3] + " " + msg[4], "-".equals(msg[5]) ? "" : msg[5], "-".equals(msg[6]) ? "" : msg[6], msg[7] });
					break;
				}
				case "release":
					t.releases.add(java.util.Arrays.copyOfRange(line.split("\\s+", 6), 1, 6));
					break;
				case "text":
					t.texts.computeIfAbsent(f[1], k -> new java.util.ArrayList<>()).add(line.split("\\s+", 3)[2]);
					break;
				case "ipo": { // ipo <code> <SH|SZ> <name> <issue price> <max shares>
					Trading.Ipo ipo = new Trading.Ipo();
					ipo.code = f[1];
					ipo.market = f[2];
					ipo.name = f[3];
					ipo.price = Num.milli(f[4], 0);
					ipo.maxShares = Long.parseLong(f[5]);
					t.ipos.put(ipo.code, ipo);
					break;
				}
				case "history": {
					Trading.Deal d = new Trading.Deal();
					d.date = Integer.parseInt(f[2]);
					d.time = Integer.parseInt(f[3]);
					d.code = f[4];
					d.buy = "buy".equals(f[5]);
					d.shares = Long.parseLong(f[6]);
					d.price = Num.milli(f[7], 0);
					account(t, f[1]).deals.add(d);
					break;
				}
				default:
					throw new IllegalArgumentException("unknown record " + f[0]);
				}
			} catch (RuntimeException e) {
				throw new IllegalArgumentException("data file line " + no + ": " + raw + " (" + e + ")", e);
			}
		}
		return t;
	}

	private static Market.Stock stock(Market m, String code) {
		Market.Stock s = m.stocks.get(code);
		if (s == null)
			throw new IllegalArgumentException("stock " + code + " not declared yet");
		return s;
	}

	private static Trading.Account account(Trading t, String id) {
		Trading.Account a = t.accounts.get(id);
		if (a == null)
			throw new IllegalArgumentException("account " + id + " not declared yet");
		return a;
	}
}
