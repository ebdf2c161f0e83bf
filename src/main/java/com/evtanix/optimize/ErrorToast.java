/*
 * Shows a Toast with hbJJjjsg.getToastMessage for the owner, on the owner's context, with 4000
 * passed as the duration.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsg;

public class ErrorToast implements Runnable {
    final hbJJjjsg owner;

    public ErrorToast(hbJJjjsg owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(this.owner.getContext(), hbJJjjsg.getToastMessage(this.owner),
                4000).show();
    }
}
