/*
 * Runnable that shows the JDZTysqXinan notice message in the owner's message dialog with the flag
 * false. The message is read when the runnable runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZTysqXinan;

public class TysqMsgDialogTask implements Runnable
{
    
    final JDZTysqXinan owner;
    
    public TysqMsgDialogTask( JDZTysqXinan xinan )
    {
        this.owner = xinan;
    }
    
    @Override
    public void run( )
    {
        owner.showMsgDialog( JDZTysqXinan.getNoticeMessage(), false );
    }
}
