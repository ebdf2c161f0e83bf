/*
 * Dialog click listener whose onClick does nothing, so a button using it gets no action of its
 * own; the stored history is never read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.dyh.DYHZjlscxransferHistory;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
		
		final DYHZjlscxransferHistory history;
		
		public EmptyDialogClickListener(DYHZjlscxransferHistory history) {
			this.history = history;
		}

		public void onClick(DialogInterface dialog, int which) {
		}
	}
