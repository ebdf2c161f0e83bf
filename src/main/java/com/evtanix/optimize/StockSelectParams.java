/*
 * Immutable holder that pairs a selection model id with a chosen type value, read back through two
 * getters.
 */
package com.evtanix.optimize;

/**
 * 打开条件选股结果页(2236)的参数：选股模型 id(4961-4965)和所选的类型值
 */
public class StockSelectParams {

	private final int modelId;
	private final int typeId;

	public StockSelectParams(int modelId, int typeId) {
		this.modelId = modelId;
		this.typeId = typeId;
	}

	public int getModelId() {
		return modelId;
	}

	public int getTypeId() {
		return typeId;
	}
}
