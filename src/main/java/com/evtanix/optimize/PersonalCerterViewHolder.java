/*
 * Holds a name text view and a value text view together with the PersonalCerterWJS that owns them.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.component.wjs.PersonalCerterWJS;

public class PersonalCerterViewHolder
{
    final PersonalCerterWJS personalCenter;
    TextView nameView;
    TextView valueView;
      
      PersonalCerterViewHolder(PersonalCerterWJS pc) {
          personalCenter = pc;
    }
      
}
