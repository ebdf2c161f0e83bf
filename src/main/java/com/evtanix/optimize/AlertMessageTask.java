/*
 * Shows a one-button alert dialog with the given title and message, built in the context of a
 * RzrqFinancingDebtQuery. Because it is a Runnable, it can be posted to the UI thread, where
 * dialogs must be shown.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingDebtQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class AlertMessageTask implements Runnable {
    final RzrqFinancingDebtQuery query;

    final CharSequence title;
    final CharSequence message;

    public AlertMessageTask(RzrqFinancingDebtQuery query, CharSequence title,
            CharSequence message) {
        this.query = query;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(query.getContext());
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        // The button label is the button_ok string resource, resolved through the query's context,
        // and AlertOkListener4 handles the click.
        builder.setPositiveButton(
                query.getContext().getResources().getString(
                        R.string.button_ok),
                   new AlertOkListener4(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
