/*
 * Resolves nodes and entries through the kernel of the BaseFrame given at construction, then
 * passes them to the data module's factory. findNode turns a service code into a bound ViewNode.
 * findEntry uses the ViewNode's low value, which is its node index, as the parent code and fetches
 * one entry from a PageConfig or a MenuNode.
 */
package com.evtanix.optimize;

/**
 * 节点加载类
 */
public class NodeLookup {
    private BaseFrame source;
    public NodeLookup(BaseFrame baseFrame) {
        this.source = baseFrame;
    }

    /**
     * 按编码查找节点
     */
    public ViewNode findNode(int service) {
        ViewNode result = null;
        AppKernel kernel = source.getKernel();
        if (kernel != null) {
            Node2 temp = kernel.getNode(service);
            if (temp != null) {
                result = UiDialogManager.getDataModule().createNode(temp);
            }
        }
        return result;
    }

    /**
     * 查找条目
     */
    public EntryHolder findEntry(ViewNode node, int entry) {
        // A null node or a negative entry position returns null before the kernel is touched.
        if ((node == null) || (entry < 0)) {
            return null;
        }
        EntryHolder cache = null;
        AppKernel kernel = source.getKernel();
        if (kernel != null) {
            // ViewNode.bind sets low from Node2.getIndex, so the parent is looked up by that
            // index, not by the service code findNode used.
            Node2 parent = kernel.getNode(node.getLow());
            if (parent != null) {
                EntryNode child = null;
                // Other node classes have no entries, which leaves child null and the result null.
                if (parent instanceof PageConfig) {
                    child = ((PageConfig) parent).getEntry(entry);
                } else if (parent instanceof MenuNode) {
                    child = ((MenuNode) parent).getChild(entry);
                }
                if (child != null) {
                    cache = UiDialogManager.getDataModule().createEntry(child);
                }
            }
        }
        return cache;
    }
}
