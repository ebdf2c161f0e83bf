/*
 * Buffers log lines in memory, flushes them into size-capped rotating files in a log folder on
 * external storage, and uploads those files on request. appendLog and uploadLog push the shared
 * static buffer through writeToFile, which calls ensureLogFile and then chooseLogFile to reuse the
 * newest prefixed file or start one, keeping at most three per prefix. dumpLogcat writes captured
 * logcat output into the same files, logNetRecord appends per-request lines to a daily file, and
 * the upload methods queue tasks on TaskExecutor that call back into uploadFile.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日志记录日志管理
 */
public class LogManager {
	/**
	 * Created lazily; getInstance is synchronized so concurrent first calls build only one.
	 */
	private static LogManager instance;
	/**
	 * Static buffer shared by appendLog and uploadLog; the constructor creates it, so it exists
	 * only after getInstance has run.
	 */
	private static StringBuffer logBuffer;
	/**
	 * 10,485,760 bytes with debug logging, else 40,960; minFreeSpace is five times this, 204,800
	 * bytes in the normal case.
	 */
	static final long maxLogFileSize = Logger.isDebugEnabled() ? 10 * 1024 * 1024 : 40 * 1024;	// 单个日志文件大小上限
	private static final long minFreeSpace = maxLogFileSize * 5;									// sdcard保留空间
	/**
	 * Kept across writes while it exists and has room; only ensureLogFile reassigns it.
	 */
	private File currentFile;	// 当前正在写的日志文件

	private LogManager() {
		logBuffer = new StringBuffer();
	}

	public synchronized static LogManager getInstance() {
		if (instance == null) {
			instance = new LogManager();
		}
		return instance;
	}
	
