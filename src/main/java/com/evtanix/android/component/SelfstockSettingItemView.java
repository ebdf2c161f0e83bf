/*
 * Row view for the stock list editor that implements Checkable, so the list's choice mode can set
 * and read its checked state. The state is kept in a field and copied onto the CheckedTextView by
 * refreshChecked each time setChecked or toggle changes it. onFinishInflate applies the themed
 * check mark, text colors and icons, and setEqModel binds a SelfcodeItem's name and code to the
 * row's text views.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.SelfcodeItem;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 自选股编辑
 *
 */
public class SelfstockSettingItemView extends LinearLayout implements Checkable {
    private Drawable checkDrawable;
    private CheckedTextView checkedTextView;
    /**
     * This field, not the CheckedTextView, is the state isChecked reports; the text view only
     * mirrors it.
     */
    private boolean checked = false;
    private SelfcodeItem eqModel;
    protected String description = "SelfstockSettingItem";

    public SelfstockSettingItemView(Context context) {
        super(context);
    }

    public SelfstockSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onFinishInflate() {
        checkDrawable = getContext().getResources().getDrawable(ThemeManager.getDrawableResource(getContext(),R.drawable.btn_check));
        checkedTextView = (CheckedTextView) findViewById(R.id.view_touchinterceptor_removeflag);
        checkedTextView.setCheckMarkDrawable(checkDrawable);
        TextView nameTV = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
        nameTV.setTextColor(ThemeManager.getColorValue(getContext(),R.color.text_dark_color));
        TextView codeTV = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
        codeTV.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_table_stockcode_color));
        ImageView totopImg = (ImageView) findViewById(R.id.view_selfcode_totop);
        totopImg.setImageResource(ThemeManager.getDrawableResource(getContext(),R.drawable.selfcode_edit_totop));
        ImageView dragImg = (ImageView) findViewById(R.id.view_touchinterceptor_dragger);
        dragImg.setImageResource(ThemeManager.getDrawableResource(getContext(),R.drawable.selfcode_edit_drag));
        super.onFinishInflate();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshChecked();
    }

    @Override
    public void toggle() {
        checked = !checked;
        refreshChecked();
    }

    public String getDescription() {
        return description;
    }

    /**
     * Pushes the stored state onto the CheckedTextView so the check mark shows it.
     */
    private void refreshChecked() {
        checkedTextView.setChecked(isChecked());
    }

    /**
     * Always null; the row offers no separate click target.
     */
    public View getClickView() {
        return null;
    }

    public SelfcodeItem getEqModel() {
        return eqModel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEqModel(SelfcodeItem item) {
        // A null item leaves the previous name and code on screen. The item is shown here and is
        // stored in eqModel.
        this.eqModel = item;
        if (item != null) {
            TextView nameTV = (TextView) findViewById(R.id.view_touchinterceptor_stockname);
            nameTV.setText(item.getName());
            TextView codeTV = (TextView) findViewById(R.id.view_touchinterceptor_stockcode);
            codeTV.setText(item.getCode());
        }
    }

    /**
     * Fixed values: class type 0 and no request string.
     */
    public int getClassType() {
        return 0;
    }

    public String getReqStr() {
        return null;
    }
}
