package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.XinguShengou;

/**
 * Row holder for list views; the fields are filled in by the owning adapter.
 */
public class ShengouViewHolder {
    public CellItem holderItem;
    public int position;
    public View view;
    final XinguShengou shengou;

    private ShengouViewHolder(XinguShengou shengou) {
        this.shengou = shengou;
    }

    // The tag argument is unused; it only gives outside callers access to the private constructor.
    public ShengouViewHolder(XinguShengou shengou, ShengouConstructorTag tag) {
        this(shengou);
    }
}
