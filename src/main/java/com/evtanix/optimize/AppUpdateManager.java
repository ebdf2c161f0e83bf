/*
 * Reads an update file list (filelist.xml), keeps the first file entry it describes, and decides
 * whether to prompt for an upgrade, install a file that was already downloaded, or do nothing. The
 * constructor reads the package version and then, through initPaths, the app directories and the
 * version recorded by FileListManager. Each check method calls loadFileListFrom, which fills
 * updateFiles through parseFileList, and then compares the entry with the recorded state. Prompts
 * and installs go out as RequestMessage events through AppContext.dispatchEvent, and the purposes
 * "upgrade", "upgrade_f" and "upgrade_untra" pick the event code. Downloads run through
 * DownloadManager, and their results come back through the listener methods or the UpdateHandler.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Xml;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Download manager
 * 
 */
public class AppUpdateManager implements DownloadListener {
	/**
	 * Gets the progress callbacks that are not turned into events, and is passed to finishDownload
	 * when a download ends.
	 */
	protected DownloadCallback callback;
	/**
	 * Nothing in this class changes this index, so every lookup reads entry 0. parseFileList adds
	 * at most one entry.
	 */
	private int currentIndex = 0;
	/**
	 * Set from an updateid tag, but only once a file element has started.
	 */
	private String updateId = "";
	private String pendingTip = "";
	/**
	 * Each check sets this to true, and parseFileList clears it after it shows a msg element.
	 * checkLaunchUpdate then skips the prompt.
	 */
	private boolean loading;
	/**
	 * Tag names matched in parseFileList.
	 */
	private static final String XML_FILELIST = "filelist";
	private static final String XML_UPDATEID = "updateid";
	private static final String XML_MSG = "msg";
	private static final String XML_FILE = "file";
	private static final String XML_TYPE = "type";
	private static final String XML_OPTION = "option";
	private static final String XML_PURPOSE = "purpose";
	private static final String XML_NAME = "filename";
	private static final String XML_URL = "url";
	private static final String XML_TIP = "tip";
	private static final String XML_APPLET_VERSION = "appletversion";

	/**
	 * Starting value of protocol. parseFileList replaces it with the filelist element's protocol
	 * attribute, which is null when the attribute is absent.
	 */
	public static final String DEFAULT_PROTOCOL = "1";
	/**
	 * Created in initPaths. Holds the recorded version, purpose, file name and download state that
	 * the checks compare against.
	 */
	FileListManager updateConfig; // 文件列表;

	private String filesDir;
	private String cacheDir;
	private boolean enabled = true;
	/**
	 * With these defaults, isInUpdateWindow is true on weekdays from 9:00 through 15:29.
	 */
	private int startHour = 9;
	private int endHour = 15;
	private int endMinute = 30;
	/**
	 * Set on every progress callback and cleared by onNotifyStoped. While it is set,
	 * checkQsWebUpgrade skips its non-web branch.
	 */
	private boolean downloading;
	private FileInfo currentFile;
	/**
	 * UpdateHandler calls the no-looper Handler constructor, so this manager must be built on a
	 * thread that has a Looper. The handler is passed to DownloadNotification so that
	 * single-download results reach this manager.
	 */
	private Handler handler = new UpdateHandler(this);

	protected Vector updateFiles = new Vector();
	protected String protocol = DEFAULT_PROTOCOL;
	/**
	 * newVersion comes from the entry's appletversion. installedVersion is the recorded version,
	 * or the package version if none is recorded. appVersion is always the package version name.
	 */
	protected String newVersion = "0";
	protected String installedVersion = "0";
	protected String appVersion = "0";

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public AppUpdateManager() {
		// Both versions start as the package version name. initPaths may then replace
		// installedVersion with the version stored by FileListManager.
		this.installedVersion = getPackageVersion();
		this.appVersion = getPackageVersion();
		initPaths();
	}

	protected void initPaths() {
		// Without an activity holder, filesDir, cacheDir and updateConfig stay null. The check,
		// download and cleanup methods all need them.
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		if (uiManager != null) {
			Activity activity = uiManager.getActivity();
			filesDir = activity.getFilesDir().getPath();
			cacheDir = activity.getCacheDir().getPath();
			updateConfig = new FileListManager();
			String version = updateConfig.queryAppVersion();
			if (version != null) {
				this.installedVersion = version;
			}
		}
	}

