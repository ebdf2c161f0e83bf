/*
 * Holds the content that ShareDialogController.shareTo reads when it sends a WeChat share.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;

public class ShareData {
   public String title;
   public String description;
   public String key;
   public String url;
   public Bitmap thumb;
   public int mode;
   final ShareDialogController owner;

   public ShareData(ShareDialogController controller) {
      this.owner = controller;
   }

   public void buildKey(String prefix, String id, int code) {
      // For example, buildKey("p", "42", 2210) gives "p_42_4". buildWapUrl later reads the second
      // underscore field, so an id that contains "_" shifts the fields.
      this.key = prefix + "_" + id + "_" + ShareDialogController.getShareFlag(code);
   }

   public void setThumb(Bitmap bitmap) {
      this.thumb = bitmap;
   }
}
