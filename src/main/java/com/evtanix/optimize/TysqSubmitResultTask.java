/*
 * Shows the outcome of a submission after ending the current UserInfoManager task. It reads the
 * code and message parsed by TysqSubmitTask.
 */
package com.evtanix.optimize;

class TysqSubmitResultTask implements Runnable
{
    final TysqSubmitTask outer;
    final int code;
    final String message;

    TysqSubmitResultTask( TysqSubmitTask outer, int code, String message )
    {
        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run( )
    {
        UserInfoManager.getInstance().endTask();
        // A positive code shows fixed built-in text with the flag true, so code 1 shows that text.
        // A code of 0 or -1 shows the server message with the flag false, and that message may be
        // empty.
        if ( this.code > 0 )
        {
            outer.owner.showMsgDialog(
                    "\u60a8\u7684\u7533\u8bf7\u4e66\u5df2\u63d0\u4ea4\u5ba1\u6838\uff0c\u5ba1\u6838\u65e0\u8bef\u5c06\u4e8e2\u4e2a\u5de5\u4f5c\u65e5\u5185\u751f\u6548\u3002",
                    true );
        }
        else
        {
            outer.owner.showMsgDialog( message, false );
        }
    }
}