	public String getUpdateId() {
		return updateId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	private boolean isFileHelperReady() {
		// Used together with isUpdateFileOnSdcard to decide that a recorded file can be installed
		// without downloading it again.
		return updateConfig.hasUnfinishedFile();
	}

	private boolean isUpdateFileOnSdcard() {
		// Looks for the recorded file name under the "10jqka" folder of external storage. When no
		// storage directory is available it returns false, and shows the alert only when updates
		// are disabled.
		boolean isOn = false;
		String fileName = updateConfig.getCurrentFileName();
		File f = StringUtils.getSdcardDir();
		if (f == null) {
			if (!enabled) {
				showSdcardAlert();
			}
			return isOn;
		}
		File file = new File(f.getPath() + File.separator + "10jqka" + File.separator
				+ fileName);
		if (file.exists()) {
			isOn = true;
		} else {
			isOn = false;
		}
		return isOn;
	}

	private void showSdcardAlert() {
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		if (uiManager != null) {
			Activity activity = uiManager.getActivity();
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setMessage(activity.getResources().getString(R.string.needSdcard))
					.setTitle(activity.getResources().getString(R.string.notice))
					.setNeutralButton(R.string.label_ok_key, null).create();
			dialog.show();
		}
	}

	public void checkLaunchUpdate() {
		// Only "upgrade_f" entries, and "upgrade_untra" entries outside the window, ever lead to
		// action here; plain "upgrade" entries are never prompted at launch. If the entry matches
		// the recorded version, purpose and file name, the stored file is installed when present,
		// otherwise event 2050 is sent with the tip. Any other entry is prompted through
		// notifyUpgrade, unless luanch_check_update (default 1) is set to something else.
		loading = true;
		if (hasFileList()) {
			loadFileListFrom("filelist.xml");// 读取文件列表
			// loading is false here when parseFileList found and showed a server message.
			if (updateFiles != null && updateFiles.size() > 0 && loading) {
				newVersion = ((FileInfo) updateFiles.get(currentIndex)).getAppVersion();
				currentFile = (FileInfo) updateFiles.get(currentIndex);
				String purpose = currentFile.getPurpose();
				if (installedVersion.equals(newVersion) && isCategoryMatch() && isVersionMatch()) {
					if ("upgrade_f".equals(purpose)
							|| ("upgrade_untra".equals(purpose) && !isInUpdateWindow())) {
						if (isFileHelperReady() && isUpdateFileOnSdcard()) {
							dispatchLocalUpgrade();
						}
						else if (currentFile != null) {
							RequestMessage requestPacket = new RequestMessage(0,
									2050);
							RuntimeParam param = new RuntimeParam(
									26, currentFile.getTip());
							requestPacket.setFlag(false);
							requestPacket.setParam(param);
							AppContext.dispatchEvent(requestPacket);
						}
					}
				}
				else {
					ConfigStore configStore = AppContext.getConfigStore();
					if (configStore != null) {
						if (currentFile != null
								&& ("upgrade_f".equals(purpose) || ("upgrade_untra"
										.equals(purpose) && !isInUpdateWindow()))) {
							int luanch = configStore.getInt("luanch_check_update", 1);
							if (luanch == 1) {
								notifyUpgrade();
							}
						}
					}
				}
			}
		}
	}

	public void checkQsWebUpgrade() {
		// When is_qs_web_upgrade is 10000, this prompts whenever the entry's version differs from
		// the package version, and ignores the recorded state and the loading flag. Otherwise it
		// does nothing while a download is running. It installs the stored file when the entry
		// matches the record and the file is on storage, and in every other case prompts if
		// luanch_check_update is 1.
		loading = true;
		if (hasFileList()) {
			loadFileListFrom("filelist.xml");// 读取文件列表
			ConfigStore configStore = AppContext.getConfigStore();
			// With no ConfigStore the value falls back to 0, which takes the non-web branch.
			int is_qs_upgrade = configStore != null ? configStore.getInt("is_qs_web_upgrade", 0) : 0;
			if (is_qs_upgrade == 10000) {
				if (updateFiles != null && updateFiles.size() > 0) {
					newVersion = ((FileInfo) updateFiles.get(currentIndex)).getAppVersion();
					if (!appVersion.equals(newVersion)) {
						notifyUpgrade();
					}
				}
			}
			else {
				if (updateFiles != null && updateFiles.size() > 0 && loading && !downloading) {
					newVersion = ((FileInfo) updateFiles.get(currentIndex)).getAppVersion();
					if (installedVersion.equals(newVersion) && isCategoryMatch() && isVersionMatch()) {
						if (isFileHelperReady() && isUpdateFileOnSdcard()) {
							dispatchLocalUpgrade();
						} else {
							if(configStore != null){
								int luanch = configStore.getInt("luanch_check_update", 1);
								if (luanch == 1) {
									notifyUpgrade();
								}
							}
						}
					} else {
						if(configStore != null){
							int luanch = configStore.getInt("luanch_check_update", 1);
							if (luanch == 1) {
								notifyUpgrade();
							}
						}
					}
				}
			}
		}
	}

	private boolean isVersionMatch() {
		// Compares the entry's file name with the value returned by queryFilePurpose from the
		// recorded state.
		String fileName = ((FileInfo) updateFiles.get(currentIndex)).getFileName();
		String updateName = updateConfig.queryFilePurpose();
		return fileName.equals(updateName);
	}

	private boolean isCategoryMatch() {
		// True only when the entry's purpose equals the recorded purpose.
		String purpose = ((FileInfo) updateFiles.get(currentIndex)).getPurpose();
		String checkPurpose = updateConfig.queryPurpose();
		return purpose.equals(checkPurpose);
	}

	private void notifyUpgrade() {
		// "upgrade" sends event 2052 with param 35, carrying the tip and the url. "upgrade_f"
		// sends 2050 with param 26 and the tip. "upgrade_untra" sends 2052 inside the window and
		// 2050 outside it, both with the tip. Any other purpose sends nothing.
		if (updateFiles == null || updateFiles.isEmpty()) {
			return;
		}

		currentFile = (FileInfo) updateFiles.get(currentIndex);
		String purpose = currentFile.getPurpose();

		if (purpose.equals("upgrade")) {
			if (currentFile != null) {
				RequestMessage requestPacket = new RequestMessage(0, 2052);
				RuntimeParam param = new RuntimeParam(35,
						new String[] { currentFile.getTip(), currentFile.getUrl() });
				requestPacket.setFlag(false);
				requestPacket.setParam(param);
				AppContext.dispatchEvent(requestPacket);
			}
		} else if (purpose.equals("upgrade_f")) {
			if (currentFile != null) {
				RequestMessage requestPacket = new RequestMessage(0, 2050);
				RuntimeParam param = new RuntimeParam(26,
						currentFile.getTip());
				requestPacket.setFlag(false);
				requestPacket.setParam(param);
				AppContext.dispatchEvent(requestPacket);
			}
		} else if (purpose.equals("upgrade_untra")) {
			// 不限时可在交易时间升级，否则走默认提示
			if (isInUpdateWindow()) {
				if (currentFile != null) {
					RequestMessage requestPacket = new RequestMessage(0, 2052);
					RuntimeParam param = new RuntimeParam(26,
						currentFile.getTip());
					requestPacket.setFlag(false);
					requestPacket.setParam(param);
					AppContext.dispatchEvent(requestPacket);
				}
			} else {
				if (currentFile != null) {
					RequestMessage requestPacket = new RequestMessage(0,
							2050);
					RuntimeParam param = new RuntimeParam(
							26, currentFile.getTip());
					requestPacket.setFlag(false);
					requestPacket.setParam(param);
					AppContext.dispatchEvent(requestPacket);
				}
			}
		}
	}

	/**
	 * Whether now is a weekday between startHour:00 and endHour:(endMinute - 1).
	 */
	public boolean isInUpdateWindow() {
		Calendar cal = Calendar.getInstance();
		int minute = cal.get(Calendar.MINUTE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// Example: on a Wednesday at 15:29, hour equals endHour and minute 29 is not above 29, so
		// the result is true. At 15:30 it is false, and at 8:59 the hour check fails.
		return day != Calendar.SATURDAY && day != Calendar.SUNDAY && (hour >= startHour && hour <= endHour)
				&& !(hour == endHour && minute > (endMinute - 1));
	}

	/**
	 * Sends the upgrade event for an already downloaded file, chosen by its purpose.
	 */
	private void dispatchLocalUpgrade() {
		// The purpose comes from the recorded state, not from the parsed entry. "upgrade" maps to
		// event 2057 and "upgrade_f" to 2814. "upgrade_untra" maps to 2057 inside the window and
		// 2814 outside it, and other values send nothing.
		String purpose = updateConfig.queryPurpose();
		if (purpose.equals("upgrade")) {
			RequestMessage requestPacket = new RequestMessage(0, 2057);
			requestPacket.setFlag(false);
			AppContext.dispatchEvent(requestPacket);
		} else if (purpose.equals("upgrade_f")) {
			RequestMessage requestPacket = new RequestMessage(0, 2814);
			requestPacket.setFlag(false);
			AppContext.dispatchEvent(requestPacket);
		} else if (purpose.equals("upgrade_untra")) {
			if (isInUpdateWindow()) {
				RequestMessage requestPacket = new RequestMessage(0, 2057);
				requestPacket.setFlag(false);
				AppContext.dispatchEvent(requestPacket);
			} else {
				RequestMessage requestPacket = new RequestMessage(0, 2814);
				requestPacket.setFlag(false);
				AppContext.dispatchEvent(requestPacket);
			}
		}
	}

	private boolean hasFileList() {
		// Only the existence check uses filesDir. The list itself is opened by name through
		// CacheFileUtils in loadFileListFrom.
		return new File(filesDir + File.separator + "filelist.xml").exists();
	}

	protected void parseFileList(InputStream inputStream) {
		// START_DOCUMENT empties updateFiles, so each parse replaces the previous result. Any
		// exception also empties it, which makes the check methods find no entry. The finally
		// block closes the stream on every exit, including the early returns.
		FileInfo fileInfo = null;
		if (inputStream != null) {
			try {
				final XmlPullParser parser = Xml.newPullParser();
				parser.setInput(inputStream, "UTF-8");
				int eventType = parser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					// getName is null for non-tag events. Only constant.equals(name) comparisons
					// are made, so null never reaches a method call.
					String name = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						updateFiles.removeAllElements();
						break;
					case XmlPullParser.START_TAG:
						if (XML_FILELIST.equals(name)) {
							protocol = parser.getAttributeValue(null, "protocol");
						} else if (XML_MSG.equals(name)) {
							// a message ends parsing; it is only shown when disabled
							if (!getEnabled()) {
								String msg = parser.nextText();
								loading = false;
								showMessage(msg);
							}
							// A file end returns before any later tag is read, so a msg is always
							// reached with updateFiles still empty.
							return;
						} else if (XML_FILE.equals(name)) {
							fileInfo = new FileInfo();
						} else if (XML_TYPE.equals(name)) {
							String type = parser.nextText();
							if (fileInfo != null) {
								fileInfo.setType(type);
							}
						} else if (XML_UPDATEID.equals(name)) {
							String updateId = parser.nextText();
							if (fileInfo != null) {
								// Stored on the manager rather than on the entry.
								this.updateId = updateId;
							}
						} else if (XML_APPLET_VERSION.equals(name)) {
							String appletVersion = parser.nextText();
							if (fileInfo != null) {
								fileInfo.setAppVersion(appletVersion);
							}
						} else if (XML_OPTION.equals(name)) {
							String text = parser.nextText();
							if (fileInfo != null) {
								fileInfo.setOption(text);
							}
						} else if (XML_PURPOSE.equals(name)) {
							String text = parser.nextText();
							if (fileInfo != null) {
								fileInfo.setPurpose(text);
							}
						} else if (XML_NAME.equals(name)) {
							String text = parser.nextText();
							if (fileInfo != null) {
								fileInfo.setFileName(text);
							}
						} else if (XML_URL.equals(name)) {
							String text = parser.nextText();
							if (fileInfo != null) {
								fileInfo.setUrl(text);
							}
						} else if (XML_TIP.equals(name)) {
							String text = parser.nextText();
							if (fileInfo != null) {
								fileInfo.setTip(text);
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if (XML_FILE.equals(name)) {
							// only the first file entry is read
							updateFiles.add(fileInfo);
							return;
						}
						break;
					}
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				// A partly parsed entry was never added, so clearing the list drops the stale
				// results.
				updateFiles.removeAllElements();

			} catch (IOException e) {
				e.printStackTrace();
				updateFiles.removeAllElements();
			} catch (Exception e) {
				e.printStackTrace();
				updateFiles.removeAllElements();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void showMessage(String message) {
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		if (uiManager != null) {
			uiManager.showTipDialog("提示", message);
			uiManager.hideWaitDialog();
		}
	}

	public void startBatchDownload() {
		// Pauses running downloads and records newVersion as installed before anything finishes,
		// so a later check in the same session sees matching versions. The stored list is cleared
		// before insertFileItem so that only the new entries are recorded. The vector it returns
		// then replaces updateFiles, and every entry is downloaded with this manager as listener.
		if (updateFiles != null && updateFiles.size() > 0) {
			DownloadManager.getInstance().pause();
			installedVersion = newVersion;
			updateConfig.clearFileList();
			updateFiles = updateConfig.insertFileItem(updateFiles, cacheDir);
			startDownloads(updateFiles, this);

		}
	}

	public void startSingleDownload() {
		// Prepares the stored list the same way as startBatchDownload. It then downloads only the
		// first entry into cacheDir with a DownloadNotification as listener, and only when its
		// option is "add" or "modify" and an activity holder exists.
		if (updateFiles != null && updateFiles.size() > 0) {
			DownloadManager.getInstance().pause();
			installedVersion = newVersion;
			updateConfig.clearFileList();
			updateFiles = updateConfig.insertFileItem(updateFiles, cacheDir);
			AbstractUIManager uiManager = AppContext.getActivityHolder();
			FileInfo file = (FileInfo) updateFiles.get(0);
			if (uiManager != null && file != null
					&& ("add".equalsIgnoreCase(file.getOption()) || "modify".equalsIgnoreCase(file.getOption()))) {
				DownloadRequest request = StringUtils.createRequest(
						((FileInfo) updateFiles.get(0)).getUrl(),
						((FileInfo) updateFiles.get(0)).getFileName());
				if (request != null) {
					request.setDirectory(cacheDir);
					DownloadNotification callback = new DownloadNotification(handler, uiManager.getActivity(),
							request);
					startDownload(request, callback);
				}
			}

		}
	}
	public void resetLocalVersion() {
		// Clears the stored list and goes back to the package version, so the next check treats
		// any listed entry as new.
		updateConfig.clearFileList();
		installedVersion = getPackageVersion();
	}

	public void cleanCache() {
		// DownloadNotification.onDownloadfinish calls this after a single download completes.
		updateConfig.openExeFile();
	}

	@Override
	public void onNotifyfinish(String path, String fileName) {
		// Hands the shared callback and file list to finishDownload in FileListManager.
		updateConfig.finishDownload(path, fileName, callback, updateFiles);
	}

	@Override
	public void onNotifyProgress(String fileName, boolean running, long bytesCompleted, long bytesTotal) {
		// Any progress callback marks a download as active, even the final one.
		downloading = true;
		
		// While running with bytes received, every callback dispatches event 2053. Otherwise, for
		// example when stopped or at zero bytes, progress goes to callback if one is set.
		if (running && bytesCompleted > 0) {
			RequestMessage requestPacket = new RequestMessage(0, 2053);
			requestPacket.setFlag(false);
			AppContext.dispatchEvent(requestPacket);
		}else {
			if (callback != null) {
				callback.onDownloadProgress(fileName, bytesCompleted, bytesTotal);
			}
		}
	}

	@Override
	public void onNotifyDownLoadError(String errorMessage) {
		showMessage(errorMessage);
	}

	public void startDownloads(Vector fileInfos, DownloadListener listener) {
		// Entries whose option is "add" or "modify" are queued, in list order. "del" and any other
		// option start nothing.
		for (int i = 0; i < fileInfos.size(); i++) {
			FileInfo fileInfo = (FileInfo) fileInfos.elementAt(i);
			DownloadRequest request = new DownloadRequest();
			request.setDirectory(fileInfo.getDirectory());
			request.setUrl(fileInfo.getUrl());
			request.setFileName(fileInfo.getFileName());
			if ("add".equalsIgnoreCase(fileInfo.getOption()) || "modify".equalsIgnoreCase(fileInfo.getOption())) {
				DownloadManager.getInstance().download(request, listener);
			} else if ("del".equalsIgnoreCase(fileInfo.getOption())) {
			}
		}
	}

	public void startDownload(DownloadRequest request, DownloadListener listener) {
		if (request != null) {
			DownloadManager.getInstance().download(request, listener);
		}
	}

	private String getPackageVersion() {
		HexinApplication.getInstance().getApplicationContext();
		String packageName = HexinApplication.getInstance().getPackageName();
		// Stays "0" when the package info cannot be found.
		String version = "0";
		try {
			PackageInfo pi = HexinApplication.getInstance().getPackageManager().getPackageInfo(packageName, 16384);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	public void cancelAll() {
		// Releases the DownloadManager and closes updateConfig, so initPaths must run again before
		// the recorded state can be used.
		DownloadManager.release();
		updateConfig.close();
	}

	protected void loadFileListFrom(String fileName) {
		// Needs an activity holder; the stream is closed by parseFileList.
		AbstractUIManager uiManager = AppContext.getActivityHolder();
		Activity activity = uiManager.getActivity();
		InputStream inputStream = CacheFileUtils.openInputStream(activity, fileName);
		parseFileList(inputStream);
	}

	public static String getDefaultProtocol() {
		return DEFAULT_PROTOCOL;
	}

	@Override
	public void onNotifyStoped() {
		downloading = false;
	}

	public boolean isStopped() {
		return downloading;
	}
}
