/*
 * Background job for DepartmentSyncManager. It fetches the update time from the first time URL,
 * falls back to fetchUpdateTime, and parses the result. It then compares that time with the one
 * stored in shared preferences. The department download is skipped when a time is stored and the
 * new one is not later. The new time is always stored afterwards.
 */
package com.evtanix.optimize;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class SyncRunnable implements Runnable {
	final DepartmentSyncManager manager;

	SyncRunnable(DepartmentSyncManager departmentSyncManager) {
		this.manager = departmentSyncManager;
	}

	@Override
	public void run() {
		boolean isUpdate = true;
		String updateTime = null;
		try {
			updateTime = HttpClientUtil.getString(manager.timeUrls[0], null, 1);
			if(updateTime == null || "".equals(updateTime)){
				updateTime = manager.fetchUpdateTime();
			}
			Logger.debug("GuoJinDepartmentSyncManager", "updatetime=" + updateTime);
			long time = manager.parseTime(updateTime);
			
			
			long cacheUpdateTime = SharedPreferencesHelper.getLong(manager.context,
							"_sp_syn_time_after_auth_success", "syn_guojin_departments");
			// Example: stored 1000 and fetched 1000 gives 0, so the download is skipped. A failed
			// parse gives -1, which also skips when a time is stored. A stored value of 0 always
			// allows the download.
			if(cacheUpdateTime != 0 && time - cacheUpdateTime <=0 ){
				isUpdate = false;
			}
			SharedPreferencesHelper.putLong(manager.context,
					"_sp_syn_time_after_auth_success",
					"syn_guojin_departments", time);
			manager.syncDepartments(isUpdate);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
