/*
 * Sends a login request built from a user name and a password, then reacts to the outcome. request
 * formats the fields as control-id/value lines in the register's shared request buffer and sends
 * them under the login page id. On success, onReady stores an auto-login flag and, while the host
 * is alive, opens the imported activity and closes the login page. handleCode sends a fixed
 * command instead.
 */
package com.evtanix.optimize;

import android.content.Intent;

import com.evtanix.android.component.qs.guojin.GJNormalRegister;
import com.evtanix.plat.android.Hexin;

public class LoginRequest2 extends BaseTcpClient {
  private String userName;
  private String password;
  final GJNormalRegister register;

  public LoginRequest2(GJNormalRegister register, String userName, String password) {
    this.register = register;
    this.userName = userName;
    this.password = password;
  }

  @Override
  public void request() {
    String innerText = buildLoginParams(this.userName, this.password);
    AppContext.sendRequest(GJNormalRegister.FRAMEID, GJNormalRegister.LOGIN_PAGEID, this.instanceId, innerText);
  }

  /**
   * The register's request buffer is replaced on each call, so text from an earlier request never
   * carries over. The result is three CRLF-separated control entries followed by a reqctrl line,
   * with no trailing line break.
   */
  private String buildLoginParams(String userName, String password) {
    GJNormalRegister.setRequestBuffer(this.register, new StringBuffer());
    GJNormalRegister.getRequestBuffer(this.register).append("ctrlcount=3\r\nctrlid_0=34349\r\nctrlvalue_0=T\r\nctrlid_1=34338").append("\r\n").append("ctrlvalue_1=").append(userName).append("\r\n").append("ctrlid_2=34339").append("\r\n").append("ctrlvalue_2=").append(password).append("\r\n").append("reqctrl=4304");

    return GJNormalRegister.getRequestBuffer(this.register).toString();
  }

  @Override
  public void onReady() {
    super.onReady();
    SharedPreferencesHelper.putBoolean(this.register.getContext(), "_sp_guojin_login", "_key_guojin_autologin", true);
    // The auto-login flag is saved either way. Navigation is skipped when the host activity is
    // already finishing.
    if (!GJNormalRegister.getHostActivity(this.register).isFinishing()) {
      Intent intent = new Intent(this.register.getContext(), Hexin.class);
      GJNormalRegister.getHostActivity(this.register).startActivity(intent);
      GJNormalRegister.getHostActivity(this.register).closeLoginPage();
    }
  }

  @Override
  public void handleCode(int result) {
    AppContext.sendCommandFlagged(2201, -1, -1, 1, "", false);
  }
}
