/*
 * OK-button handler for the prompt from RevisePromptTask: it closes the prompt, then asks the
 * RzrzZrtYdzgkt owner to refresh.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrzZrtYdzgkt;

class RevisePromptOkListener implements android.content.DialogInterface.OnClickListener {

    final RevisePromptTask task;

    RevisePromptOkListener(RevisePromptTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        dialogInterface.dismiss();
        // Refresh runs after dismissal and reaches the owner through the task.
        RzrzZrtYdzgkt.refresh(task.owner);
    }

}
