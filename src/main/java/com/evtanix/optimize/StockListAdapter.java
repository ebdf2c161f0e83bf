/*
 * Backs a stock search list. Typed text reaches runQueryOnBackgroundThread, which handles a few
 * command words, sends a search to the server, or queries the local hx_stocklist table. Server
 * replies come back through StockSearchCallback and are turned into a cursor by
 * handleStockResponse and buildCursorFromList. That cursor reaches the list as message 6 on
 * StockListHandler, and a SearchTimeoutTask falls back to the local query when no fresh reply
 * arrives within timeoutMillis. All these paths share searchText, as does bindRow, which
 * highlights the matched part of each row and sets the favourites icon.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class StockListAdapter extends CursorAdapter implements SelfStockListener {
    protected Context context;
    protected Handler handler;
    
    /**
     * Read by getCode, getName, getPinyin and getStockInfo. It is set by local queries and by
     * message 6 with a non-null cursor, so after a filter provider query it can differ from
     * getCursor().
     */
    protected Cursor currentCursor;
    protected boolean enableFilter = false;
    /**
     * When true, bindRow shows the tip view on the first row.
     */
    protected boolean showTip = false;
    private LayoutInflater inflater = null;
    /**
     * Switches numeric queries in queryStocks to prefix matching on code or name.
     */
    private boolean exactMatch = false;
    
	/** 自选图标 */
	private Drawable addIcon;
	/**
	 * Package-visible so AddStockClickListener can show it after a tap.
	 */
	Drawable addedIcon;
	
	/**
	 * SearchTimeoutTask runs on this timer's thread, not the UI thread, which is why its results
	 * reach the list through handler messages.
	 */
	final Timer timer = new Timer();
	/**
	 * Holds the latest timeout; scheduleTimeout cancels the previous one before arming a new one.
	 */
	TimerTask timeoutTask = null;
	/**
	 * Serves both as the timer delay and as the age limit in isRequestFresh, so a reply older than
	 * 3000 ms is dropped even if the timer has not run yet.
	 */
	private Long timeoutMillis = 3000L;
	/**
	 * Maps each in-flight server request to its start time; a request missing from the map has its
	 * reply treated as stale.
	 */
	HashMap<BaseRequest, Long> pendingRequests = new HashMap<BaseRequest, Long>();
	
	/**
	 * Set by runQueryOnBackgroundThread; bindRow highlights it and the timeout task re-queries
	 * with it.
	 */
	protected String searchText;
	/**
	 * Set by SearchTimeoutTask; while true, runQueryOnBackgroundThread stays with the local
	 * database.
	 */
	boolean requestTimedOut = false;
	
	/**
	 * Gates the toasts posted as messages 2 and 4.
	 */
	boolean toastEnabled = false;
		
    /**
     * CursorAdapter uses this to turn a picked row into text, which here is the column-1 code or
     * an empty string.
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        return getCodeFromCursor(cursor);
    }
    
    /**
     * Passes autoRequery true to CursorAdapter. The handler is created here, so it is bound to the
     * looper of the constructing thread. setLogKey is static, so replacing it with the resource
     * string affects every instance.
     */
    public StockListAdapter(Context context, Cursor c, boolean enableFilter) {
    	super(context, c, true);
        this.context = context;
        this.currentCursor = c;
        this.enableFilter = enableFilter;
        
        addIcon = context.getResources().getDrawable(
        		R.drawable.add_to_selfcode);
        addedIcon = context.getResources().getDrawable(
        		R.drawable.added_to_selfcode);
        
        handler = new StockListHandler(this);
        setLogKey = this.context.getString(R.string.set_log_key);
        inflater = LayoutInflater.from(context);
    }
    
    public void setEnableFilter(boolean enableFilter) {
        this.enableFilter = enableFilter;
    }
    
    /**
     * Called by StockListHandler for messages 2 and 4 when toastEnabled is set.
     */
    void showToast(String toastMsg) {
		int duration = 4000; // 持续时间
		int style = 0; // toast样式
		// 创建ToastTextView
		CustomToast toast = CustomToast.makeText(
				this.context, toastMsg, duration, style);
		// 设置toast显示位置
		toast.setGravity(Gravity.CENTER);
		toast.show();
	}
    
    /**
     * A null code or a true result from requestStockAlias ends here; otherwise message 4 carries
     * the duplicate warning to the handler, which shows it as a toast if toastEnabled.
     */
    void warnDuplicate(String pinyin) {
    	if (pinyin == null
    			|| AppContext.requestStockAlias(2299, -1, pinyin, null)) {
    		return;
    	}
    	
    	Message message = new Message();
		message.what = 4;
		message.obj = this.context.getString(R.string.self_add_duplicate);
		this.handler.sendMessage(message);
	}

	/**
	 * Empty because the overridden getView inflates and binds rows itself through bindRow.
	 */
	@Override
    public void bindView(View ignore, Context ign, Cursor ignOrne) {
    	
    }
    
    /**
     * No action here; rows pick up favourites state the next time bindRow runs.
     */
    @Override  
    public void selfStockChange(boolean isSuccess, String msg) {
		
	}
    
    @Override
	public void syncSelfStockSuccess() {
		
	}
    
    @Override  
    public View newView(Context ign1, Cursor ign2, ViewGroup ign3) {
    	return null;
    }
    
    /**
     * Inflates a row once and caches its five views in a ViewHolder2 tag, so recycled rows reuse
     * the holder. Theme text colours are applied at inflation time.
     */
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.view_simple_table_item4, parent, false);
			holder = new ViewHolder2(this);

			int textColor = ThemeManager.getColorValue(context, R.color.textblack);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.search_log_list_item0);
			holder.codeView.setTextColor(textColor);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.search_log_list_item1);
			holder.nameView.setTextColor(textColor);
			holder.pinyinView = (TextView) convertView
					.findViewById(R.id.search_log_list_item2);
			holder.pinyinView.setTextColor(textColor);

			holder.tipView = (TextView) convertView
					.findViewById(R.id.search_log_list_item_tip);
			holder.tipView.setTextColor(textColor);

			holder.flagView = (ImageView) convertView
					.findViewById(R.id.is_self_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		
		bindRow(position, holder);

		/* 隐藏软键盘 */
		convertView.setOnTouchListener(new KeyboardHideTouchListener(this));
		return convertView;
	}
    
    /**
     * Fills one row from the adapter's cursor. A closed cursor leaves the row showing whatever it
     * last held. The index of the typed text in a key column is reused as a character range in the
     * displayed text.
     */
    private void bindRow(int position, ViewHolder2 holder) {
    	Cursor cursor = getCursor();
    	if (cursor.isClosed()) {
    		return;
    	}
    	
		// The shared cursor may be left anywhere by other calls, so it is moved to this row first.
		if (cursor.getPosition() != position) {
			cursor.moveToPosition(position);
		}

        if (this.showTip && cursor.getPosition() == 0) {
            holder.tipView.setVisibility(View.VISIBLE);
        } else {
        	holder.tipView.setVisibility(View.GONE);
        }
        
        CharSequence code = "";
        if (cursor.getColumnCount() >= 6) {
            // Column 5 is pinyin_key and column 6 is code_key in the explicit column lists of
            // queryStocks and buildCursorFromList.
            String nameKey = cursor.getString(5);
            String codeKey = cursor.getString(6);
            
            CharSequence codeText = "";
            if (codeKey != null) {
            	// contains is case-sensitive, but the index is taken on upper-cased copies. For
            	// example, code_key '600123' with search '01' gives start 2 and end 4 for the
            	// column-1 code.
            	if (codeKey.contains(searchText)) {
            		int start = codeKey.toUpperCase().indexOf(searchText.toUpperCase());
            		int end = start + searchText.length();
            		codeText = StringUtils.highlightRange(cursor.getString(1), start, end);
            	} else {
            		// With no match in the key, the typed text is matched inside the displayed
            		// code itself.
            		codeText = StringUtils.highlightKeyword(
            				cursor.getString(1), searchText);
            	}
            } else {
            	codeText = StringUtils.highlightKeyword(
            			cursor.getString(1), searchText);
            }
            holder.codeView.setText(codeText);
            // Keeps the styled text; the favourites check below uses its plain characters.
            code = codeText;

            if (nameKey != null) {
            	// For example, pinyin_key '7856' with search '85' gives start 1 and end 3, applied
            	// to both the name and pinyin text.
            	if (nameKey.contains(searchText)) {
            		int start = nameKey.toUpperCase().indexOf(searchText.toUpperCase());
            		int end = start + searchText.length();
            		holder
	            		.nameView
	            		.setText(StringUtils.highlightRange(cursor.getString(2),
	            				start, end));
	            	holder
	            		.pinyinView
	            		.setText(StringUtils.highlightRange(cursor.getString(3),
	            				start, end));
            	} else {
            		holder.nameView.setText(StringUtils.highlightKeyword(
            				cursor.getString(2), searchText));
            		
            		holder.pinyinView.setText(StringUtils.highlightKeyword(
            				cursor.getString(3), searchText));
            	}
            } else {
            	holder.nameView.setText(StringUtils.highlightKeyword(
        				cursor.getString(2), searchText));
        		
        		holder.pinyinView.setText(StringUtils.highlightKeyword(
        				cursor.getString(3), searchText));
            }
        }

		// findViewById returns null when the layout has no such view, so the icon is optional.
		if (holder.flagView != null) {
			// Membership is checked on the plain code text; with fewer than six columns that text
			// is the empty string.
			if (AppContext.isInFavorites(code.toString())) {
				holder.flagView.setImageDrawable(addedIcon);
				holder.flagView.setTag(code.toString());
				holder.flagView.setOnClickListener(null);
			} else {
				holder.flagView.setImageDrawable(addIcon);
				// Only rows not yet in favourites get the click handler; a favourite row has its
				// listener cleared.
				holder.flagView.setTag(code.toString());
				holder.flagView.setOnClickListener(
						new AddStockClickListener(this));
			}
		}
    }
    
    /**
     * A null cursor, or one with at most one column, gives an empty string instead of a read
     * error.
     */
    public String getCodeFromCursor(Cursor cursor) {
        return (cursor==null || cursor.getColumnCount() <= 1) ? "" : cursor.getString(1);
    }

    public void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    /**
     * The adapter's filter calls this on a worker thread for each new constraint. It returns null
     * for command words and when a server search starts; in that case the list is updated later by
     * message 6, not by this return value.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor cursor = null;
        
        // The constraint's text is taken, whatever CharSequence the filter hands in (null stays null).
        searchText = constraint == null ? null : constraint.toString();
        String sourceCode = searchText;
        if ( searchText != null ) {
        	if ( searchText.length() < 1 ) {
        		return null;
        	}
    
        	// The command words are checked before any search. keywordHexin needs the exact case,
        	// but the log and speed keys are compared lower-cased, so 'SPEED' also toggles the
        	// speed log.
        	if ( searchText.equals(keywordHexin) ) {
        		handler.sendEmptyMessage(1); // 功能菜单
        		return null;
        	}
        	
        	// 是否打开日志，任意情况都可以检查
            if (searchText.toLowerCase().equals(setLogKey)) {
                Logger.toggleDebug();
                return null;
            }
            else if(searchText.toLowerCase().equals(speedKey)){
            	Logger.toggleSpeedLog();
            	return null;
            }

    		// Server searches need at least two characters, so one character always goes to the
    		// local database.
    		int minLength = 2;    		

        	// The server path is on when the config value equals 10000, which is also the default
        	// when the key is missing.
        	boolean isOpen =
        			AppContext.getConfigStore().getInt(
        					"stock_query_need_request_from_server", 10000) == 10000;
        	
		    if ( isOpen && !this.requestTimedOut
		    		     && NetworkChecker.isNetworkAvailable()
		    		     && sourceCode.length() >= minLength) {
        	        // 发起查询请求
		    	this.requestRemoteSearch(searchText);
		    } else {
	            // Search the inputed text in database
		        if ( getFilterQueryProvider() != null ) {
		        	// A filter query provider, if set, takes over and currentCursor stays
		        	// unchanged; otherwise queryStocks runs and its cursor becomes currentCursor.
		        	cursor = getFilterQueryProvider().runQuery(constraint);
		        } else {
		        	cursor = currentCursor = queryStocks(searchText);
		        }
	        }
        }
        
        return cursor;
    }
    
    /**
     * The order matters. The timeout is armed first, then earlier requests are dropped so their
     * replies fail isRequestFresh, and then the new request is recorded with its start time. The
     * return value is always false.
     */
    private boolean requestRemoteSearch(String searchKey) {
    	scheduleTimeout();
    	
    	cancelPendingRequests();
        
    	String body = buildRequestBody(searchKey);
        // The callback captures searchKey, so a reply is shown for the text that triggered it.
        BaseRequest stockSearchRequest = AppContext.createTaskWithOptions(8001,
        		8002, -1, body, new StockSearchCallback(this,
        				searchKey), true, true, false, false);
        pendingRequests.put(stockSearchRequest, System.currentTimeMillis());
        
        return false;
    }

    /**
     * Runs the local query on the calling thread and posts the cursor as message 6 for the handler
     * to swap in. It is used by the timeout task and after a reply without rows.
     */
    Cursor queryAndDispatch(String searchKey) {
    	Cursor cursor = queryStocks(searchKey);
    	Message message = new Message();
    	message.what = 6;
    	message.obj = cursor;
    	this.handler.sendMessage(message);
    	return cursor;
    }
    
    /**
     * Produces newline-separated key=value lines asking for results 0 to 20; for example 'ab'
     * gives match_stock=ab, startlimit=0, endlimit=20.
     */
    private String buildRequestBody(String searchKey) {
    	StringBuffer body = new StringBuffer().append("match_stock=" + searchKey + "\n");
        body.append("startlimit=0\n");
        body.append("endlimit=20");
        return body.toString();
    }
    
	/**
	 * For example, a request started at 1000 ms is fresh at 3500 ms (age 2500) and stale at 4200
	 * ms (age 3200); an unknown request is never fresh.
	 */
	boolean isRequestFresh(BaseRequest request) {
		Long timestamp = pendingRequests.get(request);
		if (timestamp == null) return false;
		
		Long now = System.currentTimeMillis();
		return now - timestamp < timeoutMillis;
	}
    
	/**
	 * A cancelled TimerTask cannot be scheduled again, so a new SearchTimeoutTask is made each
	 * time.
	 */
	public void scheduleTimeout() {
		if (timeoutTask != null) {
			timeoutTask.cancel();
		    timeoutTask = null;
		}
    	
		 timeoutTask = new SearchTimeoutTask(this);
		 timer.schedule(timeoutTask, this.timeoutMillis);
	}

	/**
	 * Emptying the map makes every reply to an earlier request fail isRequestFresh.
	 */
	final void cancelPendingRequests() {
		pendingRequests.clear();

		if ( pendingRequests.keySet() != null ) {
			for ( BaseRequest str: pendingRequests.keySet() ) {
				RequestRegistry.unregister(str);
			}
		}
	}
	
	/**
	 * Fills a grid of rowCount by columnCount plus three from five packet fields, turns its rows
	 * into ClickHandler items, and posts a cursor built from them with the search key. Returns
	 * true only when at least one item was built; false lets the caller fall back to the local
	 * query.
	 */
	boolean handleStockResponse(QueryResponse stockListPacket, String searchKey) {
		Integer newVersion = (Integer)stockListPacket.getExtraData(34066);
		Integer marketType = (Integer)stockListPacket.getExtraData(34067);
		Long newVersionLong = (Long) stockListPacket.getExtraData(34068);
		
		int rowCount = stockListPacket.getRowCount();
		int columnCount = stockListPacket.getColumnCount();
		
		Logger.debug("StockListSyncManager", "row=" + rowCount +"|marketType=" +
				marketType +"|newVersion = " + newVersion);
		
		// The three slots after the packet's columns get the mapped market (columnCount), the key
		// of field 34064 (columnCount + 1) and the key of field 4 (columnCount + 2).
		String stockArray[][] = new String[rowCount][columnCount + 3];

		String addArray[] = { "", "code", "name", "pinyin", "market", "market_order", "pinyin_key",
				"code_key"};
		int fieldArray[] = { 34065, 4, 55, 34064, 2 };

		// Field j fills column j, so fieldArray order decides what lands in columns 0–4 and what
		// ClickHandler reads.
		for (int j = 0; j < fieldArray.length; j++) {
			String value[] = stockListPacket.getColumnData(fieldArray[j]);
			// A field missing from the packet leaves its column null in every row.
			if (value != null) {
				for (int i = 0; i < rowCount; i++) {
					stockArray[i][j] = value[i];
					// 此处需要对拼音key等扩充字段的内容进行设置
					switch (fieldArray[j]) {
					case 2: // 证券市场的处理
						stockArray[i][columnCount] = mapMarketType(value[i]);
						break;
					case 4: // 代码拼音key处理
						stockArray[i][columnCount + 2] = toPinyinKey(value[i]);
						break;
					case 55: // 证券名称拼音不处理
						break;
					case 34064: // 扩充字段 - 拼音
						stockArray[i][columnCount + 1] = toPinyinKey(value[i]);
						break;
					default:
						break;
					}
				}
			}
		}
		
		ArrayList<ClickHandler> stockList = new ArrayList<ClickHandler>();
		for (int i = 0; i < stockArray.length; i++) {
			// With columnCount below 5, every row is shorter than 8 and skipped, so the method
			// returns false.
			if( stockArray[i] == null || stockArray[i].length < 8 )
				continue;
			ClickHandler info = new ClickHandler();
			info.name = stockArray[i][1];
			info.code = stockArray[i][2];
			info.summary = stockArray[i][3];
			info.extra = stockArray[i][4];

			// A null or non-numeric value in column 5 makes parseInt throw NumberFormatException
			// out of this method.
			info.flag = Integer.parseInt(stockArray[i][5]);
			stockList.add(info);
		}
		
		boolean status = false;
		if (stockList.size() > 0) {
			Cursor cursor = buildCursorFromList(stockList);
			dispatchCursor(cursor, searchKey);
			status = true;
		}

		return status;
	}
	
	/**
	 * Posts the cursor as message 6 with the key stored under 'bundle_key'; the handler swaps in
	 * the cursor on its own thread.
	 */
	public void dispatchCursor(Cursor cursor, String key) {
		Logger.info("StockListAdapter", "StockListAdapter dispatchShowServiceData");
		Message message = new Message();
		message.what = 6;
		message.obj = cursor;
		
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key", key);
		message.setData(bundle);
		this.handler.sendMessage(message);
	}
	
	/**
	 * A zero-row SELECT on hx_stocklist fixes the nine column names, then each item becomes a
	 * SELECT of quoted literals joined by UNION ALL, and the trailing UNION ALL is cut off. An
	 * empty list leaves only the header, giving an empty cursor; a null list returns null.
	 */
	public Cursor buildCursorFromList(ArrayList<ClickHandler> stockList) {
	
		Cursor cursor = null;

		if(stockList != null && stockList.size()>=0)
		{
			StringBuffer sb = new StringBuffer();

		    //  执行查询 其中第一个SQL子句主要是为了保持字段名顺序
		    //  设置需要查询的字段
		    sb.append(" SELECT " + "_id" + ", " +
		    		"code" + ", " + "name" + ", " + "pinyin" + ", " +
		    		"market" + ", " + "pinyin_key" + ", " + "code_key" + ", " +
		    		"frequency" +  ", " + "market_order"
		    		+ " from hx_stocklist where 1=0 ");
		   
		    sb.append(" UNION ALL ");
		     
		    
		    for(int i = 0; i< stockList.size(); i++)
		    {
		    	ClickHandler itemTmp = stockList.get(i);
		    	// Items fill positions 1 to 4 in the order getStockInfo reads them back, and the
		    	// other five columns are empty strings. escapeSql stops a quote from ending the
		    	// literal, so A'B becomes 'A''B'.
		    	sb.append(String.format(
			  	        " SELECT '%s','%s','%s','%s','%s','%s','%s','%s','%s'",
			  	        "", escapeSql(itemTmp.name), escapeSql(itemTmp.code),
			  	        escapeSql(itemTmp.summary), escapeSql(itemTmp.extra), "", "", "", ""));
		    	sb.append(" UNION ALL ");
		    }

		    String sql = sb.substring(0, sb.lastIndexOf("UNION ALL"));
		    cursor = AppContext.queryCursorByCode(sql);		    
		}
		return cursor; 
	}
	
	/**
	 * '17' becomes '2' and '33' becomes '1'; anything else, including null, becomes '0'.
	 */
	private String mapMarketType(String value) {
		String result = "0";
		if ("17".equals(value)) {
			result = "2";
		} else if ("33".equals(value)) {
			result = "1";
		}
		return result;
	}
	
	/**
	 * Lower-cases the text, replaces each letter by its telephone keypad digit (abc to 2 through
	 * wxyz to 9) and copies other characters. For example 'Ab1' gives '221', and null gives an
	 * empty string.
	 */
	private String toPinyinKey(String keyMsg) {
		StringBuffer pinyinKey = new StringBuffer();
		if (keyMsg != null) {
			String msg = keyMsg.toLowerCase();
			int msgLen = msg.length();

			for (int k = 0; k < msgLen; k++) {
				switch (msg.charAt(k)) {
				case 'a':
				case 'b':
				case 'c':
					pinyinKey.append("2");
					break;
				case 'd':
				case 'e':
				case 'f':
					pinyinKey.append("3");
					break;
				case 'g':
				case 'h':
				case 'i':
					pinyinKey.append("4");
					break;
				case 'j':
				case 'k':
				case 'l':
					pinyinKey.append("5");
					break;
				case 'm':
				case 'n':
				case 'o':
					pinyinKey.append("6");
					break;
				case 'p':
				case 'q':
				case 'r':
				case 's':
					pinyinKey.append("7");
					break;
				case 't':
				case 'u':
				case 'v':
					pinyinKey.append("8");
					break;
				case 'w':
				case 'x':
				case 'y':
				case 'z':
					pinyinKey.append("9");
					break;
				default:
					pinyinKey.append(msg.charAt(k));
					break;
				}
			}
		}

		return pinyinKey.toString();
	}

    /** 显示应用信息 */
    final void showAppInfoDialog() {
        // AlertDialog needs a context that can host a window, such as an Activity.
        String manualInput = AppContext.getDeviceInfo();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.app_info_title);
        dialog.setMessage(manualInput);
        dialog.setPositiveButton(R.string.button_ok, null);
        dialog.create().show();
    }

	/**
	 * Reached through message 1 when keywordHexin is typed; FunctionMenuListener acts on the
	 * chosen index.
	 */
	final void showFunctionMenu() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Function Items")
		       .setItems(context.getResources().getStringArray(R.array.function_items),
		       new FunctionMenuListener(this)).show();
	}
    
    // ---- Method for fetch cursor ----
    
    // Fetch stock code
    public String getCode(int position) {
        String stockCode = null;
        // Reads currentCursor, not getCursor(), and moves its position as a side effect; an
        // out-of-range or negative position gives null.
        try {
            if (currentCursor != null && currentCursor.getCount() > position &&
                    currentCursor.moveToPosition(position) && currentCursor.getColumnCount() > 1) {
                stockCode = currentCursor.getString(1);
            }
        } catch (CursorIndexOutOfBoundsException ecursor) {
            ecursor.printStackTrace();
        }
       
        return stockCode;
    }
    
    // Fetch stock name
    public String getName(int position) {
        if (currentCursor != null && currentCursor.getCount() > position && 
                                   currentCursor.moveToPosition(position) &&
                                   currentCursor.getColumnCount() > 2) {
            return currentCursor.getString(2);
        }
        return null;
    }
    
    public String getPinyin(int position) {
        if (currentCursor != null && currentCursor.getCount() > position && 
                currentCursor.moveToPosition(position) &&
                currentCursor.getColumnCount() > 3) {
            return currentCursor.getString(3);
        }
        return null;
    }
    
    // Fetch the stock info at the position
    public ClickHandler getStockInfo(int position) {
        ClickHandler stockInfo = null;
        try{            
            // Copies columns 1 to 4 into the same fields that handleStockResponse fills, so server
            // and database rows read back alike; any exception is logged and null is returned.
            if (currentCursor != null && currentCursor.getCount() > position && 
                    currentCursor.moveToPosition(position) &&
                    currentCursor.getColumnCount() >=6) {
                stockInfo = new ClickHandler();
                stockInfo.name = currentCursor.getString(1);
                stockInfo.code = currentCursor.getString(2);
                stockInfo.summary = currentCursor.getString(3);
                stockInfo.extra = currentCursor.getString(4);
            }        
        }catch (Exception e) {
            Logger.errorWithException(TAG, "StockListAdapter getEQBasicStockInfo() error", e);
        }
        return stockInfo;
    }

    // Clean up
    public void closeCursor() {
        // Nulling the field makes the position getters return null afterwards.
        if (currentCursor != null) {
            currentCursor.close();
            currentCursor = null;
        }
    }
    
    /**
     * Chooses a query by the kind of upper-cased key: digits only, letters and digits, or
     * containing Chinese characters. Any other key, such as one with punctuation, builds no query
     * and returns null. In the LIKE patterns, %% survives String.format as a literal %.
     */
    public Cursor queryStocks(CharSequence key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        String query = null;
        String upperKey = key.toString().toUpperCase();
        // Search the stock code
        if (isNumeric(upperKey)) {
        	
        	String sortItem ;
        	// Keys that contain a 0 sort by frequency, market order and code; other keys sort by
        	// frequency, then the shortest pinyin and code keys.
        	if(upperKey.contains("0"))
        	{
        		sortItem = "frequency DESC , market_order  ASC , code ASC";
        	}else
        	{
        		sortItem = "frequency DESC, length(pinyin_key) ASC, length(code_key) ASC";
        	}
        	
        	StringBuffer sb = new StringBuffer();

            // For example, '60' gives code LIKE '60%' or name LIKE '60%', with one row per code.
            if (exactMatch) {
                //  == find the exact matched stock ==
                //  "_id", "code", "name", "pinyin", "market",
                //  "pinyin_key", "code_key", "frequency", "market_order"
                query = String.format("SELECT %s FROM %s WHERE code LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s", 
                        "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order",
                        "hx_stocklist",
                        upperKey,
                        upperKey, 
                        "code", sortItem);
            }
            else {
                //  == find all the matched stock ==  
            	if( upperKey.length() == 3)
        		{
        			// Also tries a full code with 600 in front, so '123' looks for '600123'
        			// besides any code or name containing 123.
        			sb.append("600").append(upperKey);
        	        query = String.format("SELECT * FROM %s WHERE code = '%s' or code LIKE '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC, market_order DESC","hx_stocklist",sb.toString(),upperKey,upperKey);

        		}
            	else if( upperKey.length() == 4)
        		{
        			// For example, '1234' is also tried as the full code '001234'.
        			sb.append("00").append(upperKey);
        	        query = String.format("SELECT * FROM %s WHERE code = '%s' or CODE like  '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC,CODE ASC","hx_stocklist",sb.toString(),upperKey,upperKey);
        		} 
            	else{
	                // Other lengths match the digits anywhere in code or name.
	                query = String.format("SELECT %s FROM %s WHERE code LIKE '%%%s%%' or name LIKE '%%%s%%'" +
	                        " GROUP BY %s ORDER BY %s", 
	                    "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order",
	                    "hx_stocklist", upperKey, upperKey, 
	                    "code", sortItem);
            	}
            }
        }// Search the stock pinyin 
        else if (isAlphanumeric(upperKey)) {
            // Rows are kept when pinyin starts with the key or code contains it.
            query = String.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or code LIKE '%%%s%%'" +
                    " GROUP BY %s ORDER BY %s", 
                "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order",
                "hx_stocklist", upperKey, upperKey, 
                "code",
                "market_order DESC,length(pinyin) ASC, frequency DESC, pinyin ASC");
        }// Search the stock name
        else if (isAlphabetic(upperKey)) {
            query = String.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or name LIKE '%s%%'" +
            		" GROUP BY %s ORDER BY %s", 
                "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order",
                "hx_stocklist", upperKey, "code",
                "length(name) ASC, frequency DESC, length(pinyin_key) ASC");
        }
        else if (containsChinese(upperKey)) {
            // This key is escaped because it may hold characters outside letters and digits; the
            // earlier branches admit only those.
            query = String.format("SELECT %s FROM %s WHERE name LIKE '%s%%'" +
            		" GROUP BY %s ORDER BY %s", 
                "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order",
                "hx_stocklist", escapeSql(upperKey), "code",
                "length(name) ASC, frequency DESC, length(pinyin_key) ASC");
        }
        
        Cursor result = null;
        if (query != null) {
            // For the key '45', the result is capped at 200 rows.
            if (key.equals("45")) {
                query += " LIMIT 200";
            }
            result = AppContext.queryCursorByCode(query);    	
        }
        
        return result;
    }
    
    // Double single quotes so the value can sit inside a SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    // Check if the string consists of digits only
    private boolean isNumeric(String key){
        if (null == key) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[0-9]+");
            // matches() requires the whole string to fit, so '12a' is false.
            return pattern.matcher(key).matches();
        }
    }
    
    // Check if the string consists of letters and digits only
    private boolean isAlphanumeric(String key) {
        if (null == key) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[a-zA-Z0-9]+");
            return pattern.matcher(key).matches();
        }
    }
    
    // Check if the string consists of letters only
    private boolean isAlphabetic(String key) {
        if (null == key) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[a-zA-Z]+");
            return pattern.matcher(key).matches();
        }
    }
    
    // Check if there are Chinese characters
    private boolean containsChinese(String key) {
        if (null == key) {
            return false;
        } else {
            Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]+");
            // find() accepts a single ideograph in U+4E00 to U+9FA5 anywhere, so 'A中' is true.
            return pattern.matcher(key).find();
        }
    } 

	public void setToastEnabled(boolean enabled) {
		this.toastEnabled = enabled;
	}

	private static final String TAG = "StockListAdapter";
    /**
     * Typing exactly this text opens the function menu instead of searching.
     */
    public static String keywordHexin = "HEXIN";
    /**
     * Replaced in the constructor by the set_log_key resource and compared with the lower-cased
     * input.
     */
    public static String setLogKey = "setlog";
    public static String speedKey = "speed";
    
    /**
     * Optional; when it is null, touching a row leaves the keyboard alone.
     */
    SoftKeyboardHideable keyboardHost;

	public void setKeyboardHost(SoftKeyboardHideable host) {
		keyboardHost = host;
	}
}
