/*
 * Base for factories that build a page widget from a session id, holding the app frame's kernel
 * fetched at construction.
 */
package com.evtanix.optimize;

public abstract class PageFactory {

    protected AppKernel kernel;

    public PageFactory(){
        kernel = UiDialogManager.getAppFrame().getKernel();
    }
    

    public abstract BaseWidget createPage(int sessionId);
}
