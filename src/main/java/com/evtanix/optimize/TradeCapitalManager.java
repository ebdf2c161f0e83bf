/*
 * Keeps one shared, in-memory picture of a trading account's cash balance and stock holdings, and
 * pushes it to the capital, profit, pie-chart and holdings-table views. The data comes from server
 * replies, a local key=value cache file and quote replies. Reply handlers rebuild stockCodes and
 * stockInfoMap, which together give the holdings in display order, and write accountData, which
 * maps the ACCOUNT_FIELD_IDS keys to strings. Quote replies then recompute per-stock profit and
 * the account totals, and those feed the table and the pie chart. The account number is kept
 * encrypted in a private file, holdings and balance in a cache file, and the user id and times in
 * shared preferences; the build* methods turn this state into request strings. listLock guards the
 * holdings collections and dataLock guards the account table.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.util.Xml;

import com.evtanix.android.component.CapitalStockListTable;
import com.evtanix.android.component.MyTradeCapitalYK;
import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 账户资金管理器
 */
public class TradeCapitalManager {

	/* 加解密账号工具 */
	private final static byte[] keyBytes = "CIPHER_KEY_PLACEHOLDER".getBytes();

	/**
	 * Used in both directions: saveCapitalAccount calls crypt with the flag true over the whole
	 * serialized buffer, and loadCapitalAccount calls it with the flag false before reading that
	 * buffer back.
	 */
	private static ByteCipher cipher = new ByteCipher(keyBytes);

	/**
	 * Created lazily by getInstance and dropped by clearData(true); every other member is
	 * per-instance state reached through this one object.
	 */
	private static TradeCapitalManager instance;

	/** 主界面资金查询视图 */
	public MyTradeCaptial capitalView;

	/** 主界面盈亏图视图 */
	public MyTradeCapitalYK capitalYkView;

	/** 资金分布图表 */
	public MyTradeCaptialZijinFenBu zijinFenBuView;

	/** 我的持仓列表 */
	public CapitalStockListTable stockListTable;

	/** 登陆用户编号 */
	public String userId;

	/** 小草申资金帐号 */
	public String capitalAccount;

	/**
	 * Epoch milliseconds as decimal text, set through saveUpdateTime by onEvent and onResponse;
	 * buildRealPostUrl reads the saved copy back to stamp the sjtbsj field.
	 */
	public String updateTime;

	/**
	 * Set together with the preference written by saveRequestTime; the delete path clears both to
	 * an empty string.
	 */
	public String requestTime;

	/** 是否需要跳转至小草申 */
	public boolean needRelogin = false;

	/**
	 * 用户是否删除账户
	 * 
	 * */
	public boolean pendingDelete = false;

	/** 交易资金账户信息 */
	private Hashtable accountData = new Hashtable();

	/** 股票列表的代码 */
	private List stockCodes = new ArrayList();

	/**
	 * Copy of stockCodes that getCodeList and getCodeMap fill lazily; addStock and removeStock
	 * edit it directly without touching stockCodes, and clearStockLists nulls it so the next
	 * getter call rebuilds it.
	 */
	private List codeList = new ArrayList();

	/**
	 * Keyed by the same codes as codeList, each mapped to the stockInfoMap entry that existed when
	 * the copy was built; a code with no entry maps to null.
	 */
	private HashMap codeMap = new HashMap();

	/** 资金列表 */
	private Hashtable cachedData = new Hashtable();

	/**
	 * Formatted sum of (latest price minus jrks price) times quantity from the last quote reply;
	 * loadCapitalData resets it to 0.00 when there are no holdings.
	 */
	private String todayProfit = "0.00";

	/**
	 * Day profit as a percentage of the jrks-priced holding value, with two decimals and no %
	 * sign; it is copied into profitRateText for posting.
	 */
	private String todayProfitRate = "0.00";

	/**
	 * Shown wherever a figure cannot be computed; isValidValue treats it, like null and empty
	 * text, as missing.
	 */
	private String emptyValue = "--";

	/** 股票代码 -> 股票信息成员， 与stockCodes.get(int);配合使用取得股票信息项。 */
	private HashMap stockInfoMap;

	/**
	 * Taken from the activity holder when the singleton is built; it stays null if no app frame
	 * exists at that moment, and it is the Context passed to every preference read and write
	 * below.
	 */
	private Context context = null;

	/** 账户信息项ID数组, 0(总资产),1(资金余额),2(参考市值),3(几日盈亏) */
	public final static int[] ACCOUNT_FIELD_IDS = { 36628, 36625, 36626, 36629 };

	/** 股票信息项ID */
	private final static int[] stockColumnIds = { 2103, 2147, 3616, 34818,
			2124, 34318, 2122, 2117, 2125, 2102, 2121 };

	/** 行情应答字段id数组 */
	private final static int[] stockXmlFieldIds = new int[] { 55,
			4, // [1]证券代码
			10, // [2]最新价
			34818,
			34821,
			49,
			34386,
			19,
			6,
	};
	/**
	 * Two decimals and no grouping separator, so 1234567.891 becomes 1234567.89.
	 */
	DecimalFormat priceFormat = new DecimalFormat("#0.00");
	/**
	 * Three decimals, used only for quote prices in formatValue; for example, 12.3456 becomes
	 * 12.346.
	 */
	DecimalFormat rateFormat = new DecimalFormat("#0.000");

	/** 刷新任务延迟 */
	private long refreshDelay = 3;

	/** 刷新任务时间单位 */
	private TimeUnit refreshUnit = TimeUnit.SECONDS;

	/** 股票列表读取或写入锁对象 */
	private byte[] listLock = new byte[] {};
	/** 数据读取或写入锁对象 */
	private byte[] dataLock = new byte[] {};

	/**
	 * Last computed day profit rate; buildPostProfitUrl sends it as the profit field.
	 */
	public String profitRateText = "0.00";

	public boolean unusedFlag = false;

	/**
	 * Reads the activity only when the app frame exists; any exception is logged and leaves
	 * context null, so creating the singleton does not fail.
	 */
	private TradeCapitalManager() {
		try {
			if (UiDialogManager.getAppFrame() != null) {
				AbstractUIManager host = AppContext.getActivityHolder();
				if (host != null)
					this.context = host.getActivity();
			}
		} catch (Exception ex) {
			Logger.error("TradeCaptialManager", "TradeCaptialManager() Exception ==>" + ex.getMessage());
		}

	}

	/**
	 * Creates the singleton on first use. It also re-creates accountData every time it finds it
	 * null, as it is after clearData, so the returned object always has an account table.
	 */
	public static TradeCapitalManager getInstance() {
		if (instance == null)
			instance = new TradeCapitalManager();
		if(instance.accountData==null){
			instance.accountData = new Hashtable();
		}
		return instance;
	}

	/**
	 * The lock covers only the read of the reference; the returned Hashtable is the live object
	 * that the event handlers go on modifying.
	 */
	public Hashtable getAccountData() {
		synchronized (dataLock) {
			return accountData;
		}
	}

	/**
	 * Replaces the whole table; later handlers write into whichever table is installed here.
	 */
	public void setAccountData(Hashtable data) {
		synchronized (dataLock) {
			accountData = data;
		}
	}

	/**
	 * The list order sets the table row order and the order of codes in quote requests. Each code
	 * needs a matching stockInfoMap entry, because the row builders cast and dereference it.
	 */
	public void setStockCodes(List codes) {
		synchronized (listLock) {
			stockCodes = codes;
		}
	}

	public void setStockMap(HashMap stockMap) {
		synchronized (listLock) {
			stockInfoMap = stockMap;
		}
	}

	/**
	 * Builds codeList and codeMap from stockCodes only when it finds codeList empty while
	 * stockCodes has entries. After that it returns the same list even if stockCodes is replaced,
	 * until clearStockLists nulls the copies. For example, stockCodes [A,B] with an empty codeList
	 * gives codeList [A,B] and codeMap {A->item, B->item}.
	 */
	public List getCodeList() {
		synchronized (listLock) {
			if (stockCodes != null && stockCodes.size() > 0) {
				if (codeList == null) {
					codeList = new ArrayList();
				}
				if (codeList.size() == 0) {
					// A fresh map is made so that entries left from earlier removals cannot
					// survive the rebuild.
					codeMap = new HashMap();
					int size = stockCodes.size();
					for (int i = 0; i < size; i++) {
						String code = (String) stockCodes.get(i);
						codeList.add(code);
						codeMap.put(code, stockInfoMap.get(code));
					}
				}
			}
		}
		return codeList;

	}

	/**
	 * Same lazy rebuild as getCodeList, so either getter may be called first; this one returns the
	 * map.
	 */
	public HashMap getCodeMap() {
		synchronized (listLock) {
			if (stockCodes != null && stockCodes.size() > 0) {
				if (codeList == null) {
					codeList = new ArrayList();
				}
				if (codeList.size() == 0) {
					codeMap = new HashMap();
					int size = stockCodes.size();
					for (int i = 0; i < size; i++) {
						String code = (String) stockCodes.get(i);
						codeList.add(code);
						codeMap.put(code, stockInfoMap.get(code));
					}
				}
			}
		}
		return codeMap;
	}

	/**
	 * Makes sure the cached table carries a balance before returning it. A null cachedData is
	 * created holding the current accountData balance; a null or empty cached balance gets the
	 * current one copied in. A non-empty cached balance is kept as it is.
	 */
	public Hashtable getCachedData() {
		synchronized (dataLock) {
			String zjyeData = accountData != null ? (String) accountData
					.get(ACCOUNT_FIELD_IDS[1]) : null;
			if (cachedData == null) {
				cachedData = new Hashtable();
				if (zjyeData != null) {
					cachedData.put(ACCOUNT_FIELD_IDS[1], zjyeData);
				}
				return cachedData;
			}
			String cachedBalance = (String) cachedData
					.get(ACCOUNT_FIELD_IDS[1]);
			if (cachedBalance == null || "".equals(cachedBalance)) {
				if (zjyeData != null) {
					cachedData.put(ACCOUNT_FIELD_IDS[1], zjyeData);
				}
			}
			return cachedData;
		}

	}

	/**
	 * Installs the table that getCachedData will return and seed.
	 */
	public void setCachedData(Hashtable data) {
		cachedData = data;

	}

