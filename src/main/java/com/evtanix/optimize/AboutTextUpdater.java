package com.evtanix.optimize;

import com.evtanix.android.component.About;

public class AboutTextUpdater implements Runnable
{
    
    final About context;

    public AboutTextUpdater( About about )
    {
        this.context = about;
    }
   
    @Override
    public void run( )
    {
        // Replaces the About view's text with the result of About.getContentOf for the same view.
        context.setText( About.getContentOf( this.context ) );
    }
}
