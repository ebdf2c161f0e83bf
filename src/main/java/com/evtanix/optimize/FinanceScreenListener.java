package com.evtanix.optimize;

import android.text.Editable;

/**
 * 理财列表筛选栏(ItemFinanceSrceen)的回调：筛选按钮、清除按钮，以及输入框内容变化(最多每 500ms 一次)。
 */
public interface FinanceScreenListener {

	void onScreenButtonClick();

	void onDeleteButtonClick();

	void afterEditTextChanged(Editable editable);

	void afterEditTextClear();
}
