/*
 * View node for a menu. bind first records the bound menu's child min values as selections. It
 * then rebuilds the entry list from a different menu node, looked up by the "qsid" config value
 * through ServiceCodeMap. findEntryIndex maps a service code to an entry position in three steps:
 * the hinted index, then a scan, then a fallback to 0 for fixed codes. It reads the list that
 * loadEntries builds, so bind must run first.
 */
package com.evtanix.optimize;

import java.util.ArrayList;

/**
 *  菜单进行读取.
 */
public class MenuListNode extends ViewNode {
    /**
     * Raw list of EntryItem2, null until loadEntries finds a menu node of kind 4002.
     */
    private ArrayList entries;
    public MenuListNode() {
        super();
    }

    @Override
    public void bind(Node2 node) {
        // super.bind creates the selection list and sets low, so it has to run before the selected
        // codes are added to that list.
        super.bind(node);
        addSelectedCodes(node);
        loadEntries();
    }

    private void addSelectedCodes(Node2 node) {
        if (node == null) {
            return;
        }
        // Kind 4002 is the kind MenuNode reports, which is what makes the cast below valid.
        if (node.getKind() != 4002) {
            return;
        }
        MenuNode menu = (MenuNode) node;
        int size = menu.getChildCount();
        for (int i = 0; i < size; i++) {
            if (selection != null) {
                // getChildValue returns the child's min, which is the type value read for that
                // entry, or 0 when the element is not an EntryItem2.
                int selected = menu.getChildValue(i);
                selection.addElement(Integer.valueOf(selected));
            }
        }
    }

    private void loadEntries() {
        // The menu used here comes from the qsid config value, not from the node passed to bind.
        DeviceInfoBuilder qsBuilder = new DeviceInfoBuilder(AppContext.getActivityHolder().getActivity());
        String qsid = qsBuilder.getConfigValue("qsid");
        AppKernel kernel = UiDialogManager.getAppFrame().getKernel();
        int code = ServiceCodeMap.lookupAltCode(qsid);
        Node2 parent = kernel.getNode(code);
        if (parent == null) {
            return;
        }
        if (parent.getKind() != 4002) {
            return;
        }
        MenuNode menu = (MenuNode) parent;
        int size = menu.getChildCount();
        // Each successful load replaces the earlier list. On the early returns above, any previous
        // list is kept.
        entries = new ArrayList();
        for (int i = 0; i < size; i++) {
            EntryItem2 item = menu.getChild(i);
            entries.add(item);
        }
    }

    /**
     * Returns the hinted entry if its filter matches service. Otherwise it returns the first
     * matching entry from index 1 upward, then 0 for the listed codes, and -1 if none apply. For
     * example, service 2705 with qsid "320" and no filter match returns 0.
     */
    public int findEntryIndex(int service, int entry) {
        int count = entries.size();
        int found = -1;
        if ((entry < count) && (entry >= 0)) {
            if (((EntryItem2) entries.get(entry)).matchesCode(service)) {
                found = entry;
            }
        }
        if (found == -1) {
            // The scan starts at 1, so entry 0 is reached only through the hint or the fallbacks
            // below.
            for (int i = 1; i < count; i++) {
                if (((EntryItem2) entries.get(i)).matchesCode(service)) {
                    found = i;
                    break;
                }
            }
        }
        if (found == -1) {
            DeviceInfoBuilder msgBuilder = new DeviceInfoBuilder(AppContext.getActivityHolder().getActivity());
            String qsid = msgBuilder.getConfigValue("qsid");
            if ("320".equals(qsid)
                    && (
                            (service == 5029)
                            || (service == 5027)
                            || (service == 5011)
                            || ((service >= 2704) && (service <= 2709))
                    )) {
                found = 0;
            }
            // These three codes fall back to entry 0 whatever the qsid is.
            if ((service == 2790) || (service == 2792) || (service == 5000)) {
                found = 0;
            }
        }
        return found;
    }

    @Override
    public int getKind() {
        return 3002;
    }
}
