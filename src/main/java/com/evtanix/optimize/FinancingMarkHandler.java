/*
 * Handles messages for the lending-source page held in mark, choosing the action by msg.what. Code
 * 1 sets the title and layouts for the page mode and rebuilds the list header. Code 2 sends a
 * query for the code carried in msg.obj through AppContext. Code 3 writes msg.obj into the code
 * input, code 4 only re-enables querying, and any other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

/**
 * 融券页面的消息处理：刷新表头、发送代码查询请求、回填代码
 */
public class FinancingMarkHandler extends Handler {
	
	/**
	 * The page that every message acts on; each of its accessors is passed the page again as its
	 * argument.
	 */
	final GuoJinRzrqFinancingMark mark;
	
	private FinancingMarkHandler(GuoJinRzrqFinancingMark rzMark){
		mark = rzMark;
	}
	
	/**
	 * The watcher argument is not stored; only the page is kept.
	 */
	public FinancingMarkHandler(GuoJinRzrqFinancingMark rzMark,
			FinancingMarkTextWatcher financingMarkTextWatcher) {
		this(rzMark);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// History mode is tested first, so it wins when both tests hold. History mode hides
			// the default layout and shows the history layout, while contract mode only hides the
			// default layout.
			if(mark.isHistoryFlowQuery(mark)){
				mark.getTitleView(mark).setText("历史资金流水查询");
				mark.getDefaultLayout(mark).setVisibility(View.GONE);
				mark.getHistoryLayout(mark).setVisibility(View.VISIBLE);
			}else if(mark.isContractFlowQuery(mark)){
				mark.getDefaultLayout(mark).setVisibility(View.GONE);
				mark.getTitleView(mark).setText("实时合约流水");
			}else{
				if(!mark.hasOwnTitle(mark)){
					mark.getTitleView(mark).setText("融券券源查询");
				}
			}
			// A new flag array sized to the column names replaces the old one and is filled with
			// -1, so five names give five -1 flags. It has to be set before setValues reads it
			// back.
			mark.setColumnFlags(mark, new int[mark.getColumnNames(mark).length]);
			for (int i = 0; i < mark.getColumnNames(mark).length; i++) {
				mark.getColumnFlags(mark)[i] = -1;
			}
			mark.header.setModel(mark.model);
			mark.header.setValues(mark.getColumnNames(mark), mark.getColumnFlags(mark));
			mark.listview.setListHeader(mark.header);
			return;
		case 2:
			// The previous stock info is cleared and querying re-enabled before the request goes
			// out.
			mark.clearStockInfo(mark);
			mark.setCanQuery(mark, true);
			final String wtbue = (String) msg.obj;
			// 按股票代码查询的请求参数
			StringBuffer str = new StringBuffer();
			// Entries are joined with newlines; the first control value carries the code from
			// msg.obj and the other two are sent empty.
			str.append("reqctrl=5100");
			str.append("\nctrlcount=3");
			str.append("\nctrlid_0=2102");
			str.append("\nctrlvalue_0=");
			str.append(wtbue);
			str.append("\nctrlid_1=36694");
			str.append("\nctrlvalue_1=");
			str.append("\nctrlid_2=36695");
			str.append("\nctrlvalue_2=");
			String result = str.toString();
			AppContext.sendRequest(GuoJinRzrqFinancingMark.FRAME_ID, mark.getPageId(mark), mark
					.getInstanceId(), result);
			return;
		case 3:
			// The input is cleared and unfocused first, and the code-changed flag is set before
			// the new text from msg.obj is written.
			mark.setCanQuery(mark, true);
			mark.getStockCodeInput(mark).setText(null);
			mark.getStockCodeInput(mark).clearFocus();

			if (mark.getStockCodeInput(mark) != null) {
				mark.setCodeChanged(mark, true);
				mark.getStockCodeInput(mark).setText((String) msg.obj);
			}
			return;
		case 4:
			// Re-enables querying and changes nothing else.
			mark.setCanQuery(mark, true);
			return;
		default:
			return;
		}

	}
}
