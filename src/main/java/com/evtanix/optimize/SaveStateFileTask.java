/*
 * Runnable that saves the owner's HTML content as UTF-8 to its private pageFile. It then sends
 * message 10 to the owner's event handler, the code RequestResultHandler turns into the risk
 * dialog.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class SaveStateFileTask implements Runnable {
    final XtlcRg owner;
    FileOutputStream outputStream;
    OutputStreamWriter writer;

    public SaveStateFileTask(XtlcRg rg) {
        this.owner = rg;
    }

    @Override
    public void run() {
        try {
            // Mode 0 is MODE_PRIVATE, so the write replaces any earlier page file.
            this.outputStream = this.owner.getContext().openFileOutput(this.owner.pageFile, 0);
            this.writer = new OutputStreamWriter(this.outputStream, "UTF-8");
            this.writer.write(XtlcRg.getHtmlContent(this.owner));
            this.writer.flush();
            this.writer.close();
            XtlcRg.getEventHandler(this.owner).sendEmptyMessage(10);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // After a successful write the writer is already closed and this second close has no
            // effect; after a failed write, the writer is closed here.
            try {
                if (this.writer != null) {
                    this.writer.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }
}
