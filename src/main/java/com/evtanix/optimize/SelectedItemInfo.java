/*
 * Snapshot of the two sort groups shown by a TwoGroupAssociatedExpandableList. It first sets
 * default values, then reads each group from the list's adapter: group 0 supplies the sort value
 * and sort order, and group 1 supplies the second value, sort name and sort id. toQueryString
 * turns the order and id into two newline-separated key=value lines.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.TwoGroupAssociatedExpandableList;

public class SelectedItemInfo {
   final TwoGroupAssociatedExpandableList list;
   private int sortOrder;
   private int sortValue;
   private String sortName;
   private int sortId;
   private int secondValue;

   public SelectedItemInfo(TwoGroupAssociatedExpandableList list) {
      this.list = list;
      this.sortOrder = 0;
      this.sortValue = 0;
      this.sortName = "涨幅";
      this.sortId = 34818;
      this.secondValue = 0;
      // Defaults stay in place for any group the adapter lacks; e.g. an adapter with only one
      // group keeps the default name and sort id 34818.
      this.loadGroups();
   }

   public int getSecondValue() {
      return this.secondValue;
   }

   public int getSortId() {
      return this.sortId;
   }

   public String getSortName() {
      return this.sortName;
   }

   public int getSortValue() {
      return this.sortValue;
   }

   public void loadGroups() {
      // The adapter is read at call time, so calling this again picks up selections changed since
      // construction.
      int groupCount = TwoGroupAssociatedExpandableList.getListAdapter(this.list).getGroupCount();

      for(int index = 0; index < groupCount; ++index) {
         SortGroup group = (SortGroup)TwoGroupAssociatedExpandableList.getListAdapter(this.list).getGroup(index);
         String selectedTitle = group.getSelectedTitle();
         int value = group.getValue();
         int id = group.getId();
         // Groups after index 1 are read but ignored.
         switch(index) {
         case 0:
            this.sortValue = value;
            this.sortOrder = id;
            break;
         case 1:
            this.secondValue = value;
            this.sortName = selectedTitle;
            this.sortId = id;
         }
      }

   }

   public String toQueryString() {
      // E.g. order 2 and id 34818 give "sortorder=2\nsortid=34818".
      return "sortorder=" + this.sortOrder + "\nsortid=" + this.sortId;
   }
}
