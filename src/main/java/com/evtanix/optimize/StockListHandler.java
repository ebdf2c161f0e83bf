/*
 * Runs adapter work on the handler's thread. Message 1 opens the function menu, 5 refreshes the
 * list, 6 swaps in a new cursor and stores a non-null one as currentCursor, and 2 or 4 show a
 * toast when toasts are enabled.
 */
package com.evtanix.optimize;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

class StockListHandler extends Handler {
	final StockListAdapter adapter;
	
	StockListHandler(StockListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
    	switch (msg.what) {
	    	case 1: // 显示功能菜单
	    		adapter.showFunctionMenu();
	    		break;
	    	case 5:
	    		adapter.notifyDataSetChanged();
	    		break;
	    	case 6: // CursorAdapter response to service
	    		Logger.info("StockListAdapter",
	    				"StockListAdapter HANDLER_SHOW_SERVICE_DATA");
	    		Cursor newCursor = (Cursor)msg.obj;
	    		if (msg.obj != null) {
	    			newCursor = (Cursor)msg.obj;
	    			adapter.currentCursor = newCursor;
    			}
	    		// changeCursor closes the previous cursor, and passing null empties the list.
	    		adapter.changeCursor(newCursor);
	    		break;
	    	case 2:
	    	case 4:
	    		if (adapter.toastEnabled) {
	    			adapter.showToast(
	    					(msg.obj instanceof String) ? (String)msg.obj : null);
	    		}
	    		break;
    	default:
    		break;
    	}
	}
}
