/*
 * Background thread that takes columns 4 and 55 from a query reply, saves them through
 * AppContext.saveDatabaseRows, then unregisters the owning manager. Any exception is ignored,
 * which also skips the unregister.
 */
package com.evtanix.optimize;

class SelfListSyncThread extends Thread  {
	
	final SelfListSyncManager owner;
	final ResponseBase event;
	
	SelfListSyncThread(SelfListSyncManager parent, String name, ResponseBase dp) {
		super(name);
		owner = parent;
		event = dp;
	}

	@Override
	public void run() {
		// SelfListSyncManager starts this thread only for a QueryResponse, so the cast holds.
		QueryResponse dp = (QueryResponse)event;
		String[] writeHqDatas = dp.getColumnData(4);
		String[] tablenames = dp.getColumnData(55);
		try{
			
			AppContext.saveDatabaseRows(writeHqDatas, tablenames);
			
			RequestRegistry.unregister(owner.self);
		}
		catch(Exception e) {
			;
		}
	}
}
