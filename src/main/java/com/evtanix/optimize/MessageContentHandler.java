/*
 * Applies download and content events to a JDZMessageContent page according to the message code.
 * Code 1 means the content has loaded and code 2 means the download finished, which opens the
 * saved PDF. Code 3 updates the progress value and code 4 reports a failure with an optional
 * toast. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZMessageContent;

import java.io.File;

public class MessageContentHandler extends Handler
{
    
    final JDZMessageContent owner;
    
    public MessageContentHandler( JDZMessageContent content )
    {
        this.owner = content;
    }
    
    @Override
    public void handleMessage( Message message )
    {
        super.handleMessage( message );
        if ( message.what == 1 )
        {
            JDZMessageContent.onContentLoaded( owner );
        }
        else if ( message.what == 2 )
        {
            JDZMessageContent.setDownloadState( owner, 3 );
            JDZMessageContent.setViewState( owner, 3 );
            // The file path joins the save directory and the file name with the platform
            // separator, so "/data/x" and "a.pdf" give "/data/x/a.pdf".
            owner.openPdfFile( JDZMessageContent.getSaveDir( owner ) + File.separator + JDZMessageContent.getFileName( owner ) );
        }
        else if ( message.what == 3 )
        {
            // obj must be a non-null Float here, or the cast or the unboxing throws.
            JDZMessageContent.updateProgress( owner, ( (Float)message.obj ).floatValue() );
        }
        else if ( message.what == 4 )
        {
            String msg = null;
            // obj must be a String or null. Only a non-null message is toasted, and the state
            // reset below runs in either case.
            if ( message.obj == null )
            {}
            else
            {
                msg = (String)message.obj;
            }
            if ( msg != null )
            {
                CustomToast.makeText( owner.getContext(), msg, 2000, 4 ).show();
            }
            JDZMessageContent.setDownloadState( owner, 2 );
            JDZMessageContent.setViewState( owner, 2 );
        }
    }
}
