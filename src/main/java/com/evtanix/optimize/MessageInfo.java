package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** A form message of the HK order page: code (0 = stock code, 1 = price) and text. */
public class MessageInfo {
	private int code;
	private String message;
	final TransactionHKStock page;

	public MessageInfo(TransactionHKStock page) {
		this.page = page;
	}

	public static int getCode(MessageInfo info) {
		return info.code;
	}

	public static void setCode(MessageInfo info, int code) {
		info.code = code;
	}

	public static String getMessage(MessageInfo info) {
		return info.message;
	}

	public static void setMessage(MessageInfo info, String message) {
		info.message = message;
	}
}
