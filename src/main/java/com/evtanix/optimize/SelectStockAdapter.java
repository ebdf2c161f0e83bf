/*
 * List adapter that shows TwoLineItem entries as two-line rows, a name above an optional hint.
 * setItems replaces the whole list from an array and redraws. getView reuses a recycled row when
 * one is given and hides the hint line whenever an item has no hint text.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class SelectStockAdapter extends BaseAdapter {
   /**
    * The list starts empty, so the count is 0 until setItems is called.
    */
   private ArrayList items = new ArrayList();
   private Context context;

   public SelectStockAdapter(Context context) {
      this.context = context;
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.items.get(position);
   }

   public long getItemId(int position) {
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      // The inflater is fetched from the context on every call.
      LayoutInflater inflater = LayoutInflater.from(this.context);
      LinearLayout layout;
      if(convertView == null) {
         // A recycled view is cast straight to LinearLayout, so it must come from this same row
         // layout.
         convertView = layout = (LinearLayout)inflater.inflate(R.layout.view_list_item_twoline, null);
      } else {
         layout = (LinearLayout)convertView;
      }

      TwoLineItem item = (TwoLineItem)this.getItem(position);
      TextView nameView = (TextView)layout.findViewById(R.id.system_config_name);
      TextView hintView = (TextView)layout.findViewById(R.id.system_config_hint);
      // Each view is looked up by id and skipped if missing, so a row lacking either id still
      // shows the rest.
      if(nameView != null) {
         nameView.setText(item.getTitle());
      }

      if(hintView != null) {
         String hint = item.getHint();
         // A null or empty hint hides the hint view. Otherwise the view is shown with the hint.
         if(hint != null && hint.length() > 0) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(hint);
         } else {
            hintView.setVisibility(View.GONE);
         }
      }

      return convertView;
   }

   public void setItems(TwoLineItem[] newItems) {
      // A null array is ignored and keeps the old list without a redraw; an empty array clears the
      // list.
      if(newItems != null) {
         ArrayList list = new ArrayList();

         for(int index = 0; index < newItems.length; ++index) {
            list.add(newItems[index]);
         }

         // The new list replaces the old one rather than adding to it, and the notify makes the
         // list redraw.
         this.items = list;
         this.notifyDataSetChanged();
      }

   }
}
