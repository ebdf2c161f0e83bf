/*
 * Single-choice adapter for OrderList. Each row shows an item's text and a check image, which
 * shows as selected only on the row that matches the list's selected index. Items are added one at
 * a time with addItem and removed all at once with clear. Row views are inflated and themed once,
 * then reused through convertView.
 */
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

public class OrderListAdapter extends BaseAdapter
{
    private ArrayList items;
    final OrderList orderList;
    
    public OrderListAdapter(OrderList list)
    {
        // Created here and never set to null, so getCount and clear always have a list to work on.
        items = new ArrayList();
        orderList = list;
    }
    
    /**
     * Notifies the list so it drops its old rows.
     */
    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }
    
    public void addItem(OrderListItem item)
    {
        // A null item is skipped without a refresh.
        if (item != null)
        {
            items.add(item);
            // Each add triggers its own refresh, so adding n items notifies the list n times.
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
    
    public OrderListItem getOrderItem(int position)
    {
        return (OrderListItem) items.get( position);
    }
    
    public long getItemId(int position)
    {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView textView;
        // Text colour and background are themed only when a row is first inflated; recycled rows
        // keep the theme they were given then.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.orderList.getContext()).inflate(R.layout.simple_list_item_single_choice_hight, null);
            textView = (TextView) convertView.findViewById(R.id.text);
            textView.setTextColor(ThemeManager.getColorValue(this.orderList.getContext(), R.color.text_dark_color));
            convertView.setBackgroundResource(ThemeManager.getDrawableResource(this.orderList.getContext(), R.drawable.list_item_backgroud));
        }
        else
            textView = (TextView) convertView.findViewById(R.id.text);
        ImageView checkImage = (ImageView) convertView.findViewById(R.id.checkImg);
        OrderListItem item = getOrderItem(position);
        textView.setText(item.getText());
        // The check image is set on every bind because a recycled row may have shown the other
        // state. Example: a selected index of 2 gives row 2 the select image and rows 0, 1 and 3
        // the unselect image.
        if (position == OrderList.getSelectedIndex(this.orderList))
            checkImage.setImageResource(ThemeManager.getDrawableResource(this.orderList.getContext(), R.drawable.font_setting_select));
        else
            checkImage.setImageResource(ThemeManager.getDrawableResource(this.orderList.getContext(), R.drawable.font_setting_unselect));
        
        return convertView;
    }
}
