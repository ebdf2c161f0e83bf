/*
 * Runnable that opens the transfer-result dialog with the title and content of a stored data
 * record, both read when run is called.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoTransferResult;

//keeps 2 captures
public class TransferResultEntryTask
    implements Runnable
{

    final WeiTuoTransferResult owner;
    final DataRecord entry;

    public TransferResultEntryTask(WeiTuoTransferResult weitutransferresult, DataRecord datarecord)
    {
        super();
        owner = weitutransferresult;
        entry = datarecord;
    }

    @Override
    public void run()
    {
        WeiTuoTransferResult.showDialogFor(owner, entry.getTitle(), entry.getContent());
    }
}
