package com.evtanix.optimize;

/**
 * 自选股变化的监听者，用 AppContext.addFavorite 登记，由 UserStore 通知。
 */
public interface SelfStockListener {

	/**
	 * 添加或删除一只自选股
	 *
	 * @param isAdd 是否为添加
	 * @param code  股票代码或提示文字
	 */
	void selfStockChange(boolean isAdd, String code);

	/** 自选股与服务器同步完成 */
	void syncSelfStockSuccess();
}
