/*
 * Menu entry that adds a label, a filter string, a group number and a key-derived type to
 * EntryNode. getType maps the top four bits of the key to a type code and caches the result.
 * matchesCode tests an integer against the filter, a list of single values and inclusive ranges.
 * The two separators for that list are read as properties "102" and "103" from the app frame's
 * properties loader. The match is false whenever the filter, the loader or either separator is
 * missing or empty.
 */
package com.evtanix.optimize;

public class EntryItem2 extends EntryNode {
    private String label;
    private String filter;
    private int group;
    /**
     * -1 means not yet computed. getType fills this on its first call and returns the cached value
     * afterwards, so a later change to key does not change the type.
     */
    private int type = -1;

    public EntryItem2(int key) {
        super(key);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getType() {
        if (type < 0) {
            // This default covers top nibbles 0x0 and 0xA through 0xE, which match no case.
            type = 1;
            // The mask keeps the sign bit, so keys with the top bit set give negative case values.
            // For example, 0x90000005 masks to 0x90000000 = -1879048192 and gives type 11, while
            // 0x30000005 masks to 805306368 and gives type 2.
            switch (key & 0xf0000000) {
                case -2147483648:
                    type = 10;
                    break;
                case -1879048192:
                    type = 11;
                    break;
                case -268435456:
                    type = 9;
                    break;
                case 268435456:
                    type = 5;
                    break;
                case 536870912:
                    type = 3;
                    break;
                case 805306368:
                    type = 2;
                    break;
                case 1073741824:
                    type = 4;
                    break;
                case 1342177280:
                    type = 6;
                    break;
                case 1610612736:
                    type = 7;
                    break;
                case 1879048192:
                    type = 8;
                    break;
            }
        }
        return type;
    }

    public int getLowBits() {
        // The result is always in 0..65535. For example, key 0x30012345 gives 0x2345 = 9029.
        return (key & 0xffff);
    }

    public String getLabel() {
        return label;
    }

    public boolean matchesCode(int code) {
        // The filter comes from setFilter. NodeReader sets it only for entries whose getType is 8;
        // other entries keep a null filter and never match.
        return matchesFilter(code, filter);
    }

    @Override
    public int getKind() {
        return 4006;
    }

    /**
     * 范围判断
     */
    private boolean matchesFilter(int code, String filter) {
        boolean result = false;
        if ((filter == null) || (filter.length() == 0)) {

        } else if ((UiDialogManager.getAppFrame() == null) || (UiDialogManager.getAppFrame().getPropertiesLoader() == null)) {

        } else {
            String sep1 = UiDialogManager.getAppFrame().getPropertiesLoader().getString("102");
            String sep2 = UiDialogManager.getAppFrame().getPropertiesLoader().getString("103");
            if ((sep1 == null) || (sep2 == null) || (sep1.length() == 0) || (sep2.length() == 0)) {

            } else {
                // A token containing the second separator is an inclusive min..max range, and any
                // other token must be a plain integer. For example, if the separators were ';' and
                // '~', filter "7;10~20" would match 7 and 10 through 20 but not 9.
                String[] filters = StringUtils.split(filter, sep1);
                int count = filters != null ? filters.length : 0;
                for (int i = 0; i < count; i++) {
                    String tmp = filters[i];
                    if (tmp.indexOf(sep2) >= 0) {
                        String[] split = StringUtils.split(tmp, sep2);
                        if (split != null) {
                            // If the split yields a single part, max stays 0, so the range covers
                            // min..0 and matches nothing for a positive min.
                            int min = 0;
                            int max = 0;
                            if (split.length > 0) {
                                // Integer.parseInt throws NumberFormatException on blank or
                                // non-numeric text. Nothing here catches it, so it reaches the
                                // caller of matchesCode.
                                min = Integer.parseInt(split[0]);
                            }
                            if (split.length > 1) {
                                max = Integer.parseInt(split[1]);
                            }
                            if ((code >= min) && code <= max) {
                                result = true;
                                // The first matching token decides the result, and later tokens
                                // are not examined.
                                break;
                            }
                        }
                    } else if (code == Integer.parseInt(tmp)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getGroup() {
        return group;
    }
}
