/*
 * Holds one row of position-list data as parallel string and int slots, keyed by nine fixed column
 * ids that setValue, getValue and getIntValue map to array indexes 0 to 8. Both arrays are sized
 * from WeiTuoChicangStockListCommon.getColumnIds, and ChicangStockListAdapter2 casts its items to
 * this type when it binds a list row.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListCommon;

// ====== ChicangCommonStockFieldValues - field values holder ======
public class ChicangCommonStockFieldValues {
    final WeiTuoChicangStockListCommon common;
    private String[] strings;
    private int[] ints;

    public ChicangCommonStockFieldValues(WeiTuoChicangStockListCommon common) {
        this.common = common;
        this.strings = null;
        this.ints = null;
        // Slot 8 is written for id 2102, so the common column id list must have at least nine
        // entries or setValue throws ArrayIndexOutOfBoundsException.
        this.strings = new String[WeiTuoChicangStockListCommon.getColumnIds(common).length];
        this.ints = new int[WeiTuoChicangStockListCommon.getColumnIds(common).length];
    }

    /**
     * Stores both forms of one column in the same slot; for example setValue(2103, "x", 5) puts
     * "x" in strings[0] and 5 in ints[0]. An id outside the nine cases is dropped without error,
     * and a repeated id overwrites the earlier pair.
     */
    public void setValue(int columnId, String stringValue, int intValue) {
        switch (columnId) {
            case 2102: this.strings[8] = stringValue; this.ints[8] = intValue; break;
            case 2103: this.strings[0] = stringValue; this.ints[0] = intValue; break;
            case 2117: this.strings[4] = stringValue; this.ints[4] = intValue; break;
            case 2121: this.strings[5] = stringValue; this.ints[5] = intValue; break;
            case 2122: this.strings[6] = stringValue; this.ints[6] = intValue; break;
            case 2124: this.strings[7] = stringValue; this.ints[7] = intValue; break;
            case 2125: this.strings[1] = stringValue; this.ints[1] = intValue; break;
            case 2147: this.strings[2] = stringValue; this.ints[2] = intValue; break;
            case 3616: this.strings[3] = stringValue; this.ints[3] = intValue; break;
        }
    }

    /**
     * Returns the stored string, or null when the id is not one of the nine or was never set.
     */
    public String getValue(int columnId) {
        String result = null;
        switch (columnId) {
            case 2102: result = this.strings[8]; break;
            case 2103: result = this.strings[0]; break;
            case 2117: result = this.strings[4]; break;
            case 2121: result = this.strings[5]; break;
            case 2122: result = this.strings[6]; break;
            case 2124: result = this.strings[7]; break;
            case 2125: result = this.strings[1]; break;
            case 2147: result = this.strings[2]; break;
            case 3616: result = this.strings[3]; break;
        }
        return result;
    }

    /**
     * Boxes the int slot; unknown ids give null, while a known id that was never set gives 0 from
     * the array default, so null and 0 mean different things here.
     */
    public Integer getIntValue(int columnId) {
        Integer result = null;
        switch (columnId) {
            case 2102: result = this.ints[8]; break;
            case 2103: result = this.ints[0]; break;
            case 2117: result = this.ints[4]; break;
            case 2121: result = this.ints[5]; break;
            case 2122: result = this.ints[6]; break;
            case 2124: result = this.ints[7]; break;
            case 2125: result = this.ints[1]; break;
            case 2147: result = this.ints[2]; break;
            case 3616: result = this.ints[3]; break;
        }
        return result;
    }
}
