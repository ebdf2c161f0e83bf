/*
 * Decodes menu and page nodes from a DataInputStream in big-endian order. readNode reads a 4-byte
 * flags word and a 2-byte index, then asks createNode for a node class based on the flag bits. It
 * then reads that class's body. PageConfig bodies hold geometry, a caption and up to 127 entries,
 * and MenuNode bodies hold a child count and fixed-layout children. Short input, a negative index,
 * a body-less type or an IOException makes readNode return null, but bytes already read stay
 * consumed. One lazily created instance is shared through getInstance.
 */
package com.evtanix.optimize;

import java.io.DataInputStream;
import java.io.IOException;

public class NodeReader {

    private static NodeReader instance = null;

    public static NodeReader getInstance() {
        if (instance == null) {
            instance = new NodeReader();
        }
        return instance;
    }

    private NodeReader() {
        // 私有构造
    }

    /**
     * 创建节点
     */
    public Node2 createNode(int data, int index) {
        Node2 result = null;
        // With bit 27 set, the result is always a plain Node2. With it clear, bits 20-25 choose
        // PageConfig, MenuNode or Node2. For example, flags 0x01800000 has bit 27 clear, masks to
        // 25165824 and gives a MenuNode.
        switch (data & 0x8000000) {
            case 0:
                // The PageConfig cases correspond to Node2.getType values 3, 4, 8 and 3, all of
                // which readOptionalFields accepts. Pattern 26214400 (type 2) still yields a plain
                // Node2.
                switch (data & 0x3f00000) {
                    case 0:
                        result = new PageConfig(data);
                        break;
                    case 25165824:
                        result = new MenuNode(data);
                        break;
                    case 27262976:
                        result = new PageConfig(data);
                        break;
                    case 30408704:
                        result = new PageConfig(data);
                        break;
                    case 32505856:
                        result = new PageConfig(data);
                        break;
                    default:
                        result = new Node2(data);
                        break;
                }
                break;
            case 134217728:
                result = new Node2(data);
                break;
            default:
                result = new Node2(data);
                break;
        }
        return result;
    }

    /**
     * 读取节点
     */
    public Node2 readNode(DataInputStream data) {
        Node2 result = null;
        if (data == null) {
            return null;
        }
        try {
            boolean valid = false;
            // available is measured once, before any read. The later getSize check therefore
            // compares against the count that includes the 6 header bytes.
            int available = data.available();
            // With fewer than 8 bytes, null is returned without consuming anything.
            if (available < 8) {
                return null;
            }
            int flags = data.readInt();
            // readShort is signed, so raw values 0x8000-0xFFFF come back negative and are
            // rejected. Valid indices are 0..32767.
            int index = data.readShort();
            if (index < 0) {
                return null;
            }
            result = createNode(flags, index);
            if ((result != null) && (available >= result.getSize())) {
                result.index = index;
            } else {
                return null;
            }
            // A plain Node2 has no body here and leaves valid false. readNode therefore only ever
            // returns a PageConfig or a MenuNode.
            if (result instanceof PageConfig) {
                valid = readOptionalFields(data, (PageConfig) result);
            } else if (result instanceof MenuNode) {
                valid = readMenuFields(data, (MenuNode) result);
            }
            if (!valid) {
                return null;
            }
        } catch (IOException e) {
            // Truncated input raises EOFException, which is an IOException, and ends here with
            // null.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    private boolean readOptionalFields(DataInputStream data, PageConfig node) throws IOException {
        boolean result = false;
        if ((data == null) || (node == null)) {
            return false;
        }
        // Types 2-6 and 8 share one layout: four signed shorts of geometry, a modified-UTF-8
        // caption and a style short. Then comes a signed count byte, and, if count > 0, an entry
        // flag byte followed by count pairs of an int code and UTF text. Other types read nothing
        // and return false.
        switch (node.getType()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                node.left = data.readShort();
                node.top = data.readShort();
                node.width = data.readShort();
                node.height = data.readShort();
                node.caption = data.readUTF();
                node.style = data.readShort();
                // Only the count byte is checked in advance; the other fields rely on EOFException
                // when input runs short.
                if (data.available() < 1) {
                    return false;
                }
                // The byte is signed, so values 0x80-0xFF are negative. Like 0, they add no
                // entries but still return true.
                byte count = data.readByte();
                if (count > 0) {
                    node.entryFlag = data.readByte();
                    if ((count > 0) && (node.entries == null)) {
                        node.entries = new StringList();
                    }
                    for (int i = 0; i < count; i++) {
                        int code = data.readInt();
                        String text = data.readUTF();
                        EntryNode item = node.createEntry(16777216, code, 0);
                        // An entry that createEntry returns as null is skipped, but its code and
                        // text have already been read, so the stream stays aligned for the next
                        // pair.
                        if (item != null) {
                            item.setText(text);
                            node.entries.addElement(item);
                        }
                    }
                }
                result = true;
                break;
        }
        return result;
    }

    private boolean readMenuFields(DataInputStream data, MenuNode node) throws IOException {
        boolean result = false;
        if ((data == null) || (node == null)) {
            return false;
        }
        // Only type 7 has a menu body. createNode builds a MenuNode only for the flag pattern that
        // getType maps to 7.
        switch (node.getType()) {
            case 7:
                // 菜单条目
                if (data.available() < 2) {
                    return false;
                }
                byte count = data.readByte();
                // A count of 0 or below (signed byte) leaves result false, so the whole node is
                // rejected.
                if (count > 0) {
                    node.count = data.readByte();
                    // This asks for 14 bytes per child, e.g. 42 for count 3. Each child actually
                    // consumes at least 16 bytes: 12 bytes of fixed fields plus two 2-byte UTF
                    // lengths. A stream that passes this check but is still too short ends in
                    // EOFException and a null node.
                    if (data.available() < count * 14) {
                        return false;
                    }
                    if ((count > 0) && (node.children == null)) {
                        node.children = new StringList();
                    }
                    for (int i = 0; i < count; i++) {
                        int type = data.readShort();
                        int key = data.readInt();
                        int kind = data.readShort();
                        // This short is read only to keep the stream aligned, and its value is
                        // dropped.
                        data.readShort();
                        int group = data.readShort();
                        String label = data.readUTF();
                        String remark = data.readUTF();
                        // type becomes the entry's min and kind its max, while the key alone
                        // decides the entry's own getType.
                        EntryItem2 item = node.createChild(key, type);
                        if (item != null) {
                            item.setText(label);
                            item.setMax(kind);
                            // For keys with top nibble 0x7 (type 8), the remark is the filter that
                            // matchesCode parses; for every other key it is the label.
                            if (item.getType() == 8) {
                                item.setFilter(remark);
                            } else {
                                item.setLabel(remark);
                            }
                            item.setGroup(group);
                            node.children.addElement(item);
                        }
                    }
                    result = true;
                }
            // Case 7 falls through into the empty default, and no more bytes are read.
            default:
        }
        return result;
    }
}
