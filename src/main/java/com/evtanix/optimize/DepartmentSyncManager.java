/*
 * Downloads a department list and saves it through DepartmentStore, using two resource URL arrays:
 * one gives an update timestamp, the other the list itself. startSync runs a SyncRunnable on
 * TaskExecutor. It gets the timestamp through fetchUpdateTime and parseTime and then calls
 * syncDepartments. fetchUpdateTime records in departmentIndex which time URL answered, and
 * syncDepartments falls back to the list URL at that same index, so the two arrays are paired by
 * position.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.res.Resources;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.client.ClientProtocolException;

public class DepartmentSyncManager {

	String[] timeUrls;
	private String[] departmentUrls;
	Context context;
	private int departmentIndex = 0;

	public DepartmentSyncManager(Context context) {
		this.context = context;
		timeUrls = context.getResources().getStringArray(R.array.guojin_yybutime_url);
		departmentUrls = context.getResources().getStringArray(R.array.guojin_yyb_url);
	}

	void syncDepartments(boolean isUpdate) {
		// Does nothing when isUpdate is false. A null or empty response returns before anything is
		// saved, so the stored list is kept.
		try {
			if (isUpdate) {
				String result = HttpClientUtil.getString(departmentUrls[0], null, 1);
				if(result == null || "".equals(result)){
					result = HttpClientUtil.getString(departmentUrls[departmentIndex], null, 1);
				}
				Logger.debug("GuoJinDepartmentSyncManager", "departments=" + result);
				if (result == null || "".equals(result)) {
					return;
				}
				DepartmentStore store = new DepartmentStore();
				store.saveToFile(context, result.getBytes());
			}
		} catch (ClientProtocolException ce) {
			ce.printStackTrace();
		} catch (Resources.NotFoundException nfe) {
			nfe.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void startSync() {
		TaskExecutor.getInstance().execute(new SyncRunnable(this));
	}

	final String fetchUpdateTime() throws IOException {
		// Tries each time URL in order and stops at the first non-empty answer. If every URL
		// fails, it returns null or "" and departmentIndex keeps its previous value.
		String updateTime = null;
		for (int i = 0; i < timeUrls.length; i++) {
			updateTime = HttpClientUtil.getString(timeUrls[i], null, 1);
			if (updateTime != null && !"".equals(updateTime)) {
				departmentIndex = i;
				break;
			}
		}
		return updateTime;
	}

	long parseTime(String updateTime) {
		// Returns -1 for null, empty or unparsable input. Otherwise it returns epoch milliseconds
		// for a "yyyy-MM-dd HH:mm:ss" string read in the default time zone.
		long time = -1;
		if (updateTime != null && !"".equals(updateTime)) {
			if (updateTime != null && !"".equals(updateTime)) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					time = sdf.parse(updateTime).getTime();
				} catch (ParseException pe) {
					pe.printStackTrace();
				}
			}
		}
		return time;
	}
}
