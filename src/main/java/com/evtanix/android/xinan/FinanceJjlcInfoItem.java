/*
 * An expandable section with a clickable title and a hidden content text below it. onClick toggles
 * visibility and calls the listener only when collapsing or when expanding without loaded content.
 * initializeNetwork fetches on TaskExecutor, posts the text back through a main-looper Handler,
 * and sets loaded only on success; setToggle resets both flags.
 */
package com.evtanix.android.xinan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.HttpClientUtil;
import com.evtanix.optimize.JsonParser;
import com.evtanix.optimize.OnInfoItemCheckedListener;
import com.evtanix.optimize.TaskExecutor;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基金详情中可展开的信息栏：标题(setTag 给出)一行，点击展开/收起；展开时由监听者调用
 * initializeNetwork 从接口读取该栏内容(应答 {"result":"正文"})显示在标题下方。
 */
public class FinanceJjlcInfoItem extends LinearLayout implements View.OnClickListener {

	private TextView titleView;
	private TextView contentView;
	private String title = "";
	private boolean checked;
	private boolean loaded;
	private OnInfoItemCheckedListener listener;
	/**
	 * Bound to the main looper so results from the background task update views on the UI thread.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public FinanceJjlcInfoItem(Context context) {
		super(context);
		init(context);
	}

	public FinanceJjlcInfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		titleView.setOnClickListener(this);
		contentView = new TextView(context);
		contentView.setVisibility(View.GONE);
		addView(titleView);
		addView(contentView);
	}

	/** 标题，同时作为该栏的标签 */
	public void setTag(String tag) {
		// This is an overload of View.setTag(Object). Only calls whose argument has static type
		// String reach it and update the title.
		super.setTag(tag);
		this.title = tag;
		titleView.setText(tag);
	}

	public String getTitle() {
		return title;
	}

	public void setOnCheckedChangeListener(OnInfoItemCheckedListener listener) {
		this.listener = listener;
	}

	/** 基金数据刷新后收起该栏，下次展开时重新读取内容 */
	public void setToggle() {
		checked = false;
		loaded = false;
		contentView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		checked = !checked;
		contentView.setVisibility(checked ? View.VISIBLE : View.GONE);
		// On first expand the listener gets true, and on collapse it gets false. Expanding again
		// after a successful load calls nothing and shows the earlier text.
		if (listener != null && (!checked || !loaded)) {
			listener.onCheckedChanged(this, checked);
		}
	}

	/** 以 keys/values 为参数请求 api，把结果显示在栏内 */
	public void initializeNetwork(final String api, String[] keys, String[] values) {
		final List params = new ArrayList();
		// Pairs stop at the shorter array, so extra keys or values are dropped.
		for (int i = 0; i < keys.length && i < values.length; i++) {
			params.add(new BasicNameValuePair(keys[i], values[i]));
		}
		contentView.setText("正在加载…");
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String text;
				try {
					// Any exception, a null map or a missing result yields null. A result that is
					// not a String throws ClassCastException, which the same catch turns into
					// null.
					Map map = JsonParser.parseObject(HttpClientUtil.getString(api, params, 1));
					text = map == null ? null : (String) map.get("result");
				} catch (Exception e) {
					text = null;
				}
				final String shown = text;
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// loaded stays false on failure, so the next expand calls the listener
						// again and can retry. Failure shows --.
						loaded = shown != null;
						contentView.setText(shown == null ? "--" : Html.fromHtml(shown));
					}
				});
			}
		});
	}
}
