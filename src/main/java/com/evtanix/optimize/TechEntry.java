/*
 * Pairs one line's TechData with a visibility flag; CurveConfigReader builds one per oneline
 * element. The enabled flag starts false and has a setter but no getter here.
 */
package com.evtanix.optimize;

import java.io.Serializable;

public class TechEntry
  implements Serializable
{
  private TechData techData;
  private boolean visible;
  private boolean enabled = false;

  public TechData getTechData() {
    return this.techData;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  public void setTechData(TechData techData) {
    this.techData = techData;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
