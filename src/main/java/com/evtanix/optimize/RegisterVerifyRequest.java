/*
 * Requests a verification code for registration and starts the resend countdown. request sends one
 * control entry holding the given value under the auth-code page id. It then resets the register's
 * countdown to its total and posts CountdownRunnable, which disables the verify button and ticks
 * once a second. A binary reply of kind 4 is decoded as GBK text and parsed into the register, and
 * the register's result message is shown.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.guojin.GJNormalRegister;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class RegisterVerifyRequest implements DataReceiver
{
  private String stockCode;
  final GJNormalRegister register;

  public RegisterVerifyRequest(GJNormalRegister register, String stockCode)
  {
    this.register = register;
    this.stockCode = stockCode;
  }

  public void receive(ResponseBase response)
  {
    if (response instanceof BinaryMessage) {
      BinaryMessage message = (BinaryMessage)response;
      // Only kind 4 messages are handled. Other kinds and other response types are dropped without
      // any message.
      if (message.getKind() == 4) {
        byte[] data = message.getData();
        try {
          String str = new String(data, "gbk");
          Logger.debug("GJNormalRegiste", str);
          // The decoded text is turned back into bytes with the platform default charset and read
          // back with that same default, so the parser sees the text as decoded from GBK.
          ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
          InputStreamReader reader = new InputStreamReader(bais);
          GJNormalRegister.parseResponse(this.register, reader);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // This sits outside the try block, so the dialog is shown whether or not decoding
        // succeeded.
        this.register.showDialogInfo(GJNormalRegister.getResultMessage(this.register));
      }
    }
  }

  public void request()
  {
    String innerText = buildRequestParams();
    AppContext.sendRequest(GJNormalRegister.FRAMEID, GJNormalRegister.AUTHCODE_PAGEID, sendRequest(), innerText);
    // The countdown starts as soon as the request is sent, without waiting for the reply.
    GJNormalRegister.setCountdown(this.register, GJNormalRegister.getCountdownTotal(this.register));
    GJNormalRegister.getHandler(this.register).post(GJNormalRegister.getCountdownRunnable(this.register));
  }

  private String buildRequestParams() {
    GJNormalRegister.setRequestBuffer(this.register, new StringBuffer());
    GJNormalRegister.getRequestBuffer(this.register).append("ctrlcount=1\r\nctrlid_0=34346").append("\r\n").append("ctrlvalue_0").append("=").append(this.stockCode);

    return GJNormalRegister.getRequestBuffer(this.register).toString();
  }

  public int sendRequest()
  {
    int handlerId = -1;
    try {
      handlerId = RequestRegistry.register(this);
    } catch (RequestException e) {
      e.printStackTrace();
    }
    return handlerId;
  }
}
