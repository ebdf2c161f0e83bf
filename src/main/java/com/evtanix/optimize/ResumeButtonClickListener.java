package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.DragableListViewItemExt;

/**
 * The header's restore button: drops the saved sort of the table and requests it unsorted.
 */
public class ResumeButtonClickListener implements View.OnClickListener {

	final DragableListViewItemExt header;

	public ResumeButtonClickListener(DragableListViewItemExt header) {
		this.header = header;
	}

	public void onClick(View v) {
		DragableListViewItemExt.resumeSort(header);
	}
}