	/**
	 * 清除logcat
	 */
	public void clearLogcat() {
		try {
			// Emptying the device log buffer keeps the next dumpLogcat from capturing the same
			// lines again.
			Runtime.getRuntime().exec("logcat -c");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 获取log存放路径
	 */
    final String getLogDir() {
    	return StringUtils.getSdcardDir() == null ? null : StringUtils.getSdcardDir().getAbsolutePath() + "/hexin/log/";
    }
    
    final String getKline2Dir() {
    	return StringUtils.getSdcardDir() == null ? null : StringUtils.getSdcardDir().getAbsolutePath() +
    			"/hexin/kline2/";
    }
    
    /**
	 * 判断当前日志文件是否存在，不存在时创建，并删除旧日志；判断日志文件大小是否满足条件，
	 * 不满足时生成新的日志文件，并删除旧日志
	 */
	private boolean ensureLogFile(String filePrefix, long needSpace) {
		boolean ret = true;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if (getAvailableBytes() < minFreeSpace) {
					return false;
				}
				if (currentFile != null && currentFile.exists() && (maxLogFileSize - currentFile.length() >= needSpace)) {
					return true;
				}
				
				currentFile = chooseLogFile(filePrefix + "_", needSpace);	// 选择或创建一个日志文件
				// Rechecked because chooseLogFile returns null without storage, or a file that
				// does not exist if creating it failed.
				if (currentFile == null || !currentFile.exists() ||
						 (maxLogFileSize - currentFile.length() < needSpace)) {
					return false;
				}
			} else {
				ret = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ret = false;
		}
		return ret;
	}
    
    /**
	 * 选择日志文件，不存在时创建
	 * @param filePrefix 日志前缀
	 */
	private File chooseLogFile(String filePrefix, long needSpcae) {
		File F = null;
		if (StringUtils.getSdcardDir() == null) {
			return null;
		}
		long newName = System.currentTimeMillis();	// 新文件名
		String logdir = getLogDir();
		boolean isNewLogFile = false;
		String fileName = logdir +filePrefix+ newName;

		File dir = new File(logdir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File[] logios = dir.listFiles();
		if (logios==null || logios.length==0) {	// 目录为空，新建文件
			isNewLogFile = true;
		} else {
			int len = logios.length;
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i<len; i++) {
				File logFile = logios[i];
				String temp = logFile.getName();
				if (logFile.isFile() && temp.indexOf(filePrefix)>=0) {	// 日志文件是文件类型
					if (filePrefix.length() > temp.length()) {
						logFile.delete();
						continue;
					}				
					temp = temp.substring(filePrefix.length());
					list.add(temp);
				} else if (!logFile.isFile()) {	// 不是文件类型，直接删除
					logios[i].delete();
				}
			}
			int logCount = list.size();
			if (logCount == 0) {	// 没有文件
				isNewLogFile = true;
			} else {
				Collections.sort(list);
				F = new File(logdir + filePrefix + list.get(logCount - 1).toString());
				if (maxLogFileSize - F.length() < needSpcae) {	// 空间不足，创建新文件
					isNewLogFile = true;
				}
				// 删除旧文件
				if ((logCount - 3 +  ((isNewLogFile) ? 1 : 0)) > 0) {
					for (int i = 0; i < logCount - 3 +  ((isNewLogFile) ? 1 : 0); i++) {
						File tmp = new File(logdir + filePrefix + list.get(i).toString());
						if (tmp != null && tmp.exists())
							tmp.delete();
					}
				}
			}
		}
		if (isNewLogFile) {	// 新建文件
			// If createNewFile throws, F is returned without existing and ensureLogFile rejects
			// it.
			F = new File(fileName);
            try {
                F.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
		return F;
	}
	
	/**
	 * dump logcat日志 
	 * @param tag 过滤的tag，为空时不过滤
	 */
	public void dumpLogcat(String tag) {
		try 
        {
			List<String> cmd = new ArrayList<String>();
			cmd.add("logcat");
			cmd.add("-d");
			cmd.add("-v");
			cmd.add("time");
			if (tag != null && tag.length() > 0) {
				cmd.add("-s");
				cmd.add(tag + ":V");
			}
			Process process = Runtime.getRuntime().exec(cmd.toArray(new String[cmd.size()]));
            
            int byteRead = 0;
            int totalRead = 0;
            byte[] buf = new byte[1024];
            InputStream is = process.getInputStream();  
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while((byteRead = is.read(buf)) != -1) {
            	totalRead += byteRead;
            	baos.write(buf, 0, byteRead);
            }
            
            Log.e("LogcatTools", "********byteRead=" + totalRead + "," + Arrays.toString(cmd.toArray()));
            
            if (is != null) is.close();
            if (process != null) process.destroy();
            
            // The byte count serves as needSpace, so the dump goes into one file, rotating when
            // the current one lacks room; a dump larger than maxLogFileSize fits no file and is
            // not written.
            writeToFile(tag, totalRead, baos.toByteArray());
            clearLogcat();
        } catch (IOException e) {
        	e.printStackTrace();
        }  catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	private void writeToFile(String filePrefix, int needSpace, byte[] data) {
		try {
			if (ensureLogFile(filePrefix, needSpace)) {	// 写入日志文件
				OutputStream os = new FileOutputStream(currentFile, true);
				os.write(data);
				if (os != null) {
					os.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空日志缓冲区
	 */
	public void clearBuffer() {
		if (logBuffer != null) {
			logBuffer.setLength(0);
		}
	}
	/**
	 * 获取sdcard可用空间大小，sdcard不可用时返回-1
	 */
	public  long getAvailableBytes() {
		long blockSize ;
		long blockNum ;
		if (StringUtils.getSdcardDir() == null) {
			return -1;
		}
		
		File path = StringUtils.getSdcardDir();
		StatFs sf = new StatFs(path.getPath());
		blockSize = sf.getBlockSize();
		blockNum = sf.getAvailableBlocks();
		return blockNum * blockSize;
	}
	
	/**
	 * Deletes the direct entries of the kline2 folder; an exception becomes a toast instead of
	 * propagating.
	 */
	public void clearKlineCache(Context context) {
		try {
			File f = new File(getKline2Dir());
			if (f.isDirectory()) {
				File[] fs = f.listFiles();
				for (File itm : fs) {
					itm.delete();
				}
			}
		} catch (Exception e) {
			CustomToast.makeText(context,
					"出现异常，缓存删除失败！", 4000, 4).show();
		}
	}
	
	/**
	 * Only the index is computed here; zipping and the HTTP post run on the executor thread.
	 */
	public void uploadKline(final Context context, final String url, final String fileName) {
		if (StringUtils.getSdcardDir() != null) {
			try {
				final int len = getKline2Dir().indexOf("/kline2");
				if (len >= 0) {
					TaskExecutor.getInstance().execute(new KlineUploadTask(this, len, fileName, url, context));
				}
			} catch (Exception e) {
				CustomToast.makeText(context,
						"出现异常，" + context.getResources().getString(R.string.post_file_fail), 4000, 4).show();
			}
		}
	}

	/**
	 * Flushes the buffer into a sendlog-prefixed file before queuing LogUploadTask, so those lines
	 * are in the zip.
	 */
	public void uploadLog(final Context context, final String url, final String fileName) {
		if (StringUtils.getSdcardDir() != null) {
			final int len = getLogDir().indexOf("/log");
			if (len >= 0) {
				if (logBuffer.length() >= 0) {
					writeToFile("sendlog", logBuffer.length(), logBuffer.toString().getBytes());
					clearBuffer();
				}
				TaskExecutor.getInstance().execute(new LogUploadTask(this, len, fileName, url, context));
			}
		}
	}
	
    /**
     * Sends one multipart/form-data part named file, using the path's last segment as filename;
     * true only for HTTP 200, false after any exception.
     */
    boolean uploadFile(String url, String file)  
    {  
        final String BOUNDARY = "******"; // 边界标识
        final String PREFIX = "--" ;  
        final String END = "\r\n";
        HttpURLConnection con = null;  
        DataOutputStream ds = null;
        boolean success = false;
        try   
        {  
            URL u = new URL(url);  
            con = (HttpURLConnection) u.openConnection();  
            con.setDoInput(true);  
            con.setDoOutput(true);  
            con.setUseCaches(false);  
            con.setRequestMethod("POST");   
            con.setRequestProperty("Connection", "Keep-Alive");  
            con.setRequestProperty("Charset", "UTF-8");  
            con.setRequestProperty("Content-Type",   
                    "multipart/form-data;boundary=" + BOUNDARY);  
            ds = new DataOutputStream(con.getOutputStream()); 
              
            StringBuilder sb = new StringBuilder();  
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(END);
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" 
            	    + file.substring(file.lastIndexOf("/") + 1) + "\"" + END);  
            sb.append(END);  
            
            ds.writeBytes(sb.toString());  
            FileInputStream fis = new FileInputStream(file);  
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fis.read(buffer)) != -1)   
            {
                ds.write(buffer, 0, length);
            }
            fis.close();
            // The CRLF ends the file data; boundary plus a trailing -- closes the multipart body.
            ds.writeBytes(END);
            ds.writeBytes(PREFIX + BOUNDARY + PREFIX + END);  
            ds.flush();
            // 发送http
        	if (con.getResponseCode() == 200) {
                success = true;
            } else {
                success = false;
            }
        }  catch (IOException e) {  
        	e.printStackTrace();
        } catch (Exception e) {  
        	e.printStackTrace();
        } finally {
            if (ds != null) {
                try {
					ds.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
        return success;
    }
    
    /**
     * 网络请求日志
     */
    public void logNetRecord(String url, int host, int errorCode, int responseCode, String detail) {
    	if (StringUtils.getSdcardDir() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB && Environment.isExternalStorageEmulated())) {
			File externalDir = StringUtils.getSdcardDir();

			if (externalDir != null) {
				String logDirPath = externalDir.getAbsolutePath() + "/hexin/log/";
				File logDir = new File(logDirPath);
				if (!logDir.exists()) {
					logDir.mkdirs();
				}

				StringBuffer contentBuffer = new StringBuffer();
				SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
				String fileName = "net_log_" + dFormat.format(new Date()) + ".txt";
				File logFile = new File(logDirPath, fileName);

				contentBuffer.append(url).append("^").append(dateFormat.format(new Date())).append("^").append(host).append("^")
				.append(errorCode).append("^").append(responseCode).append("^").append(detail).append("\n");
				String content = contentBuffer.toString();
				TaskExecutor.getInstance().execute(new FileAppendTask(this, logFile, content));
			}
		}
    }
    
    /**
     * Buffers "MM-dd HH:mm:ss level:message" lines and flushes at 1024 characters; e.g. with 1,000
     * buffered, a 40-character line triggers a 1,040-character flush.
     */
    public void appendLog(char logLevel, String filePrefix, String message) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())))
		.append(" ");
		buffer.append(logLevel).append(":").append(message).append("\n");
		logBuffer.append(buffer.toString());
		if (logBuffer.length() >= 1024) {
			// The buffer is cleared even when writeToFile writes nothing, so those lines are
			// dropped when storage is missing or full.
			writeToFile(filePrefix, logBuffer.length(), logBuffer.toString().getBytes());
			clearBuffer();
		}
    }

}
