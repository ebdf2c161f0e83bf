/*
 * One row of the transfer record list, binding three text views to a TransferRecordItem. setModel
 * puts each text property in a view and colours it with the matching integer through
 * StringUtils.getColor.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.TransferRecordItem;
import com.evtanix.optimize.StringUtils;
import com.evtanix.plat.android.YintaiSecurity.R;

public class WeiTuoTransferResultItemView extends RelativeLayout {

    private TextView typeText;

    private TextView statusText;

    private TextView moneyText;

    public WeiTuoTransferResultItemView(Context context) {
        this(context, null);
    }

    public WeiTuoTransferResultItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiTuoTransferResultItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        typeText = (TextView) findViewById(R.id.type);
        statusText = (TextView) findViewById(R.id.status);
        moneyText = (TextView) findViewById(R.id.transfer_money);
    }

    /**
     * Date goes in the type column coloured by status, businessName in the money column coloured
     * by quantity, and amount in the status column coloured by position. A null model leaves the
     * row unchanged.
     */
    public void setModel(TransferRecordItem model) {
        if (model != null) {
            typeText.setText(model.getDate());
            typeText.setTextColor(StringUtils.getColor(model.getStatus(), getContext()));
            moneyText.setText(model.getBusinessName());
            moneyText.setTextColor(StringUtils.getColor(model.getQuantity(), getContext()));
            statusText.setText(model.getAmount());
            statusText.setTextColor(StringUtils.getColor(model.getPosition(), getContext()));
        }
    }

}
