/*
 * List adapter that reads the owner's result list on every call, so it reflects the list's current
 * contents. Each row shows one RqfzhzItem as four text cells, and each cell has its own colour.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqRqfzhzQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RqfzhzResultAdapter extends BaseAdapter {
    final RzrqRqfzhzQuery owner;

    public RqfzhzResultAdapter(RzrqRqfzhzQuery owner, RqfzhzRefreshRunnable task) {
        this(owner);
    }

    private RqfzhzResultAdapter(RzrqRqfzhzQuery owner) {
        super();
        this.owner = owner;
    }

    /**
     * A null or empty list counts as zero rows.
     */
    @Override
    public int getCount() {
        if (RzrqRqfzhzQuery.getResultList(owner) != null && RzrqRqfzhzQuery.getResultList(owner).size() > 0) {
            return RzrqRqfzhzQuery.getResultList(owner).size();
        } else {
            return 0;
        }
    }

    /**
     * Out-of-range positions give null; with three results, for example, getItem(3) returns null.
     */
    @Override
    public Object getItem(int position) {
        if (RzrqRqfzhzQuery.getResultList(owner) != null && RzrqRqfzhzQuery.getResultList(owner).size() > 0) {
            if (RzrqRqfzhzQuery.getResultList(owner).size() > position) {
                return RzrqRqfzhzQuery.getResultList(owner).get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when the list passes one and inflates the row layout otherwise; because
     * no parent is given, the layout root's own layout params are not applied.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (RzrqRqfzhzQuery.getResultList(owner) != null && RzrqRqfzhzQuery.getResultList(owner).size() > 0) {
            if (RzrqRqfzhzQuery.getResultList(owner).size() > position) {
                View view = convertView;
                if (view == null) {
                    view = LayoutInflater.from(owner.getContext())
                            .inflate(R.layout.view_weituo_rzrq_rqfzhz_list_item, null);
                }
                // Each entry must be an RqfzhzItem, or this cast throws.
                fillRow(view, (RqfzhzItem) RzrqRqfzhzQuery.getResultList(owner).get(position));
                return view;
            }
        }
        // Returns null when the list is null, is empty, or has no entry at position.
        return null;
    }

    /**
     * Copies the text and colour of columns 0 to 3 into result0 to result3; the row layout must
     * contain all four ids.
     */
    private void fillRow(View view, RqfzhzItem result) {
        TextView textView = (TextView) view.findViewById(R.id.result0);
        textView.setText(result.text0);
        textView.setTextColor(result.color0);
        TextView textView1 = (TextView) view.findViewById(R.id.result1);
        textView1.setText(result.text1);
        textView1.setTextColor(result.color1);
        TextView textView2 = (TextView) view.findViewById(R.id.result2);
        textView2.setText(result.text2);
        textView2.setTextColor(result.color2);
        TextView textView3 = (TextView) view.findViewById(R.id.result3);
        textView3.setText(result.text3);
        textView3.setTextColor(result.color3);
    }
}
