package com.evtanix.optimize;

/**
 * 西南理财 web 接口中基金产品的地址(基址同 ExceptionHandler.baseUrl)。
 */
public class RequestUrls {
	public static final String FINANCE_DETAIL = ExceptionHandler.baseUrl + "fund/detail";
}
