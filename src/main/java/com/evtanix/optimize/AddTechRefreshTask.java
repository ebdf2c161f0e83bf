/*
 * Runnable that, when run, tells the adapter obtained from the held AddTech that its data changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.AddTech;

public class AddTechRefreshTask
  implements Runnable
{
  final AddTech tech;

  public AddTechRefreshTask(AddTech tech)
  {
    this.tech = tech;
  }

  @Override
  public void run() {
    AddTech.getAdapter(this.tech).notifyDataSetChanged();
  }
}
