/*
 * Entry page for new-stock functions: a list built from resource arrays, plus purchase, loan and
 * repay tiles. Tiles and list items dispatch page RequestMessages through AppContext. The loan
 * tile and list entry 3417 first send a permission query and set loanSelected to record which of
 * them was tapped. The text reply reaches judgePermission through receive(). judgePermission posts
 * either an error text (what 0) or the chosen page id (what 1) to the PermissionHandler. That
 * handler is created in onPageFinishInflate and is used without a null check, so replies must
 * arrive after inflation.
 */
package com.evtanix.android.component.zheshang;

import com.evtanix.optimize.RequestMessage;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.NewStockFirstPageAdapter;
import com.evtanix.optimize.FirstPageDialogOkListener;
import com.evtanix.optimize.PermissionHandler;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.DataRecord;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NewStockFirstPage extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, DataReceiver, PageLifecycleListener {

	private ListView listView;
	private String[] titles;
	private int[] pageIds;
	private LinearLayout purchaseView;
	private LinearLayout loanView;
	private LinearLayout repayView;
	private PermissionHandler handler;
	/**
	 * Records where the last permission query came from: true for the loan tile, false for list
	 * entry 3417. judgePermission reads it to pick the page.
	 */
	private boolean loanSelected = false;
	private NewStockFirstPageAdapter adapter;
	
	public NewStockFirstPage(Context context) {
		super(context);
	}
	public NewStockFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	public int OnNotifyProcess(String notification) {
		return 0;
	}
	
	public void judgePermission(DataRecord textStruct) {
		if (textStruct == null) {
			return;
		}
		String dialogString = textStruct.getContent();
		// The reply content is split on "|" and must yield exactly two parts.
		String[] values = StringUtils.split(dialogString, "|");
		// For example, "0|5" gives two parts, while "0" alone sends the error text as what 0 and
		// stops.
		if (values == null || values.length != 2) {
			Message message = Message.obtain();
			message.what = 0;
			message.obj = "查询权限失败";
			handler.sendMessage(message);
			return;
		}
		// Set only when both values parse and the first one is 0
		boolean loangoldKeyIsZero = false;
		try {
			int loangoldkey = Integer.parseInt(values[0]);
			Integer.parseInt(values[1]);
			if (loangoldkey == 0) {
				loangoldKeyIsZero = true;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// A first value of 0 always picks 3418. Otherwise loanSelected picks 3421, else 3417. For
		// example, "3|1" after a loan-tile tap gives 3421. "abc|1" fails to parse, keeps the flag
		// false, and falls through to the loanSelected choice.
		int pageId;
		if (loangoldKeyIsZero) {
			pageId = 3418;
		} else if (loanSelected) {
			pageId = 3421;
		} else {
			pageId = 3417;
		}
		Message message = Message.obtain();
		message.what = 1;
		// The page id is autoboxed to an Integer for message.obj.
		message.obj = pageId;
		handler.sendMessage(message);
	}
	
	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onClick(View v) {
		// A view id outside the three cases leaves pageId at 0, and a request for page 0 is still
		// dispatched.
		int pageId = 0;
		switch (v.getId()) {
		case R.id.newstock_purchase_view:
			pageId = 3403;
			break;
			
		case R.id.newstock_loan_view:
			loanSelected = true;
			// The loan tile does not navigate here; it returns after sending the query, and the
			// navigation target is chosen later in judgePermission.
			AppContext.sendRequest(2601, 21525, getInstanceId(), "ctrlcount=1\r\nctrlid_0=36732\r\nctrlvalue_0=1");
			return;
			
		case R.id.newstock_repay_view:
			pageId = 3410;
			break;
		}
		RequestMessage request = new RequestMessage(0, pageId);
		AppContext.dispatchEvent(request);
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes pageIds directly, so list rows must follow the resource array order;
		// the adapter is given the same arrays.
		int pageId = pageIds[position];
		RequestMessage pageRequest = new RequestMessage(0, pageId);
		RuntimeParam param = null;
		// Page 3006 is rerouted to 3005 with the original id as a type-5 param. Page 3417 triggers
		// the permission query instead of navigating. Every other id is dispatched with a null
		// param.
		if (pageIds[position] == 3006) {
			param = new RuntimeParam(5, pageIds[position]);
			pageRequest.setPageId(3005);
		} else if (pageIds[position] == 3417) {
			loanSelected = false;
			AppContext.sendRequest(2601, 21525, getInstanceId(), "ctrlcount=1\r\nctrlid_0=36732\r\nctrlvalue_0=1");
			return;
		}
		pageRequest.setParam(param);
		AppContext.dispatchEvent(pageRequest);
	}

	@Override
	public void onPageFinishInflate() {
		listView = (ListView) findViewById(R.id.newstock_firstpage_lv);
		titles = getResources().getStringArray(R.array.newstock_firstpage_title);
		pageIds = getResources().getIntArray(R.array.newstock_firstpage_pageid);
		adapter = new NewStockFirstPageAdapter(this);
		adapter.setData(titles, pageIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		purchaseView = (LinearLayout) findViewById(R.id.newstock_purchase_view);
		purchaseView.setOnClickListener(this);
		loanView = (LinearLayout) findViewById(R.id.newstock_loan_view);
		loanView.setOnClickListener(this);
		repayView = (LinearLayout) findViewById(R.id.newstock_repay_view);
		repayView.setOnClickListener(this);
		// Created last; judgePermission relies on it being set before any reply arrives.
		handler = new PermissionHandler(this);
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}
	
	@Override
	public void receive(ResponseBase message) {
		if (message instanceof DataRecord) {
			DataRecord textStruct = (DataRecord)message;
			judgePermission(textStruct);
		}
	}
	
	@Override
	public void request() {
	}
	
	@Override
	public void unlock() {
	}
	
	/**
	 * The given text becomes the dialog message. The OK button's listener gets both this view and
	 * the dialog.
	 */
	public void showDialog(String title) {
		Dialog dialog = DialogFactory.createPromptDialog(getContext(),
				"提示", title, 
				"确定");
		Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new FirstPageDialogOkListener(this, dialog));
		dialog.show();
	}
}
