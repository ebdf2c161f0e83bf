package com.evtanix.optimize;

/**
 * 承载网页的宿主(网页 activity、股票池页等)：网页里发起的支付完成后由 PaySupport 通知它刷新。
 */
public interface PageBrowser {

	/** 支付成功，宿主回到支付后的页面 */
	void notifyPaySuccess();
}
