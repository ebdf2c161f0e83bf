/*
 * Click handler that deletes every checked row from the tech setting list, then resets the
 * selection count, empty state and list choices. Both paths end by dispatching the same UI event.
 */
package com.evtanix.optimize;

import android.util.SparseBooleanArray;
import android.view.View;

import com.evtanix.android.component.MyTechSetting;

public class DeleteCheckedListener implements View.OnClickListener {
	public DeleteCheckedListener(MyTechSetting setting) {
		this.setting = setting;
	}

	public void onClick(View view) {
		SparseBooleanArray checkedPositions = MyTechSetting.getListView(setting)
				.getCheckedItemPositions();
		// With nothing checked, only the event is dispatched.
		if (checkedPositions.size() <= 0) {
			AppContext.dispatchEvent(new UiEvent(1));

		} else {
			int position = 0;

			// walk backwards so removals do not shift the remaining positions
			for (int j = checkedPositions.size() - 1; j >= 0; j--) {
				position = checkedPositions.keyAt(j);
				// The array can keep entries for rows that were checked and then unchecked, with a
				// false value; those are skipped.
				if (!checkedPositions.get(position))
					continue;
				// The row is removed both through the setting and through its adapter.
				MyTechSetting.removeItemAt(setting, position);
				MyTechSetting.getAdapter(setting).removeItem(position);
			}
			MyTechSetting.setSelectedCount(setting, 0);
			MyTechSetting.updateEmptyState(setting);
			MyTechSetting.getListView(setting).clearChoices();
			AppContext.dispatchEvent(new UiEvent(1));
		}
	}

	final MyTechSetting setting;
}
