/*
 * Contract for tab views that report the selected index and each tab's data id.
 */
package com.evtanix.optimize;

public interface SelectableTabView
{
	int getSelectedIndex();

	int getDataId(int index);

	void setSelectedChangeListener(SelectionListener listener);

	void initThemeAndView();

}
