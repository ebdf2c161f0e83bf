/*
 * Callbacks and queries BasePage uses on the container it finds: lifecycle hooks, title struct,
 * bottom-bar visibility, menu selection.
 */
package com.evtanix.optimize;

import android.view.MenuItem;

public interface ComponentContainer {
  
  void onComponentContainerForeground();
  
  void onComponentContainerBackground();
  
  void onComponentContainerRemove();
  
  boolean getBottomVisiable();
  
  PageLayoutConfig getTitleStruct();
  
  boolean onMenuItemSelected(MenuItem menuItem);
  
}
