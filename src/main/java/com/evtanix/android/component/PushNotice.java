/*
 * Banner for one push message. parseRuntimeParam looks the message up in PushService by the
 * Integer id in the param, shows its content and keeps it in notice. The look-over button reports
 * the click to PushService and dispatches a request that opens either a stock page or a news
 * article; the close button dispatches UiEvent(1). Until parseRuntimeParam has found a message
 * with content, notice is null and look-over does nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.PushService;
import com.evtanix.optimize.PushStatus;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.UiEvent;
import com.evtanix.optimize.RequestMessage;
import com.evtanix.optimize.ActionRequestPacket;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PushNotice extends LinearLayout implements View.OnClickListener, PageLifecycleListener {
	public PushNotice(Context context) {
		super(context);
	}

	public PushNotice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set only by parseRuntimeParam, and only for a message with non-null content.
	 */
	private PushStatus notice;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Button lookoverButton = (Button) findViewById(R.id.button_lookover);
		lookoverButton.setOnClickListener(this);
		Button closeButton = (Button) findViewById(R.id.button_close);
		closeButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_lookover:
				if (notice != null) {
					PushService.getInstance().onMessageClicked(notice.getId());
					handleNoticeAction();
				}
				break;
			case R.id.button_close:
				AppContext.dispatchEvent(new UiEvent(1));
				break;
			default:
				break;
		}

	}

	/**
	 * Returns without dispatching when the stock code or article sequence is null, or when the
	 * type is neither 0 nor 1; otherwise exactly one request is dispatched at the end.
	 */
	private void handleNoticeAction() {
		Request req;
		// 0 opens a stock page, 1 opens a news article
		switch (notice.getType()) {
			case 0: {
				String code = notice.getStockCode();
				if (code == null) {
					return;
				}
				// The stock name comes from AppContext.lookupStock; the handler carries name and
				// code into the runtime param attached to the request.
				String name = AppContext.lookupStock(code);
				ClickHandler handler = new ClickHandler(name, code);
				RuntimeParam param = new RuntimeParam(1, handler);
				param.prepare();
				req = new ActionRequestPacket(1, 2205, (byte) 1);
				req.setParam(param);
				break;
			}
			case 1: {
				String id = notice.getArticleSeq();
				if (id == null) {
					return;
				}
				// The article sequence is appended to a fixed article URL.
				RuntimeParam param = new RuntimeParam(19, "http://articles.example/news/article.php?seq=" + id);
				req = new RequestMessage(1, 2706);
				req.setParam(param);
				break;
			}
			default:
				return;

		}
		AppContext.dispatchEvent(req);
	}

	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	public void onBackground() {
	}

	public void onForeground() {
	}

	public void onRemove() {
	}

	public void onActivity() {
	}

	public void lock() {
	}

	public void unlock() {
	}

	public void parseRuntimeParam(RuntimeParam param) {
		if (param.getValue() != null) {
			// The value is cast to Integer; an id with no message, or a message without content,
			// leaves the previous notice and text unchanged.
			int messageId = (Integer)param.getValue();
			PushStatus notice = PushService.getInstance().getMessage(messageId);
			if (notice != null && notice.getContent() != null) {
				this.notice = notice;
				TextView textView = (TextView) findViewById(R.id.push_content);
				textView.setText(notice.getContent());
			}
		}
	}
}
