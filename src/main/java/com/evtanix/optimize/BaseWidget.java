/*
 * Abstract base for page widgets that pairs a PageConfig model with the ViewGroup that displays
 * it. The getters read through to the model and fall back to 0 or false when the model is null.
 * Each of show, hide, activate and deactivate stores one code in the IntHolder state and then
 * passes a different code to the subclass's setState.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseWidget
{
  protected PageConfig model;
  protected ViewGroup container;
  protected IntHolder state;

  public BaseWidget(PageConfig model, ViewGroup container)
  {
    this.model = model;
    this.container = container;
    this.state = new IntHolder();
  }

  public int getPageId()
  {
    if (this.model != null) {
      return this.model.getPageId();
    }
    return 0;
  }

  public int getPosition() {
    int position = 0;
    if (this.model != null)
    {
      position = this.model.getPosition();
      this.model.getPosition();
    }
    return position;
  }

  /**
   * Any current toast is dismissed first. The holder then gets 2 while setState gets 1; the two
   * codes also differ in each of the other three lifecycle methods.
   */
  public void show() {
    CustomToast.dismissCurrent();
    this.state.value = 2;
    setState(1);
  }

  public void hide() {
    this.state.value = 3;
    setState(2);
  }

  public void activate() {
    this.state.value = 4;
    setState(3);
  }

  public void deactivate() {
    this.state.value = 5;
    setState(9);
  }

  public boolean isReady() {
    return this.model != null ? this.model.isReady() : false;
  }

  /**
   * Returns the container passed to the constructor, not a view taken from the model.
   */
  public View getView() {
    return this.container;
  }

  public int getWidth() {
    return this.model != null ? this.model.getWidth() : 0;
  }

  public int getType() {
    return this.model != null ? this.model.getViewType() : 0;
  }

  public boolean isVisible() {
    return this.model != null ? this.model.isVisible() : false;
  }

  /**
   * Receives 1, 2, 3 or 9, the codes sent by show, hide, activate and deactivate.
   */
  public abstract void setState(int stateCode);

  public abstract void handleEvent(RuntimeParam runtimeParam);

  public PageConfig getModel() {
    return this.model;
  }
}
