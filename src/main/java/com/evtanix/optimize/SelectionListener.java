/*
 * Callback for selection changes, reported by previous and current index or by page id.
 */
package com.evtanix.optimize;

public abstract interface SelectionListener
{
  public abstract void onSelectedChange(int previous, int current);

  public abstract void onSelectedIdChange(int pageId);
}
