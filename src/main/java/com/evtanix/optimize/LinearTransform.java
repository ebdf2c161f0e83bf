package com.evtanix.optimize;

/**
 * 线性变换序列：第 i 项为 x * multipliers[i] + addends[i]。
 * 子类按各自的数据算出并缓存这两组系数，size 为序列长度。
 */
public abstract class LinearTransform {
	int size;
	double[] multipliers;
	double[] addends;

	public abstract double[] getMultipliers();

	public abstract double[] getAddends();
}
