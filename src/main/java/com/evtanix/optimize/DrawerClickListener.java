/*
 * Toggles the sliding drawer on each click unless the drawer reports itself locked. The toggle is
 * animated when animation is enabled and immediate otherwise.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.view.AndroidSlidingDrawerBase;

public class DrawerClickListener implements View.OnClickListener
{
  final AndroidSlidingDrawerBase drawer;

  private DrawerClickListener(AndroidSlidingDrawerBase drawer)
  {
    this.drawer = drawer;
  }

  /**
   * The UnusedToken argument is ignored; this public constructor just delegates to the private
   * one.
   */
  public DrawerClickListener(AndroidSlidingDrawerBase drawer, UnusedToken unused)
  {
    this(drawer);
  }

  @Override
  public void onClick(View view) {
    if (!AndroidSlidingDrawerBase.isLocked(this.drawer)) {
      if (AndroidSlidingDrawerBase.isAnimateEnabled(this.drawer))
        this.drawer.animateToggle();
      else
        this.drawer.toggle();
    }
  }
}
