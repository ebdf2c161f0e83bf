/*
 * Opens the detail view for a clicked child row of an expandable sector list. The group position
 * selects the SectorTableData, and the clicked row supplies the stock name and code. The codes and
 * names of every row in that table, plus the clicked index, are saved as the current page setting.
 * Then an ActionRequestPacket (1, 2205) for the clicked stock is dispatched and the click is
 * consumed.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.hangqing.HushenPage;

public class HushenChildClickListener implements ExpandableListView.OnChildClickListener {
    final HushenPage page;

    public HushenChildClickListener(HushenPage page) {
        this.page = page;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SectorTableData table = this.page.sectorTables[groupPosition];

        String stockName = table.getText(childPosition, 55);
        String stockCode = table.getText(childPosition, 4);

        ListState listState = new ListState();
        StringList codeList = new StringList();
        StringList nameList = new StringList();
        // Rows are collected in table order, so the saved index, childPosition, points at the
        // clicked stock in both lists.
        for (int i = 0; i < table.rowCount; i++) {
            codeList.add(table.getText(i, 4));
            nameList.add(table.getText(i, 55));
        }
        listState.setCount(childPosition);
        listState.setFirst(nameList);
        listState.setSecond(codeList);

        AppContext.setCurrentPageSetting(listState);

        ActionRequestPacket actionPacket = new ActionRequestPacket(
                1, 2205, (byte) 1);
        ClickHandler baseItem = new ClickHandler(stockName, stockCode);
        RuntimeParam requestParam = new RuntimeParam(1, baseItem);
        requestParam.prepare();
        actionPacket.setParam(requestParam);
        AppContext.dispatchEvent(actionPacket);

        return true;
    }
}
