/*
 * Stores one stock row for WeiTuoChicangStockList as two parallel arrays, one for text and one for
 * int values, addressed through nine fixed field ids that each method maps to slots 0 through 8.
 * The slot mapping matches ChicangCommonStockFieldValues; the array length here comes from the
 * static WeiTuoChicangStockList.getColumnIds().
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

// ====== Field value holder for chicang stock items ======
public class ChicangStockFieldValues {
    final WeiTuoChicangStockList list;
    private String[] strings;
    private int[] ints;

    public ChicangStockFieldValues(WeiTuoChicangStockList list) {
        this.list = list;
        this.strings = null;
        this.ints = null;
        // Slot 8 must exist for id 2102, so getColumnIds() needs at least nine entries or setValue
        // fails with ArrayIndexOutOfBoundsException.
        this.strings = new String[WeiTuoChicangStockList.getColumnIds().length];
        this.ints = new int[WeiTuoChicangStockList.getColumnIds().length];
    }

    /**
     * Writes value and intVal into the slot for fieldId, for example 2125 goes to index 1;
     * unlisted ids are ignored and a repeated id replaces the previous pair.
     */
    public void setValue(int fieldId, String value, int intVal) {
        switch (fieldId) {
            case 2102: this.strings[8] = value; this.ints[8] = intVal; break;
            case 2103: this.strings[0] = value; this.ints[0] = intVal; break;
            case 2117: this.strings[4] = value; this.ints[4] = intVal; break;
            case 2121: this.strings[5] = value; this.ints[5] = intVal; break;
            case 2122: this.strings[6] = value; this.ints[6] = intVal; break;
            case 2124: this.strings[7] = value; this.ints[7] = intVal; break;
            case 2125: this.strings[1] = value; this.ints[1] = intVal; break;
            case 2147: this.strings[2] = value; this.ints[2] = intVal; break;
            case 3616: this.strings[3] = value; this.ints[3] = intVal; break;
        }
    }

    /**
     * Gives null for unlisted ids and for listed ids not yet written.
     */
    public String getValue(int fieldId) {
        String result = null;
        switch (fieldId) {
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
     * Unlisted ids give null, but a listed id that was never written gives 0 from the array
     * default rather than null.
     */
    public Integer getIntValue(int fieldId) {
        Integer result = null;
        switch (fieldId) {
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
