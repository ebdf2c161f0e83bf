package com.evtanix.optimize;

import java.util.Map;

import org.json.JSONException;

/**
 * 用户已签约的理财产品(金尊等)：用户产品接口(ExceptionHandler.userProductUrl)回包 result 字段里的 JSON，
 * 形如 {"code":"产品代码","type":"产品类型"}。没有产品时 code 为 null。
 */
public class ProductClass {

	private String code;

	private String type;

	public ProductClass(String code, String type) {
		this.code = code;
		this.type = type;
	}

	/** 解析 result 的 JSON 文本；文本为空或不是 JSON 对象时返回 null */
	public static ProductClass parse(String json) {
		Map map;
		try {
			map = JsonParser.parseObject(json);
		} catch (JSONException e) {
			return null;
		}
		if (map == null) {
			return null;
		}
		return new ProductClass((String) map.get("code"), (String) map.get("type"));
	}

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}
}
