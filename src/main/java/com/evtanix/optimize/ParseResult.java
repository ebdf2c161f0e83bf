/*
 * A mutable result filled through setters while a reply is parsed and read back through getters.
 * Every field starts as null or 0, so a reply that set no result reads success 0, which the class
 * comment counts as failure.
 */
package com.evtanix.optimize;

/**
 * 预警服务回包(retMsg / addalarm / deletealarm / setalarmtype / getorderdetail)：
 * 结果 success(1 成功，0 失败，负数为各种错误)、标题、内容、购买方式、金额。
 */
public class ParseResult {

	final StockTemplateParser parser;
	private String content;
	private String title;
	private String buyType;
	private int success;
	/**
	 * Held as an int, so only whole amounts can be stored.
	 */
	private int money;

	public ParseResult(StockTemplateParser parser) {
		this.parser = parser;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBuyType() {
		return buyType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}
}
