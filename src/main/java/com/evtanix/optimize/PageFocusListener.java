/*
 * Callback given the previous page, current page and flip offset on focus change.
 */
package com.evtanix.optimize;

public abstract interface PageFocusListener
{
  public abstract void pageQueueFocusPageChange(int previousPage, int currentPage,
      int flipOffset);
}
