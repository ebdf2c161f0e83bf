/*
 * Menu node built by NodeReader. Its flags select a menu type, and its children list holds
 * EntryItem2 entries that createChild makes while the stream is read. getChildCount, getChildValue
 * and getChild return 0 or null when children is null. NodeFactory uses isHeader and isMenuGroup
 * to choose which view node to build.
 */
package com.evtanix.optimize;

public class MenuNode extends Node2 {
    /**
     * This is the byte NodeReader reads right after the child count. It is stored as read and is
     * not tied to children.size().
     */
    protected int count;
    protected StringList children;

    public MenuNode(int data) {
        super(data);
    }

    public boolean isMenuGroup() {
        return (getMenuType() == 1);
    }

    public boolean isSeparator() {
        return (getMenuType() == 3);
    }

    public boolean isHeader() {
        return (getMenuType() == 8);
    }

    public int getMenuType() {
        int menutype = 0;
        // Bits 16-19 of flags pick the menu type. Nibble n maps to type n, except 0, 9 and 14,
        // which give 0. For example, flags 0x00080000 masks to 524288, gives type 8, and makes
        // isHeader true.
        switch (flags & 0xf0000) {
            case 65536:
                menutype = 1;
                break;
            case 131072:
                menutype = 2;
                break;
            case 196608:
                menutype = 3;
                break;
            case 262144:
                menutype = 4;
                break;
            case 327680:
                menutype = 5;
                break;
            case 393216:
                menutype = 6;
                break;
            case 458752:
                menutype = 7;
                break;
            case 524288:
                menutype = 8;
                break;
            case 655360:
                menutype = 10;
                break;
            case 720896:
                menutype = 11;
                break;
            case 786432:
                menutype = 12;
                break;
            case 851968:
                menutype = 13;
                break;
            case 983040:
                menutype = 15;
                break;
        }
        return menutype;
    }

    public int getChildCount() {
        int result = 0;
        if (children != null) {
            result = children.size();
        }
        return result;
    }

    public int getCount() {
        return this.count;
    }

    public int getChildValue(int i) {
        int result = 0;
        Object item = null;
        if (children != null) {
            // An element that is not an EntryItem2 yields 0 rather than an error.
            item = children.elementAt(i);
            if (item instanceof EntryItem2) {
                result = ((EntryItem2) item).getMin();
            }
        }
        return result;
    }

    public EntryItem2 getChild(int i) {
        EntryItem2 result = null;
        Object item = null;
        if (children != null) {
            item = children.get(i);
            if (item != null) {
                // The cast throws ClassCastException for any other element type. NodeReader adds
                // only EntryItem2 objects to this list.
                result = (EntryItem2) item;
            }
        }
        return result;
    }

    @Override
    protected int getSize() {
        // NodeReader.readNode compares this value with the byte count that was available before
        // the node header was read.
        return 8;
    }

    protected EntryItem2 createChild(int code, int type) {
        EntryItem2 result = null;
        result = new EntryItem2(code);
        // The stream's type value goes into min, where getChildValue later reads it.
        result.setMin(type);
        return result;
    }

    @Override
    public int getKind() {
        return 4002;
    }


    @Override
    public String toString() {
        return "EQMenuNode";
    }
}
