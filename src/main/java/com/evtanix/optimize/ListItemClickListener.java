/*
 * Click handler for the order-type choice dialog. A list tap stores the tapped index as the
 * transaction's order-type index, then shows the matching label and stores the matching code.
 * Label and code come from the primary lists when the market flag is "0" and from the secondary
 * lists when it is "1". The negative button restores the label and code for the index already
 * stored. A null flag or any other flag leaves label and code unchanged.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class ListItemClickListener implements DialogInterface.OnClickListener {
	private int selectedIndex;
	final GuoJinRzrqTransaction transaction;
	public ListItemClickListener(GuoJinRzrqTransaction transaction, int selectedIndex) {
		this.transaction = transaction;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GuoJinRzrqTransaction.getCodeInput(transaction).getText().toString();
		// Android passes a non-negative which for a list item and negative constants for buttons,
		// so this test separates taps from button presses.
		if (which >= 0) {
			this.selectedIndex = which;
			GuoJinRzrqTransaction.setOrderTypeIndex(this.transaction, selectedIndex);
			if (GuoJinRzrqTransaction.getMarketFlag(this.transaction) != null) {
				// With flag "0" and which 2, the index becomes 2, primary label [2] is shown and
				// primary code element 2 is stored, so both lists need at least three entries.
				if (GuoJinRzrqTransaction.getMarketFlag(this.transaction).equals("0")) {
					GuoJinRzrqTransaction.getOrderTypeView(this.transaction)
							.setText(GuoJinRzrqTransaction.getPrimaryOrderTypes(this.transaction)[GuoJinRzrqTransaction.getOrderTypeIndex(this.transaction)]);
					GuoJinRzrqTransaction.setOrderTypeCode(this.transaction, (String) GuoJinRzrqTransaction.getPrimaryOrderTypeCodes(this.transaction)
							.elementAt(GuoJinRzrqTransaction.getOrderTypeIndex(this.transaction)));
				} else if (GuoJinRzrqTransaction.getMarketFlag(this.transaction).equals("1")) {
					GuoJinRzrqTransaction.getOrderTypeView(this.transaction)
							.setText(GuoJinRzrqTransaction.getSecondaryOrderTypes(this.transaction)[GuoJinRzrqTransaction.getOrderTypeIndex(this.transaction)]);
					GuoJinRzrqTransaction.setOrderTypeCode(this.transaction, (String) GuoJinRzrqTransaction.getSecondaryOrderTypeCodes(this.transaction)
							.elementAt(GuoJinRzrqTransaction.getOrderTypeIndex(this.transaction)));
				}
			}

			// Only a list tap calls dismiss; neither button branch does.
			dialog.dismiss();

		} else if (which == DialogInterface.BUTTON_POSITIVE) {

		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			// Cancel resets the local index to the stored one and redraws from it, so the view
			// shows the earlier choice again.
			this.selectedIndex = GuoJinRzrqTransaction.getOrderTypeIndex(this.transaction);
			if (GuoJinRzrqTransaction.getMarketFlag(this.transaction) != null) {
				if (GuoJinRzrqTransaction.getMarketFlag(this.transaction).equals("0")) {

					GuoJinRzrqTransaction.getOrderTypeView(this.transaction)
							.setText(GuoJinRzrqTransaction.getPrimaryOrderTypes(this.transaction)[GuoJinRzrqTransaction.getOrderTypeIndex(this.transaction)]);
					GuoJinRzrqTransaction.setOrderTypeCode(this.transaction, (String) GuoJinRzrqTransaction.getPrimaryOrderTypeCodes(this.transaction)
							.elementAt(GuoJinRzrqTransaction.getOrderTypeIndex(this.transaction)));
				} else if (GuoJinRzrqTransaction.getMarketFlag(this.transaction).equals("1")) {
					GuoJinRzrqTransaction.getOrderTypeView(this.transaction)
							.setText(GuoJinRzrqTransaction.getSecondaryOrderTypes(this.transaction)[GuoJinRzrqTransaction.getOrderTypeIndex(this.transaction)]);
					GuoJinRzrqTransaction.setOrderTypeCode(this.transaction, (String) GuoJinRzrqTransaction.getSecondaryOrderTypeCodes(this.transaction)
							.elementAt(GuoJinRzrqTransaction.getOrderTypeIndex(this.transaction)));
				}
			}
		}
	}

}
