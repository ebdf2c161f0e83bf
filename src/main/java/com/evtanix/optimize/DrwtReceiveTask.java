/*
 * Runnable that shows the reply text of a DrwtRequest in the system-info dialog of that request's
 * owner.owner.
 */
package com.evtanix.optimize;

class DrwtReceiveTask implements Runnable
{
    final DrwtRequest owner;
    final String message;

    DrwtReceiveTask(DrwtRequest owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run()
    {
        owner.owner.showSystemInfoDialog(message);
    }
}
