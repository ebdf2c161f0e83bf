/*
 * Holds a group row's title and selected-item title views, stored as the row's tag by
 * ExpandableAdapter.
 */
package com.evtanix.optimize;

import android.widget.TextView;

class GroupViewHolder2 {
   final ExpandableAdapter adapter;
   TextView selectItemTitle;
   TextView title;

   GroupViewHolder2(ExpandableAdapter adapter) {
      this.adapter = adapter;
   }
}
