package com.evtanix.optimize;

import android.os.AsyncTask;

import com.evtanix.android.component.CheckPreWarningListView;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 在后台把编辑面板里的新预警值发给预警服务(setalarmvalue，参数为预警 id)；
 * 成功后重新取预警列表，失败时提示服务给的原因。
 */
public class FinishRequestTask extends AsyncTask<String, Void, Void> implements DataReceiver {

	private static final String REQUEST = "host=alarm\r\nurl=index.php?reqtype=setalarmvalue&platform=gphone&appver=G037.08.11.1.32";

	final CheckPreWarningListView view;
	/** 新的预警值；null 时取编辑框里输入的值 */
	final String value;

	public FinishRequestTask(CheckPreWarningListView view, String value) {
		this.view = view;
		this.value = value;
	}

	@Override
	protected Void doInBackground(String... ids) {
		UserInfo2 userInfo = AppContext.getLoginInfo();
		if (ids.length == 0 || userInfo == null || userInfo.getAccount() == null) {
			return null;
		}
		String newValue = value != null ? value : CheckPreWarningListView.getInputText(view);
		try {
			int requestId = RequestRegistry.register(this);
			AppContext.sendRequest(2105, 1313, requestId, REQUEST + "&account="
					+ URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8") + "&userid="
					+ (userInfo.getUserId() == null ? "" : userInfo.getUserId().trim()) + "&id=" + ids[0]
					+ "&value=" + URLEncoder.encode(newValue == null ? "" : newValue, "UTF-8"));
		} catch (RequestException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void request() {
	}

	public void receive(ResponseBase packet) {
		RequestRegistry.unregister(this);
		if (packet instanceof BinaryMessage) {
			OrderResponse result = StockTemplateParser.getInstance().parseOrderResponse(
					new ByteArrayInputStream(((BinaryMessage) packet).getData()));
			if (result != null && result.getSuccess() == 1) {
				view.request();
			} else {
				final String msg = result != null && result.getMsg() != null ? result.getMsg() : "预警修改失败";
				view.post(new Runnable() {
					public void run() {
						CustomToast.makeText(view.getContext(), msg, 2000, 0).show();
					}
				});
			}
		}
	}
}
