package com.evtanix.optimize;

import android.util.SparseBooleanArray;
import android.view.View;

import com.evtanix.android.component.MyTechSetting;

/**
 * Deletes every checked row, then resets the selection.
 */
public class DeleteCheckedListener implements View.OnClickListener {
	public DeleteCheckedListener(MyTechSetting paramMyTechSetting) {
		this.setting = paramMyTechSetting;
	}

	public void onClick(View paramView) {
		SparseBooleanArray localSparseBooleanArray = MyTechSetting.getListView(setting)
				.getCheckedItemPositions();
		// The event is dispatched even when nothing is checked.
		if (localSparseBooleanArray.size() <= 0) {
			AppContext.dispatchEvent(new UiEvent(1));

		} else {
			int i = 0;

			// walk backwards so removals do not shift the remaining positions
			for (int j = localSparseBooleanArray.size() - 1; j >= 0; j--) {
				i = localSparseBooleanArray.keyAt(j);
				// Positions present in the array but unchecked are skipped.
				if (!localSparseBooleanArray.get(i))
					continue;
				MyTechSetting.removeItemAt(setting, i);
				// Both the owner's data and the adapter's list are told to remove the same
				// position.
				MyTechSetting.getAdapter(setting).removeItem(i);
			}
			MyTechSetting.setSelectedCount(setting, 0);
			MyTechSetting.updateEmptyState(setting);
			MyTechSetting.getListView(setting).clearChoices();
			AppContext.dispatchEvent(new UiEvent(1));
		}
	}

	final MyTechSetting setting;
}
