package com.evtanix.optimize;

/**
 * 条目视图节点：绑定页面树中的一个条目（EntryNode）。
 */
public class EntryHolder extends BaseNode {
	protected EntryNode entry;

	public void bind(EntryNode node) {
		this.entry = node;
		if (node != null) {
			this.low = node.getMin();
			this.high = node.getMax();
		}
	}

	public EntryNode getEntry() {
		return entry;
	}

	@Override
	public int getKind() {
		return 1000;
	}
}
