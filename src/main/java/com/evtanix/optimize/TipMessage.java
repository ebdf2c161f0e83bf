package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * An input tip of the margin order page, sent to its handler as code 4: the message, and the type
 * that names the field to focus after the tip (1 price, 2 amount, 0 none; see FocusClickListener).
 * The static setters return the value they were given.
 */
public class TipMessage {
	private int type;
	private String message;

	final RzrqTransaction transaction;

	public TipMessage(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	public static int getType(TipMessage tip) {
		return tip.type;
	}

	public static int setType(TipMessage tip, int type) {
		tip.type = type;
		return type;
	}

	public static String getMessage(TipMessage tip) {
		return tip.message;
	}

	public static String setMessage(TipMessage tip, String message) {
		tip.message = message;
		return message;
	}
}
