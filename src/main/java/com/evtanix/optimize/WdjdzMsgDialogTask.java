/*
 * Runnable that shows the static JDZWdjdzXiNan.noticeMessage in the owner's message dialog with
 * the flag false. The field is read when the runnable runs, not when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

public class WdjdzMsgDialogTask implements Runnable
{
    
    final JDZWdjdzXiNan owner;
    
    public WdjdzMsgDialogTask( JDZWdjdzXiNan nan )
    {
        this.owner = nan;
    }
    
    @Override
    public void run( )
    {
        owner.showMsgDialog( JDZWdjdzXiNan.noticeMessage, false );
    }
}
