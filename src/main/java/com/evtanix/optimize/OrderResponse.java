/*
 * Filled through setters while a reply is parsed. The new id can only be written here, and msg and
 * success are read back.
 */
package com.evtanix.optimize;

/**
 * 预警服务对改值/新增/删除等操作的回包：结果 success、提示 msg、新预警的 id
 */
public class OrderResponse {

	final StockTemplateParser parser;
	private String msg;
	private String newId;
	/**
	 * Stays 0 until setSuccess is called, so a reply that set no result reads as 0.
	 */
	private int success;

	public OrderResponse(StockTemplateParser parser) {
		this.parser = parser;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}
}
