/*
 * Submits a registration form and, on success, chains straight into a login. request registers
 * this object to receive the reply, builds five control-id/value entries in the register's shared
 * request buffer, and sends them under the register page id. receive treats non-empty content in a
 * DataRecord reply as an error to show. An empty reply creates a LoginRequest2 and sets it as the
 * network listener.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.guojin.GJNormalRegister;

public class RegisterRequest implements DataReceiver {
  private String accountId;
  private String bankCode;
  private String idNumber;
  private String phoneNumber;
  private String smsCode;
  final GJNormalRegister register;

  public RegisterRequest(GJNormalRegister register, String accountId, String bankCode, String idNumber, String phoneNumber, String smsCode)
  {
    this.register = register;
    this.accountId = accountId;
    this.bankCode = bankCode;
    this.idNumber = idNumber;
    this.phoneNumber = phoneNumber;
    this.smsCode = smsCode;
  }

  public void receive(ResponseBase response) {
    if (response instanceof DataRecord) {
      DataRecord result = (DataRecord)response;
      String errorMessage = result.getContent();
      // Null or empty content counts as success. Any other text is shown in a dialog and no login
      // follows. Replies of other types are ignored.
      if ((errorMessage != null) && (!"".equals(errorMessage))) {
        this.register.showDialogInfo(errorMessage);
      } else {
        // The login uses the account id as the user name and the bank code as the password.
        GJNormalRegister.setLoginClient(this.register, new LoginRequest2(this.register, this.accountId, this.bankCode));
        AppContext.setNetworkListener(GJNormalRegister.getLoginClient(this.register));
      }
    }
  }

  public void request() {
    String innerText = buildRegisterParams();
    // sendRequest runs while the arguments are evaluated, so the handler id exists before the
    // send. If registration throws, the request still goes out with id -1.
    AppContext.sendRequest(GJNormalRegister.FRAMEID, GJNormalRegister.PAGEID, sendRequest(), innerText);
  }

  private String buildRegisterParams() {
    GJNormalRegister.setRequestBuffer(this.register, new StringBuffer());
    // Entries are CRLF-separated with no trailing line break. For example, account "A" and bank
    // "B" give the lines ctrlvalue_0=A and ctrlvalue_1=B. A null field is appended as the text
    // "null".
    GJNormalRegister.getRequestBuffer(this.register).append("ctrlcount=5\r\nctrlid_0=34340").append("\r\n").append("ctrlvalue_0").append("=").append(this.accountId).append("\r\n").append("ctrlid_1=34341").append("\r\n").append("ctrlvalue_1=").append(this.bankCode).append("\r\n").append("ctrlid_2=34342").append("\r\n").append("ctrlvalue_2=").append(this.idNumber).append("\r\n").append("ctrlid_3=34347").append("\r\n").append("ctrlvalue_3=").append(this.phoneNumber).append("\r\n").append("ctrlid_4=34346").append("\r\n").append("ctrlvalue_4=").append(this.smsCode);

    return GJNormalRegister.getRequestBuffer(this.register).toString();
  }

  /**
   * Returns the id under which RequestRegistry delivers replies to receive, or -1 when
   * registration throws.
   */
  public int sendRequest() {
    int handlerId = -1;
    try {
      handlerId = RequestRegistry.register(this);
    } catch (RequestException e) {
      e.printStackTrace();
    }
    return handlerId;
  }
}
