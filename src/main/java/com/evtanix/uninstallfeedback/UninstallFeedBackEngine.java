/*
 * Hands the app's data directory, a feedback URL, an optional user serial and the path of an info
 * text file to the native initObserverProcess from the uninstall_feedback library. startObserver
 * checks its inputs and the URL, places the info file on external storage when it is mounted, and
 * passes a user serial only from SDK 17 on. addParamAfterFeedbackURL later overwrites that file
 * with a new string. Both return early if the library failed to load, and getUserSerial relies on
 * the context startObserver stores, so startObserver must run first.
 */
package com.evtanix.uninstallfeedback;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UninstallFeedBackEngine {

	private UninstallFeedBackEngine() {

	}
 
	private native static int initObserverProcess(String _filesDir,String _url,String _userid, String txtPath);
	private native static void updateFeedbackURL(String feedbackURL);
	
	private static final String TAG = "Uninstall";
	private static final String FILE_PREFIX = "/data/data/";
	private static final String CACHE_PREFIX = "/cache/uninstall";
	private static final String USER_UNINSTALL_INFO = "/feedback_info.txt";
	// 本地库是否加载成功
	private static boolean ISLOADSUCCESS = false;
	private static Context mContext = null;	
    static 
    {
            try 
            {
                    // The flag set here and in the catch lets startObserver and
                    // addParamAfterFeedbackURL return early instead of reaching a native call that
                    // would throw UnsatisfiedLinkError.
                    System.loadLibrary("uninstall_feedback");
                    ISLOADSUCCESS = true;
            } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                    ISLOADSUCCESS = false;
            }
    }
    
    /**
     * @brief 启动uninstall_feedback
     * @param packageName  此软件的完整包名
     * @param feedbackURL  此url便是卸载反馈URL 
     * @param context Activity的context
     * @return 成功返回0，失败返回-1
     */
	public static int startObserver(String packageName, String feedbackURL, Context context) {
		if (ISLOADSUCCESS == false) 
			return -1;
		
		// Assigned before the null checks, so even a call that returns -1 replaces the stored
		// context.
		mContext = context;		
		if (packageName == null || feedbackURL == null) {
			return -1;
		}
		
		if (mContext == null)
			return -1;
		
		// 卸载反馈信息文件的路径, 优先放在sd卡上
		String uninstallFeebackInfoPath = null;
		// With storage mounted at /storage/emulated/0 the info path is
		// /storage/emulated/0/cache/uninstall/feedback_info.txt; startObserver does not create
		// that directory or file.
		String sdPath   = getSDPath();		
	    if (sdPath != null) {
	    	uninstallFeebackInfoPath = sdPath + CACHE_PREFIX + USER_UNINSTALL_INFO;
	    } else {
	    	uninstallFeebackInfoPath = FILE_PREFIX + USER_UNINSTALL_INFO;
	    }
	    
	    // For package com.example.app this is /data/data/com.example.app.
	    String filePath = FILE_PREFIX + packageName;
	    
	    int currentSdkVersion = Build.VERSION.SDK_INT;
	    if (currentSdkVersion < 1)
	    	return -1;
	    
	    if (isUrl(feedbackURL) == false) {
	    	Log.e(TAG, "please input right url!");
	    	return -1;
	    }
	    else {
	    	// Below 17 the native call gets null for the user id; from 17 it gets getUserSerial's
	    	// result, which may also be null.
	    	if (currentSdkVersion < 17) {
	    		startObserverLowAPI16(filePath, feedbackURL, uninstallFeebackInfoPath);
	    	}
	    	else {
	    		String userSerial = getUserSerial();
	    		startObserverHighAPI17(filePath, feedbackURL, userSerial, uninstallFeebackInfoPath);
	    	}
	    }
	    	
	    // 0 means the native call was made; initObserverProcess's own result is not returned.
	    return 0;
	}
	
	/** 
	 * @brief  主要用于创建文件对应的文件夹路径 
	 * @param  filePath 文件夹
	 * @return void  
	 */ 
	private static void makeDirOfFile(String filePath) {
		if (filePath == null)
			return;
		
		File file = new File(filePath);
		if (file.exists() && file.isDirectory())
			return;

		file.mkdirs();
	}
	
	/** 
	 * @brief  把参数写入sd卡上的卸载反馈信息文件
	 * @param  newUrl
	 * @return void  
	 */
	public static void addParamAfterFeedbackURL(String newUrl) {
		if (ISLOADSUCCESS == false)
			return;

		if(newUrl == null)
			return;

	    // Nothing is written when external storage is not mounted; the directory is made before
	    // the file is created and filled.
	    String sdPath   = getSDPath();

	    if (sdPath != null) {
	    	String dirPath = sdPath + CACHE_PREFIX;
	    	String infoPath = dirPath + USER_UNINSTALL_INFO;
	    	makeDirOfFile(dirPath);
	    	createFile(infoPath);
	    	writeTxtFile(newUrl, infoPath);
        }
	}
	
	/** 
	 * 安卓4.2以下版本的启动
	 */
	private static void startObserverLowAPI16(String filePath, String feedbackURL, String infoFilePath) {

		initObserverProcess(filePath, feedbackURL, null, infoFilePath);
	}

	/** 
	 * 安卓4.2及其以上版本的启动
	 */
	private static void startObserverHighAPI17(String filePath, String feedbackURL, String uid, String infoFilePath) {

		initObserverProcess(filePath, feedbackURL, uid, infoFilePath);
	}

	/**
	 * @brief URL是否符合规则
	 */
	private static boolean isUrl(String url) {
		boolean flag = false;
		if (url == null) {
			return false;
		}
		String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
		Pattern p = Pattern.compile(regex);
		Matcher matcher = p.matcher(url);
		flag = matcher.matches();
		return flag;
	}
	
	/**
	 * @brief 判断函数loadLibrary是不是加载成功了
	 */
	public static boolean isLoadLibrarySuccess() {
		return ISLOADSUCCESS;
	}
	
	/**
	 * 获取serialNumber
	 */
	private static String getUserSerial() {
		
		// "user" is the UserManager service name; reflection then calls Process.myUserHandle and
		// getSerialNumberForUser, turning a serial of 10 into "10", and each of the four caught
		// reflection exceptions gives null.
		Object userManager = mContext.getSystemService("user");
        
        if (userManager == null) {
            return null;
        }

        try {
            Method myUserHandleMethod = android.os.Process.class.
                    getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class,
                    (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod(
                    "getSerialNumberForUser", myUserHandle.getClass());
            long userSerial = (Long) getSerialNumberForUser.invoke(
                    userManager, myUserHandle);
            return String.valueOf(userSerial);
        } catch (NoSuchMethodException e) {
        	return null;
        } catch (IllegalArgumentException e) {
        	return null;
        } catch (IllegalAccessException e) {
        	return null;
        } catch (InvocationTargetException e) {
        	return null;
        }
	}

	private static String getSDPath() {

		 // Returns null unless the state is MEDIA_MOUNTED, so read-only storage also yields null.
		 boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		 String sdDir = null;
		 
		 if (sdCardExist) {
		      // 获取根目录
			 sdDir = (Environment.getExternalStorageDirectory()).toString();
		 }
		 
		 return sdDir;
    }
	/**
	 * @brief 写文件
	 */
	public static boolean writeTxtFile(String fileContext, String fileName) {
		
		// Replaces any existing content with the string's bytes in the default charset; false for
		// a null argument or any exception.
		if(fileName == null || fileContext == null){
			return false;
		}

		boolean flag = false;
		File file = new File(fileName);
		FileOutputStream o = null;

		try {
			o = new FileOutputStream(file);
			o.write(fileContext.getBytes());
			o.close();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}
	
	/**
	 * @brief 创建文件
	 */
	public static boolean createFile(String fileName) {
		// False only for a null name or when createNewFile returns false; an existing file or a
		// caught exception both give true.
		boolean flag = false;
		if(fileName == null) return flag;
		File file = new File(fileName);

		try {
			if (!file.exists()) {
				return file.createNewFile();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
