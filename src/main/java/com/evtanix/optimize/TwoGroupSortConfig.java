/*
 * Builds the two SortGroup lists behind a two-group sort picker from resource arrays, and restores
 * which option each group had selected. The constructor first runs applySelection, which reads
 * saved indices and a saved order id from the "_sp_hexin_table" preferences for the given sort
 * type. It then runs buildGroups, which turns the name and id arrays into SortOption lists and
 * applies those indices. The order matters: buildGroups reads selectedIndex1 and selectedIndex2,
 * so running it first would leave both groups at index 0. getGroups hands out the built list
 * itself.
 */
package com.evtanix.optimize;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TwoGroupSortConfig {
   /**
    * Option ids of the first group, read from ids1Res and matched by position to names1.
    */
   private int[] ids1;
   /**
    * Option ids of the second group; it is loaded in applySelection so the saved order id can be
    * searched for, then loaded again in buildGroups.
    */
   private int[] ids2;
   private ArrayList items1;
   private ArrayList items2;
   /**
    * Holds items1 and items2 at indices 0 and 1, so group index i takes allItems entry i.
    */
   private ArrayList allItems;
   private String[] names1;
   private String[] names2;
   private String[] groupNames;
   private int groupNamesRes;
   private int names1Res;
   private int ids1Res;
   private int names2Res;
   private int ids2Res;
   private ArrayList groups;
   /**
    * Fallback order id for sort type 4952, also replacing the stored id 34313.
    */
   private int defaultOrderId = 34818;
   /**
    * Both selected indices stay 0 when nothing is saved or the saved id is not found.
    */
   private int selectedIndex1 = 0;
   private int selectedIndex2 = 0;
   private Context context;
   private int sortType;
   private int orderId;

   public TwoGroupSortConfig(Context context, int groupNamesRes, int names1Res, int ids1Res, int names2Res, int ids2Res, int sortType) {
      this.context = context;
      this.groupNamesRes = groupNamesRes;
      this.names1Res = names1Res;
      this.ids1Res = ids1Res;
      this.names2Res = names2Res;
      this.ids2Res = ids2Res;
      this.sortType = sortType;
      this.applySelection(sortType);
      this.buildGroups();
   }

   private void applySelection(int type) {
      int index;
      // Must be loaded before the switch, because every case searches this array.
      this.ids2 = this.context.getResources().getIntArray(this.ids2Res);
      switch(type) {
      case 4828:
         // The first group's index is stored directly, while the second group's is found by
         // searching for a saved order id.
         this.selectedIndex1 = this.readIntPreference("gg_dde_group1_select_index");
         this.orderId = SharedPreferencesHelper.getInt(this.context, "_sp_hexin_table", "zjlx_gg_order_by_id", 0);

         // Finds the position of the saved order id; e.g. ids2 {34818, 5, 7} and saved id 7 give
         // selectedIndex2 2, and an id missing from ids2 leaves it 0.
         for(index = 0; index < this.ids2.length; ++index) {
            if(this.orderId == this.ids2[index]) {
               this.selectedIndex2 = index;
               break;
            }
         }
         break;
      case 4829:
         this.selectedIndex1 = this.readIntPreference("bankuai_dde_group1_select_index");
         this.orderId = SharedPreferencesHelper.getInt(this.context, "_sp_hexin_table", "zjlx_bankuai_order_by_id", 0);

         for(index = 0; index < this.ids2.length; ++index) {
            if(this.orderId == this.ids2[index]) {
               this.selectedIndex2 = index;
               break;
            }
         }
         break;
      case 4830:
         this.selectedIndex1 = this.readIntPreference("jishi_dde_group1_select_index");
         this.orderId = SharedPreferencesHelper.getInt(this.context, "_sp_hexin_table", "zjlx_liquidity_order_by_id", 0);

         for(index = 0; index < this.ids2.length; ++index) {
            if(this.orderId == this.ids2[index]) {
               this.selectedIndex2 = index;
               break;
            }
         }
         break;
      case 4952:
         this.selectedIndex1 = this.readIntPreference("bankuai_group1_select_index");
         // Unlike the other cases, a missing entry here defaults to defaultOrderId rather than 0.
         this.orderId = SharedPreferencesHelper.getInt(this.context, "_sp_hexin_table", "bankuai_order_by_id", this.defaultOrderId);
         // this stored order id falls back to the default one
         if(this.orderId == 34313) {
            this.orderId = this.defaultOrderId;
         }

         for(index = 0; index < this.ids2.length; ++index) {
            if(this.orderId == this.ids2[index]) {
               this.selectedIndex2 = index;
               break;
            }
         }
         break;
      // Any other sort type reads no preferences, leaving both indices at 0.
      default:
      }
   }

   private void buildGroups() {
      this.items1 = new ArrayList();
      this.allItems = new ArrayList();
      this.names1 = this.context.getResources().getStringArray(this.names1Res);
      this.ids1 = this.context.getResources().getIntArray(this.ids1Res);

      int index;
      // ids1 must be at least as long as names1, since each name is paired with the id at the same
      // index.
      for(index = 0; index < this.names1.length; ++index) {
         SortOption option = new SortOption(this.ids1[index], this.names1[index]);
         this.items1.add(option);
      }

      this.items2 = new ArrayList();
      this.names2 = this.context.getResources().getStringArray(this.names2Res);
      this.ids2 = this.context.getResources().getIntArray(this.ids2Res);

      // Same pairing for the second group: ids2 must be at least as long as names2.
      for(index = 0; index < this.names2.length; ++index) {
         SortOption option = new SortOption(this.ids2[index], this.names2[index]);
         this.items2.add(option);
      }

      this.allItems.add(this.items1);
      this.allItems.add(this.items2);
      this.groupNames = this.context.getResources().getStringArray(this.groupNamesRes);
      this.groups = new ArrayList();

      // allItems has only two entries, so groupNames may list at most two groups.
      for(index = 0; index < this.groupNames.length; ++index) {
         SortGroup group = new SortGroup(this.groupNames[index], (List)this.allItems.get(index));
         if(index == 0) {
            // Only the first two groups receive a saved selection.
            group.setSelectedIndex(this.selectedIndex1);
         } else if(index == 1) {
            group.setSelectedIndex(this.selectedIndex2);
         }

         this.groups.add(group);
      }

   }

   public ArrayList getGroups() {
      return this.groups;
   }

   private int readIntPreference(String key) {
      // A key with no stored value yields 0.
      return SharedPreferencesHelper.getInt(this.context, "_sp_hexin_table", key, 0);
   }
}
