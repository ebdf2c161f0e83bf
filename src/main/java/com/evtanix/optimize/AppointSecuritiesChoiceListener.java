/*
 * Single-choice dialog handler shared by the market and type pickers. A tapped row index is
 * written to the screen as its index, the value at that index in the matching value array, and the
 * name at that index into the label view. After either choice, a complete six-character stock code
 * is queried again so that results follow the new selection, and then the dialog closes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

public class AppointSecuritiesChoiceListener implements DialogInterface.OnClickListener {
    
    final RzrqZrtYyjrAppointSecurities securities;
    private int selectedIndex;
    /**
     * Picks the branch in onClick: 1 for market, 2 for type; any other value skips the updates but
     * still re-queries and dismisses.
     */
    private int choiceType;

    public AppointSecuritiesChoiceListener(RzrqZrtYyjrAppointSecurities securities, int index, int dataType) {
        this.securities = securities;
        selectedIndex = index;
        choiceType = dataType;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Negative which values come from dialog buttons, not list rows, so they change nothing
        // and leave the dialog open.
        if (which >= 0) {
            selectedIndex = which;
            // Type 1 sets the market and its value; type 2 sets the type and its value.
            switch (choiceType) {
            case 1:
                RzrqZrtYyjrAppointSecurities.setMarketIndex(securities,selectedIndex);
                // The index is read back after it is set, so the value and name arrays must be at
                // least as long as the shown list; e.g. row 2 takes getMarketValues()[2].
                RzrqZrtYyjrAppointSecurities.setMarketValue(securities,RzrqZrtYyjrAppointSecurities.getMarketValues()[RzrqZrtYyjrAppointSecurities.getMarketIndex(securities)]);
                RzrqZrtYyjrAppointSecurities.getMarketView(securities).setText(
                        RzrqZrtYyjrAppointSecurities.getMarketNames()[RzrqZrtYyjrAppointSecurities.getMarketIndex(securities)]);
                break;
            case 2:
                RzrqZrtYyjrAppointSecurities.setTypeIndex(securities,selectedIndex);
                RzrqZrtYyjrAppointSecurities.setTypeValue(securities,RzrqZrtYyjrAppointSecurities.getTypeValues()[RzrqZrtYyjrAppointSecurities.getTypeIndex(securities)]);
                RzrqZrtYyjrAppointSecurities.getTypeView(securities).setText(
                        RzrqZrtYyjrAppointSecurities.getTypeNames()[RzrqZrtYyjrAppointSecurities.getTypeIndex(securities)]);
                break;
            }
            // Only an exact length of 6 queries again; a partial code such as 60051 is left alone.
            if (RzrqZrtYyjrAppointSecurities.getStockCode(securities) != null && RzrqZrtYyjrAppointSecurities.getStockCode(securities).length() == 6) {
                RzrqZrtYyjrAppointSecurities.sendQuery(securities,RzrqZrtYyjrAppointSecurities.getStockCode(securities), 8);
            }
            dialog.dismiss();
        }
    }
    
}
