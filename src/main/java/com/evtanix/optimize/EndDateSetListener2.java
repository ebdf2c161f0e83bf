/*
 * Date-picker callback for the end date of a history query: the picked year, month and day go
 * through the query's formatDate, and the result replaces the end-date field's text. The month
 * arrives zero-based from DatePickerDialog and is passed on unchanged.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeituoHistoryWeituoQuery;

/**
 * 选择结束日期 回调函数
 * 
 */
public class EndDateSetListener2 implements DatePickerDialog.OnDateSetListener {

	final WeituoHistoryWeituoQuery query;

	public EndDateSetListener2(WeituoHistoryWeituoQuery query) {
		this.query = query;
	}

	/**
	 * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// 重新设置日期
		String value = WeituoHistoryWeituoQuery.formatDate(query,year, month, dayOfMonth);
		// 更新对应的文本显示
		WeituoHistoryWeituoQuery.getEndDateEt(query).setText(value);
	}
}
