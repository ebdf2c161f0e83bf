/*
 * Click listener for a row's to-top area that moves the item at its bound position to index 0,
 * marks the setting as changed and shows a short confirmation toast.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.SelfcodeSetting;
import com.evtanix.plat.android.YintaiSecurity.R;

class SelfcodeTopClickListener implements View.OnClickListener {

	final SelfcodeAdapter adapter;
	final int position;

	SelfcodeTopClickListener(SelfcodeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// move the clicked item to the top, shifting the ones above it down
		SelfcodeItem item = (SelfcodeItem) adapter.items.get(position);
		// Walks from the end, copying each predecessor down only for indexes up to position; e.g.
		// position 2 in [A,B,C,D] saves C, gives [A,B,B,D] then [A,A,B,D], and set(0, item) yields
		// [C,A,B,D]; position 0 leaves the list as it was.
		for (int i = adapter.items.size() - 1; i >= 1; i--) {
			if (i <= position) {
				adapter.items.set(i, adapter.items.get(i - 1));
			}
		}
		adapter.items.set(0, item);
		adapter.notifyDataSetChanged();
		SelfcodeSetting.setChanged(adapter.setting, true);
		CustomToast
				.makeText(
						adapter.setting.getContext(),
						adapter.setting.getContext().getResources()
								.getString(R.string.selfcode_yizhiding),
						2000, 0).show();
	}

}
