/*
 * List adapter that reads rows straight from the XtlcKh row data, a two-dimensional string array
 * whose columns 0 and 1 fill the code and name views. In mode 1 each row also gets a check box
 * bound to the XtlcKh selected-state array through XtlcKhItemCheckListener. refresh lets callers
 * redraw the list after the data changes.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class XtlcKhListAdapter extends BaseAdapter {
    final XtlcKh kh;

    private XtlcKhListAdapter(XtlcKh kh) {
        this.kh = kh;
    }

    public XtlcKhListAdapter(XtlcKh kh, XtlcKhToastTask unused) {
        this(kh);
    }

    @Override
    public int getCount() {
        // A null row array counts as empty, so the list shows nothing instead of failing.
        return XtlcKh.getRowData(this.kh) == null?0:XtlcKh.getRowData(this.kh).length;
    }

    @Override
    public Object getItem(int position) {
        return XtlcKh.getRowData(this.kh) == null?null:XtlcKh.getRowData(this.kh)[position];
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is picked only when inflating; a recycled view keeps the layout of the mode
        // it was made in.
        XtlcKhItemViewHolder holder = null;
        Object itemView = convertView;
        if(convertView == null) {
            holder = new XtlcKhItemViewHolder();
            // Query type 1 lists selectable rows with a check box
            if(XtlcKh.getMode(this.kh) == 1) {
                convertView = XtlcKh.getInflater(this.kh).inflate(R.layout.view_list_xtlc_wkh, (ViewGroup)null);
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.select);
            } else {
                convertView = XtlcKh.getInflater(this.kh).inflate(R.layout.view_list_xtlc_ykh, (ViewGroup)null);
            }

            holder.codeView = (TextView)convertView.findViewById(R.id.tv_jgdm);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_jgmc);
            convertView.setTag(holder);
            itemView = convertView;
        } else {
            holder = (XtlcKhItemViewHolder)convertView.getTag();
        }

        if(XtlcKh.getRowData(this.kh) != null) {
            if(XtlcKh.getMode(this.kh) == 1) {
                // The new listener is set before setChecked, so restoring the saved state fires it
                // and writes the same value back for this row's position, not for the view's
                // previous one.
                holder.checkBox.setOnCheckedChangeListener(new XtlcKhItemCheckListener(this, position));
                // The selected-state array must have at least as many entries as there are rows.
                if(XtlcKh.getSelectedState(this.kh)[position] == 0) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                }
            }

            holder.codeView.setText(XtlcKh.getRowData(this.kh)[position][0]);
            holder.nameView.setText(XtlcKh.getRowData(this.kh)[position][1]);
        }

        return (View)itemView;
    }
}
