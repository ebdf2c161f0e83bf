/*
 * Builds the 国金 version of the trade phone-number verify view. It keeps all behaviour of
 * WeiTuoPhoneNumVerify and overrides only its five create… methods. Each override returns a new
 * helper from the optimize package, built with this view: a message handler, a SAX parser for the
 * code reply, a countdown runnable, a clear-focus runnable and a dialog dismiss listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;

import com.evtanix.optimize.ClearFocusRunnable;
import com.evtanix.optimize.PhoneVerifyDismissListener;
import com.evtanix.optimize.PhoneVerifyHandler;
import com.evtanix.optimize.VerifyCodeCountdown;
import com.evtanix.optimize.VerifyCodeSaxHandler;

import org.xml.sax.helpers.DefaultHandler;

/**
 * 国金版的交易手机号验证：同 WeiTuoPhoneNumVerify，用国金版自己的帮手。
 */
public class GuoJinWeiTuoPhoneNumVerify extends WeiTuoPhoneNumVerify {

	public GuoJinWeiTuoPhoneNumVerify(Context context) {
		super(context);
	}

	public GuoJinWeiTuoPhoneNumVerify(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Handler createMessageHandler() {
		// Each call makes a new object, so calling a create… method twice gives two separate
		// helpers.
		return new PhoneVerifyHandler(this);
	}

	@Override
	protected DefaultHandler createCodeParser() {
		return new VerifyCodeSaxHandler(this);
	}

	@Override
	protected Runnable createCountdown() {
		return new VerifyCodeCountdown(this);
	}

	@Override
	protected Runnable createClearFocus() {
		return new ClearFocusRunnable(this);
	}

	@Override
	protected DialogInterface.OnClickListener createDismissListener() {
		return new PhoneVerifyDismissListener(this);
	}
}
