/*
 * Runnable that writes the owner's content as UTF-8 to the private file named by getFileName. It
 * then sends message 1 to the owner's handler, the code RiskTestHandler2 handles by loading that
 * file.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xtlc.XtlcRiskTest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class SaveRiskDataTask implements Runnable {
    final XtlcRiskTest owner;
    FileOutputStream outputStream;
    OutputStreamWriter writer;

    public SaveRiskDataTask(XtlcRiskTest rt) {
        this.owner = rt;
    }

    @Override
    public void run() {
        try {
            // Mode 0 is MODE_PRIVATE, so any earlier file of that name is replaced.
            this.outputStream = this.owner.getContext().openFileOutput(XtlcRiskTest.getFileName(this.owner), 0);
            this.writer = new OutputStreamWriter(this.outputStream, "UTF-8");
            this.writer.write(XtlcRiskTest.getContent(this.owner));
            this.writer.flush();
            this.writer.close();
            // Sent only after the write and close succeed; an IOException skips it.
            XtlcRiskTest.getHandler(this.owner).sendEmptyMessage(1);
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            try {
                if (this.writer != null) {
                    this.writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
