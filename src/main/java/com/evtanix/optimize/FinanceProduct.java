package com.evtanix.optimize;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 理财产品(银行理财/信托/西南理财)：列表和详情页共用。parseList 解析 web 接口的 JSON 数组，
 * 每个对象的键与字段同名(id、code、name、fdsy、yieldRate、term、raiseStartDate、raiseEndDate、
 * minAmount、riskLevel、valueDate、dueDate、remark、status)。
 */
public class FinanceProduct {
	private String id;
	private String code;
	private String name;
	/** 浮动收益说明 */
	private String fdsy;
	/** 预期年化收益率(%) */
	private String yieldRate;
	/** 期限 */
	private String term;
	private String raiseStartDate;
	private String raiseEndDate;
	/** 起购金额 */
	private String minAmount;
	private String riskLevel;
	/** 起息日 */
	private String valueDate;
	/** 到期日 */
	private String dueDate;
	private String remark;
	/** 状态："0" 可认购 */
	private String status;

	public static List parseList(String json) throws JSONException {
		List products = new ArrayList();
		List list = JsonParser.parseList(json);
		for (int i = 0; list != null && i < list.size(); i++) {
			Map map = (Map) list.get(i);
			FinanceProduct product = new FinanceProduct();
			product.id = (String) map.get("id");
			product.code = (String) map.get("code");
			product.name = (String) map.get("name");
			product.fdsy = (String) map.get("fdsy");
			product.yieldRate = (String) map.get("yieldRate");
			product.term = (String) map.get("term");
			product.raiseStartDate = (String) map.get("raiseStartDate");
			product.raiseEndDate = (String) map.get("raiseEndDate");
			product.minAmount = (String) map.get("minAmount");
			product.riskLevel = (String) map.get("riskLevel");
			product.valueDate = (String) map.get("valueDate");
			product.dueDate = (String) map.get("dueDate");
			product.remark = (String) map.get("remark");
			product.status = (String) map.get("status");
			products.add(product);
		}
		return products;
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getFdsy() {
		return fdsy;
	}

	public String getYieldRate() {
		return yieldRate;
	}

	public String getTerm() {
		return term;
	}

	public String getRaiseStartDate() {
		return raiseStartDate;
	}

	public String getRaiseEndDate() {
		return raiseEndDate;
	}

	public String getMinAmount() {
		return minAmount;
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public String getValueDate() {
		return valueDate;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getRemark() {
		return remark;
	}

	public String getStatus() {
		return status;
	}
}
