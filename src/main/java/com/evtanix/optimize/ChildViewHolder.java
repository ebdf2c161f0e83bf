/*
 * Holds one child row's title and radio button, stored as the row's tag so ExpandableAdapter can
 * reuse the row.
 */
package com.evtanix.optimize;

import android.widget.RadioButton;
import android.widget.TextView;

class ChildViewHolder {
   final ExpandableAdapter adapter;
   RadioButton radioButton;
   TextView title;

   ChildViewHolder(ExpandableAdapter adapter) {
      this.adapter = adapter;
   }
}
