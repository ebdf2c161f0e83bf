/*
 * ClickHandler that holds either a single value or an x/y offset. setValue sets mode to MODE_ONE
 * and setOffset sets it to MODE_TWO, and each leaves the other mode's fields unchanged.
 */
package com.evtanix.optimize;

public class ModeItem extends ClickHandler {
    public static int MODE_ONE=1;
    public static int MODE_TWO=2;
    /**
     * 0 until one of the setters runs.
     */
    private int mode;
    private int value=0;
    private int offsetX=0;
    private int offsetY=0;

    public ModeItem(String code, String name) {
        super(code,name);
    }
    public ModeItem(String code, String name, String extra) {
        super(code,name,extra);
    }

    public void setValue(int mode_one) {
        this.mode=MODE_ONE;
        this.value = mode_one;
    }

    public int getValue() {
        return value;
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.mode=MODE_TWO;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
