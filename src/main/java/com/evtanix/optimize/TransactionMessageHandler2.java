/*
 * Applies messages to an XinSBTransaction panel's views, switching on msg.what. Cases 2, 4 and 1
 * hand a result object to the matching show method, 5 shows a log-in prompt, and 3, 6, 8 and 10
 * put a stock code or text into the panel. The no-argument Handler constructor binds to the
 * creating thread's Looper, so every message is handled on that thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.xsb.XinSBTransaction;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 委托面板handler
 * 
 */
public class TransactionMessageHandler2 extends Handler {
    public TransactionMessageHandler2(XinSBTransaction s) {
        super();
        transaction = s;
    }

    final XinSBTransaction transaction;

    @Override
    public void handleMessage(Message msg) {
        // The type of msg.obj depends on what. For 2 it is a DataRecord, for 4 a QueryResponse and
        // for 1 an AppointDataResult. For 3, 6 and 8 it is a String code, and for 10 a String[] of
        // at least 3 entries. Any other type throws a ClassCastException.
        switch (msg.what) {
            // Record and detail results (2 and 4) first clear the active view, then display the
            // object.
            case 2: {
                XinSBTransaction.setActiveView(transaction, (View) null);
                XinSBTransaction.showDataRecord(transaction, (DataRecord) msg.obj);
                break;
            }
            // Case 3 clears the panel without the full flag, shows the code and its name, and
            // applies it.
            case 3: {
                transaction.clear(false);
                String stockHolderId = (String) msg.obj;

                if (XinSBTransaction.getStockCodeInput(transaction) != null) {
                    // The request flag is cleared before setText so that, if
                    // TransactionCodeWatcher2 watches this input, the code set here does not start
                    // a new lookup; a code under six digits would set the flag again there.
                    XinSBTransaction.setCodeRequestEnabled(transaction, false);
                    XinSBTransaction.getStockCodeInput(transaction).setText(stockHolderId);
                }

                if (XinSBTransaction.getNameView(transaction) != null) {
                    XinSBTransaction.getNameView(transaction).setText(
                            XinSBTransaction.getNameForCode(transaction, stockHolderId));
                }

                XinSBTransaction.applyCode(transaction, stockHolderId);
                break;
            }
            // Shows the login_first string in a CustomToast.
            case 5: {
                CustomToast
                        .makeText(transaction.getContext(),
                                transaction.getContext().getResources().getString(R.string.login_first),
                                4000, 1)
                        .show();
                break;
            }
            case 4: {
                XinSBTransaction.setActiveView(transaction, (View) null);
                XinSBTransaction.showDetailResult(transaction, (QueryResponse) msg.obj);
                break;
            }
            // Case 8 clears the panel as case 3 does and sets the full-clear flag false, but it
            // leaves the code input untouched, only updating the name and applying the code.
            case 8: {
                XinSBTransaction.setFullClear(transaction, false);
                transaction.clear(false);

                if (XinSBTransaction.getNameView(transaction) != null) {
                    XinSBTransaction.getNameView(transaction).setText(
                            XinSBTransaction.getNameForCode(transaction, (String) msg.obj));
                }

                XinSBTransaction.applyCode(transaction, (String) msg.obj);
                break;
            }
            // Case 6 is the strongest reset: the full-clear flag is on, clear(true) runs and focus
            // is cleared, followed by the same code display as case 3.
            case 6: {
                XinSBTransaction.setFullClear(transaction, true);
                transaction.clear(true);
                transaction.clearFocus();
                String code = (String) msg.obj;

                if (XinSBTransaction.getStockCodeInput(transaction) != null) {
                    XinSBTransaction.setCodeRequestEnabled(transaction, false);
                    XinSBTransaction.getStockCodeInput(transaction).setText(code);
                }

                if (XinSBTransaction.getNameView(transaction) != null) {
                    XinSBTransaction.getNameView(transaction).setText(
                            XinSBTransaction.getNameForCode(transaction, code));
                }

                XinSBTransaction.applyCode(transaction, code);
                break;
            }
            // Case 1 passes the result straight on without touching the active view.
            case 1: {
                XinSBTransaction.showAppointResult(transaction, (AppointDataResult) msg.obj);
            }
                break;

            // Unlike 3 and 6, case 10 sets the request flag before setting text1, so if
            // TransactionCodeWatcher2 watches the input it may look up text1 when it is a valid
            // six-digit code; text2 and text3 go to the two info views.
            case 10: {
                String[] msgContent = (String[]) msg.obj;
                String text1 = msgContent[0];
                String text2 = msgContent[1];
                String text3 = msgContent[2];

                if (XinSBTransaction.getStockCodeInput(transaction) != null) {
                    XinSBTransaction.setCodeRequestEnabled(transaction, true);
                    XinSBTransaction.getStockCodeInput(transaction).setText(text1);
                    XinSBTransaction.getFirstInfoView(transaction).setText(text2);
                    XinSBTransaction.getSecondInfoView(transaction).setText(text3);
                }
                break;
            }
            default:
                break;
        }
    }
}
