/*
 * Runs the UI side of a GuoJinRzrqZjhk screen on the handler's Looper thread, keyed by what. The
 * cases cover panel switching, result handling, the login-first toast, filling the code and value
 * fields, the code request and clearing the fields. ZjhkTextWatcher posts what 7 for a full code,
 * and ZjhkConfirmOkListener posts what 8 after a confirm. Any other what value does nothing.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.evtanix.android.component.GuoJinRzrqZjhk;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZjhkHandler extends Handler {
    final GuoJinRzrqZjhk owner;

    public ZjhkHandler(GuoJinRzrqZjhk owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The first panel is swapped for the second and third panels.
                GuoJinRzrqZjhk.getFirstPanel(owner).setVisibility(View.GONE);
                GuoJinRzrqZjhk.getSecondPanel(owner).setVisibility(View.VISIBLE);
                GuoJinRzrqZjhk.getThirdPanel(owner).setVisibility(View.VISIBLE);
                // The label is set to fixed text here, not read from resources.
                GuoJinRzrqZjhk.getTypeLabel(owner).setText("直接还券");
                break;
            case 2:
                // For what 2, obj must be an AppointDataResult, and for what 3 it must be a
                // DataRecord, or the cast throws.
                GuoJinRzrqZjhk.handleAppointResult(owner, (AppointDataResult) msg.obj);
                break;
            case 3:
                GuoJinRzrqZjhk.handleDataRecord(owner, (DataRecord) msg.obj);
                break;
            case 4:
                CustomToast.makeText(owner.getContext(),
                        owner.getContext().getResources().getString(R.string.login_first),
                        4000, 1).show();
                break;
            case 5:
                // Marks a request as pending and re-arms canRequest before the new code is
                // written, so a ZjhkTextWatcher on that field would post what 7 again for a
                // six-character code.
                GuoJinRzrqZjhk.setRequestPending(owner, true);
                if (GuoJinRzrqZjhk.getCodeEdit(owner) != null) {
                    GuoJinRzrqZjhk.getCodeEdit(owner).setText(null);
                    GuoJinRzrqZjhk.getCodeEdit(owner).clearFocus();
                    GuoJinRzrqZjhk.setCanRequest(owner, true);
                    String code = (String) msg.obj;
                    GuoJinRzrqZjhk.getCodeEdit(owner).setText(code);
                }
                // A pending value is applied once: it is written to the value field and then
                // cleared; null or empty values are skipped.
                if (GuoJinRzrqZjhk.getPendingValue(owner) != null && !"".equals(GuoJinRzrqZjhk.getPendingValue(owner))) {
                    GuoJinRzrqZjhk.getValueEdit(owner).setText(GuoJinRzrqZjhk.getPendingValue(owner));
                    GuoJinRzrqZjhk.setPendingValue(owner, null);
                }
                break;
            case 6:
                GuoJinRzrqZjhk.updateViews(owner);
                break;
            case 7:
                GuoJinRzrqZjhk.prepareCodeRequest(owner);
                GuoJinRzrqZjhk.setRequestPending(owner, true);
                // The code from obj is appended as the last control value; for example, obj
                // "AB1234" makes the text end with ctrlvalue_0=AB1234.
                String request = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + ((String) msg.obj);
                AppContext.sendRequest(GuoJinRzrqZjhk.FRAME_ID, GuoJinRzrqZjhk.PAGE_ID,
                        GuoJinRzrqZjhk.getInstanceId(owner),
                        request);
                break;
            case 8:
                // All five fields must be non-null here; unlike in what 5, the code field is not
                // checked before use.
                GuoJinRzrqZjhk.getCodeEdit(owner).setText("");
                GuoJinRzrqZjhk.getInputEdit(owner).setText("");
                GuoJinRzrqZjhk.getInfoView(owner).setText("");
                GuoJinRzrqZjhk.getValueEdit(owner).setText("");
                GuoJinRzrqZjhk.getDetailView(owner).setText("");
                break;
        }
    }
}
