/*
 * Watches the fund-code box: a trimmed code of exactly six characters posts a keyboard-hiding task
 * and sends a query with control 2102 carrying the code, while any other length clears the second
 * input.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.cnjj.CNJJjjsh;

/**
 * 场内基金赎回页第一个输入框(基金代码)的监听：输满6位时查询这只基金(2633/20602，ctrl 2102)，不足6位时
 * 清掉显示的基金名称。
 */
public class JjshPasswordWatcher implements TextWatcher {

	final CNJJjjsh owner;

	public JjshPasswordWatcher(final CNJJjjsh owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming first means "123456 " with a trailing space still counts as six characters.
		String code = s.toString().trim();
		if (code.length() == 6) {
			owner.post(new HideJjshKeyboardTask(owner, CNJJjjsh.getFirstInput(owner)));
			AppContext.sendRequest(CNJJjjsh.FRAME_ID, CNJJjjsh.PAGE_QUERY, CNJJjjsh.getInstanceId(owner),
					"ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code);
		} else {
			CNJJjjsh.getSecondInput(owner).setText("");
		}
	}
}
