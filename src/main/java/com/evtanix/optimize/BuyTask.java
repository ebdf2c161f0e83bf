/*
 * Sends one request on behalf of a buy dialog and reports the reply to it. sendRequest registers
 * this object under a request id, builds a text body from the logged-in user and the dialog's
 * level, and hands it to AppContext. receive takes the reply, unregisters that id, parses the
 * binary payload into a table and picks the text to show. A code of "0" marks the dialog's SMS
 * flag as sent, and the alert itself is posted to the dialog through TejiBuyResultPoster.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.TejiBuyDescriptionDialog;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.ByteArrayInputStream;

public class BuyTask implements DataReceiver {
   private int requestId;
   final TejiBuyDescriptionDialog dialog;

   public BuyTask(TejiBuyDescriptionDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Returns null when no user is logged in, which makes sendRequest skip sending.
    */
   private String buildRequestBody() {
      UserInfo2 userInfo = AppContext.getLoginInfo();
      String body = null;
      if(userInfo != null) {
         String level = TejiBuyDescriptionDialog.getLevel(this.dialog);
         // Level "113" selects service id "124" and "101" selects "5016"; any other level leaves
         // the service id null.
         if(level.equals("113")) {
            body = "124";
         } else if(level.equals("101")) {
            body = "5016";
         }

         StringBuilder builder = new StringBuilder();
         // The body is CRLF-separated: a host line, then a url line whose query carries the
         // trimmed user id, an empty passwd, action 1 and the chosen service id.
         builder.append("host=auth\r\nurl=verify?reqtype=wlh_boss_transfer").append("&notcheck=1").append("&userid=").append(userInfo.getUserId().trim()).append("&passwd=").append("&action=1").append("&serviceid=").append(body);
         body = builder.toString();
      }

      return body;
   }

   public void receive(ResponseBase packet) {
      // The id is released first, so a later reply under the same id no longer reaches this
      // object.
      RequestRegistry.unregister(this.requestId);
      if(packet instanceof BinaryMessage) {
         ParseResult2 node = NewsDataParser.parseDocument(null, new ByteArrayInputStream(((BinaryMessage)packet).getData()));
         if(node instanceof StuffTable) {
            StuffTable element = (StuffTable)node;
            String[] codes = element.getColumn("code");
            String[] messages = element.getColumn("msg");
            // Only the first row of each column is read.
            String msg = messages[0];
            String code = codes[0];
            String text;
            if(msg != null && !"".equals(msg)) {
               text = msg;
               if("0".equals(code)) {
                  // a successful reply may wrap the message in an XML document; keep only the <Msg> content
                  if(msg.startsWith("<?xml")) {
                     int start = msg.indexOf("<Msg>");
                     if(start > -1) {
                        int end = msg.indexOf("</Msg>");
                        // Adding 5, the length of "<Msg>", moves past the opening tag; e.g. "<?xml
                        // ...?><Msg>OK</Msg>" yields "OK".
                        start += 5;
                        text = msg.substring(start, end);
                     }
                  }
               }
            } else {
               // With no message text, a "0" code shows the success string from resources; any
               // other code shows the null or empty message as it is.
               text = msg;
               if("0".equals(code)) {
                  text = this.dialog.getContext().getResources().getString(R.string.reverse_order_success);
               }
            }

            String title = this.dialog.getContext().getResources().getString(R.string.notice);
            if("0".equals(code)) {
               // This flag is what later lets PositiveClickListener clear the login.
               TejiBuyDescriptionDialog.setSmsSent(this.dialog, true);
            }

            this.dialog.post(new TejiBuyResultPoster(this, title, text));
            // The UiEvent is dispatched after the alert is posted, whatever the code was.
            AppContext.dispatchEvent(new UiEvent(1));
         }
      }

   }

   public void request() {
   }

   public void sendRequest(boolean flag) {
      int id = -1;

      try {
         // If registering fails, the stack trace is printed and the id stays -1.
         id = RequestRegistry.register(this);
      } catch (RequestException e) {
         e.printStackTrace();
      }

      this.requestId = id;
      String body = this.buildRequestBody();
      // The flag and this request id go straight through to AppContext.sendRequestWithFlags.
      if(body != null) {
         AppContext.sendRequestWithFlags(2016, 1002, id, body, flag, false);
      }

   }
}
