/*
 * Adapts the shared history-query page so dates sit in editable fields in dashed form.
 * onFinishInflate makes each date field open a picker seeded from its text, and routes the refresh
 * and query buttons to RefreshClickListener2. checkDateInput strips dashes, requires eight
 * characters per field, stores both dates through the base setters and then runs the base range
 * check. showMessage is overridden to post a dialog task.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.EndDateSetListener2;
import com.evtanix.optimize.RefreshClickListener2;
import com.evtanix.optimize.ShowMessageDialogTask;
import com.evtanix.optimize.StartDateSetListener2;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 历史委托查询页(布局 331)：日期写在输入框里(yyyy-MM-dd)，刷新时先检查两个日期再按区间查询。
 */
public class WeituoHistoryWeituoQuery extends WeituoHistoryWeituoQueryCommon {

	public static String formatDate(WeituoHistoryWeituoQuery q, int year, int month, int day) {
		// Uses the dashed display form, the same shape checkDateInput strips back down.
		return DateUtil.formatDisplay(year, month, day);
	}

	public static EditText getStartDateEt(WeituoHistoryWeituoQuery q) {
		return (EditText) getStartDateView(q);
	}

	public static EditText getEndDateEt(WeituoHistoryWeituoQuery q) {
		return (EditText) getEndDateView(q);
	}

	/** 输入框里的两个日期(yyyy-MM-dd)换成查询用的 yyyyMMdd，再做区间检查 */
	public static boolean checkDateInput(WeituoHistoryWeituoQuery q) {
		// Only dashes are removed. A full dashed date leaves eight characters, a missing digit
		// leaves seven and fails, and non-digits are not rejected here.
		String start = getStartDateEt(q).getText().toString().replace("-", "");
		String end = getEndDateEt(q).getText().toString().replace("-", "");
		if (start.length() != 8 || end.length() != 8) {
			q.showMessage(q.getResources().getString(R.string.system_info), "请输入正确的日期");
			return false;
		}
		// Both dates are stored only after both pass the length check; on failure the previously
		// stored dates remain.
		setStartDate(q, start);
		setEndDate(q, end);
		return isInputValid(q);
	}

	public WeituoHistoryWeituoQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getStartDateView(this).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is seeded from the field without dashes; the set listener gets this
				// page so it can write the chosen date back.
				showPicker(getStartDateEt(WeituoHistoryWeituoQuery.this).getText().toString().replace("-", ""),
						new StartDateSetListener2(WeituoHistoryWeituoQuery.this));
			}
		});
		getEndDateView(this).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicker(getEndDateEt(WeituoHistoryWeituoQuery.this).getText().toString().replace("-", ""),
						new EndDateSetListener2(WeituoHistoryWeituoQuery.this));
			}
		});
		View refresh = findViewById(R.id.refresh_buttom);
		// refresh_buttom may be missing from the layout, hence the null check; btn_query is
		// expected to exist.
		if (refresh != null) {
			refresh.setOnClickListener(new RefreshClickListener2(this));
		}
		// 日期在输入框里：查询也先取输入框的日期
		findViewById(R.id.btn_query).setOnClickListener(new RefreshClickListener2(this));
	}

	@Override
	protected void showMessage(String title, String content) {
		// Posted, so the dialog opens on the view's queue whichever thread calls this.
		post(new ShowMessageDialogTask(this, title, content));
	}
}