	/** 保存小草申资金帐号 */
	public void saveCapitalAccount(String zjzh) {
		// Writes the version tag "1.0" and then the account with writeUTF, encrypts the bytes in
		// place and writes them to the private file. capitalAccount changes only after the write
		// completes, so a failure leaves the in-memory value as it was. Callers store "-1" for no
		// real account and "" when deleting.
		if (zjzh != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream dataOutput = new DataOutputStream(bytes);
			try {

				dataOutput.writeUTF("1.0");
				dataOutput.writeUTF(zjzh);

				byte[] data = bytes.toByteArray();
				// Encrypts the whole buffer, version tag included; loadCapitalAccount decrypts it
				// before it reads the tag.
				cipher.crypt(data, 0, data.length, true);

				OutputStream out = CacheFileUtils.openOutputStream(AppContext.getActivityHolder().getActivity(), "captial_accourt.dat");
				DataOutputStream fileOutput = new DataOutputStream(out);
				fileOutput.write(data);
				if (out != null) {
					out.close();
				}
				capitalAccount = zjzh;
			} catch (Exception e) {

			} finally {
				try {
					if (bytes != null)
						bytes.close();
					if (dataOutput != null)
						dataOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/** 读取小草申资金帐号 */
	public String loadCapitalAccount() {
		// Returns the in-memory value when it is non-empty, so "-1" is served from memory while ""
		// or null forces a file read.
		String zjzh = null;
		if (capitalAccount != null && !"".equals(capitalAccount)) {
			return capitalAccount;
		}
		byte[] data = null;
		try {
			InputStream in = CacheFileUtils.openInputStream(AppContext.getActivityHolder()
					.getActivity(), "captial_accourt.dat");
			// No file yet: returns null and leaves capitalAccount untouched.
			if (in == null) {
				return zjzh;
			}

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int value = 0;
			// Reads byte by byte to end of stream before decrypting, because crypt works on a
			// complete array.
			while ((value = in.read()) != -1) {
				bytes.write(value);
			}

			data = bytes.toByteArray();
			cipher.crypt(data, 0, data.length, false);
			in.close();
		} catch (Exception e) {

		}
		// 如果读取到编码数据，使用ByteArrayInputStream读取
		if (data != null) {
			try {
				ByteArrayInputStream inBuffer = new ByteArrayInputStream(data);
				DataInputStream dataInput = new DataInputStream(inBuffer);
				// 文件第一个数据是版本号
				if (!"1.0".equals(dataInput.readUTF())) {
					// A file written with another version tag is ignored, and capitalAccount is
					// left unchanged.
					return zjzh;
				}

				zjzh = dataInput.readUTF();
				// 关闭流
				dataInput.close();
				inBuffer.close();
			} catch (Exception e) {
				// 捕获异常，忽略异常
			}
		}
		// Caches whatever was read, including null when decoding failed.
		capitalAccount = zjzh;
		return capitalAccount;
	}

	/**
	 * 保存股票信息
	 * 
	 * @param cacheText
	 *            本地缓存数据字符串
	 */
	public void saveStockInfo(String cacheText) {

		// Overwrites the cache file with the text in the platform default charset; null text
		// writes nothing, and errors are swallowed. An empty string, as the delete path writes,
		// leaves a file that loadCapitalInfo treats as having no cache.
		OutputStream out = null;
		OutputStreamWriter writer = null;
		if (cacheText != null) {
			try {

				out = CacheFileUtils.openOutputStream(AppContext.getActivityHolder().getActivity(), "captial_stock_info.data");
				writer = new OutputStreamWriter(out);
				writer.write(cacheText);
			} catch (Exception e) {
			} finally {
				try {
					if (writer != null)
						writer.close();
					if (out != null)
						out.close();
				} catch (IOException e) {

				}

			}

		}
	}

	/**
	 * 从文件缓存中加载数据
	 * 
	 */
	public void loadCapitalInfo() {
		// Reads the whole cache file but applies it only when its usrid equals the trimmed login
		// user id and its zjzh equals the account from loadCapitalAccount. On a match it sets the
		// balance and pushes the balance and rows to the views; on a mismatch it empties the
		// holdings and the account table.
		InputStream input = null;
		BufferedReader reader = null;
		String capitalInfo = "";
		try {
			input = CacheFileUtils.openInputStream(AppContext.getActivityHolder().getActivity(), "captial_stock_info.data");
			reader = new BufferedReader(new InputStreamReader(input));
			String line = "";
			line = reader.readLine();
			while (line != null) {
				// Lines are joined with no separator, so the cache is expected to be one logical
				// line; a newline inside it would glue two pairs together.
				capitalInfo += line;
				line = reader.readLine();
			}
			Logger.debug("KOP", "loadCaptialInfo==>" + capitalInfo);
		} catch (Exception e) {

		} finally {
			try {
				if (reader != null)
					reader.close();
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// 1.key=value形式；
		// 2.每一个的分割符是&；
		// 3.stocklist的value中 分割符是#；股票项目分割符是|,内容排列是股票名称|代码|数量|成本价；
		// 4.zjye资金余额
		if (!"".equals(capitalInfo)) {
			String localdataUserid = "";
			String localdataZjzh = "";
			// Example: usrid=u1&zjzh=A9&zjye=100.5&stocklist=... splits into four pairs, and each
			// keeps only the text after its first '='.
			String[] params = capitalInfo.split("&");
			String zjye = "--";
			String stocklistString = "";
			for (int i = 0; i < params.length; i++) {
				String pair = params[i];
				// When several pairs share this prefix, the last one wins.
				if (pair.startsWith("usrid")) {
					localdataUserid = pair.substring(pair.indexOf("=") + 1);
				}
				if (pair.startsWith("zjzh")) {
					localdataZjzh = pair.substring(pair.indexOf("=") + 1);
				}
				// Checked independently of the usrid and zjzh tests; the else-if chain links only
				// stocklist and zjye.
				if (pair.startsWith("stocklist")) {

					stocklistString = pair.substring(pair.indexOf("=") + 1);
					try {
						// A malformed % escape throws IllegalArgumentException here, before the
						// holdings are replaced, so the previous stockCodes and stockInfoMap stay
						// in place.
						stocklistString = URLDecoder.decode(stocklistString,
								"UTF-8");

						// 分解每个股票，4段
						String[] stockEntries = stocklistString
								.split("#");
						int rows = stockEntries.length;

						synchronized (listLock) {
							// Both collections are replaced inside listLock, so no reader under
							// the lock sees the new list paired with the old map.
							stockInfoMap = new HashMap(rows);
							stockCodes = new ArrayList();
							StringBuffer buffer = new StringBuffer();

							for (int m = 0; m < rows; m++) {
								String item = stockEntries[m];
								String[] fields = item
										.split("\\|");
								// Entries that are not exactly name|code|quantity|cost are
								// dropped; for example, A|600000|200|8.30#bad#B|000002|100|12.00
								// yields the codes 600000 and 000002.
								if (fields.length == 4) {
									String stockName = fields[0];
									String stockCode = fields[1];// 代码
									String quantity = fields[2];// 股票数量
									String costPrice = fields[3];// 营业部成本价

									// Codes are appended in order, so a skipped malformed entry
									// leaves no gap in the list.
									stockCodes.add(stockCode);
									StockItem2 stock = new StockItem2(
											TradeCapitalManager.this);

									String gpcbjg = costPrice;
									stock.costPrice = gpcbjg;
									stock.quantity = quantity;

									stock.name = stockName;
									stock.code = stockCode;
									stockInfoMap.put(stockCode, stock);
									buffer.append(stockCode).append("|");
								}
							}

						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						Logger.errorWithException("KOP",
								"analyWebSiteGetDataError", e);
					}
					Logger.debug("KOP", "stockListString:"
							+ stocklistString);

				} else if (pair.startsWith("zjye=")) {
					// A numeric balance is normalized to two decimals, so 100.5 becomes 100.50;
					// "--" and empty text are kept, and non-numeric text stays unformatted after
					// the parse error.
					zjye = pair.substring(pair.indexOf("=") + 1);

					if (isValidValue(zjye)) {
						try {
							zjye = priceFormat.format(Double.parseDouble(zjye));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Trimmed because saveUserId stores trimmed ids.
			String userid = AppContext.getLoginInfo().getUserId();
			if (userid != null) {
				userid = userid.trim();
			}
			String localZjzh = loadCapitalAccount();

			Logger.debug("KOP", "localdataUserid==>" + localdataUserid
					+ " localdataZjzh==>" + localdataZjzh + "userid==>"
					+ userid);
			// localdataUserid and localdataZjzh default to "", so a cache that lacks either key
			// never matches a real user.
			if (localdataUserid.equals(userid)
					&& localdataZjzh.equals(localZjzh)) {

				synchronized (dataLock) {
					if (accountData != null) {
						accountData.remove(Integer
								.valueOf(ACCOUNT_FIELD_IDS[1]));
						accountData.put(ACCOUNT_FIELD_IDS[1], zjye);
					} else {
						accountData = new Hashtable();
						accountData.put(ACCOUNT_FIELD_IDS[1], zjye);
					}
				}
				if (capitalView != null) {
					capitalView.notifySetZJYEData(zjye);
				}
				synchronized (listLock) {
					if (stockCodes != null && stockCodes.size() > 0) {
						int size = stockCodes.size();
						// One row per held code in stockCodes order; getRowData and getRowColors
						// supply one entry per column.
						int[][] backColors = new int[size][stockColumnIds.length];
						String[][] containers = new String[size][stockColumnIds.length];
						for (int i = 0; i < size; i++) {
							String code = (String) stockCodes.get(i);
							StockItem2 item = (StockItem2) stockInfoMap.get(code);
							containers[i] = item.getRowData();
							backColors[i] = item.getRowColors();
						}
						if (stockListTable != null) {
							StockTableData model = stockListTable
									.getStockListModel();
							model.setIds(stockColumnIds);
							model.setTexts(containers);
							model.setColors(backColors);
							stockListTable.notifySetData(model);
						}
					} else {
						// With no holdings, an empty model is still pushed so the table drops rows
						// left from an earlier state.
						int[][] backColors = new int[0][stockColumnIds.length];
						String[][] containers = new String[0][stockColumnIds.length];
						if (stockListTable != null) {
							StockTableData model = stockListTable
									.getStockListModel();
							model.setIds(stockColumnIds);
							model.setTexts(containers);
							model.setColors(backColors);
							stockListTable.notifySetData(model);
						}
					}
				}

			} else {
				// A cache that belongs to another user or account is discarded from memory only;
				// the file itself is not rewritten here.
				synchronized (listLock) {
					stockInfoMap = new HashMap();
					stockCodes = new ArrayList();
					accountData.clear();
				}
			}
		}

	}

	/**
	 * Produces the text that loadCapitalInfo reads back. It holds usrid, zjzh (URL-encoded, "-1"
	 * when no account is stored), zjye ("--" when there is no balance), sjtbsj as local
	 * yyyyMMddHHmm, fixed empty or constant keys, and stocklist built from each item's
	 * toLocalString. Returns null only when UTF-8 is reported unsupported.
	 */
	public String buildLocalDataString() {
		try {
			String userid = AppContext.getLoginInfo().getUserId();
			String localZjzh = loadCapitalAccount();

			String requestString = null;
			if (userid != null && !"".equals(userid)) {

				try {
					userid = URLEncoder.encode(userid.trim(), "UTF-8");
					if (localZjzh == null || "".equals(localZjzh))
						localZjzh = "-1";
					localZjzh = URLEncoder.encode(localZjzh.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {

				}
				// Values are supplied to the %s slots in template order: user, account, balance,
				// then time.
				requestString = "usrid=%s&zjzh=%s&zjye=%s&sjtbsj=%s&zhname=&scdm=&gdzh=&zhlx=3&hblx=0&khrq=&wtid=0"
						.replace('^', '&');
				requestString = StringUtils.fillPlaceholder(requestString, userid.trim());
				requestString = StringUtils.fillPlaceholder(requestString, localZjzh.trim());

			}

			String zjye = accountData != null ? (String) accountData
					.get(ACCOUNT_FIELD_IDS[1]) : null;
			if (zjye != null) {
				requestString = StringUtils.fillPlaceholder(requestString, zjye);
			} else {
				requestString = StringUtils.fillPlaceholder(requestString, "--");
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			requestString = StringUtils.fillPlaceholder(requestString, dateFormat.format(new Date()));
			StringBuffer buffer = new StringBuffer();
			if (stockCodes != null) {

				int size = stockCodes.size();
				for (int i = 0; i < size; i++) {
					String code = (String) stockCodes.get(i);
					StockItem2 item = (StockItem2) stockInfoMap.get(code);
					// Each held code must have a StockItem2 in stockInfoMap; the row text comes
					// from the item, not from the code.
					buffer.append(item.toLocalString());
				}
				String stockList = buffer.toString();
				if (stockList.length() > 0) {
					// Drops the last character of the joined text and then URL-encodes the whole
					// list, so its own separators cannot clash with the outer & and = delimiters.
					stockList = stockList.substring(0, stockList.length() - 1);
					stockList = URLEncoder.encode(stockList, "UTF-8");

					requestString = requestString + "&stocklist=" + stockList;
					Logger.debug("KOP", "parseLocalDataString"
							+ requestString);
					return requestString;
				}
			}
			// With no items, stocklist is left empty.
			requestString = requestString + "&stocklist="
					+ buffer.toString().trim();

			return requestString;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Keeps the memory copy and the preference in step; the preference survives restarts and is
	 * what getUpdateTime reads.
	 */
	public void saveUpdateTime(Context context, String time) {
		updateTime = time;
		SharedPreferencesHelper.putString(context, "_sp_trade_capital", "mycapital_updatetime", time);
	}

	/**
	 * Always reads the preference and overwrites the memory copy, so a value set only in memory is
	 * never returned.
	 */
	public String getUpdateTime(Context context) {
		updateTime = SharedPreferencesHelper.getString(context, "_sp_trade_capital", "mycapital_updatetime");
		return updateTime;
	}

	public void saveRequestTime(Context context, String time) {
		requestTime = time;
		SharedPreferencesHelper.putString(context, "_sp_trade_capital", "mycapital_requesttime", time);
	}

	public void saveHaveUsed(Context context, boolean flag) {
		SharedPreferencesHelper.putBoolean(context, "_sp_trade_capital", "mycapital_have_used", flag);
	}

	/**
	 * Defaults to true when the flag was never written; the post and delete handlers branch on it.
	 */
	public boolean isHaveUsed(Context context) {
		return SharedPreferencesHelper.getBoolean(context, "_sp_trade_capital", "mycapital_have_used", true);
	}

	/**
	 * Serves the memory copy when it is non-empty; otherwise loads the preference and caches it,
	 * even when that is null.
	 */
	public String getUserId(Context context) {
		if (userId != null && !"".equals(userId))
			return userId;
		else {
			userId = SharedPreferencesHelper.getString(context, "_sp_trade_capital", "mycapital_userid");
			return userId;
		}

	}

	/**
	 * Stored trimmed; the code that compares it against the login id also trims the login side.
	 */
	public void saveUserId(Context context, String userId) {
		this.userId = userId.trim();
		SharedPreferencesHelper.putString(context, "_sp_trade_capital", "mycapital_userid", userId.trim());
	}

	/**
	 * Stores the current login user under the context captured at construction.
	 */
	public void saveCurrentUserId() {
		String userid = AppContext.getLoginInfo().getUserId();
		saveUserId(context, userid.trim());
	}

	/**
	 * True only for the "-1" marker that the response handlers store when no real account is
	 * known.
	 */
	public boolean isNoAccount() {
		String zjzh = loadCapitalAccount();
		return "-1".equals(zjzh);
	}

	/**
	 * 加载数据
	 */
	public boolean loadCapitalData() {
		// Redraws the views from in-memory state and requests quotes for held stocks. Returns
		// false when nobody is logged in, when the login user differs from the stored one (after
		// wiping in-memory data and blanking the views), or when there are neither holdings nor a
		// balance; otherwise returns true.
		String loginUserId = AppContext.getLoginInfo().getUserId();
		Logger.debug("KOP", "==userid====" + loginUserId);
		if (loginUserId == null) {
			return false;
		}

		// 用户不一致时清空数据
		if (loginUserId != null) {
			String localUserId = getUserId(context);
			Logger.debug("KOP", "==LocalUserid====" + localUserId);

			if (!loginUserId.trim().equals(localUserId)) {
				// clearStockLists empties codeList, codeMap and cachedData; stockCodes and
				// stockInfoMap are replaced separately below.
				clearStockLists();
				if (accountData != null) {
					accountData.clear();
				}
				if (capitalView != null) {
					capitalView.notifySetData(accountData);
				}
				if (zijinFenBuView != null) {
					zijinFenBuView.clearPieView();
				}
				int[][] backColors = new int[0][stockColumnIds.length];
				String[][] containers = new String[0][stockColumnIds.length];
				if (stockListTable != null) {
					StockTableData model = stockListTable
							.getStockListModel();
					model.setIds(stockColumnIds);
					model.setTexts(containers);
					model.setColors(backColors);
					stockListTable.notifySetData(model);
				}
				synchronized (listLock) {
					stockCodes = new ArrayList();
					stockInfoMap = new HashMap();
				}
				return false;
			}
		}
		// 有股票代码或者有资金账户的情况
		if (stockCodes == null || stockCodes.size() <= 0) {
			// Going on with no holdings requires a balance, so the no-holdings branch below always
			// has a non-null value to copy into total assets; a Hashtable would reject null.
			if (accountData == null || accountData.get(ACCOUNT_FIELD_IDS[1]) == null) {
				return false;
			}

		}
		if (capitalView != null && capitalYkView != null && accountData != null) {

			// Normalizes the stored balance to two decimals before display, so 5000 becomes
			// 5000.00.
			if (isValidValue((String) accountData.get(ACCOUNT_FIELD_IDS[1]))) {
				accountData.put(
						ACCOUNT_FIELD_IDS[1],
						priceFormat.format(Double.parseDouble((String) accountData.get(ACCOUNT_FIELD_IDS[1]))));
			}
			// Without holdings, total assets equal the balance, and market value and profit show
			// "--"; for example, a balance of 5000.00 gives a total of 5000.00.
			if (stockCodes == null || stockCodes.size() == 0) {
				accountData.put(ACCOUNT_FIELD_IDS[0], accountData.get(ACCOUNT_FIELD_IDS[1]));
				accountData.put(ACCOUNT_FIELD_IDS[2], emptyValue);
				accountData.put(ACCOUNT_FIELD_IDS[3], emptyValue);

				todayProfit = "0.00";
				todayProfitRate = "0.00";
			}
			capitalView.notifySetData(accountData);
			capitalYkView.notifySetJRYKData(todayProfit, todayProfitRate);
			profitRateText = todayProfitRate;
		}
		if (stockCodes != null && stockCodes.size() > 0) {
			int size = stockCodes.size();
			int[][] backColors = new int[size][stockColumnIds.length];
			String[][] containers = new String[size][stockColumnIds.length];
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < size; i++) {
				String code = (String) stockCodes.get(i);
				StockItem2 item = (StockItem2) stockInfoMap.get(code);
				containers[i] = item.getRowData();
				backColors[i] = item.getRowColors();
				// Each item's toRequestString supplies its part of the quote request; the last
				// character of the joined text is removed before the request is sent.
				buffer.append(item.toRequestString());
			}
			if (stockListTable != null) {
				StockTableData model = stockListTable.getStockListModel();
				model.setIds(stockColumnIds);
				model.setTexts(containers);
				model.setColors(backColors);
				stockListTable.notifySetData(model);
			}
			// 股票存在的情况下发布请求行情的请求
			String stockList = buffer.toString();
			if (stockList.length() > 0) {
				stockList = stockList.substring(0, stockList.length() - 1);
				// Request text has the form stocklist=<joined items>\r\nrowcount=<number of held
				// codes>.
				String requestText = "stocklist=" + stockList + "\r\nrowcount=" + size;
				Logger.debug("KOP", requestText);
				if (capitalView != null) {
					capitalView.requesthangqing(requestText);
				}
			}
		} else {
			if (zijinFenBuView != null) {
				zijinFenBuView.clearPieView();
			}
		}
		Logger.debug("KOP", "loadCaptialData Success");
		return true;
	}

	/**
	 * 处理账户信息
	 */
	public void onEvent(ResponseBase response) {
		// Handles a balance query reply, and only when capitalView is set. It takes the first
		// value of the balance column, shows it, derives total assets from the stored market value
		// and stores the balance. It then saves the update time, schedules a refresh and redraws
		// the pie chart.
		if (response instanceof QueryResponse) {
			QueryResponse table = (QueryResponse) response;
			final int rowCount = table.getRowCount();
			if (rowCount > 0) {
				String[] zjye = table.getColumnData(ACCOUNT_FIELD_IDS[1]);
				if (zjye != null && zjye.length > 0) {
					String balance = zjye[0];
					if (capitalView != null) {
						capitalView.notifySetZJYEData(balance);

						if (accountData != null) {
							String ckss = (String) accountData
									.get(ACCOUNT_FIELD_IDS[2]);
							try {
								if (isValidValue(ckss)) {
									double ckssnum = Double
											.parseDouble(ckss);
									double balanceNum = 0;
									if (isValidValue(balance)) {
										balanceNum = Double.parseDouble(balance);
									}

									// Example: market value 5000.00 and balance 1234.5 give a
									// total of 6234.50. An invalid balance counts as 0, and an
									// invalid market value makes the balance itself the total.
									double totalAssets = ckssnum + balanceNum;
									capitalView
											.notifySetZongzicanData(priceFormat
													.format(totalAssets));
								} else {
									capitalView.notifySetZongzicanData(balance);
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}

						synchronized (dataLock) {
							if (accountData == null) {
								accountData = new Hashtable();
							}
							// Stored as received, without reformatting; loadCapitalData and the
							// quote summary format it later.
							accountData.put(ACCOUNT_FIELD_IDS[1], balance);

						}
						Date newDate = new Date();
						String time = String.valueOf(newDate.getTime());
						saveUpdateTime(context, time);
						zijinFenBuView.notifyUpdateTimeChange(String
								.valueOf(time));
						capitalYkView.notifyUpdateTimeChange(time);
						// 周期开启当天查询行情
						scheduleRefresh();
						updatePieChart();
					}
				}

			}
		}

	}

	/**
	 * 处理持仓列表数据
	 */
	public void handleStockResponse(ResponseBase response) {
		// A holdings table reply rebuilds stockCodes and stockInfoMap from its columns, pushes the
		// rows to the table, requests quotes for the codes and schedules a refresh. A DataRecord
		// with code 3031 instead wipes holdings and account data, blanks the views and still
		// schedules a refresh.
		if (response instanceof QueryResponse) {
			QueryResponse table = (QueryResponse) response;
			StringBuffer buffer = new StringBuffer();
			final int rows = table.getRowCount();
			if (rows > 0) {
				int size = rows;
				int[][] backColors = new int[size][stockColumnIds.length];
				String[][] containers = new String[size][stockColumnIds.length];

				// Each column is looked up by its position in stockColumnIds, so reordering that
				// array changes which reply column feeds which field and also the column ids given
				// to the table model.
				String[] names = table.getColumnData(stockColumnIds[0]);
				String[] codes = table.getColumnData(stockColumnIds[9]);
				String[] profits = table.getColumnData(stockColumnIds[1]);
				String[] profitRates = table.getColumnData(stockColumnIds[2]);
				String[] latestPrices = table.getColumnData(stockColumnIds[4]);
				String[] costPrices = table.getColumnData(stockColumnIds[6]);
				String[] quantities = table.getColumnData(stockColumnIds[7]);
				String[] marketValues = table.getColumnData(stockColumnIds[8]);
				String[] lastColumn = table.getColumnData(stockColumnIds[10]);

				// 更新股票列表
				if (codes != null) {
					// Arrays.asList gives a fixed-size view of the reply array; the paths that
					// append codes first replace stockCodes with a new ArrayList.
					stockCodes = Arrays.asList(codes);
				}
				// The number of items built, and the rowcount in the quote request, come from the
				// names column; without a names column no items are built.
				int length = 0;
				if (names != null) {
					length = names.length;
				}
				synchronized (listLock) {
					stockInfoMap = new HashMap(length);
					for (int i = 0; i < length; i++) {
						StockItem2 item = new StockItem2(
								TradeCapitalManager.this);
						// A column is copied only when its length equals the reply's row count, so
						// a short or missing column leaves that field unset instead of shifting
						// values between stocks.
						if (names != null && names.length == rows) {
							item.name = names[i];
						}
						if (codes != null && codes.length == rows) {
							item.code = codes[i];
						}
						if (profits != null && profits.length == rows) {
							item.profit = profits[i];
						}
						if (profitRates != null && profitRates.length == rows) {
							item.profitRate = profitRates[i];
						}
						if (latestPrices != null && latestPrices.length == rows) {
							item.latestPrice = latestPrices[i];
						}
						if (costPrices != null && costPrices.length == rows) {
							item.costPrice = costPrices[i];
						}
						if (quantities != null && quantities.length == rows) {
							item.quantity = quantities[i];
						}
						if (marketValues != null && marketValues.length == rows) {
							item.marketValue = marketValues[i];
						}
						if (lastColumn != null && lastColumn.length == rows) {
							item.extraColumn = lastColumn[i];
						}
						// Items are keyed by code, so a repeated code keeps only the item from its
						// last row while stockCodes still lists the code twice.
						stockInfoMap.put(codes[i], item);
						containers[i] = item.getRowData();
						backColors[i] = item.getRowColors();
						buffer.append(codes[i]).append("|");
					}
				}
				String stockList = buffer.toString();
				if (stockList.length() > 0) {
					stockList = stockList.substring(0, stockList.length() - 1);
					Logger.debug("KOP", stockList);
					String requestText = "stocklist=" + stockList + "\r\nrowcount=" + length;
					capitalView.requesthangqing(requestText);
				}

				if (stockListTable != null) {
					StockTableData model = stockListTable.getStockListModel();
					model.setIds(stockColumnIds);
					model.setTexts(containers);
					model.setColors(backColors);
					stockListTable.notifySetData(model);
				}

				// 周期开始
				scheduleRefresh();
			}
		} else if (response instanceof DataRecord) {
			DataRecord record = (DataRecord) response;
			// Only this record code triggers the reset; other DataRecord replies are ignored.
			if (record.getCode() == 3031) {
				clearStockLists();
				if (accountData != null) {
					accountData.clear();
				}
				if (zijinFenBuView != null) {
					zijinFenBuView.clearPieView();
				}
				int[][] backColors = new int[0][stockColumnIds.length];
				String[][] containers = new String[0][stockColumnIds.length];
				if (stockListTable != null) {
					StockTableData model = stockListTable.getStockListModel();
					model.setIds(stockColumnIds);
					model.setTexts(containers);
					model.setColors(backColors);
					stockListTable.notifySetData(model);
				}
				synchronized (listLock) {
					stockCodes = new ArrayList();
					stockInfoMap = new HashMap();
				}
				scheduleRefresh();

			}

		}
	}

	/**
	 * 对返回的行情数据进行分析，设置界面数据。
	 * */
	public void analyHangqingStockTable(ResponseBase response) {
		// Applies a quote reply to the held items and rebuilds every derived figure: per-stock
		// profit, rate and market value, the day profit pair, the table rows, the account summary
		// and the pie chart. Quote rows are matched to holdings by code, and rows whose code is
		// not held are skipped.
		Logger.debug("KOP", "Entry analyHangqingStockTable");
		if (response instanceof QueryResponse) {
			QueryResponse table = (QueryResponse) response;
			int rows = table.getRowCount();
			Logger.debug("KOP", "analyHangqingStockTable row:" + rows);
			if (rows > 0) {
				// Only indexes 1, 2, 3, 4 and 8 of stockXmlFieldIds are read here: code, latest
				// price, quote name, quote price and the jrks price.
				String[] zqdm = table.getColumnData(stockXmlFieldIds[1]);
				String[] zxjg = table.getColumnData(stockXmlFieldIds[2]);
				String[] zqmc = table.getColumnData(stockXmlFieldIds[3]);
				String[] quotePrices = table.getColumnData(stockXmlFieldIds[4]);
				String[] jrks = table.getColumnData(stockXmlFieldIds[8]);

				int size = rows;
				int[][] backColors = new int[size][stockColumnIds.length];
				String[][] containers = new String[size][stockColumnIds.length];

				// totalCost and the day sums cover only rows whose prices parse; totalCost feeds
				// the overall rate and dayBase feeds the day rate.
				double totalCost = 0.0;
				double dayProfit = 0.0;
				double dayBase = 0.0;
				String dayProfitText = "0.00";
				try {
					// 更新StockItem
					synchronized (listLock) {
						for (int i = 0; i < rows; i++) {
							String code = zqdm[i];
							StockItem2 item = (StockItem2) stockInfoMap.get(code);
							if (item == null) {
								continue;
							}

							if (zxjg != null) {
								item.latestPrice = zxjg[i];

								try {
									// First case: the latest, cost and jrks prices are all valid.
									// Example: cost 10, latest 12, quantity 100 and jrks 11 give
									// profit 200.00, rate 20.00% and market value 1200.00, and add
									// 1000 to totalCost, 100 to dayProfit and 1100 to dayBase.
									if (isValidValue(item.latestPrice)
											&& isValidValue(item.costPrice)
											&& isValidValue(jrks[i])) {
										double newPrice = Double
												.parseDouble(item.latestPrice);
										double cbjg = Double
												.parseDouble(item.costPrice);
										// Quantity is truncated to a whole number, so 150.8
										// becomes 150.
										int zqsl = (int) Double
												.parseDouble(item.quantity);
										double jrj = Double
												.parseDouble(jrks[i]);
										item.profit = priceFormat
												.format((newPrice - cbjg)
														* zqsl);
										item.profitRate = priceFormat
												.format(((newPrice - cbjg) / cbjg) * 100)
												+ "%";
										item.marketValue = priceFormat
												.format(zqsl
														* newPrice);

										// totalCost sums cost times quantity, which later turns total
										// profit into an overall percentage.
										totalCost += cbjg * zqsl;
										dayProfit += (newPrice - jrj) * zqsl;
										dayBase += zqsl * jrj;

									} else if (isValidValue(item.costPrice)
											&& isValidValue(jrks[i])) {
										// Second case: there is no usable latest price, so the
										// jrks price stands in as the latest price; this row's day
										// profit is therefore 0 while dayBase still grows.
										double cbjg = Double
												.parseDouble(item.costPrice);
										int zqsl = (int) Double
												.parseDouble(item.quantity);
										double jrj = Double
												.parseDouble(jrks[i]);
										item.latestPrice = jrks[i];
										double newPrice = Double
												.parseDouble(item.latestPrice);
										item.profit = priceFormat
												.format((newPrice - cbjg)
														* zqsl);
										item.profitRate = priceFormat
												.format(((newPrice - cbjg) / cbjg) * 100)
												+ "%";
										item.marketValue = priceFormat
												.format(zqsl
														* newPrice);
										totalCost += cbjg * zqsl;
										dayProfit += (newPrice - jrj) * zqsl;
										dayBase += zqsl * jrj;

									} else if (isValidValue(item.costPrice)
											&& isValidValue(item.latestPrice)) {

										// Third case: there is no jrks price, so profit, rate and
										// market value are computed but the day totals stay
										// unchanged; only totalCost grows.
										double cbjg = Double
												.parseDouble(item.costPrice);
										int zqsl = (int) Double
												.parseDouble(item.quantity);
										double newPrice = Double
												.parseDouble(item.latestPrice);
										String rateText = priceFormat
												.format(((newPrice - cbjg) / cbjg) * 100)
												+ "%";
										String profitText = priceFormat
												.format((newPrice - cbjg)
														* zqsl);
										String marketValueText = priceFormat
												.format(newPrice * zqsl);
										item.profitRate = rateText;
										item.profit = profitText;

										item.marketValue = marketValueText;
										totalCost += cbjg * zqsl;

									} else {
										// Reached when the cost is invalid, or when neither the
										// latest nor the jrks price is valid; the row then adds
										// nothing to the sums.
										item.profit = emptyValue;
										item.profitRate = emptyValue;
										item.marketValue = emptyValue;
									}
								} catch (NumberFormatException e) {
									// A parse failure in one row is logged and the loop moves on;
									// fields assigned before the failure keep their new values.
									Logger.error(
											"TradeCaptialManager",
											e.toString());
								} catch (Exception exception) {

									Logger.error("TradeCaptialManager",
											exception.toString());
								}
							}
							if (zqmc != null && zqmc.length == rows) {
								item.quoteName = zqmc[i];
							}
							if (quotePrices != null && quotePrices.length == rows) {
								// Quote price is shown with three decimals, or as "--".
								item.quotePrice = formatValue(quotePrices[i]);
							}
							containers[i] = item.getRowData();
							backColors[i] = item.getRowColors();

						}
					}// end listLock

					String dayProfitRate;
					try {
						// Example: a dayProfit of 100 over a dayBase of 1100 gives 9.09.
						dayProfitText = priceFormat.format(dayProfit);
						dayProfitRate = priceFormat.format((dayProfit * 100)
								/ dayBase);
					} catch (Exception e) {
						e.printStackTrace();
						dayProfitRate = "0.00";
					}

					// 几日盈亏
					todayProfit = dayProfitText;

					todayProfitRate = dayProfitRate;
					if (capitalYkView != null) {
						capitalYkView
								.notifySetJRYKData(dayProfitText, dayProfitRate);
					}
					if (capitalView != null) {
						profitRateText = todayProfitRate;

						// Posts the day rate only when the session's flag A is set;
						// loadCapitalAccount2 returns false when there is no session.
						if (loadCapitalAccount2()) {
							capitalView.postJRYKBToServer();
						}
					}

				} catch (Exception e) {
					Logger.error("KOP", e.toString());
				}

				// 更新表格信息
				if (stockListTable != null) {
					StockTableData model = stockListTable.getStockListModel();
					model.setIds(stockColumnIds);
					model.setTexts(containers);
					model.setColors(backColors);
					stockListTable.notifySetData(model);
				}
				// 账户资产汇总
				if (stockCodes != null) {
					int stockCodesSize = stockCodes.size();
					// The summary walks every held item, not only the rows in this reply, using
					// each item's last formatted profit and market value; "--" and unparsable
					// values count as 0.
					double totalProfit = 0;
					double sum = 0;
					synchronized (listLock) {
						for (int i = 0; i < stockCodesSize; i++) {
							String code = (String) stockCodes.get(i);
							StockItem2 item = (StockItem2) stockInfoMap
									.get(code);
							if (item == null)
								continue;
							double profit = 0;
							try {
								profit = isValidValue(item.profit) ? Double
										.parseDouble(item.profit) : 0;
							} catch (Exception exception) {
								exception.printStackTrace();
							}
							double marketValue = 0;
							try {
								marketValue = isValidValue(item.marketValue) ? Double
										.parseDouble(item.marketValue) : 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
							sum += marketValue;
							totalProfit += profit;
						}
					}
					String profitRate = null;
					// The rate is appended only when some cost was counted. For example, total
					// profit 200 over a totalCost of 1000 gives 200.00(20.00%); with a totalCost
					// of 0 the text is just 200.00.
					if (totalCost != 0) {
						profitRate = priceFormat
								.format((totalProfit * 100 / totalCost))
								+ "%";
					}

					String totalValue = profitRate == null ? priceFormat
							.format(totalProfit) : priceFormat
							.format(totalProfit) + "(" + profitRate + ")";
					synchronized (dataLock) {
						if (accountData == null) {
							accountData = new Hashtable();
						}

						accountData.put(ACCOUNT_FIELD_IDS[3], totalValue);
						// Market value is stored before the balance is added; sum then becomes
						// total assets, so 1200.00 plus a balance of 300.00 gives 1500.00.
						accountData.put(ACCOUNT_FIELD_IDS[2],
								priceFormat.format(sum));
						try {
							if (accountData.get(ACCOUNT_FIELD_IDS[1]) != null) {
								sum = sum
										+ Double.parseDouble((String) accountData
												.get(ACCOUNT_FIELD_IDS[1]));
							}
						} catch (Exception exception) {
							Logger.error("KOP", exception.toString());
						}
						accountData.put(ACCOUNT_FIELD_IDS[0],
								priceFormat.format(sum));
					}
					if (capitalView != null) {
						capitalView.notifySetData(accountData);
					}

				}
				// 更新饼图
				updatePieChart();
			}
		}
	}

	/**
	 * 格式化返回的数值保留小数位。
	 * 
	 * @param value
	 *            要格式化的数值
	 * @return 格式化结果
	 */
	private String formatValue(String value) {
		// Non-numeric text also ends as "--" through the caught parse error.
		if (isValidValue(value)) {
			try {
				double number = Double.parseDouble(value);
				return rateFormat.format(number);
			} catch (NumberFormatException e) {

			}
		}
		return "--";// 返回"--"默认值，表明返回为数值有问题
	}

	/**
	 * Dispatches on type. Type 1 applies a key=value reply holding stocklist, zjye, realzjzh and
	 * sjtbsj; type 0 handles a post reply, where "1" means success; type 2 handles a delete reply
	 * while pendingDelete is set. The blocks are separate ifs on distinct values, so at most one
	 * runs per call.
	 */
	public void onResponse(ResponseBase response, int type) {
		if (type == 1) {

			if (response instanceof BinaryMessage) {
				BinaryMessage message = (BinaryMessage) response;
				byte[] data = message.getData();
				// Decoded with the platform default charset.
				String result = new String(data);
				Logger.debug("KOP", "tableList:" + result);
				if (result != null) {
					// With an empty reply, local holdings or a balance lead to a scheduled refresh
					// and processing goes on; with neither, the view gets notifyGotoChicangShouye
					// and the method returns.
					if ("".equals(result)) {

						if (stockCodes != null && stockCodes.size() != 0
								|| accountData != null && accountData
										.get(ACCOUNT_FIELD_IDS[1]) != null) {
							scheduleRefresh();
						} else if (capitalView != null) {
							capitalView.notifyGotoChicangShouye();
							return;
						}
					} else {
						String loginUserId = AppContext.getLoginInfo().getUserId();
						String localUserId = getUserId(context);
						// When the stored user is missing or differs from the login user, the
						// stored account is reset to "-1" and the login user becomes the stored
						// user, so the reply is not applied under the previous user's account.
						if ((localUserId == null && !"".equals(localUserId))
								|| !loginUserId.trim().equals(localUserId)) {
							// 此处删除数据
							saveCapitalAccount("-1");
							saveUserId(context, loginUserId.trim());
						}
						String localZjzh = loadCapitalAccount();
						// A missing stored account is also replaced by the "-1" marker.
						if (localZjzh == null || "".equals(localZjzh)) {
							saveCapitalAccount("-1");
							saveUserId(context, loginUserId.trim());
						}

					}
					String localZjzh = loadCapitalAccount();
					// True when no real account is stored; a realzjzh pair in the reply clears it.
					boolean isLocalDfZjzh = (localZjzh == null
							|| "".equals(localZjzh) || "-1"
							.equals(localZjzh));
					String[] pairs = result.split("&");
					String slotTime = null;
					for (int i = 0; i < pairs.length; i++) {
						String pair = pairs[i];
						if (pair.startsWith("stocklist")) {

							String stocklistString = pair.substring(pair
									.indexOf("=") + 1);
							try {
								stocklistString = URLDecoder.decode(
										stocklistString, "UTF-8");

								// 分解每个股票，4段
								String[] stockEntries = stocklistString
										.split("#");
								int rows = stockEntries.length;

								// Holdings are replaced exactly as in loadCapitalInfo, and a quote
								// request for the new codes is sent inside the lock.
								synchronized (listLock) {
									stockInfoMap = new HashMap(rows);
									stockCodes = new ArrayList();
									StringBuffer buffer = new StringBuffer();

									for (int m = 0; m < rows; m++) {
										String item = stockEntries[m];
										String[] fields = item
												.split("\\|");
										if (fields.length == 4) {
											String stockName = fields[0];
											String stockCode = fields[1];// 代码
											String quantity = fields[2];// 股票数量
											String costPrice = fields[3];// 营业部成本价

											stockCodes.add(stockCode);
											StockItem2 stock = new StockItem2(
													TradeCapitalManager.this);

											String gpcbjg = costPrice;
											stock.costPrice = gpcbjg;
											stock.quantity = quantity;

											stock.name = stockName;
											stock.code = stockCode;
											stockInfoMap.put(stockCode,
													stock);
											buffer.append(stockCode).append(
													"|");
										}
									}
									String stocklistValue = buffer
											.toString();
									// rowcount here is the number of #-separated entries,
									// including any that were dropped as malformed.
									if (stocklistValue.length() > 0) {
										String requestText = "stocklist="
												+ stocklistValue.substring(
														0,
														stocklistValue
																.length() - 1)
												+ "\r\nrowcount=" + rows;
										Logger.debug("KOP", requestText);
										capitalView
												.requesthangqing(requestText);

									}

								}

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IllegalArgumentException e) {
								Logger
										.errorWithException("KOP",
												"analyWebSiteGetDataError",
												e);
								// After a decode error, a refresh is still scheduled if earlier
								// holdings exist.
								if (stockCodes != null
										&& stockCodes.size() > 0) {
									scheduleRefresh();
								}
							}

							Logger.debug("KOP", "stockListString:"
									+ stocklistString);

						} else if (pair.startsWith("zjye=")) {
							String zjye = pair.substring(pair.indexOf("=") + 1);
							if (isValidValue(zjye)) {
								try {
									zjye = priceFormat.format(Double
											.parseDouble(zjye));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}

							// A non-empty balance replaces the stored one; a numeric value has
							// already been normalized to two decimals.
							if (!"".equals(zjye)) {

								if (accountData != null) {
									accountData.remove(Integer
											.valueOf(ACCOUNT_FIELD_IDS[1]));
									accountData.put(ACCOUNT_FIELD_IDS[1],
											zjye);
								} else {
									accountData = new Hashtable();
									accountData.put(ACCOUNT_FIELD_IDS[1],
											zjye);
								}
								if (capitalView != null) {
									capitalView.notifySetZJYEData(zjye);
								}
							}
						} else if (pair.startsWith("realzjzh=")) {
							// The real account is saved over the stored one, and the userId field
							// is saved again trimmed.
							String realZjzh = pair.substring(pair.indexOf("=") + 1);
							saveCapitalAccount(realZjzh.trim());
							saveUserId(context, userId.trim());
							isLocalDfZjzh = false;

						} else if (pair.startsWith("sjtbsj=")) {
							slotTime = pair.substring(pair.indexOf("=") + 1);

						}
					}
					// With no real account the profit and pie views are hidden. Otherwise sjtbsj
					// (yyyyMMddHHmm) becomes the saved update time, and the current time is used
					// when it is absent or cannot be parsed.
					if (isLocalDfZjzh) {
						capitalYkView.notifyHiddleByVIRTUALACCOUNT();
						zijinFenBuView.notifyHiddleByVIRTUALACCOUNT();
					} else {
						Date date = null;
						SimpleDateFormat dateformat = new SimpleDateFormat(
								"yyyyMMddHHmm");
						try {
							date = dateformat.parse(slotTime.trim());
						} catch (ParseException e) {
							e.printStackTrace();
							date = null;
						} catch (Exception e) {
							e.printStackTrace();
							date = null;
						}
						if (date == null) {
							date = new Date();
						}
						String time = String.valueOf(date.getTime());
						saveUpdateTime(context, time);
						zijinFenBuView
								.notifyUpdateTimeChange(String.valueOf(time));
						capitalYkView.notifyUpdateTimeChange(time);
					}

				}
			}
			// Runs for every type 1 reply that did not return early: rebuilds the table and
			// rewrites the local cache file from buildLocalDataString.
			if (stockCodes != null && stockCodes.size() > 0) {
				int size = stockCodes.size();
				int[][] backColors = new int[size][stockColumnIds.length];
				String[][] containers = new String[size][stockColumnIds.length];
				for (int i = 0; i < size; i++) {
					String code = (String) stockCodes.get(i);
					StockItem2 item = (StockItem2) stockInfoMap.get(code);
					containers[i] = item.getRowData();
					backColors[i] = item.getRowColors();
				}
				if (stockListTable != null) {
					StockTableData model = stockListTable.getStockListModel();
					model.setIds(stockColumnIds);
					model.setTexts(containers);
					model.setColors(backColors);
					stockListTable.notifySetData(model);
				}

				String saveString = buildLocalDataString();
				saveStockInfo(saveString);
			}

		}

		// 小草申Post
		if (type == 0 && response instanceof BinaryMessage) {
			BinaryMessage message = (BinaryMessage) response;

			byte[] data = message.getData();
			String result = new String(data);
			Logger.debug("KOP", "Post Return :" + result);
			// Only the exact body "1" counts as success, and even then nothing happens while the
			// have-used flag is false. Otherwise a missing account becomes "-1", a missing stored
			// user is filled from the login, the cache file is rewritten, and a real account
			// (neither empty nor "-1") triggers postWebSiteZJZH.
			if ("1".equals(result)) {
				if (!isHaveUsed(context)) {
					return;
				}
				needRelogin = false;
				saveHaveUsed(context, true);
				String zjzh = loadCapitalAccount();
				if (zjzh == null || "".equals(zjzh)) {
					saveCapitalAccount("-1");
				}
				String storedUserId = getUserId(context);
				if (storedUserId == null || "".equals(storedUserId)) {
					UserInfo2 loginInfo = AppContext.getLoginInfo();
					if (loginInfo != null) {
						String userid = loginInfo.getUserId();
						saveUserId(context, userid.trim());
					}
				}
				// 保存本地数据
				String saveString = buildLocalDataString();
				saveStockInfo(saveString);
				if (zjzh != null && !"".equals(zjzh) && !"-1".equals(zjzh)) {
					if (capitalView != null) {
						capitalView.postWebSiteZJZH();
					}
				}
			} else {
				// On any other body, needRelogin follows the session's flag A.
				if (AppContext.getUserSession().isFlagA()) {
					needRelogin = true;
				} else {
					needRelogin = false;
				}
			}
		}
		// 小草申Delete成功后处理
		if (type == 2 && pendingDelete && response instanceof BinaryMessage) {
			BinaryMessage message = (BinaryMessage) response;

			byte[] data = message.getData();
			String result = new String(data);
			Logger.debug("KOP", "DELETE Return " + result);
			// Clears the stored account, user, times and cache file and empties the in-memory
			// holdings and account table, but only for a "1" reply while the have-used flag is
			// false.
			if ("1".equals(result) && !isHaveUsed(context)) {
				saveCapitalAccount("");
				saveUserId(context, "");
				saveRequestTime(context, "");
				saveUpdateTime(context, "");
				saveStockInfo("");
				if (stockCodes != null) {
					// stockCodes becomes null rather than empty; readers that check for null, such
					// as updatePieChart, treat that as no holdings.
					stockCodes = null;
				}
				if (stockInfoMap != null) {
					stockInfoMap.clear();
				}
				if (accountData != null) {
					accountData.clear();
				}

			}
		}

	}

	/**
	 * Parses a holdings XML reply into stockCodes and stockInfoMap. With no holdings it calls the
	 * view's requestWebSite and stops; otherwise it requests quotes for the parsed codes and then
	 * calls postWebSite.
	 */
	public void handleShouyilvXml(ResponseBase response) {

		if (response instanceof BinaryMessage) {
			BinaryMessage message = (BinaryMessage) response;
			message.getKind();
			byte[] data = message.getData();
			Logger.error("MyTradeCaptialShouyilv", "xml=========>"
					+ new String(data));
			ByteArrayInputStream input = new ByteArrayInputStream(data);
			parseStockXml(input);
			// parseStockXml always installs a fresh list first, so size is the number of ZQDM tags
			// read, possibly 0.
			int size = stockCodes.size();
			if (size == 0) {
				if (capitalView != null) {
					capitalView.requestWebSite();
				}
				return;
			}
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < size; i++) {
				String code = (String) stockCodes.get(i);
				StockItem2 item = (StockItem2) stockInfoMap.get(code);
				buffer.append(item.toRequestString());
			}

			String stockList = buffer.toString();
			if (stockList.length() > 0) {
				stockList = stockList.substring(0, stockList.length() - 1);

				String requestText = "stocklist=" + stockList + "\r\nrowcount=" + size;
				Logger.debug("KOP", requestText);
				capitalView.requesthangqing(requestText);
			}
			if (capitalView != null) {
				capitalView.postWebSite();
			}

		}
	}

	/**
	 * Takes the text of a ZJYE element in the XML reply as the balance, and a later ZJYE overrides
	 * an earlier one. If none is found, or parsing fails before one is read, the method returns
	 * without changes.
	 */
	public void parseYzyeXml(ResponseBase response) {
		if (response instanceof BinaryMessage) {
			String tagText = null;
			BinaryMessage message = (BinaryMessage) response;
			message.getKind();
			String balanceTag = "ZJYE";
			String yzye = "--";
			byte[] data = message.getData();
			Logger.error("KOP", "analyXiaoCaiShenYZYEData xml=========>"
					+ new String(data));
			ByteArrayInputStream input = new ByteArrayInputStream(data);
			int eventType;
			XmlPullParser xmlParser = null;
			try {
				// 获取xml解析器
				xmlParser = Xml.newPullParser();
				xmlParser.setInput(input, "UTF-8");
				// 获取当前解析事件
				eventType = xmlParser.getEventType();
				String tagName = null;
				// document结束循环
				while (eventType != XmlPullParser.END_DOCUMENT) {
					// 获取xml标记tag
					tagName = xmlParser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:

						if (balanceTag.equals(tagName)) {
							tagText = xmlParser.nextText();
							yzye = tagText.trim();
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					eventType = xmlParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			if ("--".equals(yzye)) {
				return;
			}
			synchronized (dataLock) {
				if (accountData != null) {
					String ckssValues = (String) accountData
							.get(ACCOUNT_FIELD_IDS[2]);
					// 参考市值和资金余额都有效时计算总资产
					if (isValidValue(ckssValues)
							&& isValidValue(yzye)) {
						// Example: a stored market value of 1200.00 and ZJYE 300.5 give a balance
						// of 300.50 and total assets of 1500.50.
						try {
							double marketValue = Double.parseDouble(ckssValues);
							double balance = Double.parseDouble(yzye);
							double totalAssets = marketValue + balance;

							accountData.put(ACCOUNT_FIELD_IDS[1], priceFormat
									.format(balance));
							if (capitalView != null) {
								capitalView.notifySetZJYEData(priceFormat
										.format(balance));
								capitalView.notifySetZongzicanData(priceFormat
										.format(totalAssets));
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if (isValidValue(yzye)) {
						// Without a valid market value, only the balance is updated and shown;
						// total assets are left as they were.
						try {
							double balance = Double.parseDouble(yzye);
							accountData.put(ACCOUNT_FIELD_IDS[1], priceFormat
									.format(balance));
							if (capitalView != null) {
								capitalView.notifySetZJYEData(priceFormat
										.format(balance));
							}
						} catch (NumberFormatException exception) {
							exception.printStackTrace();
						}
					}
				} else {
					if (isValidValue(yzye)) {
						try {
							double balance = Double.parseDouble(yzye);
							accountData = new Hashtable();
							accountData.put(ACCOUNT_FIELD_IDS[1], priceFormat
									.format(balance));
							if (capitalView != null) {
								capitalView.notifySetZJYEData(priceFormat
										.format(balance));
							}
						} catch (NumberFormatException exception) {
							exception.printStackTrace();
						}
					}
				}
			}

			// A refresh is scheduled only when there are holdings to quote.
			if (stockCodes != null && stockCodes.size() > 0) {
				scheduleRefresh();
			}
		}

	}

	/**
	 * 延迟执行刷新任务
	 * 
	 */
	private void scheduleRefresh() {

		// Each call schedules one TradeCapitalRefreshTask after refreshDelay in refreshUnit, 3
		// seconds as initialized; several handlers in one pass may each schedule a task.
		TaskExecutor.getInstance().schedule(new TradeCapitalRefreshTask(this), refreshDelay,
				refreshUnit);
	}

	/**
	 * 解析持仓XML数据
	 * 
	 * 
	 */
	private void parseStockXml(InputStream input) {
		// Fills stockCodes in document order from ZQDM tags and fills stockInfoMap from completed
		// ROW elements, reading ZQMC, GPSL and YYB_CBJG into the current item. Any exception, such
		// as a field tag outside a ROW, stops parsing and keeps what was read so far.
		if (input != null) {
			try {
				stockCodes = new ArrayList();
				stockInfoMap = new HashMap();
				// 获取xml解析器
				int eventType;
				XmlPullParser xmlParser = null;
				xmlParser = Xml.newPullParser();
				xmlParser.setInput(input, "UTF-8");
				// 获取当前解析事件
				eventType = xmlParser.getEventType();
				StockItem2 item = null;
				String tagName = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					// 获取xml标记tag
					tagName = xmlParser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						if ("ROW".equals(tagName)) {
							item = new StockItem2(TradeCapitalManager.this);
						}
						if ("ZQDM".equals(tagName)) {
							final String code = item.code = xmlParser.nextText();
							stockCodes.add(code);
						}
						if ("ZQMC".equals(tagName)) {
							item.name = xmlParser.nextText();
						}
						if ("GPSL".equals(tagName)) {
							item.quantity = xmlParser.nextText();
						}
						// 成本价
						if ("YYB_CBJG".equals(tagName)) {
							item.costPrice = xmlParser.nextText();
						}

						break;
					case XmlPullParser.END_TAG:
						// 标签为ROW表明stock读取结束
						if ("ROW".equals(tagName)) {
							// Items are stored on the ROW end tag, keyed by their ZQDM value; a
							// ROW without ZQDM is stored under a null key.
							stockInfoMap.put(item.code, item);
							item = null;
						}
						break;
					default:
						break;
					}
					eventType = xmlParser.next();
				}
			} catch (Exception e) {
				// 捕获异常，忽略,方法结束
			}
		}
	}

	/** 根据股票、现金数量比例，更新扇形图表 */
	public void updatePieChart() {
		// Builds pie slices in degrees from each holding's market amount plus the cash balance,
		// after sorting the holdings with StockComparator. Up to five holdings each get a slice
		// plus a remaining-cash slice; with more, the first four or five sorted holdings keep
		// slices and the rest fold into an "other" slice. Nothing is pushed when the total is 0.
		synchronized (listLock) {

			int size = stockCodes != null ? stockCodes.size() : 0;
			StockItem2[] items = new StockItem2[size];

			long sum = 0;

			if (size > 0) {
				for (int i = 0; i < size; i++) {
					String code = (String) stockCodes.get(i);
					StockItem2 item = (StockItem2) stockInfoMap
							.get(code);
					items[i] = item;
					// The sum is taken in whole units because each amount is cast to long, while
					// the angles below divide the unrounded amounts.
					sum += (long) item.getMarketAmount();
				}
				// 排列对象
				Arrays.sort(items, new StockComparator(
						TradeCapitalManager.this));
			}

			double cash = 0;
			try {
				if (isValidValue((String) accountData
						.get(ACCOUNT_FIELD_IDS[1]))) {
					cash = Double.parseDouble((String) accountData
							.get(ACCOUNT_FIELD_IDS[1]));// 现金
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cash counts toward the total only when the balance parses; for example, amounts 3000
			// and 1000 with cash 1000 give a sum of 5000.
			sum += cash;

			if (sum != 0) {
				String[][] data = null;
				double angleSum;
				// With five or fewer holdings, angles stay fractional and cash gets the exact
				// rest: 3000 and 1000 out of 5000 give 216.0 and 72.0, leaving 72.0 for the
				// remaining-funds slice.
				if (size <= 5) {
					angleSum = 0;
					data = new String[2][size + 1];
					for (int i = 0; i < size; i++) {
						StockItem2 item = items[i];
						// 计算角度
						double angle = item.getMarketAmount() / sum * 360;
						angleSum += angle;
						data[0][i] = item.name;
						data[1][i] = String.valueOf(angle);
					}
					data[0][size] = "剩余资金";
					data[1][size] = String.valueOf(360 - angleSum);

					if (zijinFenBuView != null) {
						zijinFenBuView.notifyDataChange(data);
					}
					return;
				} else {
					// 可能添加其他
					if (cash > 0) {
						// More than five holdings with positive cash gives four holding slices,
						// "other" at index 4 and cash at index 5. Angles are truncated to whole
						// degrees, so the truncation loss lands in "other".
						data = new String[2][6];
						angleSum = 0;
						for (int i = 0; i < 4; i++) {
							StockItem2 item = items[i];
							// 计算角度
							int angle = (int) (item.getMarketAmount() / sum * 360);
							angleSum += angle;
							data[0][i] = item.name;
							data[1][i] = String.valueOf(angle);
						}
						int cashAngle = (int) (cash / sum * 360);
						data[0][5] = "剩余资金";
						data[1][5] = String.valueOf(cashAngle);
						data[0][4] = "其他";
						data[1][4] = String.valueOf(360 - (int) (angleSum + cashAngle));

						if (zijinFenBuView != null) {
							zijinFenBuView.notifyDataChange(data);
						}
						return;
					} else {
						// No positive cash gives five holding slices, and "other" takes 360 minus
						// their truncated sum.
						data = new String[2][6];
						angleSum = 0;
						for (int i = 0; i < 5; i++) {
							StockItem2 item = items[i];
							// 计算角度
							int angle = (int) (item.getMarketAmount() / sum * 360);
							angleSum += angle;
							data[0][i] = item.name;
							data[1][i] = String.valueOf(angle);
						}
						data[0][5] = "其他";
						data[1][5] = String.valueOf(360 - (int) angleSum);

						if (zijinFenBuView != null) {
							zijinFenBuView.notifyDataChange(data);
						}
						return;
					}
				}

			}
		}
	}

	/**
	 * 请求委托持仓
	 */
	public void requestHoldings() {
		if (capitalView != null) {
			capitalView.requestWeituoChicang();
		}
	}

	/**
	 * 根据股票列表，生成行情请求字符串
	 * 
	 * @return 行情请求字符串
	 */
	public String buildStockListRequest() {

		// Returns stocklist=<items>\r\nrowcount=<count> built from each item's toRequestString, or
		// null when the joined text is empty.
		StringBuffer buffer = new StringBuffer();
		synchronized (listLock) {
			final int size = stockCodes.size();
			for (int i = 0; i < size; i++) {
				String code = (String) stockCodes.get(i);
				StockItem2 item = (StockItem2) stockInfoMap
						.get(code);
				buffer.append(item.toRequestString());
			}
			String requestText = null;
			String stockList = buffer.toString();
			if (stockList.length() > 0) {
				stockList = stockList.substring(0, stockList.length() - 1);
				requestText = "stocklist=" + stockList + "\r\nrowcount=" + size;

			}
			return requestText;
		}
	}

	/**
	 * 构造Post今日收益率
	 * 
	 * @return
	 */
	public String buildPostProfitUrl() {
		// Builds the profit upload request from the user, the account ("-1" when none), the
		// current server entry's channel as dealerid and profitRateText as profit. Returns null
		// when the login user is empty or "-1", or when no server entry is current.
		String requestText = null;
		String userid = AppContext.getLoginInfo().getUserId();
		String localZjzh = loadCapitalAccount();
		Logger.debug("KOP", "getPostJrykbToServer userid:" + userid
				+ "zjzh:" + localZjzh);
		if (userid != null && !"".equals(userid) && !"-1".equals(userid)) {
			try {
				userid = URLEncoder.encode(userid.trim(), "UTF-8");
				if (localZjzh == null || "".equals(localZjzh)) {
					localZjzh = "-1";
				}
				localZjzh = URLEncoder.encode(localZjzh.trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {

			}

			String accountKey = getAccountKey();
			if (accountKey == null) {
				return requestText;
			}
			// Values go to the %s slots in template order: userid, account, dealerid, profit.
			requestText = "host=mammon\r\nurl=/uploadCurrentProfit?userid=%s&account=%s&dealerid=%s&profit=%s"
					.replace('^', '&');
			requestText = StringUtils.fillPlaceholder(requestText, userid.trim());
			requestText = StringUtils.fillPlaceholder(requestText, localZjzh.trim());

			requestText = StringUtils.fillPlaceholder(requestText, getAccountKey());
			requestText = StringUtils.fillPlaceholder(requestText, String.valueOf(profitRateText));
		}
		Logger.debug("KOP", "getPostJrykbToServer requestText:" + requestText);

		return requestText;
	}

	/**
	 * True only when a session exists and its flag A is set.
	 */
	private boolean loadCapitalAccount2() {

		TradeConfig userSession = AppContext.getUserSession();
		if (userSession == null) {
			return false;
		}

		return userSession.isFlagA();
	}

	/**
	 * Null when no server entry is current; otherwise that entry's channel, which may itself be
	 * null.
	 */
	private String getAccountKey() {
		String accountKey = null;
		TransAutoReloginParams loginData = ServerConfigHolder.getInstance(context).getCurrentEntry();
		if (loginData == null) {
			return null;
		}
		accountKey = loginData.channel;
		return accountKey;
	}

	/**
	 * 构造getUrl
	 * 
	 * @return
	 */
	public String buildGetUrl() {
		// Builds the fetch request for the user and account. The account is "-1" whenever the
		// login user differs from the last stored user, so the previous user's account is not
		// sent. Returns null when the login user id is null or empty, or when an exception occurs.
		String requestText = null;
		try {

			String userId = AppContext.getLoginInfo().getUserId();
			String lastUserId = getUserId(context);
			String localZjzh = null;

			// 用户id不一致时使用-1作为资金账号
			if ((lastUserId == null && "".equals(lastUserId))
					|| userId == null) {
				localZjzh = loadCapitalAccount();
				if (localZjzh == null || "".equals(localZjzh)) {
					localZjzh = "-1";
				}
			} else {
				if (!userId.trim().equals(lastUserId)) {
					localZjzh = "-1";
				} else {
					localZjzh = loadCapitalAccount();
					if (localZjzh == null || "".equals(localZjzh)) {
						localZjzh = "-1";
					}
				}
			}

			if (userId != null && !"".equals(userId)) {
				try {
					userId = URLEncoder.encode(userId.trim(), "UTF-8");
					localZjzh = URLEncoder.encode(localZjzh.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {

				}
				requestText = "host=mammon\r\nurl=?usrid=%s&zjzh=%s";
				requestText = StringUtils.fillPlaceholder(requestText, userId);
				requestText = StringUtils.fillPlaceholder(requestText, localZjzh);
			}
			Logger.debug("KOP", "getWebSiteGetURL requestText" + requestText);
		} catch (Exception e) {
			Logger.errorWithException("KOP", "getWebSiteGetURL Error", e);
			return null;
		}
		return requestText;
	}

	/**
	 * 构造deleteUrl
	 * 
	 * @param useDefault
	 *            是否使用默认资金账号(-1)
	 * @return
	 */
	public String buildDeleteUrl(boolean useDefault) {
		// Adds delete=1 to the user and account request; useDefault sends "-1" as the account
		// instead of the stored one. Returns null when no user is logged in.
		String requestText = null;

		String userId = AppContext.getLoginInfo().getUserId();
		String localZjzh = loadCapitalAccount();
		if (userId != null && !"".equals(userId)) {
			try {
				userId = URLEncoder.encode(userId.trim(), "UTF-8");
				if (localZjzh == null || "".equals(localZjzh)) {
					localZjzh = "-1";
				}
				localZjzh = URLEncoder.encode(localZjzh.trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {

			}
			requestText = "host=mammon\r\nurl=?usrid=%s&zjzh=%s&delete=1"
					.replace('^', '&');
			requestText = StringUtils.fillPlaceholder(requestText, userId);

			if (useDefault) {
				requestText = StringUtils.fillPlaceholder(requestText, "-1");
			} else {
				requestText = StringUtils.fillPlaceholder(requestText, localZjzh);
			}

		}

		Logger.debug("KOP", "getWebSiteDeleteURL requestText" + requestText);
		return requestText;
	}

	/**
	 * 构造Posturl
	 * 
	 * @return
	 */
	public String buildPostUrl() {
		// Carries the same fields as buildLocalDataString behind a host line, ending with a
		// \r\nflag=post line. A missing balance is sent as empty rather than "--", and the stock
		// list is read under listLock.
		String requestText = null;
		try {

			String userid = AppContext.getLoginInfo().getUserId();
			String localZjzh = loadCapitalAccount();
			Logger.debug("KOP", "getWebSitePostURL userid:" + userid
					+ "zjzh:" + localZjzh);
			if (userid != null && !"".equals(userid)) {
				try {
					userid = URLEncoder.encode(userid.trim(), "UTF-8");
					if (localZjzh == null || "".equals(localZjzh)) {
						localZjzh = "-1";
					}
					localZjzh = URLEncoder.encode(localZjzh.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {

				}

				requestText = "host=mammon\r\nurl=usrid=%s&zjzh=%s&zjye=%s&sjtbsj=%s&zhname=&scdm=&gdzh=&zhlx=3&hblx=0&khrq=&wtid=0"
						.replace('^', '&');
				requestText = StringUtils.fillPlaceholder(requestText, userid.trim());
				requestText = StringUtils.fillPlaceholder(requestText, localZjzh.trim());
			}
			String zjye;
			if (accountData != null) {
				zjye = (String) accountData.get(ACCOUNT_FIELD_IDS[1]);
			} else {
				zjye = null;
			}
			if (zjye != null) {
				requestText = StringUtils.fillPlaceholder(requestText, zjye);
			} else {
				requestText = StringUtils.fillPlaceholder(requestText, "");
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			requestText = StringUtils.fillPlaceholder(requestText, dateFormat.format(new Date()));
			StringBuffer data = new StringBuffer();

			synchronized (listLock) {
				if (stockCodes != null) {
					final int size = stockCodes.size();
					for (int i = 0; i < size; i++) {
						String code = (String) stockCodes.get(i);
						StockItem2 item = (StockItem2) stockInfoMap
								.get(code);
						data.append(item.toLocalString());
					}
					String stockList = data.toString();
					if (stockList.length() > 0) {
						stockList = stockList.substring(0, stockList.length() - 1);
						stockList = URLEncoder.encode(stockList, "UTF-8");

						requestText = requestText + "&stocklist=" + stockList + "\r\nflag=post";
						Logger.debug("KOP", "getWebSitePostURL PostURL"
								+ requestText);
						return requestText;
					}
				}
				requestText = requestText + "&stocklist=" + data.toString().trim() + "\r\nflag=post";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			requestText = null;
		}
		return requestText;
	}

	/**
	 * 构造Real_Posturl
	 * 
	 * @return
	 */
	public String buildRealPostUrl() {
		// Like buildPostUrl, but sends zjzh=-1 with the stored account as realzjzh, and stamps
		// sjtbsj from the saved update time, falling back to the current time when none is saved.
		String requestText = null;
		try {

			String userid = AppContext.getLoginInfo().getUserId();
			String localZjzh = loadCapitalAccount();
			Logger.debug("KOP", "getWebSitePostURL userid:" + userid
					+ "realzjzh:" + localZjzh);
			if (userid != null && !"".equals(userid)) {
				try {
					userid = URLEncoder.encode(userid.trim(), "UTF-8");
					if (localZjzh == null || "".equals(localZjzh)) {
						localZjzh = "-1";
					}
					localZjzh = URLEncoder.encode(localZjzh.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {

				}

				requestText = "host=mammon\r\nurl=usrid=%s&zjzh=-1&realzjzh=%s&zjye=%s&sjtbsj=%s&zhname=&scdm=&gdzh=&zhlx=3&hblx=0&khrq=&wtid=0"
						.replace('^', '&');
				requestText = StringUtils.fillPlaceholder(requestText, userid.trim());
				requestText = StringUtils.fillPlaceholder(requestText, localZjzh.trim());
			}
			String zjye;
			if (accountData != null) {
				zjye = (String) accountData.get(ACCOUNT_FIELD_IDS[1]);
			} else {
				zjye = null;
			}
			if (zjye != null) {
				requestText = StringUtils.fillPlaceholder(requestText, zjye);
			} else {
				requestText = StringUtils.fillPlaceholder(requestText, "");
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			String updateTime = getUpdateTime(context);
			if (updateTime == null || "".equals(updateTime)) {
				requestText = StringUtils.fillPlaceholder(requestText, dateFormat.format(new Date()));
			} else {
				// The saved value is epoch milliseconds; it is turned back into a Date and
				// formatted to minute precision.
				requestText = StringUtils.fillPlaceholder(requestText, dateFormat.format(new Date(Long
						.parseLong(updateTime))));
			}
			StringBuffer data = new StringBuffer();
			synchronized (listLock) {
				if (stockCodes != null) {
					final int size = stockCodes.size();
					for (int i = 0; i < size; i++) {
						String code = (String) stockCodes.get(i);
						StockItem2 item = (StockItem2) stockInfoMap
								.get(code);
						data.append(item.toLocalString());
					}
					String stockList = data.toString();
					if (stockList.length() > 0) {
						stockList = stockList.substring(0, stockList.length() - 1);
						stockList = URLEncoder.encode(stockList, "UTF-8");

						requestText = requestText + "&stocklist=" + stockList + "\r\nflag=post";
						Logger.debug("KOP", "getWebSitePostURL PostURL"
								+ requestText);
						return requestText;
					}
				}
			}
			requestText = requestText + "&stocklist=" + data.toString().trim() + "\r\nflag=post";

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			requestText = null;
		}
		return requestText;
	}

	/**
	 * Builds param as ' ',<user>,'<account>','0',0 and URL-encodes it; for example, user u1 and
	 * account A9 give ' ',u1,'A9','0',0 before encoding. Returns null when no user is logged in.
	 */
	public String buildChichangRequest() throws UnsupportedEncodingException {
		String userid = AppContext.getLoginInfo().getUserId();
		String localZjzh = loadCapitalAccount();
		String requestText = null;
		if (userid != null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("' '").append(",").append(userid).append(",").append("'")
					.append(localZjzh).append("',").append("'0',").append("0");
			requestText = "host=get_chichang\r\nurl=?xdate=20090807&param="
					+ URLEncoder.encode(buffer.toString(), "UTF-8");
			Logger.error("KOP", "requestText=\r\n" + requestText);
		}
		return requestText;
	}

	/**
	 * 构造获取小草申主资金账号
	 * 
	 * @return
	 */
	public String buildXiaocaoshenUrl() {
		// Same param layout as buildChichangRequest but for host zhgl; an encoding exception is
		// caught and null is returned.
		try {
			String userid = AppContext.getLoginInfo().getUserId();
			String localZjzh = loadCapitalAccount();
			String requestText = null;
			if (userid != null) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("' '").append(",").append(userid).append(",").append("'")
						.append(localZjzh).append("',").append("'0',").append("0");
				requestText = "host=zhgl\r\nurl=xdate=20090807&param="
						+ URLEncoder
								.encode(buffer.toString(), "UTF-8");
				Logger.error("KOP", "getXiaocaoshenZJYEURL:"
						+ "requestText=\r\n" + requestText);
				return requestText;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取系统收盘时间
	 * 
	 * @return
	 */
	public long getCloseTimeMillis() {
		// Today at 21:30 local time, with seconds and milliseconds kept from the current time, so
		// a call at 10:15:42.123 returns 21:30:42.123.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 21);
		calendar.set(Calendar.MINUTE, 30);
		return calendar.getTimeInMillis();
	}

	/**
	 * 清除资金，持仓缓存数据
	 * 
	 * @param releaseInstance
	 *            是否同时释放单例
	 */
	public void clearData(boolean releaseInstance) {
		// Drops every holdings and account collection under listLock. With releaseInstance the
		// next getInstance builds a new object; without it, getInstance still re-creates
		// accountData on its next call.
		this.needRelogin = false;
		synchronized (listLock) {
			if (accountData != null) {
				accountData = null;
			}
			if (cachedData != null) {
				cachedData = null;
			}
			if (stockCodes != null) {
				stockCodes = null;
			}
			if (stockInfoMap != null) {
				stockInfoMap = null;
			}
			if (codeMap != null) {
				codeMap = null;
			}
			if (codeList != null) {
				codeList = null;
			}
		}
		System.gc();
		if (releaseInstance) {
			instance = null;
		}
	}

	/**
	 * Puts the item into codeMap even when its code is already listed, replacing the older item,
	 * but returns false in that case. If either collection is missing, both start fresh with this
	 * single item. stockCodes and stockInfoMap are not touched.
	 */
	public boolean addStock(StockItem2 item) {
		boolean added = true;
		if (codeMap != null && codeList != null) {
			codeMap.put(item.code, item);
			if (!codeList.contains(item.code)) {
				codeList.add(item.code);
			} else {
				added = false;
			}
		} else {
			codeMap = new HashMap();
			codeList = new ArrayList();
			codeMap.put(item.code, item);
			codeList.add(item.code);
		}
		return added;
	}

	/**
	 * 清除股票列表及资金缓存数据
	 */
	public void clearStockLists() {
		// Nulls only the derived copies and cachedData; getCodeList and getCodeMap rebuild from
		// stockCodes on their next call, and getCachedData re-seeds from the account balance.
		if (codeList != null) {
			codeList = null;
		}
		if (codeMap != null) {
			codeMap = null;
		}
		if (cachedData != null) {
			cachedData = null;
		}
	}

	public void removeStock(String code) {
		// Ignored until the copies have been built.
		if (codeMap != null && codeList != null) {
			codeList.remove(code);
			codeMap.remove(code);
		}

	}

	/**
	 * 判断字符串是否有效(非空且不为“--”)
	 * */
	public static boolean isValidValue(String value) {
		// Non-numeric text such as "abc" still counts as valid; callers parse inside try blocks.
		return value != null && !"".equals(value) && !"--".equals(value);
	}

}
