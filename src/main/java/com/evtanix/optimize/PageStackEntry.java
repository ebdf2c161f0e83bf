/*
 * One level of TabNavigationPage's page stack: the pages opened at that level, in insertion order,
 * plus the index of the selected one. The level is set by the constructor, and this class only
 * appends pages, so indexes stay valid.
 */
package com.evtanix.optimize;

import java.util.ArrayList;

class PageStackEntry {

  final TabNavigationPage owner;
  int level;
  private ArrayList pages;
  private int selectedIndex;

  public PageStackEntry(TabNavigationPage owner, int level) {
    this.owner = owner;
    this.selectedIndex = -1;
    this.level = level;
    this.pages = new ArrayList(3);
  }
  
  public int getPageCount() {
    return pages.size();
  }
  
  public ArrayList getPages(){
	  return pages;
  }
  
  public int getLevel() {
    return level;
  }
  
  public void addPage(BaseWidget page) {
    pages.add(page);
  }

  public void setSelectedIndex(int pageIndex) {
    if (pageIndex >= 0 && pageIndex < pages.size()) {
      selectedIndex = pageIndex;
    }
  }

  /**
   * Throws IndexOutOfBoundsException while selectedIndex is still -1; setSelectedIndex ignores
   * out-of-range indexes.
   */
  public BaseWidget getSelectedPage() {
    return (BaseWidget) pages.get(selectedIndex);
  }

  public BaseWidget getPage(int pageIndex) {
    return pageIndex >= 0 && pageIndex < pages.size()
        ? (BaseWidget) pages.get(pageIndex)
        : null;
  }

  /**
   * Returns the first match, or -1.
   */
  public int indexOfPageId(int pageId) {
    int index = -1;
    int size = pages.size();
    for (int i = 0; i < size; i++) {
      if (((BaseWidget) pages.get(i)).getPageId() == pageId) {
        index = i;
        break;
      }
    }
    return index;
  }

}
