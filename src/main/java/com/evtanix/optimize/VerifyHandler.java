/*
 * Handler that passes verify replies to WeiTuoPhoneNumVerify's static handlers on its looper's
 * thread. The casts mean a payload of the wrong type throws ClassCastException.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.WeiTuoPhoneNumVerify;

public class VerifyHandler extends Handler {
   final WeiTuoPhoneNumVerify verify;

   public VerifyHandler(WeiTuoPhoneNumVerify phoneNumVerify) {
      this.verify = phoneNumVerify;
   }

   /**
    * Message 1 carries a DataRecord and message 2 carries a BinaryMessage; other codes are
    * ignored.
    */
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         WeiTuoPhoneNumVerify.handleDataRecord(this.verify, (DataRecord)message.obj);
         break;
      case 2:
         WeiTuoPhoneNumVerify.handleRawData(this.verify, (BinaryMessage)message.obj);
         break;
      default:
         break;
      }

   }
}
