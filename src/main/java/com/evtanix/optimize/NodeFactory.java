/*
 * Builds view-side objects from parsed nodes. createNode picks a ViewNode subclass from the menu
 * type or the page widget kind, then binds it to the input. createEntry wraps an EntryItem2 of
 * type 7 in a bound PageModel. Both return null for null input or when no branch matches.
 */
package com.evtanix.optimize;

/**
 * 节点工厂类
 */
public class NodeFactory {
    public ViewNode createNode(Node2 input) {
        ViewNode result = null;
        if (input != null) {
            // MenuNode is tested before PageConfig, and a node of neither class yields null.
            if (input instanceof MenuNode) {
                MenuNode node = (MenuNode) input;
                // A header (menu type 8) wins over a menu group (type 1); every other menu type
                // gives no view node.
                if (node.isHeader()) {
                    result = new MenuListNode();
                } else if (node.isMenuGroup()) {
                    result = new DataSet();
                } else {
                    result = null;
                }
            } else if (input instanceof PageConfig) {
                PageConfig node = (PageConfig) input;
                // Widget kinds 2-5 and 11 share SelectNode. Kinds not listed, such as 1 or 8,
                // leave result null.
                switch (node.getWidgetKind()) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 11:
                        result = new SelectNode();
                        break;
                    case 6:
                        result = new TextNode();
                        break;
                    case 7:
                        result = new SwitchNode();
                        break;
                    case 9:
                        int subType = node.getSubType();
                        // Kind 9 needs sub type 103 or 102; any other sub type leaves result null.
                        if (subType == 103) {
                            result = new ItemNode();
                        } else if (subType == 102) {
                            result = new RangeNode();
                        }
                        break;
                    case 10:
                        result = new ActionNode();
                        break;
                    case 12:
                        result = new GroupNode();
                        break;
                }
            }
            if (result != null) {
                // Binding happens inside the factory, so for a MenuListNode the selection fill and
                // entry lookups run before createNode returns.
                result.bind(input);
            }
        }
        return result;
    }

    /**
     * 创建条目对象.
     */
    public EntryHolder createEntry(EntryNode node) {
        EntryHolder cache = null;
        if (node == null) {
            return null;
        }
        // Only EntryItem2 entries whose key has top nibble 0x6 get a holder, because that nibble
        // maps to type 7. Every other entry returns null.
        if ((node instanceof EntryItem2) && (((EntryItem2) node).getType() == 7)) {
            cache = new PageModel();
        }
        if (cache != null) {
            cache.bind(node);
        }
        return cache;
    }
}
