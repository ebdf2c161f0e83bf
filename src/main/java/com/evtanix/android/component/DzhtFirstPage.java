/*
 * Shows a list of titled entries built from two parallel resource arrays and turns a tap on an
 * entry into either a page-navigation request or a server request. For the server request, the
 * reply decides between showing a message and opening a risk-prompt dialog. onPageFinishInflate
 * must run first, since it wires the views and adapter that the click, item and foreground
 * handlers use. The id of the last tapped entry is kept in lastItemId and exposed, together with
 * the dialog, through static accessors.
 */
package com.evtanix.android.component;

import com.evtanix.optimize.RequestMessage;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.ShowMessageTask;
import com.evtanix.optimize.DzhtNegativeClickListener;
import com.evtanix.optimize.DzhtPositiveClickListener;
import com.evtanix.optimize.TitleItem;
import com.evtanix.optimize.TitleAdapter;
import com.evtanix.plat.android.YintaiSecurity.R;

public class DzhtFirstPage extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, DataReceiver, PageLifecycleListener {

	private EditText focusView;
	private Button moreButton;
	private ListView listView;
	private TitleAdapter adapter;
	private String[] titles;
	private int[] titleIds;

	/**
	 * Id of the most recently tapped entry; it is set before any routing, so it holds even when
	 * the tap ends in a server request instead of navigation.
	 */
	private int lastItemId;

	public DzhtFirstPage(Context context) {
		super(context);
	}

	public DzhtFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	private void initViews() {
		moreButton = (Button) findViewById(R.id.btnMore);
		moreButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.dzht_firstpage_lv);
		listView.setOnItemClickListener(this);
		Resources rs = getContext().getResources();
		titles = rs.getStringArray(R.array.dzht_firstpage_title);
		titleIds = rs.getIntArray(R.array.dzht_firstpage_id);
		TitleItem[] items = new TitleItem[titles.length];
		// Pairs titles[i] with titleIds[i]; the id array must have at least as many entries as the
		// title array, or this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0, size = items.length; i < size; ++i) {
			items[i] = new TitleItem(this, titles[i], titleIds[i]);
		}
		adapter = new TitleAdapter(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);

		// Moving focus to this edit field at start keeps it off the list, and onForeground repeats
		// the request each time the page comes back.
		focusView = (EditText)findViewById(R.id.focus_hold_view);
		focusView.requestFocus();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMore:
			AppContext.dispatchEvent(new UiEvent(1));
			break;

		default:
			break;
		}
	}

	private void showRiskDialog() {
		// Both buttons get listeners built with this page, so their reactions can reach back into
		// it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder
				.setTitle(R.string.jhlc_fengxiancepingtishi)
				.setMessage(R.string.jhlc_fengxiancepingtishiContent)
				.setPositiveButton(getResources().getString(R.string.button_ok),
						new DzhtPositiveClickListener(this))
				.setNegativeButton(getResources().getString(R.string.button_cancel), new DzhtNegativeClickListener(this)).create().show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id comes from the adapter's item at that position, not from the resource array.
		int titleId = ((TitleItem) adapter.getItem(position)).id;
		lastItemId = titleId;
		RequestMessage request = new RequestMessage(0, titleId);
		RuntimeParam param = new RuntimeParam(5, titleId);
		request.setParam(param);
		// several list entries share one target page
		switch (titleId) {
		// For example, a tap on 3012 opens page 3011 and a tap on 3018 opens 3014; any id not
		// listed falls to default and opens the page with its own id.
		case 3011:
		case 3012:
			request.setPageId(3011);
			break;
		case 3014:
		case 3015:
		case 3018:
		case 3020:
		case 3023:
		case 3027:
		case 3051:
			request.setPageId(3014);
			break;
		case 3016:
		case 3017:
		case 3021:
		case 3048:
			request.setPageId(3016);
			break;
		case 3019:
		case 3042:
			// Both ids skip navigation and send request 3019 with this page registered as the
			// receiver; the reply arrives later through receive.
			AppContext.sendRequest(3019, 20237, getInstanceId(), "");
			return;
		case 3024:
		case 3025:
		case 3026:
			request.setPageId(3024);
			break;
		case 3040:
		case 3052:
			request.setPageId(3040);
			break;
		case 3044:
			request.setPageId(3044);
			break;
		case 3047:
			request.setPageId(3047);
			break;
		default:
			request.setPageId(titleId);
			break;
		}
		AppContext.dispatchEvent(request);
	}


	@Override
	public void onForeground() {
		focusView.requestFocus();
	}

	/**
	 * @return the instance id, or -1 if it could not be obtained
	 */
	private int getInstanceId() {
		// A registration failure is printed and yields -1, and onItemClick still sends its request
		// with that value.
		int instance = -1;
		try {
			instance = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return instance;
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void request() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void receive(ResponseBase message) {
		// Only AppointDataResult replies are handled: a non-null value under 36812 is shown as a
		// message through post, which runs it on the UI thread, while a null value opens the risk
		// dialog instead.
		if (message instanceof AppointDataResult) {
			String msg = ((AppointDataResult) message).getValue(36812);
			if(msg != null){
				post(new ShowMessageTask(this, msg));
			}else{
					showRiskDialog();
			}
		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onActivity() {
	}

	/**
	 * @return the lastItemId
	 */
	public static int getLastItemId(DzhtFirstPage dffp) {
		// Read through this static accessor because the field itself is private.
		return dffp.lastItemId;
	}

	/**
	 * Lets outside code holding a page open that page's private risk dialog.
	 */
	public static void showRiskDialogFor(DzhtFirstPage dffp) {
		dffp.showRiskDialog();
	}

}
