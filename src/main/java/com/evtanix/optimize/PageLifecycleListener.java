package com.evtanix.optimize;

/**
 * Lifecycle callbacks that BasePage.setState dispatches to views in a page.
 */
public interface PageLifecycleListener {

  /**
   * This function is called when a page comes to the foreground.
   */
  void onForeground();
  
  /**
   * This function is called when a page goes to the background.
   */
  void onBackground();
  
  /**
   * This function is called when a page is first created,
   * which means all the views have been inflated in the form.
   */
  void onPageFinishInflate();

  /**
   * This function is called when a page is removed.
   */
  void onRemove();
  
  /**
   * Dispatched for state 9.
   */
  void onActivity();
  
  /**
   * This function is called when the information of page navigation is received.
   */
  void parseRuntimeParam(RuntimeParam param);
  
  /**
   * lock and unlock are dispatched for states 4 and 5.
   */
  void lock();
  
  void unlock();
  
}
