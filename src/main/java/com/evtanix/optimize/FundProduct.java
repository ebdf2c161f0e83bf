package com.evtanix.optimize;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基金产品(西南基金理财)：parseList 解析 web 接口的 JSON 数组，每个对象的键与字段同名
 * (code、name、yield、netValue、totalNetValue、netValueDate、growthRate、fundType、riskLevel、saleStatus)。
 * infoUrls：详情页各信息栏标题 -> 该栏内容的接口地址。
 */
public class FundProduct {

	public static final Map infoUrls = new HashMap();
	static {
		infoUrls.put("基金走势", ExceptionHandler.baseUrl + "fund/trend");
		infoUrls.put("基金信息", ExceptionHandler.baseUrl + "fund/info");
		infoUrls.put("基金管理人信息", ExceptionHandler.baseUrl + "fund/manager");
		infoUrls.put("基金托管人信息", ExceptionHandler.baseUrl + "fund/custodian");
		infoUrls.put("基金经理", ExceptionHandler.baseUrl + "fund/fundManager");
	}

	private String code;
	private String name;
	/** 近一年收益率 */
	private String yield;
	private String netValue;
	private String totalNetValue;
	private String netValueDate;
	private String growthRate;
	private String fundType;
	private String riskLevel;
	/** 销售状态："0" 可认购 */
	private String saleStatus;

	public static List parseList(String json) throws JSONException {
		List products = new ArrayList();
		List list = JsonParser.parseList(json);
		for (int i = 0; list != null && i < list.size(); i++) {
			Map map = (Map) list.get(i);
			FundProduct product = new FundProduct();
			product.code = (String) map.get("code");
			product.name = (String) map.get("name");
			product.yield = (String) map.get("yield");
			product.netValue = (String) map.get("netValue");
			product.totalNetValue = (String) map.get("totalNetValue");
			product.netValueDate = (String) map.get("netValueDate");
			product.growthRate = (String) map.get("growthRate");
			product.fundType = (String) map.get("fundType");
			product.riskLevel = (String) map.get("riskLevel");
			product.saleStatus = (String) map.get("saleStatus");
			products.add(product);
		}
		return products;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getYield() {
		return yield;
	}

	public String getNetValue() {
		return netValue;
	}

	public String getTotalNetValue() {
		return totalNetValue;
	}

	public String getNetValueDate() {
		return netValueDate;
	}

	public String getGrowthRate() {
		return growthRate;
	}

	public String getFundType() {
		return fundType;
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public String getSaleStatus() {
		return saleStatus;
	}
}
