/*
 * Holds one line of text with its x and y position for a FloatImageText owner; toString prints all
 * three.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FloatImageText;

public class TextLine {
    final FloatImageText owner;
    
    public String text;
    public int posX;
    public int posY;
    
    public TextLine(FloatImageText owner) {
        this.owner = owner;
    }
    
    @Override
    public String toString() {
        return "TextLine [text=" + text + ", x=" + posX + ", y=" + posY + "]";
    }
}
