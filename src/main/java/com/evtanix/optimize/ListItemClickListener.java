package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.GuoJinRzrqTransaction;

public class ListItemClickListener implements DialogInterface.OnClickListener {
	private int selectedIndex;
	final GuoJinRzrqTransaction transaction;
	public ListItemClickListener(GuoJinRzrqTransaction transaction, int selectedIndex) {
		this.transaction = transaction;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This result is discarded.
		GuoJinRzrqTransaction.getStockCodeView(transaction).getText().toString();
		// Non-negative values of which are list item indexes. Dialog buttons are negative
		// constants.
		if (which >= 0) {
			this.selectedIndex = which;
			GuoJinRzrqTransaction.setSelectedIndex(this.transaction, selectedIndex);
			if (GuoJinRzrqTransaction.getListType(this.transaction) != null) {
				// List type "0" reads the first label and value arrays, and "1" reads the second.
				// Any other type, or null, updates nothing.
				if (GuoJinRzrqTransaction.getListType(this.transaction).equals("0")) {
					GuoJinRzrqTransaction.getSelectorView(this.transaction)
							.setText(GuoJinRzrqTransaction.getFirstLabels(this.transaction)[GuoJinRzrqTransaction.getSelectedIndex(this.transaction)]);
					GuoJinRzrqTransaction.setSelectedValue(this.transaction, (String) GuoJinRzrqTransaction.getFirstValues(this.transaction)
							.elementAt(GuoJinRzrqTransaction.getSelectedIndex(this.transaction)));
				} else if (GuoJinRzrqTransaction.getListType(this.transaction).equals("1")) {
					GuoJinRzrqTransaction.getSelectorView(this.transaction)
							.setText(GuoJinRzrqTransaction.getSecondLabels(this.transaction)[GuoJinRzrqTransaction.getSelectedIndex(this.transaction)]);
					GuoJinRzrqTransaction.setSelectedValue(this.transaction, (String) GuoJinRzrqTransaction.getSecondValues(this.transaction)
							.elementAt(GuoJinRzrqTransaction.getSelectedIndex(this.transaction)));
				}
			}

			// Only a list item choice dismisses the dialog here. The button branches leave it to
			// the dialog.
			dialog.dismiss();

		} else if (which == DialogInterface.BUTTON_POSITIVE) {

		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			// Cancel restores the selector from the index stored earlier, so the display matches
			// the committed selection.
			this.selectedIndex = GuoJinRzrqTransaction.getSelectedIndex(this.transaction);
			if (GuoJinRzrqTransaction.getListType(this.transaction) != null) {
				if (GuoJinRzrqTransaction.getListType(this.transaction).equals("0")) {

					GuoJinRzrqTransaction.getSelectorView(this.transaction)
							.setText(GuoJinRzrqTransaction.getFirstLabels(this.transaction)[GuoJinRzrqTransaction.getSelectedIndex(this.transaction)]);
					GuoJinRzrqTransaction.setSelectedValue(this.transaction, (String) GuoJinRzrqTransaction.getFirstValues(this.transaction)
							.elementAt(GuoJinRzrqTransaction.getSelectedIndex(this.transaction)));
				} else if (GuoJinRzrqTransaction.getListType(this.transaction).equals("1")) {
					GuoJinRzrqTransaction.getSelectorView(this.transaction)
							.setText(GuoJinRzrqTransaction.getSecondLabels(this.transaction)[GuoJinRzrqTransaction.getSelectedIndex(this.transaction)]);
					GuoJinRzrqTransaction.setSelectedValue(this.transaction, (String) GuoJinRzrqTransaction.getSecondValues(this.transaction)
							.elementAt(GuoJinRzrqTransaction.getSelectedIndex(this.transaction)));
				}
			}
		}
	}

}
