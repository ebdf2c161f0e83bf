package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.view.TitleByOnClickList;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

/**
 * Adapter that shows BlockTitleItem titles; the list is private and starts empty.
 */
public class BlockTitleAdapter
  extends BaseAdapter
{
  final TitleByOnClickList list;
  private ArrayList<Object> tmpItams = new ArrayList<Object>();
  
  public BlockTitleAdapter(TitleByOnClickList list)
  {
    this.list = list;
  }
  
  public int getCount()
  {
    return this.tmpItams == null ? 0 : this.tmpItams.size();
  }
  
  public Object getItem(int arg0)
  {
    // Returns null for indices at or past the end; a negative index still reaches get and throws.
    return (getCount() >= 0) && (arg0 < getCount()) ? this.tmpItams.get(arg0) : null;
  }
  
  public long getItemId(int arg0)
  {
    return arg0;
  }
  
  public View getView(int arg0, View convertView, ViewGroup arg2)
  {
    View convertView2 = null;
    if (convertView == null)
    {
      // Inflated with a null parent, so the layout's root layout params are not applied.
      convertView = LayoutInflater.from(this.list.getContext()).inflate(R.layout.view_bankuai_title_item, null);
      convertView2 = convertView;
    }
    else
    {
      convertView2 = convertView;
    }
    TextView tx = (TextView)convertView2.findViewById(R.id.title);
    Object tmp = getItem(arg0);
    // Items of another type keep the reused view's old text.
    if ((tmp instanceof BlockTitleItem))
    {
      BlockTitleItem item = (BlockTitleItem)tmp;
      if (item != null) {
        tx.setText(item.title);
      }
    }
    return convertView2;
  }
}
