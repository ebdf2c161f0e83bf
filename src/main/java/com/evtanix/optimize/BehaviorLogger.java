/*
 * Collects user-behaviour records in memory for each logged-in user and sends them to the server.
 * Each record method builds one tab-separated line that ends in the separator, then hands it to
 * recordAction or straight to saveOperation, which files it under the current login's username in
 * operationCache. upload joins each user's lines and sends them through sendUserData and sendData.
 * Sending happens on a fixed-rate schedule set up by start, at once when the interval is 0, or
 * when the cache reaches 50 entries. Network records taken while disconnected go to a private
 * file, which the next connected upload replays and then clears; setContext must be called before
 * any file access.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.plat.android.CommunicationService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BehaviorLogger implements DataReceiver{
	
	/**
	 * Upload period in seconds. 0 means send on every record, a positive value means a scheduled
	 * upload, and -1 makes saveOperation drop records; setInterval caps it at 300.
	 */
	private int intervalSeconds = 5;
	
	/**
	 * Substrings that make isExcluded drop a record; the array is empty, so nothing is excluded.
	 */
	public static final int[] excludedCodes = {};
	
	/**
	 * True only after start with interval 0. Then saveOperation clears the cache before each add
	 * and flushes at once, so every upload carries just the newest record.
	 */
	public boolean inTime = false;
	
	/**
	 * Static, but it is reassigned by every constructor call; it holds the one-character string
	 * from getSeparator.
	 */
	private static String separator;
	
	private Context context = null;
	
	/**
	 * Private app file for offline network records. The stored form is
	 * userName=<name>&netinfos=<data>, repeated once per user.
	 */
	private String saveFileName = "saveNetTimeout.txt";
	
	public void setContext(Context c) {
		context = c;
	}
	
	/**
	 * Runs at a fixed rate once scheduleUpload starts it; scheduleUpload passes this instance to
	 * it.
	 */
	private Runnable uploadTask = new SyncCallbackRunnable(this);
	
	private ScheduledFuture scheduledFuture;
    
	/**
	 * Holds the UTF-8 bytes of the last packet built by sendUserData.
	 */
	private byte[] pendingBytes;
    
    /**
     * Maps a username to a List of OperationEntry in the order they were recorded.
     * ConcurrentHashMap lets the scheduled task and callers touch it at the same time.
     */
    private ConcurrentHashMap operationCache;
	
    public BehaviorLogger() {
        operationCache = new ConcurrentHashMap();
        separator = getSeparator();
    }
    
    /**
     * Cancels the schedule. inTime is reset only when the interval is already negative. A true
     * flag discards the cached records without sending them.
     */
    public synchronized void stop(boolean flush) {
        cancelSchedule();
        
        if (getInterval() < 0) {
			inTime = false;
		}
        
        if (flush && operationCache != null) {
            operationCache.clear();
        }        
    }
    
    /**
     * Sends the whole array from offset 0; the numeric arguments are passed through unchanged.
     */
    private void sendData(byte[] data) {
    	AppContext.sendBytesWithCode(2200, 0xff00, 1179650, data, 0, data.length, true, true, false, 1);
    }
    
    /**
     * Returns without sending when normalizeUsername rejects the data, that is, when it is null or
     * empty. Otherwise the text is encoded as UTF-8 and sent as one packet.
     */
    private void sendUserData(String data, String userName) {
        String packetData;
        
        if ((packetData = normalizeUsername(data, userName)) == null) {
            return;
        }

        try {
            pendingBytes = packetData.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        
        Logger.verbose("UserBehaviorAnalysis", "send username=" + userName + ", addHeadData "+ packetData + ", length="+ pendingBytes.length);
        
        sendData(pendingBytes);
    }
    
    public int getInterval() {
        return intervalSeconds;
    }
    
    /**
     * Only data is checked; null or "" yields null and any other value comes back unchanged.
     */
    private String normalizeUsername(String data, String userName) {
        
        if(data == null || data.equals("")) {
            return null;
        }

        return data;
    }
    
	/**
	 * Builds a one-character string holding code point 0x01, which each record appends to mark
	 * where it ends.
	 */
	public static String getSeparator() {
		char chars[] = { 0x01 };
		return new String(chars);
	}
	
    /**
     * Only the upper bound is enforced: 600 becomes 300, while 0 and negative values pass through.
     * The new value only takes effect on the next start call.
     */
    public void setInterval(int interval) {
        if (interval > 5 * 60)
            interval = 5 * 60;

        intervalSeconds = interval;
    }
    
    /**
     * A negative interval, such as -1 from parseSessionInfo, changes nothing here and leaves any
     * running schedule alone.
     */
    public synchronized void start() {
        if (intervalSeconds == 0) {
        	inTime = true;
            cancelSchedule();
        } else if (intervalSeconds > 0) {
        	inTime = false;
            scheduleUpload();
        }
    }
    
    /**
     * Cancels first so that two schedules never run together. The first run has no delay, and the
     * period is in milliseconds: an interval of 5 gives 5000.
     */
    private void scheduleUpload() {
        cancelSchedule();
        scheduledFuture = TaskExecutor.getInstance().scheduleAtFixedRate(uploadTask, 0, intervalSeconds * 1000,
                        TimeUnit.MILLISECONDS);
    }
    
    private void cancelSchedule() {
        if (scheduledFuture != null) {
            TaskExecutor.cancel(scheduledFuture, true);
        }
    }
    
    /**
     * Same as upload; saveOperation passes true here when the cache is full.
     */
    public void flush(boolean forceToNet) {
    	upload(forceToNet);
    }
    
    /**
     * When the link is down, this starts a reconnect and sends nothing on this call. forceToNet
     * still clears the cache, so those records are discarded.
     */
    public void upload(boolean forceToNet) {
    	boolean isAvailable = false;
    	CommunicationService cmSvc = CommunicationService.getInstance();
    	CommunicationManager connectionManager = cmSvc.getConnectionManager();
    	
    	if (connectionManager.isCbasConnected()) {
    		isAvailable=true;
    	}else {
			connectionManager.retryConnect();// 发包前先检测网路情况
		}
    	 	
    	if (isAvailable) {
    		// Saved offline records are replayed before the in-memory ones.
    		resendSavedData();
    		
			if (operationCache != null
					&& operationCache.size() > 0) {
				Set set = operationCache.keySet();
				for (Iterator it = set.iterator(); it.hasNext();) {
					String userName = (String) it.next();
					// For each user, the contents of all entries are joined in list order with no
					// extra delimiter, since each record already ends in the separator; null
					// contents are skipped.
					StringBuffer strBuf = new StringBuffer();
					List vector = (List) operationCache.get(userName);
					for (int j = 0; j < vector.size(); j++) {
						if (((OperationEntry)vector.get(j)).content != null) {
							strBuf.append(((OperationEntry)vector.get(j)).content);
						}
						
					}
					sendUserData(strBuf.toString(), userName);
				}
			}
    	}
        
        // The cache is cleared after a send, or without one when forced.
        if (isAvailable || forceToNet) {
            if (operationCache != null) {
            	operationCache.clear();
			}  
        }        
    }
    
    // 存储文件格式：userName=用户名&netinfos=数据，可有多段
    public void resendSavedData() {
    	// Returns at once when the file is missing or empty.
    	String saveDataStr = readFile(saveFileName);
    	if (saveDataStr != null && saveDataStr.length() > 0) {
    		// Splitting on the marker gives an empty first piece when the file starts with it.
    		// That piece has no "&netinfos=" and is skipped.
    		String[] nameDatas = saveDataStr.split("userName=");
    		if (nameDatas != null && nameDatas.length > 0) {
        		for (String nameData : nameDatas) {
        			if (nameData != null && nameData.length() > 0) {        				
        				StringBuffer strBuf = new StringBuffer();
        				int operator = nameData.indexOf("&netinfos=");
        				if (operator >= 0 && operator < nameData.length()) {
							String userNameStr = nameData.substring(0, operator);
							// A piece is sent only while someone is logged in and it has data
							// after "&netinfos=". For example, "u1&netinfos=X" sends X for u1.
							if (userNameStr != null
									&& AppContext.getLoginInfo() != null
									&& nameData.length() > userNameStr.length() + "&netinfos=".length()) {
								String dataStr = strBuf.append(nameData.substring(userNameStr.length() + "&netinfos=".length())).toString();
								sendUserData(dataStr, userNameStr);
							}
						}
        			}        			
				}
    			// The file is emptied after the loop, whether or not any piece was sent.
    			clearFile(saveFileName);
			}
    	}
    }
    
    /**
     * 从文件中读取已存储的操作数据
     * @param fileName
     * @return  所有操作数据
     */
	public String readFile(String fileName) {
		byte[] dataBuf = null;
		FileInputStream fis = null;
		byte[] readBuf = new byte[1024];
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			// Returns null when the file does not exist. context must already be set, or this line
			// fails.
			File f = new File(context.getFilesDir() + File.separator + fileName);
			if (f.exists()) {
				fis = context.openFileInput(fileName);
			}else {
				return null;
			}
			if (fis != null) {
				int readLen = 0;
				// Reads in 1 KB chunks until end of stream.
				while ((readLen=fis.read(readBuf)) != -1) {
					buf.write(readBuf, 0, readLen);
				}
			}			
			if (buf != null) {
				dataBuf = buf.toByteArray();
			}else {
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		} finally{
			try {
				if (buf != null) {
					buf.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		if (dataBuf != null) {
			// Decodes with the platform default charset, while sendUserData encodes with UTF-8. An
			// I/O error after the file opens also ends here with null.
			return new String(dataBuf);
		}else {
			return null;
		}
    }
	
	/**
	 * 把 操作数据 存入存储文件，先将新的操作数据和历史数据（如果有）总合到一起，在集体写入文件存储。
	 * @param fileName
	 * @param data
	 * @param mode
	 */
	public void writeFile(String fileName, String data, int mode) {
		byte[] dataBuf = null;
		FileInputStream fis = null;
		FileOutputStream fis2=null;
		byte[] readBuf = new byte[1024];
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			File f = new File(context.getFilesDir() + File.separator + fileName);
			// A missing file is not an error here; the merge then starts from nothing.
			if (f.exists()) {
				fis = context.openFileInput(fileName);
			}
			if (fis != null) {
				int readLen = 0;
				while ((readLen=fis.read(readBuf)) != -1) {
					buf.write(readBuf, 0, readLen);
				}
			}
			
			if (buf != null) {
				dataBuf = buf.toByteArray();
			}
			
			StringBuffer strBuf = new StringBuffer();
			
			boolean appendNewUserNameData = true;
			// Rebuilds the file piece by piece. A piece is kept only if it contains "&netinfos="
			// and someone is logged in, and its text from "&netinfos=" on is kept.
			if(dataBuf != null && dataBuf.length > 0) {
				String oldDatas = new String(dataBuf);
				String[] oldNameDatas = oldDatas.split("userName=");
				if (oldNameDatas != null && oldNameDatas.length > 0) {
					for (String oldData : oldNameDatas) {
						if (oldData != null) {
							StringBuffer strBuf1 = new StringBuffer();
							int operator = oldData.indexOf("&netinfos=");
							if (operator >= 0 && operator < oldData.length()) {
								String userNameStr = oldData.substring(0, operator);
								if (userNameStr != null && AppContext.getLoginInfo() != null) {
									strBuf1.append(oldData.substring(userNameStr.length()));
									// If the piece belongs to the current login, the new data is
									// appended to that user's block rather than adding a second
									// block. Example: with the file holding
									// "userName=a&netinfos=X", login a and data Y, the result is
									// "userName=a&netinfos=XY".
									if (userNameStr.equals(AppContext.getLoginInfo().getUserName())) {
										appendNewUserNameData = false;
										strBuf1.append(data);
									}
									strBuf.append("userName=").append(userNameStr).append(strBuf1.toString());
								}
							}
						}
					}	
					
				}
			}
			
			// With login b instead, the result is "userName=a&netinfos=XuserName=b&netinfos=Y".
			if (appendNewUserNameData && AppContext.getLoginInfo() != null) {// append 如果为false 此条件不用执行。
				strBuf.append("userName=").append(AppContext.getLoginInfo().getUserName()).append("&netinfos=").append(data);
			}	
			
			// MODE_PRIVATE truncates the file, so the merged text replaces the old content rather
			// than adding to it; the mode argument plays no part.
			fis2	= context.openFileOutput(fileName, 
						Context.MODE_PRIVATE);
				fis2.write("".getBytes());
				fis2.write(strBuf.toString().getBytes());

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		} finally{
			try {
				if (buf != null) {
					buf.close();
				}
				if (fis != null) {
					fis.close();
				}
				if (fis2 != null) {
					fis2.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
    }
	
	@Override
	public void receive(ResponseBase response) {
	}

	@Override
	public void request() {
		
	}
	
	/**
	 * Returns 0 when parsing the start string throws ParseException. Otherwise it returns the
	 * whole seconds between the parsed instant and now.
	 */
	public static long getElapsedSeconds() {
		SimpleDateFormat sf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		long elapsedSeconds = 0;
		try {
			Date startTime = sf.parse("");
			long currentTime = System.currentTimeMillis();
			elapsedSeconds = (currentTime - startTime.getTime()) / 1000;
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return elapsedSeconds;
	}
	
	private void saveOperation(String data) {
		// -1 is the value parseSessionInfo sets when the session info has no GPInt.
		if (intervalSeconds == -1) {
			return;
		}
		Calendar cal = Calendar.getInstance();
		UserInfo2 loginInfo = AppContext.getLoginInfo();
		
		// Records are dropped unless a user with a non-empty name is logged in, because the cache
		// is keyed by that name.
		if(loginInfo == null || loginInfo.getUserName() == null || loginInfo.getUserName().equals("")) {
			return ;
		}
		
		OperationEntry operationEntry = new OperationEntry(
				data, String.valueOf(cal.getTimeInMillis()), loginInfo.getUserName());
		List vector = null;
		// In real-time mode, the whole cache, for every user, is cleared before the add.
		if (inTime && operationCache != null) {
			operationCache.clear();
		}
		if (operationCache.get(loginInfo.getUserName()) != null) {
			vector = (List) operationCache.get(loginInfo.getUserName());
		}else {
			vector = new ArrayList();
		}
		if (vector != null) {
			vector.add(operationEntry);
		}
		if (operationCache != null && vector != null) {
			operationCache.put(loginInfo.getUserName(), vector);
		}
		Logger.error("UserBehaviorAnalysis", "saveOperation " + data);
		// The size check runs after the add. With 49 cached entries, this record makes 50, and
		// flush(true) clears the cache even if the link is down.
		boolean cacheIsFull = isCacheFull();
		if (inTime || cacheIsFull) {
			Logger.info("UserBehaviorAnalysis", "saveOperation isInTime "
					+ inTime);
			flush(cacheIsFull);
		}
	}
 
    /**
     * Counts entries across all users; the limit of 50 is a total, not a per-user count.
     */
    private boolean isCacheFull() {
		int cacheSize = 0; 
		if (operationCache != null && operationCache.size() > 0) {
			Set set = operationCache.keySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				String userName = (String) it.next();
				cacheSize += ((List) operationCache.get(userName)).size();
			}
		}
		if(cacheSize >= 50) {
			return true;
		} else {
			return false;
		}
	}
    
	/**
	 * Record layout: time, object and action type, each followed by a tab, then the separator.
	 * Example: time 7, object "3.12" and type 5 give "7\t3.12\t5\t" plus the separator.
	 */
	public void recordAction(String behaviorObj, int actionType, long actionTime) {

		if (isExcluded(behaviorObj)) {
			return;
		}
		Logger.debug("UserBehaviorAnalysis", "actionType:" + actionType);
		Logger.debug("UserBehaviorAnalysis", "behaviorObj:" + behaviorObj);
		Logger.debug("UserBehaviorAnalysis", "actionTime:" + actionTime);
		StringBuilder sb = new StringBuilder();
		sb.append(actionTime).append('\t');
		sb.append(behaviorObj).append('\t');
		sb.append(actionType).append('\t');
		sb.append(separator);
		saveOperation(sb.toString());
	}
	
	/**
	 * 记录带XY坐标的操作
	 * @param behaviorObj
	 * @param actionType
	 * @param actionTime
	 * @param spX
	 * @param spY
	 */
	public void recordActionWithXY(String behaviorObj, int actionType, long actionTime, int spX, int spY) {

		if (isExcluded(behaviorObj)) {
			return;
		}
		Logger.debug("UserBehaviorAnalysis", "actionType:" + actionType);
		Logger.debug("UserBehaviorAnalysis", "behaviorObj:" + behaviorObj);
		Logger.debug("UserBehaviorAnalysis", "actionTime:" + actionTime);
		Logger.debug("UserBehaviorAnalysis", "actionXY:" + spX+"|"+spY);
		StringBuilder sb = new StringBuilder();
		sb.append(actionTime).append('\t');
		sb.append(behaviorObj).append('\t');
		sb.append(actionType).append('\t');
		sb.append(spX).append(',').append(spY);
		sb.append(separator);
		saveOperation(sb.toString());
	}
	
	/**
	 * Matches by substring, so code 12 would also exclude "1.123".
	 */
	private boolean isExcluded(String behaviorObj) {
		boolean rst = false;
		int len = excludedCodes.length;

		for (int code = 0; code < len; code++) {
			if (behaviorObj.indexOf(String.valueOf(excludedCodes[code])) >= 0) {
				rst = true;
				break;
			}
		}
		return rst;
	}
	
	/**
	 * Object is "<tabId>.<pageId>" with action type 5. Nothing is recorded when there is no
	 * activity holder or no current page.
	 */
	public void recordPageLoad(int tabId) {
		long actionTime = getElapsedSeconds();
		AbstractUIManager currentActivity = AppContext.getActivityHolder();
		 if (currentActivity != null) {
			BasePage tmpPage = currentActivity.getCurrentMenuPage();
			if(tmpPage != null) {
				int currentBehaviorObj = tmpPage.getPageId();
				recordAction(tabId + "." + currentBehaviorObj, 5, actionTime);
			}
		}
	}
	
	/**
	 * Object is "<id>.<treeID>" with action type 5.
	 */
	public void recordIdAction(int id, String treeID) {
		long actionTime = getElapsedSeconds();
		recordAction(id + "." + treeID, 5, actionTime);
	}
	
	/**
	 * Object is "6.<pageId>.<special>" with type 5. Nothing is recorded without a current page.
	 */
	public void recordSpecial(int special) {//6.currentBehavior.special
		AbstractUIManager currentActivity = AppContext.getActivityHolder();
		if (currentActivity != null) {
			BasePage tmpPage = currentActivity.getCurrentMenuPage();
			if(tmpPage != null) {
				int currentBehaviorObj = tmpPage.getPageId();
				StringBuilder sb = new StringBuilder();
				sb.append(6).append('.').append(currentBehaviorObj).append('.').append(special);
				recordAction(sb.toString(),5, getElapsedSeconds());
			}
		}
	}
	
	
	/**
	 * Type 99. id 0 gives "0.3" for special 3, while id 7 gives "0.7.3".
	 */
	public void recordPair(int id, int special) {//id或者id.special
		StringBuilder sb = new StringBuilder();
		if(id == 0) {
			sb.append(0).append('.').append(special); //没有id;0.special
		}
		else {
			sb.append(0).append('.').append(id).append('.').append(special); //0.id.special
		}
		long actionTime = getElapsedSeconds();
		recordAction(sb.toString(), 99, actionTime);
	}
	
	/**
	 * 记录指标点击
	 * @param index
	 */
	public void recordIndex(int index) {
		// The index alone is the object, with action type 6.
		recordAction(index + "", 6, BehaviorLogger.getElapsedSeconds());
	}

	
	/** 从搜索结果选中的股票：代码，或 代码.搜索词 */
	public void recordSearch(String stockCode, String searchKey) {
		// Code 600000 with search key "ab" gives "600000.ab"; a null or empty key leaves just the
		// code. The type is 1.
		StringBuilder sb = new StringBuilder(stockCode);
		if (searchKey != null && !searchKey.equals("")) {
			sb.append('.').append(searchKey);
		}
		recordAction(sb.toString(), 1, getElapsedSeconds());
	}

	/** 记下个股页底部选的交易动作(buy / sale / chedan)，之后进的交易页按它统计 */
	public void setActionType(String actionType) {
		// Recorded as "action.<actionType>" with type 1.
		recordAction("action." + actionType, 1, getElapsedSeconds());
	}

	public void recordPath(String path, String userName) {//path或者path.userName
		StringBuilder sb = new StringBuilder();
		// The object always starts with a dot: ".p" or ".p.u1". The type is 4.
		if(userName==null || userName.equals("")) {
			sb.append("").append('.').append(path);
		}
		else {
			sb.append("").append('.').append(path).append('.').append(userName);
		}
		recordAction(sb.toString(), 4, getElapsedSeconds());
	}
	
	public void recordPush(String pushId,int style) {
		// Any style other than 0 or 1 is recorded as -1.
		if(style==0 || style==1) {
			;
		}
		else {
			style=-1;
		}
		// An empty id becomes "0" before the ack. pushId must parse as a long, because the
		// acknowledgement is sent before the record is built.
		if(pushId==null || pushId.equals("")) {
			pushId="0";
		}
		PushService.sendPushAck(Long.parseLong(pushId));
		StringBuilder sb = new StringBuilder();
		sb.append("push").append('.').append(pushId).append('.').append(style);
		recordAction(sb.toString(), 13, getElapsedSeconds());
	}
	
	//记录push id，默认类型1；id为空时记为0
	public void recordPushDefault(String safe_id) {
		// Recorded as "push.<id>.1" with type 22; unlike recordPush, this sends no ack.
		StringBuilder sb = new StringBuilder();
		if(safe_id == null || safe_id.equals("")) {
			safe_id = "0";
		}
		sb.append("push").append('.').append(safe_id).append('.').append(1);
		recordAction(sb.toString(),22,getElapsedSeconds());
		
	}
	
	
	/**
	 * Object is "<pageId>.<speedTester elapsed time>" with type 14. Nothing is recorded without a
	 * current page.
	 */
	public void recordOrder(SpeedTester speedTester) {
		AbstractUIManager currentActivity = AppContext.getActivityHolder();
		if (currentActivity != null) {
			BasePage tmpPage = currentActivity.getCurrentMenuPage();
			if(tmpPage != null) {
				int currentBehaviorObj = tmpPage.getPageId();
				StringBuilder sb = new StringBuilder();
				sb.append(currentBehaviorObj).append('.').append(speedTester.getElapsedTime());
				recordAction(sb.toString(),14, getElapsedSeconds());
			}
		}		
	}
	
	public void recordAlipay(int alipayState) {
		StringBuilder sb = new StringBuilder();
		sb.append("alipay").append(".");
		// State 0 gives "install", 1 gives "cancel", and any other value gives "unknow error"
		// after the prefix; the type is 1.
		if (alipayState == 0) {
			sb.append("install");
		}else if(alipayState == 1){
			sb.append("cancel");
		}else {
			sb.append("unknow error");
		}
		recordAction(sb.toString(),
				1, getElapsedSeconds());
	}
	
	/**
	 * Recorded as "newstoutiao.<DotNumber>.<itemNumber>" with type 1.
	 */
	public void recordNewsTab(int DotNumber,int itemNumber) {
		StringBuilder sb = new StringBuilder();
		sb.append("newstoutiao.").append(DotNumber+".").append(itemNumber);
		recordAction(sb.toString(),
				1, getElapsedSeconds());
	}
	
	/**
	 * Skips recordAction and its exclusion check. Layout:
	 * "<clientSendTime>\t<schema>_<logType>_<log>", then "_<otherInfo>" (or "_NULL") only when
	 * logType is 0, then "_<dns1>_<dns2>_<now ms>\t25\t" and the separator.
	 */
	public void recordLog(String log,String otherInfo,int schema,int logType,long clientSendTime) {
		StringBuilder sb = new StringBuilder();
		sb.append(clientSendTime).append('\t');
		sb.append(schema).append('_').append(logType).append('_');
		sb.append(log);
		switch (logType) {
		case 0:
			sb.append('_');
			if (otherInfo == null) {
				sb.append("NULL");
			}else {
				sb.append(otherInfo);
			}
			break;
		default:
			break;
		}
		String dns1 = CommunicationManager.getPrimaryDns();
		// A missing DNS value is written as "dns1" or "dns2", so the underscore-separated fields
		// keep their positions.
		if (dns1 == null || TextUtils.equals("", dns1)) {
			dns1 = "dns1"; //""默认为dns1
		}
		sb.append('_').append(dns1);
		
		String dns2 = CommunicationManager.getSecondaryDns();
		if (dns2 == null || TextUtils.equals("", dns2)) {
			dns2 = "dns2";// ""默认为dns2
		}
		sb.append('_').append(dns2);
		
		long currentTime = System.currentTimeMillis();
		sb.append('_').append(currentTime);
		
		sb.append('\t').append(25).append('\t');
		sb.append(separator);
		Logger.verbose("sendlog", sb.toString());
		saveOperation(sb.toString());
	}
	
	public void recordNetwork(int netWorkState,int checkConnectTag,int httpStateCode){
		AbstractUIManager currentActivity = AppContext.getActivityHolder();
		StringBuilder dataBuilder = new StringBuilder();
		if (currentActivity != null ) {
			BasePage tmpPage = currentActivity.getCurrentMenuPage();
			if(tmpPage != null) {
				int currentBehaviorObj = tmpPage.getPageId();
				dataBuilder.append(currentBehaviorObj).append('.');
			}else {
				dataBuilder.append("-1").append('.');
			}
		}else {
			dataBuilder.append("-1").append('.');
		}
		dataBuilder.append(checkConnectTag).append(".");
		CommunicationService cmSvc = CommunicationService.getInstance();
		if (cmSvc != null) {
			dataBuilder.append(cmSvc.getState());
		}else {
			dataBuilder.append("0");
		}
		// The extra field is the HTTP code when it is not -1. Otherwise it is the connect state,
		// but only for tag 23; any other tag leaves no extra field.
		if (httpStateCode != -1) {
			dataBuilder.append(".").append(httpStateCode);
		}else{
			if(checkConnectTag == 23){// 附加连接状态码
				CommunicationService stateSvc = CommunicationService.getInstance();
				if (stateSvc != null) {
					CommunicationManager cm = stateSvc.getConnectionManager();
					if (cm != null) {
						dataBuilder.append(".").append(cm.getConnectState());
					}
				}
			}
		}
		dataBuilder.append("");
		StringBuilder sb = new StringBuilder();
		sb.append(getElapsedSeconds()).append("\t");
		sb.append(dataBuilder).append("\t");
		sb.append(netWorkState).append(separator);
		// Connected means the record goes to the cache. Otherwise it is merged into the offline
		// file under the current login, and resendSavedData sends it on a later connected upload.
		boolean conn = false;
		CommunicationService connSvc = CommunicationService.getInstance();
		if (connSvc != null) {
			CommunicationManager cm = connSvc.getConnectionManager();
			if (cm != null) {
				conn = cm.isConnected();
				if (conn) {
					saveOperation(sb.toString());
				}
			}
		}
		if (conn == false) {
			writeFile(saveFileName, sb.toString(), Context.MODE_APPEND);
		}
	}
	
	
	/**
	 * Truncates the file to zero length when it exists. A missing file is left missing.
	 */
	public void clearFile(String fileName) {
        FileOutputStream fis = null;
        try {
            File f = new File(context.getFilesDir() + File.separator + fileName);
            if(f.exists()) {
            	fis = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            	try {
            		fis.write("".getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				} 
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally{
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	
	/**
	 * Type 2 gives "2.<versionType>.<versionValue>", while any other type is recorded bare; the
	 * action type is 20.
	 */
	public void recordVersion(int type,int versionType,int versionValue) {
		StringBuilder sb = new StringBuilder();
		sb.append(type);
		if (type == 2) {
			sb.append(".").append(versionType).append(".").append(versionValue);
		}
		recordAction(sb.toString(), 20, getElapsedSeconds());
	}
	 
	/**
	 * Object is "6.<componentId>.<commodityId>" with type 5, the same form recordSpecial builds
	 * from the current page.
	 */
	public void recordSixDot(int componentId, int commodityId) {
		StringBuilder sb = new StringBuilder();
		sb.append(6).append('.').append(componentId).append('.').append(commodityId);
		recordAction(sb.toString(), 5, getElapsedSeconds());
	}
	
	/**
	 * The code alone is the object, with action type 21.
	 */
	public void recordCode(int code) {
		recordAction( String.valueOf(code), 21, getElapsedSeconds());
	}
	
	/**
	 * Recorded as "TechSwitchAction.pagetype.<type>.techId.<techId>" with type 1; the next two
	 * methods follow the same pattern.
	 */
	public void recordTechSwitch(int type,int techId) {
		StringBuilder sb = new StringBuilder();
		sb.append("TechSwitchAction.").append("pagetype.").append(type).append(".techId.").append(techId);
		recordAction(sb.toString(), 1, getElapsedSeconds());
	}
	
	public void recordPeriodSwitch(int type, int period) {
		StringBuilder sb = new StringBuilder();
		sb.append("PeriodSwitchAction.").append("pagetype.").append(type).append(".period.").append(period);
		recordAction(sb.toString(), 1, getElapsedSeconds());
	}

	public void recordInitTech(int pageType, int techid) {
		StringBuilder sb = new StringBuilder();
		sb.append("InitTechAction.").append("pagetype.").append(pageType).append(".techId.").append(techid);
		recordAction(sb.toString(), 1, getElapsedSeconds());
	}
	
	/**
	 * "xiadan."信息数据报
	 * @param userName
	 */
	public void recordXiadan(String userName) {
		// An empty or null user name records nothing.
		if (userName == null || "".equals(userName)) {
			return;
		}
		recordAction("xiadan." + userName, 1, getElapsedSeconds());
	}
	/**
	 * 服务器发回交易session等,存到sessionManager中
	 * @param sessionInfo session等相关信息
	 */
	public void parseSessionInfo(String sessionInfo) {
		if (sessionInfo == null || sessionInfo.length() == 0) {
			return;
		}
		
		String result[] = sessionInfo.split(";");
		String SessId = null;
		String IpAddr = null;
		int port = 0;
		int gpInt = -1;
		for(String single : result) {
			if (single == null || single.length() == 0) {
				continue;
			}
			if(single.indexOf("SessId=") >= 0) {
				SessId = single.substring("SessId=".length());
			}
			else if(single.indexOf("GPInt=") >= 0) {
				String tmp = single.substring("GPInt=".length());
				// GPInt and Port must be integers, or Integer.valueOf throws
				// NumberFormatException.
				gpInt = Integer.valueOf(tmp).intValue();
			}
			else if(single.indexOf("Addr=") >= 0) {
				IpAddr = single.substring("Addr=".length());
			}
			else if(single.indexOf("Port=") >= 0) {
				String tmp = single.substring("Port=".length());
				port = Integer.valueOf(tmp).intValue();
			}
		}
		Logger.error("sendlog", sessionInfo);
		// Without GPInt, the cache is discarded and the interval becomes -1, so saveOperation
		// drops later records. stop runs before setInterval, so it still sees the previous
		// interval.
		if(gpInt == -1) {
			stop(true);
		}
		// The session is stored even when some fields are missing, with nulls or port 0.
		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.setSessionInfo(IpAddr, port, SessId);
		// A GPInt above 300 is capped, and the new interval only applies after the next start
		// call.
		setInterval(gpInt);
	}	
}
