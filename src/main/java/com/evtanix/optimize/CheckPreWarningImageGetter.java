/*
 * Supplies drawables for HTML image tags by treating each image source string as a numeric
 * resource id looked up in the list view's resources.
 */
package com.evtanix.optimize;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.evtanix.android.component.CheckPreWarningListView;

public class CheckPreWarningImageGetter implements Html.ImageGetter {
    final CheckPreWarningListView view;

    public CheckPreWarningImageGetter(CheckPreWarningListView listView) {
        this.view = listView;
    }

    @Override
    public Drawable getDrawable(String s) {
        // s must be a decimal integer, or parseInt throws NumberFormatException.
        Drawable warning = view.getResources().getDrawable(Integer.parseInt(s));
        // Intrinsic bounds keep the image at its natural size.
        warning.setBounds(0, 0, warning.getIntrinsicWidth(), warning.getIntrinsicHeight());
        return warning;
    }
}
