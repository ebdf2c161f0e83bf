package com.evtanix.optimize;

import java.util.ArrayList;

/**
 * 一只股票一个云指标的参数(云端按股票给出的最优参数)和信号点。
 * 参数未给出时为 "-1"；dates 与 types 一一对应：信号日期和信号类别。
 */
public class IndicatorConfig {

	/** MACD 的 DEA、KDJ 的 J、RSI 的第三周期 */
	public String jValue = "-1";
	/** MACD 的 DIF_S、KDJ 的 K、WR/RSI 的第一周期 */
	public String kValue = "-1";
	/** MACD 的 DIF_L、KDJ 的 D、RSI 的第二周期 */
	public String dValue = "-1";
	/** 信号日期 */
	public ArrayList dates;
	/** 信号类别 */
	public ArrayList types;
}
