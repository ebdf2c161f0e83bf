/*
 * Shows the user's personal details and sends edits back as a platform request.
 * onPageFinishInflate binds the views and creates the ModifyHandler, so it must run before
 * fillFields, doClickEvent or any reply. request() asks for the current data, and receive() routes
 * each reply to handleCtrlStruct or handleTextStruct. Those methods post a message to the handler
 * and never touch views themselves. doClickEvent packs the five editable fields into
 * CRLF-separated key=value text keyed by ctrlIds. onRemove clears the handler, so replies that
 * come in afterwards are dropped.
 */
package com.evtanix.android.component.zheshang;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ModifyClickListener;
import com.evtanix.optimize.ModifyDialogOkListener;
import com.evtanix.optimize.ModifyHandler;
import com.evtanix.optimize.PersonalInfo;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestException;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.RequestRegistry;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.AppointDataResult;
import com.evtanix.optimize.DataRecord;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ModifyPersonalInfo extends RelativeLayout implements DataReceiver, PageLifecycleListener {
	
	private TextView nameView;
	private EditText teleEdit;
	private EditText addressEdit;
	private EditText phoneEdit;
	private EditText mailEdit;
	private EditText postEdit;
	private Button modifyButton;
	private ModifyHandler handler;
	/**
	 * Texts from the last doClickEvent, rebuilt on each call; index i is sent as the value for
	 * ctrlIds[i].
	 */
	private String[] values;
	// Control ids, in the same order as the values sent in doClickEvent
	private static final int[] ctrlIds = new int[]{36842,36835,36841,36834,36840};
	
	public ModifyPersonalInfo(Context context) {
		super(context);
	}
	public ModifyPersonalInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Static entry that forwards to the private fillFields, for callers outside this class.
	 */
	public static void applyInfo(ModifyPersonalInfo info, PersonalInfo personal) {
		info.fillFields(personal);
	}
	
	/**
	 * A null info leaves every field as it was. postEdit is never set here, so the postal field
	 * keeps its current text. The name goes to a TextView, so it is shown but not editable.
	 */
	private void fillFields(PersonalInfo personal) {
		if (personal != null) {
			nameView.setText(personal.name);
			teleEdit.setText(personal.tele);
			addressEdit.setText(personal.address);
			phoneEdit.setText(personal.phone);
			mailEdit.setText(personal.mail);
		}
	}

	public int OnNotifyProcess(String notification) {
		return 0;
	}

	public void doClickEvent() {
		// Index order must match ctrlIds. For example, values[1] (address) pairs with 36835, the
		// same id handleCtrlStruct reads the address from.
		values = new String[5];
		values[0] = postEdit.getText().toString();
		values[1] = addressEdit.getText().toString();
		values[2] = phoneEdit.getText().toString();
		values[3] = teleEdit.getText().toString();
		values[4] = mailEdit.getText().toString();
		// With five ids the text starts
		// "reqctrl=5\r\nctrlcount=5\r\nctrlid_0=36842\r\nctrlvalue_0=" followed by the postal
		// text, then one id/value pair per index.
		StringBuilder builder = new StringBuilder("reqctrl=5\r\nctrlcount=").append(ctrlIds.length);
		for (int i = 0; i < ctrlIds.length; i++) {
			builder.append("\r\nctrlid_").append(i).append('=').append(ctrlIds[i]).append("\r\nctrlvalue_").append(i).append('=').append(values[i]);
		}
        // getInstanceId registers this view, so the reply comes back through receive().
        AppContext.sendRequest(2601, 20523, getInstanceId(), builder.toString());
	}
	
	/**
	 * Registers this view again on each call and returns the registry's id. If registration
	 * throws, -1 is returned and passed on as the instance id.
	 */
	public int getInstanceId() {
		int id = -1;
		try {
			id = RequestRegistry.register(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * Runs on the message thread and passes the parsed info through the handler, which keeps view
	 * updates off this thread. After onRemove the handler is null, so a late reply is dropped
	 * here.
	 */
	public void handleCtrlStruct(AppointDataResult ctrlStruct) {
		if (ctrlStruct != null) {
			Message message = Message.obtain();
			// what 0 carries a parsed PersonalInfo, and what 1 (from handleTextStruct) carries
			// reply text.
			message.what = 0;
			PersonalInfo info = new PersonalInfo(this);
			// Each field is read by control id. 36838 (name) is only read and is not among the ids
			// doClickEvent sends.
			info.name = ctrlStruct.getValue(36838);
			info.phone = ctrlStruct.getValue(36841);
			info.address = ctrlStruct.getValue(36835);
			info.tele = ctrlStruct.getValue(36834);
			info.mail = ctrlStruct.getValue(36840);
			message.obj = info;
			// Reading the field once means the null check and the send use the same reference,
			// even if onRemove clears the field between them.
			ModifyHandler current = handler;
			if (current != null) {
				current.sendMessage(message);
			}
		}
	}
	
	/**
	 * Sends the reply text to the handler as message 1; a late message after onRemove is dropped
	 * as in handleCtrlStruct.
	 */
	public void handleTextStruct(DataRecord textStruct) {
		if (textStruct != null) {
			Message message = Message.obtain();
			message.what = 1;
			message.obj = textStruct.getContent();
			ModifyHandler current = handler;
			if (current != null) {
				current.sendMessage(message);
			}
		}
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
	public void onForeground() {
	}
	@Override
	public void onPageFinishInflate() {
		// Views must be bound before fillFields and doClickEvent use them; the handler is created
		// last.
		nameView = (TextView) findViewById(R.id.name_content);
		teleEdit = (EditText) findViewById(R.id.tele_content);
		addressEdit = (EditText) findViewById(R.id.add_content);
		phoneEdit = (EditText) findViewById(R.id.phone_content);
		mailEdit = (EditText) findViewById(R.id.mail_content);
		postEdit = (EditText) findViewById(R.id.post_content);
		modifyButton = (Button) findViewById(R.id.modify_btn);
		modifyButton.setOnClickListener(new ModifyClickListener(this));
		handler = new ModifyHandler(this);
	}
	@Override
	public void onRemove() {
		if (handler != null) {
			// A null token removes every pending message and callback, so nothing queued reaches
			// the view after removal.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}
	@Override
	public void receive(ResponseBase message) {
		// Reply types other than these two are ignored.
		if (message instanceof AppointDataResult) {
			AppointDataResult ctrlStruct = (AppointDataResult)message;
			handleCtrlStruct(ctrlStruct);
		} else if (message instanceof DataRecord) {
			DataRecord textStruct = (DataRecord)message;
			handleTextStruct(textStruct);
		}
	}
	@Override
	public void request() {
		// The request carries no body text; its reply arrives through receive().
		AppContext.sendRequest(2601, 20281, 
				getInstanceId(), null);
	}
	@Override
	public void unlock() {
	}
	/**
	 * The given text becomes the dialog message. The OK button's listener gets both this view and
	 * the dialog.
	 */
	public void showRetDialog(String title) {
		Dialog dialog = DialogFactory.createPromptDialog(getContext(),
				"提示", title, "确定");
		View viewById = dialog.findViewById(R.id.ok_btn);
		viewById.setOnClickListener(new ModifyDialogOkListener(this, dialog));
		dialog.show();
	}
}
