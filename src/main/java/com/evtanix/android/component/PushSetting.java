/*
 * Shows a one-row list whose row click flips the stored push switch. After inflation the adapter
 * gets a single PushSettingItem built with this view. onForeground reloads the flag from the
 * private preferences and refreshes the list. Each row click inverts the in-memory flag, commits
 * it back and refreshes again. isPushChecked exposes the current flag to code that holds only a
 * reference to this view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PushSettingAdapter;
import com.evtanix.optimize.PushSettingItem;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Push settings (page 2900, opened from the system settings): one switch for receiving push
 * messages, kept as "open_push" in push_setting.dat (read by ConnectionChangeReceiver, which only
 * restarts the push connection while it is on).
 */
public class PushSetting extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycleListener {

	private static final String PREFS = "push_setting.dat";
	private static final String KEY_OPEN_PUSH = "open_push";

	private ListView listView;
	private PushSettingAdapter adapter;
	/**
	 * Mirrors the stored switch. It starts true so the row reads as on before the first
	 * onForeground, which matches the default used when the key is absent.
	 */
	private boolean pushChecked = true;

	public PushSetting(Context context) {
		super(context);
	}

	public PushSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.listview);
		// The adapter and its item are created only here, so onForeground and onItemClick need
		// inflation to have finished first.
		adapter = new PushSettingAdapter(this);
		adapter.setItems(new PushSettingItem[] { new PushSettingItem(this,
				getContext().getString(R.string.push_dialog_title), "开启后可收到自选股提醒、公告等推送消息") });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onForeground() {
		SharedPreferences sp = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		pushChecked = sp.getBoolean(KEY_OPEN_PUSH, true);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Any position toggles, because the list holds a single item.
		pushChecked = !pushChecked;
		SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_OPEN_PUSH, pushChecked);
		// commit writes synchronously, so a later read of the same preferences file sees the new
		// value once this returns.
		editor.commit();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the in-memory flag, which can differ from the file until onForeground has run at
	 * least once.
	 */
	public static boolean isPushChecked(PushSetting pushSetting) {
		return pushSetting.pushChecked;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
