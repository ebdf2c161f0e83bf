/*
 * Common base for decoded responses. readHeader copies counters and a completion flag out of a
 * packet header, and callers set kind, index, stamp, flag and done.
 */
package com.evtanix.optimize;

public abstract class ResponseBase {
	protected int count;
	protected int total;
	protected int size;
	protected boolean complete;
	protected int kind;
	protected int index;
	protected long stamp;
	protected boolean done = false;
	protected boolean flag;

	protected ResponseBase() {
	}

	// 读取头部数据
	protected void readHeader(final PacketHeader2 header) {

		total = header.getFrameTypeCode();
		complete = (header.getTotalLength() == -1);
		count = header.getInstanceId();
		size = header.getFrameType();
	}

	public void setKind(final int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(final int index) {
		this.index = index;
	}

	public int getCount() {
		return count;
	}

	public int getSize() {
		return size;
	}

	public int getTotal() {
		return total;
	}

	public boolean getComplete() {
		return complete;
	}

	public void setStamp(final long stamp) {
		this.stamp = stamp;
	}

	public void setFlag(final boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setDone(final boolean done) {
		this.done = done;
	}
}
