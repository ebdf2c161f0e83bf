/*
 * Scrolls the transaction's input container for input types 1 and 2: onValueChanged scrolls by a
 * positive vertical amount and onValueSet scrolls by its negation. Nothing happens when there is
 * no container, for any other type, or when the panel offset is not positive.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TransactionScrollController implements ValueChangeListener {
	final Transaction transaction;
	
	public TransactionScrollController(Transaction transaction){
		this.transaction = transaction;
	}
	@Override
	// 按输入类型滚动输入容器
	public void onValueChanged(int type) {
		
		if (Transaction.getInputContainer(transaction) != null) {
			int offset = Transaction.getPanelOffset(transaction);
			switch (type) {
			// Type 1 scrolls by the fixed component height and type 2 by the offset itself; for
			// example, an offset of 120 on type 2 scrolls 120 pixels.
			case 1:
				if (offset > 0) {
					Transaction.getInputContainer(transaction).scrollBy(
							transaction.getLeft(),
							transaction.getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height));
				}
				break;
			case 2:
				if (offset > 0) {
					Transaction.getInputContainer(transaction).scrollBy(transaction.getLeft(),
							offset);
				}
				break;
			}
		}
	}
	
	@Override
	public void onValueSet(int type) {
		
		if (Transaction.getInputContainer(transaction) != null) {
			int offset = Transaction.getPanelOffset(transaction);
			switch (type) {
			case 1:
				if (offset > 0) {
					// Uses the same vertical amounts as onValueChanged with the sign flipped, so
					// an offset of 120 on type 2 scrolls -120; the horizontal argument is
					// getLeft() in both methods.
					Transaction.getInputContainer(transaction).scrollBy(
							transaction.getLeft(),
							-(transaction.getResources().getDimensionPixelSize(R.dimen.weituo_buysale_component_height)));
				}
				break;
			case 2:
				if (offset > 0) {
					Transaction.getInputContainer(transaction).scrollBy(transaction.getLeft(),
							-offset);
				}
				break;
			}
		}
	
	}
}
