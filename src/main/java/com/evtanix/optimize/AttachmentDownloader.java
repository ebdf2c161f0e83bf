/*
 * Downloads a URL to a local file on its own thread while a waiting dialog is shown, then opens
 * the attachment through the navigator. Bytes are copied through buffered streams in 1 KB chunks.
 * On an I/O or illegal-state failure, an error message is shown, the partial file is deleted and
 * the dialog is dismissed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.guojin.GJNewNavi;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AttachmentDownloader extends Thread {
  final File outputFile;
  final String sourceUrl;
  final GJNewNavi navi;
  
  public AttachmentDownloader(GJNewNavi navi, String sourceUrl, File outputFile) {
    this.navi = navi;
    this.sourceUrl = sourceUrl;
    this.outputFile = outputFile;
  }

  @Override
  public void run() {
    String s1 = navi.getContext().getResources().getString(R.string.waiting_dialog_title);
    String s2 = navi.getContext().getResources().getString(R.string.waiting_dialog_notice);
    GJNewNavi.showWaitingDialog(navi, GJNewNavi.getWebView(navi), s1, s2);
    try {
      InputStream in = HttpClientUtil.getStream(sourceUrl, null, 1);
      BufferedInputStream bis = new BufferedInputStream(in);
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));

      int i = -1;
      byte[] data = new byte[1024];
      // read returns -1 only at end of stream. Each pass writes just the i bytes actually read,
      // which can be fewer than 1024.
      while ((i = bis.read(data)) != -1) {
        bos.write(data, 0, i);
      }

      // Closing the buffered output flushes the last bytes to disk, which has to happen before
      // openAttachment reads the file.
      bos.close();
      bis.close();
      in.close();

      GJNewNavi.dismissWaitingDialog(navi);
      GJNewNavi.openAttachment(navi);

    } catch (IllegalStateException e) {
      e.printStackTrace();
      GJNewNavi.showErrorMessage(navi, "PDF文件错误!");
      // The news client skips the download whenever the file already exists. A leftover partial
      // file would therefore be opened later as if it were complete.
      outputFile.delete();
      GJNewNavi.dismissWaitingDialog(navi);
    } catch (IOException e) {
      e.printStackTrace();
      GJNewNavi.showErrorMessage(navi, "PDF文件错误!");
      outputFile.delete();
      GJNewNavi.dismissWaitingDialog(navi);
    }
  }
}
