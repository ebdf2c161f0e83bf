/*
 * Holds download figures: total and done sizes, completion ratio, speed, estimated wait and retry
 * count. Only speed has a getter, and nothing here derives one value from another.
 */
package com.evtanix.optimize;

public class TransferStats {
	private int total;
	private int done;
	private double ratio;
	private int speed;
	private int eta;
	private int retries;

	/**
	 * 设置总大小
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 设置下载已经完成大小
	 */
	public void setDone(int done) {
		this.done = done;
	}

	/**
	 * 设置下载完成比率
	 */
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	/**
	 * 获得连接速度
	 */
	public int getSpeed() {
		return speed;
	}

	/**
	 * 设置连接速度
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * 设置等待时间
	 */
	public void setEta(int eta) {
		this.eta = eta;
	}

	/**
	 * 设置重连次数
	 */
	public void setRetries(int retries) {
		this.retries = retries;
	}
}
