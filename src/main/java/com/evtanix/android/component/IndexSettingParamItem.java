/*
 * One parameter row on the indicator settings page, with labels, a value field, a range text and a
 * seek bar. onFinishInflate looks up the child views, applies theme colors and attaches a
 * ParamTextWatcher to the field and a ParamSeekBarListener to the bar, each given this row.
 * setModel must run after inflation because it uses those views; it fills the row from a
 * DataItemInfo and sets the bar range from the model's range text. The bar's maximum is maxValue
 * minus minValue, so its progress runs from 0 to that difference; static getters expose the bar,
 * field and both bounds.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtanix.android.view.DrawLine;
import com.evtanix.optimize.DataItemInfo;
import com.evtanix.optimize.ParamSeekBarListener;
import com.evtanix.optimize.ParamTextWatcher;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.plat.android.YintaiSecurity.R;

public class IndexSettingParamItem extends RelativeLayout {
    private TextView declareView; //参数说明
    private TextView nameView; //参数名称
    private EditText valueEdit; //参数值编辑框
    private TextView scopeView; //参数范围
    private TextView unitView; //单位
    private DataItemInfo model;
    private DrawLine drawLine;
    private TextView minView;
    private TextView maxView;
    private SeekBar seekBar;
    /**
     * Bounds start at 250 and 1, and setModel replaces them with the numbers parsed from a model's
     * range text.
     */
    private int maxValue = 250;
    private int minValue = 1;

    public IndexSettingParamItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexSettingParamItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexSettingParamItem(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        this.declareView =(TextView)this.findViewById(R.id.index_param_declear);
        declareView.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));
        declareView.setBackgroundColor(ThemeManager.getColorValue(getContext(),R.color.text_background_gray));
        this.nameView =(TextView)this.findViewById(R.id.index_param_name);
        nameView.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));
        this.valueEdit = (EditText)this.findViewById(R.id.index_param_edit);
        // The watcher is attached before setModel writes the value, so the setText call there also
        // reaches it.
        valueEdit.addTextChangedListener(new ParamTextWatcher(this));
        valueEdit.setBackgroundResource(ThemeManager.getDrawableResource(getContext(), R.drawable.edit_set_param));
        valueEdit.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));
        this.scopeView = (TextView)this.findViewById(R.id.index_param_edit_scope);
        this.unitView = (TextView)this.findViewById(R.id.index_param_danwei);
        unitView.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));
        this.drawLine = (DrawLine)this.findViewById(R.id.draw_line);

        this.minView = (TextView)this.findViewById(R.id.setparam_seekbar_min);
        this.maxView = (TextView)this.findViewById(R.id.setparam_seekbar_max);
        minView.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));
        maxView.setTextColor(ThemeManager.getColorValue(getContext(),R.color.hangqing_xuangu_rukou_textcolor));
        this.seekBar = (SeekBar) this.findViewById(R.id.setparam_seekbar);
        this.seekBar.setProgressDrawable(this.getContext().getResources().getDrawable(ThemeManager.getDrawableResource(this.getContext(),R.drawable.seekbar_style)));
        ParamSeekBarListener listener = new ParamSeekBarListener(this);
        this.seekBar.setOnSeekBarChangeListener(listener);
        super.onFinishInflate();
    }



    public DataItemInfo getModel() {
        return model;
    }

    public void setModel(DataItemInfo model) {
        this.model = model;
        // A selected model passes its id to the DrawLine; in both branches the line ends up
        // hidden.
        if (model.selected == false) {
            this.drawLine.setVisibility(View.GONE);
        } else {
            this.drawLine.setIndex(model.id);
            drawLine.setVisibility(View.GONE);

        }
        // A null name or code hides the matching label instead of showing empty text.
        if (model.name == null) {
            this.declareView.setVisibility(View.GONE);
        } else {
            this.declareView.setText(model.name);
            this.declareView.setVisibility(View.VISIBLE);
        }
        if (model.code == null) {
            this.nameView.setVisibility(View.GONE);
        } else {
            this.nameView.setText(model.code);
            this.nameView.setVisibility(View.VISIBLE);
        }
        // Without a range text, the labels show 1 and 250 and the bar maximum is maxValue minus
        // minValue, which is 249 with the starting bounds.
        if (model.price == null) {
            this.scopeView.setVisibility(View.GONE);
            minView.setText("1");
            maxView.setText("250");
            seekBar.setMax(maxValue-minValue);
        } else {
            this.scopeView.setText(model.price);
            // For "5-120", the labels show 5 and 120 and the bar maximum is 115. Each part is
            // either digits or the default "0", so valueOf fails only for numbers beyond int
            // range.
            String[] result = parseRange(model.price);
            System.out.println("mmmmmm"+result[0]+"mmmmmm"+result[1]);
            minView.setText(result[0]);//最小值
            maxView.setText(result[1]);//最大值
            maxValue = Integer.valueOf(result[1]);
            minValue = Integer.valueOf(result[0]);
            seekBar.setMax(maxValue-minValue);//设置seekbar的最大值为最大值减去最小值

        }
        // The field shows the model's market text, and change becomes the unit label.
        valueEdit.setText(model.market);
        if (model.change == null) {
            this.unitView.setVisibility(GONE);
        } else {
            this.unitView.setText(model.change);
            this.unitView.setVisibility(VISIBLE);
        }

    }

    /**
     * 将1-100  解析为 1 100
     */
    private String[] parseRange(String priceStr) {
        // Collects runs of digits into the two slots, each starting as "0"; any non-digit ends a
        // run. Minus signs and decimal points only separate numbers, so "1-100" gives 1 and 100,
        // and a single number leaves the max at "0".
        String[] rangeItem = { "0", "0" };
        if (priceStr != null && !"".equals(priceStr)) {
            int index = 0;
            String tmpStr = "";
            for (int i = 0; i < priceStr.length(); i++) {
                if (priceStr.charAt(i) >= '0' && priceStr.charAt(i) <= '9') {
                    tmpStr += priceStr.charAt(i);
                } else {
                    if (!"".equals(tmpStr)) {
                        rangeItem[index] = tmpStr;
                        tmpStr = "";
                        index ++;
                    }
                }
            }
            // A run still open at the end of the text is stored only while a slot remains.
            if (!"".equals(tmpStr) && index < rangeItem.length) {
                rangeItem[index] = tmpStr;
            }
        }
        return rangeItem;
    }

    /**
     * @return the seekBar
     */
    public static SeekBar getSeekBar(IndexSettingParamItem instance) {
        return instance.seekBar;
    }

    /**
     * @return the minValue
     */
    public static int getMinValue(IndexSettingParamItem instance) {
        return instance.minValue;
    }

    /**
     * @return the maxValue
     */
    public static int getMaxValue(IndexSettingParamItem instance) {
        return instance.maxValue;

    }
    /**
     * @return the valueEdit
     */
    public static EditText getValueEdit(IndexSettingParamItem instance) {
        return instance.valueEdit;
    }
}
