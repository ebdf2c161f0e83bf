package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.ColumnDragableTable;

/**
 * Rows of a ColumnDragableTable: as many as the query has (the model's limit, else its loaded
 * rows); each row view comes from the table's getListItemView.
 */
public class SimpleListAdapter extends BaseAdapter {

	final ColumnDragableTable table;

	private ColumnModel model;

	public SimpleListAdapter(ColumnDragableTable table) {
		this.table = table;
	}

	/** Takes a newly loaded window and redraws the rows. */
	public void setModel(ColumnModel model) {
		this.model = model;
		notifyDataSetChanged();
	}

	public ColumnModel getModel() {
		return model;
	}

	public int getCount() {
		if (model == null || model.texts == null) {
			return 0;
		}
		return model.limit > 0 ? model.limit : model.offset + model.count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int columns = model.titles != null ? model.titles.length : 0;
		int[] colors = new int[columns];
		for (int i = 0; i < columns; i++) {
			colors[i] = 0xffffffff;
		}
		return table.getListItemView(position, convertView, parent, model, null, colors);
	}
}
