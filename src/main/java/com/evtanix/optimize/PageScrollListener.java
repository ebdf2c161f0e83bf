/*
 * Callback set for page scrolling: scroll state changes, scroll position with fractional and pixel
 * offsets, and the selected page.
 */
package com.evtanix.optimize;

public abstract interface PageScrollListener
{
  public abstract void onPageScrollStateChanged(int state);

  public abstract void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels);

  public abstract void onPageSelected(int position);
}
