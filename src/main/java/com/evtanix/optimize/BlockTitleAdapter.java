/*
 * List adapter that shows one title row, inflated from view_bankuai_title_item, for each entry of
 * its item list. It takes the inflation context from the TitleByOnClickList it was built with.
 * Only entries that are BlockTitleItem instances have their title written to the row.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.view.TitleByOnClickList;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class BlockTitleAdapter
  extends BaseAdapter
{
  final TitleByOnClickList list;
  private ArrayList<Object> items = new ArrayList<Object>();
  
  public BlockTitleAdapter(TitleByOnClickList list)
  {
    this.list = list;
  }
  
  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }
  
  public Object getItem(int position)
  {
    // A position at or beyond the count returns null instead of reading the list.
    return (getCount() >= 0) && (position < getCount()) ? this.items.get(position) : null;
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView = null;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.list.getContext()).inflate(R.layout.view_bankuai_title_item, null);
      itemView = convertView;
    }
    else
    {
      itemView = convertView;
    }
    TextView titleView = (TextView)itemView.findViewById(R.id.title);
    Object entry = getItem(position);
    // A recycled row keeps whatever text it last showed when the entry is not a BlockTitleItem.
    if (entry instanceof BlockTitleItem)
    {
      BlockTitleItem item = (BlockTitleItem)entry;
      if (item != null) {
        titleView.setText(item.title);
      }
    }
    return itemView;
  }
}
