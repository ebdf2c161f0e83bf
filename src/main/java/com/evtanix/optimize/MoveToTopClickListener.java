/*
 * Click listener for one AddTech row. It marks the AddTech as changed and takes the name at its
 * position out of the displayed names and out of the hidden names. It then puts that name at the
 * front of the hidden techs and refreshes the adapter.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.AddTech;

class MoveToTopClickListener implements View.OnClickListener {
    final AddTechAdapter owner;
    final int position;

    MoveToTopClickListener(AddTechAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AddTech.setChanged(this.owner.tech, true);
        // The position was fixed when the listener was built, so it must still match this row when
        // the click arrives.
        String name = (String) AddTech.getDisplayNames(this.owner.tech).remove(this.position);
        AddTech.getHiddenNames(this.owner.tech).remove(name);
        AddTech.getHiddenTechs(this.owner.tech).addFirst(name);
        AddTech.getAdapter(this.owner.tech).notifyDataSetChanged();
    }
}
