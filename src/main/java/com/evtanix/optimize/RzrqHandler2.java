/*
 * Runs UI updates of the GuoJinRzrqZjhk screen on this handler's thread, chosen by message code.
 * Some codes change panels and fields in place, some pass obj to static handlers on the screen,
 * and code 7 sends a query. Each code expects obj of a fixed type (String, AppointDataResult or
 * DataRecord), and other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.evtanix.android.component.GuoJinRzrqZjhk;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RzrqHandler2 extends Handler {

	final GuoJinRzrqZjhk zjhk;

	public RzrqHandler2(GuoJinRzrqZjhk guojinrzrqzjhk) {
		zjhk = guojinrzrqzjhk;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			// The input area is swapped for the notice area.
			GuoJinRzrqZjhk.getFirstPanel(zjhk).setVisibility(View.GONE);
			GuoJinRzrqZjhk.getSecondPanel(zjhk).setVisibility(View.VISIBLE);
			GuoJinRzrqZjhk.getThirdPanel(zjhk).setVisibility(View.VISIBLE);
			GuoJinRzrqZjhk.getTypeLabel(zjhk).setText("\u76F4\u63A5\u8FD8\u5238");
			break;

		case 6:
			GuoJinRzrqZjhk.updateViews(zjhk);
			break;

		case 2:
			GuoJinRzrqZjhk.handleAppointResult(zjhk, (AppointDataResult) message.obj);
			break;

		case 5: 
			GuoJinRzrqZjhk.setRequestPending(zjhk, true);
			// The code field is cleared and unfocused first, then set to obj with the request flag
			// on. A pending value is then written into the value field once and set back to null
			// so it is not applied again.
			if (GuoJinRzrqZjhk.getCodeEdit(zjhk) != null) {
				GuoJinRzrqZjhk.getCodeEdit(zjhk).setText(null);
				GuoJinRzrqZjhk.getCodeEdit(zjhk).clearFocus();
				GuoJinRzrqZjhk.setCanRequest(zjhk, true);
				String s = (String) message.obj;
				GuoJinRzrqZjhk.getCodeEdit(zjhk).setText(s);
			}
			if (GuoJinRzrqZjhk.getPendingValue(zjhk) != null && !"".equals(GuoJinRzrqZjhk.getPendingValue(zjhk))) {
				GuoJinRzrqZjhk.getValueEdit(zjhk).setText(GuoJinRzrqZjhk.getPendingValue(zjhk));
				GuoJinRzrqZjhk.setPendingValue(zjhk, null);
			}
			break;

		case 3:
			GuoJinRzrqZjhk.handleDataRecord(zjhk, (DataRecord) message.obj);
			break;

		case 4: 
			CustomToast.makeText(zjhk.getContext(),
					zjhk.getContext().getResources()
							.getString(R.string.login_first), 4000, 1).show();//请先登录！
			break;
		
		case 7:
			GuoJinRzrqZjhk.prepareCodeRequest(zjhk);
			GuoJinRzrqZjhk.setRequestPending(zjhk, true);
			// Builds the query for code obj; for obj "ABC" the text is
			// "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=ABC".
			String s1 = (new StringBuilder())
					.append(
							(new StringBuilder("reqtype=262144\n")).append(
									"ctrlcount=1\n")).append("ctrlid_0=")
					.append("2102").append("\n").append(
							"ctrlvalue_0=").append((String) message.obj)
					.toString();
			AppContext.sendRequest(GuoJinRzrqZjhk.FRAME_ID, GuoJinRzrqZjhk.PAGE_ID, GuoJinRzrqZjhk.getInstanceId(zjhk), s1);
			break;
			
		case 8:
			// Blanks all five input and display fields; SendRequestDismissListener sends this code
			// after its request.
			GuoJinRzrqZjhk.getCodeEdit(zjhk).setText("");
			GuoJinRzrqZjhk.getInputEdit(zjhk).setText("");
			GuoJinRzrqZjhk.getInfoView(zjhk).setText("");
			GuoJinRzrqZjhk.getValueEdit(zjhk).setText("");
			GuoJinRzrqZjhk.getDetailView(zjhk).setText("");
			break;
		}
	}
}
