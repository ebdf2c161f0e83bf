/*
 * Callback told when a widget's index changes and when a widget is selected.
 */
package com.evtanix.optimize;

public abstract interface WidgetListener
{
  public abstract void onWidgetIndexChanged(BaseWidget widget, int position);

  public abstract void onWidgetSelected(BaseWidget widget);
}
