// Stand-in for the broker's quote server: the technical indicator series that come with a K-line
// reply, computed from the K-line data for the default parameters of assets/default_tech.txt.
package com.evtanix.stubs.server;

/**
 * Series ids are the dataids of assets/curve.xml: MA 5/10/20/30 of the close 71010-71013,
 * VOL MA 5/10 71020/71021, MACD(12,26,9) DIF/DEA/MACD 71030-71032, KDJ(9,3,3) K/D/J 71040-71042,
 * RSI 6/12/24 71050-71052, WR(10) 71060. Points without enough history are moving averages of the
 * points there are (the usual charting convention), so every series has one value per bar.
 */
final class ChartFunctions {
	private ChartFunctions() {
	}

	/**
	 * The server period of the client's klineperiod: the chart's period ids 0-7 are 1/5/15/30/60
	 * minutes, day, week, month (PeroidTechL2ButtonList; 5 = day is the default).
	 */
	static int period(int klineperiod) {
		switch (klineperiod) {
		case 0:
			return 1;
		case 1:
			return 5;
		case 2:
			return 15;
		case 3:
			return 30;
		case 4:
			return 60;
		case 6:
			return Market.PERIOD_WEEK;
		case 7:
			return Market.PERIOD_MONTH;
		default:
			return Market.PERIOD_DAY;
		}
	}

	/** Adds the indicator series of the bars (close, high, low in yuan, volume) to the reply. */
	static void indicators(Payloads.Curve cv, double[] close, double[] high, double[] low, double[] volume) {
		int[] ma = { 5, 10, 20, 30 };
		for (int i = 0; i < ma.length; i++)
			cv.series.put(71010 + i, ma(close, ma[i]));
		cv.series.put(71020, ma(volume, 5));
		cv.series.put(71021, ma(volume, 10));
		// MACD: DIF = EMA12 - EMA26, DEA = EMA9 of DIF, MACD = 2 * (DIF - DEA)
		double[] e12 = ema(close, 12), e26 = ema(close, 26);
		int n = close.length;
		double[] dif = new double[n];
		for (int i = 0; i < n; i++)
			dif[i] = e12[i] - e26[i];
		double[] dea = ema(dif, 9), macd = new double[n];
		for (int i = 0; i < n; i++)
			macd[i] = 2 * (dif[i] - dea[i]);
		cv.series.put(71030, dif);
		cv.series.put(71031, dea);
		cv.series.put(71032, macd);
		// KDJ: RSV over 9 bars, K = 2/3 K' + 1/3 RSV, D = 2/3 D' + 1/3 K, J = 3K - 2D (start at 50)
		double[] k = new double[n], d = new double[n], j = new double[n];
		double pk = 50, pd = 50;
		for (int i = 0; i < n; i++) {
			double hh = high[i], ll = low[i];
			for (int t = Math.max(0, i - 8); t <= i; t++) {
				hh = Math.max(hh, high[t]);
				ll = Math.min(ll, low[t]);
			}
			double rsv = hh > ll ? (close[i] - ll) / (hh - ll) * 100 : 50;
			pk = pk * 2 / 3 + rsv / 3;
			pd = pd * 2 / 3 + pk / 3;
			k[i] = pk;
			d[i] = pd;
			j[i] = 3 * pk - 2 * pd;
		}
		cv.series.put(71040, k);
		cv.series.put(71041, d);
		cv.series.put(71042, j);
		int[] rsi = { 6, 12, 24 };
		for (int i = 0; i < rsi.length; i++)
			cv.series.put(71050 + i, rsi(close, rsi[i]));
		// WR(10) = (highest high - close) / (highest high - lowest low) * 100
		double[] wr = new double[n];
		for (int i = 0; i < n; i++) {
			double hh = high[i], ll = low[i];
			for (int t = Math.max(0, i - 9); t <= i; t++) {
				hh = Math.max(hh, high[t]);
				ll = Math.min(ll, low[t]);
			}
			wr[i] = hh > ll ? (hh - close[i]) / (hh - ll) * 100 : 0;
		}
		cv.series.put(71060, wr);
	}

	/** Simple moving average over the last period points (fewer at the start). */
	static double[] ma(double[] v, int period) {
		double[] r = new double[v.length];
		double sum = 0;
		for (int i = 0; i < v.length; i++) {
			sum += v[i];
			if (i >= period)
				sum -= v[i - period];
			r[i] = sum / Math.min(i + 1, period);
		}
		return r;
	}

	/** Exponential moving average, alpha 2/(period+1), starting at the first value. */
	static double[] ema(double[] v, int period) {
		double[] r = new double[v.length];
		for (int i = 0; i < v.length; i++)
			r[i] = i == 0 ? v[0] : (2 * v[i] + (period - 1) * r[i - 1]) / (period + 1);
		return r;
	}

	/** RSI: smoothed gain / (smoothed gain + smoothed loss) * 100 (SMA(x, period, 1)). */
	static double[] rsi(double[] close, int period) {
		double[] r = new double[close.length];
		double up = 0, all = 0;
		for (int i = 0; i < close.length; i++) {
			double ch = i == 0 ? 0 : close[i] - close[i - 1];
			up = (Math.max(ch, 0) + (period - 1) * up) / period;
			all = (Math.abs(ch) + (period - 1) * all) / period;
			r[i] = all > 0 ? up / all * 100 : 50;
		}
		return r;
	}
}
