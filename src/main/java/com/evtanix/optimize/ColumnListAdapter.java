package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Rows of a ColumnDragableTableWeiTuo: one per received row of the model, each a
 * DragableListViewItem showing the row's texts in the row's colors.
 */
public class ColumnListAdapter extends BaseAdapter {

	final ColumnDragableTableWeiTuo table;

	/** the rows the list shows */
	private TableModel model;
	/** set from the reply thread; the list takes it on the UI thread, at notifyDataSetChanged */
	private volatile TableModel nextModel;

	public ColumnListAdapter(ColumnDragableTableWeiTuo table) {
		this.table = table;
	}

	public void setModel(TableModel model) {
		nextModel = model;
	}

	/** Drops the rows; the list is empty until the next model. */
	public void clearData() {
		nextModel = null;
	}

	@Override
	public void notifyDataSetChanged() {
		model = nextModel;
		super.notifyDataSetChanged();
	}

	public int getCount() {
		if (model == null || model.values == null) {
			return 0;
		}
		return model.rowCount;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DragableListViewItem view = (DragableListViewItem) convertView;
		if (view == null) {
			view = (DragableListViewItem) LayoutInflater.from(table.getContext())
					.inflate(R.layout.column_dragable_list_item, null);
		}
		view.setValues(model.values[position], model.colors[position]);
		return view;
	}
}
