/*
 * List adapter for push setting rows. setItems copies a given array into a new list and notifies
 * the list view. getView inflates or reuses a view_push_setting row, colors its texts and check
 * mark from ThemeManager, and fills in the item's name and hint.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.PushSetting;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.ArrayList;

public class PushSettingAdapter extends BaseAdapter {
	
    final PushSetting owner;
    private ArrayList items = new ArrayList();
    public PushSettingAdapter(PushSetting pushSetting) {
		super();
		owner = pushSetting;
	}
     
    public void setItems(PushSettingItem[] pList){
    	// A null array is ignored and the current rows stay; an empty array clears them.
    	if(pList!=null){
    		ArrayList list=new ArrayList<PushSettingItem>();
    		for(int i=0,size=pList.length;i<size;i++){
    			list.add(pList[i]);
    		}
    		items=list;
    		notifyDataSetChanged();
    	}
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position.
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout root = null;
		// Rows are reused when the list passes one back, so every field below is set again on each
		// call to avoid leftover content.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.getContext());
			root = (LinearLayout)inflater.inflate(R.layout.view_push_setting, null);
			convertView = root;
		} else {
			root = (LinearLayout)convertView;
		}
		PushSettingItem info=(PushSettingItem)getItem(position);
		// The position is stored as a string tag on the row.
		root.setTag(""+position);
		TextView t1=(TextView)root.findViewById(R.id.push_name);
		TextView t2=(TextView)root.findViewById(R.id.push_hint);
		CheckedTextView ct=(CheckedTextView)root.findViewById(R.id.push_check);
		ct.setCheckMarkDrawable(ThemeManager.getDrawableResource(
                owner.getContext(), R.drawable.checkboxtheme));
        t1.setTextColor(ThemeManager.getColorValue(owner.getContext(),
                R.color.text_dark_color));
        t2.setTextColor(ThemeManager.getColorValue(owner.getContext(),
                R.color.hangqing_xuangu_rukou_textcolor));
		if(t1!=null){
			t1.setText(info.name);
		}
		if(t2!=null){
			t2.setText(info.hint);
		}
		if (ct!=null) {
			// Every row's check mark shows the same value, the single push state read from
			// PushSetting, not a per-item flag.
			ct.setChecked(PushSetting.isPushChecked(owner));
		}
		return convertView;
	}

}
