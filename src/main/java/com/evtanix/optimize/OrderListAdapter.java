package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.OrderList;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * Single-choice list that shows a check image on the row at the OrderList's selected index.
 */
public class OrderListAdapter extends BaseAdapter
{
    private ArrayList items;
    final OrderList orderList;
    
    public OrderListAdapter(OrderList paramOrderList)
    {
        items = new ArrayList();
        orderList = paramOrderList;
    }
    
    /**
     * Notifies the list so it drops its old rows.
     */
    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Null items are ignored and do not trigger a refresh.
     */
    public void addItem(OrderListItem paramOrderListItem)
    {
        if (paramOrderListItem != null)
        {
            items.add(paramOrderListItem);
            notifyDataSetChanged();
        }
        
            
    }
    
    public int getCount()
    {
        return items.size();
    }
    
    public Object getItem(int position) {
        return this.getOrderItem(position);
    }
    
    public OrderListItem getOrderItem(int paramInt)
    {
        return (OrderListItem) items.get( paramInt);
    }
    
    public long getItemId(int paramInt)
    {
        return paramInt;
    }
    
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        TextView localTextView1;
        if (paramView == null)
        {
            // Colour and background are set only when the row is inflated, so recycled rows keep
            // the theme they were created with.
            paramView = LayoutInflater.from(this.orderList.getContext()).inflate(R.layout.simple_list_item_single_choice_hight, null);
            localTextView1 = (TextView) paramView.findViewById(R.id.text);
            localTextView1.setTextColor(ThemeManager.getColorValue(this.orderList.getContext(), R.color.text_dark_color));
            paramView.setBackgroundResource(ThemeManager.getDrawableResource(this.orderList.getContext(), R.drawable.list_item_backgroud));
        }
        else
            localTextView1 = (TextView) paramView.findViewById(R.id.text);
        ImageView localImageView = (ImageView) paramView.findViewById(R.id.checkImg);
        OrderListItem localOrderListItem = getOrderItem(paramInt);
        localTextView1.setText(localOrderListItem.getText());
        if (paramInt == OrderList.getSelectedIndex(this.orderList))
            localImageView.setImageResource(ThemeManager.getDrawableResource(this.orderList.getContext(), R.drawable.font_setting_select));
        else
            localImageView.setImageResource(ThemeManager.getDrawableResource(this.orderList.getContext(), R.drawable.font_setting_unselect));
        
        return paramView;
    }
}
