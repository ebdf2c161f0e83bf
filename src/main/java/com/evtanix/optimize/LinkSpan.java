/*
 * Clickable text span that stores a link type and value and draws its text in a fixed link color.
 */
package com.evtanix.optimize;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    /**
     * A packed ARGB int for TextPaint.setColor; it is negative because the alpha byte's high bit
     * is set.
     */
    private int linkColor = -13922066;
    private String type = null;
    private String value = null;

    public LinkSpan() {
    }

    public LinkSpan(String type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public void onClick(View widget) {
        if (this.type != null && !"".equals(this.type) && !"@".equals(this.type) && !"img".equals(this.type) && !"#".equals(this.type)) {
            "url".equals(this.type);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set; because super.updateDrawState is not called, ClickableSpan's
        // default underline is not applied.
        ds.setColor(this.linkColor);
    }
}
