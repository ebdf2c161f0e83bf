package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The data items of a page (its menu entries), built from the config node with the page's data id.
 */
public class DataSet extends ViewNode {

	private ArrayList items = new ArrayList();

	/** As a view node (a menu group of the config tree) the items come from the bound node. */
	@Override
	public void bind(Node2 node) {
		super.bind(node);
		setNode(node);
	}

	/**
	 * Takes the node's children as items: id = the key's low 16 bits, flags = its bits 16-23 (0x01 a
	 * local switch), key = text, value = label (the icon name), switch kind = the child's type, the
	 * page a kind-5 switch opens = its kind (max), weight = its group.
	 */
	public void setNode(Node2 node) {
		this.node = node;
		items.clear();
		if (node instanceof MenuNode) {
			MenuNode menu = (MenuNode) node;
			int count = menu.getChildCount();
			for (int i = 0; i < count; i++) {
				EntryItem2 child = menu.getChild(i);
				if (child != null) {
					items.add(new FlaggedPair(child.getLowBits(), child.getText(), child.getLabel(),
							child.getMin(), child.getMax(), child.getGroup(), (child.key >> 16) & 0xff));
				}
			}
		}
	}

	public Node2 getNode() {
		return node;
	}

	public Iterator getIterator() {
		return items.iterator();
	}

	/** The item whose id is field, or null. */
	public FlaggedPair getItem(int field) {
		for (int i = 0; i < items.size(); i++) {
			FlaggedPair item = (FlaggedPair) items.get(i);
			if (item.getId() == field) {
				return item;
			}
		}
		return null;
	}
}
