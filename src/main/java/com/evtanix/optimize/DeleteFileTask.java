/*
 * Runnable that deletes the given file only when it exists and is a regular file; a missing path
 * or a directory is left alone.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcRiskTest;

import java.io.File;

public class DeleteFileTask implements Runnable {
    final XtlcRiskTest owner;
    final File file;

    public DeleteFileTask(XtlcRiskTest rt, File file) {
        this.owner = rt;
        this.file = file;
    }

    @Override
    public void run() {
        if (this.file.exists() && this.file.isFile()) {
            this.file.delete();
        }
    }
}
