package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.evtanix.optimize.TableModel;

/**
 * The header row of a trading table (ColumnDragableTableWeiTuo): the column names of the table's
 * current model, laid out like its rows. Keeps the table's handler and whether its columns sort.
 */
public class DragableListViewItemExtWeiTuo extends DragableListViewItem {

	private TableModel model;
	private boolean sortable = true;
	private Handler mhandler;

	public DragableListViewItemExtWeiTuo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragableListViewItemExtWeiTuo(Context context) {
		super(context);
	}

	public void setModel(TableModel model) {
		this.model = model;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public void setMhandler(Handler mhandler) {
		this.mhandler = mhandler;
	}
}
