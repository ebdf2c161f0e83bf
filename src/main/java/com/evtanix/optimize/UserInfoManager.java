/*
 * Holds the logged-in accounts as statics and runs the login chain. login and loginWithPassword
 * store the credentials and callback, open a progress dialog through beginTask, and hand a login
 * task to TaskExecutor. Each task posts to handler, which starts the next task and finally calls
 * endTask and notifies callbackHandler. The tasks build sessionData as four "&"-separated parts
 * (account type, then the login, provider and product responses), the layout restoreUserInfo
 * expects when reading the local file. The getters restore from that file whenever the cached user
 * or product is null.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class UserInfoManager implements DialogInterface.OnCancelListener {
	private static UserInfoManager instance;
	/**
	 * Shared across the tasks: the login and restore parsers set them, and the fetch task fills in
	 * their phone fields.
	 */
	static UserInfo normalUser, permanentUser;
	private static ProductClass[] productClasses;
	private static ConfigInfo productInfo;
	public static double sessionTimeoutMillis = 5 * 60 * 1000;// 5min
	/**
	 * Built by the login tasks; a new login resets it and each later step appends "&" plus its raw
	 * response.
	 */
	static String sessionData = "";

	/**
	 * Returns the larger numeric address of the permanent user and the normal user, counting the
	 * normal user only when isVerified is false. Example: permanent "3" and unverified normal "5"
	 * give "5". A null or non-numeric address raises NumberFormatException, and the result is then
	 * "0".
	 */
	final String getMaxUserLevel() {
		UserInfo user1 = getInstance().getPermanentUser();
		UserInfo user2 = getInstance().getNormalUser();
		StringBuilder sb = new StringBuilder();
		try {
			int x = user1 != null ? Integer.valueOf(user1.getAddress()) : 0;
			int y = user2 != null && !user2.isVerified() ? Integer.valueOf(user2
					.getAddress()) : 0;
			sb.append(x<y?y:x);
		} catch(NumberFormatException e) {
			sb.append(0);
		}
		return sb.toString();
	}

	private UserInfoManager() {
		byte[] key = "hexin_android_eq".getBytes();
		cipher = new Cipher2(key);
		pushService = AppContext.getActivityHolder();
		if (settings == null) {
			settings = UiDialogManager.getAppFrame().getRuntimeDataManager();
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized UserInfoManager getInstance() {
		if (instance == null) {
			instance = new UserInfoManager();
		}
		return instance;
	}

	/**
	 * Created while the singleton is constructed, so it is bound to the Looper of the thread that
	 * first calls getInstance; that thread needs a Looper.
	 */
	Handler handler = new UserInfoHandler(this);
	private TradeConfig settings;
	private Cipher2 cipher;

	/**
	 * 返回默认用户信息，优先级：年费用户＞普通用户
	 */
	public UserInfo getUser() {
		// Each null slot triggers its own restore, so restoreUserInfo may run twice; a permanent
		// user is returned before a normal one.
		if (permanentUser == null) {
			if (restoreUserInfo()) {
				Logger.debug("XNUserinfo", "蓝海用户数据恢复成功");
			} else {
				Logger.debug("XNUserinfo", "蓝海用户数据恢复失败");
			}
		}
		if (normalUser == null) {
			if (restoreUserInfo()) {
				Logger.debug("XNUserinfo", "蓝海用户数据恢复成功");
			} else {
				Logger.debug("XNUserinfo", "蓝海用户数据恢复失败");
			}
		}
		if (permanentUser != null) {
			return permanentUser;
		}
		return normalUser != null ? normalUser : null;
	}

	public UserInfo getNormalUser() {
		if (normalUser == null) {
			restoreUserInfo();
		}
		return normalUser;
	}

	public UserInfo getPermanentUser() {
		if (permanentUser == null) {
			restoreUserInfo();
		}
		return permanentUser;
	}

	public boolean isEmpty() {
		return !(permanentUser != null || normalUser != null);
	}

	/**
	 * Stays false from beginTask until endTask, so a chained task does not open a second progress
	 * dialog.
	 */
	private boolean idle = true;
	private String userId, password;

	public String getUserId() {
		return userId;
	}

	/**
	 * Set by the fetch task from the value-added product count.
	 */
	boolean hasProducts = false;

	public boolean hasProducts() {
		return hasProducts;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private Context context;

	public AccountType getLoginType() {
		return loginType;
	}

	/**
	 * Receives 100 on success and 101 with a message on failure; it may be null, as in
	 * reloginIfPresent.
	 */
	Handler callbackHandler;
	private AccountType loginType;

	public static ProductClass[] getProductClasses() {
		return productClasses;
	}

	public static void setProductClasses(ProductClass[] classes) {
		productClasses = classes;
	}

	private AbstractUIManager pushService;

	/**
	 * Account-id login: the progress dialog opens on this thread before the task runs on the
	 * executor.
	 */
	public void login(String userId, Handler handler) {
		setUserId(userId);
		this.callbackHandler = handler;
		loginType = AccountType.USER;
		TaskExecutor.getInstance().execute(
				beginTask(new UserLoginTask(UserInfoManager.this)));
	}

	/**
	 * 恢复本地数据
	 */
	private boolean restoreUserInfo() {
		// Fails unless the decrypted text splits on "&" into exactly four parts; any "&" inside a
		// stored response changes the count. Example: "1&{...}&{...}&{...}" yields type "1" and
		// the three responses.
		String data = loadUserInfo();
		if (data != null && !"".equals(data)) {
			String[] chunks = data.split("&");
			Logger.debug("XNUserinfo", "蓝海用户数据恢复开始");
			if (chunks.length != 4) {
				Logger.debug("XNUserinfo", "蓝海用户数据恢复出错");
				return false;
			}

			String accountType = chunks[0];
			String userData = chunks[1];
			String numData = chunks[2];
			String productData = chunks[3];
			Logger.debug("XNUserinfo", "蓝海用户数据恢复开始");
			// Its result is ignored; only the product restore decides the return value.
			restoreUserData(userData, numData, accountType);
			// 恢复产品信息
			return restoreProductData(productData);
		}
		Logger.debug("XNUserinfo", "蓝海用户数据恢复出错");
		return false;

	}

	/**
	 * 恢复用户信息
	 */
	private boolean restoreUserData(String userData, String numData, String type) {
		try {
			Map data = JsonParser.parseObject(userData);

			String result = (String) data.get("result");

			boolean success = false;
			// Type "1" holds the multi-account response of the account-id login and "2" the
			// single-user password login; any other type fails.
			if ("1".equals(type)) {
				success = parseUserInfos(result);
			} else if ("2".equals(type)) {
				success = parseUserInfo(result);
			}

			if (success) {
				Logger.debug("XNUserinfo", "蓝海用户数据恢复成功！");
				data = JsonParser.parseObject(numData);
				String numStr = (String) data.get("result");

				List lists = JsonParser.parseList(numStr);
				String mobile = "", telephone = "";
				// The local names are swapped, but the end result matches the fetch task: "name"
				// goes to setMobile and "telphone" to setTelephone.
				if (lists != null && lists.size() == 1) {
					Map map = (Map) lists.get(0);
					telephone = (String) map.get("name");
					mobile = (String) map.get("telphone");
				}
				if (normalUser != null) {
					normalUser.setMobile(telephone);
					normalUser.setTelephone(mobile);
				}
				if (permanentUser != null) {
					permanentUser.setMobile(telephone);
					permanentUser.setTelephone(mobile);
				}

			} else {
				Logger.debug("XNUserinfo", "蓝海用户数据恢复失败！");
				return false;
			}
		} catch (JSONException e) {
			Logger.debug("XNUserinfo", "蓝海数据恢复失败！");
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 恢复产品信息
	 */
	private boolean restoreProductData(String productData) {
		try {
			Map resultJson = JsonParser
					.parseObject(productData);

			String result = (String) resultJson.get("result");

			boolean success = false;
			success = parseProductInfo(result);

			if (success) {
				Logger.debug("XNUserinfo", "蓝海产品数据恢复成功！");
			} else {
				Logger.debug("XNUserinfo", "蓝海产品数据恢复失败！");
				return false;
			}
		} catch (JSONException e) {
			Logger.debug("XNUserinfo", "蓝海数据恢复失败！");
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 登录非专业版
	 */
	public void loginWithPassword(String userId, String verifyCode,
			Handler handler) {
		setUserId(userId);
		setPassword(verifyCode);
		this.callbackHandler = handler;
		// Password login for type-2 accounts; verifyCode becomes the password that
		// NonUserLoginTask sends.
		loginType = AccountType.NONUSER;
		TaskExecutor.getInstance().execute(
				beginTask(new NonUserLoginTask(this)));
	}

	public void loginWithPasswordContext(String mobile, String verifyCode,
			Handler handler, Context context) {
		loginWithPassword(mobile, verifyCode, handler);
	}

	public void reloginIfPresent() {
		// Re-runs the account-id login, with no callback, only when a permanent user and a
		// non-empty id are held.
		if (permanentUser != null && userId != null && !"".equals(userId)) {
			login(userId, null);
		}
	}

	/**
	 * Clears the cached users, product data and classes, unhides the settings, and empties the
	 * stored file, so later getters find nothing to restore.
	 */
	public void logout() {
		permanentUser = null;
		normalUser = null;
		productInfo = null;
		if (settings == null) {
			settings = UiDialogManager.getAppFrame().getRuntimeDataManager();
		}
		if (settings != null) {
			settings.setHidden(false);
		}
		loginType = null;
		productClasses = null;
		saveUserInfo();
	}

	/**
	 * 保存用户数据
	 */
	private void saveUserInfo() {
		if (context != null) {
			OutputStream out = null;
			try {
				out = context.openFileOutput("xinan_user_info.dat",
						Context.MODE_PRIVATE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (out != null) {
				try {
					// Writes a zero-length array, so the file ends up empty and loadUserInfo then
					// returns null.
					byte[] data = "".getBytes();
					cipher.crypt(data, data.length, true);
					out.write(data);
				} catch (IOException e) {
					Logger.error("XNUserInfoManager",
							"IOException when saveUserInfo");
				} finally {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * 将json数据转换成用户信息
	 */
	private static UserInfo parseUser(Map map) {
		// Maps the server's short keys onto UserInfo setters; absent keys become null, and
		// "expired" feeds isVerified, which is false unless the value reads "true".
		UserInfo userInfo = new UserInfo();
		userInfo.setAccountId((String) map.get("khlx"));
		userInfo.setStatus((String) map.get("cpdj"));
		userInfo.setPosition((String) map.get("dh"));
		userInfo.setNickname((String) map.get("tykh"));
		userInfo.setEmail((String) map.get("mm"));
		userInfo.setAddress((String) map.get("fwcp"));// 服务产品
		userInfo.setCity((String) map.get("ksrq"));// 开始服务日期
		userInfo.setProvince((String) map.get("jsrq"));// 结束时间
		userInfo.setBirthday((String) map.get("khxm"));// 客户姓名
		userInfo.setGender((String) map.get("khh"));// 客户号(账号)
		userInfo.setZipCode((String) map.get("yyb"));// 营业部
		userInfo.setCompany((String) map.get("zjzh"));// 资金帐号
		userInfo.setTitle((String) map.get("zjlb"));
		userInfo.setDepartment((String) map.get("zjbh"));
		userInfo.setAvatarUrl((String) map.get("sj"));// 手机
		userInfo.setWebsite((String) map.get("email"));// email
		userInfo.setSignature((String) map.get("xb"));// 性别
		userInfo.setRemark((String) map.get("zc"));
		userInfo.setLevel((String) map.get("fl"));
		userInfo.setToken((String) map.get("state"));// 状态
		userInfo.setVerified(Boolean.parseBoolean((String) map.get("expired")));
		return userInfo;
	}

	/**
	 * Accepts the first element only, stores it as the normal user with age 2, and returns false
	 * for an empty list.
	 */
	public static boolean parseUserInfo(String result) {
		try {
			List lists = JsonParser.parseList(result);
			if (lists.size() >= 1) {
				Map map = (Map) lists.get(0);
				normalUser = parseUser(map);
				normalUser.setAge(2);
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("XNUserinfo", "蓝海用户数据读取出错");
			return false;
		}

		return true;
	}

	/**
	 * Each element overwrites the normal or permanent slot, so the last matching entry wins. A
	 * province equal to the fixed value marks the permanent user, and both kinds get age 1. An
	 * empty list returns true and changes nothing.
	 */
	public static boolean parseUserInfos(String result) {
		try {
			List lists = JsonParser.parseList(result);
			for (int i = 0; i < lists.size(); i++) {
				Map map = (Map) lists.get(i);
				UserInfo user = parseUser(map);
				if (user != null) {
					if ("20500101".equals(user.getProvince())) {
						permanentUser = user;
						permanentUser.setAge(1);
					} else {
						normalUser = user;
						normalUser.setAge(1);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("XNUserinfo", "蓝海用户数据读取出错");
			return false;
		}

		return true;
	}


	/**
	 * 解析产品信息
	 */
	public static boolean parseProductInfo(String result) {
		try {
			List productLists = JsonParser.parseList(result);
			Map maps;
			// An empty list is turned into a JSONException so that it is reported as failure.
			if (productLists.size() > 0) {
			} else {
				throw new JSONException(result);
			}

			productInfo = new ConfigInfo();
			// Every entry overwrites the same ConfigInfo, so the last product wins. An entry
			// without classids throws NullPointerException, which this JSONException handler does
			// not catch.
			for (int i = 0, count = productLists.size(); i < count; i++) {
				maps = (Map) productLists.get(i);
				productInfo.setRid((String) maps.get("rid"));
				productInfo.setProductName((String) maps.get("cpmc"));
				productInfo.setDescription((String) maps.get("cpms"));
				productInfo.setCommission((String) maps.get("yjl"));
				productInfo.setStatus((String) maps.get("cpzt"));
				productInfo.setCategory((String) maps.get("cpfl"));
				productInfo.setMenu((String) maps.get("cpml"));
				productInfo.setClassIds(((String) maps
						.get("classids")).split(","));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("XNProductInfo", "蓝海产品数据读取出错");
			return false;
		}
		return true;
	}

	public ConfigInfo getProductInfo() {
		if (productInfo == null)
			restoreUserInfo();
		return productInfo;
	}

	private String loadUserInfo() {
		if (context != null) {
			InputStream in = null;
			try {
				in = context.openFileInput("xinan_user_info.dat");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (in != null) {
				String userInfo = null;
				try {
					// Reads available() bytes in one read call and decrypts them in place; a
					// zero-length file leaves userInfo null.
					int available = in.available();
					if (available > 0) {
						byte[] buffer = new byte[available];
						in.read(buffer);
						cipher.crypt(buffer, buffer.length, false);
						userInfo = new String(buffer);
					}
				} catch (IOException e) {
					Logger.error("XNUserInfoManager",
							"IOException when getSavedInfo");
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				return userInfo;
			}
		}
		return null;
	}

	/**
	 * Shows the progress dialog only for the first task of a chain and marks the manager busy; the
	 * task itself is returned unchanged for execute.
	 */
	public Runnable beginTask(Runnable task) {
		if (idle) {
			try {
				if (pushService == null) {
					pushService = AppContext.getActivityHolder();
				}
				if (pushService != null) {
					pushService.showProgressDialog(this, ExceptionHandler.PROGRESS_TITLE,
							ExceptionHandler.PROGRESS_MESSAGE);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			idle = false;
		}
		return task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	public void endTask() {
		try {
			// Calls showWaitDialog only when a task was running, and always marks the manager
			// idle, even after an exception.
			if (!idle && pushService != null) {
				pushService.showWaitDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		idle = true;
	}
}
