/*
 * A list row that keeps its own checked flag and mirrors it onto a CheckedTextView drawn with the
 * btn_check drawable. It also shows the user field of a TransAutoReloginParams model.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.TransAutoReloginParams;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SalesSettingListItem extends LinearLayout implements Checkable {
    private Drawable checkDrawable;
    private boolean checked = false;
    private CheckedTextView checkView;
    private Object weituoUserInfo;

    public SalesSettingListItem(Context context) {
        super(context);
    }

    public SalesSettingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // setChecked and toggle both change the flag and then call refreshCheckView. checkView is
        // set only in onFinishInflate, so calling either earlier throws NullPointerException.
        this.checked = checked;
        refreshCheckView();
    }

    private void refreshCheckView() {
        checkView.setChecked(isChecked());
    }

    @Override
    protected void onFinishInflate() {
        checkDrawable = getContext().getResources().getDrawable(R.drawable.btn_check);
        checkView = (CheckedTextView) findViewById(R.id.view_sales_check);
        checkView.setCheckMarkDrawable(checkDrawable);
        super.onFinishInflate();
    }


    public void setWeituoUserInfoModel(TransAutoReloginParams model) {
        // A null model is ignored, so the previous model and text stay in place.
        if (model != null) {
            weituoUserInfo = model;
            TextView textView = (TextView) findViewById(R.id.sales_item_text);
            textView.setText(((TransAutoReloginParams) weituoUserInfo).user);
        }

    }

    @Override
    public void toggle() {
        checked = !checked;
        refreshCheckView();
    }

}
